// Stands in for the Telink BLE mesh SDK (a device host, not served): the enable-RGB setting reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class EnableRgbEvent extends DataEvent<byte[]> {

    public static final String ENABLE_RGB = "com.telink.bluetooth.light.EVENT_EnableRgb";

    public EnableRgbEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
