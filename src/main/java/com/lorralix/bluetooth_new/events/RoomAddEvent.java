/*
 * Carries one RoomBean together with a tag saying whether the room was added, edited or deleted.
 */
package com.lorralix.bluetooth_new.events;

import com.lorralix.bluetooth_new.bean.RoomBean;

public class RoomAddEvent extends BaseEvent {

    public static final String ROOM_ADD = "add room";

    public static final String ROOM_EDIT = "edit room";

    public static final String ROOM_DELETE = "delete room";


    /**
     * Holds the caller's reference, so later changes to that RoomBean are seen through
     * getRoomBean.
     */
    RoomBean mRoomBean;

    public RoomAddEvent(String message, RoomBean roomBean){

        this.eventMessage = message;

        this.mRoomBean = roomBean;

    }

    public RoomBean getRoomBean() {
        return mRoomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        mRoomBean = roomBean;
    }

}
