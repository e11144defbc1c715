// Stands in for the Telink BLE mesh SDK (a device host, not served): a dynamic-mode time-point reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class DynamicNewEvent extends DataEvent<byte[]> {

    public static final String EVENT_DYNAMIC_NEW_GET_TIME_RUN = "com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_RUN";
    public static final String EVENT_DYNAMIC_NEW_GET_TIME_ALL = "com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_ALL";

    public DynamicNewEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
