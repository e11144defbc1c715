package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A curtain calibration reply (0xAC) relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppCurtainEvent {

    private JSONObject jsonObject;

    public AppCurtainEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
