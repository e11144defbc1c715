package com.lorralix.telinkblemeshlib.callback;

import android.bluetooth.BluetoothGatt;

import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.MeshNode;

/**
 * Scan, connection and login events of MeshManager, called on the main thread.
 */
public abstract class NodeCallback {

    public void didDiscoverNode(MeshManager manager, MeshNode node) {
    }

    public void didConnectNode(MeshManager manager, MeshNode node) {
    }

    public void didFailToConnectNode(MeshManager manager, MeshNode node) {
    }

    /**
     * isActive is true when the app itself disconnected. The gatt is null, as there is no
     * Android GATT behind the link.
     */
    public void didDisconnectNode(MeshManager manager, Boolean isActive, MeshNode node, BluetoothGatt gatt) {
    }

    public void didLoginNode(MeshManager manager, MeshNode node) {
    }

    public void didFailToLoginNode(MeshManager manager) {
    }
}
