/*
 * Lets the user edit a duration as hours, minutes and seconds and hands it back to the screen that
 * opened it. The starting values come in through the arguments, are read in onCreate and shown in
 * initView. The confirm icon parses the three fields, checks the total in seconds, and returns the
 * three parts as a fragment result before going back. The reset link only sets the fields to zero
 * and returns nothing.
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

public class SunDurationFragment extends BaseBackFragment{

    static final String HOUR = "hour";
    static final String MINUTE = "minute";
    static final String SECOND = "second";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;

    @BindView(R.id.sceneHour)
    EditText sceneHour;
    @BindView(R.id.sceneMinutes)
    TextView sceneMinutes;
    @BindView(R.id.sceneSeconds)
    TextView sceneSeconds;
    @BindView(R.id.resetduration)
    TextView resetduration;

    /**
     * Starting values from the arguments. They are only used to fill the fields; the confirm
     * handler works on its own locals.
     */
    int hour = 0,minute = 0,second = 0;

    public static SunDurationFragment newInstance(int hour,int minute,int second) {
        Bundle args = new Bundle();
        args.putInt(HOUR,hour);
        args.putInt(MINUTE,minute);
        args.putInt(SECOND,second);

        SunDurationFragment fragment = new SunDurationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hour = getArguments().getInt(HOUR);
        minute = getArguments().getInt(MINUTE);
        second = getArguments().getInt(SECOND);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_ok);
        toolbarTitle.setText(R.string.duration_setup);
        sceneHour.setText(hour+"");
        sceneMinutes.setText(minute+"");
        sceneSeconds.setText(second+"");
    }

    @OnClick({R.id.toolbar_iv,R.id.resetduration})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.toolbar_iv:
                // An empty field counts as zero, so a blank form yields 0, 0, 0.
                Integer hour = 0,minute = 0,second = 0;
                String hourSt = sceneHour.getText().toString();

                if(!TextUtils.isEmpty(hourSt)) {
                    try {
                        // Text that is not an integer, or that does not fit in an int, throws here
                        // and aborts with the out-of-range toast.
                        hour = Integer.valueOf(hourSt);
                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.duration_out_range);
                        return;
                    }
                }

                String minuteSt = sceneMinutes.getText().toString();
                if(!TextUtils.isEmpty(minuteSt)) {
                    try {
                        minute = Integer.valueOf(minuteSt);
                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.duration_out_range);
                        return;
                    }
                }

                String secondSt = sceneSeconds.getText().toString();
                if(!TextUtils.isEmpty(secondSt)) {
                    try {
                        second = Integer.valueOf(secondSt);
                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.duration_out_range);
                        return;
                    }
                }

                // The long casts stop the total from wrapping around in int arithmetic when hours
                // are large. The limit is 65535 seconds: 18 h 12 min 15 s is 64800 + 720 + 15 =
                // 65535 and passes, while one more second is rejected.
                if(((long) hour * 3600 +  (long) minute * 60 + second) > 65535){
                    ToastUtils.showLong(R.string.duration_out_range);
                    return;
                }

                // Parsed fields may be negative, and only a negative total is rejected here. For
                // example, 1 hour and -1 minute gives 3540 and passes.
                if(((long) hour * 3600 +  (long) minute * 60 + second) < 0){
                    ToastUtils.showLong(R.string.duration_out_range);
                    return;
                }

                System.out.println("duration hour" + hour);
                System.out.println("duration minute" + minute);
                System.out.println("duration second" + second);

                Bundle bundle = new Bundle();
                // The result keys are literals with the same text as the argument keys.
                bundle.putInt("hour",hour);
                bundle.putInt("minute",minute);
                bundle.putInt("second",second);

                // The result is set before going back so that it is delivered when this screen is
                // popped.
                setFragmentResult(RESULT_OK,bundle);
                _mActivity.onBackPressed();
                break;

            case R.id.resetduration:
                sceneHour.setText("0");
                sceneMinutes.setText("0");
                sceneSeconds.setText("0");
                break;
        }
    }

    @Override
    public int initLayout() { return R.layout.fragment_scenetime; }
}
