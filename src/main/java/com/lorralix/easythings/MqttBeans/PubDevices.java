package com.lorralix.easythings.MqttBeans;

import java.util.List;

/**
 * Message body answering the devices command: the gateway's device list. uri starts as the
 * command name.
 */
public class PubDevices {

    private String uri = "devices";
    private List<DevicesBean> devices;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DevicesBean> devices) {
        this.devices = devices;
    }
}
