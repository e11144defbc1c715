package com.lorralix.easythings.events;

/**
 * A device renamed through the gateway: its new name, MAC and mesh address.
 */
public class AppDeviceUpdateEvent {

    private String name;
    private String mac;
    private int mesh;

    public AppDeviceUpdateEvent(String name, String mac, int mesh) {
        this.name = name;
        this.mac = mac;
        this.mesh = mesh;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getMesh() {
        return mesh;
    }
}
