package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A switch type reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppSwitchTypeEvent {

    private JSONObject jsonObject;

    public AppSwitchTypeEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
