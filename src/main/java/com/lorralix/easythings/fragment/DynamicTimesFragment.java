/*
 * Lets the user type a repeat count, clamps it to the range 2 to 255, and hands it back to the
 * screen that opened this one as the "times" result before closing. The device and index passed to
 * newInstance travel in the argument Bundle and are read back in onCreate under the same keys.
 */
package com.lorralix.easythings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

/**
 * 重复次数
 *
 */
public class DynamicTimesFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.times)
    EditText times;

    DeviceBean deviceBean;
    int currentIndex;

    /**
     * Puts the values in the argument Bundle so they survive the fragment being recreated.
     * onCreate reads them back under the same keys.
     */
    public static DynamicTimesFragment newInstance(DeviceBean deviceBean, int currentIndex) {
        Bundle args = new Bundle();
        args.putSerializable("deviceBean", deviceBean);
        args.putInt("currentIndex", currentIndex);
        DynamicTimesFragment fragment = new DynamicTimesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceBean = (DeviceBean) getArguments().getSerializable("deviceBean");
        currentIndex = getArguments().getInt("currentIndex");
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.repeat_several_times);
        initToolbarNav(toolbar);
        toolbarIv.setImageResource(R.drawable.ok_selector);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = times.getText().toString();
                // An empty field gives no result, and the screen stays open.
                if(TextUtils.isEmpty(text)) return;
                // Hides the keyboard before leaving so it does not stay up over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(times.getWindowToken(), 0);
                }
                int i = Integer.parseInt(text);
                // Clamps the entered count: "1" becomes 2, "300" becomes 255, and "10" is kept as
                // 10.
                if(i < 2) i = 2;
                if(i > 255) i = 255;
                Bundle args = new Bundle();
                args.putInt("times", i);
                // The result must be set before onBackPressed so the caller's onFragmentResult
                // receives the "times" value.
                setFragmentResult(RESULT_OK, args);
                _mActivity.onBackPressed();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_times;
    }
}
