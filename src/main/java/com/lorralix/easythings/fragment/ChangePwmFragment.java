/*
 * Lets the user edit a device's PWM frequency and send it over Bluetooth mesh. The device comes in
 * as a serialized bean in the arguments and is unpacked in onCreate. initView then puts the
 * device's stored frequency into the text field. The toolbar check icon calls setPwm, which parses
 * and range-checks the input, sends a five-byte custom command to the device's mesh address,
 * returns RESULT_OK and closes the page. Input outside the range only shows a dialog.
 */
package com.lorralix.easythings.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.service.BluetoothService;
import com.telink.bluetooth.event.PwmEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

public class ChangePwmFragment extends BaseBackFragment implements EventListener<String> {

    @BindView(R.id.et_pwm)
    EditText mEtPwm;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    private DeviceBean deviceBean;

    private static final String ARG_DEVICE = "device";

    /**
     * Stores the device under ARG_DEVICE, which onCreate reads back, so the fragment has to be
     * built here or getArguments() has no device.
     */
    public static ChangePwmFragment newInstance(DeviceBean device) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, device);
        ChangePwmFragment fragment = new ChangePwmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceBean = (DeviceBean) getArguments().getSerializable(ARG_DEVICE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();

        mToolbarTitle.setText(R.string.pwm_frequency);
        initToolbarNav(mToolbar);

        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_ok);
        mToolbarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwm();
            }
        });

        mEtPwm.setText(deviceBean.getFrequency() + "");
        mEtPwm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handleResult = false;
                // Only the Done action is consumed, and it just hides the keyboard without
                // sending; any other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(mEtPwm.getWindowToken(), 0);
                    }
                    handleResult = true;
                }
                return handleResult;
            }
        });
    }

    private void setPwm() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEtPwm.getWindowToken(), 0);
        }
        String pwmStr = mEtPwm.getText().toString().trim();
        // Empty input becomes "0", which then fails the range check below.
        if (pwmStr.isEmpty()) {
            pwmStr = "0";
        }
        Integer pwm;
        // Non-numeric text, or a number outside int range, throws NumberFormatException and also
        // becomes 0, so every bad entry ends in the out-of-range dialog.
        try {
            pwm = Integer.valueOf(pwmStr);
        } catch (NumberFormatException e) {
            pwm = 0;
        }
        // Accepts 500 to 10000 inclusive. For example, 1000 is 0x03E8, which gives low 0xE8 (232)
        // and high 0x03, so the payload ends 232, 3.
        if (pwm >= 500 && pwm <= 10000) {
            // Frequency is sent low byte first
            int low = pwm & 0xFF;
            int high = (pwm >> 8) & 0xFF;
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{(byte) (0x01), (byte) 0x0a, 0x01, (byte) low, (byte) high});
            // The result is set before the page is popped, so the previous fragment receives
            // RESULT_OK with an empty bundle.
            setFragmentResult(RESULT_OK, new Bundle());
            _mActivity.onBackPressed();
        } else {
            new OneSelectDialog("", getString(R.string.outOfRange)).show(getFragmentManager(), "");
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_pwm;
    }

    /**
     * Prints the PWM frequency reported by this device.
     */
    @Override
    public void performed(Event<String> event) {

        System.out.println("a能收到 pwm 通知吗");
        if ("com.telink.bluetooth.light.EVENT_PWM".equals(event.getType())) {
            PwmEvent statusChangedEvent = (PwmEvent) event;

            byte[] data = statusChangedEvent.getArgs();
            byte hByte = data[4];
            byte lByte = data[3];
            // The sender's mesh address is little-endian in bytes 3 and 4. For example,
            // data[3]=0x05 and data[4]=0x01 give 0x0105 = 261.
            int revDeviceId = (lByte & 0xFF) | ((hByte & 0xFF) << 8);
            if (revDeviceId == deviceBean.getMeshAddress()) {
                // The frequency is little-endian in bytes 14 and 15, so args must hold at least 16
                // bytes or reading it throws.
                int newPwm = ((data[15] & 0xFF) << 8) | (data[14] & 0xFF);
                System.out.println("pwm==?=== " + newPwm);
            }
        }
    }
}
