package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A group (room) reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppRoomDeviceEvent {

    private JSONObject jsonObject;

    public AppRoomDeviceEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
