// Stands in for the Telink BLE mesh SDK (a device host, not served): receives dispatched events.
package com.telink.util;

public interface EventListener<T> {

    void performed(Event<T> event);
}
