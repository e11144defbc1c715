package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A door or motion sensor reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppDoorSensorEvent {

    private JSONObject jsonObject;

    public AppDoorSensorEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
