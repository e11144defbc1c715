// Stands in for the Telink BLE mesh SDK (a device host, not served): an event carrying one argument.
package com.telink.bluetooth.event;

import com.telink.util.Event;

public class DataEvent<A> extends Event<String> {

    protected final A args;

    public DataEvent(Object sender, String type, A args) {
        super(sender, type);
        this.args = args;
    }

    public A getArgs() {
        return args;
    }
}
