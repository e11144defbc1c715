/*
 * Pairs a single RoomBean with an action message; ROOM_ADD, ROOM_EDIT and ROOM_DELETE are the
 * predefined messages, and the constructor requires both values because no default message exists.
 */
package com.lorralix.easythings.events;

import com.lorralix.easythings.bean.RoomBean;

public class RoomAddEvent extends BaseEvent  {

    RoomBean mRoomBean;

    public RoomAddEvent(String eventMessage, RoomBean roomBean) {
        this.eventMessage = eventMessage;
        mRoomBean = roomBean;
    }

    public RoomBean getRoomBean() {
        return mRoomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        mRoomBean = roomBean;
    }
    public static final String ROOM_ADD="add room";
    public static final String ROOM_EDIT="edit room";
    public static final String ROOM_DELETE="delete room";
}
