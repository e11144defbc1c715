/*
 * Holds one colour mode: an id, a name, five colour slots, two mesh addresses, the owning network
 * name and three flags. Every getter and setter is plain, with no checks. So a slot set back to
 * opaque black reads as empty again under the rule on color1.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * A saved five-colour run mode of one device, kept by network name in colormode_table.
 */
public class ColorModeBean implements Serializable {

    /**
     * Defaults to 0 until setId is called.
     */
    private int id;
    private String name;
    /** Opaque black (0xFF000000) marks an empty slot; a new mode starts with all five empty. */
    private int color1 = 0xFF000000;
    /**
     * Slots two to five use the same empty default as color1: alpha 0xFF with red, green and blue
     * all zero.
     */
    private int color2 = 0xFF000000;
    private int color3 = 0xFF000000;
    private int color4 = 0xFF000000;
    private int color5 = 0xFF000000;
    /**
     * Kept apart from meshAddress. Nothing in this class ties the two addresses together, so each
     * has to be set on its own.
     */
    private int colorMeshAddress;
    private int meshAddress;
    /**
     * The network name the mode is filed under, so modes of different networks are told apart by
     * this value.
     */
    private String netName;
    /**
     * The light, active and selected flags all start false and change only through their setters.
     */
    private boolean light;
    private boolean active;
    private boolean selected;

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

    public int getColor1() {
        return color1;
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public int getColor2() {
        return color2;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public int getColor3() {
        return color3;
    }

    public void setColor3(int color3) {
        this.color3 = color3;
    }

    public int getColor4() {
        return color4;
    }

    public void setColor4(int color4) {
        this.color4 = color4;
    }

    public int getColor5() {
        return color5;
    }

    public void setColor5(int color5) {
        this.color5 = color5;
    }

    public int getColorMeshAddress() {
        return colorMeshAddress;
    }

    public void setColorMeshAddress(int colorMeshAddress) {
        this.colorMeshAddress = colorMeshAddress;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
