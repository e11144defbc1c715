/*
 * Holds one scene of a network. Setters store values unchecked, and no field is derived from
 * another.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * A scene of a network: its mesh scene address, name and icon.
 */
public class SceneBean implements Serializable {

    private int id;
    private String name;
    /**
     * The scene's address in the mesh, separate from id.
     */
    private int sceneAddress;
    private String netName;
    /**
     * The icon index, reached through the snake-case accessors getPic_id and setPic_id.
     */
    private int pic_id;
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSceneAddress() {
        return sceneAddress;
    }

    public void setSceneAddress(int sceneAddress) {
        this.sceneAddress = sceneAddress;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public int getPic_id() {
        return pic_id;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
