/*
 * Pairs a device name with its MAC, both fixed in the constructor. The select flag has no setter
 * in this class and starts false.
 */
package com.lorralix.easythings.bean;

/**
 * One device row of the cloud device lists.
 */
public class CloudGetAllDevices {

    private String name;

    private String mac;

    private boolean select;

    public CloudGetAllDevices(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public boolean isSelect() {
        return select;
    }
}
