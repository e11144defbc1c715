package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A longitude/latitude reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppItudeEvent {

    private JSONObject jsonObject;

    public AppItudeEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
