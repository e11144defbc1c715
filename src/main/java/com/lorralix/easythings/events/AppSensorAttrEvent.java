package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A sensor attribute reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppSensorAttrEvent {

    private JSONObject jsonObject;

    public AppSensorAttrEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
