package com.lorralix.bluetooth_new.bean;

public class DiscoveryMacBean {
    String mac;
    boolean select;

    /**
     * The select flag is held alongside the MAC and can be toggled later.
     */
    public DiscoveryMacBean(String mac, boolean select) {
        this.mac = mac;
        this.select = select;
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
}
