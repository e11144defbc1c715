// Stands in for the Telink BLE mesh SDK (a device host, not served): an event with a type and a sender.
package com.telink.util;

public class Event<T> {

    /** Where TelinkApplication.dispatchEvent runs the listeners. */
    public enum ThreadMode {
        /** On the dispatching thread. */
        Default,
        /** On a background thread. */
        Background,
        /** On the main thread. */
        Main
    }

    protected Object sender;
    protected T type;
    protected ThreadMode threadMode = ThreadMode.Default;

    public Event(Object sender, T type) {
        this.sender = sender;
        this.type = type;
    }

    public Object getSender() {
        return sender;
    }

    public T getType() {
        return type;
    }

    public ThreadMode getThreadMode() {
        return threadMode;
    }

    public Event<T> setThreadMode(ThreadMode mode) {
        this.threadMode = mode;
        return this;
    }
}
