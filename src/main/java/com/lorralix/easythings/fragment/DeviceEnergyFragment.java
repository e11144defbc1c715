/*
 * Shows energy readings for one mesh device and lets the user refresh them or clear the counters.
 * initData asks the device for six readings through BluetoothService. Replies arrive either as a
 * Telink event in performed or as an AppEnergyEvent over EventBus in energy. Both paths check the
 * mesh address, take a one-byte reading selector and a four-byte big-endian value from the
 * payload, and update the matching TextView on the UI thread. newInstance passes the device in the
 * arguments; onCreate reads it and registers with EventBus, and onDestroy undoes both
 * registrations.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.events.AppEnergyEvent;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.telink.bluetooth.event.EnergyEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also a Telink EventListener, so the application object can call performed for energy events once
 * initData has registered it.
 */
public class DeviceEnergyFragment extends BaseBackFragment implements EventListener<String> {
    private static final String ARG_DEVICE = "device";
    @BindView(R.id.outputPower)
    TextView outputPower;
    @BindView(R.id.outputCurrent)
    TextView outputCurrent;
    @BindView(R.id.output)
    TextView output;
    @BindView(R.id.used)
    TextView used;
    @BindView(R.id.total_used)
    TextView totalUsed;
    @BindView(R.id.input)
    TextView input;
    @BindView(R.id.rl_clear_energy_used)
    RelativeLayout rlClearEnergyUsed;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    /**
     * Taken from the arguments in onCreate; every request and every address filter below uses its
     * mesh address.
     */
    private DeviceBean deviceBean;
    boolean isDelete = false;

    /**
     * The bean must be Serializable because it travels in the argument bundle; onCreate reads it
     * back under the same key.
     */
    public static DeviceEnergyFragment newInstance(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DEVICE, deviceBean);
        DeviceEnergyFragment deviceEnergyFragment = new DeviceEnergyFragment();
        deviceEnergyFragment.setArguments(bundle);
        return deviceEnergyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceBean = ((DeviceBean) getArguments().getSerializable(ARG_DEVICE));
        // Registration is needed for the @Subscribe method energy to receive AppEnergyEvent posts;
        // it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Registers for the energy event type, then asks for each reading. Refresh and the 0x08
        // reply call initData again, so this registration call repeats too.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_ENERGY", this);
        // i runs 0 to 5, so the second command byte runs 0x02 to 0x07. These are the same
        // selectors the reply handlers switch on, so each request fills one TextView.
        for (int i = 0; i < 6; i++) {
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(),new byte[]{0x24, (byte) (i + 2), 0x00},200);
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.edit);
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_refresh_normal);
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * Asks for confirmation first. Only onYesClick blanks the six readings and sends the command
     * with second byte 0x08; a reply with selector 0x08 later calls initData, which requests fresh
     * readings.
     */
    private void clear() {
        String name = getString(R.string.sure_clear);
        TwoSelectDialog twoSelectDialog = new TwoSelectDialog(name);
        twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                input.setText("");
                output.setText("");
                outputCurrent.setText("");
                outputPower.setText("");
                totalUsed.setText("");
                used.setText("");

                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(),new byte[]{0x24, 0x08, 0x01},200);
            }

            @Override
            public void onNoClick() {

            }
        });
        twoSelectDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_ENERGY", this);
    }

    /**
     * EventBus path: the address comes from the JSON and the payload from the hex string "params".
     * Byte 2 is the selector and bytes 3 to 6 are the value, so params must decode to at least 7
     * bytes. A JSONException is only printed and no field changes.
     */
    @Subscribe
    public void energy(AppEnergyEvent energy) {
        JSONObject jsonObject = energy.getJsonObject();
        try {
            jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] bytes = Arrays.hexToBytes(params);
            if (address == deviceBean.getMeshAddress()) {
                byte[] valueByte = new byte[]{(bytes[3]), (bytes[4]), (bytes[5]), (bytes[6])};
                String s = Arrays.bytesToHexString(valueByte, "");
                System.out.println("valueByte =" + s);
                // The four bytes are joined as hex and parsed base 16, most significant first. For
                // example 00 00 30 39 gives "00003039", which is 12345.
                Integer value = Integer.valueOf("" + s, 16);
                // Setting TextView text must happen on the UI thread, while these replies can
                // arrive on another thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Selectors 0x02 and 0x03 are divided by 1000, so 12345 shows as 12.345;
                        // 0x04 to 0x07 show the raw integer. 0x08 triggers a fresh read, and any
                        // other selector is ignored.
                        switch (bytes[2]) {
                            case (byte) 0x02:
                                input.setText(value / 1000f + "");
                                break;
                            case (byte) 0x03:
                                output.setText(value / 1000f + "");
                                break;
                            case (byte) 0x04:
                                outputCurrent.setText(String.valueOf(value) + "");
                                break;
                            case (byte) 0x05:
                                outputPower.setText(String.valueOf(value) + "");
                                break;
                            case (byte) 0x06:
                                totalUsed.setText(String.valueOf(value) + "");
                                break;
                            case (byte) 0x07:
                                used.setText(String.valueOf(value) + "");
                                break;
                            case (byte) 0x08:
                                initData();
                                break;
                        }
                    }
                });

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void performed(Event<String> event) {
        System.out.println("能收到 Energy 通知吗");
        if ("com.telink.bluetooth.light.EVENT_ENERGY".equals(event.getType())) {

            EnergyEvent energyEvent = (EnergyEvent) event;
            byte[] data = energyEvent.getArgs();
            // The address is little-endian: data[3]=0x05 and data[4]=0x01 give 0x0105, which is
            // 261. Replies from other devices are ignored.
            int address = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
            if (address == deviceBean.getMeshAddress()) {
                byte[] valueByte = new byte[]{(data[13]), (data[14]), (data[15]), (data[16])};
                String s = Arrays.bytesToHexString(valueByte, "");
                System.out.println("valueByte =" + s);
                Integer value = Integer.valueOf(s, 16);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Same mapping as in energy: 0x02 and 0x03 are scaled by 1/1000, 0x04 to
                        // 0x07 are shown raw, and 0x08 re-requests everything.
                        switch (data[12]) {
                            case (byte) 0x02:
                                input.setText(value / 1000f + "");
                                break;
                            case (byte) 0x03:
                                output.setText(value / 1000f + "");
                                break;
                            case (byte) 0x04:
                                outputCurrent.setText(String.valueOf(value) + "");
                                break;
                            case (byte) 0x05:
                                outputPower.setText(String.valueOf(value) + "");
                                break;
                            case (byte) 0x06:
                                totalUsed.setText(String.valueOf(value) + "");
                                break;
                            case (byte) 0x07:
                                used.setText(String.valueOf(value) + "");
                                break;
                            case (byte) 0x08:
                                initData();
                                break;
                        }
                    }
                });
            }
        }
    }

    @OnClick({R.id.rl_clear_energy_used, R.id.toolbar_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_clear_energy_used:
                clear();
                break;
            // Refresh blanks every reading before asking again, so a reading the device never
            // answers stays empty instead of showing an old value.
            case R.id.toolbar_iv:
                input.setText("");
                output.setText("");
                outputCurrent.setText("");
                outputPower.setText("");
                totalUsed.setText("");
                used.setText("");
                initData();
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_device_energy;
    }
}
