// Stands in for the Telink BLE mesh SDK (a device host, not served): a device's on/off/offline state.
package com.telink.bluetooth.light;

public enum ConnectionStatus {
    OFF,
    ON,
    OFFLINE
}
