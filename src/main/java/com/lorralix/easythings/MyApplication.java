/*
 * Android application object that sets up skinning, a greenDAO database, a Room database and the
 * Telink mesh manager, then starts a Bluetooth service and an MQTT service and links them. Mesh
 * notifications from the Bluetooth side are wrapped as JSON with uri "data" and published over
 * MQTT. Incoming MQTT messages are dispatched on their "uri" field, and the result depends on the
 * MQTT service's role. In gateway mode the device forwards mesh commands to Bluetooth and answers
 * list queries from its local databases. In app mode it rebuilds device, room and scene state from
 * the gateway's replies and posts EventBus events for the screens. The shared state is the
 * myMqttService reference, the Devices singleton and the gson instance, which doInit creates
 * before either service is started.
 */
package com.lorralix.easythings;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.greendao.DaoMaster;
import com.lorralix.bluetooth_new.greendao.DaoSession;
import com.lorralix.bluetooth_new.greendao.DeviceBeanDao;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.AppDatabase;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.MqttBeans.DeleteDevice;
import com.lorralix.easythings.MqttBeans.DeleteRoom;
import com.lorralix.easythings.MqttBeans.DeleteScene;
import com.lorralix.easythings.MqttBeans.PubDevices;
import com.lorralix.easythings.MqttBeans.PubNewDevice;
import com.lorralix.easythings.MqttBeans.PubRooms;
import com.lorralix.easythings.MqttBeans.PubScenes;
import com.lorralix.easythings.MqttBeans.UpdateDevice;
import com.lorralix.easythings.MqttBeans.UpdateRoom;
import com.lorralix.easythings.MqttBeans.UpdateScene;
import com.lorralix.easythings.bean.Constants;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.events.AppCurtainEvent;
import com.lorralix.easythings.events.AppDeviceUpdateEvent;
import com.lorralix.easythings.events.AppDoorSensorEvent;
import com.lorralix.easythings.events.AppDynamicEvent;
import com.lorralix.easythings.events.AppDynamicNewEvent;
import com.lorralix.easythings.events.AppEnableRgbEvent;
import com.lorralix.easythings.events.AppEnergyEvent;
import com.lorralix.easythings.events.AppItudeEvent;
import com.lorralix.easythings.events.AppOnOffDurationEvent;
import com.lorralix.easythings.events.AppPwmEvent;
import com.lorralix.easythings.events.AppRoomDeviceEvent;
import com.lorralix.easythings.events.AppRoomsEvent;
import com.lorralix.easythings.events.AppScenesEvent;
import com.lorralix.easythings.events.AppSensorAttrEvent;
import com.lorralix.easythings.events.AppSensorIdEvent;
import com.lorralix.easythings.events.AppSunriseEvent;
import com.lorralix.easythings.events.AppSunsetEvent;
import com.lorralix.easythings.events.AppSwitchTypeEvent;
import com.lorralix.easythings.events.AppTimerEvent;
import com.lorralix.easythings.events.AppTimezoneEvent;
import com.lorralix.easythings.events.DeviceMessageEvent;
import com.lorralix.easythings.events.DissmissEvent;
import com.lorralix.easythings.events.GatewayToAppRoomsEvent;
import com.lorralix.easythings.events.MqttConnectEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.BeanUtils;
import com.lorralix.easythings.utils.DBMigrationHelper;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythingssdk.MyMqttService;
import com.lorralix.telinkblemeshlib.MeshManager;
import com.telink.TelinkApplication;
import com.telink.bluetooth.TelinkLog;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.Strings;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;
import org.json.JSONObject;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

/**
 * Telink application subclass, so doInit and doDestroy below run inside the Telink library's own
 * lifecycle and dispatchEvent reaches its event listeners.
 */
