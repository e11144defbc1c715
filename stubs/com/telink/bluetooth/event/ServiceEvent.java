// Stands in for the Telink BLE mesh SDK (a device host, not served): the light service was bound or lost.
package com.telink.bluetooth.event;

import android.os.IBinder;

/** Args: the service's binder (null when disconnected). */
public class ServiceEvent extends DataEvent<IBinder> {

    public static final String SERVICE_CONNECTED = "com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED";
    public static final String SERVICE_DISCONNECTED = "com.telink.bluetooth.light.EVENT_SERVICE_DISCONNECTED";

    public ServiceEvent(Object sender, String type, IBinder args) {
        super(sender, type, args);
    }
}
