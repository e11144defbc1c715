/*
 * Carries one timed step of a dynamic in plain fields with unchecked setters. Its only logic is
 * compareTo, which orders steps by the time field alone, so a list of steps can be sorted into the
 * day's order.
 */
package com.lorralix.easythings.bean;

import java.io.Serializable;

/**
 * One step of a dynamic: time of day (time = hour * 60 + min), colour, brightness, white and
 * duration.
 */
public class DynamicActionBean implements Serializable, Comparable<DynamicActionBean> {

    private int meshAddress;
    /**
     * Never computed here from hour and min. Callers must set it as hour * 60 + min themselves,
     * e.g. 7:30 gives 450 and 18:05 gives 1085, or sorting will disagree with the hour and minute
     * shown.
     */
    private int time;
    private int hour;
    private int min;
    /**
     * The r, g, b, br and ctw values are stored as given, with no range enforced.
     */
    private int r;
    private int g;
    private int b;
    private int br;
    private int ctw;
    private int duration;
    /**
     * Starts false, so a new step is disabled until setEnable(true).
     */
    private boolean enable;

    public int getMeshAddress() {
        return meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getBr() {
        return br;
    }

    public void setBr(int br) {
        this.br = br;
    }

    public int getCtw() {
        return ctw;
    }

    public void setCtw(int ctw) {
        this.ctw = ctw;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Steps sort by time of day.
     */
    @Override
    public int compareTo(DynamicActionBean o) {
        // Integer.compare gives the sign without subtracting. Two steps at the same minute compare
        // as 0, and a stable sort such as Collections.sort keeps them in their existing order.
        return Integer.compare(time, o.time);
    }
}
