// Stands in for the Telink BLE mesh SDK (a device host, not served): the switch type reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class SwitchTypeEvent extends DataEvent<byte[]> {

    public static final String SWITCH_TYPE = "com.telink.bluetooth.light.EVENT_SWITCH_TYPE";

    public SwitchTypeEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
