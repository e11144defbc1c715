// Stands in for the Telink BLE mesh SDK (a device host, not served): a device seen by a scan or a connection.
package com.telink.bluetooth.light;

public class DeviceInfo {
    /** "AA:BB:CC:DD:EE:FF" */
    public String macAddress;
    /** Advertised name (the mesh name). */
    public String deviceName;
    public String meshName;
    public int meshAddress;
    /** One of the LightAdapter.STATUS_* values in status events. */
    public int status;

    @Override
    public String toString() {
        return "DeviceInfo{" + macAddress + " " + meshName + " " + meshAddress + " status=" + status + "}";
    }
}
