/*
 * Holds one point of a natural-light curve. Either it is built with six values at once, or it is
 * built empty and filled through setters. No field is computed from another.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * One hourly point of a natural-light curve: colour, brightness, colour temperature and hour.
 */
public class NaturalPointBean implements Serializable {

    private int color;
    private int br;
    private int position;
    /**
     * Kept beside cctValue. Neither is computed from the other here.
     */
    private int cct;
    private int cctValue;
    private int time;
    private int meshAddress;

    /**
     * Leaves every field at 0, ready for the setters.
     */
    public NaturalPointBean() {
    }

    /**
     * Sets every field except meshAddress, which stays 0 until setMeshAddress. E.g. new
     * NaturalPointBean(c, 80, 3, t, v, 6) gives time 6, br 80 and mesh address 0.
     */
    public NaturalPointBean(int color, int br, int position, int cct, int cctValue, int time) {
        this.color = color;
        this.br = br;
        this.position = position;
        this.cct = cct;
        this.cctValue = cctValue;
        this.time = time;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getBr() {
        return br;
    }

    public void setBr(int br) {
        this.br = br;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCct() {
        return cct;
    }

    public void setCct(int cct) {
        this.cct = cct;
    }

    public int getCctValue() {
        return cctValue;
    }

    public void setCctValue(int cctValue) {
        this.cctValue = cctValue;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }
}
