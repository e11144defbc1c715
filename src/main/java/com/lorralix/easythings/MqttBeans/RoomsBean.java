/*
 * Holds one room's fields for an MQTT message behind plain getters and setters that do no
 * validation.
 */
package com.lorralix.easythings.MqttBeans;

/**
 * A room as sent over MQTT. room_id carries the room's mesh address, index its local id.
 */
public class RoomsBean {
    /**
     * Both ints default to 0, so an unset room_id cannot be told apart from address 0.
     */
    private int room_id;
    private int index;
    private String name;
    private int default_image;
    /**
     * Its getter is isIs_on, following the is-prefix convention for booleans; it reads false until
     * set.
     */
    private boolean is_on;

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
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

    public boolean isIs_on() {
        return is_on;
    }

    public void setIs_on(boolean is_on) {
        this.is_on = is_on;
    }
}
