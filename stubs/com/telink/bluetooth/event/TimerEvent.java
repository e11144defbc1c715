// Stands in for the Telink BLE mesh SDK (a device host, not served): a timer (alarm) record reply (0xA5 in byte 10).
package com.telink.bluetooth.event;

/** Args: the whole 20-byte notification (address in bytes 3-4, parameters from byte 10). */
public class TimerEvent extends DataEvent<byte[]> {

    public static final String TIMER = "com.telink.bluetooth.light.EVENT_TIMER";

    public TimerEvent(Object sender, String type, byte[] args) {
        super(sender, type, args);
    }
}
