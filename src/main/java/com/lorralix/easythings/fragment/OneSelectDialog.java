/*
 * Shows a dialog with one button, an optional title and optional message, and reports the button
 * press to a listener. Text passed to the constructors is written in onSaveInstanceState and read
 * back in onCreate, so it survives the system recreating the fragment through the no-argument
 * constructor. The listener is not saved, so after recreation a tap only dismisses unless
 * setOnDialogClickListener is called again.
 */
package com.lorralix.easythings.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.interfaces.OnDialogClickListener;

/**
 * 一个选择的弹框
 */
public class OneSelectDialog extends DialogFragment {
    // 回调监听
    OnDialogClickListener mOnDialogClickListener;
    // 标题
    private String mTitle;
    // 内容
    private String mContent;
    // 按钮
    private String mYes;
    /**
     * Read only when the button is tapped, so it can be set before or after show.
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Needed when the framework recreates the dialog; its text then comes from the saved state in
     * onCreate.
     */
    public OneSelectDialog() {
    }

    public OneSelectDialog(String title, String msg) {
        super();
        mTitle = title;
        mContent = msg;
    }

    public OneSelectDialog(String title, String msg, String mYes) {
        super();
        mTitle = title;
        mContent = msg;
        this.mYes = mYes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog has saved state; a fresh instance keeps the values from its
        // constructor.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString("title");
            mContent = savedInstanceState.getString("content");
            mYes = savedInstanceState.getString("yes");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", mTitle);
        outState.putString("content", mContent);
        outState.putString("yes", mYes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This blocks only taps outside the dialog; the back key is not disabled here.
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_one, container);
        TextView title = v.findViewById(R.id.dialog_title);
        // A null or empty title leaves the title view with the visibility set in the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
            title.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mContent)) {
            TextView content = v.findViewById(R.id.dialog_content);
            content.setText(mContent);
            content.setVisibility(View.VISIBLE);
        }
        TextView yes = v.findViewById(R.id.dialog_yes);
        // Without button text the layout's own button label is kept.
        if (!TextUtils.isEmpty(mYes)) {
            yes.setText(mYes);
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback can open
                // another dialog without this one staying on top.
                dismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onYesClick();
                }
            }
        });
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 去掉默认背景
        return v;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // super.show can throw, for example once the activity state is saved; the exception is
        // printed and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
