/*
 * Event object that carries a room action name in eventMessage, plus either a list of RoomBean
 * entries or the state of one room (name, pic, on flag, id). Which payload is filled depends on
 * the constructor used; the other stays at its default of null, 0 or false. The three string
 * constants are the predefined action names.
 */
package com.lorralix.easythings.events;

import com.lorralix.easythings.bean.RoomBean;

import java.util.List;

public class AppRoomsEvent extends BaseEvent  {

    /**
     * Set only by the five-argument constructor or the setters; the list constructors leave these
     * as null, 0 and false.
     */
    String name;
  int pic;
    boolean isOn;
    int roomId ;
    private List<RoomBean> roomBeanList;

    public List<RoomBean> getRoomBeanList() {
        return roomBeanList;
    }

    public void setRoomBeanList(List<RoomBean> roomBeanList) {
        this.roomBeanList = roomBeanList;
    }

    public AppRoomsEvent(String  message) {
        this.eventMessage=message;
    }

    /**
     * Defaults the action to APP_GET_ROOMS with no list, so getRoomBeanList returns null until a
     * list is set.
     */
    public AppRoomsEvent() {
        this.eventMessage=APP_GET_ROOMS;
    }

    public AppRoomsEvent(List<RoomBean> roomBeanList) {
        this.eventMessage=APP_GET_ROOMS;
        this.roomBeanList=roomBeanList;
    }
    public AppRoomsEvent(String  message, List<RoomBean> roomBeanList) {
        this.eventMessage=message;
        this.roomBeanList=roomBeanList;
    }
    public AppRoomsEvent(String  message, String name,int pic,boolean isOn,int roomId ) {
        this.eventMessage=message;
        this.name=name;
        this.pic=pic;
        this.isOn=isOn;
        this.roomId=roomId;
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

    public static final String APP_GET_ROOMS="app get rooms from gateway";
     public static final String APP_ROOM_UPDATE="app update room";
     public static final String APP_ROOM_DELETE="app delete room";
}
