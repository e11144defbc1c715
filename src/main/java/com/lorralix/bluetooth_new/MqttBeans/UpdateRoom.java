/*
 * Holds an update-room message: uri starts as "update_room" and update_room, null until set,
 * carries the room's new values.
 */
package com.lorralix.bluetooth_new.MqttBeans;

public class UpdateRoom {

	/**
	 * uri : update_room
	 * update_room : {"room_id" : 4,"name" : "客廳","default_image" : 3,"is_on" : false}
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

	/**
	 * Each field is a primitive, so one left unset reads as 0 or false rather than missing;
	 * room_id names the room, default_image is an integer, and is_on is the on flag, read through
	 * isIs_on.
	 */
	public static class UpdateRoomBean {
		private int room_id;
		private String name;
		private int default_image;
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
