/*
 * Shows a PIR motion sensor device and lets the user link a hex sensor ID to it, unlink it, or
 * pick an ID on a discovery screen, by sending custom byte commands through BluetoothService on
 * background threads. Replies arrive two ways: as telink EventListener callbacks in performed, and
 * as EventBus App events carrying JSON. Both paths drop packets for other mesh addresses and post
 * a Message to the main-looper handler, which stores the on/off action beans or shows the sensor
 * ID and hides the progress bar. When the enter animation ends, a four-byte command is sent and a
 * later ID reply fills the text field. Listeners are registered in onCreate and initData and
 * removed in onDestroy.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.SensorActionBean;
import com.lorralix.easythings.events.AppDoorSensorEvent;
import com.lorralix.easythings.events.AppSensorIdEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.SensorUtils;
import com.telink.bluetooth.event.SensorEvent;
import com.telink.bluetooth.event.SensorIdEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PirSensorFragment extends BaseBackFragment implements EventListener<String> {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbar_tv;
    @BindView(R.id.rl_sensorId)
    RelativeLayout rl_sensorId;
    @BindView(R.id.unlink)
    TextView unnlink;
    @BindView(R.id.sensorId)
    TextView sensorId;
    private DeviceBean deviceBean;
    static final String DEVICE = "device";
    /**
     * These what-codes also serve as startForResult request codes, so onFragmentResult switches on
     * the same constants.
     */
    private final int MSG_ON = 0;
    private final int MSG_OFF = 1;
    private final int MSG_DISMISS = 2;
    private final int MSG_ID = 3;
    SensorActionBean onBean, offBean;
    /**
     * Overwritten by each ID reply handled under MSG_ID.
     */
    String sensorIdMac = "00000000";
    /**
     * Bound to the main looper so that Bluetooth and EventBus callbacks, wherever they run, touch
     * views and fields only on the UI thread; every path that parses a reply ends by posting here.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON:
                    Bundle bundle = msg.getData();
                    onBean = (SensorActionBean) bundle.getSerializable("bean");
                    getString(onBean);
                    break;
                case MSG_OFF:
                    Bundle bundle1 = msg.getData();
                    offBean = (SensorActionBean) bundle1.getSerializable("bean");
                    getString(offBean);
                    break;
                case MSG_DISMISS:
                    dismissProgress();
                    break;
                case MSG_ID:
                    Bundle bundle2 = msg.getData();
                    // The ID is stored under the same key that sensorId and performed use with
                    // putString, so the three must stay in step.
                    sensorIdMac = bundle2.getString("");
                    sensorId.setText(sensorIdMac);
                    dismissProgress();
                    break;
            }
            return true;
        }
    });

    /**
     * Maps the action type codes 0 to 7 to a string resource; null input gives "" and any other
     * type also leaves "".
     */
    private String getString(SensorActionBean bean) {
        if (bean == null) {
            return "";
        }
        String toast = "";
        switch (bean.getType()) {
            case 0:
                toast = getString(R.string.light_on);
                break;
            case 1:
                toast = getString(R.string.light_off);
                break;
            case 2:
                toast = getString(R.string.scene);
                break;
            case 3:
                toast = getString(R.string.allAttr);
                break;
            case 4:
                toast = getString(R.string.brightness);
                break;
            case 5:
                toast = getString(R.string.rgb);
                break;
            case 6:
                toast = getString(R.string.color_temperature);
                break;
            case 7:
                toast = getString(R.string.white);
                break;
        }
        return toast;
    }

    public static PirSensorFragment newInstance(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, deviceBean);
        PirSensorFragment fragment = new PirSensorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment created any other way has no bundle
        // here.
        deviceBean = (DeviceBean) getArguments().getSerializable((DEVICE));

        // Paired with unregister in onDestroy; without it the @Subscribe methods never run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Both event types arrive in performed, which tells them apart by type string.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_DOOR", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ID", this);
        initProgressBar();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_pir_sensor;
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.pir_motion_sensor);
        initToolbarNav(mToolbar);
        toolbar_tv.setText(R.string.link);
        toolbar_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The progress bar is hidden only when an MSG_ID reply reaches the handler.
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread so the Bluetooth send does not block it.
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x12, 0x04, 0x00, 0x02});
            }
        }).start();

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MSG_ON:
                if (resultCode == RESULT_OK) {
                    onBean = (SensorActionBean) data.getSerializable("actionBean");
                    getString(onBean);
                }
                break;
            case MSG_OFF:
                if (resultCode == RESULT_OK) {
                    offBean = (SensorActionBean) data.getSerializable("actionBean");
                    getString(offBean);
                }
                break;
            case MSG_ID:
                if (resultCode == RESULT_OK) {
                    String mac = data.getString("mac");
                    // Only the visible text changes here; doLink later reads its ID from this
                    // TextView.
                    sensorId.setText(mac);
                }
                break;
        }
    }


    @OnClick({R.id.toolbar_tv, R.id.rl_sensorId, R.id.unlink})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv:
                doLink();
                break;
            case R.id.rl_sensorId:
                // The discovery screen returns its choice through onFragmentResult under request
                // code MSG_ID.
                startForResult(SensorDiscoveryFragment.newInstance(1), MSG_ID);
                break;
            case R.id.unlink:
                showProgress();
                dounLink();
                // The unlink command gets no reply handling here, so the progress bar is simply
                // hidden after 500 ms.
                handler.sendEmptyMessageDelayed(MSG_DISMISS, 500);
                break;
        }
    }

    /**
     * Set by the first link attempt; from then on performed ignores door-sensor events.
     */
    boolean isLink = false;

    private void doLink() {
        isLink = true;
        // The ID is read from the TextView, so it is whatever the last reply or discovery result
        // put there.
        String idStr = this.sensorId.getText().toString().trim();
        if (TextUtils.isEmpty(idStr)) {
            ToastUtils.showShort(getString(R.string.sensorIdNotEmpty));
            return;
        }
        long id = 0;
        try {
            // Parses as hex: "1A2B3C4D" gives 0x1A2B3C4D (439041101); text that is not hex throws
            // and ends in the catch below.
            id = Long.valueOf(idStr, 16);
            if (id == 0x00) {
                System.out.println("$value" + " 00");
                ToastUtils.showShort(getString(R.string.invalidSensorID));
                return;
            } else if (id < 0) {
                System.out.println("$value");
                ToastUtils.showShort(getString(R.string.idformatError));
                return;
            }
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.idformatError));
            return;
        }

        showProgress();
        final long finalId = id;
        new Thread() {
            @Override
            public void run() {
                super.run();
                long value = finalId;
                // Packs the low four bytes of the ID big-endian after the four-byte prefix:
                // 0x1A2B3C4D gives 0x1A, 0x2B, 0x3C, 0x4D. Bits above 32 are not sent.
                byte[] buffer = {0x12, 0x04, 0x01, 0x02, (byte) (value >> 24), (byte) (value >> 16),
                        (byte) (value >> 8), (byte) value};
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), buffer);
                // Posted through the main-looper handler because the progress bar must be hidden
                // on the UI thread.
                handler.sendEmptyMessageDelayed(MSG_DISMISS, 500);
            }
        }.start();
    }

    private void dounLink() {
        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x12, 0x04, 0x02, 0x02});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_SENSOR_DOOR", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ID", this);
        // Drops pending MSG_DISMISS or MSG_ID messages so they cannot touch views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void sensorId(AppSensorIdEvent event) {
        JSONObject jsonObject = event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");
            int addr = jsonObject.getInt("address");//网络地址
            String params = jsonObject.getString("params");//params
            // The JSON params string is hex; its bytes sit 10 positions earlier than in the raw
            // packets handled in performed (sensor type at 2 versus 12, ID at 5 to 8 versus 15 to
            // 18).
            byte[] param = Arrays.hexToBytes(params);
            if (addr != deviceBean.getMeshAddress()) {
                return;
            }
            // Reading param[2] through param[8] needs at least nine bytes; a shorter params string
            // throws out of this method.
            int sensorType = param[2] & 0xFF;
            int operateType = param[4] & 0xFF;


            if (sensorType != 0x04) {
                return;
            }
            // This path accepts operate type 0x03, whereas the raw-packet path in performed
            // accepts 0x02.
            if (operateType != 0x03) {
                return;
            }

            int value = ((param[5] & 0xFF) << 24 | (param[6] & 0xFF) << 16 | (param[7] & 0xFF) << 8 | (param[8] & 0xFF));
            // Pads the hex ID to eight digits: 0xABC gives "abc", "%8s" makes "     abc", and the
            // replace yields "00000abc".
            String mac = String.format("%8s", Integer.toHexString(value)).replace(" ", "0");
            Message msg = new Message();
            msg.what = MSG_ID;
            Bundle bundle = new Bundle();
            bundle.putString("", mac);
            msg.setData(bundle);
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void doorSensor(AppDoorSensorEvent event) {
        JSONObject jsonObject = event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");
            int addr = jsonObject.getInt("address");//网络地址
            String params = jsonObject.getString("params");//params
            byte[] param = Arrays.hexToBytes(params);

            if (addr != deviceBean.getMeshAddress()) {
                return;
            }

            Message msg = new Message();
            // The byte at index 1 chooses the target: 0x43 fills onBean through MSG_ON, 0x53 fills
            // offBean through MSG_OFF, and any other value posts nothing.
            if ((param[1] & 0xFF) == 0x43) {
                SensorActionBean bean = SensorUtils.handleAppData(param, deviceBean.getChildType());
                msg.what = MSG_ON;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if ((param[1] & 0xFF) == 0x53) {
                SensorActionBean bean = SensorUtils.handleAppData(param, deviceBean.getChildType());
                msg.what = MSG_OFF;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void performed(Event<String> event) {
        if ("com.telink.bluetooth.light.EVENT_SENSOR_DOOR".equals(event.getType())) {
            // Once doLink has run, door events are skipped here, while ID events below are still
            // handled.
            if (isLink) {
                return;
            }
            System.out.println("EVENT_SENSOR_DOOR");
            SensorEvent data = (SensorEvent) event;
            byte[] param = data.getArgs();


            // Door packets shorter than 20 bytes are dropped before any fixed offset is read.
            if (param == null || param.length < 20) {
                return;
            }
            // The address is little-endian in bytes 3 and 4, and only its low byte is compared:
            // bytes 0x05, 0x01 give 0x0105, which matches mesh address 5.
            int addr = (param[3] & 0xFF) | (param[4] & 0xFF) << 8;
            if ((addr & 0xFF) != deviceBean.getMeshAddress()) {
                return;
            }

            Message msg = new Message();
            // Byte 11 plays the same role as param[1] in doorSensor, and the whole packet goes to
            // SensorUtils.handleData rather than handleAppData.
            if ((param[11] & 0xFF) == 0x43) {
                SensorActionBean bean = SensorUtils.handleData(param, deviceBean.getChildType());
                msg.what = MSG_ON;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if ((param[11] & 0xFF) == 0x53) {
                SensorActionBean bean = SensorUtils.handleData(param, deviceBean.getChildType());
                msg.what = MSG_OFF;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        } else if ("com.telink.bluetooth.light.EVENT_SENSOR_ID".equals(event.getType())) {
            System.out.println("EVENT_SENSOR_ID");
            SensorIdEvent data = (SensorIdEvent) event;
            byte[] param = data.getArgs();
            // This path has no length check; it reads fixed offsets up to index 18.
            int addr = (param[3] & 0xFF) | (param[4] & 0xFF) << 8;
            if ((addr & 0xFF) != deviceBean.getMeshAddress()) {
                return;
            }

            int sensorType = param[12] & 0xFF;
            int operateType = param[14] & 0xFF;
            System.out.println("EVENT_SENSOR_ID sensorType " + operateType);

            if (sensorType != 0x04) {
                return;
            }
            if (operateType != 0x02) {
                return;
            }
            // Builds the 32-bit ID big-endian from bytes 15 to 18 and formats it to eight hex
            // digits the same way as sensorId.
            int value = ((param[15] & 0xFF) << 24 | (param[16] & 0xFF) << 16 | (param[17] & 0xFF) << 8 | (param[18] & 0xFF));
            String mac = String.format("%8s", Integer.toHexString(value)).replace(" ", "0");
            Message msg = new Message();
            msg.what = MSG_ID;
            Bundle bundle = new Bundle();
            bundle.putString("", mac);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }


}
