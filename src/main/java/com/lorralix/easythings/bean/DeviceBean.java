package com.lorralix.easythings.bean;

import com.telink.bluetooth.light.ConnectionStatus;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A mesh device. Stored with greenDAO (DeviceBeanDao): id, mesh address, name, MAC, type, child
 * type, icon and network name; the rest is live state.
 */
@Entity
public class DeviceBean extends BaseStatus {

    @Id(autoincrement = true)
    private Long id;
    public String macAddress;
    private int type;
    private int childType;
    private int icon;

    @Transient
    public boolean isConnected;
    @Transient
    public boolean isSync;
    @Transient
    private boolean selected;
    @Transient
    private int curtainStatus;
    @Transient
    private int curtainValue;
    @Transient
    private int shutterValue;
    @Transient
    private int frequency;
    @Transient
    private int numbers;

    {
        // A device not yet heard from is offline.
        status = ConnectionStatus.OFFLINE;
    }

    @Generated
    public DeviceBean(Long id, int meshAddress, String name, String macAddress, int type,
                      int childType, int icon, String netName) {
        this.id = id;
        this.meshAddress = meshAddress;
        this.name = name;
        this.macAddress = macAddress;
        this.type = type;
        this.childType = childType;
        this.icon = icon;
        setNetName(netName);
    }

    @Generated
    public DeviceBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCurtainStatus() {
        return curtainStatus;
    }

    public void setCurtainStatus(int curtainStatus) {
        this.curtainStatus = curtainStatus;
    }

    public int getCurtainValue() {
        return curtainValue;
    }

    public void setCurtainValue(int curtainValue) {
        this.curtainValue = curtainValue;
    }

    public int getShutterValue() {
        return shutterValue;
    }

    public void setShutterValue(int shutterValue) {
        this.shutterValue = shutterValue;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }
}
