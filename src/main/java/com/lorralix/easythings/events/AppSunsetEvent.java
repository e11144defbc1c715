package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A sunset setting reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppSunsetEvent {

    private JSONObject jsonObject;

    public AppSunsetEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
