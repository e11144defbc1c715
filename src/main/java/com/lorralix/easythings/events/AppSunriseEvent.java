package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A sunrise setting reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppSunriseEvent {

    private JSONObject jsonObject;

    public AppSunriseEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
