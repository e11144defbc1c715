package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A sensor id reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppSensorIdEvent {

    private JSONObject jsonObject;

    public AppSensorIdEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
