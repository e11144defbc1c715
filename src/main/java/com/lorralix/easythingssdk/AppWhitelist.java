package com.lorralix.easythingssdk;

import java.io.Serializable;
import java.util.Date;

/**
 * An app allowed to command this gateway: its app ID, a name, its device type and when it was
 * added. Stored by AppWhitelistManager.
 */
public class AppWhitelist implements Serializable {

    private int pk;
    private String name;
    private String deviceType;
    private String appID;
    private long timestamp;

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Date getDate() {
        return new Date(timestamp);
    }
}
