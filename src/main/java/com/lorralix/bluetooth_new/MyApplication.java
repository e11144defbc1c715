/*
 * Runs the app-wide setup for a Bluetooth mesh lighting app and relays its traffic over MQTT.
 * onCreate sets the mesh network descriptor, skin theming and the greenDAO session. doInit then
 * starts and binds BluetoothService and starts MyMqttService. When the MQTT service broadcasts
 * that it has started, the receiver takes its static instance, attaches mqttListener, connects as
 * gateway or as app, and hands the service to BluetoothService. In gateway mode, mesh
 * notifications go out over MQTT and incoming "data" messages become mesh commands; in app mode,
 * incoming messages become EventBus events, while device, room and scene requests are answered
 * from, or applied to, the local store and database.
 */
package com.lorralix.bluetooth_new;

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
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.lorralix.bluetooth_new.Dao.MacDao;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.Dao.SceneDao;
import com.lorralix.bluetooth_new.MqttBeans.DeleteDevice;
import com.lorralix.bluetooth_new.MqttBeans.DeleteRoom;
import com.lorralix.bluetooth_new.MqttBeans.DeleteScene;
import com.lorralix.bluetooth_new.MqttBeans.PubDevices;
import com.lorralix.bluetooth_new.MqttBeans.PubNewDevice;
import com.lorralix.bluetooth_new.MqttBeans.PubRooms;
import com.lorralix.bluetooth_new.MqttBeans.PubScenes;
import com.lorralix.bluetooth_new.MqttBeans.UpdateDevice;
import com.lorralix.bluetooth_new.MqttBeans.UpdateRoom;
import com.lorralix.bluetooth_new.MqttBeans.UpdateScene;
import com.lorralix.bluetooth_new.bean.Constants;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.lorralix.bluetooth_new.events.AppDeviceUpdateEvent;
import com.lorralix.bluetooth_new.events.AppDynamicEvent;
import com.lorralix.bluetooth_new.events.AppPwmEvent;
import com.lorralix.bluetooth_new.events.AppRoomDeviceEvent;
import com.lorralix.bluetooth_new.events.AppRoomsEvent;
import com.lorralix.bluetooth_new.events.AppSceneDeviceEvent;
import com.lorralix.bluetooth_new.events.AppScenesEvent;
import com.lorralix.bluetooth_new.events.AppTimerEvent;
import com.lorralix.bluetooth_new.events.DeviceMessageEvent;
import com.lorralix.bluetooth_new.events.DissmissEvent;
import com.lorralix.bluetooth_new.events.GatewayToAppRoomsEvent;
import com.lorralix.bluetooth_new.events.MqttConnectEvent;
import com.lorralix.bluetooth_new.greendao.DaoMaster;
import com.lorralix.bluetooth_new.greendao.DaoSession;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.BeanUtils;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.TelinkApplication;
import com.telink.bluetooth.TelinkLog;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Arrays;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;
import org.json.JSONObject;

import skin.support.SkinCompatManager;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

/**
 * Uses the inherited mContext and mServiceConnection when starting and binding services, and the
 * doInit and doDestroy hooks for service startup and teardown.
 */
public class MyApplication extends TelinkApplication {

    /**
     * File name that initDao passes to the greenDAO open helper.
     */
    public static final String DATABASE_NAME = "easyHome_bluetooth.db";
    /**
     * Static copy of the application context, set in onCreate; getContext returns null before
     * onCreate has run.
     */
    private static Context mApplicationContext;

    /**
     * Mesh network descriptor; the "rooms" and "scenes" gateway handlers filter database queries
     * by its name.
     */
    Network mNetwork ;
    /**
     * Holds one worker thread, so mesh commands received over MQTT run one at a time in arrival
     * order, each followed by the sleep in its task.
     */
    Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Set by initDao at the end of onCreate; getDaoSession returns null before then.
     */
    private DaoSession daoSession;

