package com.lorralix.easythings.events;

/**
 * The MQTT link came up or went down. The message is always MQTT_CONNECT; status is the text to
 * show.
 */
public class MqttConnectEvent extends BaseEvent {

    private String status;

    public MqttConnectEvent(String status) {
        this.eventMessage = MQTT_CONNECT;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public static final String MQTT_CONNECT = "MqttConnectEvent";
}
