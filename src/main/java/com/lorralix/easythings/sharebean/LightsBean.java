/*
 * Holds one device's address and name for the shared network JSON, read and set through plain
 * accessors.
 */
package com.lorralix.easythings.sharebean;

/**
 * A device of a shared network.
 */
public class LightsBean {

    private int addr;
    private String name;

    public int getAddr() {
        return addr;
    }

    public void setAddr(int addr) {
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