public class MyApplication extends TelinkApplication {
    /**
     * Static copy of the application context for code that holds no Context of its own; it stays
     * null until onCreate has run.
     */
    private static Context mApplicationContext;
    /**
     * Session over the greenDAO database; it is set by initDao during onCreate and is used later
     * to persist device renames.
     */
    private DaoSession daoSession;
    /**
     * Network chosen at startup; its name is the key the gateway uses when it queries rooms and
     * scenes for the "rooms" and "scenes" requests.
     */
    Network mNetwork;
    /**
     * 数据库名
     */
    public static final String DATABASE_NAME = "easyHome_bluetooth.db";
    /**
     * A single worker thread runs forwarded mesh commands one at a time, in arrival order, so
     * their sleeps space them out on the radio.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        // The superclass must initialise first, because the Telink setup and the later doInit call
        // depend on it.
        super.onCreate();
        Utils.init(this);

        // A fixed network name and password are installed on every launch, before anything reads
        // getNetwork.
        Network network = new Network();
        network.setName("Srm@7478@a");
        network.setPassword("475869");
        setNetwork(network);

        // Stored before any service starts, because connectMqtt and the MQTT listener read
        // preferences and strings through getContext.
        mApplicationContext = getApplicationContext();

        SkinCompatManager.withoutActivity(this)                         // 基础控件换肤初始化
                .addInflater(new SkinAppCompatViewInflater())           // 基础控件
                .addInflater(new SkinMaterialViewInflater())            // material design
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout
                .setSkinStatusBarColorEnable(false)                     // 关闭状态栏换肤，默认打开
                .setSkinWindowBackgroundEnable(true)                    // 开启windowBackground换肤
                .loadSkin();

        // The flag defaults to true, so only the very first launch loads the "white.skin" skin
        // with strategy 0. It then writes false, and later launches keep whatever the plain
        // loadSkin() call above restored.
        if (PreferenceUtils.getBoolean(this, "first_load_skin", true)) {
            SkinCompatManager.getInstance().loadSkin("white.skin", 0);
            PreferenceUtils.putBoolean(this, "first_load_skin", false);
        }
        // Opens the greenDAO database on the calling thread before the Room database and the mesh
        // manager are set up.
        initDao();


        // A separate Room database file, "easythingBle", distinct from the greenDAO file named by
        // DATABASE_NAME; Room opens it only on first use.
        db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "easythingBle")
                .build();

        MeshManager.getInstance().init(this);
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    /**
     * Returns the network set in onCreate, or null if called before onCreate.
     */
    public Network getNetwork() {
        return mNetwork;
    }

    private void setNetwork(Network network) {
        this.mNetwork = network;
    }

