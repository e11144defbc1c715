package com.lorralix.telinkblemeshlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorralix.telinkblemeshlib.callback.DeviceCallback;
import com.lorralix.telinkblemeshlib.callback.NodeCallback;
import com.lorralix.telinkblemeshlib.models.UartDaliManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Scans for the nodes of a network, connects to one and logs in, sends mesh commands through it
 * and parses what the nodes report. Callbacks run on the main thread.
 */
public class MeshManager {

    /** Time of one connect or login attempt. */
    private static final long CONNECT_DELAY = 300;
    /** How often the advertising nodes are read while scanning. */
    private static final long SCAN_INTERVAL = 1000;

    private static final int TAG_CUSTOM = 0xEA;
    private static final int TAG_CUSTOM_REPLY = 0xEB;
    /** Custom command category asking a node for its type and MAC. */
    private static final int CUSTOM_MAC_TYPE = 0x76;

    private static class SingleHolder {
        private static final MeshManager instance = new MeshManager();
    }

    public static MeshManager getInstance() {
        return SingleHolder.instance;
    }

    private final MeshLink link = MeshLink.get();
    private Handler handler;
    private Context application;
    private NodeCallback nodeCallback;
    private DeviceCallback deviceCallback;
    /** The network of the last scan; connect logs in with it. */
    private MeshNetwork network = MeshNetwork.factory;
    /** MACs reported in the running scan, so each node is discovered once. */
    private final Set<String> scannedMacs = new HashSet<>();
    private MeshNode connectNode;
    private boolean connected;

    private MeshManager() {
        link.setListener(this::onNotify);
    }

    public void init(Context context) {
        application = context.getApplicationContext();
    }

    public Context getApplication() {
        return application;
    }

    public void setNodeCallback(NodeCallback nodeCallback) {
        this.nodeCallback = nodeCallback;
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    private synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Reports each advertising node of the network once through didDiscoverNode, until
     * stopScanNode.
     */
    public void scanNode(MeshNetwork network) {
        stopScanNode();
        this.network = network;
        scannedMacs.clear();
        handler().post(scanRunnable);
    }

    public void stopScanNode() {
        handler().removeCallbacks(scanRunnable);
    }

    private final Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            for (MeshNode node : link.scan()) {
                if (network.getName().equals(node.getName()) && scannedMacs.add(node.getMacAddress())) {
                    NodeCallback cb = nodeCallback;
                    if (cb != null) {
                        cb.didDiscoverNode(MeshManager.this, node);
                    }
                }
            }
            handler().postDelayed(this, SCAN_INTERVAL);
        }
    };

    /**
     * Connects to the node and logs in with the scanned network: didConnectNode then
     * didLoginNode, or didFailToConnectNode / didFailToLoginNode.
     */
    public void connect(MeshNode node) {
        handler().removeCallbacks(connectRunnable);
        connectNode = node;
        handler().postDelayed(connectRunnable, CONNECT_DELAY);
    }

    private final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            MeshNode node = connectNode;
            if (node == null) {
                return;
            }
            connected = link.connect(node.getMacAddress());
            NodeCallback cb = nodeCallback;
            if (!connected) {
                if (cb != null) cb.didFailToConnectNode(MeshManager.this, node);
                return;
            }
            if (cb != null) cb.didConnectNode(MeshManager.this, node);
            if (!link.login(network)) {
                cb = nodeCallback;
                if (cb != null) cb.didFailToLoginNode(MeshManager.this);
                return;
            }
            // The node is asked for its type and MAC; the answer goes to didUpdateDeviceType.
            link.send(TAG_CUSTOM, 0, Arrays.copyOf(new byte[]{0, (byte) CUSTOM_MAC_TYPE}, MeshCommand.PARAMS_LENGTH));
            cb = nodeCallback;
            if (cb != null) cb.didLoginNode(MeshManager.this, node);
        }
    };

    /**
     * Ends the connection or a pending connect. didDisconnectNode (isActive true) follows only
     * when there was a connection.
     */
    public void disconnect() {
        handler().removeCallbacks(connectRunnable);
        MeshNode node = connectNode;
        connectNode = null;
        link.disconnect();
        if (connected) {
            connected = false;
            NodeCallback cb = nodeCallback;
            if (cb != null) cb.didDisconnectNode(this, true, node, null);
        }
    }

    /**
     * Sends the command through the logged-in node; nothing is sent without a login.
     */
    public void send(MeshCommand command) {
        if (!link.isLoggedIn()) {
            return;
        }
        link.send(command.getTag(), command.getDst(), Arrays.copyOf(command.getParams(), MeshCommand.PARAMS_LENGTH));
    }

    private void onNotify(int tag, int src, byte[] params) {
        if (!link.isLoggedIn()) {
            return;
        }
        MeshCommand command = MeshCommand.makeWithNotifyData(tag, src, params);
        if (tag == TAG_CUSTOM_REPLY && params.length >= 10 && (params[1] & 0xFF) == CUSTOM_MAC_TYPE) {
            // [head, 0x76, type, child type, MAC last byte first]
            byte[] mac = new byte[6];
            for (int i = 0; i < 6; i++) {
                mac[i] = params[9 - i];
            }
            DeviceCallback cb = deviceCallback;
            if (cb != null) {
                cb.didUpdateDeviceType(this, src, new MeshDeviceType(params[2] & 0xFF, params[3] & 0xFF), mac);
            }
        } else if (tag == MeshCommand.TAG_UART_MODULE) {
            UartDaliManager.getInstance().receive(command);
        }
    }
}
