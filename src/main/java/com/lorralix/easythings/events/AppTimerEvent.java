package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A timer reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppTimerEvent {

    private JSONObject jsonObject;

    public AppTimerEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
