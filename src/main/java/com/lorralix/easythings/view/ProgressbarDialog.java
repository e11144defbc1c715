package com.lorralix.easythings.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.lorralix.easyhome.ble.R;

/**
 * Centred spinning progress indicator shown while the app waits for the lights.
 */
public class ProgressbarDialog extends Dialog {

    public ProgressbarDialog(Context context) {
        super(context, R.style.time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progressbar);
        // Back still closes it; a stray tap does not.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
