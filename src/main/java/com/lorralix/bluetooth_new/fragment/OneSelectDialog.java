/*
 * Shows a single-button dialog with an optional title, an optional message and an optional custom
 * label for the confirm button. Tapping that button dismisses the dialog and then notifies the
 * listener, if one was set. The texts come from a constructor and are written to the saved-state
 * bundle, so they survive recreation through the no-argument constructor. onCreate reads them back
 * before onCreateView uses them.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;

public class OneSelectDialog extends DialogFragment {

	private String mTitle;
	private String mContent;
	private String mYes;
	/**
	 * Stays null when none was set; a tap then only dismisses the dialog.
	 */
	OnDialogClickListener mOnDialogClickListener;

	public void setOnDialogClickListener(OnDialogClickListener mOnDialogClickListener) {
		this.mOnDialogClickListener = mOnDialogClickListener;
	}

	public OneSelectDialog() {
	}

	public OneSelectDialog(String title, String content) {
		mTitle = title;
		mContent = content;
	}

	public OneSelectDialog(String title, String content, String yes) {
		mTitle = title;
		mContent = content;
		mYes = yes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Non-null only after recreation; on first creation the constructor values are kept.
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
		getDialog().setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失

		View view = inflater.inflate(R.layout.dialog_one, container);

		// The title view is made visible only when a title exists, so an empty or null title keeps
		// the layout's own visibility.
		TextView tvTitle = ((TextView) view.findViewById(R.id.dialog_title));
		if (!TextUtils.isEmpty(mTitle)) {
			tvTitle.setText(mTitle);
			tvTitle.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(mContent)) {
			TextView tvContent = ((TextView) view.findViewById(R.id.dialog_content));
			tvContent.setText(mContent);
			tvContent.setVisibility(View.VISIBLE);
		}

		TextView tvYes = ((TextView) view.findViewById(R.id.dialog_yes));
		// Without a custom label the button keeps the text given in the layout.
		if (!TextUtils.isEmpty(mYes)) {
			tvYes.setText(mYes);
		}

		tvYes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						if (mOnDialogClickListener != null) {
							mOnDialogClickListener.onYesClick();
						}
					}
				});

		// Colour 0 is fully transparent, so only the inflated layout's own background shows around
		// the content.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

		return view;
	}
}
