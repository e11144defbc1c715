/*
 * Hosts a ColorPickerView2 in a bottom-docked dialog, starts it at the given colour and keeps the
 * latest pick in the color field through the picker's ColorPickHSVCallback. Nothing is reported
 * outward while the picker moves.
 */
package com.lorralix.easythings.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorralix.easyhome.ble.R;

/**
 * Bottom-docked dialog with the colour wheel. The caller reads getColor when it closes.
 */
public class ColorDialog extends Dialog {

    Context mContext;
    /**
     * Overwritten on every move and on release; there is no cancel button, so however the dialog
     * closes, the last pick is kept.
     */
    int     color;

    public ColorDialog(Context context, int color) {
        super(context, R.style.time);
        mContext = context;
        this.color = color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color);
        setCanceledOnTouchOutside(true);
        ColorPickerView2 colorPicker = (ColorPickerView2) findViewById(R.id.color_picker);
        colorPicker.initView(color);
        colorPicker.setColorCallback(new ColorPickHSVCallback() {
            @Override
            public void onChangeColor(float[] hsv) {
                // HSVToColor returns an opaque colour, so any alpha in the starting colour is lost
                // once the user touches the picker.
                color = Color.HSVToColor(hsv);
            }

            @Override
            public void onStopChangeColor(float[] hsv, float[] sendHSV) {
                // sendHSV is ignored; the dialog keeps the displayed colour.
                color = Color.HSVToColor(hsv);
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
    }

    /** The colour given, or the last one picked. */
    public int getColor() {
        return color;
    }
}
