package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A PWM frequency reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppPwmEvent {

    private JSONObject jsonObject;

    public AppPwmEvent(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
