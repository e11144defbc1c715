/*
 * Holds one device state as two flags and a brightness number, with plain getters and setters.
 */
package com.lorralix.bluetooth_new.MqttBeans;

public class StateBean {
    /**
     * state : {"onoff" : true,"online" : true,"brightness" : 255}
     */
    private boolean onoff;
    private boolean online;
    /**
     * An instance never set reads as off, offline and brightness 0, since these are Java's field
     * defaults.
     */
    private int brightness;

    public boolean isOnoff() {
        return onoff;
    }

    public void setOnoff(boolean onoff) {
        this.onoff = onoff;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
}
