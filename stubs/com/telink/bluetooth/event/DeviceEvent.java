// Stands in for the Telink BLE mesh SDK (a device host, not served): a connection status change.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.DeviceInfo;

/** Args: the device, with DeviceInfo.status one of the LightAdapter.STATUS_* values. */
public class DeviceEvent extends DataEvent<DeviceInfo> {

    public static final String STATUS_CHANGED = "com.telink.bluetooth.light.EVENT_STATUS_CHANGED";

    public DeviceEvent(Object sender, String type, DeviceInfo args) {
        super(sender, type, args);
    }
}