    /**
     * 设置greenDao
     */
    public void initDao() {

        // Open helper whose upgrade step migrates only the DeviceBeanDao table. A schema change in
        // any other greenDAO table gets no migration here.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, DATABASE_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // The migration runs only when the stored schema version is lower than the code's
                // version, for example moving from 3 to 4.
                if (newVersion > oldVersion) {
                    DBMigrationHelper.getInstance().migrate(db, DeviceBeanDao.class);
                }
            }
        };
        // Getting the writable database creates the file or runs onUpgrade as needed, so the
        // session below is built on an up-to-date schema.
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void doInit() {
        // Runs after the Telink library's own initialisation, so the services are started only
        // once the base application is ready.
        super.doInit();
        // The MQTT listener uses gson for every list and update message, so it must exist before
        // the MQTT service starts and can deliver anything.
        gson = new Gson();
        PrintUtils.print("去去去 启动服务");
        startLightService();
        startMyMqttService();
    }

    private void startLightService() {

        // The receiver is registered before the Bluetooth service starts, so notifications
        // broadcast as soon as that service runs are caught.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telink.bluetooth.light.ACTION_NOTIFICATION");
        LocalBroadcastManager.getInstance(this).registerReceiver(lightServiceExtraNotifyReceiver, filter);

        //start and bind light service
        Intent intent = new Intent(this, BluetoothService.class);
        // From Android O a background app must use startForegroundService, and the started service
        // then has to promote itself to the foreground within the system's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // Binds with BIND_AUTO_CREATE so the binding also keeps the service alive while it lasts.
        this.bindService(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection lightServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
    };
    /**
     * Relays each mesh notification to MQTT as
     * {"uri":"data","data":{"opcode","address","params"}}. This is the same shape the listener's
     * "data" case parses, so a gateway's notifications reach app-mode peers.
     */
    private BroadcastReceiver lightServiceExtraNotifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts with no notification extra are ignored.
            NotificationInfo info = intent.getParcelableExtra("com.telink.bluetooth.light.EXTRA_NOTIFY");
            if (info == null) {
                return;
            }
            try {
                // Returns null and restarts the MQTT service when none is attached yet; the
                // notification is then dropped, not queued.
                MyMqttService myMqttService = getMyMqttService();
                if (myMqttService == null) {
                    return;
                }
                JSONObject jsonRoot = new JSONObject();
                JSONObject jsonData = new JSONObject();
                jsonData.put("opcode", info.opcode);
                jsonData.put("address", info.src);
                // Params are hex-encoded with no separator, two characters per byte, so a
                // three-byte payload becomes a six-character string.
                jsonData.put("params", Arrays.bytesToHexString(info.params, ""));
                jsonRoot.put("data", jsonData);
                jsonRoot.put("uri", "data");

                getMyMqttService().publish(jsonRoot.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Gson gson;
    private String TAG = "APP";
    /**
     * When bound, this takes the service from its binder, attaches the listener, connects, and
     * hands the service to BluetoothService. These are the same steps mqttServiceReceiver performs
     * for a started service.
     */
    private ServiceConnection mqttConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            System.out.println("mqtt service onServiceConnected");
            Log.i(TAG, "onServiceConnected " + name);
            MyMqttService.MyBinder binder = (MyMqttService.MyBinder) service;
            myMqttService = binder.getMyMqttService();
            myMqttService.setMqttListener(mqttListener);
            connectMqtt();
            BluetoothService.Instance().setMyMqttService(myMqttService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            System.out.println("mqtt service onService Dis connected");
            Log.i(TAG, "onServiceDisconnected " + name);
        }
    };

    /**
     * Lazy accessor: while no service is attached it kicks off a start and returns null for this
     * call. Callers must handle null. The field is filled later, when the service announces itself
     * through mqttServiceReceiver.
     */
    public MyMqttService getMyMqttService() {
        if (myMqttService == null) {
            startMyMqttService();
            return null;
        }
        return myMqttService;
    }

    /**
     * Chooses the MQTT role from preferences and connects; it needs myMqttService to be set first.
     */
    private void connectMqtt() {
        // "isLocal" defaults to true, so a fresh install takes the local branch. There
        // "is_as_gateway" defaults to false, so connectAsGateway(false) is called.
        boolean isLocal = PreferenceUtils.getBoolean(MyApplication.getContext(), "isLocal", true);
        if (isLocal) {
            // Constants.current_network_id is set before connecting, so code reading it afterwards
            // sees the id of the branch taken: the service's app id here, the saved "network_id"
            // preference below.
            Constants.current_network_id = myMqttService.getAppID();
            Log.i(TAG, "isLocal " + isLocal);
            boolean isGateway = PreferenceUtils.getBoolean(MyApplication.getContext(), "is_as_gateway", false);
            try {
                myMqttService.connectAsGateway(isGateway);
            } catch (Exception e) {
                e.printStackTrace();
                // The disconnected status is posted sticky, so a screen that registers later still
                // receives the latest connection state.
                EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.disconnected)));
            }
        } else {
            String network_id = PreferenceUtils.getString(MyApplication.getContext(), "network_id");
            Constants.current_network_id = network_id;
            try {
                Log.i(TAG, "connectAsApp " + network_id);
                // App mode joins the network whose id was saved in preferences.
                myMqttService.connectAsApp(network_id);
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.disconnected)));
            }
        }
    }

    /**
     * The MQTT service currently in use. It is set only by mqttServiceReceiver or mqttConn, and
     * BluetoothService is given the same instance.
     */
    private MyMqttService myMqttService;

    private void startMyMqttService() {
        // Below API 24 the service is never started. myMqttService then stays null, and every
        // getMyMqttService call returns null.
        if (Build.VERSION.SDK_INT < 24) {
            System.out.println("没走？？");
            return;
        }
        System.out.println("启动mymqtt");

        // Unregistering first means repeated calls, such as each null from getMyMqttService, leave
        // exactly one registration; LocalBroadcastManager ignores unregistering a receiver that is
        // not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mqttServiceReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(mqttServiceReceiver,
                new IntentFilter("MyMqttService_onStartCommand"));
        Intent mqttServiceIntent = new Intent(MyApplication.this, MyMqttService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(mqttServiceIntent);
        } else {
            startService(mqttServiceIntent);
        }
    }

    /**
     * Fires each time the MQTT service broadcasts from onStartCommand, and picks up the service
     * through its static mqttService field.
     */
    BroadcastReceiver mqttServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A repeated onStartCommand from the same instance is ignored, so the listener is not
            // re-attached and the connection is not restarted.
            if (MyMqttService.mqttService == myMqttService) {
                return;
            }
            myMqttService = MyMqttService.mqttService;
            myMqttService.setMqttListener(mqttListener);
            connectMqtt();
            BluetoothService.Instance().setMyMqttService(myMqttService);
        }
    };

    /**
     * MQTT callbacks. messageArrived routes on the payload's "uri" value; the other callbacks turn
     * connection changes into sticky MqttConnectEvent posts.
     */
    private MyMqttService.MqttListener mqttListener = new MyMqttService.MqttListener() {
        @Override
        public void messageArrived(String topic, String message) {

            try {
                JSONObject jsonObject = new JSONObject(message);
                String uri = jsonObject.getString("uri");
                if (uri == null) return;
                switch (uri) {
                    // Mesh traffic: a gateway forwards it to the Bluetooth mesh, and an app-mode
                    // device turns it into UI events.
                    case "data":
                        System.out.println("payload =" + message);
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        int opcode = jsonData.getInt("opcode");
                        System.out.println("opcode =" + opcode);
                        int address = jsonData.getInt("address");
                        byte[] params = Arrays.hexToBytes(jsonData.getString("params"));
                        // The role is read from the service on each message, so a reconnect in the
                        // other mode changes routing without re-creating the listener.
                        if (myMqttService.isGateway()) {
                            System.out.println("当前是 gateway");
                            // Each command sleeps 330 ms after being sent, so three queued
                            // commands are sent no less than 660 ms from first to last.
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Opcode 234 goes out as a custom command only when params is
                                    // shorter than 10 bytes; longer payloads are not sent but
                                    // still take the 330 ms sleep. Any other opcode is sent
                                    // without a response, cast to its low byte.
                                    if (opcode == 234) {
                                        if (params.length < 10) {
                                            BluetoothService.Instance().sendCustomCommand(address, params);
                                        }
                                    } else {
                                        BluetoothService.Instance().sendCommandNoResponse((byte) opcode, address, params);
                                    }
                                    try {
                                        Thread.sleep(330);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            System.out.println("当前是app");
                            // App mode: opcodes 212 and 231 are posted whole. Opcodes 234 and 235
                            // are split on params[1]. Anything else goes through the Telink
                            // notification path below.
                            if (opcode == 212) {
                                EventBus.getDefault().post(new AppRoomDeviceEvent(jsonData));
                            } else if (opcode == 231) {
                                EventBus.getDefault().post(new AppTimerEvent(jsonData));
                            } else if (opcode == 234 || opcode == 235) {
                                // Reading params[1] to params[3] on a payload that is too short
                                // throws, and the outer catch swallows it, so such messages post
                                // nothing.
                                switch (params[1]) {
                                    case 1:
                                        // Subtype 6 is ignored. Subtype 10 is PWM, subtype 7 with
                                        // params[3] of 4 enables RGB, and subtype 15 is the on/off
                                        // duration. Other values fall through and post nothing.
                                        if (params[2] == 6) {
                                            break;
                                        }
                                        if (params[2] == 10) {
                                            EventBus.getDefault().post(new AppPwmEvent(jsonData));
                                            break;
                                        }
                                        if (params[2] == 7 && params[3] == 4) {
                                            EventBus.getDefault().post(new AppEnableRgbEvent(jsonData));
                                            break;
                                        }
                                        if (params[2] == 15) {//时间
                                            EventBus.getDefault().post(new AppOnOffDurationEvent(jsonData));
                                        }
                                        break;
                                    case 7:
                                        EventBus.getDefault().post(new AppSwitchTypeEvent(jsonData));
                                        break;
                                    case 9:
                                        EventBus.getDefault().post(new AppSensorAttrEvent(jsonData));
                                        break;
                                    case 16:
                                        EventBus.getDefault().post(new AppDynamicEvent(jsonData));
                                        break;
                                    case 18:
                                        EventBus.getDefault().post(new AppSensorIdEvent(jsonData));
                                        break;
                                    // Four different params[1] values share the door-sensor event.
                                    case 65:
                                    case 67:
                                    case 81:
                                    case 85:
                                        EventBus.getDefault().post(new AppDoorSensorEvent(jsonData));
                                        break;
                                    case 36:
                                        EventBus.getDefault().post(new AppEnergyEvent(jsonData));
                                        break;
                                    case 37://窗帘
                                        // The cast matters because Java bytes are signed: 0xac is
                                        // 172 as an int but -84 as a byte, so comparing with the
                                        // int literal would never match.
                                        if (params[2] == (byte) 0xac) {
                                            EventBus.getDefault().post(new AppCurtainEvent(jsonData));
                                        }
                                        break;
                                    case 27:
                                        EventBus.getDefault().post(new AppItudeEvent(jsonData));
                                        break;
                                    case 28:
                                        EventBus.getDefault().post(new AppSunriseEvent(jsonData));
                                        break;
                                    case 29:
                                        EventBus.getDefault().post(new AppSunsetEvent(jsonData));
                                        break;
                                    case 30:
                                        EventBus.getDefault().post(new AppTimezoneEvent(jsonData));
                                        break;
                                    // Sixteen consecutive codes, 96 to 111, all map to the same
                                    // AppDynamicNewEvent.
                                    case 96:
                                    case 97:
                                    case 98:
                                    case 99:
                                    case 100:
                                    case 101:
                                    case 102:
                                    case 103:
                                    case 104:
                                    case 105:
                                    case 106:
                                    case 107:
                                    case 108:
                                    case 109:
                                    case 110:
                                    case 111:
                                        EventBus.getDefault().post(new AppDynamicNewEvent(jsonData));
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // Other opcodes are rebuilt as a Telink NotificationEvent, as if
                                // they had come from the local mesh; an opcode with no event name
                                // is dropped.
                                String name = NotificationEvent.getEventType((byte) opcode);
                                if (Strings.isEmpty(name)) {
                                    return;
                                }
                                NotificationInfo notificationInfo = new NotificationInfo();
                                notificationInfo.src = address;
                                notificationInfo.params = params;
                                notificationInfo.opcode = opcode;
                                NotificationEvent notificationEvent = NotificationEvent.newInstance(MyApplication.this, name, notificationInfo);
                                // Dispatched on a background thread, so listeners must not touch
                                // views directly.
                                notificationEvent.setThreadMode(Event.ThreadMode.Background);
                                dispatchEvent(notificationEvent);
                            }
                        }

                        break;
                    // "devices" is a request and a reply at once. The gateway answers with its
                    // whole device list, and the app replaces its list wholesale, clearing first
                    // so devices the gateway no longer has disappear.
                    case "devices":
                        if (myMqttService.isGateway()) {
                            System.out.println("当前是 gateway devices");

                            PubDevices pubDevices = BeanUtils.DeviceBeanListToPubDevices(Devices.getInstance().get());

                            String pubdeviceJsonString = gson.toJson(pubDevices);

                            myMqttService.publish(pubdeviceJsonString);

                        } else {
                            System.out.println("当前是 app de devices=== " + message);
                            PubDevices pubDevices = gson.fromJson(message, PubDevices.class);
                            List<DeviceBean> deviceBeanList = BeanUtils.PubDevicesToDeviceBeanList(pubDevices);
                            Devices.getInstance().clear();
                            Devices.getInstance().add(deviceBeanList);
                            EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                            // Posted after the list is rebuilt so whatever is waiting for the list
                            // can close.
                            EventBus.getDefault().post(new DissmissEvent());
                        }
                        break;
                    case "new_device":
                        // Only app-mode devices handle new devices; a gateway ignores them.
                        if (!myMqttService.isGateway()) {

                            System.out.println("new_device");
                            DeviceBean newDeviceBean = BeanUtils.DevicesBeanToDeviceBean(
                                    gson.fromJson(message, PubNewDevice.class).getNew_device());

                            boolean isDeviceExist = false;
                            for (DeviceBean deviceBean : Devices.getInstance().get()) {
                                // Devices are matched on mesh address: a match has its name,
                                // brightness and status updated in place, and an unknown address
                                // is appended. The same message therefore never creates a
                                // duplicate.
                                if (deviceBean.meshAddress == newDeviceBean.meshAddress) {
                                    isDeviceExist = true;
                                    deviceBean.setName(newDeviceBean.name);
                                    deviceBean.setBrightness(newDeviceBean.brightness);
                                    deviceBean.setStatus(newDeviceBean.status);
                                    break;
                                }
                            }
                            if (!isDeviceExist) {
                                Devices.getInstance().add(newDeviceBean);
                            }


                            EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                        }

                        break;
                    case "update_device":
                        System.out.println("update_device");
                        // Only a gateway applies renames. It matches by MAC, persists the new name
                        // through greenDAO, and stops at the first match.
                        if (myMqttService.isGateway()) {
                            UpdateDevice updateDevice = gson.fromJson(message, UpdateDevice.class);
                            UpdateDevice.UpdateDeviceBean updateDeviceBean = updateDevice.getUpdate_device();
                            for (DeviceBean deviceBean : Devices.getInstance().get()) {
                                // A device with a null MAC throws here, and the outer catch ends
                                // the handling of this message.
                                if (deviceBean.getMacAddress().equals(updateDeviceBean.getMac())) {
                                    deviceBean.setName(updateDeviceBean.getName());
                                    DaoSession daoSession = MyApplication.this.getDaoSession();
                                    DeviceBeanDao deviceBeanDao = daoSession.getDeviceBeanDao();
                                    deviceBeanDao.update(deviceBean);

                                    EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                                    EventBus.getDefault().post(new AppDeviceUpdateEvent(updateDeviceBean.getName(), updateDeviceBean.getMac(), deviceBean.getMeshAddress()));
                                    break;
                                }
                            }
                        }

                        break;
                    case "delete_device":
                        System.out.println("delete_device  ");

                        // A gateway removes the device's stored MAC records with a LIKE match and
                        // then drops it from Devices.
                        if (myMqttService.isGateway()) {
                            System.out.println("delete_device  gateway");
                            DeleteDevice.DeleteDeviceBean deleteDeviceBean = gson.fromJson(message, DeleteDevice.class).getDelete_device();
                            for (DeviceBean deviceBean : Devices.getInstance().get()) {
                                if (deviceBean.getMacAddress().equals(deleteDeviceBean.getMac())) {

                                    MacDao macDao = new MacDao(MyApplication.this.mContext);
                                    macDao.deleteMacLike(deleteDeviceBean.getMac());

                                    Devices.getInstance().delete(deviceBean);
                                    EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                                    // The loop ends right after the delete, so it does not keep
                                    // iterating a list the delete may have changed.
                                    break;
                                }
                            }


                        }
                        break;
                    case "rooms":
                        // A gateway answers with rooms filtered by the current network name; the
                        // app converts the gateway's list and posts it.
                        if (myMqttService.isGateway()) {
                            RoomDao roomDao = new RoomDao(MyApplication.this.mContext);

                            List<RoomBean> roomBeanList = roomDao.queryByNet(MyApplication.this.getNetwork().getName());//查当前网络下的房间
                            PubRooms pubRooms = BeanUtils.RoomBeanListToPubRooms(roomBeanList);
                            String pubroomJsonString = gson.toJson(pubRooms);
                            myMqttService.publish(pubroomJsonString);

                        } else {
                            PubRooms pubRooms = gson.fromJson(message, PubRooms.class);
                            List<RoomBean> roomBeanList = BeanUtils.PubRoomsToRoomBeanList(pubRooms);//房间从网关来的
                            EventBus.getDefault().post(new AppRoomsEvent(roomBeanList));

                        }
                        break;
                    case "update_room":
                        // A gateway writes the room's name, image and on state, keyed by room id,
                        // then notifies its own screens. An app-mode device only forwards the room
                        // id and on state.
                        if (myMqttService.isGateway()) {
                            UpdateRoom.UpdateRoomBean updateRoom = gson.fromJson(message, UpdateRoom.class).getUpdate_room();
                            int room_avatar = updateRoom.getDefault_image();
                            String room_name = updateRoom.getName();
                            int room_meshaddress = updateRoom.getRoom_id();
                            RoomDao roomDao = new RoomDao(MyApplication.this.mContext);
                            roomDao.updateByAddress(room_name, room_avatar, updateRoom.isIs_on(), room_meshaddress);
                            EventBus.getDefault().post(new AppRoomsEvent("app update room", room_name, room_avatar, updateRoom.isIs_on(), room_meshaddress));

                        } else {
                            System.out.println("wang guan dian ji le kai guan");
                            UpdateRoom.UpdateRoomBean updateRoom = gson.fromJson(message, UpdateRoom.class).getUpdate_room();
                            int room_avatar = updateRoom.getDefault_image();
                            String room_name = updateRoom.getName();
                            int room_meshaddress = updateRoom.getRoom_id();
                            EventBus.getDefault().post(new GatewayToAppRoomsEvent(room_meshaddress, updateRoom.isIs_on()));

                        }
                        break;
                    case "delete_room":
                        // Only a gateway deletes rooms, by room id.
                        if (myMqttService.isGateway()) {
                            int room_meshaddress = gson.fromJson(message, DeleteRoom.class).getDelete_room().getRoom_id();
                            RoomDao roomDao = new RoomDao(MyApplication.this.mContext);
                            roomDao.deleteByMeshaddress(room_meshaddress);
                            EventBus.getDefault().post(new AppRoomsEvent("app delete room"));

                        }
                        break;
                    case "scenes":
                        // Same request and reply pattern as "rooms", filtered by network name.
                        if (myMqttService.isGateway()) {
                            System.out.println("当前是 gateway scene");
                            SceneDao sceneDao = new SceneDao(MyApplication.this.mContext);

                            List<SceneBean> sceneBeanList = sceneDao.queryByNetname(MyApplication.this.getNetwork().getName());//查当前网络下的scene
                            PubScenes pubScenes = BeanUtils.SceneBeanListToPubScenes(sceneBeanList);
                            String pubscenesJsonString = gson.toJson(pubScenes);
                            myMqttService.publish(pubscenesJsonString);

                        } else {
                            System.out.println("当前是 app de scene=== " + message);
                            PubScenes pubScenes = gson.fromJson(message, PubScenes.class);

                            // The BeanUtils overload that takes PubScenes converts the gateway's
                            // scenes.
                            List<SceneBean> sceneBeanList = BeanUtils.PubRoomsToRoomBeanList(pubScenes);//场景从网关来的
                            System.out.println("scene size =" + sceneBeanList.size());
                            for (SceneBean sceneBean : sceneBeanList) {
                                System.out.println("app scene name = " + sceneBean.getName());
                                System.out.println("app scene pic = " + sceneBean.getPic_id());
                            }
                            EventBus.getDefault().post(new AppScenesEvent("app get scenes from gateway", sceneBeanList));
                        }


                        break;
                    case "update_scene":
                        // Only a gateway applies scene edits, keyed by scene id. The event is
                        // posted even when zero rows were updated.
                        if (myMqttService.isGateway()) {
                            UpdateScene.UpdateSceneBean updateScene = gson.fromJson(message, UpdateScene.class).getUpdate_scene();
                            int scene_avatar = updateScene.getDefault_image();
                            String scene_name = updateScene.getName();
                            int scene_meshaddress = updateScene.getScene_id();
                            SceneDao sceneDao = new SceneDao(MyApplication.this.mContext);
                            int rows = sceneDao.updateByScenemesh(scene_name, scene_avatar, scene_meshaddress);
                            System.out.println("updateByScenemesh  " + rows);
                            EventBus.getDefault().post(new AppScenesEvent("app update scene"));
                        }
                        break;
                    case "delete_scene":
                        // Only a gateway deletes scenes. As with updates, the event is posted
                        // whatever the row count.
                        if (myMqttService.isGateway()) {
                            int scene_meshaddress = gson.fromJson(message, DeleteScene.class).getDelete_scene().getScene_id();
                            SceneDao sceneDao = new SceneDao(MyApplication.this.mContext);
                            int rows = sceneDao.deleteByMesh(scene_meshaddress);
                            System.out.println("delete  scene by mesh   " + rows);
                            EventBus.getDefault().post(new AppScenesEvent("app delete scene"));

                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable cause) {
            Log.i(TAG, "mqtt onFailure " + cause);
            // Sticky, so screens opened after the failure still show the disconnected state.
            EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.disconnected)));
            System.out.println("mqtt   onFailure");
        }

        @Override
        public void onSuccess() {
            System.out.println("mqtt   onSuccess");
        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.i(TAG, "mqtt connectionLost ");
            EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.disconnected)));
        }

        @Override
        public void deliverComplete() {
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            Log.i(TAG, "connectComplete ");
            EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.connected)));
            System.out.println("mqtt   connectComplete");
        }

    };

    @Override
    public void doDestroy() {
        // Unregisters the notification receiver before calling the superclass teardown.
        TelinkLog.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(lightServiceExtraNotifyReceiver);
        super.doDestroy();
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // With a system font scale of 1.3, the scale is reset to 1.0. On API 17 and above a new
        // configuration context supplies the resources, and scaledDensity becomes density times
        // 1.0, so at density 3.0 a 14sp text is 42px. Older versions update the configuration in
        // place.
        if (res != null && config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }

    /**
     * Room database built in onCreate; it is null before onCreate runs.
     */
    public AppDatabase db;
}
