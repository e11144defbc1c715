/*
 * A dialog anchored to the bottom of the screen, with a 0–255 SeekBar starting at ctw and a label
 * that tracks its progress. type picks the caption: 0 is white with the layout's own bar; 1, 2 and
 * 3 are red, green and blue, each with a matching progress drawable. There are no buttons or
 * callbacks; the caller reads getBrValue, which needs onCreate to have created the SeekBar.
 */
package com.lorralix.easythings.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorralix.easyhome.ble.R;

public class WhiteDialog extends Dialog {

    Context mContext;
    private SeekBar  seekBar;
    /**
     * The starting value for the bar and the label.
     */
    int   ctw;
    private TextView attr;
    private TextView value;
    /**
     * 0 (white) when the two-argument constructor is used.
     */
    int     type = 0;

    public WhiteDialog(Context context, int ctw) {
        super(context, R.style.time);
        mContext = context;
        this.ctw = ctw;

    }
    public WhiteDialog(Context context, int ctw,int type) {
        super(context, R.style.time);
        mContext = context;
        this.ctw=ctw;
        this.type=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_br);
        setCanceledOnTouchOutside(true);
        attr = (TextView) findViewById(R.id.tv_attr);
        seekBar = (SeekBar) findViewById(R.id.sb_br);
        Drawable drawable;
        // A type outside 0–3 leaves the caption unset and keeps the default bar.
        switch (type){
            case 0:
                attr.setText(R.string.white);
                break;
            case 1:
                attr.setText(R.string.red);
                drawable = mContext.getResources().getDrawable(R.drawable.seekbar_r);
                // The replacement drawable is given the old one's bounds, so it takes up the same
                // area.
                drawable.setBounds(seekBar.getProgressDrawable().getBounds());
                seekBar.setProgressDrawable(drawable);

                break;
            case 2:
                attr.setText(R.string.green);
                drawable = mContext.getResources().getDrawable(R.drawable.seekbar_g);
                drawable.setBounds(seekBar.getProgressDrawable().getBounds());
                seekBar.setProgressDrawable(drawable);
                break;
            case 3:
                attr.setText(R.string.blue);
                drawable = mContext.getResources().getDrawable(R.drawable.seekbar_b);
                drawable.setBounds(seekBar.getProgressDrawable().getBounds());
                seekBar.setProgressDrawable(drawable);
                break;
        }

        value = (TextView) findViewById(R.id.brValue);
        value.setText(ctw + "");
        // setMax must come before setProgress; otherwise progress would be clamped to the default
        // maximum of 100.
        seekBar.setMax(255);
        seekBar.setProgress(ctw);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                value.setText(progress + "");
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
     * Returns the live progress at the time of the call; the SeekBar exists only after onCreate.
     */
    public int getBrValue() {
        return seekBar.getProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ButterKnife.bind(this);
    }
}
