/*
 * Keeps a year, a 0-based month and a day between shows of a bottom-docked DatePicker. ButterKnife
 * binds the views in onCreate, onStart loads the kept date into the picker each time the dialog is
 * shown, and the done click copies the picker's date back before either button dismisses. Because
 * getMonth adds one, a caller that feeds the getters back into a new dialog must pass getMonth() -
 * 1.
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
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;

/**
 * Bottom-docked date picker. Done keeps the picked date, cancel keeps the previous one; the caller
 * reads getYear, getMonth and getDay when it closes.
 */
public class DateDialog extends Dialog {

    @BindView(R.id.cancel)
    TextView   mCancel;
    @BindView(R.id.done)
    TextView   mDone;
    @BindView(R.id.date)
    DatePicker mDate;
    int year;
    /** 0-based, as DatePicker counts months. */
    int month;
    int day;

    public DateDialog(Context context, int year, int month, int day) {
        super(context, R.style.time);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_date);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, because the bound views are looked up in the content just
        // set; onStart relies on mDate being bound here.
        ButterKnife.bind(this);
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
        // The dialog is reused, so each show starts from the date last kept.
        mDate.updateDate(year, month, day);
    }

    @OnClick({R.id.cancel, R.id.done})
    public void onViewClicked(View view) {
        // Touching outside also closes the dialog without this copy, just like cancel.
        if (view.getId() == R.id.done) {
            year = mDate.getYear();
            month = mDate.getMonth();
            day = mDate.getDayOfMonth();
        }
        dismiss();
    }

    public int getYear() {
        return year;
    }

    /** 1-based month, January is 1. */
    public int getMonth() {
        return month + 1;
    }

    public int getDay() {
        return day;
    }
}
