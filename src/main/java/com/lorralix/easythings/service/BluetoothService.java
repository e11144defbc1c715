/*
 * Routes light-mesh commands either over Bluetooth through the inherited LightService or, when an
 * attached MQTT service reports app mode, as JSON published over MQTT. onCreate stores the
 * instance for Instance() and starts a LightAdapter, and onBind installs a LocalBinder before
 * delegating to the superclass. On API 26 and above, onStartCommand creates a silent notification
 * channel and moves the service to the foreground. setMyMqttService must be called before either
 * send method can take the MQTT route.
 */
package com.lorralix.easythings.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.light.LightAdapter;
import com.telink.bluetooth.light.LightService;
import com.telink.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 主功能:实现LightService 方法
 * */
public class BluetoothService extends LightService {
	/**
	 * Set in onCreate, so Instance() returns null until the service has been created.
	 */
	private static BluetoothService mThis;
	/**
	 * While null, or while isApp() is false, both send methods fall through to the Bluetooth path
	 * in the superclass.
	 */
	MyMqttService myMqttService;

	public static BluetoothService Instance() {

		return mThis;
	}

	@Override
	public android.os.IBinder onBind(Intent intent) {
		// The LocalBinder is only created if the superclass has no binder yet.
		if (mBinder == null) {
			mBinder = new LocalBinder();
		}
		return super.onBind(intent);
	}

	/**
	 * Lets a client in the same process get the running service directly from the binder passed to
	 * onServiceConnected.
	 */
	public class LocalBinder extends Binder {
		public BluetoothService getService() {
			return BluetoothService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mThis = this;
		if (mAdapter == null) {
			mAdapter = new LightAdapter();
		}
		// The adapter is started on every create, including when an existing one is reused.
		mAdapter.start(this);
	}

	public void setMyMqttService(MyMqttService myMqttService) {
		this.myMqttService = myMqttService;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		/* api26 起要使用前台service ,在系统状态栏显示*/
		//系统版本大于等于26
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			//建立通知管理器
			NotificationManager notificationManager = (NotificationManager) getApplicationContext().
					getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel that already exists with the same id does not duplicate it, so
			// this can run on every start command.
			String NOTIFICATION_CHANNEL_ID = "lorralix_easythings_mybleservice";
			String channelName = "Easythings";
			//设置通知优先级别
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
			//notification 灯关控制闭
			notificationChannel.enableLights(false);
			//系统启动器关闭状态条中显示小黑点
			notificationChannel.setShowBadge(false);
			//关闭通知提示音
			notificationChannel.setSound(null, null);
			//创建唯一通道
			notificationManager.createNotificationChannel(notificationChannel);
			//以前台服务方式运行
			Notification notification = new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
					.build();
			// Without a foreground notification, a service started on API 26 and above can be
			// stopped by the system.
			startForeground(1, notification);
		}

		// START_STICKY asks the system to re-create the service after it is killed.
		return START_STICKY;

	}

	//作为app连接MQTT时,命令经MQTT发布,不再经蓝牙发送
	@Override
	public boolean sendCommandNoResponse(byte opcode, int address, byte[] params, Object tag, int delay,
										 boolean immediate) {
		// Published shape is {"data":{"opcode":n,"address":n,"params":"hex"},"uri":"data"}; for
		// example, params of two bytes become four hex characters with no separator. The tag,
		// delay and immediate arguments are not sent on this path.
		boolean bViaMQTT = false;

		if (myMqttService != null && myMqttService.isApp()) {
			bViaMQTT = true;
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObject1 = new JSONObject();
			try {
				jsonObject1.put("opcode", opcode);
				jsonObject1.put("address", address);
				jsonObject1.put("params", Arrays.bytesToHexString(params, ""));
				jsonObject.put("data", jsonObject1);
				jsonObject.put("uri", "data");
				String sNewGet = jsonObject.toString();

				System.out.println("as app send-> " + sNewGet);
				myMqttService.publish(sNewGet);

			} catch (JSONException e) {
				e.printStackTrace();
				// Any failure while building or publishing returns false and does not fall back to
				// Bluetooth.
				return false;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}

		}

		// Returns true on the MQTT path once the message has been published; if building or
		// publishing it threw, false is returned.
		if (bViaMQTT)
			return true;
		else
			return super.sendCommandNoResponse(opcode, address, params, tag, delay, immediate);
	}

	/**
	 * Uses the same MQTT-or-Bluetooth routing and JSON shape as sendCommandNoResponse, falling
	 * back to the superclass's custom-command send.
	 */
	@Override
	public boolean sendCustomCommand(byte opcode, int address, byte[] params, Object tag, int delay,
									 boolean immediate) {
		boolean bViaMQTT = false;

		if (myMqttService != null && myMqttService.isApp()) {
			bViaMQTT = true;
			JSONObject jsonObject = new JSONObject();
			JSONObject jsonObject1 = new JSONObject();
			try {
				jsonObject1.put("opcode", opcode);
				jsonObject1.put("address", address);
				jsonObject1.put("params", Arrays.bytesToHexString(params, ""));
				jsonObject.put("data", jsonObject1);
				jsonObject.put("uri", "data");
				String sNewGet = jsonObject.toString();

				System.out.println("as app send-> " + sNewGet);
				myMqttService.publish(sNewGet);

			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}

		}

		// True only means the publish call returned without throwing.
		if (bViaMQTT)
			return true;
		else
			return super.sendCustomCommand(opcode, address, params, tag, delay, immediate);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("蓝牙服务 onDestroy");

	}






}
