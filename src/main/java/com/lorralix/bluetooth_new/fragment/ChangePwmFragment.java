/*
 * Edits the PWM frequency of one mesh device. newInstance passes the DeviceBean through the
 * arguments. initView fills the text field with the stored frequency and wires the check icon to
 * setPwm, which validates the number, sends it as a custom Bluetooth command and closes with
 * RESULT_OK. performed handles PWM events for the same mesh address by reading a frequency from
 * the payload and printing it.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.telink.bluetooth.event.PwmEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

/**
 * 修改 pwm
 */
public class ChangePwmFragment extends BaseBackFragment implements EventListener<String> {

    private static final String ARG_DEVICE = "device";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.et_pwm)
    EditText mEtPwm;

    private DeviceBean deviceBean;

    public static ChangePwmFragment newInstance(DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, deviceBean);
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

        // The keyboard's done action only hides the keyboard and consumes the action; sending
        // still needs the check icon.
        mEtPwm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(mEtPwm.getWindowToken(), 0);
                    }
                    return true;
                }

                return false;
            }
        });
    }

    private void setPwm() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEtPwm.getWindowToken(), 0);
        }

        // Empty or non-numeric text makes valueOf throw. That is mapped to null and ends in the
        // out-of-range dialog.
        Integer pwm;
        try {
            pwm = Integer.valueOf(mEtPwm.getText().toString().trim());
        } catch (NumberFormatException e) {
            pwm = null;
        }

        // The accepted range is 500 to 10000 inclusive. The value is split low byte first, so 1000
        // (0x03E8) gives low 0xE8 and high 0x03.
        if (pwm != null && pwm >= 500 && pwm <= 10000) {
            int low = pwm & 0xFF;
            int high = (pwm >> 8) & 0xFF;
            // The three leading bytes are fixed; only the last two carry the value.
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{(byte) 0x01, (byte) 0x09, (byte) 0x01, (byte) low, (byte) high});
            // The result and back press happen right after the send, without waiting for any
            // reply.
            setFragmentResult(RESULT_OK, new Bundle());
            _mActivity.onBackPressed();
        } else
            new OneSelectDialog("", getString(R.string.outOfRange)).show(getFragmentManager(), "");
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
    public void performed(Event<String> event) {
        System.out.println("a能收到 pwm 通知吗");

        if ("com.telink.bluetooth.light.EVENT_PWM".equals(event.getType())) {
            PwmEvent pwmEvent = (PwmEvent) event;
            byte[] data = pwmEvent.getArgs();

            // Bytes 3 and 4, low byte first, are compared with the device's mesh address, so
            // events for other addresses are ignored.
            int address = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
            if (address == deviceBean.getMeshAddress()) {
                // The frequency is in bytes 14 and 15 in the same low-first order, so the payload
                // must hold at least 16 bytes or indexing throws. The value is only printed, not
                // stored.
                int pwm = (data[14] & 0xFF) | ((data[15] & 0xFF) << 8);
                System.out.println("pwm===== " + pwm);
            }

        }

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_pwm;
    }
}
