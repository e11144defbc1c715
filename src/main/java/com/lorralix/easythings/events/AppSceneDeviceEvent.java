package com.lorralix.easythings.events;

import org.json.JSONObject;

/**
 * A device scene reply relayed by the gateway over MQTT: the
 * "data" object (opcode, address, params as hex).
 */
public class AppSceneDeviceEvent extends BaseEvent {

    private JSONObject jsonObject;

    public AppSceneDeviceEvent(JSONObject jsonObject) {
        this.eventMessage = APP_SCENE_DEVICE;
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public static final String APP_SCENE_DEVICE = "app get scenes device";
}
