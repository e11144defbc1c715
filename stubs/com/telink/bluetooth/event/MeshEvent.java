// Stands in for the Telink BLE mesh SDK (a device host, not served): a mesh-wide change.
package com.telink.bluetooth.event;

/** Args: an error code for ERROR, else 0. */
public class MeshEvent extends DataEvent<Integer> {

    public static final String OFFLINE = "com.telink.bluetooth.light.EVENT_OFFLINE";
    public static final String ERROR = "com.telink.bluetooth.light.EVENT_ERROR";
    public static final String UPDATE_COMPLETED = "com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED";

    public MeshEvent(Object sender, String type, int args) {
        super(sender, type, args);
    }
}
