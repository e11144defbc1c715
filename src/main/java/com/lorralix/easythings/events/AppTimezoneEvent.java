package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A time zone reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppTimezoneEvent {

    private JSONObject jsonObject;

    public AppTimezoneEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
