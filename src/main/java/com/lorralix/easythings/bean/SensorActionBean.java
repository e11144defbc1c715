/*
 * Describes one action a sensor trigger runs. The two-argument constructor sets only type and
 * name. Colour, brightness, white, duration and scene stay at 0 or null until their setters run.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * What a sensor trigger does: type (on, off, scene, ...), its colour, brightness, white, duration
 * and scene.
 */
public class SensorActionBean implements Serializable {

    private int type;
    private String name;
    /**
     * A free string held beside the int type. Nothing here derives one from the other.
     */
    private String action;
    /**
     * The red, green, blue, br and cctw values are stored as given, with no range enforced.
     */
    private int red;
    private int green;
    private int blue;
    private int br;
    private int cctw;
    private int duration;
    /**
     * The scene is held twice, as sceneId and as sceneBean. Setting one does not update the other.
     */
    private int sceneId;
    private SceneBean sceneBean;

    /**
     * Leaves type at 0 and name, action and sceneBean at null.
     */
    public SensorActionBean() {
    }

    /**
     * Sets only type and name. Every other field keeps its default.
     */
    public SensorActionBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getBr() {
        return br;
    }

    public void setBr(int br) {
        this.br = br;
    }

    public int getCctw() {
        return cctw;
    }

    public void setCctw(int cctw) {
        this.cctw = cctw;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public SceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }
}
