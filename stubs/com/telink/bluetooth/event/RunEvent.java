// Stands in for the Telink BLE mesh SDK (a device host, not served): a colour-mode (run) reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class RunEvent extends DataEvent<byte[]> {

    public static final String CUSTOM_RUN = "com.telink.bluetooth.light.CUSTOM_RUN";
    public static final String CUSTOM_RUN_COLOR = "com.telink.bluetooth.light.CUSTOM_RUN_COLOR";

    public RunEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
