// Stands in for the Telink BLE mesh SDK (a device host, not served): a sync tag reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class GetSyncTagEvent extends DataEvent<byte[]> {

    public static final String GET_SYNC_TAG = "com.telink.bluetooth.light.EVENT_GET_SYNC_TAG";

    public GetSyncTagEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
