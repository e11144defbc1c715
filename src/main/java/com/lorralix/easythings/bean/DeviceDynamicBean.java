/*
 * Pairs a dynamic's index and name with its device. The device is given both by mesh address and
 * by MAC. The header flag starts false, so a row counts as a dynamic until setHeader(true) turns
 * it into a section title.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * A named dynamic (index) of one device, or a section header in the dynamic list.
 */
public class DeviceDynamicBean implements Serializable {

    private int id;
    /**
     * The index sits apart from id, and neither is derived from the other.
     */
    private int index;
    private String name;
    /**
     * The device is recorded twice, by mesh address and by MAC. Nothing here keeps the two in
     * step.
     */
    private int deviceMeshAddr;
    private String deviceMac;
    private boolean header;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceMeshAddr() {
        return deviceMeshAddr;
    }

    public void setDeviceMeshAddr(int deviceMeshAddr) {
        this.deviceMeshAddr = deviceMeshAddr;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
