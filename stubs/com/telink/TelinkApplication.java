// Stands in for the Telink BLE mesh SDK (a device host, not served): the application base that
// binds the light service and hands events to the listeners registered by type.
package com.telink;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.telink.bluetooth.event.ServiceEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LightService;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import simmesh.SimMesh;
import simmesh.SimNode;

public class TelinkApplication extends Application {

    private static TelinkApplication mThis;

    protected Context mContext;
    private boolean mServiceBound;
    private final Map<String, List<EventListener<String>>> mListeners = new LinkedHashMap<>();
    private final ExecutorService mBackground = Executors.newSingleThreadExecutor();

    /** Bind the light service with this; its (dis)connection is dispatched as a ServiceEvent. */
    protected final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mServiceBound = true;
            if (LightService.current() != null) {
                serviceReady(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
            dispatchEvent(new ServiceEvent(TelinkApplication.this, ServiceEvent.SERVICE_DISCONNECTED, null));
        }
    };

    /** The bound light service is there: its listeners may use it now. */
    public void serviceReady(final IBinder service) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mServiceBound) {
                    dispatchEvent(new ServiceEvent(TelinkApplication.this, ServiceEvent.SERVICE_CONNECTED, service));
                }
            }
        });
    }

    public static TelinkApplication getInstance() {
        return mThis;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mThis = this;
        mContext = this;
    }

    public void doInit() {
        mThis = this;
        mContext = this;
    }

    /** Unbinds the light service; listeners are removed by their owners. */
    public void doDestroy() {
        if (mServiceBound) {
            mServiceBound = false;
            try {
                unbindService(mServiceConnection);
            } catch (IllegalArgumentException ignored) {
                // not bound
            }
        }
    }

    /** The node the phone is logged in through, or null. */
    public DeviceInfo getConnectDevice() {
        // In this stub the device comes from the simulated mesh's connected node, not from a
        // Bluetooth link as in the Telink SDK; a fresh DeviceInfo is built on every call, and its
        // status is left at 0.
        SimNode n = SimMesh.get().connectedNode();
        if (n == null) {
            return null;
        }
        DeviceInfo info = new DeviceInfo();
        info.macAddress = n.macString();
        info.deviceName = n.meshName;
        info.meshName = n.meshName;
        info.meshAddress = n.address;
        return info;
    }

    public synchronized void addEventListener(String eventType, EventListener<String> listener) {
        List<EventListener<String>> list = mListeners.get(eventType);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(eventType, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeEventListener(EventListener<String> listener) {
        for (List<EventListener<String>> list : mListeners.values()) {
            list.remove(listener);
        }
    }

    public synchronized void removeEventListener(String eventType, EventListener<String> listener) {
        List<EventListener<String>> list = mListeners.get(eventType);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Runs the listeners of the event's type where its ThreadMode says. */
    public void dispatchEvent(final Event<String> event) {
        final List<EventListener<String>> targets;
        synchronized (this) {
            List<EventListener<String>> list = mListeners.get(event.getType());
            if (list == null || list.isEmpty()) {
                return;
            }
            targets = new ArrayList<>(list);
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (EventListener<String> l : targets) {
                    l.performed(event);
                }
            }
        };
        switch (event.getThreadMode()) {
            case Background:
                mBackground.execute(r);
                break;
            case Main:
                new Handler(Looper.getMainLooper()).post(r);
                break;
            default:
                r.run();
                break;
        }
    }
}
