/*
 * Runs an Android service that holds one MQTT connection to a broker, acting either as a gateway
 * or as an app paired with a gateway, and picks its topics from that role. onStartCommand must run
 * first. Its init step clears the on-disk MqttConnection folder, loads or creates the client ID
 * and whitelist flag from shared preferences, and builds the connect options and client; the
 * service then goes foreground and starts a heartbeat thread. Components bound through MyBinder
 * choose a role with connectAsGateway or connectAsApp, publish payloads, and receive traffic
 * through the MqttListener, which both Paho listeners forward to. The role, the client ID and the
 * client object are shared between caller threads, Paho callbacks and the heartbeat thread.
 */
package com.lorralix.easythingssdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorralix.easythingssdk.service.MqttAndroidClient;

import java.io.File;
import java.security.SecureRandom;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MyMqttService extends Service {
    /**
     * Set in onStartCommand, so it stays null until the service has been started at least once.
     */
    public static MyMqttService mqttService;
    public final String TAG = MyMqttService.class.getSimpleName();

    // the system property easythings.mqtt.uri points the app at another broker (e.g. tcp://127.0.0.1:1883)
    private String serverURI = System.getProperty("easythings.mqtt.uri", "ssl://broker.example:8883");
    private String username = "YOUR_MQTT_USERNAME";
    private String password = "YOUR_MQTT_PASSWORD";

    /**
     * When true, setUpMqttConnectOptions adds the username and password to the connect options.
     */
    private boolean userAuthEnabled = true;

    /**
     * Loaded from or saved to shared preferences under "client_id". It fills the topics and the
     * heartbeat payload, while the broker session uses a separate ID from
     * MqttAsyncClient.generateClientId.
     */
    private String mClientID;
    private AppWhitelistManager appWhitelistManager;
    /**
     * Cached copy of the "whitelist_enabled" preference, read in init and written through
     * setWhitelistEnabled.
     */
    private boolean mWhitelistEnabled = false;

    /**
     * Role values held in state; the role picks which topics updateSubscribe and getPublishTopic
     * use.
     */
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_GATEWAY = 1;
    private static final int STATE_APP = 2;

    /********CALLBACK ****************/
    public interface MqttListener {
        /**
         * Called with the result of the connect attempt that is reported through
         * iMqttActionListener.
         */
        void onSuccess();

        void onFailure(Throwable exception);

        void connectionLost(Throwable cause);

        void messageArrived(String topic, String message);

        void deliverComplete();

        void connectComplete(boolean reconnect, String serverURI);
    }

    /********CALLBACK ****************/

    private int state = STATE_DEFAULT;
    /**
     * Gateway this instance talks to in app role; set by connectAsApp and used in both app topics.
     */
    private String appConnectedGatewayID = "unknown";

    /**
     * Replaced by a fresh instance on each connect from a disconnected state, so references to an
     * older client go stale.
     */
    private MqttAndroidClient mqttAndroidClient;
    private MqttConnectOptions mqttConnectOptions;

    /**
     * Optional receiver; every forwarding call checks it for null, so events with no listener are
     * only logged.
     */
    private MqttListener mqttListener;

    /**
     * Passed to connect, so its two methods report only whether that connect attempt succeeded.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            Log.d(TAG, "IMqttActionListener onSuccess");
            if (mqttListener != null) {
                mqttListener.onSuccess();
            }

        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            exception.printStackTrace();
            Log.d(TAG, "IMqttActionListener onFailure");
            if (mqttListener != null) {
                mqttListener.onFailure(exception);
            }
        }
    };

    /**
     * Registered on every client built by setUpMqttAndroidClient; each method logs and then
     * forwards to mqttListener.
     */
    private MqttCallbackExtended mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectionLost(Throwable cause) {
            Log.d(TAG, "MqttCallbackExtended connectionLost " + cause);
            if (mqttListener != null) {
                mqttListener.connectionLost(cause);
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Decodes the payload with the platform default charset.
            String msg = new String(message.getPayload());
            Log.d(TAG, "MqttCallbackExtended messageArrived: " + topic + ", payload: " + msg);
            // Filtering applies only to topics whose first level is "app". For example,
            // "app/a1/g7" splits to ["app","a1","g7"] and is dropped unless "a1" is whitelisted,
            // while "gateway/g7/ble" passes through.
            if (isWhitelistEnabled()) {
                String[] parts = topic.split("/");
                if (parts.length < 1) {
                    return;
                }
                String type = parts[0];
                if ("app".equalsIgnoreCase(type)) {
                    // app to gateway
                    if (parts.length < 2) {
                        return;
                    }
                    String appID = parts[1];
                    if (!getAppWhitelistManager().isAppWhitelistExists(appID)) {
                        Log.e(TAG, "AppID " + appID + " doesn't exist in the whitelist.");
                        return;
                    }
                }
            }

            if (mqttListener != null) {
                mqttListener.messageArrived(topic, msg);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Log.d(TAG, "MqttCallbackExtended deliveryComplete");
            if (mqttListener != null) {
                mqttListener.deliverComplete();
            }
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            Log.d(TAG, "MqttCallbackExtended connectComplete, reconnect " + reconnect + ", serverURI " + serverURI);
            try {
                // Clean sessions drop subscriptions on the broker, so they are re-issued after
                // each connect, including automatic reconnects. A failure here is logged, and the
                // listener is still told.
                updateSubscribe(MqttQoS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mqttListener != null) {
                mqttListener.connectComplete(reconnect, serverURI);
            }
        }
    };

    private Runnable loopRunnable = null;
    /**
     * Volatile because onDestroy sets it on the main thread while the heartbeat thread reads it.
     */
    private volatile boolean heartbeatStopped = false;

    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("mqtt service onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("mqtt service onBind");
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        System.out.println("mqtt service onDestroy");
        // Stops the heartbeat loop before the client is torn down.
        heartbeatStopped = true;
        try {
            disconnectMqttAndroidClient();
            mqttAndroidClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command. Options are built only once and the client only when
        // absent, so repeated starts keep the existing connection.
        init();
        mqttService = this;
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("MyMqttService_onCreate"));

        // From API 26 a started service must run in the foreground with a notification on a
        // channel, which is created here before startForeground.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            String id = "lorralix_easythings_mymqttservice";
            NotificationChannel notificationChannel = new NotificationChannel(id, "myservice", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), id).build();
            startForeground(1, notification);
        }

        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("MyMqttService_onStartCommand"));


        // Keeps repeated start commands from spawning more heartbeat threads.
        if (loopRunnable == null) {
            loopRunnable = new Runnable() {
                @Override
                public void run() {
                    while (!heartbeatStopped) {
                        try {
                            Thread.sleep(60 * 1000);
                            // Rechecked after the sleep so a service destroyed during the wait
                            // does not reconnect or publish.
                            if (heartbeatStopped) {
                                break;
                            }
                            System.out.println("heartbeat: >>> " + Thread.currentThread().getName());

                            // Only the gateway role is reconnected here; an app or default-state
                            // instance that lost its connection just skips the beat.
                            if (isGateway() && !isConnected()) {
                                System.out.println("HEARTBEAT: >>>, lost connection, reconnect it");
                                connectAsGateway(true);
                                continue;
                            }

                            if (mqttAndroidClient == null || !isConnected()) {
                                System.out.println("HEARTBEAT: >>>, disconnected mqtt");
                                continue;
                            }
                            System.out.println("HEARTBEAT: >>>, sending");
                            // The heartbeat carries the stored client ID at QoS 0, not retained,
                            // on the fixed topic "gateway_heartbeat", in any connected role.
                            mqttAndroidClient.publish("gateway_heartbeat", getClientID().getBytes(), 0, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            new Thread(loopRunnable).start();
        }

        // START_STICKY asks the system to restart the service after it is killed, which runs init
        // again.
        return START_STICKY;
    }

    /**
     * true sets gateway role and either refreshes subscriptions on a live connection or opens a
     * new one; false clears the role and disconnects.
     */
    public void connectAsGateway(boolean state) throws Exception {
        this.state = state ? STATE_GATEWAY : STATE_DEFAULT;
        if (!state) {
            disconnect();
            return;
        }
        if (isConnected()) {
            updateSubscribe(MqttQoS);
        } else {
            connectMqttAndroidClient();
        }
    }

    /**
     * If already connected, only the subscriptions change. For example, switching from gateway to
     * app unsubscribes "app/+/<id>" and subscribes "gateway/<gatewayID>/ble". Otherwise
     * connectComplete subscribes once the new connection is up.
     */
    public void connectAsApp(String appConnectedGatewayID) throws Exception {
        this.appConnectedGatewayID = appConnectedGatewayID;
        this.state = STATE_APP;
        if (isConnected()) {
            updateSubscribe(MqttQoS);
        } else {
            connectMqttAndroidClient();
        }

    }

    public boolean isConnected() {
        if (mqttAndroidClient == null) {
            return false;
        }
        return mqttAndroidClient.isConnected();
    }

    public boolean isDefaultState() {
        return state == STATE_DEFAULT;
    }

    public boolean isGateway() {
        return state == STATE_GATEWAY;
    }

    public boolean isApp() {
        return state == STATE_APP;
    }

    public void disconnect() throws Exception {
        disconnectMqttAndroidClient();
    }

    /**
     * All three publish overloads send to the role's topic and return silently without sending
     * when there is no live connection. The shorter ones default retained to false and qos to
     * MqttQoS.
     */
    public void publish(String payload, int qos, boolean retained) throws Exception {
        String topic = getPublishTopic();
        if (mqttAndroidClient == null || !isConnected()) {
            return;
        }
        mqttAndroidClient.publish(topic, payload.getBytes(), qos, retained);
    }

    public void publish(String payload, int qos) throws Exception {
        String topic = getPublishTopic();
        if (mqttAndroidClient == null || !isConnected()) {
            return;
        }
        mqttAndroidClient.publish(topic, payload.getBytes(), qos, false);
    }

    public void publish(String payload) throws Exception {
        String topic = getPublishTopic();
        if (mqttAndroidClient == null || !isConnected()) {
            return;
        }
        mqttAndroidClient.publish(topic, payload.getBytes(), MqttQoS, false);
    }

    /**
     * Generates and stores a new client ID, which changes every topic built from it. With
     * reconnect true, a gateway connects again under the new ID, while any other role goes to
     * default state and disconnects.
     */
    public void resetNetwork(boolean reconnect) throws Exception {
        this.mClientID = renewClientID();
        if (isConnected()) {
            disconnect();
        }
        if (reconnect) {
            connectAsGateway(isGateway());
        }
    }

    public String getGatewayID() {
        return getClientID();
    }

    public String getClientID() {
        return this.mClientID;
    }

    public String getAppID() {
        return getClientID();
    }

    /**
     * Returned from onBind so bound components get the service instance directly.
     */
    public class MyBinder extends Binder {
        public MyMqttService getMyMqttService() {
            return MyMqttService.this;
        }
    }

    /**
     * Runs once per service instance; later calls return early, so changes to serverURI or the
     * credentials after the first init are not applied.
     */
    private void setUpMqttConnectOptions() throws Exception {
        if (mqttConnectOptions != null) {
            return;
        }
        mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setCleanSession(true);
        // Automatic reconnect backs off up to 30 seconds between attempts.
        mqttConnectOptions.setMaxReconnectDelay(30 * 1000);
        mqttConnectOptions.setAutomaticReconnect(true);

        if (userAuthEnabled) {
            mqttConnectOptions.setUserName(username);
            mqttConnectOptions.setPassword(password.toCharArray());
        }
        if (!serverURI.startsWith("ssl:")) {
            return; // Paho takes an SSL socket factory for ssl:// only
        }
        // null trust managers: the platform defaults validate the server certificate
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, null, new SecureRandom());
        SSLSocketFactory ssf = sslContext.getSocketFactory();
        mqttConnectOptions.setSocketFactory(ssf);
    }

    private void setUpMqttAndroidClient() throws Exception {
        // Registering mqttCallback here means every newly built client forwards its events to the
        // same listener.
        mqttAndroidClient = new MqttAndroidClient(getApplicationContext(), serverURI, MqttAsyncClient.generateClientId());
        mqttAndroidClient.setCallback(mqttCallback);
    }

    private void connectMqttAndroidClient() throws Exception {
        // Depends on mqttConnectOptions built in init. An old disconnected client is closed and
        // discarded before a new one is built and connected.
        if (mqttAndroidClient == null || !mqttAndroidClient.isConnected()) {
            if (mqttAndroidClient != null) {
                try {
                    mqttAndroidClient.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setUpMqttAndroidClient();
            mqttAndroidClient.connect(mqttConnectOptions, getApplicationContext(), iMqttActionListener);
        }
    }

    private void disconnectMqttAndroidClient() throws Exception {
        if (mqttAndroidClient == null) {
            return;
        }
        mqttAndroidClient.disconnect();
    }

    /**
     * Does nothing while disconnected; connectComplete calls it again once a connection exists.
     */
    private void updateSubscribe(int qos) throws Exception {
        if (!isConnected()) {
            return;
        }
        // Drops the other role's filter first, so a role switch stops delivering the old traffic.
        // The default state falls into the else branch and subscribes like an app.
        if (isGateway()) {
            mqttAndroidClient.unsubscribe(getAppSubscribeTopic());
            mqttAndroidClient.subscribe(getGatewaySubscribeTopic(), qos);
        } else {
            mqttAndroidClient.unsubscribe(getGatewaySubscribeTopic());
            mqttAndroidClient.subscribe(getAppSubscribeTopic(), qos);
        }
    }

    /**
     * Default QoS for subscriptions and for the one-argument publish.
     */
    private int MqttQoS = 1;

    /**
     * For example, client ID "c1" gives "gateway/c1/ble", which is the filter an app paired with
     * gateway "c1" subscribes to.
     */
    public String getGatewayPublishTopic() {
        return "gateway/" + getGatewayID() + "/ble";
    }

    /**
     * The + wildcard matches any app ID, so "app/a1/c1" from app "a1" reaches gateway "c1".
     */
    public String getGatewaySubscribeTopic() {
        return "app/+/" + getGatewayID();
    }

    /**
     * For example, app ID "a1" paired with gateway "c1" gives "app/a1/c1", matched by that
     * gateway's "app/+/c1" filter.
     */
    public String getAppPublishTopic() {
        return "app/" + getAppID() + "/" + this.appConnectedGatewayID;
    }

    public String getAppSubscribeTopic() {
        return "gateway/" + this.appConnectedGatewayID + "/ble";
    }

    /**
     * Any role other than gateway, including default, publishes on the app topic.
     */
    public String getPublishTopic() {
        return isGateway() ? getGatewayPublishTopic() : getAppPublishTopic();
    }

    public MqttListener getMqttListener() {
        return mqttListener;
    }

    public void setMqttListener(MqttListener mqttListener) {
        this.mqttListener = mqttListener;
    }

    /**
     * Order matters: the persistence folder is cleared before a client is created, and the client
     * ID is loaded before any topic is built.
     */
    private void init() {
        clearPersistence();
        initClientID();
        initWhitelistEnabled();
        try {
            setUpMqttConnectOptions();
            if (mqttAndroidClient == null) {
                setUpMqttAndroidClient();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes synchronously with commit, but returns the new UUID even if the write fails.
     */
    private String renewClientID() {
        SharedPreferences sp = getSharedPreferences();
        String clientID = UUID.randomUUID().toString();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("client_id", clientID);
        if (editor.commit()) {
            Log.d(TAG, "SharedPreferences.Editor renew clientID " + clientID);
        }
        return clientID;
    }

    /**
     * Reuses the stored ID across restarts; a new UUID is created only on the first run or after
     * the preferences are cleared.
     */
    private void initClientID() {
        SharedPreferences sp = getSharedPreferences();
        String clientID = sp.getString("client_id", null);
        if (clientID == null) {
            clientID = renewClientID();
        }
        this.mClientID = clientID;
        Log.d(TAG, "init clientID: " + this.mClientID);
    }

    public SharedPreferences getSharedPreferences() {
        SharedPreferences sp = getSharedPreferences("easythingssdk_shared_preferences", Context.MODE_PRIVATE);
        return sp;
    }

    /**
     * Overrides the stored ID. Existing subscriptions keep the old topics until updateSubscribe
     * runs again.
     */
    public void saveClientID(String clientID) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString("client_id", clientID);
        if (editor.commit()) {
            Log.d(TAG, "SharedPreferences.Editor renew clientID " + clientID);
        }
        this.mClientID = clientID;
    }

    /*************AppWhitelist*********************/

    public AppWhitelistManager getAppWhitelistManager() {
        // Created on first use, with this service passed in.
        if (appWhitelistManager == null) {
            appWhitelistManager = new AppWhitelistManager(this);
        }
        return appWhitelistManager;
    }

    private void initWhitelistEnabled() {
        SharedPreferences sp = getSharedPreferences();
        // A missing preference means filtering is off.
        boolean enabled = sp.getBoolean("whitelist_enabled", false);
        this.mWhitelistEnabled = enabled;
    }

    public boolean isWhitelistEnabled() {
        return this.mWhitelistEnabled;
    }

    /**
     * Persists first, then updates the cached flag that messageArrived reads.
     */
    public void setWhitelistEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean("whitelist_enabled", enabled);
        editor.commit();
        this.mWhitelistEnabled = enabled;
    }

    /*************AppWhitelist*********************/

    /*********PERSISTENCE******************/
    private void clearPersistence() {
        // Null when shared external storage is unavailable, in which case nothing is cleared.
        File sdcard = this.getExternalFilesDir(null);
        if (sdcard == null) {
            return;
        }
        String sdPath = sdcard.getAbsolutePath();
        // Targets the MqttConnection folder under the app's external files directory, so each init
        // starts without files left there by an earlier run.
        String mqttPath = sdPath + "/MqttConnection";
        System.out.println("SD Path " + sdPath);
        delDirectory(mqttPath);
    }

    //删除文件
    private void delFile(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    //删除文件夹和文件夹里面的文件
    private void delDirectory(String filePath) {
        // For example, "/x/MqttConnection" becomes "/x/MqttConnection/" before the existence
        // check.
        String targetPath = filePath;
        if (!targetPath.endsWith(File.separator)) {
            targetPath = targetPath + File.separator;
        }
        File dirFile = new File(targetPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("clear persistence failed, " + targetPath + " doesn't exist.");
            return;
        }
        // Contents are removed depth-first because File.delete fails on a non-empty directory,
        // which is why the folder itself is deleted last.
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                delFile(files[i].getAbsolutePath());
            } else if (files[i].isDirectory()) {
                delDirectory(files[i].getAbsolutePath());
            }
        }
        if (dirFile.delete()) {
            System.out.println("del directory success: " + filePath);
        }
    }
}
