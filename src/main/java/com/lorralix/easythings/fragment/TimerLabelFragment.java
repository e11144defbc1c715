/*
 * Edits a timer's text label. The label from newInstance is read in onCreate and shown in the
 * EditText by initView; on back, the edited text goes back to the caller as a fragment result
 * under the same "label" key.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lorralix.easyhome.ble.R;

public class TimerLabelFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    Unbinder unbinder;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.tv_label)
    EditText mTvLabel;

    private String mLabel;

    private static final String ARG_MSG="label";

    public static TimerLabelFragment newInstance(String label){
        Bundle bundle=new Bundle();
        bundle.putString(ARG_MSG,label);
        TimerLabelFragment fragment=new TimerLabelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_timer_label;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the arguments bundle set by newInstance. The label itself may be null, in
        // which case the field starts empty.
        mLabel=getArguments().getString(ARG_MSG);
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
        String se = mTvLabel.getText().toString();
        // an empty label keeps the user on this page
        if (TextUtils.isEmpty(se)) return true;
        // A non-empty label is returned with RESULT_OK before the base class handles the back
        // press.
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MSG, se);
        setFragmentResult(RESULT_OK, bundle);
        return super.onBackPressedSupport();
    }
}
