/*
 * Edits a scene duration as hours, minutes and seconds and stores it as total seconds under the
 * "scene_time" preference. initView splits the stored total into the three fields. The toolbar
 * confirm button rebuilds the total, rejects values above 65535 with a toast, and otherwise saves
 * and closes. Reset only zeroes the fields and saves nothing.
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
import com.lorralix.easythings.utils.PreferenceUtils;

public class SceneTimeFragment extends BaseBackFragment {


    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sceneHour)
    EditText sceneHour;
    @BindView(R.id.sceneMinutes)
    TextView sceneMinutes;
    @BindView(R.id.sceneSeconds)
    TextView sceneSeconds;
    @BindView(R.id.resetduration)
    TextView resetduration;

    public static SceneTimeFragment newInstance() {

        Bundle args = new Bundle();

        SceneTimeFragment fragment = new SceneTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_scenetime;
    }


    @Override
    public void initView() {
        super.initView();
        initToolbarNav(toolbar);

        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_ok);
        toolbarTitle.setText(R.string.duration_setup);


        int time = PreferenceUtils.getInt(mActivity, "scene_time", 0);
        // The stored total is split into three parts, e.g. 3725 gives 1 h, 2 min, 5 s. The default
        // of 0 shows all zeros.
        int hour = time / 3600;

        int minute = time % 3600 / 60;
        int second = time % 60;

        sceneHour.setText(hour + "");
        sceneMinutes.setText(minute + "");
        sceneSeconds.setText(second + "");

    }


    @OnClick({R.id.toolbar_iv, R.id.resetduration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reset changes only what is shown. The preference keeps its old value unless confirm
            // is pressed afterwards.
            case R.id.resetduration:
                sceneHour.setText("0");
                sceneMinutes.setText("0");
                sceneSeconds.setText("0");
                break;
            case R.id.toolbar_iv:
                String hourTime = sceneHour.getText().toString();
                String minuteTime = sceneMinutes.getText().toString();
                String secondTime = sceneSeconds.getText().toString();
                // From here on, this local Integer hides the sceneHour EditText field. An empty
                // field counts as 0.
                Integer sceneHour = 0;
                if (!TextUtils.isEmpty(hourTime)) {
                    sceneHour = Integer.valueOf(hourTime);
                }
                Integer sceneMinute = 0;
                if (!TextUtils.isEmpty(minuteTime)) {
                    sceneMinute = Integer.valueOf(minuteTime);
                }
                Integer sceneSecond = 0;
                if (!TextUtils.isEmpty(secondTime)) {
                    sceneSecond = Integer.valueOf(secondTime);
                }

                // The sum is computed as a long so a large hour entry can't overflow int before
                // the range check. For example 18 h gives 64800 and passes, while 19 h gives 68400
                // and is rejected.
                long time = (long) sceneHour * 3600 + (long) sceneMinute * 60 + sceneSecond;
                // 0xffff is 65535 seconds, i.e. 18 h 12 min 15 s. The screen stays open after the
                // toast so the user can correct the fields.
                if (time > 0xffff) {
                    ToastUtils.showLong(R.string.duration_out_range);
                } else {
                    // The cast to int is safe because the value is at most 65535. Saving happens
                    // only on this path, just before the screen closes.
                    PreferenceUtils.putInt(mActivity, "scene_time", (int) time);
                    _mActivity.onBackPressed();
                }

                break;
        }
    }
}
