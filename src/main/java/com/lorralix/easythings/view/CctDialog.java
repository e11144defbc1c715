package com.lorralix.easythings.view;

import android.content.Context;

import com.lorralix.easyhome.ble.R;

/**
 * Bottom-docked dialog with a colour-temperature slider, 0 (cold) to 100 (warm): BrDialog's slider
 * under another name and without the percent sign. The caller reads getBrValue when it closes.
 */
public class CctDialog extends BrDialog {

    public CctDialog(Context context, int cct) {
        super(context, cct);
    }

    @Override
    protected int label() {
        return R.string.color_temperature;
    }

    @Override
    protected String unit() {
        return "";
    }
}
