/*
 * Carries an action message and optionally one SceneBean; the one-argument constructor leaves
 * sceneBean null, so receivers must check for null before reading it.
 */
package com.lorralix.easythings.events;

import com.lorralix.easythings.bean.SceneBean;

public class SceneEvent extends BaseEvent  {

    private SceneBean sceneBean;

    public SceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public SceneEvent(String  message) {
        this.eventMessage=message;
    }

    public SceneEvent(String message, SceneBean sceneBean) {
        this.eventMessage=message;
        this.sceneBean=sceneBean;
    }

    public static final String SCENE_UPDATE_SCENE ="update a scene";
    public static final String SCENE_UPDATE_ALL ="update all scenes";
 }
