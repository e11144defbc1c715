/*
 * Scene update event. The one-argument constructor leaves sceneBean null, which suits an
 * all-scenes refresh. The two-argument form attaches a single SceneBean.
 */
package com.lorralix.bluetooth_new.events;

import com.lorralix.bluetooth_new.bean.SceneBean;

public class SceneEvent extends BaseEvent {

    public static final String SCENE_UPDATE_ALL = "update all scenes";

    public static final String SCENE_UPDATE_SCENE = "update a scene";

    private SceneBean sceneBean;

    public SceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public SceneEvent(String message) {
        this.eventMessage = message;
    }

    public SceneEvent(String message, SceneBean sceneBean) {
        this.eventMessage = message;
        this.sceneBean = sceneBean;
    }
}
