// Stands in for the Telink BLE mesh SDK (a device host, not served): the MAC and type reply (type 12, child type 13, MAC 14-19 last byte first).
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class MacEvent extends DataEvent<byte[]> {

    public static final String MAC = "com.telink.bluetooth.light.EVENT_MAC";

    public MacEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
