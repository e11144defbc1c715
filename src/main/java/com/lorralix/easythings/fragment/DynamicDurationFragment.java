/*
 * Lets the user enter a duration as hours and minutes, prefilled from the arguments, and returns
 * it to the fragment that opened it. newInstance stores the starting values in the arguments,
 * onCreate copies them into fields, and initView writes them into the two text fields. Confirming
 * with the toolbar icon parses both fields, checks the total against a one-day limit and passes
 * the values back as a fragment result before going back.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.easyhome.ble.R;

public class DynamicDurationFragment extends BaseBackFragment {

    /**
     * These keys are used both for the argument bundle and for the result bundle sent back to the
     * caller.
     */
    static final String HOUR = "hour";
    static final String MINUTE = "minute";
    static final String SECOND = "second";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.resetduration)
    TextView resetduration;
    @BindView(R.id.sceneHour)
    EditText sceneHour;
    @BindView(R.id.sceneMinutes)
    TextView sceneMinutes;
    int hour;
    int minute;
    int second;

    public static DynamicDurationFragment newInstance(int hour, int minute) {
        Bundle bundle = new Bundle();
        bundle.putInt(HOUR, hour);
        bundle.putInt(MINUTE, minute);
        DynamicDurationFragment fragment = new DynamicDurationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment has to be created through
        // newInstance.
        hour = getArguments().getInt(HOUR);
        minute = getArguments().getInt(MINUTE);
        second = getArguments().getInt(SECOND);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_dynamic_duration;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_ok);
        toolbarTitle.setText(R.string.duration_setup);
        // The int is turned into a String first because setText with an int would treat it as a
        // string resource id.
        sceneHour.setText(""+hour);
        sceneMinutes.setText(""+minute);

    }

    @OnClick({R.id.resetduration, R.id.toolbar_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resetduration:
                // Reset only clears the fields; nothing is returned until the confirm icon is
                // pressed.
                sceneHour.setText("0");
                sceneMinutes.setText("0");
                break;
            case R.id.toolbar_iv:
                Integer hour = 0;
                Integer minute = 0;
                String s = sceneHour.getText().toString();
                // An empty field counts as 0; text that is not an integer makes Integer.valueOf
                // throw a NumberFormatException.
                if (!TextUtils.isEmpty(s)) {
                    hour = Integer.valueOf(s);
                }
                s = sceneMinutes.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    minute = Integer.valueOf(s);
                }
                // The total is in minutes: 2 h 30 min gives 150 and is accepted, 24 h 0 min gives
                // 1440 and is accepted, 24 h 1 min gives 1441 and is rejected; a negative entry
                // such as -1 h 30 min gives -30 and is also rejected.
                int time = hour * 60 + minute;
                if (time > 24 * 60) {
                    ToastUtils.showLong(R.string.duration_out_range);
                    return;
                }
                if (time < 0) {
                    ToastUtils.showLong(R.string.duration_out_range);
                    return;
                }
                // The result carries hour and minute as entered, not the total. It is set before
                // onBackPressed, so it is in place when this screen closes.
                Bundle bundle = new Bundle();
                bundle.putInt(HOUR, hour);
                bundle.putInt(MINUTE, minute);
                setFragmentResult(RESULT_OK, bundle);
                _mActivity.onBackPressed();
                break;
        }
    }
}
