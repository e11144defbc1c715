package com.lorralix.easythings.MqttBeans;

/**
 * Message body for the update_scene command. uri starts as the command name.
 */
public class UpdateScene {

    private String uri = "update_scene";
    private UpdateSceneBean update_scene;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public UpdateSceneBean getUpdate_scene() {
        return update_scene;
    }

    public void setUpdate_scene(UpdateSceneBean update_scene) {
        this.update_scene = update_scene;
    }

    /**
     * The scene, named by its scene address, with its new name and image.
     */
    public static class UpdateSceneBean {
        private int scene_id;
        private String name;
        private int default_image;

        public int getScene_id() {
            return scene_id;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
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
    }
}
