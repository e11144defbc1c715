package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * An on/off duration reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppOnOffDurationEvent {

    private JSONObject jsonObject;

    public AppOnOffDurationEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
