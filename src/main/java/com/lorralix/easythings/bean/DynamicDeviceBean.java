/*
 * Holds one row of the dynamic list. The setters store values unchecked, and nothing ties type to
 * which of deviceBean or roomBean is set. Readers must pick the reference by type.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * A row of the dynamic list: type 0 is a device, 1 all lights, 2 a room; head marks a header row.
 */
public class DynamicDeviceBean implements Serializable {

    private String name;
    /**
     * Defaults to 0, the device case, when never set.
     */
    private int type;
    /**
     * A row with head true is a title row. Its type and references are not read for that.
     */
    private boolean head;
    private DeviceBean deviceBean;
    private RoomBean roomBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }
}
