// Stands in for the Telink BLE mesh SDK (a device host, not served): a curtain status or calibration reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class CurtainEvent extends DataEvent<byte[]> {

    public static final String CURTAIN_STATUS = "com.telink.bluetooth.light.EVENT_CURTAIN_STATUS";
    public static final String CURTAIN_CALIBRATION = "com.telink.bluetooth.light.EVENT_CURTAIN_CALIBRATION";

    public CurtainEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
