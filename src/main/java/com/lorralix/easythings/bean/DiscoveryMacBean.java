/*
 * Holds one discovered MAC address with a selection flag and an optional name; mac and select have
 * setters, while name is set only through the three-argument constructor.
 */
package com.lorralix.easythings.bean;

public class DiscoveryMacBean {
    String mac;
    boolean select;
    String name;

    /**
     * The select flag is held alongside the MAC and can be toggled later.
     */
    public DiscoveryMacBean(String mac, boolean select) {
        this.mac = mac;
        this.select = select;
    }

    /**
     * Delegates to the two-argument constructor first; built the other way, name stays null.
     */
    public DiscoveryMacBean(String mac, boolean select, String name) {
        this(mac, select);
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }
}
