package com.lorralix.easythings.sharebean;

/**
 * A colour mode of a shared network: device address, mode index and name.
 */
public class RunModesBean {

    private int addr;
    private int index;
    private String name;

    public int getAddr() {
        return addr;
    }

    public void setAddr(int addr) {
        this.addr = addr;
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
}
