package com.lorralix.telinkblemeshlib;

import java.util.ArrayList;
import java.util.List;

import simmesh.SimMesh;
import simmesh.SimNode;

/**
 * The radio link of the library: scan, connect, login, mesh messages and OTA packets. It goes to
 * the simulated mesh (stubs/simmesh), which stands in for the Bluetooth devices.
 */
class MeshLink {

    interface Listener {
        void onNotify(int tag, int src, byte[] params);
    }

    private static MeshLink instance;
    private boolean loggedIn;
    private SimMesh.Listener simListener;

    static synchronized MeshLink get() {
        if (instance == null) {
            instance = new MeshLink();
        }
        return instance;
    }

    void setListener(Listener listener) {
        simListener = listener::onNotify;
    }

    /**
     * The advertising nodes: advertised (mesh) name, MAC and short address.
     */
    List<MeshNode> scan() {
        List<MeshNode> nodes = new ArrayList<>();
        for (SimNode n : SimMesh.get().scan()) {
            nodes.add(new MeshNode(n.meshName, n.macString(), n.address));
        }
        return nodes;
    }

    boolean connect(String macAddress) {
        loggedIn = false;
        return SimMesh.get().connect(SimNode.parseMac(macAddress));
    }

    boolean login(MeshNetwork network) {
        loggedIn = SimMesh.get().login(network.getName(), network.getPassword());
        if (loggedIn && simListener != null) {
            SimMesh.get().addListener(simListener);
        }
        return loggedIn;
    }

    boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Only this link's session ends; the mesh stays up for the app's other connection.
     */
    void disconnect() {
        loggedIn = false;
    }

    /**
     * dst 0 is the node the link is connected to.
     */
    void send(int tag, int dst, byte[] params) {
        if (loggedIn) {
            SimMesh.get().send(tag, dst, params);
        }
    }

    /**
     * One OTA packet to the connected node; false when the node refused it.
     */
    boolean otaWrite(byte[] packet) {
        return loggedIn && SimMesh.get().otaWrite(packet);
    }
}
