/*
 * Shows and edits one lighting device. The name is always editable; when a MAC is passed in, the
 * screen also shows the MAC, the device type and the PWM frequency, with actions to change type or
 * frequency, open a network id dialog, or delete the device. newInstance puts the arguments in a
 * Bundle and onCreate reads them back. initData builds the type lookup and sends the device an
 * empty custom command over Bluetooth; a matching frequency reply is shown whether it arrives
 * through performed or as an AppPwmEvent on EventBus. Pressing back publishes the rename or delete
 * over MQTT when the "isLocal" preference is false, and hands the new name back as a fragment
 * result.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lorralix.bluetooth_new.Dao.MacDao;
import com.lorralix.bluetooth_new.MqttBeans.DeleteDevice;
import com.lorralix.bluetooth_new.MqttBeans.UpdateDevice;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.events.AppDeviceUpdateEvent;
import com.lorralix.bluetooth_new.events.AppPwmEvent;
import com.lorralix.bluetooth_new.events.DeviceEvents;
import com.lorralix.bluetooth_new.events.DeviceTypeEvent;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view.NetIdDialog;
import com.telink.bluetooth.event.PwmEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits a device's name and shows its MAC, type and PWM frequency.
 */
public class DeviceEditFragment extends BaseBackFragment implements EventListener<String> {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_MSG = "name";
    private static final String ARG_DEVICE = "device";
    private static final String ARG_MAC = "mac";
    /**
     * Request codes passed to startForResult. onFragmentResult acts only on PWM.
     */
    private static final int TYPE = 0;

