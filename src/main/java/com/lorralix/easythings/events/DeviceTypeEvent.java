/*
 * Carries one DeviceBean with the fixed message DEVICE_TYPE_CHANGE; the constructor sets both, and
 * setDeviceBean can replace the bean afterwards while the message stays the same unless changed
 * through the base class.
 */
package com.lorralix.easythings.events;

import com.lorralix.easythings.bean.DeviceBean;

public class DeviceTypeEvent extends BaseEvent  {

    DeviceBean deviceBean;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public DeviceTypeEvent(DeviceBean deviceBean) {
        this.eventMessage=DEVICE_TYPE_CHANGE;
        this.deviceBean=deviceBean;
    }
    public static final String DEVICE_TYPE_CHANGE="device_type_change";

}
