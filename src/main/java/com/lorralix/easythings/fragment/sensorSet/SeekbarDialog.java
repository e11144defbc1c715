/*
 * Dialog with a seek bar for choosing an integer between min and max, showing the value with a
 * unit beside it. Range, title, current value and the default text view come from BaseDialog;
 * these constructors add the default and, optionally, the unit, which is otherwise a percent sign.
 * The listener keeps currentValue in step with the bar, and getValue reads it.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorralix.easyhome.ble.R;

public class SeekbarDialog extends BaseDialog {

    SeekBar seekbar;
    TextView seekValue;


    String unit = "%";

    public SeekbarDialog(Context context, String tipTitle, int max, int min, int value, int defaultValue) {
        super(context, tipTitle, max, min, value);
        this.defaultValue = defaultValue;
        this.max = max;
        this.min = min;

    }


    public SeekbarDialog(Context context, String tipTitle, int max, int min, int value, int defaultValue, String unit) {
        super(context, tipTitle, max, min, value);
        this.defaultValue = defaultValue;
        this.unit = unit;
        this.max = max;
        this.min = min;


    }

    @Override
    public int getLayout() {
        return R.layout.dialog_seekbar;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        seekValue = findViewById(R.id.seekBarValue);
        seekbar = findViewById(R.id.seekBar);

        seekbar.setMax(max);
        seekbar.setMin(min);

        // -1 means there is no current value: the label stays as the layout set it and the bar
        // keeps its initial progress.
        if (currentValue != -1) {
            // Unit K shows tenths, so 35 displays as 3.5K. A stored 0 is raised to 1 first, so the
            // label shows 0.1K and the bar sits at 1 rather than zero.
            if ("K".equals(unit)) {
                if (currentValue == 0) {
                    currentValue = 1;
                }
                seekValue.setText(currentValue / 10.0f + unit);
            } else {
                seekValue.setText(currentValue + unit);
            }

            seekbar.setProgress(currentValue);
        }
        if (defaultValue == -1) {
            defaultTv.setVisibility(View.GONE);
        }

        // Set after setProgress, so the initial value does not reach this listener; every later
        // change, whether from the user or from code, updates currentValue.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentValue = progress;
                if ("K".equals(unit)) {
                    seekValue.setText(currentValue / 10.0f + unit);
                } else {
                    seekValue.setText(currentValue + unit);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    public int getValue() {
        return currentValue;
    }


}
