/*
 * Keeps an hour and a minute between shows of a bottom-docked TimePicker in 24-hour mode. onCreate
 * finds the views and wires the buttons, onStart copies the kept time into the picker on each
 * show, and done copies the picker's time back before dismissing, so the getters reflect only
 * confirmed picks.
 */
package com.lorralix.easythings.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lorralix.easyhome.ble.R;

/**
 * Bottom-docked 24-hour time picker. Done keeps the picked time, cancel keeps the previous one;
 * the caller reads getHour and getMin when it closes.
 */
public class TimerDialog extends Dialog {

    private TimePicker timePicker;
    int hour;
    /**
     * The hour is 0–23, as TimePicker reports it.
     */
    int min;

    public TimerDialog(Context context, int hour, int min) {
        super(context, R.style.time);
        this.hour = hour;
        this.min = min;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_timer);
        // Touching outside closes the dialog without going through done, so the kept time stays as
        // it was.
        setCanceledOnTouchOutside(true);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        // Set before onStart writes the time, so hour 13 shows as 13 rather than as 1 PM.
        timePicker.setIs24HourView(true);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView done = (TextView) findViewById(R.id.done);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TimePicker.getHour and getMinute need API level 23. Both are read before
                // dismiss, so the fields are already current when a dismiss listener asks for
                // them.
                hour = timePicker.getHour();
                min = timePicker.getMinute();
                dismiss();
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

    @Override
    protected void onStart() {
        super.onStart();
        // The dialog is reused, so each show starts from the time last kept.
        timePicker.setHour(hour);
        timePicker.setMinute(min);
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }
}
