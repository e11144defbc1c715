/*
 * Holds a device's reported state: the on/off and online flags, brightness, position, tilt and
 * curtain_calibration. Every member is a getter or setter. Primitive fields mean an unset value
 * reads as false or 0, never null.
 */
package com.lorralix.easythings.MqttBeans;

public class StateBean {
    /**
     * tilt : 50
     * position : 76
     * brightness : 100
     * onoff : true
     */

    private boolean onoff;
    /**
     * online and curtain_calibration do not appear in the sample above; when they are absent they
     * stay false and 0.
     */
    private boolean online;
    private int brightness;
    private int position;
    private int tilt;
    private int curtain_calibration;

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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTilt() {
        return tilt;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }

    public int getCurtain_calibration() {
        return curtain_calibration;
    }

    public void setCurtain_calibration(int curtain_calibration) {
        this.curtain_calibration = curtain_calibration;
    }
}
