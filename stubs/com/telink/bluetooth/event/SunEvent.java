// Stands in for the Telink BLE mesh SDK (a device host, not served): a sunrise/sunset reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class SunEvent extends DataEvent<byte[]> {

    public static final String SUN = "com.telink.bluetooth.light.EVENT_SUN";

    public SunEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
