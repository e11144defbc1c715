// Stands in for the Telink BLE mesh SDK (a device host, not served): a sensor attribute or status reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class SensorAttrEvent extends DataEvent<byte[]> {

    public static final String SENSOR_ATTR = "com.telink.bluetooth.light.EVENT_SENSOR_ATTR";
    public static final String SENSOR_STATUS = "com.telink.bluetooth.light.EVENT_SENSOR_STATUS";

    public SensorAttrEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
