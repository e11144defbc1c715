/*
 * Holds one room's address, name, on state and picture text as plain fields, read and written
 * through getters and setters.
 */
package com.lorralix.easythings.sharebean;

/**
 * A room of a shared network; its picture travels as text (imageName).
 */
public class GroupsBean {

    /**
     * Gson maps JSON keys to field names, so renaming a field changes the shared format.
     */
    private int addr;
    private String name;
    private boolean on;
    private String imageName;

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

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
