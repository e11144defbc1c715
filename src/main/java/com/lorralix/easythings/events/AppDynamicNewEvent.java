package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A dynamic step reply (types 96 to 111) relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppDynamicNewEvent {

    private JSONObject jsonObject;

    public AppDynamicNewEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
