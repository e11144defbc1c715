package com.lorralix.easythings.events;

import com.lorralix.easythings.bean.DeviceBean;

/**
 * A message about one device, such as "delete device".
 */
public class DeviceEvents extends BaseEvent {

    private DeviceBean deviceBean;

    public DeviceEvents(String eventMessage, DeviceBean deviceBean) {
        this.eventMessage = eventMessage;
        this.deviceBean = deviceBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }
}
