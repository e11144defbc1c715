/*
 * Holds one device's fields for an MQTT message, each behind a plain getter and setter with no
 * checks. state nests the device's state block.
 */
package com.lorralix.easythings.MqttBeans;

/**
 * A device as sent over MQTT, with its state block.
 */
public class DevicesBean {
    /**
     * A Long, so it can be null when unset, unlike the int fields below, which default to 0.
     */
    private Long id;
    private String name;
    /**
     * An unset address reads as 0, the same as a device set to address 0.
     */
    private int address;
    private int device_type;
    private int sub_device_type;
    private String mac;
    /**
     * Stays null until set, so callers of getState must allow for a missing block.
     */
    private StateBean state;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public int getSub_device_type() {
        return sub_device_type;
    }

    public void setSub_device_type(int sub_device_type) {
        this.sub_device_type = sub_device_type;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }
}
