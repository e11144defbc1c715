/*
 * A dialog asking for a number whose range depends on the data code: 53 and 54 accept 0–100, 55 to
 * 57 accept 0–255, and 58 shows three fields for red, green and blue, each 0–255. onCreate finds
 * the views, sets the title and hint from data, and wires cancel and done. done closes the dialog,
 * then reports to the ValueListener with getValue for accepted input or valueOutRange otherwise.
 * Any other code keeps the single field with no hint, and done reports nothing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorralix.easyhome.ble.R;

public class ValueDialog extends Dialog {

    Context mContext;

    private  TextView     title;
    private  TextView     value;
    private  TextView     value1;
    private  TextView     value2;
    private  TextView     value3;
    private  TextView     cancel;
    private  TextView     done;
    private  LinearLayout valueRgb;
    ValueListener valueListener;
    /**
     * Chooses the title, hint and validation rule; fixed at construction.
     */
    int           data;

    public ValueDialog(Context context, int data) {
        super(context, R.style.time);
        mContext = context;
        this.data = data;
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_value);
        setCanceledOnTouchOutside(true);
        title = (TextView) findViewById(R.id.dialog_title);
        value = (TextView) findViewById(R.id.value);
        value1 = (TextView) findViewById(R.id.red);
        value2 = (TextView) findViewById(R.id.green);
        value3 = (TextView) findViewById(R.id.blue);
        cancel = (TextView) findViewById(R.id.cancel);
        done = (TextView) findViewById(R.id.done);
        valueRgb = (LinearLayout) findViewById(R.id.valueRgb);
        // title string resource is picked by offsetting a base resource id with the data code
        title.setText(data + R.string.mechanical_energy_switch_action_mode_00);
        switch (data) {
            case 53:
                value.setHint(R.string.range_0_100);
                break;
            case 54:
                value.setHint(R.string.range_0_100);
                break;
            case 55:
            case 56:
            case 57:
                value.setHint(R.string.range_0_255);
                break;
            case 58:
                // Code 58 swaps the single field for the red, green and blue row.
                valueRgb.setVisibility(View.VISIBLE);
                value.setVisibility(View.GONE);
                break;
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A transparent window background, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before validation, so rejected input closes it too. Without
                // a listener, nothing is reported.
                dismiss();
                if (valueListener == null) {
                    return;
                }
                switch (data) {
                    case 53:
                    case 54:
                        String s = value.getText().toString().trim();
                        if (s.isEmpty()) {
                            valueListener.valueOutRange();
                            return;
                        }
                        // The length check rejects four or more characters, such as "1000", before
                        // parsing. "250" passes this check but then fails the limit of 100.
                        if (s.length() > 3) {
                            valueListener.valueOutRange();
                        } else {
                            int i = Integer.parseInt(s);
                            if (i > 100) {
                                valueListener.valueOutRange();
                            } else {
                                // Single values arrive as r, with g and b set to 0.
                                valueListener.getValue(i, 0, 0);
                            }
                        }
                        break;
                    case 55:
                    case 56:
                    case 57:
                        // s is the variable declared in the 53/54 branch; all switch cases share
                        // one scope.
                        s = value.getText().toString().trim();
                        if (s.isEmpty()) {
                            valueListener.valueOutRange();
                            return;
                        }
                        if (s.length() > 3) {
                            valueListener.valueOutRange();
                        } else {
                            int i = Integer.parseInt(s);
                            if (i > 255) {
                                valueListener.valueOutRange();
                            } else {
                                valueListener.getValue(i, 0, 0);
                            }
                        }

                        break;
                    case 58:
                        String r = value1.getText().toString().trim();
                        String g = value2.getText().toString().trim();
                        String b = value3.getText().toString().trim();
                        // If any channel is empty, all three are rejected.
                        if (r.isEmpty() || g.isEmpty() || b.isEmpty()) {
                            valueListener.valueOutRange();
                            return;
                        }
                        if (r.length() > 3 || g.length() > 3 || b.length() > 3) {
                            valueListener.valueOutRange();
                        } else {
                            int red = Integer.parseInt(r);
                            int green = Integer.parseInt(g);
                            int blue = Integer.parseInt(b);
                            // For example, 255, 128, 0 is sent as is, while 256 in any channel
                            // gives valueOutRange.
                            if (red > 255 || green > 255 || blue > 255) {
                                valueListener.valueOutRange();
                            } else {
                                valueListener.getValue(red, green, blue);
                            }
                        }
                        break;
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        ButterKnife.bind(this);
    }

    /**
     * getValue receives (red, green, blue) for code 58, or (value, 0, 0) for the other codes.
     * valueOutRange covers empty, over-long and over-limit input.
     */
    public interface ValueListener {
        void getValue(int r, int g, int b);

        void valueOutRange();
    }
}
