package com.lorralix.telinkblemeshlib;

/**
 * Main type (1 light, 7 curtain...) and child type of a node, as the node reports them.
 */
public class MeshDeviceType {

    private final int type;
    private final int childType;

    public MeshDeviceType(int type, int childType) {
        this.type = type;
        this.childType = childType;
    }

    public int getType() {
        return type;
    }

    public int getChildType() {
        return childType;
    }

    @Override
    public String toString() {
        return type + "/" + childType;
    }
}
