package com.lorralix.easythings.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

/**
 * A timer of a light or a room: when (once by date or weekly), what (on, off or a scene) and the
 * timer slot it holds on the device. A room timer keeps each device's slot in
 * deviceAddr_timerAddrMap.
 */
public class TimerBean implements Serializable, Comparable<TimerBean> {

    private int id;
    private String name;
    private String netName;
    private int timerAddress;
    private int targetAddress;
    private int sceneAddress;
    private DeviceBean light;
    private RoomBean roomBean;
    private SceneBean scene;
    private boolean roomTime;
    private boolean enable;
    private int type;
    private int action;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    private String weeks = "";
    public HashMap<Integer, Integer> deviceAddr_timerAddrMap;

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

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public int getTimerAddress() {
        return timerAddress;
    }

    public void setTimerAddress(int timerAddress) {
        this.timerAddress = timerAddress;
    }

    public int getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(int targetAddress) {
        this.targetAddress = targetAddress;
    }

    public int getSceneAddress() {
        return sceneAddress;
    }

    public void setSceneAddress(int sceneAddress) {
        this.sceneAddress = sceneAddress;
    }

    public DeviceBean getLight() {
        return light;
    }

    public void setLight(DeviceBean light) {
        this.light = light;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public SceneBean getScene() {
        return scene;
    }

    public void setScene(SceneBean scene) {
        this.scene = scene;
    }

    public boolean isRoomTime() {
        return roomTime;
    }

    public void setRoomTime(boolean roomTime) {
        this.roomTime = roomTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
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

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    /**
     * The target of a light timer is the light, so its address is the target address.
     */
    public int getLightAddress() {
        return targetAddress;
    }

    public void setLightAddress(int lightAddress) {
        this.targetAddress = lightAddress;
    }

    public HashMap<Integer, Integer> getDeviceAddr_timerAddrMap() {
        return deviceAddr_timerAddrMap;
    }

    /**
     * Two timers are equal when their settings are; the device and timer slot they sit in are
     * left out, so the same timer held by each device of a room compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimerBean)) return false;
        TimerBean t = (TimerBean) o;
        return enable == t.enable && type == t.type && action == t.action && year == t.year
                && month == t.month && day == t.day && hour == t.hour && min == t.min
                && sceneAddress == t.sceneAddress && Objects.equals(weeks, t.weeks);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enable, type, action, year, month, day, hour, min, sceneAddress, weeks);
    }

    /**
     * Timers sort by time of day.
     */
    @Override
    public int compareTo(TimerBean o) {
        return Integer.compare(hour * 60 + min, o.hour * 60 + o.min);
    }
}
