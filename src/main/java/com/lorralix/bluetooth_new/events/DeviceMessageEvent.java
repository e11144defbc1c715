/*
 * Signals device-list changes by message string only, with no payload. The constants name a list
 * refresh, a list clear, name and type updates, and the no-devices case.
 */
package com.lorralix.bluetooth_new.events;

public class DeviceMessageEvent extends BaseEvent {

    //控制列表
    public static final String UPDATE_LIST = "updateList";
    public static final String UPDATE_CLEAR_LIST = "clearList";
    public static final String UPDATE_NAME = "updateName";
    public static final String UPDATE_TYPE = "updateType";
    public static final String UPDATE_NO_DEVICE = "no_devices";

    public DeviceMessageEvent(String message){
        this.eventMessage = message;
    }
}
