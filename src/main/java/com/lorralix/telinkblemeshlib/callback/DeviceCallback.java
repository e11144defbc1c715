package com.lorralix.telinkblemeshlib.callback;

import com.lorralix.telinkblemeshlib.MeshDeviceType;
import com.lorralix.telinkblemeshlib.MeshManager;

/**
 * Reports parsed from the nodes of the logged-in mesh, called on the main thread.
 */
public abstract class DeviceCallback {

    /**
     * macArray is the node's MAC in display order (AA first for "AA:BB:CC:DD:EE:FF").
     */
    public void didUpdateDeviceType(MeshManager manager, int deviceAddress, MeshDeviceType deviceType, byte[] macArray) {
    }
}
