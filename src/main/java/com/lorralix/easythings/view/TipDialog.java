/*
 * Shows the text passed to the constructor in a titleless dialog with a transparent window
 * background; a touch outside does not close it.
 */
package com.lorralix.easythings.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorralix.easyhome.ble.R;

/**
 * Waiting dialog with a progress indicator and a line of text, closed by the caller when its
 * request ends.
 */
public class TipDialog extends Dialog {

    @BindView(R.id.tip)
    TextView tip;
    String   mText;

    public TipDialog(Context context, String text) {
        super(context, R.style.time);
        mText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Bound after setContentView so the tip view exists. onCreate runs only once per dialog,
        // so changing mText after the first show has no effect.
        ButterKnife.bind(this);
        tip.setText(mText);
    }
}
