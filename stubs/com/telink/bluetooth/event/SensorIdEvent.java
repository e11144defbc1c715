// Stands in for the Telink BLE mesh SDK (a device host, not served): a sensor id reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class SensorIdEvent extends DataEvent<byte[]> {

    public static final String SENSOR_ID = "com.telink.bluetooth.light.EVENT_SENSOR_ID";

    public SensorIdEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
