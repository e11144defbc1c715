/*
 * Carries a room-related message from the app layer, tagged with the eventMessage string from
 * BaseEvent so receivers can compare it against the three constants here. Depending on the
 * constructor, the payload is either a list of RoomBean entries or a single room's name, pic, on
 * state and id.
 */
package com.lorralix.bluetooth_new.events;

import com.lorralix.bluetooth_new.bean.RoomBean;

import java.util.List;

public class AppRoomsEvent extends BaseEvent {

    public static final String APP_GET_ROOMS = "app get rooms from gateway";

    public static final String APP_ROOM_DELETE = "app delete room";

    public static final String APP_ROOM_UPDATE = "app update room";

    /**
     * Set only by the five-argument constructor or the setters. The list constructors leave these
     * at their defaults: null, 0, false and 0.
     */
    String name;
    int pic;
    boolean isOn;
    int roomId;
    private List<RoomBean> roomBeanList;

    public List<RoomBean> getRoomBeanList() {
        return roomBeanList;
    }

    public void setRoomBeanList(List<RoomBean> roomBeanList) {
        this.roomBeanList = roomBeanList;
    }

    public AppRoomsEvent(String message) {
        this.eventMessage = message;
    }

    /**
     * With no arguments the message defaults to APP_GET_ROOMS and the list stays null, so a
     * receiver reading the list must handle null.
     */
    public AppRoomsEvent() {
        this.eventMessage = APP_GET_ROOMS;
    }

    /**
     * A list passed alone is always tagged APP_GET_ROOMS. Use the two-argument form for delete or
     * update messages.
     */
    public AppRoomsEvent(List<RoomBean> roomBeanList) {
        this.eventMessage = APP_GET_ROOMS;
        this.roomBeanList = roomBeanList;
    }

    public AppRoomsEvent(String message, List<RoomBean> roomBeanList) {
        this.eventMessage = message;
        this.roomBeanList = roomBeanList;
    }

    public AppRoomsEvent(String message, String name, int pic, boolean isOn, int roomId) {
        this.eventMessage = message;
        this.name = name;
        this.pic = pic;
        this.isOn = isOn;
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPic() {
        return pic;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

}
