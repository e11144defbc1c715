/*
 * Carries a room id and its on or off state, tagged by a message that defaults to
 * GATEWAY_ROOM_SWITCH.
 */
package com.lorralix.easythings.events;

public class GatewayToAppRoomsEvent extends BaseEvent  {

    public GatewayToAppRoomsEvent(int roomId, boolean isOn) {
       // Delegates so both constructors fill the same three fields; for example (3, true) yields
       // message "gateway room_switch", roomId 3 and isOn true.
       this(GATEWAY_ROOM_SWITCH,roomId,isOn);
    }
  public GatewayToAppRoomsEvent(String  message, int roomId, boolean isOn) {
       this.eventMessage=message;
       this.roomId=roomId;
       this.isOn=isOn;
    }
    public static final String GATEWAY_ROOM_SWITCH="gateway room_switch";

    boolean isOn;
    int roomId ;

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