    /**
     * Filled in by mqttServiceReceiver or mqttConn once the MQTT service exists; stays null until
     * then, and connectMqtt and messageArrived dereference it without a check.
     */
    private MyMqttService myMqttService;
    /**
     * Created in doInit, before either service is started, so messageArrived can parse payloads as
     * soon as messages arrive.
     */
    private Gson gson;
    @Override
    public void onCreate() {
        super.onCreate();
        // Builds the descriptor returned by getNetwork; its name is the key that room and scene
        // rows are queried by.
        Network network = new Network();
        network.setName("Srm@7478@a");
        //密码
        network.setPassword("475869");
        setNetwork(network);


        mApplicationContext = getApplicationContext();

        // Sets up skin support for plain, material and ConstraintLayout views, leaves the status
        // bar out of skinning, lets window backgrounds follow the skin, then loads the current
        // skin.
        SkinCompatManager.withoutActivity(this)         // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())            // material design
                .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout
                .setSkinStatusBarColorEnable(false) // 关闭状态栏换肤
                .setSkinWindowBackgroundEnable(true)
                .loadSkin();


        // The flag defaults to true, so only the first launch loads the "white.skin" skin; storing
        // false afterwards means later launches keep whatever skin the manager restores.
        boolean first_load_skin = PreferenceUtils.getBoolean(MyApplication.this,"first_load_skin",true);
        if (first_load_skin){
            SkinCompatManager.getInstance().loadSkin("white.skin", 0);
            PreferenceUtils.putBoolean(MyApplication.this,"first_load_skin",false);
        }

        // Opens or creates the database on the main thread during startup, so the session exists
        // before any activity asks for it.
        initDao();

    }
    /**
     * Static access for code that has no Context of its own, such as the MQTT listener callbacks
     * below.
     */
    public static Context getContext() {
        return mApplicationContext;
    }

    public  Network getNetwork() {
        return mNetwork;
    }

    /**
     * Private, so the descriptor can only be replaced from inside this class; onCreate is the only
     * caller shown.
     */
    private void setNetwork(Network mNetwork) {
        this.mNetwork = mNetwork;
    }

    public void initDao() {
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version rises,
        // so stored rows do not survive a schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DATABASE_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void doInit() {
        // The parent's initialisation runs first; Gson is created before either service starts
        // because the MQTT listener needs it for every payload.
        super.doInit();
        gson = new Gson();
        PrintUtils.print("去去去 启动服务");
        // The Bluetooth service starts before MQTT, so BluetoothService.Instance() is available
        // when the MQTT receiver hands it the MQTT service.
        startLightService();
        /**
         * 启动mqtt服务
         */
        startMyMqttService();
    }

