/*
 * Shows an option screen for one mesh device whose first switch mirrors the device's RGB enable
 * state. After the enter animation it sends a custom command to the device; state reports arrive
 * either through the application's event listener or as an EventBus AppEnableRgbEvent, are matched
 * by mesh address, and are posted to a main-thread handler that sets the switch. Tapping the
 * switch flips it locally and sends the matching set command. Both listeners are registered in
 * onCreate and removed in onDestroy, while pending handler messages are dropped in onDestroyView.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.events.AppEnableRgbEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.telink.bluetooth.event.EnableRgbEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OptionFragment extends BaseBackFragment implements EventListener<String> {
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
    private static final String ARG_DEVICE = "device";

    /**
     * Taken from the arguments in onCreate; its mesh address is the target of every command and
     * the filter for every report.
     */
    DeviceBean deviceBean;
    private static final String ARG_MEG = "type";

    public static OptionFragment newInstance(DeviceBean deviceBean) {
        OptionFragment fragment = new OptionFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, deviceBean);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Message codes for the handler; any code other than ENABLE clears the switch.
     */
    final int ENABLE = 0;
    final int DISENABLE = 1;
    /**
     * Uses the main looper so reports delivered on other threads can still update the switch view.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == ENABLE) {
                // The view field can be null once the view is gone while a message is still
                // queued.
                if (mIvSwitch1 != null) {
                    mIvSwitch1.setSelected(true);
                }
            } else {
                if (mIvSwitch1 != null) {
                    mIvSwitch1.setSelected(false);
                }
            }
            return true;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set when the fragment is built through newInstance; otherwise this
        // line throws.
        deviceBean = (DeviceBean) getArguments().getSerializable(ARG_DEVICE);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_EnableRgb", this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Sent only after the enter animation ends, so the reply arrives once the view is set up.
        BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x01, 0x07, 0x04, 0x00});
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
        // The switch shows selected until a report from the device says otherwise.
        mIvSwitch1.setSelected(true);
    }

    @OnClick({R.id.iv_switch1, R.id.iv_switch2,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_switch1:
                doEnableRgb(view);
                break;
            case R.id.iv_switch2:
                break;
        }
    }

    private void doEnableRgb(@NonNull View view) {
        // The state is flipped first and the new state picks the command: selected sends last byte
        // 0x00, unselected sends 0x01, matching how a report byte of 0 is shown as selected.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x01, 0x07, 0x04, 0x01, 0x00});
        } else {
            BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x01, 0x07, 0x04, 0x01, 0x01});
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only queued messages are removed; the listeners stay registered until onDestroy, so
        // later reports rely on the null checks in the handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void getAppRgbEnable(AppEnableRgbEvent event) {
        byte[] params;
        JSONObject jsonObject = event.getJsonObject();
        try {
            // The value is discarded; reading it makes a report without an opcode throw and be
            // ignored.
            jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            // params[5] needs at least six decoded bytes; a shorter or malformed hex string throws
            // and the empty catch drops the report.
            params = Arrays.hexToBytes(jsonObject.getString("params"));
            // Reports for other devices in the mesh are ignored.
            if (address != deviceBean.getMeshAddress()) {
                return;
            }
            // A zero byte shows the switch selected, anything else shows it cleared.
            if (params[5] == 0) {
                handler.sendEmptyMessage(ENABLE);
            } else {
                handler.sendEmptyMessage(DISENABLE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMyApplication.removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        // The cast to EnableRgbEvent relies on this type string being used only for that event
        // class.
        if ("com.telink.bluetooth.light.EVENT_EnableRgb".equals(event.getType())) {
            byte[] paramas = ((EnableRgbEvent) event).getArgs();
            // Builds a 16-bit address from bytes 3 (low) and 4 (high); for example 0x05 and 0x01
            // give 0x0105, which is 261.
            int address = (paramas[4] & 0xFF) << 8 | (paramas[3] & 0xFF);
            if (address == deviceBean.meshAddress) {
                // No catch here, so an argument array shorter than 16 bytes throws to the caller.
                if (paramas[15] == 0) {
                    handler.sendEmptyMessage(ENABLE);
                } else {
                    handler.sendEmptyMessage(DISENABLE);
                }
            }
        }
    }

}
