/*
 * Top level of the shared network JSON: three strings describing the sending app, wrapping one
 * NetworksBean that holds the rooms, devices, scenes and colour modes.
 */
package com.lorralix.easythings.sharebean;

/**
 * A network shared as JSON (gson), with the app that shared it.
 */
public class ShareBean {

    private String appName;
    private String appPlatform;
    private String appVersion;
    /**
     * Null when the JSON has no networks object; callers must check before reading it.
     */
    private NetworksBean networks;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public NetworksBean getNetworks() {
        return networks;
    }

    public void setNetworks(NetworksBean networks) {
        this.networks = networks;
    }
}
