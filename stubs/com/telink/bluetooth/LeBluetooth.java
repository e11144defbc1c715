// Stands in for the Telink BLE mesh SDK (a device host, not served): the phone's Bluetooth adapter
// through Android's BluetoothAdapter (Robolectric's shadow under the run).
package com.telink.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class LeBluetooth {

    private static final LeBluetooth sInstance = new LeBluetooth();

    public static LeBluetooth getInstance() {
        return sInstance;
    }

    private BluetoothAdapter adapter(Context context) {
        BluetoothManager m = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return m != null ? m.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isSupport(Context context) {
        return adapter(context) != null;
    }

    public boolean isEnabled(Context context) {
        BluetoothAdapter a = adapter(context);
        return a != null && a.isEnabled();
    }

    @SuppressWarnings("MissingPermission")
    public boolean enable(Context context) {
        BluetoothAdapter a = adapter(context);
        return a != null && a.enable();
    }
}
