/*
 * Scene version of the room message: the eventMessage tag selects get, delete or update, and an
 * optional list of SceneBean entries travels as the payload.
 */
package com.lorralix.bluetooth_new.events;

import com.lorralix.bluetooth_new.bean.SceneBean;

import java.util.List;

public class AppScenesEvent extends BaseEvent {

    public static final String APP_GET_SCENES = "app get scenes from gateway";

    public static final String APP_SCENE_DELETE = "app delete scene";

    public static final String APP_SCENE_UPDATE = "app update scene";


    private List<SceneBean> sceneBeanList;

    public List<SceneBean> getsceneBeanList() {
        return sceneBeanList;
    }

    public void setsceneBeanList(List<SceneBean> sceneBeanList) {
        this.sceneBeanList = sceneBeanList;
    }

    public AppScenesEvent(String message) {
        this.eventMessage = message;
    }

    /**
     * Defaults to APP_GET_SCENES with a null list.
     */
    public AppScenesEvent() {
        this.eventMessage = APP_GET_SCENES;
    }

    /**
     * A list passed without a message is always tagged APP_GET_SCENES.
     */
    public AppScenesEvent(List<SceneBean> roomBeanList) {
        this.eventMessage = APP_GET_SCENES;
        this.sceneBeanList = roomBeanList;
    }

    public AppScenesEvent(String message, List<SceneBean> roomBeanList) {
        this.eventMessage = message;
        this.sceneBeanList = roomBeanList;
    }
}
