/*
 * Wraps one DevicesBean under the new_device key next to a uri preset to "new_device". The sample
 * in the class comment shows the nested object's expected keys.
 */
package com.lorralix.easythings.MqttBeans;

public class PubNewDevice {
    /**
     * new_device : {"name":"shebei001","groups":[],"delete_gateway":false,"default_image":1,"state":{"tilt":50,"position":76,"brightness":100,"onoff":true}}
     * uri : new_device
     */

    private String uri = "new_device";
    private DevicesBean new_device;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public DevicesBean getNew_device() {
        return new_device;
    }

    public void setNew_device(DevicesBean new_device) {
        this.new_device = new_device;
    }

}
