/*
 * Models a delete-scene request: a uri preset to "delete_scene" plus a nested bean with an int
 * scene_id. Its shape follows the sample JSON in the class comment, and there is no logic beyond
 * getters and setters.
 */
package com.lorralix.easythings.MqttBeans;

public class DeleteScene {
    /**
     * delete_scene : {"scene_id":3}
     * uri : delete_scene
     */

    private String uri = "delete_scene";
    /**
     * Null until setDelete_scene is called; a bean whose scene_id is never set reports 0.
     */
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

    public static class DeleteSceneBean {
        /**
         * scene_id : 3
         */

        private int scene_id;

        public int getScene_id() {
            return scene_id;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
        }
    }
}
