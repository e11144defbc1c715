/*
 * Holds a delete-scene message: uri starts as "delete_scene" and the nested DeleteSceneBean
 * carries the integer scene_id, which reads as 0 until setScene_id is called; delete_scene itself
 * is null until set.
 */
package com.lorralix.bluetooth_new.MqttBeans;

public class DeleteScene {

	private String uri = "delete_scene";
	private DeleteSceneBean delete_scene;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public DeleteSceneBean getDelete_scene() {
		return delete_scene;
	}

	public void setDelete_scene(DeleteSceneBean delete_scene) {
		this.delete_scene = delete_scene;
	}

	public static class DeleteSceneBean{
		private int scene_id;

		public int getScene_id() {
			return scene_id;
		}

		public void setScene_id(int scene_id) {
			this.scene_id = scene_id;
		}
	}
}
