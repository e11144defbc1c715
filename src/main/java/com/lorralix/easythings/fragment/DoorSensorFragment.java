/*
 * Shows and edits the link settings of one door-sensor device: its linked sensor ID and its on and
 * off actions, which are sent back over Bluetooth. Commands go out through BluetoothService on
 * worker threads. Replies arrive as telink events in performed() or as EventBus events in
 * sensorId() and doorSensor(). All three paths only post Messages to the main-looper handler,
 * which is where replies update onBean, offBean, sensorIdMac and the row texts. onBean and offBean
 * are also set from child-screen results, and doLink reads them to build the on and off frames.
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

public class DoorSensorFragment extends BaseBackFragment implements EventListener<String> {
    /**
     * Argument key under which newInstance stores the DeviceBean and onCreate reads it back.
     */
    static final String DEVICE = "device";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbar_tv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rl_sensorId)
    RelativeLayout rl_sensorId;
    @BindView(R.id.rl_onAction)
    RelativeLayout rl_onAction;
    @BindView(R.id.rl_offAction)
    RelativeLayout rl_offAction;

    @BindView(R.id.onAction)
    TextView onAction;
    @BindView(R.id.offAction)
    TextView offAction;

    @BindView(R.id.unlink)
    TextView unnlink;
    @BindView(R.id.sensorId)
    TextView sensorId;

    private DeviceBean deviceBean;
    /**
     * Handler message codes; MSG_ON and MSG_OFF carry a SensorActionBean under key "bean", and
     * MSG_ID carries the formatted sensor ID string.
     */
    private final int MSG_ON = 0;
    private final int MSG_OFF = 1;
    private final int MSG_DISMISS = 2;
    private final int MSG_ID = 3;
    /**
     * Last sensor ID received, as eight lowercase hex digits; replaced each time an MSG_ID message
     * is handled.
     */
    String sensorIdMac = "00000000";

    /**
     * Currently chosen on and off actions; null until set by a device reply or a child-screen
     * result, and doLink skips the matching frame while null.
     */
    SensorActionBean onBean;
    SensorActionBean offBean;

    /**
     * Maps an action type to its label, using the same type numbers doLink switches on; null or an
     * unknown type gives an empty string, so the row is cleared rather than left showing an old
     * label.
     */
    private String getString(SensorActionBean actionBean) {
        if (actionBean == null) return "";
        int type = actionBean.getType();
        switch (type) {
            case 1://off
                return getString(R.string.light_off);
            case 0://on
                return getString(R.string.light_on);
            case 4://brightness
                return getString(R.string.brightness);
            case 2://scene
                return getString(R.string.scene);
            case 6://cct
                return getString(R.string.color_temperature);
            case 3://all attr
                return getString(R.string.allAttr);
            case 5://rgb
                return getString(R.string.rgb);
            case 7://white
                return getString(R.string.white);
            default:
                return "";
        }
    }

    /**
     * Bound to the main looper so view updates posted from worker threads and event callbacks run
     * on the UI thread; returning true marks each message handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON://0
                    Bundle bundle0 = msg.getData();
                    // The received bean also replaces onBean, so a later link resends what the
                    // device reported unless the user edits it first.
                    onBean = (SensorActionBean) bundle0.getSerializable("bean");
                    String stringOn = getString(onBean);
                    onAction.setText(stringOn);
                    break;
                case MSG_OFF://1
                    Bundle bundle1 = msg.getData();
                    offBean = (SensorActionBean) bundle1.getSerializable("bean");
                    String stringoff = getString(offBean);
                    offAction.setText(stringoff);
                    break;
                case MSG_DISMISS://2
                    dismissProgress();
                    break;
                case MSG_ID://3
                    Bundle data = msg.getData();
                    // Reads the ID under the same key that sensorId() and performed() put it with;
                    // those keys must stay in step.
                    sensorIdMac = data.getString("");
                    sensorId.setText(sensorIdMac);
                    break;
            }
            return true;
        }
    });

    /**
     * Keeps the device in the fragment arguments so it survives re-creation; onCreate relies on
     * this key being present.
     */
    public static DoorSensorFragment newInstance(DeviceBean bean) {
        final DoorSensorFragment fragment = new DoorSensorFragment();
        Bundle args = new Bundle();
        args.putSerializable(DEVICE, bean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Assumes the fragment was built through newInstance; otherwise getArguments() would
        // return null here.
        deviceBean = (DeviceBean) bundle.getSerializable(DEVICE);
        // Balanced by unregister in onDestroy; without this, sensorId() and doorSensor() receive
        // nothing.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        super.initData();
        // Both event types are delivered to performed(); they are removed with the same keys in
        // onDestroy.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_DOOR", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ID", this);
        initProgressBar();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_door_sensor;
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.door_sensor);
        initToolbarNav(mToolbar);
        toolbar_tv.setText(R.string.link);
        toolbar_tv.setVisibility(View.VISIBLE);
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Runs after the enter animation. Three frames go to the device one second apart on a
        // worker thread, keeping the sleeps off the UI thread, and the progress is dismissed
        // through the handler.
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same leading bytes as the link and unlink frames, with 0x00 in the third
                // position where those use 0x01 and 0x02.
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x12, 0x04, 0x00, 0x01});
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 0x41 and 0x51 are the same prefixes doLink puts on the on and off action frames
                // and that doorSensor() and performed() test to choose MSG_ON or MSG_OFF.
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x41, 0});
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x51, 0});
                handler.sendEmptyMessage(MSG_DISMISS);
            }
        }).start();
    }

    @OnClick({R.id.rl_sensorId, R.id.rl_onAction, R.id.rl_offAction, R.id.toolbar_tv, R.id.unlink})
    public void onViewClicked(View view) {
        // Request codes 0, 1 and 3 passed to startForResult are the cases onFragmentResult
        // switches on.
        switch (view.getId()) {
            case R.id.rl_sensorId:
                startForResult(SensorDiscoveryFragment.newInstance(0), 3);
                break;
            case R.id.rl_onAction:
                // Passes the current onBean, possibly null, so the child screen can start from it;
                // the boolean selects the on side.
                startForResult(DoorSensorActionFragment.newInstance(deviceBean, onBean, true,getString(R.string.on_action)), 0);
                break;
            case R.id.rl_offAction:
                startForResult(DoorSensorActionFragment.newInstance(deviceBean, offBean, false,getString(R.string.off_action)), 1);
                break;
            case R.id.toolbar_tv:
                doLink();
                break;
            case R.id.unlink:
                // Unlink waits for no reply; the progress is dismissed on a fixed 500 ms timer.
                showProgress();
                dounLink();
                handler.sendEmptyMessageDelayed(MSG_DISMISS, 500);
                break;
        }
    }

    /**
     * Validates the typed ID as hex. A worker thread then sends the link frame carrying the ID,
     * waits one second, sends the on-action frame, waits one second and sends the off-action
     * frame. The progress is dismissed 500 ms later.
     */
    private void doLink() {
        // Set before validation, so even a rejected ID makes performed() ignore all later door
        // events for this fragment.
        isLink = true;
        String id = sensorId.getText().toString().trim();
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort(getString(R.string.sensorIdNotEmpty));
            return;
        } else {

            try {
                // Parsed as base 16, so "1A2B3C4D" gives 0x1A2B3C4D. A leading minus sign gives a
                // negative value, reported as a format error; non-hex text throws
                // NumberFormatException and lands in the catch.
                long i = Long.valueOf(id, 16);
                if (i == 0) {
                    System.out.println("$value" + " 00");
                    ToastUtils.showShort(getString(R.string.invalidSensorID));
                    return;
                }
                if (i < 0) {
                    System.out.println("$value");
                    ToastUtils.showShort(getString(R.string.idformatError));
                    return;
                }
            } catch (Exception e) {
                //NumberFormatException
                ToastUtils.showShort(getString(R.string.idformatError));
                return;
            }

            showProgress();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Parsed again because the earlier value is scoped to the try; the same id
                    // already parsed once, so this cannot throw.
                    long i = Long.valueOf(id, 16);
                    // Appends the ID big-endian: 0x1A2B3C4D becomes 0x1A, 0x2B, 0x3C, 0x4D. Only
                    // the low 32 bits are sent, so "123456789" goes out as 0x23, 0x45, 0x67, 0x89.
                    byte[] bytes = new byte[]{0x12, 0x04, 0x01, 0x01, (byte) (i >> 24), (byte) (i >> 16),
                            (byte) (i >> 8), (byte) i};
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), bytes);

                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //on
                    byte[] buffer = new byte[0];
                    // Each case builds 0x41, a sub-code, then the value bytes. An unknown type
                    // leaves the buffer empty, and that empty frame is still sent.
                    if (onBean != null) {
                        switch (onBean.getType()) {
                            case 1://off
                                buffer = new byte[]{(byte) 0x41, 0x01, 0x00};
                                break;
                            case 0://on
                                buffer = new byte[]{(byte) 0x41, 0x01, 0x01};
                                break;
                            case 4://brightness
                                buffer = new byte[]{(byte) 0x41, 0x05, (byte) onBean.getBr()};
                                break;
                            case 2://scene
                                buffer = new byte[]{(byte) 0x41, 0x02, (byte) onBean.getSceneId()};
                                break;
                            case 6://cct
                                buffer = new byte[]{(byte) 0x41, 0x06, 0x05, (byte) onBean.getCctw()};
                                break;
                            case 3://all attr
                                // Duration is split low byte first: 300 (0x012C) goes out as 0x2C
                                // then 0x01. Brightness, colour and cctw are cast to one byte
                                // each.
                                buffer = new byte[]{(byte) 0x41, 0x04, (byte) onBean.getBr(), (byte) onBean.getRed(), (byte) onBean.getGreen(), (byte) onBean.getBlue(), (byte) onBean.getCctw(), (byte) (onBean.getDuration() & 0xff), (byte) ((onBean.getDuration() >> 8) & 0xff)};
                                break;
                            case 5://rgb
                                buffer = new byte[]{(byte) 0x41, 0x06, 0x04, (byte) onBean.getRed(), (byte) onBean.getGreen(), (byte) onBean.getBlue()};
                                break;
                            case 7://white
                                buffer = new byte[]{(byte) 0x41, 0x06, 0x05, (byte) onBean.getCctw()};
                                break;

                        }
                        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), buffer);
                    }
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //off
                    byte[] buffer2 = new byte[0];
                    // Mirrors the on-action switch with prefix 0x51 and offBean; the two switches
                    // must stay identical apart from prefix and bean.
                    if (offBean != null) {
                        switch (offBean.getType()) {
                            case 1://off
                                buffer2 = new byte[]{(byte) 0x51, 0x01, 0x00};
                                break;
                            case 0://on
                                buffer2 = new byte[]{(byte) 0x51, 0x01, 0x01};
                                break;
                            case 4://brightness
                                buffer2 = new byte[]{(byte) 0x51, 0x05, (byte) offBean.getBr()};
                                break;
                            case 2://scene
                                buffer2 = new byte[]{(byte) 0x51, 0x02, (byte) offBean.getSceneId()};
                                break;
                            case 6://cct
                                buffer2 = new byte[]{(byte) 0x51, 0x06, 0x05, (byte) offBean.getCctw()};
                                break;
                            case 3://all attr
                                buffer2 = new byte[]{(byte) 0x51, 0x04, (byte) offBean.getBr(), (byte) offBean.getRed(), (byte) offBean.getGreen(), (byte) offBean.getBlue(), (byte) offBean.getCctw(), (byte) (offBean.getDuration() & 0xff), (byte) ((offBean.getDuration() >> 8) & 0xff)};
                                break;
                            case 5://rgb
                                buffer2 = new byte[]{(byte) 0x51, 0x06, 0x04, (byte) offBean.getRed(), (byte) offBean.getGreen(), (byte) offBean.getBlue()};
                                break;
                            case 7://white
                                buffer2 = new byte[]{(byte) 0x51, 0x06, 0x05, (byte) offBean.getCctw()};
                                break;
                        }
                        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), buffer2);
                    }
                    //dismiss progressbar
                    handler.sendEmptyMessageDelayed(MSG_DISMISS, 500);
                }
            }.start();
        }
    }

    boolean isLink = false;

    private void dounLink() {
        // Same frame head as the link frame, but with 0x02 in the third position and no ID bytes.
        byte[] bytes = new byte[]{0x12, 0x04, 0x02, 0x01};
        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), bytes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_SENSOR_DOOR", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ID", this);
        // Drops queued messages so no pending update or dismiss reaches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void sensorId(AppSensorIdEvent event) {
        JSONObject jsonObject = event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");
            final int dest = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] parmsByte = Arrays.hexToBytes(params);
            if (dest != deviceBean.getMeshAddress()) {
                return;
            }
            int vendID0 = (parmsByte[2] & 0xff);
            int vendID1 = (parmsByte[4] & 0xff);
            if (vendID0 == 4 && vendID1 == 1) {
                int sensorIdtemp0 = (parmsByte[5] & 0xff);
                int sensorIdtemp1 = (parmsByte[6] & 0xff);
                int sensorIdtemp2 = (parmsByte[7] & 0xff);
                int sensorIdtemp3 = (parmsByte[8] & 0xff);
                int temp = (sensorIdtemp0 << 24) | (sensorIdtemp1 << 16) | (sensorIdtemp2 << 8) | sensorIdtemp3;
                // toHexString drops leading zeros, so the string is space-padded to eight and the
                // spaces are replaced. Bytes 0x00, 0x0A, 0x0B, 0x0C give 0xA0B0C, then "a0b0c",
                // then "000a0b0c".
                String sensorMac = String.format("%8s", Integer.toHexString(temp)).replace(" ", "0");
                Message message = new Message();
                message.what = MSG_ID;
                Bundle bundle = new Bundle();
                bundle.putString("", sensorMac);
                message.setData(bundle);
                handler.sendMessage(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void doorSensor(AppDoorSensorEvent event) {
        JSONObject jsonObject = event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");
            final int dest = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] parmsByte = Arrays.hexToBytes(params);
            SensorActionBean sensorActionBean = null;
            if (dest != deviceBean.getMeshAddress())
                return;
            Message message = new Message();
            if ((parmsByte[1] & 0xff) == 0x41) {
                sensorActionBean = SensorUtils.handleAppData(parmsByte,deviceBean.getChildType());
                message.what = MSG_ON;
                Bundle data = new Bundle();
                data.putSerializable("bean", sensorActionBean);
                message.setData(data);
                handler.sendMessage(message);
            } else if ((parmsByte[1] & 0xff) == 0x51) {
                sensorActionBean = SensorUtils.handleAppData(parmsByte,deviceBean.getChildType());
                message.what = MSG_OFF;
                Bundle data = new Bundle();
                data.putSerializable("bean", sensorActionBean);
                message.setData(data);
                handler.sendMessage(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void performed(Event<String> event) {
        if ("com.telink.bluetooth.light.EVENT_SENSOR_DOOR".equals(event.getType())) {
            if(isLink){
                return;
            }
            System.out.println("EVENT_SENSOR_DOOR");
            byte[] rawData = ((SensorEvent) event).getArgs();
            // Door frames shorter than 20 bytes are dropped before any fixed-offset read.
            if (rawData == null || rawData.length < 20) return;
            int lowDest = rawData[3] & 0xFF;
            int highDest = rawData[4] & 0xFF;
            // Destination is little-endian in bytes 3 and 4, then masked to its low byte. Bytes
            // 0x05, 0x01 give 0x0105, then 0x05, which is what gets compared with the mesh
            // address.
            int dst = (highDest << 8) | lowDest;
            dst = dst & 0xFF;
            if (dst != deviceBean.getMeshAddress())
                return;
            SensorActionBean sensorActionBean = null;
            Message message = new Message();
            // Byte 11 plays the role that params byte 1 plays in doorSensor().
            if ((rawData[11] & 0xff) == 0x41) {
                sensorActionBean = SensorUtils.handleData(rawData,deviceBean.getChildType());
                message.what = MSG_ON;
                Bundle data = new Bundle();
                data.putSerializable("bean", sensorActionBean);
                message.setData(data);
                handler.sendMessage(message);
            } else if ((rawData[11] & 0xff) == 0x51) {
                sensorActionBean = SensorUtils.handleData(rawData,deviceBean.getChildType());
                message.what = MSG_OFF;
                Bundle data = new Bundle();
                data.putSerializable("bean", sensorActionBean);
                message.setData(data);
                handler.sendMessage(message);
            }
        } else if ("com.telink.bluetooth.light.EVENT_SENSOR_ID".equals(event.getType())) {
            System.out.println("EVENT_SENSOR_ID");
            byte[] rawData = ((SensorIdEvent) event).getArgs();
            int lowDest = rawData[3] & 0xFF;
            int highDest = rawData[4] & 0xFF;
            int dst = (highDest << 8) | lowDest;
            dst = dst & 0xFF;
            if (dst != deviceBean.getMeshAddress())
                return;

            // Same marker check and ID layout as sensorId(), shifted by ten bytes: markers at 12
            // and 14 and the ID at 15 to 18.
            int vendID0 = (rawData[12] & 0xff);
            int vendID1 = (rawData[14] & 0xff);
            if (vendID0 == 4 && vendID1 == 1) {
                int sensorIdtemp0 = (rawData[15] & 0xff);
                int sensorIdtemp1 = (rawData[16] & 0xff);
                int sensorIdtemp2 = (rawData[17] & 0xff);
                int sensorIdtemp3 = (rawData[18] & 0xff);
                int temp = (sensorIdtemp0 << 24) | (sensorIdtemp1 << 16) | (sensorIdtemp2 << 8) | sensorIdtemp3;
                String sensorMac = String.format("%8s", Integer.toHexString(temp)).replace(" ", "0");
                Message message = new Message();
                message.what = MSG_ID;
                Bundle bundle = new Bundle();
                bundle.putString("", sensorMac);
                message.setData(bundle);
                handler.sendMessage(message);
            }

        }
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: //on
                if (resultCode == RESULT_OK) {
                    SensorActionBean bean = (SensorActionBean) data.getSerializable("actionBean");
                    onBean = bean;
                    String stringOn = getString(bean);
                    onAction.setText(stringOn);
                }
                break;
            case 1: //off
                if (resultCode == RESULT_OK) {
                    SensorActionBean bean = (SensorActionBean) data.getSerializable("actionBean");
                    offBean = bean;
                    String stringOff = getString(bean);
                    offAction.setText(stringOff);
                }
                break;
            case 3: //sensorid
                if (resultCode == RESULT_OK) {
                    String mac = data.getString("mac");
                    // Only the visible text changes here, not sensorIdMac; doLink reads the ID
                    // from this TextView, so this value is what gets linked.
                    sensorId.setText(mac);
                }
                break;
        }
    }
}
