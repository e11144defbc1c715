/*
 * Models a delete-device request as a uri fixed to "delete_device" plus a nested bean holding one
 * mac string. Every member is a plain getter or setter, so field names mirror the message keys.
 */
package com.lorralix.easythings.MqttBeans;

public class DeleteDevice {
    /**
     * uri : delete_device
     */

    private String uri = "delete_device";
    /**
     * Stays null until setDelete_device is called, and nothing here fills it in.
     */
    private DeleteDeviceBean delete_device;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public DeleteDeviceBean getDelete_device() {
        return delete_device;
    }

    public void setDelete_device(DeleteDeviceBean delete_device) {
        this.delete_device = delete_device;
    }

    public static class DeleteDeviceBean {
        private String mac;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