    /**
     * start BluetoothService and register the receiver for light notifications
     */
    private void startLightService() {
        // The receiver is registered before the service starts, so notifications broadcast on the
        // service's first run are not missed.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.telink.bluetooth.light.ACTION_NOTIFICATION");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.lightServiceExtraNotifyReceiver, filter);

        // Starting the service keeps it running independently of the binding, and BIND_AUTO_CREATE
        // creates it if the start has not done so yet.
        Intent intent = new Intent(mContext, BluetoothService.class);
        startService(intent);
        bindService(intent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * @return 获取 mqtt service
     */
    public MyMqttService getMyMqttService() {
        // Returns null on the first call and starts the service instead; callers must treat null
        // as "not ready", as lightServiceExtraNotifyReceiver does by dropping the notification.
        if (myMqttService == null) {
            startMyMqttService();
            return null;
        } else {
            return myMqttService;
        }
    }


    private String TAG = "APP";

    /**
     * Requires myMqttService to be set. It picks the connection mode from the "isLocal"
     * preference, which defaults to true, and records the matching network id in
     * Constants.current_network_id.
     */
    private void connectMqtt() {
        boolean isLocal = PreferenceUtils.getBoolean(getContext(), "isLocal", true);
        // Local mode uses the service's own app ID as the network id. Whether it connects as a
        // gateway depends on "is_as_gateway", which defaults to false, so it connects as a plain
        // app until that flag is set.
        if (isLocal) {
            /**
             * 如果是本地的网关模式
             * 认领自己为app id
             */
            Constants.current_network_id = myMqttService.getAppID();
            Log.i(TAG, "isLocal " + isLocal);
            boolean is_as_gateway = PreferenceUtils.getBoolean(getContext(), "is_as_gateway", false);
            // A failed connect is reported as a sticky disconnected event, so a screen that
            // subscribes later still sees the status.
            try {
                myMqttService.connectAsGateway(is_as_gateway);
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.disconnected)));
            }
        } else {
            // Remote mode joins the network id saved in preferences and connects as an app to that
            // network.
            String networkId = PreferenceUtils.getString(getContext(), "network_id");

            Constants.current_network_id = networkId;
            try {
                Log.i(TAG, "connectAsApp " + networkId);
                myMqttService.connectAsApp(networkId);
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.disconnected)));
            }
        }
    }

    /**
     * start my mqtt service
     * 启动mqtt服务
     */
    private void startMyMqttService() {
        // Below Android N the method returns before starting anything, so on those versions
        // myMqttService stays null and getMyMqttService keeps returning null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            System.out.println("没走？？");
            return;
        }
        System.out.println("启动mymqtt");
        /**
         * 通知注册广播接收者 接收启动
         */
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mqttServiceReceiver);
        // The receiver is unregistered just before this call, so repeated calls leave a single
        // registration; getMyMqttService calls this method each time it finds no service.
        LocalBroadcastManager.getInstance(this).registerReceiver(mqttServiceReceiver, new IntentFilter("MyMqttService_onStartCommand"));
        Intent intentService = new Intent(this, MyMqttService.class);
        // From Android O the platform requires startForegroundService to start a service while the
        // app may be in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentService);
        } else {
            startService(intentService);
        }
    }


    /**
     * 接收 mqtt 服务启动的广播, 然后连接 mqtt
     */
    BroadcastReceiver mqttServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast can arrive more than once for the same service instance, so an
            // unchanged instance is skipped to avoid connecting again.
            if (MyMqttService.mqttService == myMqttService) {
                return;
            }
            // The listener is attached before connecting so that connectComplete and onFailure
            // from this connect reach mqttListener.
            myMqttService = MyMqttService.mqttService;
            myMqttService.setMqttListener(mqttListener);
            connectMqtt();
            BluetoothService.Instance().setMyMqttService(myMqttService);
        }
    };


    @Override
    public void doDestroy() {
        // Unregisters the notification receiver that startLightService registered, before the
        // parent tears down.
        TelinkLog.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.lightServiceExtraNotifyReceiver);
        super.doDestroy();
    }

    private ServiceConnection lightServiceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * 监听连接mqtt服务
     */
    private ServiceConnection mqttConn = new ServiceConnection() {

        // Unwraps the binder into the service and runs the same attach, connect and hand-over
        // steps as mqttServiceReceiver.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            System.out.println("mqtt service onServiceConnected");
            Log.i(TAG, "onServiceConnected " + name);
            MyMqttService.MyBinder myBinder = (MyMqttService.MyBinder) service;
            myMqttService = myBinder.getMyMqttService();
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
     * Turns MQTT connection state into sticky MqttConnectEvent posts and routes incoming messages
     * by their "uri" field.
     */
    private MyMqttService.MqttListener mqttListener = new MyMqttService.MqttListener() {
        @Override
        public void onSuccess() {
            System.out.println("mqtt   onSuccess");
        }

        // Connect failures and lost connections post the same disconnected text, so subscribers
        // cannot tell the two apart.
        @Override
        public void onFailure(Throwable throwable) {
            Log.i(TAG, "onFailure " + throwable);
            EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.disconnected)));

            System.out.println("mqtt   onFailure");
        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.i(TAG, "connectionLost "  );

            EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.disconnected)));
        }

        // Every parse or lookup error, such as bad JSON, a missing key or a params array that is
        // too short, ends up in the catch at the bottom, which prints it and drops the message.
        @Override
        public void messageArrived(String topic, String payload) {
            try {
                JSONObject jsonObject = new JSONObject(payload);
                String uri = jsonObject.getString("uri");
                if (uri == null) {
                    return;
                }
                switch (uri) {
                    // Carries a raw mesh command or notification as opcode, mesh address and
                    // params in hex; the gateway executes it and the app turns it into events.
                    case "data":
                        /**
                         * 数据透传
                         */
                        System.out.println("payload =" + payload);
                        JSONObject data = jsonObject.getJSONObject("data");
                        final int opcode = data.getInt("opcode");
                        final int address = data.getInt("address");
                        // The hex string becomes bytes, for example "000106" becomes {0x00, 0x01,
                        // 0x06}.
                        final byte[] params = Arrays.hexToBytes(data.getString("params"));
                        // Only a gateway forwards the command onto the mesh; the task runs on the
                        // single-thread executor, not on the MQTT callback thread.
                        if (myMqttService.isGateway()) {
                            /**
                             * 是网关模式 才执行
                             *
                             *   发送指令到设备
                             */
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The cast keeps the low 8 bits, so an opcode of 235 is passed
                                    // as the byte -21, which has the same bit pattern.
                                    BluetoothService.Instance().sendCommandNoResponse((byte) opcode, address, params);
                                    try {
                                        // Because the executor has a single thread, this sleep
                                        // spaces out queued commands: three commands that arrive
                                        // together are sent at about 0, 330 and 660 ms.
                                        Thread.sleep(330);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            System.out.println("当前是app");
                            /**
                             * 当前是 app
                             */
                            switch (opcode) {
                                case 212:
                                    /**
                                     * 房间设备
                                     */
                                    EventBus.getDefault().post(new AppRoomDeviceEvent(data));
                                    break;
                                case 231:
                                    /**
                                     * timer
                                     */
                                    EventBus.getDefault().post(new AppTimerEvent(data));
                                    break;
                                case 235:
                                    // Opcode 235 is split further by params[1] and params[2]:
                                    // params "000106" goes to scene devices, "000109" to PWM, and
                                    // any params with 0x10 at index 1 to dynamic. Other values
                                    // post nothing.
                                    if (params[1] == (byte) 0x01) {
                                        if (params[2] == (byte) 0x06) {
                                            /**
                                             * 场景设备
                                             */
                                            EventBus.getDefault().post(new AppSceneDeviceEvent(data));
                                        } else if (params[2] == (byte) 0x09) {
                                            /**
                                             * pwm
                                             */
                                            EventBus.getDefault().post(new AppPwmEvent(data));
                                        }
                                    } else if ((params[1] == (byte) 0x10)) {
                                        /**
                                         * 动态
                                         */
                                        EventBus.getDefault().post(new AppDynamicEvent(data));
                                    }
                                    break;
                            }
                        }
                        break;
                    /**
                     * 搜索设备的时候 网关—> app
                     */
                    case "devices":
                        // The gateway answers a "devices" request by publishing its whole
                        // in-memory device list.
                        if (myMqttService.isGateway()) {
                            System.out.println("当前是 gateway devices");
                            PubDevices pubDevices = BeanUtils.DeviceBeanListToPubDevices(Devices.getInstance().get());
                            String s = gson.toJson(pubDevices);
                            myMqttService.publish(s);
                        } else {
                            System.out.println("当前是 app de devices=== " + payload);
                            PubDevices pubDevices = gson.fromJson(payload, PubDevices.class);
                            List<DeviceBean> deviceBeanList = BeanUtils.PubDevicesToDeviceBeanList(pubDevices);
                            // The app replaces its device list with the received one instead of
                            // merging, then tells the list screens to refresh.
                            Devices.getInstance().clear();
                            Devices.getInstance().add(deviceBeanList);
                            EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                            EventBus.getDefault().post(new DissmissEvent());
                        }

                        break;
                    /**
                     * 通知新设备
                     */
                    case "new_device":
                        // Only apps add announced devices. A device whose meshAddress is already
                        // listed makes the return end the whole callback, so no update event is
                        // posted.
                        if (!myMqttService.isGateway()) {
                            DeviceBean deviceBean = BeanUtils.DevicesBeanToDeviceBean(gson.fromJson(payload, PubNewDevice.class).getNew_device());

                            for (DeviceBean item : Devices.getInstance().get()) {
                                if (item.meshAddress == deviceBean.meshAddress) {
                                    return;
                                }
                            }

                            Devices.getInstance().add(deviceBean);


                            EventBus.getDefault().post(new DeviceMessageEvent("updateList"));

                        }
                        break;
                    case "update_device":
                        System.out.println("update_device");
                        // Only the gateway renames devices. It matches by MAC address, persists
                        // the new name and posts both events; the break stops at the first match,
                        // and if no MAC matches nothing happens.
                        if (myMqttService.isGateway()) {
                            UpdateDevice updateDevice = gson.fromJson(payload, UpdateDevice.class);
                            UpdateDevice.UpdateDeviceBean udb = updateDevice.getUpdate_device();

                            List<DeviceBean> items = Devices.getInstance().get();
                            for (DeviceBean item : items) {
                                if (item.getMacAddress().equals(udb.getMac())) {
                                    item.setName(udb.getName());
                                    getDaoSession().getDeviceBeanDao().update(item);
                                    EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                                    EventBus.getDefault().post(new AppDeviceUpdateEvent(udb.getName(), udb.getMac(), item.getMeshAddress()));
                                    break;
                                }
                            }
                        }
                        break;
                    case "delete_device":
                        System.out.println("delete_device  ");
                        // The gateway removes the stored MAC records through deleteMacLike and
                        // removes the first device with a matching MAC from the in-memory list; if
                        // no MAC matches nothing changes.
                        if (myMqttService.isGateway()) {
                            System.out.println("delete_device  gateway");
                            DeleteDevice deleteDevice = gson.fromJson(payload, DeleteDevice.class);

                            DeleteDevice.DeleteDeviceBean dddb = deleteDevice.getDelete_device();

                            List<DeviceBean> items = Devices.getInstance().get();
                            for (DeviceBean item : items) {
                                if (item.getMacAddress().equals(dddb.getMac())) {

                                    MacDao macDao = new MacDao(MyApplication.this.mContext);
                                    macDao.deleteMacLike(dddb.getMac());

                                    Devices.getInstance().delete(item);
                                    EventBus.getDefault().post(new DeviceMessageEvent("updateList"));
                                    break;
                                }
                            }
                        }
                        break;
                    case "rooms":
                        // The gateway publishes only the rooms stored under the current network
                        // name; the app converts the reply and posts it as an AppRoomsEvent.
                        if (myMqttService.isGateway()) {

                            RoomDao roomDao = new RoomDao(mContext);
                            List<RoomBean> roomBeans = roomDao.queryByNet(getNetwork().getName());
                            PubRooms pubRooms = BeanUtils.RoomBeanListToPubRooms(roomBeans);
                            String s = gson.toJson(pubRooms);
                            myMqttService.publish(s);
                        } else {
                            List<RoomBean> roomBeanList = BeanUtils.PubRoomsToRoomBeanList(gson.fromJson(payload, PubRooms.class));
                            EventBus.getDefault().post(new AppRoomsEvent(roomBeanList));
                        }
                        break;

                    case "update_room":
                        // On the gateway the room row is updated by room_id with the new name,
                        // picture and on state, then the change is posted for the gateway's own
                        // screens.
                        if (myMqttService.isGateway()) {
                            UpdateRoom updateRoom = gson.fromJson(payload, UpdateRoom.class);
                            UpdateRoom.UpdateRoomBean urb = updateRoom.getUpdate_room();
                            int default_pic = urb.getDefault_image();
                            String name = urb.getName();
                            int room_id = urb.getRoom_id();
                            /**
                             * 1.更新app上的 room
                             *  default_image;
                             * friendly_name
                             *
                             * 数据库中的 mesh_address
                             */
                            RoomDao roomDao = new RoomDao(mContext);
                            roomDao.updateByAddress(name, default_pic, urb.isIs_on(), room_id);

                            EventBus.getDefault().post(new AppRoomsEvent("app update room", name, default_pic, urb.isIs_on(), room_id));

                        } else {
                            // On the app side only the room id and on state are passed on, through
                            // GatewayToAppRoomsEvent.
                            System.out.println("wang guan dian ji le kai guan");
                            UpdateRoom updateRoom = gson.fromJson(payload, UpdateRoom.class);
                            UpdateRoom.UpdateRoomBean urb = updateRoom.getUpdate_room();

                            int default_pic = urb.getDefault_image();
                            String name = urb.getName();
                            int room_id = urb.getRoom_id();

                            EventBus.getDefault().post(new GatewayToAppRoomsEvent(room_id, urb.isIs_on()));
                        }
                        break;
                    case "delete_room":
                        if (myMqttService.isGateway()) {
                            // The room_id from the message serves as the room's mesh address when
                            // deleting the row; only the gateway acts on this message.
                            int mesh_address = gson.fromJson(payload, DeleteRoom.class).getDelete_room().getRoom_id();

                            /**
                             * 数据库删除这个 mesh room
                             */
                            RoomDao roomDao = new RoomDao(mContext);
                            roomDao.deleteByMeshaddress(mesh_address);
                            EventBus.getDefault().post(new AppRoomsEvent("app delete room"));
                        }
                        break;


                    case "scenes":
                        // The gateway publishes the scenes stored under the current network name.
                        if (myMqttService.isGateway()) {
                            System.out.println("当前是 gateway scene");

                            SceneDao sceneDao = new SceneDao(mContext);
                            List<SceneBean> sceneBeans = sceneDao.queryByNetname(getNetwork().getName());

                            PubScenes pubScenes = BeanUtils.SceneBeanListToPubScenes(sceneBeans);
                            String s = gson.toJson(pubScenes);
                            myMqttService.publish(s);
                        } else {
                            System.out.println("当前是 app de scene=== " + payload);
                            List pubSceneBeans = BeanUtils.PubRoomsToRoomBeanList(gson.fromJson(payload, PubScenes.class));
                            System.out.println("scene size =" + pubSceneBeans.size());
                            for (SceneBean item : (List<SceneBean>) pubSceneBeans) {
                                System.out.println("app scene name = " + item.getName());
                                System.out.println("app scene pic = " + item.getPic_id());
                            }
                            EventBus.getDefault().post(new AppScenesEvent("app get scenes from gateway", pubSceneBeans));
                        }
                        break;

                    case "update_scene":
                        // Only the gateway applies scene edits. It updates by scene id, prints the
                        // updated row count, and posts the event even when that count is zero.
                        if (myMqttService.isGateway()) {


                            UpdateScene updateScene = gson.fromJson(payload, UpdateScene.class);
                            UpdateScene.UpdateSceneBean usb = updateScene.getUpdate_scene();
                            int default_pic = usb.getDefault_image();
                            String name = usb.getName();
                            int sceme_mesh = usb.getScene_id();


                            SceneDao sceneDao = new SceneDao(mContext);
                            int updateSuccess = sceneDao.updateByScenemesh(name, default_pic, sceme_mesh);

                            System.out.println("updateByScenemesh  " + updateSuccess);


                            EventBus.getDefault().post(new AppScenesEvent("app update scene"));

                        }
                        break;

                    case "delete_scene":
                        // The gateway deletes by the scene id taken as a mesh address and posts
                        // the event whatever the deleted count is.
                        if (myMqttService.isGateway()) {
                            int mesh_address = gson.fromJson(payload, DeleteScene.class).getDelete_scene().getScene_id();

                            /**
                             * 数据库删除这个 mesh scene
                             */

                            SceneDao sceneDao = new SceneDao(mContext);
                            int successDelete = sceneDao.deleteByMesh(mesh_address);
                            System.out.println("delete  scene by mesh   " + successDelete);
                            EventBus.getDefault().post(new AppScenesEvent("app delete scene"));
                        }
                        break;


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void connectComplete(boolean reconnect, String address) {
            Log.i(TAG, "connectComplete "  );
            EventBus.getDefault().postSticky(new MqttConnectEvent(MyApplication.getContext().getString(R.string.connected)));

            System.out.println("mqtt   connectComplete");


        }

        @Override
        public void deliverComplete() {

        }
    };


    /**
     * Rewraps each mesh notification as {"uri":"data","data":{opcode,address,params}}, the same
     * shape the "data" case parses. For example, opcode 235 from source 5 with params
     * {0x00,0x01,0x06} becomes opcode 235, address 5 and params "000106". It publishes whether or
     * not the service is in gateway mode.
     */
    private BroadcastReceiver lightServiceExtraNotifyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationInfo info = (NotificationInfo) intent.getParcelableExtra("com.telink.bluetooth.light.EXTRA_NOTIFY");

            if (info == null)
                return;
            try {
                // While the MQTT service does not exist yet, this call starts it and the current
                // notification is discarded.
                if (getMyMqttService() == null) {
                    return;
                }
                System.out.println("$value  通知");
                JSONObject root = new JSONObject();
                JSONObject data = new JSONObject();
                int opcode = info.opcode;
                data.put("opcode", opcode);
                int address = info.src;
                data.put("address", address);

                // Writes the params as hex with no separator, which matches what Arrays.hexToBytes
                // reads on the receiving side.
                String params = Arrays.bytesToHexString(info.params, "");
                System.out.println(address + " ----- " + opcode + "    info.params, =" + params);
                data.put("params", params);
                root.put("data", data);
                root.put("uri", "data");
                getMyMqttService().publish(root.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 解决字体大小和系统设置不统一的问题
     */
    @Override
    public Resources getResources() {
        // Forces fontScale back to 1.0 so that the system font-size setting does not resize the
        // app's text.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (resources != null && configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            // On API 17 and above, resources come from a context built with the corrected
            // configuration. scaledDensity is then density times 1.0, so with density 3.0 and a
            // system fontScale of 1.3 it becomes 3.0 instead of 3.9.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context context = createConfigurationContext(configuration);
                resources = context.getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                // Older versions update the existing Resources object in place.
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
        return resources;
    }
}
