/*
 * Hosts the main fragment and drives discovery of mesh devices, either locally over Bluetooth or
 * by asking a remote peer over MQTT, keeping a progress dialog up until devices appear or a
 * 12-second timeout fires. Mesh events from the application arrive in performed. Online-status
 * notifications add or refresh DeviceBean entries in the shared TempDevices list and queue type
 * queries through mHandler. Type replies name those entries, and MAC replies check them against
 * the stored MAC suffixes. Matching entries are saved through greenDAO, announced over MQTT when
 * acting as gateway, and moved into the shared Devices list. Fragments are told about list changes
 * through EventBus.
 */
package com.lorralix.bluetooth_new.activity;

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
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.Dao.MacDao;
import com.lorralix.bluetooth_new.MqttBeans.PubNewDevice;
import com.lorralix.bluetooth_new.MyApplication;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.bean.TempDevices;
import com.lorralix.bluetooth_new.events.BaseEvent;
import com.lorralix.bluetooth_new.events.DeviceMessageEvent;
import com.lorralix.bluetooth_new.fragment.MainFragment;
import com.lorralix.bluetooth_new.fragment.OneSelectDialog;
import com.lorralix.bluetooth_new.greendao.DeviceBeanDao;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.service.MusicService;
import com.lorralix.bluetooth_new.utils.BeanUtils;
import com.lorralix.bluetooth_new.utils.FullScreenUtils;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.view.ProgressbarDialog;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.LeBluetooth;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.MacEvent;
import com.telink.bluetooth.event.MeshEvent;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.event.ServiceEvent;
import com.telink.bluetooth.event.TypeEvent;
import com.telink.bluetooth.event.TypeInfo;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeAutoConnectParameters;
import com.telink.bluetooth.light.LeRefreshNotifyParameters;
import com.telink.bluetooth.light.OnlineStatusNotificationParser;
import com.telink.bluetooth.light.Parameters;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements EventListener<String> so the application can deliver mesh events to performed; the
 * registrations are made in onStart and removed only in close.
 */
public class MainActivity extends SupportActivity implements EventListener<String> {
    private static final String TAG = "MainActivity";
    private ProgressbarDialog mProgressbarDialog;
    private OneSelectDialog mOneSelectDialog;
    /**
     * Message codes dispatched in mHandler.handleMessage; each value picks one case there.
     */
    private static final int SCAN_TYPE = 1;
    private static final int UPDATE_LIST = 0;
    private static final int UPDATE_LIST_ADD = 4;
    private static final int UPDATE_TYPE = 2;
    private static final int NO_LIGHT = 3;
    private static final int NO_LIGHT_SCAN = 5;
    private MyApplication mApplication;
    private Gson gson;

    private MacDao macDao;
    /**
     * After queryMacs this holds only the last 8 characters of each stored MAC. onMac tests
     * against it, so queryMacs must have run before MAC events can be matched.
     */
    private List<String> macList;
    /**
     * Kept so close can stop the same MusicService that onStart started.
     */
    private Intent serviceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar setup runs before super.onCreate. A stored theme of "Dark" passes false to
        // setStatusTextColor; any other value, including the "Light" default, passes true.
        FullScreenUtils.setStatusBar(this, false, true);
        if (PreferenceUtils.getString(this, "theme_name", "Light").equals("Dark"))
            FullScreenUtils.setStatusTextColor(false, this);
        else
            FullScreenUtils.setStatusTextColor(true, this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When the activity is re-created with its fragments restored, MainFragment already
        // exists, and loading it again would stack a second copy.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
        // Set up before init so the MAC table is available once events start flowing.
        macDao = new MacDao(this);
        // Needed for onEvent to receive BaseEvent posts; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Utils.init(this);
        // init creates mProgressbarDialog before calling showProgress, so it must run before
        // anything that shows or dismisses the dialog.
        init();
        // Only onMac uses gson, and it runs after onStart has registered the listeners, so
        // creating it last is still early enough.
        gson = new Gson();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: main start");

        // Started on every onStart; the intent is stored so close stops the same service.
        serviceIntent = new Intent(MainActivity.this, MusicService.class);
        startService(serviceIntent);
        // Listeners are added before autoConnect runs below, so events raised by the new
        // connection are not missed.
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_OFFLINE", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_CUSTOM_TYPE", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_MAC", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this);
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_ALARM", this);
        mApplication.addEventListener("com.telink.bluetooth.light.GET_DEVICE_STATE", this);
        mApplication.addEventListener("com.telink.bluetooth.light.ERROR_REPORT", this);
        autoConnect();
    }

