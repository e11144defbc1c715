/*
 * Shows a 0–100 slider in a bottom-docked dialog, starting at the value passed to the constructor,
 * and echoes each change in a label with the suffix from unit(). onCreate reads the overridable
 * label() and unit() hooks, which is how CctDialog reuses the same layout. Nothing is reported
 * while the slider moves; the caller reads the result from the SeekBar through getBrValue.
 */
package com.lorralix.easythings.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorralix.easyhome.ble.R;

/**
 * Bottom-docked dialog with a 0–100 brightness slider. The caller reads getBrValue when it closes.
 */
public class BrDialog extends Dialog {

    Context mContext;
    /**
     * The starting value only; it is not updated as the slider moves.
     */
    int br;
    private SeekBar  seekBar;
    private TextView value;

    public BrDialog(Context context, int br) {
        super(context, R.style.time);
        mContext = context;
        this.br = br;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_br);
        setCanceledOnTouchOutside(true);
        TextView attr = (TextView) findViewById(R.id.tv_attr);
        attr.setText(label());
        seekBar = (SeekBar) findViewById(R.id.sb_br);
        value = (TextView) findViewById(R.id.brValue);
        value.setText(br + unit());
        seekBar.setMax(100);
        // SeekBar clamps progress to 0–100. A start of 150 therefore puts the slider at 100, while
        // the label set above still reads "150%".
        seekBar.setProgress(br);
        // The listener is attached after the initial progress, so it does not fire for it; after
        // that it relabels on every change, whether from touch or from code.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value.setText(progress + unit());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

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

    /**
     * Reads the slider, so it is only valid after onCreate; the result is between 0 and 100.
     */
    public int getBrValue() {
        return seekBar.getProgress();
    }

    /** The slider's name; CctDialog shows the colour temperature instead. */
    protected int label() {
        return R.string.brightness;
    }

    /** Shown after the value. */
    protected String unit() {
        return "%";
    }
}
