package com.lorralix.telinkblemeshlib;

/**
 * A node found by scanNode: its advertised mesh name, MAC ("AA:BB:CC:DD:EE:FF") and short
 * (mesh) address.
 */
public class MeshNode {

    private final String name;
    private final String macAddress;
    private int shortAddress;

    MeshNode(String name, String macAddress, int shortAddress) {
        this.name = name;
        this.macAddress = macAddress;
        this.shortAddress = shortAddress;
    }

    public String getName() {
        return name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(int shortAddress) {
        this.shortAddress = shortAddress;
    }
}