    /**
     * Fetches the application and runs its doInit, then creates the progress dialog. It registers
     * mReceiver for adapter on/off changes and shows the spinner, which stays up until onMac finds
     * a device, a timeout message fires or a "dismiss progressBar" event arrives.
     */
    public void init() {
        Log.d(TAG, "onDestroy: main init");
        mApplication = (MyApplication) getApplication();
        mApplication.doInit();
        mProgressbarDialog = new ProgressbarDialog(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.setPriority(999);
        registerReceiver(mReceiver, filter);
        showProgress();
    }

    /**
     * Called from onStart, onServiceConnected, the "MqttConnectEvent" bus message and the
     * Bluetooth STATE_ON broadcast, so it can run several times. Each run queues another
     * NO_LIGHT_SCAN message 12 * 1000 = 12000 ms later.
     */
    public void autoConnect() {
        // "isLocal" defaults to true. When false, the app does no Bluetooth work and only asks
        // over MQTT, then returns before queryMacs, so macList keeps whatever it held before.
        if (!PreferenceUtils.getBoolean(this, "isLocal", true)) {
            scanDeviceAsApp();
            mHandler.sendEmptyMessageDelayed(NO_LIGHT_SCAN, 12*1000);
            return;
        }
        System.out.println("local scan");
        queryMacs();

        // Both branches clear Devices and TempDevices and post "clearList". Only the branch for
        // modes other than 8 starts an auto-connect with the stored network name and password,
        // notifications on and a 40-second offline timeout, and only when a network is set.
        if (BluetoothService.Instance() != null) {
            //not in idle mode
            if (BluetoothService.Instance().getMode() != 8) {
                Devices.getInstance().clear();
                TempDevices.getInstance().clear();
                EventBus.getDefault().post(new DeviceMessageEvent("clearList"));
                Network mesh = mApplication.getNetwork();
                if (mesh != null) {
                    LeAutoConnectParameters connectParams = Parameters.createAutoConnectParameters();
                    connectParams.setMeshName(mesh.getName());
                    connectParams.setPassword(mesh.getPassword());
                    connectParams.autoEnableNotification(true);
                    connectParams.set("com.telink.bluetooth.light.PARAM_OFFLINE_TIMEOUT_SECONDS", 40);
                    BluetoothService.Instance().autoConnect(connectParams);
                }
            } else {
                Devices.getInstance().clear();
                TempDevices.getInstance().clear();
                EventBus.getDefault().post(new DeviceMessageEvent("clearList"));
            }
            // Runs in both branches: two refresh repeats, 2000 ms apart.
            LeRefreshNotifyParameters refreshNotifyParams = Parameters.createRefreshNotifyParameters();
            refreshNotifyParams.setRefreshRepeatCount(2);
            refreshNotifyParams.setRefreshInterval(2000);
            BluetoothService.Instance().autoRefreshNotify(refreshNotifyParams);

        } else {
            // With no BluetoothService instance nothing connects, but the timeout below is still
            // queued so the spinner goes away.
            Log.d(TAG, "autoConnect: 服务为空");
        }
        mHandler.sendEmptyMessageDelayed(NO_LIGHT_SCAN, 12 * 1000);
        DeviceInfo deviceInfo = mApplication.getConnectDevice();
        if (deviceInfo != null) {
            PrintUtils.print("当前链接设备mesh= " + deviceInfo.meshAddress);
        }
    }

    /**
     * Reloads every stored MAC from macDao and keeps only the suffixes onMac compares. Runs on
     * local autoConnect and on the "mac scan" bus message.
     */
    private void queryMacs() {
        macList = macDao.query();
        System.out.println("mac list -  " + macList);
        List<String> macListTemp = new ArrayList<>();
        // Entries shorter than 8 characters are dropped. The others keep only their last 8, e.g.
        // "0123456789AB" becomes "456789AB", to match the suffix test in onMac.
        for (String mac : macList) {
            if (mac.length() >= 8) {
                String newMac = mac.substring(mac.length() - 8);
                macListTemp.add(newMac);
            }
        }

        macList = macListTemp;
        System.out.println("mac list new -  " + macList);
    }

    /**
     * Publishes {"uri":"devices"} only when an MQTT service exists and reports isApp. Otherwise
     * nothing is sent, and only the queued NO_LIGHT_SCAN message ends the spinner. JSON or publish
     * failures are printed and swallowed.
     */
    private void scanDeviceAsApp() {
        System.out.println("remote scan");
        MyMqttService myMqttService = mApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            JSONObject data = new JSONObject();
            try {
                data.put("uri", "devices");
                myMqttService.publish(data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrintUtils.print("main onresume");
        // Without BLE support the activity finishes at once and the checks below are skipped.
        if (!LeBluetooth.getInstance().isSupport(getApplicationContext())) {
            Toast.makeText(this, "ble not support", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!LeBluetooth.getInstance().isEnabled()) {
            // In remote mode a disabled adapter is ignored, and this return also skips the
            // connected-device logging below.
            if (!PreferenceUtils.getBoolean(this, "isLocal", true)) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.nobluetoothtip));
            // Cancel leaves the adapter off. Enable asks LeBluetooth to turn it on, and once the
            // adapter reports STATE_ON, mReceiver calls autoConnect.
            builder.setNeutralButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("enable", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LeBluetooth.getInstance().enable(getApplicationContext());
                }
            });
            builder.show();
        }
        DeviceInfo deviceInfo = mApplication.getConnectDevice();
        if (deviceInfo != null) {
            PrintUtils.print("当前链接设备mesh= " + deviceInfo.meshAddress);
            PrintUtils.print("当前链接设备mesh= " + deviceInfo.productUUID);
            PrintUtils.print("当前链接设备mesh= " + deviceInfo.deviceName);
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
     * Guarded so repeated calls show the dialog only once.
     */
    public void showProgress() {
        System.out.println("$value 显示 圈");
        if (!mProgressbarDialog.isShowing()) {
            mProgressbarDialog.show();
        }
    }

    /**
     * Safe to call repeatedly. The spinner can be dismissed from onMac, both timeout cases, the
     * bus event and onDestroy, and whichever comes first wins.
     */
    public void dismissProgress() {
        System.out.println("$value bbbbbb 显示 圈");
        if (mProgressbarDialog.isShowing()) {
            mProgressbarDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Dispatches on the event type string and casts to the subclass each handler expects.
     * GET_DEVICE_STATE prints and then falls through into the empty cases, so it ends at the same
     * break.
     */
    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            //device
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                onDeviceStatusChanged((DeviceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ONLINE_STATUS":
                System.out.println("查询 ONLINE_STATUS");
                onOnlineStatusNotify((NotificationEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_OFFLINE":
                onMeshOffline((MeshEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ERROR":
                onMeshError((MeshEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_SERVICE_CONNECTED":
                onServiceConnected((ServiceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_SERVICE_DISCONNECTED":
                onServiceDisconnected((ServiceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_CUSTOM_TYPE":
                System.out.println("查询类型");
                onType((TypeEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_MAC":
                System.out.println("查询mac");

                onMac((MacEvent) event);
                break;
            case "com.telink.bluetooth.light.GET_DEVICE_STATE":
                System.out.println("查询 GET_DEVICE_STATE");
            case "com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED":
            default:
                break;
        }
    }

    /**
     * Reads the mesh address from bytes 3 (low) and 4 (high): for example args[3]=0x05 and
     * args[4]=0x01 give 0x0105 = 261. Only entries already in TempDevices are processed, so a MAC
     * reply must follow an online-status notification for the same address.
     */
    private void onMac(MacEvent event) {
        byte[] args = (byte[]) event.getArgs();
        int meshAddress = ((args[3] & 0xff) | (args[4] << 8));
        DeviceBean deviceBean = TempDevices.getInstance().getByMeshAddress2(meshAddress);
        if (deviceBean != null) {
            // Bytes 19 down to 14 are copied in reverse order: i=0 takes args[19], and i=5 takes
            // args[14].
            byte[] mm = new byte[6];
            for (int i = 0; i < 6; i++) {
                mm[i] = args[20 - (i + 1)];
            }
            String xx = com.telink.util.Arrays.bytesToHexString(args, "");
            System.out.println("$value  argssss  ->" + xx);
            String freshMac = com.telink.util.Arrays.bytesToHexString(mm, "");
            System.out.println("$value  mac  ->" + freshMac);

            // The upper-cased hex string is cut to its last 8 characters and looked up in macList.
            // A device whose suffix is not stored is dropped from TempDevices and never reaches
            // Devices.
            if (!macList.contains(freshMac.toUpperCase().substring(freshMac.length() - 8))) {
                TempDevices.getInstance().delete(deviceBean);
            } else {
                deviceBean.setMacAddress(freshMac);
                PrintUtils.print("light 数据库查询");
                // Looks up the stored row by the current network name and this mesh address.
                DeviceBean device = (DeviceBean) mApplication.getDaoSession().getDeviceBeanDao().queryBuilder().
                        where(DeviceBeanDao.Properties.NetName.eq(mApplication.getNetwork().getName()),
                                DeviceBeanDao.Properties.MeshAddress.eq(deviceBean.getMeshAddress())).unique();
                // Unknown device: it is inserted, its new row id is copied back to the bean, and,
                // when acting as gateway, it is announced as a PubNewDevice JSON message. Publish
                // failures are only printed.
                if (device == null) {
                    long id = mApplication.getDaoSession().getDeviceBeanDao().insertOrReplace(deviceBean);
                    PrintUtils.print("light 是空的！！！！  " + id);
                    deviceBean.setId(id);
                    if (mApplication.getMyMqttService() != null && mApplication.getMyMqttService().isGateway()) {
                        PubNewDevice newDevice = new PubNewDevice();
                        newDevice.setNew_device(BeanUtils.DeviceBeanToDevicesBean(deviceBean));
                        String json = gson.toJson(newDevice);
                        try {
                            mApplication.getMyMqttService().publish(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    System.out.println(device.getId() + "查到light  " + device.getName());
                    PrintUtils.print("light 不不不是空的！！！！");
                    // Known device: it keeps its stored id and icon. A stored non-empty name
                    // replaces the generated one. When the stored name is empty, the row is
                    // overwritten with this bean, which may carry the name set in onType.
                    deviceBean.setId(device.getId());
                    deviceBean.setIcon(device.getIcon());
                    if (TextUtils.isEmpty(device.getName())) {
                        mApplication.getDaoSession().getDeviceBeanDao().update(deviceBean);
                    } else {
                        deviceBean.setName(device.getName());
                    }
                }
                Devices.getInstance().add(deviceBean);
            }
        }
        // Checked even when no bean matched. Any non-empty Devices list dismisses the spinner and,
        // through UPDATE_LIST, posts "updateList".
        if (Devices.getInstance().get().size() > 0) {
            dismissProgress();

            mHandler.obtainMessage(UPDATE_LIST).sendToTarget();
        }
    }

    /**
     * Sets type and child type on the TempDevices entry for the reported address and builds a
     * display name from the mesh address as four upper-case hex digits. For example, type 1 at
     * 0x0105 becomes the light label plus " 0105". Types 2, 3 and 10 to 13 get the switch label,
     * and other types keep their current name.
     */
    private void onType(TypeEvent event) {
        TypeInfo info = (TypeInfo) event.getArgs();
        if (info == null) return;
        DeviceBean deviceBean = TempDevices.getInstance().getByMeshAddress2(info.getMeshAddress());

        if (deviceBean != null) {
            deviceBean.setType(info.getType());
            deviceBean.setChildType(info.getChildType());
            if (info.getType() == 1) {
                deviceBean.setName(getString(R.string.light) + " " + String.format("%04X", info.getMeshAddress()));
            } else if (info.getType() == 2 || info.getType() == 3 || info.getType() == 10 || info.getType() == 11
                    || info.getType() == 12 || info.getType() == 13) {
                deviceBean.setName(getString(R.string.switchs) + " " + String.format("%04X", info.getMeshAddress()));
            }
        }

    }

    /**
     * Re-runs the connect sequence once the Bluetooth service reports it is bound.
     */
    private void onServiceConnected(ServiceEvent event) {
        autoConnect();
    }

    /**
     * Shows a one-button dialog. Yes runs close, which tears everything down and finishes the
     * activity; No does nothing.
     */
    private void onMeshError(MeshEvent event) {
        String text = getString(R.string.mesh_error);
        mOneSelectDialog = new OneSelectDialog(text, null);
        mOneSelectDialog.show(getSupportFragmentManager(), "");
        mOneSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                close();
            }

            @Override
            public void onNoClick() {

            }
        });
    }

    private void onMeshOffline(MeshEvent event) {
        System.out.println("offline");
    }


    private void onDeviceStatusChanged(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        int mStatus = deviceInfo.status;
    }

    /**
     * A null or empty list is ignored. For each entry, an unknown mesh address gets a new
     * DeviceBean tagged with the current network name and added to TempDevices. A known one has
     * its brightness and status updated. Both paths queue SCAN_TYPE with the mesh address in arg1
     * and arg2, so every notification, repeats included, triggers another type query.
     */
    private void onOnlineStatusNotify(NotificationEvent event) {
        List<OnlineStatusNotificationParser.DeviceNotificationInfo> notificationInfoList = (List<OnlineStatusNotificationParser.DeviceNotificationInfo>) event.parse();
        if (notificationInfoList != null && notificationInfoList.size() > 0) {
            for (OnlineStatusNotificationParser.DeviceNotificationInfo deviceNotificationInfo : notificationInfoList) {
                int meshAddress = deviceNotificationInfo.meshAddress;
                int brightness = deviceNotificationInfo.brightness;
                System.out.println("mMeshAddress* =" + meshAddress);
                DeviceBean device = TempDevices.getInstance().getByMeshAddress2(meshAddress);
                if (device == null) {
                    device = new DeviceBean();
                    device.setMeshAddress(meshAddress);
                    device.setBrightness(brightness);
                    device.setStatus(deviceNotificationInfo.connectionStatus);
                    device.setNetName(mApplication.getNetwork().getName());
                    System.out.println("_------> " + device.getId());
                    System.out.println("_------> " + device.getName());
                    System.out.println("_------> " + device.getNetName());
                    System.out.println("_------> " + device.getMeshAddress());
                    TempDevices.getInstance().add(device);
                    mHandler.obtainMessage(SCAN_TYPE, meshAddress, meshAddress).sendToTarget();//更新类型
                } else {
                    device.setBrightness(brightness);
                    device.setStatus(deviceNotificationInfo.connectionStatus);
                    mHandler.obtainMessage(SCAN_TYPE, meshAddress, meshAddress).sendToTarget();//更新类型
                }
                Log.d(TAG, "onOnlineStatusNotify mesh: " + meshAddress);
                Log.d(TAG, "onOnlineStatusNotify: br :" + brightness);
                Log.d(TAG, "onOnlineStatusNotify: status :" + device.getStatus());
            }
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. Messages other than
     * the three handled strings are ignored.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        if ("mac scan".equals(event.getEventMessage())) {
            queryMacs();
            System.out.println("重查mac");
        } else if ("MqttConnectEvent".equals(event.getEventMessage())) {
            autoConnect();
        }else if ("dismiss progressBar".equals(event.getEventMessage())) {
            dismissProgress();
        }
    }


    /**
     * The receiver may already have been unregistered by close, and unregistering twice throws,
     * hence the try block.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "mReceiver: 没注册");
        }

        // Dismisses the error dialog only if it is still on screen.
        if (mOneSelectDialog != null && mOneSelectDialog.isVisible()) {
            mOneSelectDialog.dismiss();
        }

        if (mProgressbarDialog != null) {
            dismissProgress();
        }
        // Killing the process ends everything, so all cleanup above must run first.
        // A rotation or other configuration change only re-creates the activity.
        if (!isChangingConfigurations()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    /**
     * Stops the music service and notify refresh, unregisters the receiver and event listeners,
     * and shuts down the application side. It then drops every pending handler message, so a
     * queued SCAN_TYPE or timeout cannot run after teardown, and clears both device lists before
     * finishing. Finishing leads to onDestroy, which then kills the process.
     */
    public void close() {
        stopService(serviceIntent);
        if (BluetoothService.Instance() != null) {
            BluetoothService.Instance().disableAutoRefreshNotify();
        }
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "mReceiver:close 没注册");
        }
        mApplication.removeEventListener(this);
        mApplication.doDestroy();
        mHandler.removeCallbacksAndMessages(null);
        Devices.getInstance().clear();
        TempDevices.getInstance().clear();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onServiceDisconnected(ServiceEvent event) {}

    /**
     * Only STATE_ON acts: it calls idleMode(true) on the Bluetooth service when one exists and
     * then restarts autoConnect. Other states only log or do nothing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra reads as 0, which matches no case and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG, "蓝牙关闭");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG, "蓝牙开启");
                        if (BluetoothService.Instance() != null) {
                            BluetoothService.Instance().idleMode(true);
                        }
                        autoConnect();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }

            }
        }
    };
    /**
     * Created during construction on the main thread without an explicit Looper, so messages are
     * handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_LIST:
                    EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                    break;
                case SCAN_TYPE:
                    // query the device type
                    BluetoothService.Instance().sendCustomCommand(msg.arg1, new byte[]{});
                    // arg1 is the mesh address set by onOnlineStatusNotify; this second command
                    // goes to the same address right after the empty-payload one.
                    BluetoothService.Instance().sendCustomCommand(msg.arg1, new byte[]{118});
                    break;
                case UPDATE_TYPE:
                    EventBus.getDefault().post(new DeviceMessageEvent("updateType"));
                    break;
                // Dismisses the spinner and tells listeners that no devices were found.
                case NO_LIGHT:
                    System.out.println("$value dismiss 1");
                    dismissProgress();
                    EventBus.getDefault().post(new DeviceMessageEvent("no_devices"));
                    break;
                case UPDATE_LIST_ADD:
                    break;
                // The 12-second timeout queued by autoConnect. It refreshes the list and dismisses
                // the spinner whether or not any device was found.
                case NO_LIGHT_SCAN:
                    System.out.println("没有设备");
                    EventBus.getDefault().post(new DeviceMessageEvent("updateList"));

                    System.out.println("$value dismiss 2");
                    dismissProgress();
                    break;
            }
        }
    };
}
