package com.lorralix.easythings.MqttBeans;

import java.util.List;

/**
 * Message body answering the rooms command: the gateway's rooms. uri starts as the command name.
 */
public class PubRooms {

    private String uri = "rooms";
    private List<RoomsBean> rooms;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomsBean> rooms) {
        this.rooms = rooms;
    }
}
