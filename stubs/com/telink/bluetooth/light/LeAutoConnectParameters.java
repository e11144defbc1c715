// Stands in for the Telink BLE mesh SDK (a device host, not served): what autoConnect logs in with.
package com.telink.bluetooth.light;

public class LeAutoConnectParameters extends Parameters {
    String meshName;
    String password;
    boolean autoEnableNotification;

    public LeAutoConnectParameters setMeshName(String meshName) {
        this.meshName = meshName;
        return this;
    }

    public LeAutoConnectParameters setPassword(String password) {
        this.password = password;
        return this;
    }

    public LeAutoConnectParameters autoEnableNotification(boolean enable) {
        this.autoEnableNotification = enable;
        return this;
    }
}
