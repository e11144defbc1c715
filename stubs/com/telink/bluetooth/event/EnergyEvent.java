// Stands in for the Telink BLE mesh SDK (a device host, not served): an energy reading reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class EnergyEvent extends DataEvent<byte[]> {

    public static final String ENERGY = "com.telink.bluetooth.light.EVENT_ENERGY";

    public EnergyEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
