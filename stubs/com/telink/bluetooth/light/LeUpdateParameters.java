// Stands in for the Telink BLE mesh SDK (a device host, not served): which nodes updateMesh moves to a new mesh.
package com.telink.bluetooth.light;

public class LeUpdateParameters extends Parameters {
    String oldMeshName;
    String oldPassword;
    String newMeshName;
    String newPassword;
    DeviceInfo[] devices = new DeviceInfo[0];

    public LeUpdateParameters setOldMeshName(String name) {
        this.oldMeshName = name;
        return this;
    }

    public LeUpdateParameters setOldPassword(String password) {
        this.oldPassword = password;
        return this;
    }

    public LeUpdateParameters setNewMeshName(String name) {
        this.newMeshName = name;
        return this;
    }

    public LeUpdateParameters setNewPassword(String password) {
        this.newPassword = password;
        return this;
    }

    public LeUpdateParameters setUpdateDeviceList(DeviceInfo... devices) {
        this.devices = devices;
        return this;
    }
}
