/*
 * Edits a duration in hours, minutes and seconds and sends it as a custom mesh command, either to
 * one device or to address 0xffff. The starting values and the device come in the arguments, are
 * read in onCreate and are shown in initView. Confirming with the toolbar icon parses the three
 * fields, checks the total in seconds, sends the command, returns the entered values as a fragment
 * result and closes the screen. The reset link only clears the fields.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.service.BluetoothService;

public class LightDurationFragment extends BaseBackFragment implements View.OnFocusChangeListener {
    private static final String ARG_DEVICE = "device";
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
    @BindView(R.id.llSetAll)
    LinearLayout llSetAll;
    @BindView(R.id.ivSetAll)
    ImageView ivSetAll;
    /**
     * These keys are shared by the arguments and the result bundle, so a caller reads the result
     * back with the same names it used to start this screen.
     */
    static final String HOUR = "hour";
    static final String MINUTE = "minute";
    static final String SECOND = "second";
    int hour;
    int minute;
    int second;
    private DeviceBean deviceBean;

    public static LightDurationFragment newInstance(int hour, int minute, int second, DeviceBean device) {

        Bundle args = new Bundle();
        args.putInt(HOUR, hour);
        args.putInt(MINUTE, minute);
        args.putInt(SECOND, second);
        args.putInt(SECOND, second);
        args.putSerializable(ARG_DEVICE, device);
        LightDurationFragment fragment = new LightDurationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hour = getArguments().getInt(HOUR);
        minute = getArguments().getInt(MINUTE);
        second = getArguments().getInt(SECOND);
        deviceBean = (DeviceBean) getArguments().getSerializable(ARG_DEVICE);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_ok);
        toolbarTitle.setText(R.string.duration_setup);
        sceneHour.setText(hour + "");
        sceneMinutes.setText(minute + "");
        sceneSeconds.setText(second + "");

        // The set-all row toggles the selected state of its icon, and the confirm handler reads
        // that state to choose the target address.
        llSetAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ivSetAll.setSelected(!ivSetAll.isSelected());
            }
        });

        sceneHour.setOnFocusChangeListener(this);
        sceneMinutes.setOnFocusChangeListener(this);
        sceneSeconds.setOnFocusChangeListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Placing the cursor after the last character on focus lets typing append to the shown
        // value instead of inserting at the tap point.
        if (hasFocus) {
            EditText editText = (EditText) v;
            editText.setSelection(editText.getText().length());
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_scenetime;
    }


    @OnClick({R.id.resetduration, R.id.toolbar_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.resetduration:
                // Resetting only rewrites the fields; nothing is sent until the toolbar icon is
                // tapped.
                sceneHour.setText("0");
                sceneMinutes.setText("0");
                sceneSeconds.setText("0");

                break;
            case R.id.toolbar_iv:
                // An empty field counts as zero. Text that Integer.valueOf cannot parse, such as a
                // number beyond int range, shows the out-of-range toast and aborts without
                // sending.
                String h = sceneHour.getText().toString();
                Integer hour = 0;
                if (!TextUtils.isEmpty(h)) {
                    try {
                        hour = Integer.valueOf(h);

                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.duration_out_range);
                        return;
                    }
                }

                String m = sceneMinutes.getText().toString();
                Integer minutes = 0;
                if (!TextUtils.isEmpty(m)) {
                    try {
                        minutes = Integer.valueOf(m);

                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.duration_out_range);
                        return;

                    }
                }

                String s = sceneSeconds.getText().toString();
                Integer seconds = 0;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        seconds = Integer.valueOf(s);
                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.duration_out_range);
                        return;
                    }
                }
                // Widened to long so that large hour or minute values cannot overflow. For
                // example, 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723 seconds.
                long i = (long) hour * 3600 + (long) minutes * 60 + seconds;

                // The total must fit in the two bytes sent below, so it may range from 0 to 65535
                // seconds (18 h 12 min 15 s). A negative entry such as -5 is rejected by the next
                // check.
                if (i > 0xffff) {
                    ToastUtils.showLong(R.string.duration_out_range);
                    return;
                }
                if (i < 0) {
                    ToastUtils.showLong(R.string.duration_out_range);
                    return;
                }

                int meshAddress = !ivSetAll.isSelected()?deviceBean.getMeshAddress(): 0xffff;

                // The duration goes out low byte first: 3723 = 0x0E8B is sent as 0x8B, then 0x0E.
                BluetoothService.Instance().sendCustomCommand(meshAddress, new byte[]{0x01, 0x0f, 0x01, (byte) (i & 0xff), (byte) ((i >> 8) & 0xff)});

                Bundle bundle = new Bundle();
                // The result carries the fields as parsed, not normalised, so 0 h 90 min comes
                // back as 90 minutes.
                bundle.putInt(HOUR, hour);
                bundle.putInt(MINUTE, minutes);
                bundle.putInt(SECOND, seconds);
                setFragmentResult(RESULT_OK, bundle);
                // The screen is popped only after the result is set, so the caller receives the
                // result on return.
                _mActivity.onBackPressed();
        }
    }


}
