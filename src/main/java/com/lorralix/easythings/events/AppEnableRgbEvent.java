package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * An RGB enable reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppEnableRgbEvent {

    private JSONObject jsonObject;

    public AppEnableRgbEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
