/*
 * Pairs the uri "new_device" with a DevicesBean payload in new_device, which stays null until
 * setNew_device is called.
 */
package com.lorralix.bluetooth_new.MqttBeans;

public class PubNewDevice {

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
