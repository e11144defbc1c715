/*
 * Shows and edits the settings of one mesh device, and runs its delete and factory-restore
 * actions. Device replies arrive on two paths that feed the same label setters: EventBus App*Event
 * objects carrying JSON with a hex "params" string, and listener events from mMyApplication passed
 * to performed() as raw byte arrays. Each reply is dropped unless its mesh address matches
 * deviceBean, and every label change is posted through the main-looper handler. EventBus
 * registration lasts from onCreate to onDestroy, where the listeners added in initData and the
 * calibration click are removed too. Edits made in child fragments come back through
 * onFragmentResult, keyed by the request-code constants.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.MqttBeans.DeleteDevice;
import com.lorralix.easythings.MqttBeans.UpdateDevice;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.events.AppCurtainEvent;
import com.lorralix.easythings.events.AppDeviceUpdateEvent;
import com.lorralix.easythings.events.AppOnOffDurationEvent;
import com.lorralix.easythings.events.AppPwmEvent;
import com.lorralix.easythings.events.AppSwitchTypeEvent;
import com.lorralix.easythings.events.DeviceEvents;
import com.lorralix.easythings.events.DeviceTypeEvent;
import com.lorralix.easythings.fragment.sensorSet.MicrowaveMotionSensorSetFragment;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.NetIdDialog;
import com.telink.bluetooth.event.CurtainEvent;
import com.telink.bluetooth.event.OnOffDurationEvent;
import com.telink.bluetooth.event.PwmEvent;
import com.telink.bluetooth.event.SwitchTypeEvent;
import com.telink.util.Arrays;
import com.telink.util.DeviceType;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.GetTypeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEditFragmentNew extends BaseBackFragment implements EventListener<String> {
    private static final String ARG_MSG = "name";
    private static final String ARG_MAC = "mac";
    private static final String ARG_DEVICE = "device";
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.mac)
    TextView macAddress;
    @BindView(R.id.lightType)
    TextView lightType;
    @BindView(R.id.pwm)
    TextView pwm;
    @BindView(R.id.switchType)
    TextView switchType;
    @BindView(R.id.calibration)
    TextView calibration;
    @BindView(R.id.pairing)
    TextView pairing;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rl_pwm)
    RelativeLayout rlPwm;
    @BindView(R.id.rl_Calibration)
    RelativeLayout rlCalibration;
    @BindView(R.id.rl_lightType)
    RelativeLayout rlLightType;
    @BindView(R.id.rl_SwitchType)
    RelativeLayout rl_SwitchType;
    @BindView(R.id.rl_pairing)
    RelativeLayout rlPairing;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.rl_sensor)
    RelativeLayout rl_sensor;
    @BindView(R.id.rl_energy)
    RelativeLayout rlEnergy;
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.rl_mac)
    RelativeLayout rlMac;
    @BindView(R.id.rl_restore)
    RelativeLayout rlRestore;
    @BindView(R.id.rl_onoff_duration)
    RelativeLayout rl_onoff_duration;
    @BindView(R.id.onOffDuration)
    TextView onOffDuration;
    @BindView(R.id.rl_micSensor)
    RelativeLayout rl_micSensor;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    /**
     * Handler message codes and child-fragment request codes share values (for example 0 here and
     * TYPE, or 3 for SWITCH_TYPE and CALIBRATION_FAIL); they never mix, because message codes only
     * reach handler and request codes only reach startForResult and onFragmentResult.
     */
    private final int UPDATE_DURATION_TEXT = 0;
    private final int PWM = 1;
    private final int TYPE = 0;
    private final int SWITCH_TYPE = 3;
    private final int SWITCH_TYPE_VALUE = 1;
    private final int CALIBRATION_SUCCESS = 2;
    private final int CALIBRATION_FAIL = 3;
    private final int NAME = 2;
    private final int PWM_TEXT = 4;
    private final int NAME_TEXT = 5;
    private final int LIGHT_DURATION = 4;
    /**
     * MAC string from the arguments; deleteDevice expects it without separators and adds colons
     * itself.
     */
    private String mac;
    private String mName;
    private DeviceBean deviceBean;
    private List<Integer> types;
    private List<String> datas;
    /**
     * Last switch type reported by the device; it is passed to ChangeSwitchTypeFragment so that
     * screen opens on the current value.
     */
    private int switchTypeValue;
    /**
     * Every view update from device replies goes through this handler on the main looper, so
     * labels change on the main thread whichever thread delivered the event; each case checks its
     * view for null first, because a message may be handled after the bound view is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int flag = msg.what;
            switch (flag) {
                // setSwitchTypeText posts under what = PWM, so this case shows the switch type,
                // not the PWM value; values 1, 2 and 3 pick a label and any other value leaves the
                // text as it was.
                case PWM:
                    int switchTypeValue = msg.getData().getInt("switchTypeValue");
                    if (switchType == null) {
                        return true;
                    }
                    switch (switchTypeValue) {
                        case 1:
                            switchType.setText(R.string.normal_on_off);
                            break;
                        case 2:
                            switchType.setText(R.string.push_button);
                            break;
                        case 3:
                            switchType.setText(R.string.way_3);
                            break;
                    }
                    break;
                // Calibration results also update deviceBean's curtain status (1 for success, 2
                // for failure), the codes setCurtainStatus turns back into text.
                case CALIBRATION_SUCCESS:
                    ToastUtils.showLong(getString(R.string.calibration_success));
                    if (calibration != null) calibration.setText(R.string.successful);
                    deviceBean.setCurtainStatus(1);
                    break;
                case CALIBRATION_FAIL:
                    ToastUtils.showLong(getString(R.string.calibration_fail));
                    if (calibration != null) calibration.setText(R.string.failed);
                    deviceBean.setCurtainStatus(2);
                    break;
                case PWM_TEXT:
                    // Reads the int under the same key setPWMText writes.
                    int pwmValue = msg.getData().getInt("");
                    if (pwm != null) pwm.setText("" + pwmValue);
                    break;
                case NAME_TEXT:
                    String nameText = msg.getData().getString("name");
                    if (name != null) name.setText(nameText);
                    break;
                case UPDATE_DURATION_TEXT:
                    String durationText = msg.getData().getString("durationText");
                    if (onOffDuration != null) onOffDuration.setText(durationText);
                    break;

            }
            return true;
        }
    });

    /**
     * Puts the arguments into a Bundle that onCreate reads back; the name is stored with
     * putSerializable and read with getString, which works because a String is Serializable.
     */
    public static DeviceEditFragmentNew newInstance(DeviceBean deviceBean, String name, String mac) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, name);
        args.putSerializable(ARG_MAC, mac);
        args.putSerializable(ARG_DEVICE, deviceBean);
        DeviceEditFragmentNew fragment = new DeviceEditFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mName = getArguments().getString(ARG_MSG);
        mac = getArguments().getString(ARG_MAC);
        deviceBean = (DeviceBean) getArguments().getSerializable(ARG_DEVICE);
        // Registers for the @Subscribe handlers below; unregistered in onDestroy, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        super.initData();
        TextUtils.isEmpty(mac);
        // Without a Bluetooth service no queries go out and no device listeners are added, so the
        // labels keep what initView put there.
        if (BluetoothService.Instance() == null) {
            return;
        }

        // The PWM and on/off-duration listeners and their two queries are set up only for type 1
        // devices, the same type for which initView shows the duration row.
        if (deviceBean.getType() == 1) {
            mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_PWM", this);
            mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_ONOFF_DURATION", this);
            // Sends the same bytes queryPwm sends; the reply reaches performed() as EVENT_PWM.
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x01, 0x0a, 0x00});
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x01, 0x0f, 0x00});
        }

        // The switch-type listener and its query run for every device type.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SWITCH_TYPE", this);
        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x07, 0x00});
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.edit);
        initToolbarNav(toolbar);
        name.setText(mName);
        // An empty MAC leaves the label as the layout has it.
        if (!TextUtils.isEmpty(mac)) macAddress.setText(mac);
        if (deviceBean.getType() == 1) {
            rl_onoff_duration.setVisibility(View.VISIBLE);
        } else {
            rl_onoff_duration.setVisibility(View.GONE);
        }

        int childType = deviceBean.getChildType();


        // The device's type and child type are mapped to one DeviceType, and each case then shows
        // the rows for that kind.
        DeviceType type = GetTypeUtils.getType(deviceBean.getType(), childType);
        switch (type) {
            case CURTAIN_NORMAL:
            case CURTAIN_SHUTTER:
                setCurtainStatus();
                break;
            // setCurtainStatus makes the calibration row visible, so it is hidden again here
            // afterwards.
            case CURTAIN_DOOYA:
                setCurtainStatus();
                rlCalibration.setVisibility(View.GONE);
                break;
            case RGBCCT:
                lightType.setText(R.string.rgbcct);
                rlSwitch.setVisibility(View.VISIBLE);
                rl_SwitchType.setVisibility(View.VISIBLE);
                rl_sensor.setVisibility(View.VISIBLE);
                break;
            case RGBW:
                lightType.setText(R.string.rgbw);
                rlSwitch.setVisibility(View.VISIBLE);
                rl_SwitchType.setVisibility(View.VISIBLE);
                rl_sensor.setVisibility(View.VISIBLE);
                break;
            case RGB:
                rlSwitch.setVisibility(View.VISIBLE);
                lightType.setText(R.string.rgb);
                rl_SwitchType.setVisibility(View.VISIBLE);
                rl_sensor.setVisibility(View.VISIBLE);
                break;
            case CCT:
                rlSwitch.setVisibility(View.VISIBLE);
                lightType.setText(R.string.cct);
                rl_SwitchType.setVisibility(View.VISIBLE);
                rl_sensor.setVisibility(View.VISIBLE);
                break;
            case ONOFF:
                // Child types 17 to 20 hide the light-type row and show the energy row; other
                // child types keep the light-type row with its label.
                if (childType == 17 || childType == 18 || childType == 19 || childType == 20
                        ) {
                    rlLightType.setVisibility(View.GONE);
                    rlSwitch.setVisibility(View.VISIBLE);
                    rlEnergy.setVisibility(View.VISIBLE);
                    rl_SwitchType.setVisibility(View.VISIBLE);
                    rl_sensor.setVisibility(View.VISIBLE);


                } else {
                    lightType.setText(R.string.onOff);
                    rlSwitch.setVisibility(View.VISIBLE);
                    rl_SwitchType.setVisibility(View.VISIBLE);
                    rl_sensor.setVisibility(View.VISIBLE);
                }

                break;
            case DIM:
                if (childType == 17 || childType == 18 || childType == 19 || childType == 20
                        ) {
                    rlLightType.setVisibility(View.GONE);
                    rlSwitch.setVisibility(View.VISIBLE);
                    rlEnergy.setVisibility(View.VISIBLE);
                    rl_SwitchType.setVisibility(View.VISIBLE);
                    rl_sensor.setVisibility(View.VISIBLE);


                } else {
                    lightType.setText(R.string.dim);
                    rlSwitch.setVisibility(View.VISIBLE);
                    rl_SwitchType.setVisibility(View.VISIBLE);
                    rl_sensor.setVisibility(View.VISIBLE);
                }

                break;
        }
        // Runs after the switch, so for child types 60 to 63 these visibilities override whatever
        // the switch set, leaving the microwave sensor row as the main entry.
        if(deviceBean.getChildType()==60 || deviceBean.getChildType()==61 || deviceBean.getChildType()==62 || deviceBean.getChildType()==63 ){
            rlLightType.setVisibility(View.GONE);
            rl_SwitchType.setVisibility(View.GONE);
            rl_onoff_duration.setVisibility(View.GONE);
            rlSwitch.setVisibility(View.GONE);
            rl_sensor.setVisibility(View.GONE);
            rlPairing.setVisibility(View.GONE);
            rl_micSensor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Curtain devices hide the PWM and light-type rows and show calibration; stored status 0 shows
     * "no", 1 "successful", 2 or 3 "failed", and any other value leaves the layout text.
     */
    private void setCurtainStatus() {
        tvType.setText(R.string.type);
        rlPwm.setVisibility(View.GONE);
        rlLightType.setVisibility(View.GONE);
        rlCalibration.setVisibility(View.VISIBLE);
        int status = deviceBean.getCurtainStatus();
        switch (status) {
            case 0:
                calibration.setText(R.string.no);
                break;
            case 1:
                calibration.setText(R.string.successful);
                break;
            case 2:
            case 3:
                calibration.setText(R.string.failed);
                break;
        }
    }


    /**
     * Back press does the saving: after a delete or restore it posts a DeviceEvents for the
     * device; otherwise it sends the edited name back as the fragment result.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (isDelete) {
            EventBus.getDefault().post(new DeviceEvents("delete device", deviceBean));
        } else {
            String newName = name.getText().toString();
            // Returning true consumes the back press, so the screen stays open while the name is
            // empty.
            if (TextUtils.isEmpty(newName)) {
                return true;
            }
            // An unchanged name pops without any MQTT message or fragment result.
            if (newName.equals(deviceBean.getName())) {
                return super.onBackPressedSupport();
            }

            // "isLocal" defaults to true, so the MQTT update goes out only when the preference is
            // stored as false; the result Bundle is set in both modes.
            if(!PreferenceUtils.getBoolean(_mActivity,"isLocal",true)){
                UpdateDevice updateDevice = new UpdateDevice();
                UpdateDevice.UpdateDeviceBean updateDeviceBean = new UpdateDevice.UpdateDeviceBean();
                updateDeviceBean.setMac(deviceBean.getMacAddress());
                updateDeviceBean.setName(newName);
                updateDevice.setUpdate_device(updateDeviceBean);
                Gson gson = new Gson();
                String jsonData = gson.toJson(updateDevice);
                try {
                    // A failed publish is only printed; the fragment still closes with the new
                    // name as its result.
                    mMyApplication.getMyMqttService().publish(jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("name", newName);
            setFragmentResult(RESULT_OK, bundle);
        }
        return super.onBackPressedSupport();
    }

    /**
     * Asks for confirmation and then removes the device: in remote mode through an MQTT delete
     * message, in local mode from three local stores. Both paths then set isDelete and trigger
     * back, so onBackPressedSupport posts the delete event.
     */
    private void deleteDevice() {
        String title = getString(R.string.sure_delete) + " " + "\"" + mName + "\"?";
        TwoSelectDialog dialog = new TwoSelectDialog(title);
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                if(!PreferenceUtils.getBoolean(_mActivity,"isLocal",true)){
                    DeleteDevice deleteDevice = new DeleteDevice();
                    DeleteDevice.DeleteDeviceBean deleteDeviceBean = new DeleteDevice.DeleteDeviceBean();
                    deleteDeviceBean.setMac(deviceBean.getMacAddress());
                    deleteDevice.setDelete_device(deleteDeviceBean);
                    Gson gson = new Gson();
                    String jsonData = gson.toJson(deleteDevice);
                    try {
                        mMyApplication.getMyMqttService().publish(jsonData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    MacDao macDao = new MacDao(mActivity);
                    // Removes MacDao rows matching this MAC; the returned count is only printed.
                    int i = macDao.deleteMacLike(mac);
                    System.out.println(mac + " delete mac =" + i);

                    mMyApplication.getDaoSession().getDeviceBeanDao().delete(deviceBean);
                    // The deleteByMac call runs on its own thread, off the main thread; nothing
                    // waits for it, so the screen may close before it finishes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Adds a colon after every two characters: offsets 2, 5, 8, 11 and 14
                            // shift by one per earlier insert, so "AABBCCDDEEFF" becomes
                            // "AA:BB:CC:DD:EE:FF"; a MAC shorter than 10 characters makes insert
                            // throw.
                            StringBuilder stringBuilder = new StringBuilder(mac);
                            for (int i = 0; i < 5; i++) {
                                stringBuilder.insert(2 + i * 3, ":");
                            }

                            int j = mMyApplication.db.bleDeviceDao().deleteByMac(stringBuilder.toString());
                            System.out.println(j + " delete 22 mac =" + stringBuilder);
                        }
                    }).start();

                }

                // Must be set before onBackPressed, because onBackPressedSupport reads it to
                // decide between posting the delete event and returning a name.
                isDelete = true;
                _mActivity.onBackPressed();
            }

            @Override
            public void onNoClick() {

            }
        });
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Each request code matches the one used with startForResult in onViewClicked; results
        // other than RESULT_OK change nothing.
        if (requestCode == PWM) {
            if (resultCode == RESULT_OK) {
                // Asks the device again so the PWM label shows the value it now reports, not the
                // one picked in ChangePwmFragment.
                queryPwm();
            }
        } else if (requestCode == NAME) {
            if (resultCode == RESULT_OK) {
                // Only the label changes here; the new name is compared and sent when back is
                // pressed.
                String newName = data.getString("name");
                name.setText(newName);
            }
        } else if (requestCode == SWITCH_TYPE) {
            if (resultCode == RESULT_OK) {
                querySwitchType();
            }
        } else if (requestCode == LIGHT_DURATION) {
            if (resultCode == RESULT_OK) {
                querySwitchType();
            }
        }


    }

    /**
     * Any DeviceTypeEvent closes this screen, whatever device it is for.
     */
    @Subscribe
    public void deviceType(DeviceTypeEvent event) {
        getFragmentManager().popBackStack();
    }

    /**
     * Updates the name only for the device with the same MAC, keeping deviceBean and the label in
     * step.
     */
    @Subscribe
    public void deviceUpdate(AppDeviceUpdateEvent event) {
        String appMac = event.getMac();
        if (deviceBean.getMacAddress().equals(appMac)) {
            deviceBean.setName(event.getName());
            setNameText(event.getName());
        }
    }

    /**
     * Posts the name to handler under NAME_TEXT instead of setting the view directly, so it is set
     * on the main thread.
     */
    private void setNameText(String name) {
        Message message = new Message();
        message.what = NAME_TEXT;
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * EventBus path for PWM replies: the JSON "params" hex string is turned into bytes, and the
     * value sits at indexes 4 (low) and 5 (high).
     */
    @Subscribe
    public void pwm(AppPwmEvent event) {
        if (pwm == null) {
            return;
        }
        JSONObject data = event.getJsonObject();
        try {
            int opcode = data.getInt("opcode");
            int address = data.getInt("address");
            String params = data.getString("params");
            byte[] paramsBytes = Arrays.hexToBytes(params);
            if (address != deviceBean.getMeshAddress()) return; //is not the return of this device
            // For example bytes 4 = 0xE8 and 5 = 0x03 give 0x03E8 = 1000, which is stored as the
            // device frequency and shown.
            int value = ((paramsBytes[5] << 8) | (paramsBytes[4] & 0xFF));
            System.out.println(value + "");

            if (pwm != null) {
                deviceBean.setFrequency(value);
                setPWMText(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus path for on/off-duration replies, laid out like the PWM reply; the value is a
     * number of seconds.
     */
    @Subscribe
    public void onOffDuration(AppOnOffDurationEvent event) {
        if (onOffDuration == null) {
            return;
        }
        JSONObject data = event.getJsonObject();
        try {
            int opcode = data.getInt("opcode");
            int address = data.getInt("address");
            String params = data.getString("params");
            byte[] paramsBytes = Arrays.hexToBytes(params);
            if (address != deviceBean.getMeshAddress()) return; //is not the return of this device
            // Both bytes are masked, so bytes 4 = 0x2C and 5 = 0x01 give 300 seconds, shown as
            // "5min 0".
            int value = (((paramsBytes[5] & 0xFF) << 8) | (paramsBytes[4] & 0xFF));
            System.out.println("AppOnOffDuration==== " + value);
            if (onOffDuration != null) {
                setDurationText(value);
                // Kept so the duration row can open LightDurationFragment already set to the
                // reported hours, minutes and seconds.
                lightDuration = value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void switchType(AppSwitchTypeEvent event) {
        if (pwm == null) {
            return;
        }
        JSONObject data = event.getJsonObject();
        try {
            int opcode = data.getInt("opcode");
            int address = data.getInt("address");
            String params = data.getString("params");
            byte[] paramsBytes = Arrays.hexToBytes(params);
            if (address != deviceBean.getMeshAddress()) return; //is not the return of this device
            // The switch type is the single byte at index 3 of the params.
            switchTypeValue = paramsBytes[3];
            if (switchType != null) {
                setSwitchTypeText(switchTypeValue);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus path for calibration replies: byte 3 of the params holds 0xE2 or 0xE3 for failure
     * and 0x66 for success; any other value sends no message.
     */
    @Subscribe
    public void curtainCalibration(AppCurtainEvent event) {
        if (calibration == null) {
            return;
        }
        JSONObject data = event.getJsonObject();
        try {
            int opcode = data.getInt("opcode");
            int address = data.getInt("address");
            String params = data.getString("params");
            byte[] paramsBytes = Arrays.hexToBytes(params);
            if (address != deviceBean.getMeshAddress()) return; //is not the return of this device
            byte value = paramsBytes[3];
            switch (value) {
                case (byte) 0xE2:
                case (byte) 0xE3:
                    handler.sendEmptyMessage(CALIBRATION_FAIL);
                    break;
                case 0x66:
                    handler.sendEmptyMessage(CALIBRATION_SUCCESS);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes this fragment from EventBus and from all mMyApplication listeners, including the
     * calibration listener added on click.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mMyApplication.removeEventListener(this);
    }

    @Override
    public void performed(Event<String> event) {
        if ("com.telink.bluetooth.light.EVENT_PWM".equals(event.getType())) {
            System.out.println("");

            PwmEvent data = (PwmEvent) event;
            byte[] paramsBytes = data.getArgs();
            // For example bytes 3 = 0x34 and 4 = 0x12 give address 0x1234, which must equal
            // deviceBean's mesh address.
            int address = (paramsBytes[3] & 0xFF) | ((paramsBytes[4] & 0xFF) << 8);
            if (address != deviceBean.getMeshAddress()) return; //is not the return of this device
            // Low byte 14 and high byte 15 form the PWM value, handled as in pwm().
            int value = ((paramsBytes[15] << 8) | (paramsBytes[14] & 0xFF));
            System.out.println("$value " + (paramsBytes[15] << 8));
            System.out.println("$value " + (paramsBytes[14] & 0xFF));
            System.out.println(value + "");

            if (pwm != null) {
                deviceBean.setFrequency(value);
                setPWMText(value);
            }
        } else if ("com.telink.bluetooth.light.EVENT_CURTAIN_CALIBRATION".equals(event.getType())) {
            System.out.println("能收到 CurtainEvent 通知吗");
            CurtainEvent data = (CurtainEvent) event;
            byte[] paramsBytes = data.getArgs();
            int address = (paramsBytes[3] & 0xFF) | ((paramsBytes[4] & 0xFF) << 8);
            if (address != deviceBean.getMeshAddress()) return; //is not the return of this device
            // Same result codes as curtainCalibration, read from byte 13 of the raw notification.
            byte value = paramsBytes[13];
            switch (value) {
                case (byte) 0xE2:
                case (byte) 0xE3:
                    handler.sendEmptyMessage(CALIBRATION_FAIL);
                    break;
                case (byte) 0x66:
                    handler.sendEmptyMessage(CALIBRATION_SUCCESS);
                    break;
            }
        } else if ("com.telink.bluetooth.light.EVENT_SWITCH_TYPE".equals(event.getType())) {
            System.out.println("能收到 SwitchTypeEvent 通知吗");
            SwitchTypeEvent data = (SwitchTypeEvent) event;
            byte[] paramsBytes = data.getArgs();

            int address = (paramsBytes[3] & 0xFF) | ((paramsBytes[4] & 0xFF) << 8);
            if (address != deviceBean.getMeshAddress()) return; //is not the return of this device
            // Switch type from byte 13; the value is kept even if the label is gone, so the next
            // ChangeSwitchTypeFragment still gets it.
            switchTypeValue = paramsBytes[13];

            if (switchType != null) {
                setSwitchTypeText(switchTypeValue);
            }
        } else if ("com.telink.bluetooth.light.EVENT_ONOFF_DURATION".equals(event.getType())) {
            System.out.println("能收到 OnOffDurationEvent 通知吗");

            OnOffDurationEvent data = (OnOffDurationEvent) event;
            byte[] paramsBytes = data.getArgs();
            int address = (paramsBytes[3] & 0xFF) | ((paramsBytes[4] & 0xFF) << 8);
            if (address != deviceBean.getMeshAddress()) return; //is not the return of this device
            // Duration in seconds from bytes 14 (low) and 15 (high), both masked; stored in
            // lightDuration as in onOffDuration().
            int value = (((paramsBytes[15] & 0xFF) << 8) | (paramsBytes[14] & 0xFF));
            System.out.println("$value " + (paramsBytes[15] << 8));
            System.out.println("$value " + (paramsBytes[14] & 0xFF));
            System.out.println("OnOffDuration===== " + value + "");

            if (onOffDuration != null) {
                setDurationText(value);
                lightDuration = value;
            }


        }

    }

    /**
     * Posts the PWM value under PWM_TEXT; the handler reads it back under the same key.
     */
    private void setPWMText(int i) {
        Message message = new Message();
        message.what = PWM_TEXT;
        Bundle bundle = new Bundle();
        bundle.putInt("", i);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * Reuses the PWM message code for the switch type; the handler's PWM case turns the value into
     * its label.
     */
    private void setSwitchTypeText(int switchTypeValue) {
        Message message = new Message();
        message.what = PWM;
        Bundle bundle = new Bundle();
        bundle.putInt("switchTypeValue", switchTypeValue);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    private void setDurationText(int i) {

        // Splits seconds into hours, minutes and seconds: 3725 gives h = 1, m = 2, s = 5.
        int h = i / 3600;
        int m = i % 3600 / 60;
        int s = i % 3600 % 60;

        String durationText = "";

        // Zero leading parts are left out: 45 shows "45", 125 shows "2min 5", 3725 shows "1h 2min
        // 5"; the seconds never get a unit.
        if (h == 0) {
            if (m == 0) {
                durationText = s + "";
            } else {
                durationText = m + "min " + s + "";
            }
        } else {
            durationText = h + "h " + m + "min " + s + "";
        }


        Message message = new Message();
        message.what = UPDATE_DURATION_TEXT;
        Bundle bundle = new Bundle();
        bundle.putString("durationText", durationText);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    //查询pwm
    private void queryPwm() {
        // Same bytes as the first query in initData; used after ChangePwmFragment returns OK, and
        // the reply updates the label through performed() or pwm().
        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x01, 0x0a, 0x00});
    }

    //查询switchtype
    private void querySwitchType() {
        // Same bytes as the switch-type query in initData; the reply updates switchTypeValue and
        // the label.
        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x07, 0x00});
    }

    /**
     * Set by the delete and restore confirmations just before back is pressed; read in
     * onBackPressedSupport.
     */
    boolean isDelete = false;
    /**
     * Last reported on/off duration in seconds; stays 0 until a duration reply arrives.
     */
    int lightDuration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pairing countdown so its callbacks no longer change the pairing views once the
        // view is torn down.
        timer.cancel();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_device_edit_new;
    }

    @OnClick({R.id.delete, R.id.rl_name, R.id.rl_restore, R.id.rl_mac, R.id.rl_switch, R.id.rl_lightType, R.id.rl_pairing, R.id.rl_pwm, R.id.rl_energy, R.id.rl_Calibration, R.id.rl_SwitchType, R.id.rl_onoff_duration
            ,R.id.rl_sensor,R.id.rl_micSensor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete:
                deleteDevice();
                break;
            case R.id.rl_name:
                // The name result comes back in onFragmentResult under NAME and is shown in the
                // name row.
                startForResult(DeviceNameFragment.newInstance(deviceBean.name), NAME);
                break;
            case R.id.rl_pairing:
                // The row is disabled for the 5-second countdown and enabled again in timer's
                // onFinish, so the pairing command cannot be sent twice within it.
                rlPairing.setEnabled(false);
                pairing.setText("");
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x12, 0x01, 5});
                timer.start();
                break;
            case R.id.rl_pwm:
                startForResult(ChangePwmFragment.newInstance(deviceBean), PWM);
                break;
            case R.id.rl_energy:
                start(DeviceEnergyFragment.newInstance(deviceBean));
                break;
            case R.id.rl_Calibration:
                ToastUtils.showLong(getString(R.string.calibrating));
                // The calibration listener is added only when calibration is started; the result
                // arrives in performed() or curtainCalibration and is shown through the handler.
                mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_CURTAIN_CALIBRATION", this);
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x25, 0x06});
                break;
            case R.id.rl_lightType:
                // Changing the light type is offered only in local mode ("isLocal" defaults to
                // true); in remote mode a dialog says it is not supported.
                if(PreferenceUtils.getBoolean(mActivity,"isLocal",true)){
                    startForResult(ChangeDeviceTypeFragment.newInstance(deviceBean), TYPE);
                }else {
                    OneSelectDialog dialog = new OneSelectDialog(getString(R.string.tip),getString(R.string.remoteNotSupport));
                    dialog.show(getFragmentManager(), "");
                    return;
                }
                break;
            case R.id.rl_SwitchType:
                startForResult(ChangeSwitchTypeFragment.newInstance(deviceBean, switchTypeValue), SWITCH_TYPE);
                break;
            case R.id.rl_onoff_duration:
                // Splits lightDuration the same way setDurationText does: 3725 seconds opens the
                // editor at 1 h, 2 min, 5 s.
                startForResult(LightDurationFragment.newInstance(lightDuration / 3600, lightDuration % 3600 / 60, lightDuration % 3600 % 60, deviceBean), LIGHT_DURATION);
                break;
            case R.id.rl_sensor:
                start(SensorFragment.newInstance(deviceBean));
                break;
            case R.id.rl_micSensor:
                    start(MicrowaveMotionSensorSetFragment.newInstance(deviceBean));
                break;
            case R.id.rl_switch:
                start(LinkSwitchFragmentNew.newInstance(deviceBean));
                break;
            case R.id.rl_mac:
                NetIdDialog dialog = new NetIdDialog(mActivity, mac);
                dialog.show();
                break;
            case R.id.rl_restore:
                doRestore();
                break;
        }
    }


    /**
     * After confirmation, removes the device from the DeviceBean DAO and MacDao, sends a command
     * to the device, then closes through the same isDelete path as deleteDevice. Unlike
     * deleteDevice, it does all this in either mode, without any MQTT message.
     */
    private void doRestore() {
        String title = getString(R.string.sure_restore);
        TwoSelectDialog dialog = new TwoSelectDialog(title);
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                mMyApplication.getDaoSession().getDeviceBeanDao().delete(deviceBean);
                MacDao macDao = new MacDao(getActivity());
                // Unlike deleteDevice, this passes deviceBean's MAC rather than the mac argument.
                macDao.deleteMacLike(deviceBean.macAddress);

                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x00, 0x02});
                isDelete = true;
                _mActivity.onBackPressed();
            }

            @Override
            public void onNoClick() {

            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Pairing countdown: 5 seconds, one tick per second; started by the pairing click and
     * cancelled in onDestroyView.
     */
    CountDownTimer timer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, for example 3400 ms shows "3".
            pairing.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Clears the countdown and enables the row again so pairing can be started once more.
            pairing.setText("");
            rlPairing.setEnabled(true);
        }
    };


}
