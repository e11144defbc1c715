/*
 * Wraps one row of the timer-target section list, and the constructor used decides the row's kind.
 * The header constructor sets isHeader, the device constructor sets device to true, and the room
 * constructor leaves both false. TimerTargetAdapter3 tests isDevice() to choose between
 * getDeviceBean() and getRoomBean(), so a room row is known only by device being false.
 */
package com.lorralix.easythings.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.io.Serializable;

/**
 * A timer target: a section header, a device or a room.
 */
public class TargetBean extends JSectionEntity implements Serializable {

    private boolean isHeader;
    private String header;
    private boolean device;
    private DeviceBean deviceBean;
    private RoomBean roomBean;
    /**
     * The only field with a setter. The adapter shows or hides the select mark from it.
     */
    private boolean select;

    public TargetBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public TargetBean(DeviceBean deviceBean) {
        this.device = true;
        this.deviceBean = deviceBean;
    }

    public TargetBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    /**
     * Overrides the library's header test, so the section adapter sends this row to convertHeader
     * instead of convert.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public String getHeader() {
        return header;
    }

    public boolean isDevice() {
        return device;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
