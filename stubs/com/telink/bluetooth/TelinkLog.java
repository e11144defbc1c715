// Stands in for the Telink BLE mesh SDK (a device host, not served): the SDK's log.
package com.telink.bluetooth;

import android.util.Log;

public final class TelinkLog {

    private static final String TAG = "TelinkLog";
    private static boolean sEnabled = true;

    private TelinkLog() {
    }

    public static void d(String msg) {
        if (sEnabled) {
            Log.d(TAG, msg);
        }
    }

    /** Ends logging for this run (the app calls it when it closes). */
    public static void onDestroy() {
        sEnabled = false;
    }
}
