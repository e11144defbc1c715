/*
 * Payload-free signal that a device type changed; every instance carries DEVICE_TYPE_CHANGE.
 */
package com.lorralix.bluetooth_new.events;

public class DeviceTypeEvent extends BaseEvent {

    public static final String DEVICE_TYPE_CHANGE = "device_type_change";

    public DeviceTypeEvent() {
        this.eventMessage = DEVICE_TYPE_CHANGE;
    }

}
