/*
 * Hosts the main screen and keeps an in-memory device list in step with a Bluetooth mesh network,
 * either through a local Bluetooth connection or remotely over MQTT, chosen by the "isLocal"
 * preference. Creation loads MainFragment, initializes the application and registers Bluetooth and
 * location receivers; each start registers mesh event listeners and reloads stored devices, and
 * each resume checks BLE support, location and Bluetooth. Mesh events arrive in performed and fan
 * out to handlers: online-status notifications create or update entries in TempDevices, unknown
 * addresses get a type query, and MAC replies fill in type, name and MAC, persist the bean and
 * promote it into Devices when its MAC suffix is in macList. The state shared across these paths
 * is macList, deviceMap, macmeshList, connectedMeshAddress and the Devices and TempDevices
 * singletons, and list changes reach the UI as DeviceMessageEvent strings that mHandler posts to
 * EventBus on the main thread.
 */
package com.lorralix.easythings.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import com.google.gson.Gson;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.MqttBeans.PubNewDevice;
import com.lorralix.easythings.MyApplication;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.bean.TempDevices;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.events.DeviceMessageEvent;
import com.lorralix.easythings.fragment.MainFragment;
import com.lorralix.easythings.fragment.OneSelectDialog;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.BeanUtils;
import com.lorralix.easythings.utils.FullScreenUtils;
import com.lorralix.easythings.utils.GpsUtil;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.view.ProgressbarDialog;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.LeBluetooth;
import com.telink.bluetooth.event.CurtainEvent;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.MacEvent;
import com.telink.bluetooth.event.MeshEvent;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.event.ServiceEvent;
import com.telink.bluetooth.event.TypeEvent;
import com.telink.bluetooth.event.TypeInfo;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeAutoConnectParameters;
import com.telink.bluetooth.light.LeRefreshNotifyParameters;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.bluetooth.light.Parameters;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.HandleCustom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements EventListener<String> so the application object can deliver mesh events, keyed by
 * their type string, straight into performed.
 */
public class MainActivity extends SupportActivity implements EventListener<String> {

    /**
     * Handler code posted 2000 ms after the adapter reports STATE_ON; its case puts the service
     * into idle mode and then calls autoConnect. Value 7 sits between CURTAIN (6) and
     * UPDATE_LIST_FIRST (8), so every what code stays distinct.
     */
    private static final int BLUETOOTH_STATE_ON = 7;
    private Gson gson;
    private MacDao macDao;
    /**
     * After queryMacs this holds only the last 8 characters of each stored MAC, and every
     * membership test elsewhere compares against such suffixes.
     */
    private List<String> macList;
    /**
     * Request code for the location settings screen; onActivityResult only calls super, and the
     * GPS state is checked again in the next onResume.
     */
    private static final int LOCATION = 101;
    private String GPS_ACTION = "android.location.PROVIDERS_CHANGED";
    /**
     * Mesh addresses that already had a type query (byte 0x76) sent by the SCAN_TYPE case.
     * getDeviceBean routes later status updates for these addresses to Devices rather than
     * TempDevices. autoConnect, scanDeviceAsApp and close all empty it.
     */
    private List<Integer> macmeshList = new ArrayList<>();
    private ProgressbarDialog mProgressbarDialog;
    private static final String TAG = "MainActivity";

    /**
     * What codes for mHandler; UPDATE_LIST, UPDATE_TYPE, NO_LIGHT and UPDATE_LIST_FIRST only turn
     * into DeviceMessageEvent strings for the fragments.
     */
    private static final int UPDATE_LIST = 0;
    private static final int SCAN_TYPE = 1;
    private static final int UPDATE_TYPE = 2;
    private static final int NO_LIGHT = 3;
    private static final int UPDATE_LIST_ADD = 4;
    private static final int NO_LIGHT_SCAN = 5;
    private static final int CURTAIN = 6;
    private static final int UPDATE_LIST_FIRST = 8;

