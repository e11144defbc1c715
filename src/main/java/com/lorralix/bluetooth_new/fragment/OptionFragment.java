/*
 * Lets the user toggle two lamp options, each shown as a text label plus a switch image whose
 * selected state mirrors a stored boolean preference. The type passed to newInstance picks which
 * pair of preference keys and labels is used: 53 selects offCct and offRGB, and any other value
 * selects offW and offWRGB. initView reads both preferences into the selected state. onViewClicked
 * flips one switch and writes the new value back, so the screen and the stored settings stay in
 * step.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;

/**
 * 灯选型页面
 */

public class OptionFragment extends BaseBackFragment {
	/**
	 * Arguments key under which newInstance stores the type and onCreate reads it.
	 */
	private final static String ARG_MEG = "type";

	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar_iv)
	ImageView mToolbarIv;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tv_option1)
	TextView mTvOption1;
	@BindView(R.id.iv_switch1)
	ImageView mIvSwitch1;
	@BindView(R.id.tv_option2)
	TextView mTvOption2;
	@BindView(R.id.iv_switch2)
	ImageView mIvSwitch2;
	Unbinder unbinder;
	Unbinder unbinder1;
	Unbinder unbinder2;

	private int mType;

	/**
	 * The only way shown to supply the arguments bundle; onCreate reads it without a null check.
	 */
	public static OptionFragment newInstance(int type) {
		Bundle args = new Bundle();
		args.putInt(ARG_MEG, type);
		OptionFragment fragment = new OptionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getArguments().getInt(ARG_MEG);
	}

	@Override
	public int initLayout() {
		return R.layout.fragment_option;
	}

	@Override
	public void initView() {
		super.initView();
		mToolbarTitle.setText(R.string.option);
		initToolbarNav(mToolbar);
		// Both default to false, so an option that was never set appears unselected.
		boolean switch1;
		boolean switch2;
		if (mType == 53) {
			switch1 = PreferenceUtils.getBoolean(mActivity, "offCct", false);
			switch2 = PreferenceUtils.getBoolean(mActivity, "offRGB", false);
			mTvOption1.setText(R.string.option_offCct);
			mTvOption2.setText(R.string.option_offRgb);
		} else {
			switch1 = PreferenceUtils.getBoolean(mActivity, "offW", false);
			switch2 = PreferenceUtils.getBoolean(mActivity, "offWRGB", false);
			mTvOption1.setText(R.string.option_offw);
			mTvOption2.setText(R.string.option_offWRgb);
		}
		// Text and image are selected together so the label's styling follows the switch.
		if (switch1) {
			mTvOption1.setSelected(true);
			mIvSwitch1.setSelected(true);
		} else {
			mTvOption1.setSelected(false);
			mIvSwitch1.setSelected(false);
		}

		if (switch2) {
			mTvOption2.setSelected(true);
			mIvSwitch2.setSelected(true);
		} else {
			mTvOption2.setSelected(false);
			mIvSwitch2.setSelected(false);
		}
	}

	@OnClick({R.id.iv_switch1, R.id.iv_switch2})
	public void onViewClicked(View view) {
		// The clicked switch's own selected state decides the new value. Example with type 7: offW
		// is true, so initView selected both views. A tap on iv_switch1 finds it selected, clears
		// both views and stores offW as false.
		switch (view.getId()) {
			case R.id.iv_switch1:
				if (view.isSelected()) {
					mTvOption1.setSelected(false);
					mIvSwitch1.setSelected(false);
					// Same type test as in initView, so the key written matches the one that is
					// read.
					if (mType == 53) {
						PreferenceUtils.putBoolean(mActivity, "offCct", false);
					} else {
						PreferenceUtils.putBoolean(mActivity, "offW", false);
					}
				} else {
					mTvOption1.setSelected(true);
					mIvSwitch1.setSelected(true);
					if (mType == 53) {
						PreferenceUtils.putBoolean(mActivity, "offCct", true);
					} else {
						PreferenceUtils.putBoolean(mActivity, "offW", true);
					}
				}
				break;
			case R.id.iv_switch2:
				if (view.isSelected()) {
					mTvOption2.setSelected(false);
					mIvSwitch2.setSelected(false);
					if (mType == 53) {
						PreferenceUtils.putBoolean(mActivity, "offRGB", false);
					} else {
						PreferenceUtils.putBoolean(mActivity, "offWRGB", false);
					}
				} else {
					mTvOption2.setSelected(true);
					mIvSwitch2.setSelected(true);
					if (mType == 53) {
						PreferenceUtils.putBoolean(mActivity, "offRGB", true);
					} else {
						PreferenceUtils.putBoolean(mActivity, "offWRGB", true);
					}
				}
				break;
		}
	}
}
