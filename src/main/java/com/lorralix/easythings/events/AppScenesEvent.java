/*
 * Scene counterpart of the room list event: holds an action name and an optional list of SceneBean
 * entries, stored as passed. Constructors without a message default to APP_GET_SCENES.
 */
package com.lorralix.easythings.events;

import com.lorralix.easythings.bean.SceneBean;

import java.util.List;

public class AppScenesEvent extends BaseEvent  {


    private List<SceneBean> sceneBeanList;

    /**
     * The accessor names use a lowercase s after get and set, so callers must write
     * getsceneBeanList and setsceneBeanList.
     */
    public List<SceneBean> getsceneBeanList() {
        return sceneBeanList;
    }

    public void setsceneBeanList(List<SceneBean> sceneBeanList) {
        this.sceneBeanList = sceneBeanList;
    }

    public AppScenesEvent(String  message) {
        this.eventMessage=message;
    }

    public AppScenesEvent() {
        this.eventMessage=APP_GET_SCENES;
    }

    public AppScenesEvent(List<SceneBean> sceneBeanList) {
        this.eventMessage=APP_GET_SCENES;
        this.sceneBeanList=sceneBeanList;
    }
    public AppScenesEvent(String  message, List<SceneBean> sceneBeanList) {
        this.eventMessage=message;
        this.sceneBeanList=sceneBeanList;
    }

    public static final String APP_GET_SCENES="app get scenes from gateway";
     public static final String APP_SCENE_UPDATE="app update scene";
     public static final String APP_SCENE_DELETE="app delete scene";
 }