    private static final int PWM = 1;
    Unbinder unbinder;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_edit)
    EditText mEtEdit;
    private String mName;

    @BindView(R.id.tv_mac)
    TextView tvMac;
    @BindView(R.id.ll_mac)
    LinearLayout llMac;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_pwm)
    TextView tvPwm;
    @BindView(R.id.ll_pwm)
    LinearLayout llPwm;

    @BindView(R.id.btn_delete)
    AppCompatButton btnDelete;
    @BindView(R.id.changeType)
    TextView changeType;
    @BindView(R.id.show)
    TextView show;
    @BindView(R.id.changePwm)
    TextView changePwm;
    /**
     * Set only after a delete is confirmed, just before back is triggered. It makes
     * onBackPressedSupport post a delete event instead of handling a rename.
     */
    boolean isDelete = false;
    /**
     * Parallel lists filled in initData. datas holds display names from R.array.types, and types
     * holds the childType code at the same index.
     */
    private List<String> datas;
    private List<Integer> types;
    private DeviceBean deviceBean;
    private String mac;

    public DeviceEditFragment() {
    }

    /**
     * Name and MAC are stored with putSerializable and read back with getString, which works
     * because the stored objects are Strings. A null or empty mac puts the screen into rename-only
     * mode.
     */
    public static DeviceEditFragment newInstance(DeviceBean deviceBean, String name, String mac) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, name);
        args.putSerializable(ARG_MAC, mac);
        args.putSerializable(ARG_DEVICE, deviceBean);
        DeviceEditFragment fragment = new DeviceEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mName = getArguments().getString(ARG_MSG);
        mac = getArguments().getString(ARG_MAC);
        deviceBean = (DeviceBean) getArguments().getSerializable(ARG_DEVICE);
        // Registered here and unregistered in onDestroy, so subscribers can fire while the view is
        // not bound. The AppPwmEvent handler checks tvPwm for that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_device_edit;
    }

    @Override
    public void initData() {
        super.initData();
        // datas and types are matched only by position, so the order of the string array must
        // follow the codes added below.
        datas = Arrays.asList(getResources().getStringArray(R.array.types));
        types = new ArrayList<>();
        types.add(0x30);
        types.add(0x31);
        types.add(0x32);
        types.add(0x33);
        types.add(0x34);
        // 0x32 appears at both index 2 and index 5. The lookup in initView stops at the first
        // match, so childType 0x32 always shows datas[2].
        types.add(0x32);
        types.add(0xff);
        // Only a device with a MAC gets the PWM query. The EVENT_PWM listener is added, then an
        // empty-payload custom command goes to the device's mesh address, and performed decodes a
        // matching reply.
        if (!TextUtils.isEmpty(mac)){
            mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_PWM",this);
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{});
        }
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.edit);
        initToolbarNav(mToolbar);
        mEtEdit.setText(mName);
        if (!TextUtils.isEmpty(mac)) {
            tvMac.setText(mac);
            // Reads types, so initData must already have run. For example, childType 0x33 matches
            // index 3 and shows datas[3], while an unmatched code keeps index 0 and shows the
            // first name.
            int index = 0;
            int childType = deviceBean.getChildType();
            for (int i = 0; i < types.size(); i++) {
                if (childType == types.get(i)) {
                    index = i;
                    break;
                }
            }
            String type = datas.get(index);
            tvType.setText(type);
        } else {
            llMac.setVisibility(View.GONE);
            llType.setVisibility(View.GONE);
            llPwm.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        }
        mEtEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // On Done the soft keyboard is hidden and returning true consumes the action. Any
                // other action returns false so the default handling runs.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) mActivity
                            .getSystemService(mActivity.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(mEtEdit.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Back is the save point. A delete posts DeviceEvents, a changed name is published and
     * returned, an empty name blocks leaving, and an unchanged name leaves with no result.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (isDelete) {
            EventBus.getDefault().post(new DeviceEvents("delete device", deviceBean));
        } else {
            String name = mEtEdit.getText().toString();
            // Returning true consumes the back press, so the user stays on screen until the field
            // holds text.
            if (TextUtils.isEmpty(name)) {
                return true;
            }
            // Compared with the bean's current name, which deviceUpdate may have changed, not with
            // mName. If they are equal, nothing is published and no result is set.
            if (name.equals(deviceBean.getName())) {
                return super.onBackPressedSupport();
            }
            // The preference defaults to true, so a local rename travels only in the result
            // bundle. In remote mode an UpdateDevice holding MAC and name is serialized with Gson
            // and published; any failure is printed and swallowed so back still completes.
            boolean aBoolean = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
            if (!aBoolean) {
                UpdateDevice updateDevice = new UpdateDevice();
                UpdateDevice.UpdateDeviceBean updateDeviceBean = new UpdateDevice.UpdateDeviceBean();
                updateDeviceBean.setMac(deviceBean.getMacAddress());
                updateDeviceBean.setName(name);
                updateDevice.setUpdate_device(updateDeviceBean);
                Gson gson = new Gson();
                String update = gson.toJson(updateDevice);
                try {
                    mMyApplication.getMyMqttService().publish(update);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The caller receives the new name under the "name" key with RESULT_OK.
            Bundle bundle = new Bundle();
            bundle.putString(ARG_MSG, name);
            setFragmentResult(RESULT_OK, bundle);
        }
        return super.onBackPressedSupport();
    }

    @OnClick({R.id.btn_delete, R.id.changeType, R.id.show, R.id.changePwm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.changePwm:
                startForResult(ChangePwmFragment.newInstance(deviceBean), PWM);
                break;
            case R.id.changeType:
                // Type change is offered only in local mode. Remote mode shows a not-supported
                // dialog instead.
                boolean aBoolean = PreferenceUtils.getBoolean(mActivity, "isLocal", true);
                if (aBoolean) {
                    startForResult(ChangeDeviceTypeFragment.newInstance(deviceBean), TYPE);
                } else {
                    OneSelectDialog oneSelectDialog = new OneSelectDialog(getString(R.string.tip),
                            getString(R.string.remoteNotSupport));
                    oneSelectDialog.show(getFragmentManager(), "");
                }
                break;
            case R.id.btn_delete:
                deleteDevice();
                break;
            case R.id.show:
                new NetIdDialog(mActivity, mac).show();
                break;
        }
    }

    /**
     * Asks for confirmation using mName in the text. Only onYesClick acts; No does nothing.
     */
    private void deleteDevice() {
        String string = getString(R.string.sure_delete) + " \"" + mName + "\"?";
        TwoSelectDialog twoSelectDialog = new TwoSelectDialog(string);
        twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                boolean aBoolean = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
                // Remote mode publishes a DeleteDevice with the bean's MAC. Local mode removes
                // stored MAC records through deleteMacLike(mac) and prints the count it returns.
                if (!aBoolean) {
                    DeleteDevice deleteDevice = new DeleteDevice();
                    DeleteDevice.DeleteDeviceBean deleteDeviceBean = new DeleteDevice.DeleteDeviceBean();
                    deleteDeviceBean.setMac(deviceBean.getMacAddress());
                    deleteDevice.setDelete_device(deleteDeviceBean);
                    Gson gson = new Gson();
                    String delete = gson.toJson(deleteDevice);
                    try {
                        mMyApplication.getMyMqttService().publish(delete);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    MacDao macDao = new MacDao(mActivity);
                    int i = macDao.deleteMacLike(mac);
                    System.out.println("delete mac =" + i);
                }

                // isDelete must be set before onBackPressed, because that call reaches
                // onBackPressedSupport, which reads the flag to post the delete event.
                isDelete = true;
                _mActivity.onBackPressed();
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
        // After a successful frequency change, the same empty query is sent again so the next
        // reply refreshes the shown value.
        if (requestCode == PWM && resultCode == RESULT_OK) {
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{});
        }
    }

    /**
     * Any DeviceTypeEvent closes this screen by popping the back stack.
     */
    @Subscribe
    public void deviceType(DeviceTypeEvent deviceTypeEvent) {
        getFragmentManager().popBackStack();
    }

    @Subscribe
    public void deviceUpdate(AppDeviceUpdateEvent appDeviceUpdateEvent) {
        String folder = appDeviceUpdateEvent.getMac();
        // Only an event for this device's MAC renames the bean and the field. Unlike tvPwm,
        // mEtEdit is used here without a null check.
        if (deviceBean.getMacAddress().equals(folder)) {
            deviceBean.setName(appDeviceUpdateEvent.getName());
            mEtEdit.setText(appDeviceUpdateEvent.getName());
        }
    }

    @Subscribe
    public void deviceType(AppPwmEvent appPwmEvent) {
        // tvPwm is null while the view is not bound, and EventBus can still deliver in that state.
        if(tvPwm == null){
            return;
        }
        JSONObject result = appPwmEvent.getJsonObject();
        try {
            int noti = result.getInt("opcode");
            int mesh = result.getInt("address");
            String params = result.getString("params");
            // params arrives as a hex string and is turned into bytes. address selects this
            // device; opcode is read but not used further.
            byte[] paramsBytes = com.telink.util.Arrays.hexToBytes(params);
            if (mesh == deviceBean.getMeshAddress()) {
                // The frequency is little-endian in params bytes 4 (low) and 5 (high). For
                // example, bytes 0x10 and 0x27 give 0x2710 = 10000.
                int value = (paramsBytes[5] << 8) | (paramsBytes[4] & 0xFF);
                System.out.println(""+value);
                if(tvPwm!= null){
                    tvPwm.setText(value+"");
                    // Keeps the bean current, so a later ChangePwmFragment receives the latest
                    // frequency.
                    deviceBean.setFrequency(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pairs with the EventBus register in onCreate and the PWM listener added in initData.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_PWM", this);
    }

    /**
     * Callback for the Telink listener added in initData. Only the EVENT_PWM type is handled.
     */
    @Override
    public void performed(Event<String> event) {
        System.out.println("");
        if ("com.telink.bluetooth.light.EVENT_PWM".equals(event.getType())) {
            PwmEvent pwmEvent = (PwmEvent) event;
            byte[] byteData = pwmEvent.getArgs();
            // The mesh address is little-endian in bytes 3 and 4 of the event args. For example,
            // 0x05 and 0x00 give 5.
            int meshAddress = (byteData[3] & 0xFF) | ((byteData[4] & 0xFF) << 8);
            if (meshAddress == deviceBean.getMeshAddress()) {
                // Byte 15 is the high byte of the frequency and byte 14 the low byte, masked to
                // 0..255 before the OR. For example, 0x03 and 0xE8 give 0x03E8 = 1000.
                int value = byteData[15] << 8;
                System.out.println("$value "+value);
                System.out.println("$value "+(byteData[14]&0xFF));
                value = value|(byteData[14]&0xFF);
                System.out.println(""+value);
                if(tvPwm!= null){
                    tvPwm.setText(value+"");
                    deviceBean.setFrequency(value);
                }
            }
        }
    }


}
