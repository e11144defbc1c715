// Stands in for the Telink BLE mesh SDK (a device host, not served): the phone's link to the mesh.
// The radio is the simulated mesh (simmesh.SimMesh); its notifications become the SDK's events.
package com.telink.bluetooth.light;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telink.TelinkApplication;
import com.telink.bluetooth.TelinkLog;
import com.telink.bluetooth.event.CurtainEvent;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.DynamicEvent;
import com.telink.bluetooth.event.DynamicNewEvent;
import com.telink.bluetooth.event.EnableRgbEvent;
import com.telink.bluetooth.event.EnergyEvent;
import com.telink.bluetooth.event.GetSyncTagEvent;
import com.telink.bluetooth.event.GetVersionEvent;
import com.telink.bluetooth.event.ItudeEvent;
import com.telink.bluetooth.event.LeScanEvent;
import com.telink.bluetooth.event.MacEvent;
import com.telink.bluetooth.event.MeshEvent;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.event.OnOffDurationEvent;
import com.telink.bluetooth.event.PwmEvent;
import com.telink.bluetooth.event.RunEvent;
import com.telink.bluetooth.event.SensorAttrEvent;
import com.telink.bluetooth.event.SensorEvent;
import com.telink.bluetooth.event.SensorIdEvent;
import com.telink.bluetooth.event.SunEvent;
import com.telink.bluetooth.event.SwitchTypeEvent;
import com.telink.bluetooth.event.TimerEvent;
import com.telink.bluetooth.event.TimezoneEvent;
import com.telink.bluetooth.event.TypeEvent;
import com.telink.util.Event;
import com.telink.util.HandleCustom;

import simmesh.SimMesh;
import simmesh.SimNode;

public class LightAdapter implements SimMesh.Listener {

    public static final int MODE_IDLE = 1;
    public static final int MODE_SCAN_MESH = 2;
    public static final int MODE_UPDATE_MESH = 4;
    public static final int MODE_AUTO_CONNECT_MESH = 8;

    public static final int STATUS_LOGIN = 3;
    public static final int STATUS_LOGOUT = 4;
    public static final int STATUS_UPDATE_MESH_COMPLETED = 10;
    public static final int STATUS_UPDATE_MESH_FAILURE = 12;

    public static final String ACTION_NOTIFICATION = "com.telink.bluetooth.light.ACTION_NOTIFICATION";
    public static final String EXTRA_NOTIFY = "com.telink.bluetooth.light.EXTRA_NOTIFY";

    /** First parameter byte of every 0xEA custom command on the radio; the node echoes it. */
    public static final byte CUSTOM_HEAD = 0x00;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private boolean mStarted;
    private int mMode = MODE_IDLE;
    private String mMeshName;
    private String mPassword;
    private boolean mNotify;
    private int mSn;
    private final Runnable mScanTimeout = new Runnable() {
        @Override
        public void run() {
            mMode = MODE_IDLE;
            dispatch(new LeScanEvent(LightAdapter.this, LeScanEvent.LE_SCAN_TIMEOUT, null));
        }
    };

    public void start(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mStarted = true;
        SimMesh.get().addListener(this);
    }

    public void stop() {
        disableAutoRefreshNotify();
        stopScan();
        disconnect();
        mMode = MODE_IDLE;
        mStarted = false;
        SimMesh.get().removeListener(this);
    }

    public int getMode() {
        return mMode;
    }

    public boolean isLogin() {
        return mStarted && SimMesh.get().isLoggedIn();
    }

    public void disconnect() {
        SimMesh.get().logout();
    }

    public void idleMode(boolean disconnect) {
        mMode = MODE_IDLE;
        stopScan();
        if (disconnect) {
            disconnect();
        }
    }

    // ---- connection ----

    public void autoConnect(LeAutoConnectParameters params) {
        if (!mStarted) {
            return;
        }
        mMode = MODE_AUTO_CONNECT_MESH;
        mMeshName = params.meshName;
        mPassword = params.password;
        mNotify = params.autoEnableNotification;
        login(null);
    }

