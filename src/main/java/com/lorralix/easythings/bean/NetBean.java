package com.lorralix.easythings.bean;

/**
 * A remote network (gateway id) the app has joined, kept in net_table.
 */
public class NetBean {

    private int key;
    private String name;
    private String netId;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNetId() {
        return netId;
    }

    public void setNetId(String netId) {
        this.netId = netId;
    }
}
