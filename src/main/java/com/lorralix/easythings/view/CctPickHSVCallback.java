package com.lorralix.easythings.view;

/**
 * Reports the colour temperature picked on CctPickerView2: its display colour and its value
 * 0 (cold) to 100 (warm), the value the lights are sent.
 */
public interface CctPickHSVCallback {
    /** Called on every move of the pointer. */
    void onChangeColor(int color, int cct);

    /** Called when the finger lifts. */
    void onStopChangeColor(int color, int cct);
}
