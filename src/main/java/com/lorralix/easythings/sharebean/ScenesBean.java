/*
 * Holds a scene's address, name and picture for the shared network JSON; unlike GroupsBean, the
 * picture is an int imageId, not text.
 */
package com.lorralix.easythings.sharebean;

/**
 * A scene of a shared network.
 */
public class ScenesBean {

    private int addr;
    private String name;
    private int imageId;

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

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
