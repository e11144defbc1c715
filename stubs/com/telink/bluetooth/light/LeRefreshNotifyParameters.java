// Stands in for the Telink BLE mesh SDK (a device host, not served): how often online status is asked for.
package com.telink.bluetooth.light;

public class LeRefreshNotifyParameters extends Parameters {
    int repeatCount = 1;
    int interval = 2000;

    public LeRefreshNotifyParameters setRefreshRepeatCount(int count) {
        this.repeatCount = count;
        return this;
    }

    /** Milliseconds between two requests. */
    public LeRefreshNotifyParameters setRefreshInterval(int interval) {
        this.interval = interval;
        return this;
    }
}
