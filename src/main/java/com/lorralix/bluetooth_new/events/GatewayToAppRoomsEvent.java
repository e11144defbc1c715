/*
 * Reports a room switch coming from the gateway side, carrying the room id and whether the room is
 * on.
 */
package com.lorralix.bluetooth_new.events;

public class GatewayToAppRoomsEvent extends BaseEvent {

    public static final String GATEWAY_ROOM_SWITCH = "gateway room_switch";

    int roomId;

    boolean isOn;

    /**
     * Delegates with GATEWAY_ROOM_SWITCH as the message. The three-argument form lets a caller
     * pick another tag for the same id and state.
     */
    public GatewayToAppRoomsEvent(int roomId, boolean isOn) {

        this(GATEWAY_ROOM_SWITCH, roomId, isOn);

    }

    public GatewayToAppRoomsEvent(String message, int roomId, boolean isOn) {
        this.eventMessage = message;

        this.roomId = roomId;

        this.isOn = isOn;


    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
    }


}
