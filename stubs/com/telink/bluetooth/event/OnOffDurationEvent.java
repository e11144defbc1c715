// Stands in for the Telink BLE mesh SDK (a device host, not served): the on/off duration reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class OnOffDurationEvent extends DataEvent<byte[]> {

    public static final String ONOFF_DURATION = "com.telink.bluetooth.light.EVENT_ONOFF_DURATION";

    public OnOffDurationEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
