package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A dynamic reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppDynamicEvent {

    private JSONObject jsonObject;

    public AppDynamicEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
