/*
 * Models one DALI device reached through a gateway, identified by its DALI address together with
 * the gateway address. The constructor seeds the device's own data-point map from
 * getDefaultDataPoints using the device type string. That map is then read or replaced through
 * accessors. Equality and hashing use only the two addresses, so type, name, online flag and data
 * points never distinguish devices.
 */
package com.lorralix.telinkblemeshlib.models;

import java.util.HashMap;

public class UartDaliDevice
{
    public static final String DEVICE_TYPE_DT8_XY = "DT8 XY";
    public static final String DEVICE_TYPE_DT8_CCT = "DT8 CCT";
    public static final String DEVICE_TYPE_DT8_RGBW = "DT8 RGBW";
    public static final String DEVICE_TYPE_DT8_RGBWA = "DT8 RGBWA";
    public static final String DEVICE_TYPE_DT6 = "DT6";

    private int daliAddress;
    private int gatewayAddress;
    private String deviceType;
    private boolean isOnline = true;
    private String name = "";

    /**
     * Builds a new map on each call. Every type gets ON_OFF true and BRIGHTNESS 0xFE, and the
     * switch adds colour keys per DT8 variant. DT6 or any unmatched string gets only those two
     * keys, while a null type throws NullPointerException from the string switch.
     */
    public static HashMap<String, Object> getDefaultDataPoints(String deviceType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ON_OFF", true);
        hashMap.put("BRIGHTNESS", 0xFE);

        switch (deviceType) {
            case DEVICE_TYPE_DT8_XY:
                hashMap.put("X", 0);
                hashMap.put("Y", 1);
                break;
            case DEVICE_TYPE_DT8_CCT:
                hashMap.put("COLOR_TEMPERATURE", 4500);
                break;
            case DEVICE_TYPE_DT8_RGBW:
                hashMap.put("RED", 0xFE);
                hashMap.put("GREEN", 0xFE);
                hashMap.put("BLUE", 0xFE);
                hashMap.put("WHITE", 0xFE);
                break;
            case DEVICE_TYPE_DT8_RGBWA:
                hashMap.put("RED", 0xFE);
                hashMap.put("GREEN", 0xFE);
                hashMap.put("BLUE", 0xFE);
                hashMap.put("WHITE", 0xFE);
                hashMap.put("AMBER", 0xFE);
                break;
        }
        return hashMap;
    }

    /**
     * Live map returned by getDataPoints, so edits made through it change this device's state.
     */
    private HashMap<String, Object> dataPoints;

    public UartDaliDevice(int daliAddress, int gatewayAddress, String deviceType) {
        this.daliAddress = daliAddress;
        this.gatewayAddress = gatewayAddress;
        this.deviceType = deviceType;
        // Defaults follow the type given here, and setDeviceType later does not rebuild them.
        dataPoints = getDefaultDataPoints(this.deviceType);
    }

    public String getCommonName() {
        return deviceType + " " + daliAddress;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || (obj.getClass() != this.getClass())) {
            return false;
        }
        // object must be UartDaliDevice at this point
        UartDaliDevice test = (UartDaliDevice) obj;
        // The same DALI address on different gateways counts as a different device.
        return daliAddress == test.daliAddress
                && gatewayAddress == test.gatewayAddress;
    }

    @Override
    public int hashCode() {
        // Example: DALI address 5 on gateway 2 hashes to 31*5+2 = 157. Changing either address
        // while the object sits in a hashed collection leaves it under the old bucket, so lookups
        // there no longer find it.
        return 31 * daliAddress + gatewayAddress;
    }

    public int getDaliAddress() {
        return daliAddress;
    }

    public void setDaliAddress(int daliAddress) {
        this.daliAddress = daliAddress;
    }

    public int getGatewayAddress() {
        return gatewayAddress;
    }

    public void setGatewayAddress(int gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public HashMap<String, Object> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(HashMap<String, Object> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
