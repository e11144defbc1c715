/*
 * Edits a timer label. newInstance stores the current label under "label", onCreate reads it back,
 * and initView places it in the text field. Pressing back returns the non-empty text with result
 * -1 under the same key.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lorralix.bluetooth_new.R;

public class TimerLabelFragment extends BaseBackFragment {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private static final String ARG_MSG = "label";
    private String mLabel;
    @BindView(R.id.tv_label)
    EditText mTvLabel;
    Unbinder unbinder;

    public TimerLabelFragment() {
    }

    public static TimerLabelFragment newInstance(String msg) {

        Bundle args = new Bundle();
        args.putString(ARG_MSG, msg);
        TimerLabelFragment fragment = new TimerLabelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are set only by newInstance, so the fragment must be created through it.
        mLabel = getArguments().getString(ARG_MSG);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.label);
        initToolbarNav(mToolbar);
        mTvLabel.setText(mLabel);
    }

    @Override
    public boolean onBackPressedSupport() {
        String label = mTvLabel.getText().toString();
        // An empty label consumes the back press by returning true, so the screen stays open and
        // no result is set.
        if (TextUtils.isEmpty(label)) {
            return true;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MSG, label);
            // Result -1 with the label bundle is delivered to the fragment that started this one
            // for a result.
            setFragmentResult(-1, bundle);
            return super.onBackPressedSupport();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_timer_label;
    }

}
