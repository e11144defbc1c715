// Stands in for the Telink BLE mesh SDK (a device host, not served): a device type reply.
package com.telink.bluetooth.event;

/** Args: the type read from the reply by the project's HandleCustom.handleType. */
public class TypeEvent extends DataEvent<TypeInfo> {

    public static final String CUSTOM_TYPE = "com.telink.bluetooth.light.EVENT_CUSTOM_TYPE";

    public TypeEvent(Object sender, String type, TypeInfo args) {
        super(sender, type, args);
    }
}
