/*
 * Models a delete-room request: a uri preset to "delete_room" and a nested bean carrying the
 * numeric room_id. The field names match the keys in the sample JSON above, so the nested object
 * sits under the delete_room key.
 */
package com.lorralix.easythings.MqttBeans;

public class DeleteRoom {
    /**
     * delete_room : {"room_id":3}
     * uri : delete_room
     */

    private String uri = "delete_room";
    /**
     * Null until setDelete_room is called; room_id inside defaults to 0 when never set.
     */
    private DeleteRoomBean delete_room;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public DeleteRoomBean getDelete_room() {
        return delete_room;
    }

    public void setDelete_room(DeleteRoomBean delete_room) {
        this.delete_room = delete_room;
    }

    public static class DeleteRoomBean {
        /**
         * room_id : 3
         */

        private int room_id;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }
    }
}
