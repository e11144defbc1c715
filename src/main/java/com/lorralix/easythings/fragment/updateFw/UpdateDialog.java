/*
 * Shows a firmware-update dialog with no title that the user cannot dismiss by tapping outside it.
 * It has a percentage label, a progress bar and a cancel button. The host shows it, then calls
 * setProgress while the update runs and setSuccess when it ends. Both methods touch views found in
 * onCreateView, so they only work after the view exists. Pressing cancel closes the dialog and
 * then tells the registered OnUpdateCancelListener, if there is one.
 */
package com.lorralix.easythings.fragment.updateFw;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorralix.easyhome.ble.R;

public class UpdateDialog extends DialogFragment {
    private TextView progressValue;
    private View emptyView;
    private TextView updating;
    private ProgressBar progressBar;
    private View lineView;
    private Button cancelBtn;
    /**
     * Optional. When it is null, the cancel button only closes the dialog.
     */
    OnUpdateCancelListener mOnDialogClickListener;
    public interface OnUpdateCancelListener {
        void onCancelClick();
    }

    public void setOnDialogClickListener(OnUpdateCancelListener listener) {
        mOnDialogClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title and both cancel flags are set before inflation. Back presses and outside taps
        // are ignored, so only the cancel button or the host can close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        final View view = inflater.inflate(R.layout.dialog_update, container);
        progressValue = view.findViewById(R.id.progressValue);
        updating = view.findViewById(R.id.updating);
        progressBar = view.findViewById(R.id.progress);
        lineView = view.findViewById(R.id.line);
        emptyView = view.findViewById(R.id.dialog_empty);
        cancelBtn = view.findViewById(R.id.dialog_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so any failure UI the listener
                // shows appears with the dialog already gone.
                UpdateDialog.this.dismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onCancelClick();
                }

            }
        });
        // A transparent window background lets the inflated layout define the visible shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    public void setProgress(int progress) {
        // Appends a percent sign to the raw value, so 42 becomes "42%". The value is not clamped.
        progressValue.setText(progress + "%");
    }

    /**
     * Forces the label to 100% whatever the last progress was. It then hides the bar, cancel
     * button and divider and shows the spacer, so a finished dialog cannot be cancelled.
     */
    public void setSuccess() {
        progressValue.setText("100%");
        updating.setText(R.string.update_success);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

}
