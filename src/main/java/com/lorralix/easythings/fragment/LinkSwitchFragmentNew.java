/*
 * Configures a switch, identified by a hex ID that is typed in or returned by CaptureActivity2,
 * against the DeviceBean handed over through newInstance. Clicks on the layout update a set of int
 * fields: the slot layout, the chosen slot, the short- and long-press actions and their values.
 * SwitchActionFragment and CaptureActivity2 write their results back into these fields through
 * onFragmentResult and onActivityResult. Saving or unlinking checks the ID and stores it for next
 * time. A worker thread then sends a timed series of custom byte frames to the device's mesh
 * address while a progress indicator shows, and a delayed handler message dismisses that
 * indicator.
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

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.client.android.CaptureActivity2;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;

public class LinkSwitchFragmentNew extends BaseBackFragment {
    /**
     * ButterKnife assigns these fields from the layout's views by ID when the fragment's view is
     * bound. They must stay non-private so the generated binder can write them.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.switchId)
    EditText switchId;
    @BindView(R.id.scan)
    ImageView scan;
    @BindView(R.id.index1)
    ImageView index1;
    @BindView(R.id.rl_index1)
    RelativeLayout rlIndex1;
    @BindView(R.id.index2_1)
    ImageView index2_1;
    @BindView(R.id.index2_2)
    ImageView index2_2;
    @BindView(R.id.rl_index2)
    RelativeLayout rlIndex2;
    @BindView(R.id.index4_1)
    ImageView index4_1;
    @BindView(R.id.index4_2)
    ImageView index4_2;
    @BindView(R.id.index4_3)
    ImageView index4_3;
    @BindView(R.id.index4_4)
    ImageView index4_4;
    @BindView(R.id.rl_index4)
    RelativeLayout rlIndex4;
    @BindView(R.id.number1)
    RelativeLayout number1;
    @BindView(R.id.number2)
    RelativeLayout number2;
    @BindView(R.id.number3)
    RelativeLayout number3;
    @BindView(R.id.select1)
    ImageView select1;
    @BindView(R.id.select2)
    ImageView select2;
    @BindView(R.id.select3)
    ImageView select3;
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.shortPress)
    TextView shortPress;
    @BindView(R.id.rl_shortPress)
    RelativeLayout rlShortPress;
    @BindView(R.id.longPress)
    TextView longPress;
    @BindView(R.id.rl_longPress)
    RelativeLayout rlLongPressStart;
    @BindView(R.id.unlink)
    TextView unlink;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;


    /**
     * CODE is the request code for CaptureActivity2, which scan starts with 0x00, and ACTION is
     * the one for SwitchActionFragment. The two result callbacks tell their answers apart by these
     * values.
     */
    private final int CODE = 0;
    private final int ACTION = 1;
    /**
     * currentSelect is sent as the sixth byte of every 0x13 action frame. The number1, number2 and
     * number3 clicks set it to 9, 8 and 7, so the starting 0x07 matches the four-slot layout that
     * initView shows.
     */
    int currentSelect = 0x07;
    /**
     * currentChoose is the 1-based slot. doSave and dounlink turn it into the one-hot group byte 1
     * << (currentChoose - 1), and the 0x13 frames also carry it unchanged.
     */
    int currentChoose = 1;
    /**
     * Records which press row opened SwitchActionFragment, so onFragmentResult knows whether the
     * returned action belongs to the short press (1) or the long press (2).
     */
    int currentPressType = 1;
    int currentAction = 3;
    int currentLongAction = 0;
    /**
     * Extra parameters returned with a short-press action. Only the short-press 0x13 frame carries
     * them.
     */
    int value1 = 0;
    int value2 = 0;
    int value3 = 0;
    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs the
     * fragment. Messages posted from the worker threads therefore run handleMessage, and so
     * dismissProgress, on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
        }
    };

    private DeviceBean deviceBean;
    private static final String ARG_DEVICE = "device";
    private static final String ARG_TYPE = "linkType";

    @Override
    public int initLayout() {
        return R.layout.fragment_link_new;
    }

    /**
     * Packs the device into the arguments bundle as a Serializable, and onCreate reads it back
     * under the same key. A fragment created any other way has no arguments for onCreate to read.
     */
    public static LinkSwitchFragmentNew newInstance(DeviceBean deviceBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DEVICE, deviceBean);
        LinkSwitchFragmentNew fragment = new LinkSwitchFragmentNew();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // deviceBean supplies the mesh address that every command frame is sent to.
        deviceBean = (DeviceBean) getArguments().getSerializable(ARG_DEVICE);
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
        // Restores the ID last accepted by doSave or dounlink. Both write it under this key, but
        // only after it parses as a positive hex number.
        String lastId = PreferenceUtils.getString(mActivity, "last_switch_id", "");
        switchId.setText(lastId);
        toolbarTv.setText(R.string.link);
        toolbarTitle.setText(R.string.linkSwitch);
        select1.setVisibility(View.GONE);
        select2.setVisibility(View.GONE);
        // the action's name is a string resource, offset by the action code
        shortPress.setText(currentAction + R.string.mechanical_energy_switch_action_mode_00);
        longPress.setText(currentLongAction + R.string.mechanical_energy_switch_action_mode_00);

        // Starts in the four-slot layout with slot 3 marked, the same state a click on number3
        // produces. The one difference is that select3 keeps whatever visibility the layout gives
        // it.
        currentChoose = 3;
        rlIndex2.setVisibility(View.GONE);
        rlIndex1.setVisibility(View.GONE);
        rlIndex4.setVisibility(View.VISIBLE);
        index4_1.setImageDrawable(null);
        index4_2.setImageDrawable(null);
        index4_3.setImageResource(R.mipmap.switch_group4_selected);
        index4_4.setImageDrawable(null);
    }

    @OnClick({R.id.scan, R.id.index1, R.id.index2_1, R.id.index2_2, R.id.index4_1, R.id.index4_2, R.id.index4_3, R.id.index4_4, R.id.number1, R.id.number2, R.id.number3, R.id.rl_shortPress, R.id.rl_longPress, R.id.unlink, R.id.toolbar_tv})
    public void onViewClicked(View view) {
        // index clicks pick a slot within the current layout and move the selected marker to it.
        // number clicks switch between the one-, two- and four-slot layouts, and each sets its own
        // currentSelect and default slot (1, 2 and 3).
        switch (view.getId()) {
            case R.id.scan:
                Intent intent = new Intent(mActivity, CaptureActivity2.class);
                startActivityForResult(intent, 0x00);
                break;
            // The one-slot layout has only this slot, so there is no marker to move.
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
            // currentPressType must be set before the screen opens, because onFragmentResult uses
            // it to decide which action the result replaces. The current short action is passed
            // along with it.
            case R.id.rl_shortPress:
                currentPressType = 1;
                startForResult(SwitchActionFragment.newInstance(currentPressType, currentAction), ACTION);
                break;
            case R.id.rl_longPress:
                currentPressType = 2;
                startForResult(SwitchActionFragment.newInstance(currentPressType, currentLongAction), ACTION);
                break;
            case R.id.unlink:
                dounlink();
                break;
            case R.id.toolbar_tv:
                doSave();
                break;
        }
    }

    private void dounlink() {
        // Only emptiness is checked on the UI thread. Parsing and the range check happen inside
        // the worker thread, where a bad value just shows a toast and sends nothing.
        final String idString = switchId.getText().toString().trim();
        if (TextUtils.isEmpty(idString)) {
            ToastUtils.showShort(getString(R.string.switchIdNotEmpty));
            return;
        }
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The ID is read as hexadecimal. Non-hex text throws NumberFormatException
                    // into the catch below, and a zero or negative value such as "-5" is refused.
                    long id = Long.valueOf(idString, 16);
                    if (id <= 0) {
                        ToastUtils.showShort(getString(R.string.idformatError));
                        return;
                    }
                    PreferenceUtils.putString(mActivity, "last_switch_id", idString);
                    byte a1, a2, a3, a4;
                    int groupIndex = 1;
                    // Example: slot 3 gives 1 << 2 = 4, and slot 4 gives 8.
                    groupIndex = groupIndex << (currentChoose - 1);
                    // The unlink frame is 0x12, 0x03, 0x02, the group byte, then the low 32 bits
                    // of the ID big-endian. For example, "1A2B3C4D" becomes 1A 2B 3C 4D, and any
                    // higher bits of a longer ID are dropped.
                    byte[] Command = new byte[]{
                            (byte) 0x12,
                            (byte) 0x03,
                            (byte) 0x02,
                            (byte) groupIndex,
                            (byte) ((id >> 24) & 0xFF),
                            (byte) ((id >> 16) & 0xFF),
                            (byte) ((id >> 8) & 0xFF),
                            (byte) (id & 0xFF)};
                    // a1 to a4 repeat those four ID bytes for the second frame, which puts them
                    // before the group byte.
                    a1 = (byte) ((id >> 24) & 0xFF);
                    a2 = (byte) ((id >> 16) & 0xFF);
                    a3 = (byte) ((id >> 8) & 0xFF);
                    a4 = (byte) (id & 0xFF);
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), Command);
                    Thread.sleep(500);

                    // The 0x12 0x06 frame goes out 500 ms after the first frame and carries the
                    // same ID bytes, followed by the group byte.
                    byte[] Command2 = new byte[]{
                            (byte) 0x12,
                            (byte) 0x06,
                            a1, a2, a3, a4,
                            (byte) groupIndex
                    };
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), Command2);
                } catch (Exception e) {
                    ToastUtils.showShort(getString(R.string.idformatError));
                }
            }
        }).start();
        // handleMessage only dismisses the progress indicator. The frames are sent on a separate
        // thread, so this message arrives about 500 ms later, whatever path that thread takes.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    private void doSave() {
        // Unlike dounlink, the ID is checked and stored here on the UI thread, so a bad ID returns
        // before the progress indicator appears.
        String idString = switchId.getText().toString().trim();
        if (TextUtils.isEmpty(idString)) {
            ToastUtils.showShort(getString(R.string.switchIdNotEmpty));
            return;
        }
        long id;
        try {
            id = Long.valueOf(idString, 16);
            if (id <= 0) {
                ToastUtils.showShort(getString(R.string.idformatError));
                return;
            }
            PreferenceUtils.putString(mActivity, "last_switch_id", idString);
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.idformatError));
            return;
        }
        showProgress();
        // Sends five frames at 500 ms intervals, about two seconds in all. The worker reads
        // currentChoose, the actions and the values as it builds each frame, so a change made
        // during the sequence reaches only the frames built after it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                int groupIndex = 1;
                groupIndex = groupIndex << (currentChoose - 1);

                // The first frame has the same layout as dounlink's first frame, but with 0x01 as
                // the third byte.
                byte[] Command = new byte[]{
                        (byte) 0x12,
                        (byte) 0x03,
                        (byte) 0x01,
                        (byte) groupIndex,
                        (byte) ((id >> 24) & 0xFF),
                        (byte) ((id >> 16) & 0xFF),
                        (byte) ((id >> 8) & 0xFF),
                        (byte) (id & 0xFF)};
                byte a1, a2, a3, a4;
                a1 = (byte) ((id >> 24) & 0xFF);
                a2 = (byte) ((id >> 16) & 0xFF);
                a3 = (byte) ((id >> 8) & 0xFF);
                a4 = (byte) (id & 0xFF);
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), Command);
                try {
                    // An interrupt only prints the stack trace. The sequence then carries on to
                    // the next frame without waiting.
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The 0x12 0x05 frame carries the four ID bytes and then the group byte, mirroring
                // dounlink's 0x06 frame.
                Command = new byte[]{
                        (byte) 0x12,
                        (byte) 0x05,
                        a1, a2, a3, a4,
                        (byte) groupIndex,};
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), Command);

                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The short-press frame is 0x13 0x00, the slot, press type 1, the action,
                // currentSelect, then the three values.
                Command = new byte[]{
                        (byte) 0x13,
                        (byte) 0x00,
                        (byte) currentChoose,
                        (byte) 0x01,
                        (byte) currentAction,
                        (byte) currentSelect,
                        (byte) value1,
                        (byte) value2,
                        (byte) value3,
                };
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), Command);
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The long-press frame uses press type 2 with the long action and currentSelect,
                // and carries no values.
                Command = new byte[]{
                        (byte) 0x13,
                        (byte) 0x00,
                        (byte) currentChoose,
                        (byte) 0x02,
                        (byte) currentLongAction,
                        (byte) currentSelect,
                };
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), Command);
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Maps each run of three long actions onto the multiple of four just below it. For
                // example, 26 becomes 0x18 (24) and 38 becomes 0x24 (36). Any other long action,
                // including the default 0, sends 0.
                int baseaction = 0;
                switch (currentLongAction) {
                    case 17:
                    case 18:
                    case 19:
                        baseaction = 0x10;
                        break;
                    case 21:
                    case 22:
                    case 23:
                        baseaction = 0x14;
                        break;
                    case 25:
                    case 26:
                    case 27:
                        baseaction = 0x18;
                        break;
                    case 29:
                    case 30:
                    case 31:
                        baseaction = 0x1C;
                        break;
                    case 33:
                    case 34:
                    case 35:
                        baseaction = 0x20;
                        break;
                    case 37:
                    case 38:
                    case 39:
                        baseaction = 0x24;
                        break;
                }
                // The third action frame uses press type 3 and carries that base action for the
                // chosen slot.
                Command = new byte[]{
                        (byte) 0x13,
                        (byte) 0x00,
                        (byte) currentChoose,
                        (byte) 0x03,
                        (byte) baseaction,
                        (byte) currentSelect,
                };
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), Command);

                // Dismisses the progress indicator 100 ms after the last frame is sent.
                handler.sendEmptyMessageDelayed(0, 100);
            }
        }.start();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only ACTION results with RESULT_OK change state. Any other result code leaves the
        // previous action and values in place.
        if (requestCode == ACTION && resultCode == RESULT_OK) {
            if (currentPressType == 1) {
                currentAction =
                        data.getInt("action");
                // On every short-press result, each value is replaced, or set to 0 when the bundle
                // has no entry for it.
                value1 = data.getInt("value1", 0);
                value2 = data.getInt("value2", 0);
                value3 = data.getInt("value3", 0);
                // Uses the same offset into the string resources as initView, so the row shows the
                // returned action's text.
                shortPress.setText(currentAction + R.string.mechanical_energy_switch_action_mode_00);
                System.out.println("$value1 =" + value1 + "   currentAction=" + currentAction);
                System.out.println("$value2 =" + value2);
                System.out.println("$value3 =" + value3);
            } else if (currentPressType == 2) {
                currentLongAction =
                        data.getInt("action");
                longPress.setText(currentLongAction + R.string.mechanical_energy_switch_action_mode_00);

            }
            System.out.println("currentAction =" + currentAction);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one scan uses. The returned "QRcode" extra replaces the field's
        // text, and it is checked only when saving or unlinking.
        if (requestCode == CODE && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("QRcode");
            switchId.setText(result);
        }
    }


}
