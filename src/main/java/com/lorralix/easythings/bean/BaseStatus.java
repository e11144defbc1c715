/*
 * Keeps a mesh address, a name, a connection status and the lighting values (brightness, colour,
 * CCT colour, temperature, white, speed, running flag) plus a network name, each behind a getter
 * and setter that stores it unchecked. DeviceBean extends it. Its constructor writes meshAddress
 * and name directly and its initializer writes status, since these and the colour values are
 * public fields that any code can write without the setters.
 */
package com.lorralix.easythings.bean;

import com.telink.bluetooth.light.ConnectionStatus;

import java.io.Serializable;

/**
 * State shared by a device and a room: what the control screens read and set.
 */
public class BaseStatus implements Serializable {

    public int meshAddress;
    public String name;
    /**
     * Null until set. A DeviceBean starts with OFFLINE here through its instance initializer.
     */
    public ConnectionStatus status;
    public int brightness;
    public int color;
    private int cctColor;
    private int temperature;
    private int white;
    private int speed;
    private boolean run;
    /**
     * Private, unlike meshAddress and name, so DeviceBean's constructor fills it through
     * setNetName.
     */
    private String netName;

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConnectionStatus getStatus() {
        return status;
    }

    public void setStatus(ConnectionStatus status) {
        this.status = status;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCctColor() {
        return cctColor;
    }

    public void setCctColor(int cctColor) {
        this.cctColor = cctColor;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getWhite() {
        return white;
    }

    public void setWhite(int white) {
        this.white = white;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }
}
