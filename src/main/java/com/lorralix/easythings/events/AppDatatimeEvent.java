package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A device date/time reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppDatatimeEvent {

    private JSONObject jsonObject;

    public AppDatatimeEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
