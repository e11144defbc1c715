/*
 * Shows one sensor attribute of one mesh device, reads its current value from the device and
 * writes a user-chosen new value back. Reads go out as custom command 0x09 0x00 with the
 * attribute's get code. The reply can arrive through the EventBus subscriber or through the mesh
 * event listener; both decode it the same way into attrBean and post UPDATE_CURRENT_TEXT to the
 * main-thread handler, which formats it with AttrUtils. A new value is picked in a dialog or child
 * fragment chosen by attribute code, then stored in attrBean and persisted. It is sent with 0x09
 * 0x01 when the toolbar action is pressed.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.events.AppSensorAttrEvent;
import com.lorralix.easythings.fragment.BaseBackFragment;
import com.lorralix.easythings.fragment.OneSelectDialog;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.interfaces.OneClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.telink.bluetooth.event.SensorAttrEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class AttrFragment extends BaseBackFragment implements EventListener<String> {
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar_tv)
	TextView toolbar_tv;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@BindView(R.id.attrName)
	TextView attrName;

	@BindView(R.id.currentValue)
	TextView currentValue;
	@BindView(R.id.newValue)
	TextView newValue;

	@BindView(R.id.rl_newValue)
	RelativeLayout rl_newValue;
	@BindView(R.id.rl_currentValue)
	RelativeLayout rl_currentValue;
	@BindView(R.id.rl_detection_distance)
	RelativeLayout rl_detection_distance;
	@BindView(R.id.rl_speed_data)
	RelativeLayout rl_speed_data;
	@BindView(R.id.rl_signal)
	RelativeLayout rl_signal;
	@BindView(R.id.distance)
	TextView distance;
	@BindView(R.id.speed)
	TextView speed;
	@BindView(R.id.signal)
	TextView signal;
	@BindView(R.id.tv_headText)
	TextView tv_headText;



	/**
	 * Bundle keys shared by newInstance and onCreate; both beans travel as Serializable extras.
	 */
	private static final String DEVICE = "device";
	private static final String ATTR = "attr";
	private DeviceBean deviceBean;
	private AttrBean attrBean;
	/**
	 * Request code passed to startForResult by editValue and checked again in onFragmentResult.
	 */
	private final int VALUE = 0;

	public static AttrFragment newInstance(DeviceBean deviceBean, AttrBean attrBean) {
		Bundle args = new Bundle();
		args.putSerializable(DEVICE, deviceBean);
		args.putSerializable(ATTR, attrBean);
		AttrFragment fragment = new AttrFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
		attrBean = (AttrBean) getArguments().getSerializable(ATTR);
		System.out.println("deviceBean" + deviceBean==null);
		// Subscribes to sensor-attribute events for performed and to EventBus for
		// getAppAensorAttr; onDestroy undoes both registrations.
		mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ATTR", this);
		EventBus.getDefault().register(this);
		initProgressBar();
	}

	@Override
	public void onEnterAnimationEnd(Bundle savedInstanceState) {
		super.onEnterAnimationEnd(savedInstanceState);
		// Initial read request, sent once the enter animation ends: subcommand 0x00 with the
		// attribute's get code, answered through getAppAensorAttr or performed.
		BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x09, 0x00, (byte) attrBean.getGetCode()});
	}

	@Override
	public void initView() {
		super.initView();
		mToolbarTitle.setText(R.string.attribute);
		initToolbarNav(mToolbar);
		tv_headText.setText(R.string.name);

		toolbar_tv.setText(R.string.update);
		toolbar_tv.setVisibility(View.VISIBLE);
		toolbar_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int newValue = attrBean.getNewValue();
				System.out.println("newValue="+newValue);
				// -1 marks that no new value has been chosen or restored, so nothing is sent.
				if(newValue==-1){
					ToastUtils.showShort(R.string.set_new_value);
				}else{
					// Write request: subcommand 0x01, the set code, then the value as two
					// little-endian bytes; for 300 (0x012C) the payload ends 0x2C, 0x01. Bits
					// above 16 are dropped.
					BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x09, 0x01
							, (byte) attrBean.getSetCode(),
							(byte) (newValue & 0xFF),
							(byte) ((newValue >> 8) & 0xFF)});
					showProgress();
					// The completion dialog appears after one second whether or not the device
					// answered; its confirm button issues a fresh read.
					handler.sendEmptyMessageDelayed(UPDATE_OK, 1000);
				}
			}
		});
		rl_newValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editValue();
			}
		});
		attrName.setText(attrBean.getName());
		// Restores the value saved by an earlier edit so the toolbar action can resend it; with -1
		// the new-value label keeps its layout text.
		int savedNewValue = attrBean.getSavedNewValue(_mActivity);
		attrBean.setNewValue(savedNewValue);
		if(savedNewValue!=-1){
			String valueString = AttrUtils.getValueString(_mActivity,attrBean.getAttr(), attrBean.getNewValue());
			newValue.setText(valueString);
		}

	}



	/**
	 * Message codes for handler: redraw the current value, or end the one-second wait after a
	 * write.
	 */
	final int  UPDATE_CURRENT_TEXT = 0;
	final int UPDATE_OK = 1;

	/**
	 * Bound to the main looper so that event callbacks, which may arrive off the UI thread, only
	 * touch views through here.
	 */
	Handler handler = new Handler(Looper.getMainLooper() , new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if (message.what==UPDATE_CURRENT_TEXT){
				currentValue.setText(AttrUtils.getValueString(_mActivity, attrBean.getAttr(), attrBean.getCurrentValue()));
			}else if(message.what == UPDATE_OK){
				dismissProgress();
				OneSelectDialog dialog = new OneSelectDialog("", getString(R.string.update_complete));
				dialog.show(getFragmentManager(),"");
				dialog.setOnDialogClickListener(new OnDialogClickListener() {
					@Override
					public void onYesClick() {
						BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x09, 0x00, (byte) attrBean.getGetCode()});
					}

					@Override
					public void onNoClick() {

					}
				});
			}
			return true;
		}
	});

	int new_value = 0;
	public void editValue() {
		// Picks the editor by attribute code; every path ends by storing the value in attrBean,
		// persisting it and redrawing the new-value label, the fragment editors doing so through
		// onFragmentResult. Codes outside the listed cases open nothing.
		switch (attrBean.getAttr()) {
			case 1:
			case 2:
			case 10:
			case 12:
				final EditSelectValueFragment fragment = EditSelectValueFragment.newInstance(attrBean);
				startForResult(fragment, VALUE);
				break;
			case 0:
			case 3:
			case 5:
			case 11:
			case 13:
				final EditValueFragment fragment2 = EditValueFragment.newInstance(attrBean);
				startForResult(fragment2, VALUE);
				break;
			case 4:
			case 7:
				// The 0 to 65535 range matches the two-byte field sent on update and the range
				// AttrUtils formats as a duration for codes 4 and 7.
				WheelTimeDialog wheel=new WheelTimeDialog(_mActivity,"",65535,0,attrBean.getNewValue(),60);
				wheel.show();
				wheel.setOneClickListener(new OneClickListener() {
					@Override
					public void onOkClick(int selectedIndex) {
						attrBean.setNewValue(selectedIndex);
						attrBean.saveNewValue(_mActivity,selectedIndex);
						newValue.setText(AttrUtils.getValueString(_mActivity, attrBean.getAttr(), attrBean.getNewValue()));
					}
				});
				break;
			case 6:
				SeekbarDialog seekbarDialogd = new SeekbarDialog(_mActivity, "", 100, 0, attrBean.getNewValue(), 100);
				seekbarDialogd.show();
				// A dismiss listener fires on every dismissal, so the slider value is stored
				// whichever button closed the dialog.
				seekbarDialogd.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						int value = seekbarDialogd.getValue();
						attrBean.setNewValue(value);
						attrBean.saveNewValue(_mActivity,value);
						newValue.setText(AttrUtils.getValueString(_mActivity, attrBean.getAttr(), attrBean.getNewValue()));
					}
				});
				break;
			case 8:
			case 9:
				//拖动条

				SeekbarDialog seekbarDialog = new SeekbarDialog(_mActivity, "", 100, 0, attrBean.getNewValue(),-1);
				seekbarDialog.show();
				seekbarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						int value = seekbarDialog.getValue();
						attrBean.setNewValue(value);
						attrBean.saveNewValue(_mActivity,value);
						newValue.setText(AttrUtils.getValueString(_mActivity, attrBean.getAttr(), attrBean.getNewValue()));
					}
				});
				break;
			case 14:
				// Minimum 1; the stored value is in tenths, which AttrUtils divides by 10 for
				// display, so 35 shows as 3.5K.
				SeekbarDialog seekbarDialogLux = new SeekbarDialog(_mActivity, "", 100, 1, attrBean.getNewValue(),10,"K");
				seekbarDialogLux.show();
				seekbarDialogLux.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						int value = seekbarDialogLux.getValue();
						attrBean.setNewValue(value);
						attrBean.saveNewValue(_mActivity,value);
						newValue.setText(AttrUtils.getValueString(_mActivity, attrBean.getAttr(), attrBean.getNewValue()));
					}
				});

				break;
			default:
				break;
		}

	}




	@Subscribe
	public void getAppAensorAttr(AppSensorAttrEvent event) {
		JSONObject jsonObject = event.getJsonObject();
		try {
			jsonObject.getInt("opcode");
			int address = jsonObject.getInt("address");
			byte[] params = Arrays.hexToBytes(jsonObject.getString("params"));
			if (address != deviceBean.getMeshAddress()) {
				return;
			}
			if ((params[1]&0xff) != 0x09) {
				return;
			}
			if ((params[3]&0xff) != attrBean.getGetCode()) {
				return;
			}
			//业务逻辑，这里参考广播包解析逻辑
			switch (attrBean.getAttr()) {
				case 0:
				case 1:
				case 2:
				case 6:
				case 8:
				case 9:
				case 10:
				case 12:
				case 14:
					// One-byte values, read unsigned, so 0 to 255.
					int a = params[4] & 0xFF;
					attrBean.setCurrentValue(a);
					break;
				case 3:
				case 4:
				case 5:
				case 7:
				case 11:
					int d = params[4] & 0xFF;
					int e = params[5] & 0xFF;
					// Two bytes, low byte first: params[4]=0x2C and params[5]=0x01 give (1 << 8) |
					// 44 = 300.
					int f = (e << 8) | d;
					attrBean.setCurrentValue(f);
					break;
				case 13:
					// Signed byte, as in performed below.
					byte h = params[4];
					// -128 is stored as 0; other bytes keep their sign, so 0xF6 stores -10.
					if (h == -128) {
						h = 0;
					}
					attrBean.setCurrentValue(h);
					break;
				default:
					break;
			}
			// Sent even for codes without a branch, which redraws the unchanged current value.
			handler.sendEmptyMessage(UPDATE_CURRENT_TEXT);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes raw event bytes the same way as getAppAensorAttr, with fields ten places further in:
	 * 0x09 at args[11], get code at args[13], value from args[14]. Packets under 20 bytes are
	 * ignored.
	 */
	@Override
	public void performed(Event<String> event) {
		if ("com.telink.bluetooth.light.EVENT_SENSOR_ATTR".equals(event.getType())) {
			System.out.println("EVENT_SENSOR_ATTR");
			SensorAttrEvent sensorAttrEvent = (SensorAttrEvent) event;
			byte[] args = sensorAttrEvent.getArgs();
			if (args != null && args.length >= 20) {
				int d = args[3] & 0xFF;
				int e = args[4] & 0xFF;
				int f = (e << 8) | d;
				// Only the low byte of the two-byte address, args[3], is compared with the mesh
				// address.
				int deviceAddr = (f & 0xFF);
				if (deviceAddr != deviceBean.getMeshAddress()) {
					return;
				}
				if ((args[11]&0xFF) != 0x09) {
					return;
				}
				if ((args[13]&0xFF) != attrBean.getGetCode()) {
					return;
				}
				switch (attrBean.getAttr()) {
					case 0:
					case 1:
					case 2:
					case 6:
					case 8:
					case 9:
					case 10:
					case 12:
					case 14:
						int a = args[14] & 0xFF;
						attrBean.setCurrentValue(a);
						break;
					case 3:
					case 4:
					case 5:
					case 7:
					case 11:
						int b = args[14] & 0xFF;
						int c = args[15] & 0xFF;
						int g = (c << 8) | b;
						attrBean.setCurrentValue(g);
						break;
					case 13:
						byte h = args[14];
						if (h == -128) {
							h = 0;
						}
						attrBean.setCurrentValue(h);
						break;
					default:
						break;
				}
				handler.sendEmptyMessage(UPDATE_CURRENT_TEXT);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops a pending UPDATE_OK so the completion dialog cannot be built after the fragment is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		mMyApplication.removeEventListener(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		if (requestCode == VALUE && resultCode == RESULT_OK) {
			// Editor fragments return the value under "newValue"; Bundle.getInt yields 0 if the
			// key is absent.
			int newValue = data.getInt("newValue");
			attrBean.setNewValue(newValue);
			attrBean.saveNewValue(_mActivity,newValue);
			String valueString = AttrUtils.getValueString(_mActivity,attrBean.getAttr(), attrBean.getNewValue());
			this.newValue.setText(valueString);
		}
	}

	@Override
	public int initLayout() {
		return R.layout.fragment_attr;
	}
}
