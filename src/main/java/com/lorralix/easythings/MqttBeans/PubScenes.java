package com.lorralix.easythings.MqttBeans;

import java.util.List;

/**
 * Message body answering the scenes command: the gateway's scenes. uri starts as the command name.
 */
public class PubScenes {

    private String uri = "scenes";
    private List<ScenesBean> scenes;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<ScenesBean> getScenes() {
        return scenes;
    }

    public void setScenes(List<ScenesBean> scenes) {
        this.scenes = scenes;
    }
}
