/*
 * Holds a delete-room message: uri starts as "delete_room" and the nested DeleteRoomBean carries
 * the integer room_id, which reads as 0 until setRoom_id is called.
 */
package com.lorralix.bluetooth_new.MqttBeans;

public class DeleteRoom {

	private String uri = "delete_room";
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
		private int room_id;

		public int getRoom_id() {
			return room_id;
		}

		public void setRoom_id(int room_id) {
			this.room_id = room_id;
		}
	}


}
