// Stands in for the Telink BLE mesh SDK (a device host, not served): a dynamic-mode reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class DynamicEvent extends DataEvent<byte[]> {

    public static final String DYNAMIC = "com.telink.bluetooth.light.EVENT_DYNAMIC";

    public DynamicEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
