/*
 * Holds one scene's fields for an MQTT message behind plain getters and setters, like RoomsBean
 * but without an on/off flag.
 */
package com.lorralix.easythings.MqttBeans;

/**
 * A scene as sent over MQTT. scene_id carries the scene address, index its local id.
 */
public class ScenesBean {
    /**
     * scene_id and index read 0, and name null, until their setters run.
     */
    private int scene_id;
    private int index;
    private String name;
    private int default_image;

    public int getScene_id() {
        return scene_id;
    }

    public void setScene_id(int scene_id) {
        this.scene_id = scene_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDefault_image() {
        return default_image;
    }

    public void setDefault_image(int default_image) {
        this.default_image = default_image;
    }
}
