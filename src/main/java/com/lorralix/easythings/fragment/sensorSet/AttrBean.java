package com.lorralix.easythings.fragment.sensorSet;

import android.content.Context;

import com.lorralix.easythings.utils.PreferenceUtils;

import java.io.Serializable;

/**
 * One microwave motion sensor attribute (attr 0 to 14, the index into R.array.sensorAttrs): the
 * codes it is read and written with, its editable range and the chosen new value (-1 for none).
 */
public class AttrBean implements Serializable {

    /**
     * Read and write code of each attribute, one per attr. The working mode (attr 10) is read
     * with 0x30, as DeviceControlFragment does.
     */
    public static final int[] setCodeArray = {0x26, 0x27, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x2D,
            0x2E, 0x2F, 0x30, 0x31, 0x32, 0x33, 0x34};
    public static final int[] getCodeArray = setCodeArray;

    /**
     * Range of the attributes edited as a number (0, 3, 5, 11 and 13), by attr; the ranges follow
     * what AttrUtils shows as a valid value.
     */
    private static final int[] MIN = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 0, -100, 1};
    private static final int[] MAX = {255, 1, 1, 1000, 65535, 1000, 100, 65535, 100, 100, 1, 65535,
            1, 100, 100};

    private String name;
    private int attr;
    private int setCode;
    private int getCode;
    private int currentValue = -1;
    private int newValue = -1;

    public AttrBean(String name, int attr, int setCode, int getCode) {
        this.name = name;
        this.attr = attr;
        this.setCode = setCode;
        this.getCode = getCode;
    }

    public String getName() {
        return name;
    }

    public int getAttr() {
        return attr;
    }

    public int getSetCode() {
        return setCode;
    }

    public int getGetCode() {
        return getCode;
    }

    public int getMin() {
        return MIN[attr];
    }

    public int getMax() {
        return MAX[attr];
    }

    /**
     * No attribute has a factory default here, so the reset button stays hidden.
     */
    public int getDefault() {
        return -1;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public int getNewValue() {
        return newValue;
    }

    public void setNewValue(int newValue) {
        this.newValue = newValue;
    }

    /**
     * The value chosen last for this attribute, or -1.
     */
    public int getSavedNewValue(Context context) {
        return PreferenceUtils.getInt(context, "sensor_attr_" + attr, -1);
    }

    public void saveNewValue(Context context, int value) {
        PreferenceUtils.putInt(context, "sensor_attr_" + attr, value);
    }
}
