package com.lorralix.easythings.view;

/**
 * Reports the colour picked on ColorPickerView and ColorPickerView2 as HSV arrays.
 */
public interface ColorPickHSVCallback {
    /** Called on every move of the pointer. */
    void onChangeColor(float[] hsv);

    /** Called when the finger lifts; sendHSV holds the last values passed to onChangeColor. */
    void onStopChangeColor(float[] hsv, float[] sendHSV);
}