    private MyApplication mApplication;
    private OneSelectDialog mOneSelectDialog;
    /**
     * Reacts only to the adapter reaching STATE_ON, which starts the reconnect chain; every other
     * state is ignored or only logged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // When the extra is missing the default 0 matches none of the cases, so nothing
                // happens.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "蓝牙开启");
                        // The delayed message runs on the main thread through mHandler, so
                        // autoConnect never runs inside the broadcast callback.
                        mHandler.sendEmptyMessageDelayed(BLUETOOTH_STATE_ON, 2000);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "蓝牙关闭");
                        break;
                }
            }
        }
    };
    /**
     * Only logs whether location is on or off; it does not start any scan or connect.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (GPS_ACTION.equals(action)) {
                if (GpsUtil.isOPen(MainActivity.this)) {
                    Log.d(TAG, "GPS开启");
                } else {
                    Log.d(TAG, "GPS关闭");
                }
            }
        }
    };

    /**
     * Mesh address of the device that last reported login (status 3). getDeviceBean compares new
     * TempDevices entries against it to set isConnected. It stays 0 until a login arrives.
     */
    public int connectedMeshAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set up before super.onCreate; only the stored theme value "Dark"
        // selects the false text-color variant, and any other value, including the default
        // "Light", selects true.
        FullScreenUtils.setStatusBar(this, false, true);
        if (PreferenceUtils.getString(this, "theme_name", "Light").equals("Dark"))
            FullScreenUtils.setStatusTextColor(false, this);
        else
            FullScreenUtils.setStatusTextColor(true, this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // After recreation the restored fragment is reused, so a second MainFragment is not
        // stacked into fl_container.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }

        macDao = new MacDao(this);

        // EventBus registration comes before init so onEvent can take events while the application
        // starts up. gson is only used from later event callbacks, so creating it last still
        // works.
        EventBus.getDefault().register(this);
        init();
        gson = new Gson();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart: main start");
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_OFFLINE", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_CUSTOM_TYPE", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_MAC", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_CURTAIN_STATUS", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_ALARM", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.GET_DEVICE_STATE", this);
        this.mApplication.addEventListener("com.telink.bluetooth.light.ERROR_REPORT", this);
        System.out.println("autoConnect 33");
        queryMacs();
    }

    /**
     * Must run before onStart, because onStart and every later callback use mApplication, and
     * showProgress needs mProgressbarDialog.
     */
    public void init() {
        Log.d(TAG, "onDestroy: main init");
        mApplication = (MyApplication) getApplication();
        mApplication.doInit();
        mProgressbarDialog = new ProgressbarDialog(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Priority 999 orders this receiver early among receivers of ordered broadcasts for the
        // same action.
        filter.setPriority(999);
        registerReceiver(mReceiver, filter);
        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction(GPS_ACTION);
        registerReceiver(locationReceiver, locationFilter);

        // The dialog stays up until the NO_LIGHT_SCAN timer, a matching device update, an online
        // notification in remote mode, or a "dismiss progressBar" event dismisses it.
        showProgress();
    }

    public void autoConnect() {
        // "isLocal" defaults to true, so without a stored preference the local Bluetooth path is
        // taken.
        if (!PreferenceUtils.getBoolean(this, "isLocal", true)) {

            // Remote mode asks the MQTT peer for devices and scenes instead of touching Bluetooth.
            scanDeviceAsApp();
            /**
             * 16秒后没有设备扫回，代表没设备(从应用端)
             */
            mHandler.sendEmptyMessageDelayed(NO_LIGHT_SCAN, 16000);
            // The return skips the connected-device log below, which only runs for the local path.
            return;

        } else {
            System.out.println("local scan");
            // Reloading the database first makes sure deviceMap and macList are current before the
            // mesh starts sending notifications.
            queryMacs();//查数据库

            if (BluetoothService.Instance() != null) {
                // When the service mode is not 8, the temporary list is cleared and auto-connect
                // starts with the stored network credentials; when it is 8, only the lists are
                // cleared.
                if (BluetoothService.Instance().getMode() != 8) {
                    TempDevices.getInstance().clear();
                    macmeshList.clear();

                    Network network = mApplication.getNetwork();
                    // With no stored network there are no mesh name or password to connect with,
                    // so no connect call is made, but notify refresh and the 16 s timer still go
                    // ahead.
                    if (network != null) {
                        LeAutoConnectParameters connectParams = Parameters.createAutoConnectParameters();
                        connectParams.setMeshName(network.getName());
                        connectParams.setPassword(network.getPassword());
                        connectParams.autoEnableNotification(true);
                        // Offline timeout of 40 seconds for the auto-connect session.
                        connectParams.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40);
                        BluetoothService.Instance().autoConnect(connectParams);
                    }

                } else {
                    TempDevices.getInstance().clear();
                    macmeshList.clear();
                }
                // Asks the service to repeat its status refresh 2 times at 2000 ms intervals;
                // these refreshes produce the online-status events handled in
                // onOnlineStatusNotify.
                LeRefreshNotifyParameters refreshNotifyParams = Parameters.createRefreshNotifyParameters();
                refreshNotifyParams.setRefreshRepeatCount(2);
                refreshNotifyParams.setRefreshInterval(2000);
                BluetoothService.Instance().autoRefreshNotify(refreshNotifyParams);
            } else {
                Log.d(TAG, "autoConnect: 服务为空");
            }
            /**
             * 16秒后没有设备扫回，代表没设备(本地)
             */
            mHandler.sendEmptyMessageDelayed(NO_LIGHT_SCAN, 16000);

        }
        DeviceInfo deviceInfo = mApplication.getConnectDevice();
        if (deviceInfo != null) {
            PrintUtils.print("当前链接设备mesh= " + deviceInfo.meshAddress);
        }
    }

    /**
     * Builds the suffix list and rebuilds the cache from the database. For example a stored MAC of
     * 16 characters such as "A1B2C3D4E5F60708" is kept as "E5F60708", and entries shorter than 8
     * characters are dropped.
     */
    private void queryMacs() {
        macList =
                macDao.query();

        List<String> mlist = new ArrayList<>();
        for (String mac :
                macList) {
            if (mac.length() >= 8) {
                mlist.add(mac.substring(mac.length() - 8));
            }
        }
        macList = mlist;
        System.out.println("mac list new -  " + macList.size());
        System.out.println("mac list new -  " + macList);
        // Devices and deviceMap are emptied and refilled from every stored DeviceBean, so the
        // cache reflects only what the database holds now.
        List<DeviceBean> deviceBeans = mApplication.getDaoSession().getDeviceBeanDao().loadAll();
        Devices.getInstance().clear();
        deviceMap.clear();
        for (DeviceBean deviceBean : deviceBeans
        ) {
            System.out.println("deviceBeans mac -  " + deviceBean.macAddress + "   addr = " + deviceBean.meshAddress);
            // Address 255 is the one onMac replaces with a free address, so beans still holding it
            // are never cached.
            if (deviceBean.meshAddress == 255) {
                continue;
            }
            deviceMap.put(deviceBean.meshAddress, deviceBean);
            String deviceMac = deviceBean.macAddress;
            if (deviceMac != null) {
                if (!deviceMac.isEmpty()) {
                    // The device MAC is uppercased before its last 8 characters are compared,
                    // while the stored suffixes are used as the DAO returned them; a non-empty MAC
                    // here must have at least 8 characters for substring to succeed.
                    if (macList.contains(deviceMac.toUpperCase().substring(deviceMac.length() - 8))) {
                        Devices.getInstance().add(deviceBean);
                    }
                }
            }
        }
        // Sent through the handler so the "updateListFirst" event is posted from the main thread.
        mHandler.obtainMessage(UPDATE_LIST_FIRST).sendToTarget();
    }

    private void scanDeviceAsApp() {
        // Every list is cleared and "clearList" is posted before the request, so the UI starts
        // empty until the remote side answers.
        Devices.getInstance().clear();
        TempDevices.getInstance().clear();
        macmeshList.clear();
        EventBus.getDefault().post(new DeviceMessageEvent("clearList"));
        System.out.println("remote scan");
        MyMqttService myMqttService = mApplication.getMyMqttService();
        // Requests are published only when an MQTT service exists and reports isApp. A failure on
        // the first publish skips the second, and the exception is only printed.
        if (myMqttService != null && myMqttService.isApp()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uri", "devices");
                myMqttService.publish(jsonObject.toString());
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("uri", "scenes");
                myMqttService.publish(jsonObject2.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created during construction on the main thread, so every message is handled on the main
     * looper and touches the lists on one thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_LIST: {
                    EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                }
                break;
                case SCAN_TYPE: {//查找设备类型
                    // Sends custom command 0x76 to the mesh address in arg1, then records the
                    // address so later status updates for it take the first branch of
                    // getDeviceBean.
                    BluetoothService.Instance().sendCustomCommand(msg.arg1, new byte[]{0x76});
                    macmeshList.add(msg.arg1);

                }
                break;
                case UPDATE_TYPE: {//查找类型完成
                    EventBus.getDefault().post(new DeviceMessageEvent("updateType"));
                }
                break;
                case NO_LIGHT: {//进入没灯
                    System.out.println("$value dismiss 1");
                    dismissProgress();
                    EventBus.getDefault().post(new DeviceMessageEvent("no_devices"));
                }
                break;
                // Fires 16 s after autoConnect; it refreshes the list and dismisses the dialog
                // whether or not any device answered.
                case NO_LIGHT_SCAN: {//应用端没找到设备或者本地超过16s还没回调
                    System.out.println("没有设备");
                    EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                    System.out.println("$value dismiss 2");
                    dismissProgress();
                }
                break;
                case BLUETOOTH_STATE_ON: {
                    // The service may not exist yet; autoConnect itself checks for that and only
                    // logs.
                    if (BluetoothService.Instance() != null) {
                        BluetoothService.Instance().idleMode(true);
                    }
                    System.out.println("autoConnect 11");
                    autoConnect();
                }
                break;
                case UPDATE_LIST_FIRST: {
                    EventBus.getDefault().post(new DeviceMessageEvent("updateListFirst"));
                }
                break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        PrintUtils.print("main onresume");
        // Without BLE support the activity finishes at once and no location or Bluetooth check
        // runs.
        if (!LeBluetooth.getInstance().isSupport(getApplicationContext())) {
            Toast.makeText(this, "ble not support", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        checkGps();
    }

    /**
     * checkBluetooth is reached only when location is on; otherwise the dialog offers the settings
     * screen, and on return onResume runs this check again.
     */
    private void checkGps() {//检查定位
        if (GpsUtil.isOPen(this)) {
            System.out.println("gps 打开了");
            checkBluetooth();
        } else {
            System.out.println("gps 关了");
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(getString(R.string.nolocationtip));
            alertDialog.setNeutralButton(getString(R.string.cancel),
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });

            alertDialog.setNegativeButton(getString(R.string.enable),
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, LOCATION);
                        }
                    });

            alertDialog.show();
        }
    }

    private void checkBluetooth() {//检查蓝牙
        // When Bluetooth is off, remote mode shows no prompt, since it does not use Bluetooth.
        if (!LeBluetooth.getInstance().isEnabled(getApplicationContext())) {

            if (!PreferenceUtils.getBoolean(this, "isLocal", true)) {
                return;
            }
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(getString(R.string.nobluetoothtip));
            alertDialog.setNeutralButton(getString(R.string.cancel),
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });

            alertDialog.setNegativeButton(getString(R.string.enable),
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Turning the adapter on leads to the STATE_ON broadcast, which starts
                            // autoConnect through mReceiver.
                            LeBluetooth.getInstance().enable(getApplicationContext());
                        }
                    });

            alertDialog.show();

        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Both helpers check isShowing first, so repeated calls from several callbacks are harmless.
     */
    public void showProgress() {
        if (!mProgressbarDialog.isShowing()) {
            mProgressbarDialog.show();
        }
    }

    public void dismissProgress() {
        if (mProgressbarDialog.isShowing()) {
            mProgressbarDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 接收数据
     *
     * @param event
     */
    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                onDeviceStatusChanged((DeviceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS"://查所有设备状态
                System.out.println("查询 ONLINE_STATUS");
                if (event != null)
                    onOnlineStatusNotify((NotificationEvent) event);
                break;
            case "com.telink.bluetooth.light.GET_DEVICE_STATE":
                System.out.println("查询 GET_DEVICE_STATE");
                break;
            case "com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED":
                onServiceConnected((ServiceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_SERVICE_DISCONNECTED":
                onServiceDisconnected((ServiceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ERROR":
                onMeshError();
                break;
            case "com.telink.bluetooth.light.EVENT_OFFLINE":
                onMeshOffline((MeshEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_CUSTOM_TYPE"://查询类型
                System.out.println("查询类型");
                onType((TypeEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_MAC"://查询mac
                System.out.println("查询mac");
                onMac((MacEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_CURTAIN_STATUS":
                System.out.println("查询 EVENT_CURTAIN_STATUS");
                onCurtainStatus((CurtainEvent) event);
                break;
        }
    }

    /**
     * The mesh address is read little-endian from bytes 3 and 4; for example info[3]=0x12 and
     * info[4]=0x00 give 0x0012, which is 18. Bytes 14, 15 and 16 are stored as curtain status,
     * curtain value and shutter value, and only on an entry already in TempDevices.
     */
    private void onCurtainStatus(CurtainEvent event) {
        byte[] info = event.getArgs();
        int meshAddress = (info[3] & 0xFF) | ((info[4] & 0xFF) << 8);
        DeviceBean mDeviceBean = TempDevices.getInstance().getByMeshAddress2(meshAddress);
        if (mDeviceBean != null) {
            byte mHasRunningProgram = info[13];
            byte curtainStatus = info[14];
            byte curtainValue = info[15];
            byte shutterValue = info[16];
            byte runValue = info[17];
            mDeviceBean.setCurtainStatus(curtainStatus);
            mDeviceBean.setCurtainValue(curtainValue);
            mDeviceBean.setShutterValue(shutterValue);
        }
    }

    /**
     * Handles a MAC reply: sets type, default name and MAC on the TempDevices entry, saves it,
     * gives address 255 a free address, and copies the result into Devices. Replies for addresses
     * not in TempDevices are dropped.
     */
    private void onMac(MacEvent event) {
        byte[] info = event.getArgs();
        int meshAddress = (info[3] & 0xFF) | ((info[4] & 0xFF) << 8);

        DeviceBean deviceBean = TempDevices.getInstance().getByMeshAddress2(meshAddress);
        System.out.println("onMac " + meshAddress + "  " + (deviceBean == null));

        if (deviceBean != null) {
            TypeInfo typeInfo = HandleCustom.handleType(info);
            deviceBean.setType(typeInfo.getType());
            deviceBean.setChildType(typeInfo.getChildType());
            System.out.println("---->" + typeInfo.getMeshAddress() + "  Type  " + typeInfo.getType() + "  ChildType  " + typeInfo.getChildType());
            // Default names use the type word plus the address as four hex digits, for example 18
            // gives "0012". Types other than 1, 2, 3, 7 and 10 to 13 keep their current name.
            switch (typeInfo.getType()) {
                case 1:
                    deviceBean.setName(getString(R.string.light) + " " + String.format("%04X", meshAddress));
                    break;
                case 2:
                case 3:
                case 10:
                case 11:
                case 12:
                case 13:
                    deviceBean.setName(getString(R.string.switchs) + " " + String.format("%04X", meshAddress));
                    break;
                case 7:
                    deviceBean.setName(getString(R.string.curtain) + " " + String.format("%04X", meshAddress));
                    break;
            }
            System.out.println("----> name=" + deviceBean.getName());
            byte[] mac = new byte[6];
            //MAC 地址为第14到19字节，倒序存放
            for (int i = 0; i < mac.length; i++) {
                mac[i] = info[19 - i];
            }
            String mMac = Arrays.bytesToHexString(info, "");
            mMac = Arrays.bytesToHexString(mac, "");
            System.out.println("meshAddress=" + meshAddress + "  mac->" + mMac);

            deviceBean.setMacAddress(mMac);
            // deviceMap decides between insert and update. An uncached address other than 255 is
            // inserted, and the returned row id is stored on the bean before it is cached.
            DeviceBean deviceBean1 = deviceMap.get(meshAddress);
            if (deviceBean1 == null) {
                if (meshAddress != 255) {
                    long id = mApplication.getDaoSession().getDeviceBeanDao().insertOrReplace(deviceBean);
                    PrintUtils.print("light 是空的！！！！  " + id);
                    deviceBean.setId(id);
                    deviceMap.put(meshAddress, deviceBean);
                }
            } else {
                System.out.println(deviceBean1.getId() + "查到light  " + deviceBean1.getName());
                PrintUtils.print("light 不不不是空的！！！！");
                // For a known device the saved row id, icon and any non-empty saved name replace
                // the defaults, so a user-given name survives each scan. A failed update is only
                // logged.
                deviceBean.setId(deviceBean1.getId());
                deviceBean.setIcon(deviceBean1.getIcon());
                if (!TextUtils.isEmpty(deviceBean1.getName())) {
                    deviceBean.setName(deviceBean1.getName());
                }
                try {
                    mApplication.getDaoSession().getDeviceBeanDao().update(deviceBean);
                } catch (Exception e) {
                    PrintUtils.logE("getDeviceBeanDao error");
                    e.printStackTrace();
                }
            }
            // Picks the highest free address below 255: candidates run from 254 down to 1, and
            // every address in deviceMap is removed. For example, with 254, 253 and 5 in use the
            // first remaining entry is 252. If all 254 are taken, no command is sent.
            if (meshAddress == 255) {
                //设置新的地址,取第一个未被占用的小于255的地址号
                Collection<DeviceBean> deviceBeans = deviceMap.values();
                /**
                 * 设备里的地址集合
                 */
                List<Integer> meshs = new ArrayList<>();
                for (DeviceBean deviceBean2 : deviceBeans) {
                    meshs.add(deviceBean2.meshAddress);
                }
                /**
                 * 所有地址集合
                 */
                List<Integer> removeList = new ArrayList<>();
                for (int j = 0xfe; j > 0x00; j--) {
                    removeList.add(j);
                }
                System.out.println("oldAddress =" + meshs);
                System.out.println("allMeshList =" + removeList);
                removeList.removeAll(meshs);
                System.out.println("allMeshList dsd =" + removeList);
                if (removeList.size() > 0) {
                    int newAddress = removeList.get(0);
                    // Parameter layout: byte 0 is the new address, bytes 1 to 3 are 0, 1 and 16,
                    // and bytes 4 to 9 are mac[5] down to mac[0], which is bytes 14 to 19 of the
                    // reply in their received order.
                    byte[] params = new byte[10];
                    params[0] = (byte) (newAddress & 0xFF);
                    params[1] = 0;
                    params[2] = 1;
                    params[3] = 16;
                    params[4] = mac[5];
                    params[5] = mac[4];
                    params[6] = mac[3];
                    params[7] = mac[2];
                    params[8] = mac[1];
                    params[9] = mac[0];
                    DeviceBean selectDeviceBean = deviceMap.get(newAddress);
                    if (selectDeviceBean != null)
                        mApplication.getDaoSession().getDeviceBeanDao().delete(selectDeviceBean);
                    System.out.println("newAddress==" + newAddress);
                    // Opcode 0xE0 goes to address 255 with no response expected, so the outcome is
                    // only seen through later notifications.
                    BluetoothService.Instance().sendCommandNoResponse(
                            (byte) 0xE0,
                            255,
                            params);
                }
            }

            // When Devices already lists this address, the MAC and type are copied onto that
            // entry, the dialog is dismissed and the list refreshes; a gateway also publishes the
            // entry as a new device.
            DeviceBean deviceBean2 = Devices.getInstance().getByMeshAddress2(meshAddress);
            if (deviceBean2 != null) {
                deviceBean2.setMacAddress(deviceBean.macAddress);
                deviceBean2.setType(deviceBean.getType());
                deviceBean2.setChildType(deviceBean.getChildType());
                dismissProgress();
                mHandler.obtainMessage(UPDATE_LIST).sendToTarget();

                if (mApplication.getMyMqttService() != null && mApplication.getMyMqttService().isGateway()) {
                    PubNewDevice pubNewDevice = new PubNewDevice();
                    pubNewDevice.setNew_device(BeanUtils.DeviceBeanToDevicesBean(deviceBean2));
                    String s = gson.toJson(pubNewDevice);
                    try {
                        mApplication.getMyMqttService().publish(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A MAC whose last 8 characters appear in macList makes the device part of Devices,
            // except while it still holds address 255; a gateway also publishes it over MQTT.
            if (macList.contains(mMac.toUpperCase().substring(mMac.length() - 8))) {
                if (deviceBean.meshAddress != 255) {
                    Devices.getInstance().add(deviceBean);
                    mHandler.obtainMessage(UPDATE_LIST).sendToTarget();

                    if (mApplication.getMyMqttService() != null && mApplication.getMyMqttService().isGateway()) {
                        PubNewDevice pubNewDevice = new PubNewDevice();
                        pubNewDevice.setNew_device(BeanUtils.DeviceBeanToDevicesBean(deviceBean));
                        String s = gson.toJson(pubNewDevice);
                        try {
                            mApplication.getMyMqttService().publish(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Curtain devices (type 7) post a CURTAIN message with the mesh address in both
            // arguments.
            if (deviceBean.getType() == 7) {
                mHandler.obtainMessage(CURTAIN, deviceBean.getMeshAddress(), deviceBean.getMeshAddress()).sendToTarget();
            }

        }

    }

    /**
     * Applies type, child type and the same default names as onMac to a TempDevices entry; nothing
     * is persisted and no MAC is set here.
     */
    private void onType(TypeEvent event) {
        TypeInfo typeInfo = event.getArgs();
        if (typeInfo == null) {
            return;
        }
        DeviceBean deviceBean = TempDevices.getInstance().getByMeshAddress2(typeInfo.getMeshAddress());
        if (deviceBean != null) {
            deviceBean.setType(typeInfo.getType());
            deviceBean.setChildType(typeInfo.getChildType());

            switch (typeInfo.getType()) {
                case 1:
                    deviceBean.setName(getString(R.string.light) + " " + String.format("%04X", typeInfo.getMeshAddress()));
                    break;
                case 2:
                case 3:
                case 10:
                case 11:
                case 12:
                case 13:
                    deviceBean.setName(getString(R.string.switchs) + " " + String.format("%04X", typeInfo.getMeshAddress()));
                    break;
                case 7:
                    deviceBean.setName(getString(R.string.curtain) + " " + String.format("%04X", typeInfo.getMeshAddress()));
                    break;
            }
        }
    }

    private void onServiceDisconnected(ServiceEvent event) {
        System.out.println("onServiceDisconnected");
    }

    /**
     * A connected service and a mesh error both run autoConnect again, which resets the temporary
     * lists and restarts the 16 s timer.
     */
    private void onServiceConnected(ServiceEvent event) {
        System.out.println("autoConnect 44");
        autoConnect();
    }

    public void onMeshError() {
        System.out.println("autoConnect 55");
        autoConnect();
    }

    private void onMeshOffline(MeshEvent event) {
        System.out.println("offline");
    }

    private void onDeviceStatusChanged(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        // Only status 3, login, is acted on: its address becomes connectedMeshAddress, and every
        // other status is ignored.
        switch (deviceInfo.status) {
            case 3://设备登录

                connectedMeshAddress = deviceInfo.meshAddress;
                System.out.println("LightAdapter.STATUS_LOGIN" + deviceInfo.meshAddress);
                break;

        }
    }

    /**
     * Each notification carries two device records of 4 bytes: bytes 0, 1 and 2 hold address,
     * status and brightness, and bytes 4, 5 and 6 hold the second record. Address 0 marks an empty
     * slot, so params 05 01 64 xx 00 updates only device 5 with status 1 and brightness 100.
     * params must hold at least 7 bytes.
     */
    private void onOnlineStatusNotify(NotificationEvent event) {
        NotificationInfo notificationInfo = event.getArgs();
        if (notificationInfo == null) {
            return;
        }
        if (notificationInfo.params == null) {
            return;
        }

        byte[] params = notificationInfo.params;
        int addr1 = params[0] & 0xFF;
        if (addr1 != 0) {
            int status1 = params[1] & 0xFF;
            int brightness1 = params[2] & 0xFF;
            DeviceBean device = getDeviceBean(addr1, brightness1, status1);
            System.out.println(" addr=1=" + addr1 + "   br ==" + brightness1);
        }

        int addr2 = params[4] & 0xFF;
        if (addr2 != 0) {
            int status2 = params[5] & 0xFF;
            int brightness2 = params[6] & 0xFF;
            DeviceBean device = getDeviceBean(addr2, brightness2, status2);
            System.out.println(" addr=2=" + addr2 + "   br ==" + brightness2);
        }

        // In remote mode any online notification dismisses the progress dialog.
        if (!PreferenceUtils.getBoolean(this, "isLocal", true)) {
            if (mProgressbarDialog.isShowing())
                mProgressbarDialog.dismiss();
        }

    }

    /**
     * Maps mesh address to the persisted DeviceBean; queryMacs rebuilds it from the database,
     * onMac adds new rows, and address 255 is never stored.
     */
    private HashMap<Integer, DeviceBean> deviceMap = new HashMap<>();

    /**
     * 状态缓存类这里进行两部分操作：
     * 第一：查询类型，如果数据库里没有，就发命令给设备查类型。
     * 第二：将状态和亮度给设备
     *
     * @param mMeshAddress 设备 mesh 地址
     * @return 缓存的设备，已发过查类型命令的设备返回 null
     */
    private DeviceBean getDeviceBean(int mMeshAddress, int brightness, int status) {
        // Addresses in macmeshList already had a type query, so only their Devices entry is
        // updated. The status rule is: status 0 gives OFFLINE, and any other status gives ON when
        // brightness is above 0, else OFF; status 1 with brightness 0 is OFF.
        if (macmeshList.contains(mMeshAddress)) {
            DeviceBean deviceBean = Devices.getInstance().getByMeshAddress2(mMeshAddress);
            if (deviceBean != null) {
                if (deviceBean.getType() == 7) {
                    mHandler.obtainMessage(CURTAIN, deviceBean.getMeshAddress(), deviceBean.getMeshAddress()).sendToTarget();
                }

                deviceBean.setBrightness(brightness);
                if (status != 0) {
                    if (brightness > 0) {
                        deviceBean.setStatus(ConnectionStatus.ON);
                    } else {
                        deviceBean.setStatus(ConnectionStatus.OFF);
                    }
                } else {
                    deviceBean.setStatus(ConnectionStatus.OFFLINE);
                }

                if (mApplication.getMyMqttService() != null && mApplication.getMyMqttService().isGateway()) {
                    PubNewDevice pubNewDevice = new PubNewDevice();
                    pubNewDevice.setNew_device(BeanUtils.DeviceBeanToDevicesBean(deviceBean));
                    String s = gson.toJson(pubNewDevice);
                    try {
                        mApplication.getMyMqttService().publish(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            mHandler.obtainMessage(UPDATE_LIST).sendToTarget();
            // The list refresh is posted even when Devices has no entry, and the null return tells
            // the caller that a query was already sent.
            return null;
        } else {
            // First-time addresses get a TempDevices entry marked connected if they match
            // connectedMeshAddress and named after the current network. mApplication.getNetwork()
            // must not be null on this path.
            DeviceBean deviceBean = TempDevices.getInstance().getByMeshAddress2(mMeshAddress);
            if (deviceBean == null) {
                deviceBean = new DeviceBean();
                deviceBean.setMeshAddress(mMeshAddress);
                deviceBean.setBrightness(brightness);
                if (mMeshAddress == connectedMeshAddress) {
                    deviceBean.isConnected = true;
                }
                if (status != 0) {
                    if (brightness > 0) {
                        deviceBean.setStatus(ConnectionStatus.ON);
                    } else {
                        deviceBean.setStatus(ConnectionStatus.OFF);
                    }
                } else {
                    deviceBean.setStatus(ConnectionStatus.OFFLINE);
                }
                deviceBean.setNetName(mApplication.getNetwork().getName());
                TempDevices.getInstance().add(deviceBean);
            } else {
                if (deviceBean.getType() == 7) {
                    mHandler.obtainMessage(CURTAIN, deviceBean.getMeshAddress(), deviceBean.getMeshAddress()).sendToTarget();
                }
                deviceBean.setBrightness(brightness);
                if (status != 0) {
                    if (brightness > 0) {
                        deviceBean.setStatus(ConnectionStatus.ON);
                    } else {
                        deviceBean.setStatus(ConnectionStatus.OFF);
                    }
                } else {
                    deviceBean.setStatus(ConnectionStatus.OFFLINE);
                }
            }
            // The status is mirrored into any Devices entry for the same address, which then
            // dismisses the dialog, refreshes the list and, for a gateway, is published.
            DeviceBean deviceBean2 = Devices.getInstance().getByMeshAddress2(mMeshAddress);
            if (deviceBean2 != null) {
                deviceBean2.setStatus(deviceBean.status);
                deviceBean2.setBrightness(deviceBean.getBrightness());
                deviceBean2.isConnected = deviceBean.isConnected;
                dismissProgress();
                mHandler.obtainMessage(UPDATE_LIST).sendToTarget();
                if (mApplication.getMyMqttService() != null && mApplication.getMyMqttService().isGateway()) {
                    PubNewDevice pubNewDevice = new PubNewDevice();
                    pubNewDevice.setNew_device(BeanUtils.DeviceBeanToDevicesBean(deviceBean2));
                    String s = gson.toJson(pubNewDevice);
                    try {
                        mApplication.getMyMqttService().publish(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
            //查询类型

            DeviceBean deviceBean1 = deviceMap.get(mMeshAddress);
            // A stored MAC lets the temporary bean take its saved identity with no query. Because
            // SCAN_TYPE is posted only in the other branch, such addresses never enter macmeshList
            // and keep taking this branch.
            if (deviceBean1 != null && deviceBean1.macAddress != null && !deviceBean1.macAddress.isEmpty()) {
                System.out.println("SCAN_TYPE mMeshAddress ????=" + mMeshAddress);
                deviceBean.setMacAddress(deviceBean1.macAddress);
                deviceBean.setType(deviceBean1.getType());
                deviceBean.setChildType(deviceBean1.getChildType());
                deviceBean.setName(deviceBean1.name);
            } else {
                System.out.println("SCAN_TYPE mMeshAddress =" + mMeshAddress);
                mHandler.obtainMessage(SCAN_TYPE, mMeshAddress, mMeshAddress).sendToTarget();
            }
            return deviceBean;
        }
    }

    /**
     * Handles three plain-text messages: "mac scan" reloads the database, "MqttConnectEvent"
     * reconnects, and "dismiss progressBar" hides the dialog; any other message is ignored.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        if ("mac scan".equals(event.getEventMessage())) {
            queryMacs();
            System.out.println("重查mac");
        } else if ("MqttConnectEvent".equals(event.getEventMessage())) {
            System.out.println("autoConnect 22");
            autoConnect();
        } else if ("dismiss progressBar".equals(event.getEventMessage())) {
            dismissProgress();
        }
    }

    /**
     * Unregistering is wrapped because close may already have removed the receivers; if the first
     * call throws, the second is skipped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(mReceiver);
            unregisterReceiver(locationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "mReceiver: 没注册");
        }
        if (mOneSelectDialog != null && mOneSelectDialog.isVisible()) {
            mOneSelectDialog.dismiss();
        }
        if (mProgressbarDialog != null) {
            dismissProgress();
        }

        // Ending the process also resets every singleton, such as Devices and TempDevices.
        // A rotation or other configuration change only re-creates the activity.
        if (!isChangingConfigurations()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /**
     * Tears down in order: stop status refresh, remove the receivers and the event listener, shut
     * down the application side, drop pending handler messages including the 16 s timer, clear the
     * device lists, then finish, which leads to onDestroy.
     */
    public void close() {
        if (BluetoothService.Instance() != null) {
            BluetoothService.Instance().disableAutoRefreshNotify();
        }
        try {
            unregisterReceiver(mReceiver);
            unregisterReceiver(locationReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "mReceiver:close 没注册");
        }
        mApplication.removeEventListener(this);
        mApplication.doDestroy();
        mHandler.removeCallbacksAndMessages(null);

        Devices.getInstance().clear();
        TempDevices.getInstance().clear();
        macmeshList.clear();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the skin library's delegate so AppCompat uses it for this activity in place of the
     * default delegate.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }
}
