/*
 * Configures a motion sensor on a Bluetooth mesh: it shows the light action run on "detection" and
 * on "no detection", plus the linked sensor ID. When the enter animation ends, a background thread
 * sends three query commands one second apart. Replies arrive two ways: through the telink
 * listener in performed, or through the EventBus subscribers sensorId and doorSensor. Each reply
 * is parsed into a SensorActionBean or a hex ID string and posted to a main-looper handler, which
 * updates the views and the onBean/offBean fields. doLink writes the ID and both actions back to
 * the device, and child fragments return edited values through onFragmentResult.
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

public class MicrowaveMotionSensorFragment extends BaseBackFragment implements EventListener<String> {

    /**
     * Argument key for the DeviceBean, written by newInstance and read back in onCreate.
     */
    static final String DEVICE = "device";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rl_onAction)
    RelativeLayout rl_onAction;
    @BindView(R.id.tvOnAction)
    TextView tvOnAction;
    @BindView(R.id.onAction)
    TextView onAction;//开关上

    @BindView(R.id.rl_offAction)
    RelativeLayout rl_offAction;
    @BindView(R.id.tvOffAction)
    TextView tvOffAction;
    @BindView(R.id.offAction)
    TextView offAction;//开关下

    @BindView(R.id.toolbar_tv)
    TextView toolbar_tv;

    @BindView(R.id.rl_sensorId)
    RelativeLayout rl_sensorId;

    @BindView(R.id.sensorId)
    TextView sensorId;
    @BindView(R.id.unlink)
    TextView unnlink;

    /**
     * Handler message codes: MSG_ON and MSG_OFF carry a SensorActionBean under "bean", MSG_ID
     * carries an eight-digit hex string under the empty key, and MSG_DISMISS only hides the
     * progress bar.
     */
    private final int MSG_ON = 0;
    private final int MSG_OFF = 1;
    private final int MSG_DISMISS = 2;
    private final int MSG_ID = 3;

    private DeviceBean deviceBean;

    /**
     * Action sent with prefix 67 (0x43) for detection; offBean uses prefix 0x53 for no detection.
     * Both are filled by device replies or by DoorSensorActionFragment results, and doLink reads
     * them. A null bean means nothing is sent for that side.
     */
    SensorActionBean onBean;
    SensorActionBean offBean;

    @Override
    public int initLayout() {
        return R.layout.fragment_door_sensor;
    }

    public static MicrowaveMotionSensorFragment newInstance(DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putSerializable(DEVICE, deviceBean);
        MicrowaveMotionSensorFragment fragment = new MicrowaveMotionSensorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; creating the fragment any other way leaves
        // no DeviceBean to read here.
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
        // Registers the subscribers sensorId and doorSensor; the matching unregister is in
        // onDestroy, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Both event types are removed again in onDestroy; performed tells them apart by
        // event.getType().
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_DOOR", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ID", this);
        initProgressBar();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.microwave_motion_sensor);
        initToolbarNav(mToolbar);
        toolbar_tv.setText(R.string.link);
        toolbar_tv.setVisibility(View.VISIBLE);
        tvOnAction.setText(R.string.detection);
        tvOffAction.setText(R.string.no_detection);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The progress bar stays up until the thread below posts MSG_DISMISS.
        showProgress();
        //获取数值
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends a query in the 0x12 0x04 command family; doLink uses third byte 0x01 with
                // an ID, and dounLink uses 0x02. A reply with 0x04 and 0x03 at the checked offsets
                // is decoded as the sensor ID.
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x12, 0x04, 0x00, 0x03});
                try {
                    // The one-second pauses space the three commands apart rather than sending
                    // them back to back.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Prefix 67 is 0x43, the detection-action prefix; replies whose opcode byte is
                // 0x43 become MSG_ON.
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{67, 0});
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Prefix 0x53 queries the no-detection action; matching replies become MSG_OFF.
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x53, 0});
                // Dismisses as soon as the last command is sent; replies that arrive later still
                // update the views through the handler.
                handler.sendEmptyMessage(MSG_DISMISS);
            }
        }).start();

    }

    /**
     * The request codes 0, 1 and 3 used here are the ones onFragmentResult switches on.
     */
    @OnClick({R.id.rl_onAction, R.id.rl_offAction, R.id.toolbar_tv, R.id.unlink, R.id.rl_sensorId})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_onAction:
                startForResult(DoorSensorActionFragment.newInstance(deviceBean, onBean, true,
                        getString(R.string.detection)), 0);
                break;
            case R.id.rl_offAction:
                startForResult(DoorSensorActionFragment.newInstance(deviceBean, offBean, false,
                        getString(R.string.no_detection)), 1);
                break;
            case R.id.toolbar_tv:
                //link
                doLink();
                break;
            case R.id.unlink:
                showProgress();
                dounLink();
                // The progress bar closes after 500 ms whether or not the device answered the
                // unlink.
                handler.sendEmptyMessageDelayed(MSG_DISMISS, 500);
                break;
            case R.id.rl_sensorId:
                // The discovery fragment returns the chosen ID under "mac", handled in
                // onFragmentResult case 3.
                startForResult(SensorDiscoveryFragment.newInstance(1),
                        3);
                break;
        }
    }

    //链接
    boolean isLink = false;

    private void doLink() {
        isLink = true;
        // The ID text is parsed as hexadecimal; for example "1A2B3C4D" gives 0x1A2B3C4D. Empty
        // text, a zero value, a negative value or non-hex text each show a toast and send nothing.
        String s = sensorId.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showShort(MicrowaveMotionSensorFragment.this.getString(R.string.sensorIdNotEmpty));
            return;
        }
        long id;
        try {
            // Long.valueOf with radix 16 accepts a leading minus, so "-5" parses to -5 and is
            // rejected by the id < 0 check. Non-hex text throws NumberFormatException, which the
            // catch below handles.
            id = Long.valueOf(s, 16);
            if (id == 0) {
                System.out.println("$value" + " 00");
                ToastUtils.showShort(MicrowaveMotionSensorFragment.this.getString(R.string.invalidSensorID));
                return;
            }
            if (id < 0) {
                System.out.println("$value");
                ToastUtils.showShort(MicrowaveMotionSensorFragment.this.getString(R.string.idformatError));
                return;
            }
        } catch (Exception e) {
            ToastUtils.showShort(MicrowaveMotionSensorFragment.this.getString(R.string.idformatError));
            return;
        }

        showProgress();
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Packs the low 32 bits of id big-endian after the four header bytes; 0x1A2B3C4D
                // is sent as 0x1A 0x2B 0x3C 0x4D.
                byte[] bytes = {0x12, 0x04, 0x01, 0x03, (byte) (id >> 24), (byte) (id >> 16), (byte) (id >> 8),
                        (byte) id};
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), bytes);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //注册开/关
                byte[] bytes1 = new byte[0];
                if (onBean != null) {
                    switch (onBean.getType()) {
                        case 0: {//开
                            // Byte 1 selects the action kind: 1 is on/off with 1 or 0, 2 is a
                            // scene ID, 4 is all attributes, 5 is brightness, and 6 carries a
                            // sub-kind of 0x04 for RGB or 0x05 for colour temperature.
                            bytes1 = new byte[]{67, 1, 1};
                        }
                        break;
                        case 1: {//关
                            bytes1 = new byte[]{67, 1, 0};
                        }
                        break;
                        case 2: {//场景
                            bytes1 = new byte[]{67, 2, (byte) onBean.getSceneId()};
                        }
                        break;
                        case 3: {//所有属性
                            // Each colour value is cast to one byte, so values above 255 keep only
                            // their low 8 bits. Duration goes out low byte first: 300 (0x012C)
                            // becomes 0x2C, 0x01.
                            bytes1 = new byte[]{67, 4, (byte) onBean.getBr(),
                                    (byte) onBean.getRed(), (byte) onBean.getGreen(),
                                    (byte) onBean.getBlue(), (byte) onBean.getCctw(),
                                    (byte) (onBean.getDuration() & 0xff),//延时1
                                    (byte) (onBean.getDuration() >> 8 & 0xff)//延时2
                            };

                        }
                        break;
                        case 4: {//亮度
                            bytes1 = new byte[]{67, 5, (byte) onBean.getBr()};
                        }
                        break;
                        case 5: {//RGB
                            bytes1 = new byte[]{67, 6, 0x04,
                                    (byte) onBean.getRed(), (byte) onBean.getGreen(),
                                    (byte) onBean.getBlue(),
                            };
                        }
                        break;
                        case 6: {//色温
                            bytes1 = new byte[]{67, 6, 0x05, (byte) onBean.getCctw()};
                        }
                        break;
                        case 7: {//白光
                            // Sends the same 67, 6, 0x05, cctw bytes as case 6, so the device gets
                            // the same command for types 6 and 7.
                            bytes1 = new byte[]{67, 6, 0x05, (byte) onBean.getCctw()};
                        }
                        break;
                    }
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(),
                            bytes1);
                }
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //注册开/关
                byte[] bytes2 = new byte[0];
                // Uses the same layout as the detection block, with prefix 0x53 in place of 67.
                if (offBean != null) {
                    switch (offBean.getType()) {
                        case 0: {//开
                            bytes2 = new byte[]{0x53, 1, 1};
                        }
                        break;
                        case 1: {//关
                            bytes2 = new byte[]{0x53, 1, 0};
                        }
                        break;
                        case 2: {//场景
                            bytes2 = new byte[]{0x53, 2, (byte) offBean.getSceneId()};
                        }
                        break;
                        case 3: {//所有属性
                            bytes2 = new byte[]{0x53, 4, (byte) offBean.getBr(),
                                    (byte) offBean.getRed(), (byte) offBean.getGreen(),
                                    (byte) offBean.getBlue(), (byte) offBean.getCctw(),
                                    (byte) (offBean.getDuration() & 0xff),//延时1
                                    (byte) (offBean.getDuration() >> 8 & 0xff)//延时2
                            };

                        }
                        break;
                        case 4: {//亮度
                            bytes2 = new byte[]{0x53, 5, (byte) offBean.getBr()};
                        }
                        break;
                        case 5: {//RGB
                            bytes2 = new byte[]{0x53, 6, 0x04,
                                    (byte) offBean.getRed(), (byte) offBean.getGreen(),
                                    (byte) offBean.getBlue(),
                            };
                        }
                        break;
                        case 6: {//色温
                            bytes2 = new byte[]{0x53, 6, 0x05, (byte) offBean.getCctw()};
                        }
                        break;
                        case 7: {//白光
                            bytes2 = new byte[]{0x53, 6, 0x05, (byte) offBean.getCctw()};
                        }
                        break;
                    }
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(),
                            bytes2);
                }
                // Clears the progress bar 500 ms after the last command, without waiting for a
                // reply.
                handler.sendEmptyMessageDelayed(MSG_DISMISS, 500);
            }
        }.start();
    }


    //取消链接
    private void dounLink() {
        // Third byte 0x02 selects unlink in the 0x12 0x04 … 0x03 family; no ID is sent.
        byte[] bytes = {0x12, 0x04, 0x02, 0x03};
        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), bytes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_SENSOR_DOOR", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ID", this);
        // Drops pending dismiss and update messages so the handler does not touch views after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void sensorId(AppSensorIdEvent event) {
        // Takes the opcode, address and hex params from the app-level JSON event. It decodes the
        // params to bytes and reads the ID big-endian from bytes 5–8 when byte 2 is 0x04 and byte
        // 4 is 0x03.
        JSONObject json = event.getJsonObject();
        try {
            int opcode = json.getInt("opcode"); //返回操作码
            int address = json.getInt("address"); //返回地址
            String params = json.getString("params");
            byte[] arg = Arrays.hexToBytes(params);
            // Events for other mesh addresses are ignored. A matching event must decode to at
            // least 9 bytes; shorter input throws an index exception, which the JSONException
            // catch does not cover.
            if (address != deviceBean.getMeshAddress()) {
                return;
            }
            int b1 = arg[2] & 0xff;
            int b2 = arg[4] & 0xff;
            if (b1 == 0x04 && b2 == 0x03) {
                int b3 = arg[5] & 0xff;
                int b4 = arg[6] & 0xff;
                int b5 = arg[7] & 0xff;
                int b6 = arg[8] & 0xff;
                int ID = (b3 << 24 | b4 << 16 | b5 << 8 | b6);
                // Pads to eight hex digits: ID 0x00AB12CD gives "ab12cd", then "  ab12cd", then
                // "00ab12cd". A negative int such as 0xFFFFFFFF already gives eight digits,
                // "ffffffff".
                String format = String.format("%8s", Integer.toHexString(ID));
                String replace = format.replace(" ", "0");
                Message message = new Message();
                message.what = MSG_ID;
                Bundle bundle = new Bundle();
                // The empty-string key is the one the MSG_ID branch of the handler reads.
                bundle.putString("", replace);
                message.setData(bundle);
                handler.sendMessage(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void doorSensor(AppDoorSensorEvent event) {
        // Here the action opcode is at index 1 of the decoded params, while performed reads it at
        // index 11 of the raw event bytes. 0x43 is the detection action, 0x53 is no detection, and
        // any other value is ignored.
        JSONObject json = event.getJsonObject();
        try {
            int opcode = json.getInt("opcode"); //返回操作码
            int address = json.getInt("address"); //返回地址
            String params = json.getString("params");
            byte[] arg = Arrays.hexToBytes(params);

            if (address != deviceBean.getMeshAddress()) {
                return;
            }
            Message message = new Message();
            //自己的app
            if ((arg[1] & 0xff) == 0x43) {
                // SensorUtils.handleAppData turns the params into a bean for the device's child
                // type; the handler then shows it and stores it in onBean.
                SensorActionBean sensorActionBean = SensorUtils.handleAppData(arg,
                        deviceBean.getChildType());
                message.what = MSG_ON;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", sensorActionBean);
                message.setData(bundle);
                handler.sendMessage(message);
            } else {
                if ((arg[1] & 0xff) == 0x53) {
                    SensorActionBean sensorActionBean = SensorUtils.handleAppData(arg,
                            deviceBean.getChildType());
                    message.what = MSG_OFF;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", sensorActionBean);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Tied to the main looper so that bean and ID updates posted from background threads,
     * listeners and subscribers run on the UI thread. Returning true marks each message as
     * handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON: {
                    Bundle data = msg.getData();
                    // Storing the reported bean lets a later doLink send back the action the
                    // device reported, unless the user edits it first.
                    onBean = (SensorActionBean) data.getSerializable("bean");
                    //显示
                    String string = getString(onBean);
                    onAction.setText(string);
                }
                break;
                case MSG_OFF: {
                    Bundle data = msg.getData();
                    offBean = (SensorActionBean) data.getSerializable("bean");
                    //显示
                    String string = getString(offBean);
                    offAction.setText(string);
                }
                break;
                case MSG_DISMISS: {
                    dismissProgress();
                }
                break;
                case MSG_ID: {
                    Bundle data = msg.getData();
                    // Keeps the last device-reported ID, which starts as "00000000"; the view
                    // shows the same string, and doLink reads the view.
                    sensorIdMac = data.getString("");
                    sensorId.setText(sensorIdMac);
                }
                break;
            }


            return true;
        }
    });
    String sensorIdMac = "00000000";

    /**
     * Overloads Fragment.getString(int). It maps the action type 0–7 to a label resource and
     * returns an empty string for a null bean or any other type.
     */
    private String getString(SensorActionBean bean) {
        if (bean == null) {
            return "";
        }
        switch (bean.getType()) {
            case 0://开
                return this.getString(R.string.light_on);
            case 1://关
                return this.getString(R.string.light_off);
            case 2://场景
                return this.getString(R.string.scene);
            case 3: //全部属性
                return this.getString(R.string.allAttr);
            case 4://亮度
                return this.getString(R.string.brightness);
            case 5://RGB
                return this.getString(R.string.rgb);
            case 6://色温
                return this.getString(R.string.color_temperature);
            case 7://白光
                return this.getString(R.string.white);
        }
        return "";
    }

    @Override
    public void performed(Event<String> event) {
        // Raw door-sensor packets are skipped while isLink is set, and also when they hold fewer
        // than 20 bytes.
        if ("com.telink.bluetooth.light.EVENT_SENSOR_DOOR".equals(event.getType())) {
            if (isLink) {
                return;
            }
            System.out.println("EVENT_SENSOR_DOOR");
            SensorEvent sensorEvent = (SensorEvent) event;
            byte[] arg = sensorEvent.getArgs();
            if (arg == null || arg.length < 20) {
                return;
            }
            // The source address is little-endian in bytes 3–4, but only its low byte is compared.
            // For example, 0x05 and 0x01 give src 0x0105 and i 0x05, so a mesh address above 255
            // never matches.
            int src = (arg[3] & 0xff) | ((arg[4] & 0xff) << 8);
            int i = src & 0xFF;

            if (i != deviceBean.getMeshAddress()) {
                return;
            }
            Message message = new Message();
            //自己的app
            if ((arg[11] & 0xff) == 0x43) {
                SensorActionBean sensorActionBean = SensorUtils.handleData(arg,
                        deviceBean.getChildType());
                message.what = MSG_ON;
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", sensorActionBean);
                message.setData(bundle);
                handler.sendMessage(message);
            } else {
                if ((arg[11] & 0xff) == 0x53) {
                    SensorActionBean sensorActionBean = SensorUtils.handleData(arg,
                            deviceBean.getChildType());
                    message.what = MSG_OFF;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", sensorActionBean);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }

        } else if ("com.telink.bluetooth.light.EVENT_SENSOR_ID".equals(event.getType())) {
            System.out.println("EVENT_SENSOR_ID");
            // This branch has no length check; it reads up to index 18, the same ID layout as
            // sensorId shifted by 10 bytes.
            SensorIdEvent sensorEvent = (SensorIdEvent) event;
            byte[] arg = sensorEvent.getArgs();
            int src = (arg[3] & 0xff) | ((arg[4] & 0xff) << 8);
            int i = src & 0xFF;

            if (i != deviceBean.getMeshAddress()) {
                return;
            }

            int b1 = arg[12] & 0xff;
            int b2 = arg[14] & 0xff;
            if (b1 == 0x04 && b2 == 0x03) {
                int b3 = arg[15] & 0xff;
                int b4 = arg[16] & 0xff;
                int b5 = arg[17] & 0xff;
                int b6 = arg[18] & 0xff;
                int ID = (b3 << 24 | b4 << 16 | b5 << 8 | b6);
                String format = String.format("%8s", Integer.toHexString(ID));
                String replace = format.replace(" ", "0");
                Message message = new Message();
                message.what = MSG_ID;
                Bundle bundle = new Bundle();
                bundle.putString("", replace);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Request codes match onViewClicked. Case 0 and case 1 store the returned "actionBean" and
     * refresh its label. Case 3 puts the returned "mac" text straight into sensorId, where doLink
     * later parses it as hex.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0: {//开
                if (resultCode == RESULT_OK) {
                    onBean = (SensorActionBean) data.getSerializable("actionBean");
                    //显示
                    String string = getString(onBean);
                    onAction.setText(string);
                }
            }
            break;
            case 1: {//关
                if (resultCode == RESULT_OK) {
                    offBean = (SensorActionBean) data.getSerializable("actionBean");
                    //显示
                    String string = getString(offBean);
                    offAction.setText(string);
                }
            }
            break;
            case 3: {//id
                if (resultCode == RESULT_OK) {
                    //获取mac地址
                    String mac = data.getString("mac");
                    sensorId.setText(mac);
                }
            }
            break;
        }

    }
}
