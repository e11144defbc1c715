// Stands in for the Telink BLE mesh SDK (a device host, not served): a firmware version reply (version text in bytes 11-14).
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class GetVersionEvent extends DataEvent<byte[]> {

    public static final String GET_VERSION = "com.telink.bluetooth.light.EVENT_GET_VERSION";

    public GetVersionEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
