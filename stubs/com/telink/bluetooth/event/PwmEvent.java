// Stands in for the Telink BLE mesh SDK (a device host, not served): the PWM frequency reply.
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class PwmEvent extends DataEvent<byte[]> {

    public static final String PWM = "com.telink.bluetooth.light.EVENT_PWM";

    public PwmEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
