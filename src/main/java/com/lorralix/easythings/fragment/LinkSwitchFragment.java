/*
 * Lets the user link or unlink a wall switch to a Bluetooth mesh device, or save a custom button
 * action for it. The choice is sent as a raw byte command through BluetoothService. The device and
 * a mode value (0 link, 1 unlink, 2 custom action) arrive as fragment arguments, and initView
 * adapts the toolbar text, hidden sections and default selection to that mode. Taps on the
 * button-count rows, button index icons, press-type rows and action row update currentSelect,
 * currentChoose, currentPressType and currentAction. dolink or doSave then pack these into a
 * command when the toolbar text is tapped. The switch id can be typed or filled from a QR scan,
 * and the last id sent is stored in preferences.
 */
package com.lorralix.easythings.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.client.android.CaptureActivity2;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;

public class LinkSwitchFragment extends BaseBackFragment {
	private static final String ARG_DEVICE = "device";
	private static final String ARG_TYPE = "linkType";
	private DeviceBean deviceBean;
	/**
	 * Request code for the QR scanner activity, checked in onActivityResult.
	 */
	private final int CODE = 0;
	/**
	 * Request code for SwitchActionFragment, checked in onFragmentResult.
	 */
	private final int ACTION = 1;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.switchId)
	EditText switchId;
	@BindView(R.id.scan)
	ImageView scan;
	@BindView(R.id.pressType)
	LinearLayout pressType;
	@BindView(R.id.action)
	TextView action;
	@BindView(R.id.select1)
	ImageView select1;
	@BindView(R.id.select2)
	ImageView select2;
	@BindView(R.id.select3)
	ImageView select3;
	@BindView(R.id.number1)
	RelativeLayout number1;
	@BindView(R.id.number2)
	RelativeLayout number2;
	@BindView(R.id.number3)
	RelativeLayout number3;
	/**
	 * Sent as the last byte of the custom-action command. It becomes 9, 8 or 7 after the first,
	 * second or third button-count row is tapped. The default of 7 matches the third row, whose
	 * layout initView shows.
	 */
	int currentSelect = 7;
	@BindView(R.id.toolbar_tv)
	TextView toolbarTv;
	@BindView(R.id.rl_index1)
	RelativeLayout rlIndex1;
	@BindView(R.id.index1)
	ImageView index1;
	@BindView(R.id.rl_index2)
	RelativeLayout rlIndex2;
	@BindView(R.id.index2_1)
	ImageView index2_1;
	@BindView(R.id.index2_2)
	ImageView index2_2;
	@BindView(R.id.rl_index4)
	RelativeLayout rlIndex4;
	@BindView(R.id.index4_1)
	ImageView index4_1;
	@BindView(R.id.index4_2)
	ImageView index4_2;
	@BindView(R.id.index4_3)
	ImageView index4_3;
	@BindView(R.id.index4_4)
	ImageView index4_4;
	/**
	 * 1-based index of the chosen button within the shown group. dolink turns it into a bit, so 3
	 * gives 1<<2 = 0x04, while doSave sends it unchanged.
	 */
	int currentChoose = 1;
	@BindView(R.id.shortPressSelect)
	ImageView shortPressSelect;
	@BindView(R.id.longPressStartSelect)
	ImageView longPressStartSelect;
	@BindView(R.id.longPressStopSelect)
	ImageView longPressStopSelect;
	@BindView(R.id.rl_switch)
	RelativeLayout rlSwitch;
	@BindView(R.id.ll_switch)
	LinearLayout llSwitch;
	@BindView(R.id.ll_custom)
	LinearLayout rlCustom;
	@BindView(R.id.rlAction)
	LinearLayout rlAction;
	/**
	 * 0 link, 1 unlink, 2 custom action. Any other value leaves the toolbar texts unset and makes
	 * the toolbar tap do nothing.
	 */
	int linkType = 0;
	/**
	 * 1 short press, 2 long-press start, 3 long-press stop, as set by the press-type rows.
	 */
	int currentPressType = 1;
	int currentAction = 3;

	/**
	 * Only closes the progress indicator. dolink and doSave post an empty message 500 ms after
	 * sending, so the indicator closes after that delay whatever the device does.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissProgress();
		}
	};
	@BindView(R.id.rl_action)
	RelativeLayout rl_Action;

	public static LinkSwitchFragment newInstance(DeviceBean deviceBean,int linkType) {
		Bundle arguments = new Bundle();
		arguments.putSerializable(ARG_DEVICE, deviceBean);
		arguments.putInt(ARG_TYPE, linkType);
		LinkSwitchFragment fragment = new LinkSwitchFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment was built through newInstance; without arguments getArguments
		// returns null and this line throws.
		deviceBean = (DeviceBean) getArguments().getSerializable(ARG_DEVICE);
		linkType = getArguments().getInt(ARG_TYPE);
	}

	@Override
	public void initData() {
		super.initData();
		initProgressBar();
	}

	@Override
	public void initView() {
		super.initView();
		initToolbarNav(toolbar);
		toolbarTv.setVisibility(View.VISIBLE);
		// Pre-fills the id saved by the last validated link or unlink, or an empty field the first
		// time.
		String lastId = PreferenceUtils.getString(mActivity, "last_switch_id", "");
		switchId.setText(lastId);
		if (linkType == 0) {
			toolbarTitle.setText(R.string.linkSwitch);
			toolbarTv.setText(R.string.link);
		} else if(linkType ==1){
			toolbarTitle.setText(R.string.unlinkSwitch);
			toolbarTv.setText(R.string.unlink);
		}else if(linkType ==2){
			toolbarTitle.setText(R.string.customSwitchAction);
			toolbarTv.setText(R.string.save);
			// Custom-action mode shows the custom section and hides the switch sections and both
			// long-press markers.
			rlCustom.setVisibility(View.VISIBLE);
			longPressStartSelect.setVisibility(View.GONE);
			longPressStopSelect.setVisibility(View.GONE);
			llSwitch.setVisibility(View.GONE);
			rlSwitch.setVisibility(View.GONE);
		}
		select1.setVisibility(View.GONE);
		select2.setVisibility(View.GONE);
		// action texts are consecutive string resources, offset by the action number
		action.setText(currentAction + R.string.mechanical_energy_switch_action_mode_00);
		// This default matches the result of tapping the third button-count row: the four-button
		// index row is shown with its third icon highlighted.
		currentChoose = 3;
		rlIndex2.setVisibility(View.GONE);
		rlIndex1.setVisibility(View.GONE);
		rlIndex4.setVisibility(View.VISIBLE);
		index4_1.setImageDrawable(null);
		index4_2.setImageDrawable(null);
		index4_3.setImageResource(R.mipmap.switch_group4_selected);
		index4_4.setImageDrawable(null);
	}

	@OnClick({R.id.toolbar_tv, R.id.scan, R.id.number1, R.id.number2, R.id.number3, R.id.index1, R.id.index2_1,
			R.id.index2_2, R.id.index4_1, R.id.index4_2, R.id.index4_3, R.id.index4_4, R.id.rl_shortPress,
			R.id.rl_longPressStart, R.id.rl_longPressStop, R.id.rl_action})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_action:
				// The chosen action comes back in onFragmentResult under request code ACTION.
				startForResult(SwitchActionFragment.newInstance(currentPressType,currentAction), ACTION);
				break;
			case R.id.toolbar_tv:
				if(linkType ==0){
					dolink(true);
				}else if(linkType ==1){
					dolink(false);
				}else if(linkType ==2){
					doSave();
				}
				break;
			case R.id.rl_shortPress:
				// Picking a press type also resets the action to a fixed default for that type: 1
				// for short press, 17 for long-press start, 16 for long-press stop.
				currentAction = 1;
				action.setText(R.string.mechanical_energy_switch_action_mode_01);
				currentPressType = 1;
				shortPressSelect.setVisibility(View.VISIBLE);
				longPressStartSelect.setVisibility(View.GONE);
				longPressStopSelect.setVisibility(View.GONE);
				break;
			case R.id.rl_longPressStart:
				currentPressType = 2;
				action.setText(R.string.mechanical_energy_switch_action_mode_17);
				currentAction = 17;
				shortPressSelect.setVisibility(View.GONE);
				longPressStartSelect.setVisibility(View.VISIBLE);
				longPressStopSelect.setVisibility(View.GONE);
				break;
			case R.id.rl_longPressStop:
				currentAction = 16;
				action.setText(R.string.mechanical_energy_switch_action_mode_16);
				shortPressSelect.setVisibility(View.GONE);
				longPressStartSelect.setVisibility(View.GONE);
				longPressStopSelect.setVisibility(View.VISIBLE);
				currentPressType = 3;
				break;
			case R.id.scan:
				Intent intent = new Intent(mActivity, CaptureActivity2.class);
				startActivityForResult(intent, CODE);
				break;
			// Each button-count row shows only its own index row and resets currentChoose. The
			// two- and four-button rows also highlight a default icon: the second of two, or the
			// third of four.
			case R.id.number1:
				currentSelect = 9;
				currentChoose = 1;
				select1.setVisibility(View.VISIBLE);
				select2.setVisibility(View.GONE);
				select3.setVisibility(View.GONE);
				rlIndex1.setVisibility(View.VISIBLE);
				rlIndex2.setVisibility(View.GONE);
				rlIndex4.setVisibility(View.GONE);
				break;
			case R.id.number2:
				currentSelect = 8;
				currentChoose = 2;
				select1.setVisibility(View.GONE);
				select2.setVisibility(View.VISIBLE);
				select3.setVisibility(View.GONE);
				rlIndex2.setVisibility(View.VISIBLE);
				rlIndex1.setVisibility(View.GONE);
				rlIndex4.setVisibility(View.GONE);
				index2_2.setImageResource(R.mipmap.switch_group2_selected);
				index2_1.setImageDrawable(null);
				break;
			case R.id.number3:
				currentSelect = 7;
				currentChoose = 3;
				select1.setVisibility(View.GONE);
				select2.setVisibility(View.GONE);
				select3.setVisibility(View.VISIBLE);
				rlIndex2.setVisibility(View.GONE);
				rlIndex1.setVisibility(View.GONE);
				rlIndex4.setVisibility(View.VISIBLE);
				index4_1.setImageDrawable(null);
				index4_2.setImageDrawable(null);
				index4_3.setImageResource(R.mipmap.switch_group4_selected);
				index4_4.setImageDrawable(null);
				break;
			// The single-button row has no highlight to move, so only the index changes.
			case R.id.index1:
				currentChoose = 1;
				break;

			case R.id.index2_1:
				currentChoose = 1;
				index2_2.setImageDrawable(null);
				index2_1.setImageResource(R.mipmap.switch_group2_selected);
				break;
			case R.id.index2_2:
				currentChoose = 2;
				index2_2.setImageResource(R.mipmap.switch_group2_selected);
				index2_1.setImageDrawable(null);
				break;

			case R.id.index4_1:
				currentChoose = 1;
				index4_1.setImageResource(R.mipmap.switch_group4_selected);
				index4_2.setImageDrawable(null);
				index4_3.setImageDrawable(null);
				index4_4.setImageDrawable(null);
				break;
			case R.id.index4_2:
				currentChoose = 2;
				index4_1.setImageDrawable(null);
				index4_2.setImageResource(R.mipmap.switch_group4_selected);
				index4_3.setImageDrawable(null);
				index4_4.setImageDrawable(null);
				break;
			case R.id.index4_3:
				currentChoose = 3;
				index4_1.setImageDrawable(null);
				index4_2.setImageDrawable(null);
				index4_3.setImageResource(R.mipmap.switch_group4_selected);
				index4_4.setImageDrawable(null);
				break;
			case R.id.index4_4:
				currentChoose = 4;
				index4_1.setImageDrawable(null);
				index4_2.setImageDrawable(null);
				index4_4.setImageResource(R.mipmap.switch_group4_selected);
				index4_3.setImageDrawable(null);
				break;
		}
	}

	/**
	 * Sends a link command (second byte 0x05) or an unlink command (0x06) built from the hex
	 * switch id. The id is parsed in base 16 and split into four bytes, high byte first, so
	 * "1A2B3C4D" gives 0x1A, 0x2B, 0x3C, 0x4D. A bit for the chosen button follows. Ids that fail
	 * to parse, including eight-digit values above 7FFFFFFF that overflow int, or that parse to
	 * zero or less, show the format error and send nothing.
	 */
	private void dolink(boolean type) {
		String id = switchId.getText().toString().trim();
		if (TextUtils.isEmpty(id)) {
			ToastUtils.showShort(getString(R.string.switchIdNotEmpty));
			return;
		}
		try {
			int tempId = Integer.valueOf(id, 16);
			if (tempId <= 0) {
				ToastUtils.showShort(getString(R.string.idformatError));
				return;
			}
			// The id is stored only after it passes validation, and the handler closes this
			// progress indicator 500 ms later.
			showProgress();
			handler.sendEmptyMessageDelayed(0, 500);
			PreferenceUtils.putString(mActivity, "last_switch_id", id);
			int id1 = (tempId >> 24) & 0xff;
			int id2 = (tempId >> 16) & 0xff;
			int id3 = (tempId >> 8) & 0xff;
			int id4 = tempId & 0xff;
			byte[] command = {0x12, type ? (byte) 0x05 : (byte) 0x06, (byte) id1, (byte) id2, (byte) id3, (byte) id4,
					(byte) (1<<(currentChoose-1))};
			BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), command);
		} catch (Exception e) {
			ToastUtils.showShort(getString(R.string.idformatError));
		}
	}

	/**
	 * Sends 0x13 0x00 followed by button index, press type, action and currentSelect, each
	 * narrowed to one byte, with no checks. With the defaults set by initView this is 13 00 03 01
	 * 03 07.
	 */
	private void doSave() {
		showProgress();
		handler.sendEmptyMessageDelayed(0, 500);
		byte[] command;
		 command = new byte[]{0x13, (byte) 0x00, (byte) currentChoose,(byte) currentPressType, (byte) currentAction,
				 (byte) currentSelect};
		BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), command);
	}


	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		if (requestCode == ACTION && resultCode == Activity.RESULT_OK) {
			 // The returned action number replaces currentAction, and the label is picked with the
			 // same resource offset that initView uses.
			 currentAction = data.getInt("action");
			System.out.println("currentAction ="+currentAction);
			action.setText(currentAction + R.string.mechanical_energy_switch_action_mode_00);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CODE && resultCode == Activity.RESULT_OK) {
			// The scanned text goes into the id field unchanged; it is only checked as hex when
			// dolink runs.
			String result = data.getStringExtra("QRcode");
			switchId.setText(result);
		}
	}

	@Override
	public int initLayout() {
		return R.layout.fragment_link;
	}
}
