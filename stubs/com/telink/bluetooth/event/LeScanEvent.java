// Stands in for the Telink BLE mesh SDK (a device host, not served): a scan result or the scan's end.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.DeviceInfo;

/** Args: the advertising device (null for LE_SCAN_TIMEOUT). */
public class LeScanEvent extends DataEvent<DeviceInfo> {

    public static final String LE_SCAN = "com.telink.bluetooth.light.EVENT_LE_SCAN";
    public static final String LE_SCAN_TIMEOUT = "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT";

    public LeScanEvent(Object sender, String type, DeviceInfo args) {
        super(sender, type, args);
    }
}
