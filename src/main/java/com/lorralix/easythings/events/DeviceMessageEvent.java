/*
 * Payload-free event whose only content is the message string; the constants are the message
 * values defined for device-list updates, such as UPDATE_LIST or UPDATE_NO_DEVICE.
 */
package com.lorralix.easythings.events;

public class DeviceMessageEvent extends BaseEvent  {

    public static final String UPDATE_LIST="updateList";
    public static final String UPDATE_LIST_FIRST="updateListFirst";
    public static final String  UPDATE_TYPE="updateType";
    public static final String  UPDATE_NAME="updateName";
    public static final String UPDATE_NO_DEVICE="no_devices";
    public static final String UPDATE_CLEAR_LIST="clearList";
    public DeviceMessageEvent(String eventMessage){
        this.eventMessage=eventMessage;
    }

}
