// Stands in for the Telink BLE mesh SDK (a device host, not served): a mesh notification by opcode.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.NotificationInfo;

/** Args: opcode, source address and the 10 parameter bytes. */
public class NotificationEvent extends DataEvent<NotificationInfo> {

    public static final String ONLINE_STATUS = "com.telink.bluetooth.light.EVENT_ONLINE_STATUS";
    public static final String GET_GROUP = "com.telink.bluetooth.light.EVENT_GET_GROUP";
    public static final String GET_SCENE = "com.telink.bluetooth.light.EVENT_GET_SCENE";
    public static final String GET_TIME = "com.telink.bluetooth.light.EVENT_GET_TIME";
    public static final String GET_ALARM = "com.telink.bluetooth.light.EVENT_GET_ALARM";
    public static final String GET_DEVICE_STATE = "com.telink.bluetooth.light.GET_DEVICE_STATE";

    public NotificationEvent(Object sender, String type, NotificationInfo args) {
        super(sender, type, args);
    }

    public static NotificationEvent newInstance(Object sender, String type, NotificationInfo args) {
        return new NotificationEvent(sender, type, args);
    }

    /** The event type of a notification opcode, or null when none is dispatched for it. */
    public static String getEventType(byte opcode) {
        switch (opcode & 0xFF) {
            case 0xDC:
                return ONLINE_STATUS;
            case 0xD4:
                return GET_GROUP;
            case 0xC1:
                return GET_SCENE;
            case 0xE9:
                return GET_TIME;
            case 0xE7:
                return GET_ALARM;
            case 0xDB:
                return GET_DEVICE_STATE;
            default:
                return null;
        }
    }
}
