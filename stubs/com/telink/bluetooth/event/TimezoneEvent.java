// Stands in for the Telink BLE mesh SDK (a device host, not served): a time zone reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class TimezoneEvent extends DataEvent<byte[]> {

    public static final String TIMEZONE = "com.telink.bluetooth.light.EVENT_TIMEZONE";

    public TimezoneEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
