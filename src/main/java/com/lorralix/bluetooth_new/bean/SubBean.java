/*
 * Groups a name with a list of DeviceBean and an optional RoomBean. The no-arg constructor leaves
 * all three null. The two-argument constructor leaves the room null until setRoomBean is called.
 */
package com.lorralix.bluetooth_new.bean;

import java.util.List;

public class SubBean {
    String name;

    List<DeviceBean> mDeviceBeanList;

    RoomBean mRoomBean;


    public SubBean() {
    }

    /**
     * The list is stored as given, so later changes made through the caller's reference show up
     * here.
     */
    public SubBean(String name, List<DeviceBean> deviceBeanList) {
        this.name = name;
        mDeviceBeanList = deviceBeanList;
    }

    public RoomBean getRoomBean() {
        return mRoomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        mRoomBean = roomBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DeviceBean> getDeviceBeanList() {
        return mDeviceBeanList;
    }

    public void setDeviceBeanList(List<DeviceBean> deviceBeanList) {
        mDeviceBeanList = deviceBeanList;
    }
}
