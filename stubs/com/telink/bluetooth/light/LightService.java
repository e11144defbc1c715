// Stands in for the Telink BLE mesh SDK (a device host, not served): the service base that owns the
// LightAdapter and sends the app's commands through it into the simulated mesh.
package com.telink.bluetooth.light;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telink.TelinkApplication;

public abstract class LightService extends Service {

    private static LightService sCurrent;

    protected LightAdapter mAdapter;
    protected IBinder mBinder;

    /** The created service, or null: a binding is reported connected only once it exists. */
    public static LightService current() {
        return sCurrent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sCurrent = this;
        if (TelinkApplication.getInstance() != null) {
            TelinkApplication.getInstance().serviceReady(mBinder);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sCurrent = null;
        if (mAdapter != null) {
            mAdapter.stop();
        }
    }

    public LightAdapter getAdapter() {
        return mAdapter;
    }

    public int getMode() {
        return mAdapter != null ? mAdapter.getMode() : LightAdapter.MODE_IDLE;
    }

    public boolean isLogin() {
        return mAdapter != null && mAdapter.isLogin();
    }

    public void idleMode(boolean disconnect) {
        if (mAdapter != null) mAdapter.idleMode(disconnect);
    }

    public void autoConnect(LeAutoConnectParameters params) {
        if (mAdapter != null) mAdapter.autoConnect(params);
    }

    public void connect(String mac, int timeoutSeconds) {
        if (mAdapter != null) mAdapter.connect(mac, timeoutSeconds);
    }

    public void autoRefreshNotify(LeRefreshNotifyParameters params) {
        if (mAdapter != null) mAdapter.autoRefreshNotify(params);
    }

    public void disableAutoRefreshNotify() {
        if (mAdapter != null) mAdapter.disableAutoRefreshNotify();
    }

    public void startScan(LeScanParameters params) {
        if (mAdapter != null) mAdapter.startScan(params);
    }

    public void updateMesh(LeUpdateParameters params) {
        if (mAdapter != null) mAdapter.updateMesh(params);
    }

    /** Commands are sent at once, so there is no queue to clear. */
    public void clearQueue() {
    }

    public boolean sendCommandNoResponse(byte opcode, int address, byte[] params) {
        return sendCommandNoResponse(opcode, address, params, null, 0, false);
    }

    public boolean sendCommandNoResponse(byte opcode, int address, byte[] params, boolean immediate) {
        return sendCommandNoResponse(opcode, address, params, null, 0, immediate);
    }

    public boolean sendCommandNoResponse(byte opcode, int address, byte[] params, int delay, boolean immediate) {
        return sendCommandNoResponse(opcode, address, params, null, delay, immediate);
    }

    public boolean sendCommandNoResponse(byte opcode, int address, byte[] params, Object tag, int delay,
                                         boolean immediate) {
        // Tag, delay and immediate are ignored in this stub, and the command goes straight to the
        // adapter with its result returned; the Telink SDK instead queues each command and waits
        // the given delay before sending it.
        return mAdapter != null && mAdapter.sendCommand(opcode, address, params);
    }

    /** A vendor command (opcode 0xEA); the node answers with 0xEB. */
    public boolean sendCustomCommand(int address, byte[] params) {
        return sendCustomCommand((byte) 0xEA, address, params, null, 0, false);
    }

    public boolean sendCustomCommand(int address, byte[] params, int delay) {
        return sendCustomCommand((byte) 0xEA, address, params, null, delay, false);
    }

    public boolean sendCustomCommand(byte opcode, int address, byte[] params, Object tag, int delay,
                                     boolean immediate) {
        // As with sendCommandNoResponse, this stub drops tag, delay and immediate and sends at
        // once.
        return mAdapter != null && mAdapter.sendCommand(opcode, address, params);
    }
}
