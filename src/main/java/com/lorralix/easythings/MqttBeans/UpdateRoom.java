/*
 * Models an update-room request: the uri is preset to "update_room" and a nested bean carries
 * room_id, name, default_image and is_on. The sample JSON above shows only name and default_image.
 * The other fields keep their defaults of 0 and false unless they are set.
 */
package com.lorralix.easythings.MqttBeans;

public class UpdateRoom {
    /**
     * update_room : {"name":"kt","default_image":1}
     * uri : update_room
     */

    private String uri = "update_room";
    private UpdateRoomBean update_room;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public UpdateRoomBean getUpdate_room() {
        return update_room;
    }

    public void setUpdate_room(UpdateRoomBean update_room) {
        this.update_room = update_room;
    }

    public static class UpdateRoomBean {
        /**
         * name : kt
         * default_image : 1
         */

        private int room_id;
        private String name;
        private int default_image;
        /**
         * The getter for is_on is named isIs_on because the boolean "is" prefix is added to the
         * field name as it stands.
         */
        private boolean is_on;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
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
}
