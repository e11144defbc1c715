/*
 * Holds a delete-device message: uri starts as "delete_device" and the nested DeleteDeviceBean
 * carries only the MAC string of the device, left null until setMac is called.
 */
package com.lorralix.bluetooth_new.MqttBeans;

public class DeleteDevice {

	private String uri = "delete_device";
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

	public static class DeleteDeviceBean{
		private String mac;

		public String getMac() {
			return mac;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}
	}
}
