package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * An energy reading relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppEnergyEvent {

    private JSONObject jsonObject;

    public AppEnergyEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
