package com.lorralix.easythings.MqttBeans;

/**
 * Message body for the update_device command (rename a device). uri starts as the command name.
 */
public class UpdateDevice {

    private String uri = "update_device";
    private UpdateDeviceBean update_device;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public UpdateDeviceBean getUpdate_device() {
        return update_device;
    }

    public void setUpdate_device(UpdateDeviceBean update_device) {
        this.update_device = update_device;
    }

    /**
     * The device, named by its mac, and its new name.
     */
    public static class UpdateDeviceBean {
        private String mac;
        private String name;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