    /** Connects to the node with that MAC ("AA:BB:..") in the last mesh logged into. */
    public void connect(String mac, int timeoutSeconds) {
        // This stub ignores timeoutSeconds: it always tries the login once, 300 ms later, and
        // reports failure at once, with no connection timeout as the SDK's connect has.
        if (!mStarted || mac == null) {
            return;
        }
        final SimNode target = SimMesh.get().nodeByMac(SimNode.parseMac(mac));
        // connecting over the radio takes a moment
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStarted) {
                    login(target);
                }
            }
        }, 300);
    }

    private void login(SimNode target) {
        SimMesh mesh = SimMesh.get();
        String name = mMeshName != null ? mMeshName : mesh.meshName();
        String password = mPassword != null ? mPassword : mesh.meshPassword();
        boolean ok = (target == null || mesh.connect(target.mac)) && mesh.login(name, password);
        final DeviceInfo info = target != null ? info(target, STATUS_LOGOUT) : null;
        if (ok) {
            final DeviceInfo login = info(mesh.connectedNode(), STATUS_LOGIN);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(new DeviceEvent(LightAdapter.this, DeviceEvent.STATUS_CHANGED, login));
                }
            });
            if (mNotify || target != null) {
                mesh.refreshStatus();
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (info != null) {
                        dispatch(new DeviceEvent(LightAdapter.this, DeviceEvent.STATUS_CHANGED, info));
                    } else {
                        dispatch(new MeshEvent(LightAdapter.this, MeshEvent.OFFLINE, 0));
                    }
                }
            });
        }
    }

    public void autoRefreshNotify(final LeRefreshNotifyParameters params) {
        disableAutoRefreshNotify();
        for (int i = 0; i < Math.max(1, params.repeatCount); i++) {
            mHandler.postDelayed(mRefresh, (long) i * params.interval);
        }
    }

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            if (!SimMesh.get().isLoggedIn()) {
                if (mMode == MODE_AUTO_CONNECT_MESH) {
                    login(null);
                }
                return;
            }
            SimMesh.get().refreshStatus();
        }
    };

    public void disableAutoRefreshNotify() {
        mHandler.removeCallbacks(mRefresh);
    }

    // ---- scan / mesh update ----

    public void startScan(LeScanParameters params) {
        if (!mStarted) {
            return;
        }
        stopScan();
        disconnect();
        mMode = MODE_SCAN_MESH;
        // The scan here is one pass over the simulated nodes, and the scan mode set through
        // setScanMode is ignored.
        for (SimNode n : SimMesh.get().scan()) {
            if (eq(n.meshName, params.meshName) || eq(n.meshName, params.outOfMeshName)) {
                final DeviceInfo info = info(n, 0);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMode == MODE_SCAN_MESH) {
                            dispatch(new LeScanEvent(LightAdapter.this, LeScanEvent.LE_SCAN, info));
                        }
                    }
                });
            }
        }
        mHandler.postDelayed(mScanTimeout, params.timeoutSeconds * 1000L);
    }

    public void stopScan() {
        mHandler.removeCallbacks(mScanTimeout);
        if (mMode == MODE_SCAN_MESH) {
            mMode = MODE_IDLE;
        }
    }

    /** Moves each listed node that is in the old mesh to the new name and password. */
    public void updateMesh(LeUpdateParameters params) {
        if (!mStarted) {
            return;
        }
        mMode = MODE_UPDATE_MESH;
        SimMesh mesh = SimMesh.get();
        for (DeviceInfo d : params.devices) {
            SimNode n = d.macAddress != null ? mesh.nodeByMac(SimNode.parseMac(d.macAddress)) : mesh.node(d.meshAddress);
            boolean ok = n != null && n.online && eq(n.meshName, params.oldMeshName) && eq(n.meshPassword, params.oldPassword);
            if (ok) {
                mesh.updateMesh(n, params.newMeshName, params.newPassword);
            }
            final DeviceInfo info = n != null ? info(n, ok ? STATUS_UPDATE_MESH_COMPLETED : STATUS_UPDATE_MESH_FAILURE) : d;
            info.status = ok ? STATUS_UPDATE_MESH_COMPLETED : STATUS_UPDATE_MESH_FAILURE;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(new DeviceEvent(LightAdapter.this, DeviceEvent.STATUS_CHANGED, info));
                }
            });
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMode = MODE_IDLE;
                dispatch(new MeshEvent(LightAdapter.this, MeshEvent.UPDATE_COMPLETED, 0));
            }
        });
    }

    // ---- commands ----

    /** A mesh command; 0xEA custom commands go out with CUSTOM_HEAD in front of params. */
    public boolean sendCommand(byte opcode, int address, byte[] params) {
        if (!mStarted || !SimMesh.get().isLoggedIn()) {
            return false;
        }
        byte[] p = params == null ? new byte[0] : params;
        if ((opcode & 0xFF) == SimMesh.OP_CUSTOM) {
            byte[] w = new byte[p.length + 1];
            w[0] = CUSTOM_HEAD;
            System.arraycopy(p, 0, w, 1, p.length);
            p = w;
        }
        TelinkLog.d("send " + Integer.toHexString(opcode & 0xFF) + " to " + address + ": "
                + com.telink.util.Arrays.bytesToHexString(p, ","));
        SimMesh.get().send(opcode & 0xFF, address, p);
        return true;
    }

    // ---- notifications ----

    @Override
    public void onNotify(int opcode, int src, byte[] params) {
        if (!mStarted) {
            return;
        }
        NotificationInfo info = new NotificationInfo();
        info.opcode = opcode;
        info.src = src;
        info.params = params;
        if (mContext != null) {
            Intent intent = new Intent(ACTION_NOTIFICATION);
            intent.putExtra(EXTRA_NOTIFY, info);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }
        byte[] packet = packet(opcode, src, params);
        String type = NotificationEvent.getEventType((byte) opcode);
        if (type != null) {
            dispatch(NotificationEvent.newInstance(this, type, info));
        }
        switch (opcode) {
            case 0xE7:
                dispatch(new TimerEvent(this, TimerEvent.TIMER, packet));
                break;
            case 0xC8:
                dispatch(new GetVersionEvent(this, GetVersionEvent.GET_VERSION, packet));
                break;
            case SimMesh.OP_CUSTOM_REPLY:
                custom(packet, params);
                break;
            default:
                break;
        }
    }

    /** 0xEB replies by category (params[1]) and sub-command (params[2]). */
    private void custom(byte[] packet, byte[] p) {
        int cat = p[1] & 0xFF;
        int sub = p[2] & 0xFF;
        switch (cat) {
            case SimMesh.CUSTOM_MAC:
                dispatch(new TypeEvent(this, TypeEvent.CUSTOM_TYPE, HandleCustom.handleType(packet)));
                dispatch(new MacEvent(this, MacEvent.MAC, packet));
                break;
            case 1:
                if (sub == 10) {
                    dispatch(new PwmEvent(this, PwmEvent.PWM, packet));
                } else if (sub == 7 && p[3] == 4) {
                    dispatch(new EnableRgbEvent(this, EnableRgbEvent.ENABLE_RGB, packet));
                } else if (sub == 15) {
                    dispatch(new OnOffDurationEvent(this, OnOffDurationEvent.ONOFF_DURATION, packet));
                } else if (sub == 1) {
                    dispatch(new RunEvent(this, p[4] == 0 ? RunEvent.CUSTOM_RUN : RunEvent.CUSTOM_RUN_COLOR, packet));
                }
                break;
            case 7:
                dispatch(new SwitchTypeEvent(this, SwitchTypeEvent.SWITCH_TYPE, packet));
                break;
            case 9:
                // sub 3 / 4: a sensor light's motion / lux report; else an attribute's set / ask
                dispatch(new SensorAttrEvent(this, sub == 3 || sub == 4 ? SensorAttrEvent.SENSOR_STATUS
                        : SensorAttrEvent.SENSOR_ATTR, packet));
                break;
            case 16:
                dispatch(new DynamicEvent(this, DynamicEvent.DYNAMIC, packet));
                break;
            case 18:
                dispatch(new SensorIdEvent(this, SensorIdEvent.SENSOR_ID, packet));
                break;
            case 65:
            case 67:
            case 81:
            case 85:
                dispatch(new SensorEvent(this, SensorEvent.SENSOR_DOOR, packet));
                break;
            case 36:
                dispatch(new EnergyEvent(this, EnergyEvent.ENERGY, packet));
                break;
            case 37:
                if (sub == 0xAC) {
                    dispatch(new CurtainEvent(this, CurtainEvent.CURTAIN_STATUS, packet));
                    int result = p[3] & 0xFF;
                    if (result == 0x66 || result == 0xE2 || result == 0xE3) {
                        // a calibration's result (done, failed) where the running state goes
                        dispatch(new CurtainEvent(this, CurtainEvent.CURTAIN_CALIBRATION, packet));
                    }
                }
                break;
            case 27:
                dispatch(new ItudeEvent(this, ItudeEvent.ITUDE, packet));
                break;
            case 28:
            case 29:
                dispatch(new SunEvent(this, SunEvent.SUN, packet));
                break;
            case 30:
                dispatch(new TimezoneEvent(this, TimezoneEvent.TIMEZONE, packet));
                break;
            case 0xD7:
                dispatch(new GetSyncTagEvent(this, GetSyncTagEvent.GET_SYNC_TAG, packet));
                break;
            default:
                if (cat >= 96 && cat <= 111) {
                    dispatch(new DynamicNewEvent(this, DynamicNewEvent.EVENT_DYNAMIC_NEW_GET_TIME_RUN, packet));
                }
                break;
        }
    }

    /** The 20-byte notification: sequence (0-2), source (3-4), opcode (7), parameters (10-19). */
    private byte[] packet(int opcode, int src, byte[] params) {
        byte[] b = new byte[20];
        int sn = ++mSn;
        b[0] = (byte) sn;
        b[1] = (byte) (sn >> 8);
        b[2] = (byte) (sn >> 16);
        b[3] = (byte) src;
        b[4] = (byte) (src >> 8);
        b[7] = (byte) opcode;
        System.arraycopy(params, 0, b, 10, Math.min(10, params.length));
        return b;
    }

    private static DeviceInfo info(SimNode n, int status) {
        DeviceInfo d = new DeviceInfo();
        d.macAddress = n.macString();
        d.deviceName = n.meshName;
        d.meshName = n.meshName;
        d.meshAddress = n.address;
        d.status = status;
        return d;
    }

    private void dispatch(Event<String> event) {
        TelinkApplication app = TelinkApplication.getInstance();
        if (app != null) {
            app.dispatchEvent(event);
        }
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }
}
