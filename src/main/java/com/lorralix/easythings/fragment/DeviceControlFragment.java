/*
 * Drives one mesh light, or a whole room, from a single screen: colour wheel, colour-temperature
 * picker, RGB sliders, white or speed slider, brightness, on/off switch, preset and custom run
 * effects, plus a motion and lux panel for sensor child types. User input updates the shared
 * mBaseStatus model first, then goes out through BluetoothService as a short command byte array
 * addressed to the device's mesh address. Replies come back two ways: telink EventListener
 * callbacks in performed and EventBus events from the app and other screens. Those handlers parse
 * the raw bytes, store the result in fields, and post a message to mHandler, which does the view
 * update. Reading custom runs is a chain: getRun, a CUSTOM_RUN reply, a delayed getColors,
 * CUSTOM_RUN_COLOR replies, then showColors.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.bean.BaseStatus;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.events.AppDeviceUpdateEvent;
import com.lorralix.easythings.events.AppSensorAttrEvent;
import com.lorralix.easythings.events.DeleteColorModeEvent;
import com.lorralix.easythings.events.DeviceEvents;
import com.lorralix.easythings.events.DeviceMessageEvent;
import com.lorralix.easythings.events.DeviceTypeEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.ToastUtils;
import com.lorralix.easythings.view.CctPickHSVCallback;
import com.lorralix.easythings.view.CctPickerView2;
import com.lorralix.easythings.view.ColorPickHSVCallback;
import com.lorralix.easythings.view.ColorPickerView2;
import com.telink.bluetooth.event.EnableRgbEvent;
import com.telink.bluetooth.event.RunEvent;
import com.telink.bluetooth.event.SensorAttrEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.util.DeviceType;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.GetTypeUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceControlFragment extends BaseBackFragment implements EventListener<String> {
    /**
     * The device or room being controlled, read from the arguments in onCreate. Every command
     * takes its mesh address from here, and slider and switch changes are written back into it
     * before they are sent.
     */
    BaseStatus mBaseStatus;
    @BindView(R.id.wheel)
    WheelView mWheelView;
    @BindView(R.id.iv_rgb)
    ImageView mIvRgb;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.iv_rgbSeekbar)
    ImageView mIvRgbSeekbar;
    @BindView(R.id.iv_config)
    ImageView mIvConfig;
    @BindView(R.id.colorPick)
    ColorPickerView2 mColorPick;
    @BindView(R.id.cctPick)
    CctPickerView2 mCctPick;
    @BindView(R.id.tab_run)
    TabLayout mTabRun;
    @BindView(R.id.ll_run)
    LinearLayout mLlRun;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.tv_r_value)
    TextView mTvRValue;
    @BindView(R.id.tv_g_value)
    TextView mTvGValue;
    @BindView(R.id.tv_b_value)
    TextView mTvBValue;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.sb_white)
    SeekBar mSbWhite;
    @BindView(R.id.tv_white_value)
    TextView mTvWhiteValue;
    @BindView(R.id.sb_r)
    SeekBar mSbR;
    @BindView(R.id.sb_g)
    SeekBar mSbG;
    @BindView(R.id.sb_b)
    SeekBar mSbB;
    @BindView(R.id.sb_br)
    SeekBar mSbBr;
    @BindView(R.id.ll_seekBars)
    LinearLayout mLlSeekBars;
    @BindView(R.id.ll_bars)
    LinearLayout mLlBars;
    @BindView(R.id.tv_br_value)
    TextView mTvBrValue;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.iv_cct)
    ImageView mIvCct;
    @BindView(R.id.iv_run)
    ImageView mIvRun;
    @BindView(R.id.iv_runControl)
    ImageView mIvRunControl;
    @BindView(R.id.view_shadow)
    View mViewShadow;
    @BindView(R.id.ll_white)
    LinearLayout mLlWhite;
    @BindView(R.id.ll_r)
    LinearLayout mLlR;
    @BindView(R.id.ll_g)
    LinearLayout mLlG;
    @BindView(R.id.ll_b)
    LinearLayout mLlB;
    @BindView(R.id.tv_modeName)
    TextView mTvModeName;
    @BindView(R.id.iv_colorBg)
    ImageView mIvColorBg;
    @BindView(R.id.ll_colors)
    LinearLayout mLlColors;
    @BindView(R.id.iv_color1)
    RoundedImageView mIvColor1;
    @BindView(R.id.iv_color2)
    RoundedImageView mIvColor2;
    @BindView(R.id.iv_color3)
    RoundedImageView mIvColor3;
    @BindView(R.id.iv_color4)
    RoundedImageView mIvColor4;
    @BindView(R.id.iv_color5)
    RoundedImageView mIvColor5;
    @BindView(R.id.iv_color1_border)
    ImageView mIvColor1Border;
    @BindView(R.id.iv_color2_border)
    ImageView mIvColor2Border;
    @BindView(R.id.iv_color3_border)
    ImageView mIvColor3Border;
    @BindView(R.id.iv_color4_border)
    ImageView mIvColor4Border;
    @BindView(R.id.iv_color5_border)
    ImageView mIvColor5Border;

    /**
     * Local store of saved custom colour groups. performed queries it by colour slot, network name
     * and mesh address.
     */
    private ColorModeDao mColorModeDao;
    /**
     * Wheel entries for the preset-run tab, loaded in initData from the defaultrun string array.
     */
    private List<String> mStyleList;

    /**
     * The control icon that is highlighted now. Each icon click unselects it first, so only one
     * icon stays selected.
     */
    ImageView lastSeletedIv;
    /**
     * The panel shown for lastSeletedIv. It is hidden before the next panel is shown, so two
     * pickers never overlap.
     */
    View lastShowControl;
    private static String ARG_MSG = "device";
    private static String ARG_ROOM = "is room";
    /**
     * Opcode shared by the colour, colour-temperature, per-channel and white commands. The first
     * byte of each params array picks which of these it is.
     */
    private static final byte opcode_rgb = (byte) 0xe2;
    /**
     * True when the fragment controls a room rather than one device. This fixes deviceType to
     * GetTypeUtils.getType(1, 53) and adds a one-second progress dialog after on/off.
     */
    boolean isRoom;
    /**
     * Request codes for startForResult, matched in onFragmentResult: EDITNAME for the rename
     * screen, MODE for the colour-group screen.
     */
    private static final int EDITNAME = 0;
    private static final int MODE = 1;

    /**
     * mHandler message codes. They must stay distinct from one another, including
     * UPDATE_Workingmode and UPDATE_autoMode below, because handleMessage switches on them.
     */
    private final int msg_getModes = 0;
    private final int msg_getModesColor = 1;
    private final int room_onoff = 2;
    private final int msg_sensor_status=3;
    private final int msg_sensor_lux =4;

    /**
     * Codes for the sensor working-mode reply and the delayed re-query after the auto-mode toggle.
     */
    private final int UPDATE_Workingmode = 5;
    private final int UPDATE_autoMode = 6;
    @BindView(R.id.ll_sensor)
    LinearLayout llSensor;
    @BindView(R.id.luxValue)
    TextView tvLuxValue;
    @BindView(R.id.statusValue)
    TextView tvStatusValue;
    @BindView(R.id.autoMode)
    ImageView autoMode;
    @BindView(R.id.rlAutoMode)
    RelativeLayout rlAutoMode;
    /**
     * Last motion flag and lux reading parsed in performed. handleMessage copies them into the
     * sensor labels.
     */
    boolean motionStatus;
    int luxValue;
    /**
     * Packs the device or room and the room flag into the argument bundle under ARG_MSG and
     * ARG_ROOM. They then survive fragment recreation and are read back in onCreate.
     */
    public static DeviceControlFragment newInstance(BaseStatus deviceBean, boolean isRoom) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_MSG, deviceBean);
        bundle.putBoolean(ARG_ROOM, isRoom);

        DeviceControlFragment fragment = new DeviceControlFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before EventBus registration, so subscriber methods can already rely
        // on mBaseStatus and isRoom.
        mBaseStatus = (BaseStatus) getArguments().getSerializable(ARG_MSG);
        isRoom = getArguments().getBoolean(ARG_ROOM);
        EventBus.getDefault().register(this);
        initProgressBar();
    }

    /**
     * Starts as RGB and is replaced in initData. It decides which controls initView hides and
     * whether run-effect listeners are registered.
     */
    private DeviceType deviceType = DeviceType.RGB;

    /**
     * Resolves the device type, sets up the sensor query and loads the wheel lists. initView reads
     * deviceType and mStyleList, so this has to run first.
     */
    @Override
    public void initData() {
        super.initData();
        mColorModeDao = new ColorModeDao(mActivity);
        if (!isRoom) {
            PrintUtils.print("is device ");

            DeviceBean mBaseStatus = (DeviceBean) this.mBaseStatus;
            deviceType = GetTypeUtils.getType(mBaseStatus.getType(), mBaseStatus.getChildType());
            System.out.println("device  child type = ___> " + deviceType);
            System.out.println("device  child type = ___> " + mBaseStatus.getChildType());

            // Only type 1 with child type 60, 61, 62 or 63 gets sensor listeners and the initial
            // query. initView uses the same test to show llSensor.
            if (mBaseStatus.getType()==1&&(mBaseStatus.getChildType()==60||mBaseStatus.getChildType()==61||mBaseStatus.getChildType()==62||mBaseStatus.getChildType()==63)){
                mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_STATUS", this);
                mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ATTR",this);
                int adress = mBaseStatus.getMeshAddress();
                // This query's reply passes the checks in the EVENT_SENSOR_ATTR branch (0x09 at
                // index 11, 0x30 at index 13) and reveals the auto-mode row. UPDATE_autoMode sends
                // the same bytes again.
                byte[] params=new byte[]{0x09, 0x00, 0x30};
                BluetoothService.Instance().sendCustomCommand(adress,params);
            }

        } else {
            PrintUtils.print("is  Room ");
            deviceType = GetTypeUtils.getType(1, 53);
        }

        mStyleList = Arrays.asList(getResources().getStringArray(R.array.defaultrun));
        // Wheel entries for the custom-run tab. The tab listener swaps the wheel adapter between
        // this list and mStyleList.
        mCustomRunModeList = Arrays.asList(getResources().getStringArray(R.array.runmode));
        // Only colour-capable types listen for CUSTOM_RUN replies. Without this listener, the
        // custom tab never learns which colour group is active.
        if (deviceType == DeviceType.RGB || deviceType == DeviceType.RGBW || deviceType == DeviceType.RGBCCT)
            mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
    }

    /**
     * Asks the device which custom colour groups it has. The reply arrives as CUSTOM_RUN in
     * performed, which picks the first set bit and schedules getColors.
     */
    private void getRun() {
        System.out.println("");
        int adress = mBaseStatus.getMeshAddress();
        byte[] params = new byte[]{0x01, 0x01, 0x00, 0};
        BluetoothService.Instance().sendCustomCommand(adress, params);
    }
    /**
     * Set to 0 or 1 from the EnableRgb event in performed, depending on whether args[15] is zero.
     */
    int ctenable=0;

    /**
     * Builds the screen for the current deviceType, then wires every picker, slider and wheel so
     * that releasing a control sends one command.
     */
    @Override
    public void initView() {
        super.initView();
        DeviceBean mBaseStatus = (DeviceBean) this.mBaseStatus;
        int address = mBaseStatus.getMeshAddress();
        if (mBaseStatus.getType()==1&&(mBaseStatus.getChildType()==60||mBaseStatus.getChildType()==61||mBaseStatus.getChildType()==62||mBaseStatus.getChildType()==63)){
            llSensor.setVisibility(View.VISIBLE);
        }
        mToolbarTitle.setText(mBaseStatus.getName());
        initToolbarNav(mToolbar);
        mToolbarIv.setVisibility(View.VISIBLE);


        // Only colour-capable types get the two run tabs. Tab position 0 is preset runs and 1 is
        // custom runs, and tabSelectPosition follows that order.
        if (deviceType == DeviceType.RGB || deviceType == DeviceType.RGBW || deviceType == DeviceType.RGBCCT) {
            mTabRun.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTabRun.addTab(mTabRun.newTab().setText(R.string.default_run));
            mTabRun.addTab(mTabRun.newTab().setText(R.string.custom));

        }

        mWheelView.setCyclic(false);
        mWheelView.setAdapter(new ArrayWheelAdapter<>(mStyleList));
        mWheelView.setTextColorOut(getResources().getColor(R.color.white_50));
        mWheelView.setTextColorCenter(getResources().getColor(R.color.white));
        // The shadow view covers the controls while the device is off. Its empty click listener
        // absorbs taps, so nothing is sent to a switched-off light.
        if (mBaseStatus.getStatus() == ConnectionStatus.ON) {
            mIvSwitch.setSelected(true);
            mViewShadow.setVisibility(View.GONE);
        } else {
            mIvSwitch.setSelected(false);
            mViewShadow.setVisibility(View.VISIBLE);
        }

        // Each branch hides the controls the type cannot use and picks the first panel. For
        // example, ONOFF also hides the brightness row, while DIM keeps it. DIM and ONOFF leave
        // lastSeletedIv and lastShowControl unset.
        switch (deviceType) {
            case RGB:
                setGone(mIvCct, mLlWhite);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mBaseStatus.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case RGBCCT:
                setGone(mLlWhite);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mBaseStatus.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case RGBW:
                setGone(mIvCct);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mBaseStatus.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case DIM:
                setGone(mIvCct, mIvRun, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mIvConfig);
                break;
            case ONOFF:
                setGone(mIvCct, mIvRun, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mIvConfig, mLlBrightness);
                break;
            case CCT:
                setGone(mIvRun, mIvRgb, mIvRgbSeekbar, mLlWhite,mIvConfig);
                setVisibility(mCctPick);
                setSelected(mIvCct);
                mCctPick.initView(mBaseStatus.getCctColor());
                lastSeletedIv = mIvCct;
                lastShowControl = mCctPick;
                break;
            // Any other type, such as CCT_RGB-like variants, is treated as colour with the options
            // icon hidden.
            default:
                setGone(mIvConfig);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mBaseStatus.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
        }


        // Brightness is kept as a percentage. The label and slider both show the stored value, so
        // 40 displays as "40%".
        mTvBrValue.setText(mBaseStatus.getBrightness() + "%");
        mSbBr.setProgress(mBaseStatus.getBrightness());


        mTabRun.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PrintUtils.print("tab position =" + tab.getPosition());
                // Stored before anything else so the wheel listener and the run button know which
                // tab's command to build.
                tabSelectPosition = tab.getPosition();
                if (tab.getPosition() == 1) {
                    // The custom tab needs a local connection. When the isLocal preference is
                    // false, a dialog is shown and the selection is forced back to tab 0.
                    boolean flag = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
                    if (!flag) {
                        new OneSelectDialog(getString(R.string.tip),getString(R.string.remoteNotSupport)).show(getFragmentManager(),"");
                        mTabRun.getTabAt(0).select();
                        return;
                    }
                    // Each visit to the custom tab re-reads the device's colour groups. The
                    // swatches shown below may be refreshed once the replies arrive.
                    getRun();
                    // isColorShow is true once showColors has run for a group that has not since
                    // been deleted. Before that, the mode-name text stands in for the swatches.
                    if (!isColorShow) {
                        mTvModeName.setVisibility(View.VISIBLE);
                    } else {
                        mLlColors.setVisibility(View.VISIBLE);
                        mTvModeName.setVisibility(View.GONE);
                    }

                    if (mColorsMode != null)
                        showColors(mColorsMode);
                    mIvMode.setVisibility(View.VISIBLE);
                    // Replacing the adapter makes the wheel list custom run patterns.
                    // onItemSelected then sends startCustomRun instead of startStandardRun.
                    mWheelView.setAdapter(new ArrayWheelAdapter<>(mCustomRunModeList));

                } else {
                    mTvModeName.setVisibility(View.GONE);
                    mLlColors.setVisibility(View.GONE);
                    mIvMode.setVisibility(View.GONE);
                    mWheelView.setAdapter(new ArrayWheelAdapter<>(mStyleList));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // swallow clicks while the device is switched off
        mViewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Only the release callback sends anything. The in-drag callback just computes channels,
        // which keeps the mesh from being flooded while the user drags.
        mColorPick.setColorCallback(new ColorPickHSVCallback() {
            @Override
            public void onChangeColor(float[] hsv) {
                int color = Color.HSVToColor(hsv);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);

            }

            // Stores the chosen colour and mirrors its channels into the RGB sliders. Then it
            // sends all three channels at once. For example, pure red HSV {0,1,1} gives r=255,
            // g=0, b=0, and the params are {0x04, 0xFF, 0x00, 0x00}.
            @Override
            public void onStopChangeColor(float[] hsv,float[] sendHsv) {
                int color = Color.HSVToColor(hsv);
                mBaseStatus.setColor(color);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);

                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);

                mTvRValue.setText(r + "");
                mTvGValue.setText(g + "");
                mTvBValue.setText(b + "");

                byte[] params = new byte[]{0x04, (byte) r, (byte) g, (byte) b};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), params);

            }
        });

        // Dragging only updates the model's CCT colour and temperature. The temperature progress
        // is sent as a single byte after the command byte 0x05, and only on release.
        mCctPick.setCctCallback(new CctPickHSVCallback() {
            @Override
            public void onChangeColor(int color,int cctProgress) {
                System.out.println("cctvalue= "+cctProgress);
                mBaseStatus.setCctColor(color);
                mBaseStatus.setTemperature(cctProgress);
            }

            @Override
            public void onStopChangeColor(int rgb, int cctProgress) {
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x05, (byte) cctProgress});
            }
        });


        mSbR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRValue.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Rebuilds the full colour from all three sliders so the model and the colour wheel
            // stay in step. Only the red channel is sent, tagged with command byte 0x01.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int rgbColor = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(rgbColor);
                mColorPick.initView(rgbColor);
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                float saturation = hsv[1];
                int r = seekBar.getProgress();
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x01, (byte) r});
            }
        });

        mSbG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvGValue.setText(progress + "");

                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());

                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                float saturation = hsv[1];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Same flow as the red slider, but sends green with command byte 0x02.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int rgbColor = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(rgbColor);
                mColorPick.initView(rgbColor);
                int g = seekBar.getProgress();
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x02, (byte) g});
            }
        });

        mSbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBValue.setText(progress + "");
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                float saturation = hsv[1];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Same flow as the red slider, but sends blue with command byte 0x03.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int rgbColor = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(rgbColor);
                mColorPick.initView(rgbColor);

                int b = seekBar.getProgress();
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x03, (byte) b});
            }
        });

        // One slider serves two purposes. While the run icon is selected it sets effect speed;
        // otherwise it sets the white level. The label is swapped to match in onViewClicked.
        mSbWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mIvRun.isSelected()) {
                    mBaseStatus.setSpeed(progress);
                    mTvWhiteValue.setText(progress + "%");
                    int i = Math.round(15 - (15 * seekBar.getProgress() / 100f));

                } else {
                    mBaseStatus.setWhite(progress);
                    mTvWhiteValue.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Speed is inverted into a 0–15 step. Progress 100 gives 0, progress 0 gives 15, and
            // progress 50 gives 15 - 7.5 = 7.5, which rounds to 8.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (mIvRun.isSelected()) {
                    mBaseStatus.setSpeed(progress);
                    mTvWhiteValue.setText(progress + "%");
                    int i = Math.round(15 - (15 * seekBar.getProgress() / 100f));
                    sendSpeed(i);
                } else {
                    // White percent is scaled to 0–255 before sending. For example, 50 gives
                    // 127.5, which rounds to 128. 100 gives 255, which the byte cast sends as
                    // 0xFF.
                    int i = Math.round(progress * 255 / 100f);
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x05, (byte) i});
                }


            }
        });


        // The model tracks every drag step, but only the release sends opcode 0xd2 with the raw
        // 0–100 progress as one byte.
        mSbBr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBaseStatus.setBrightness(progress);
                mTvBrValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xd2, mBaseStatus.getMeshAddress(), new byte[]{(byte) progress});

            }
        });
        // The theme preference overrides the wheel colours set above. "Dark" uses white text; any
        // other value uses black text.
        String theme_name = PreferenceUtils.getString(mActivity, "theme_name", "Light");
        if (theme_name.equals("Dark")) {
            mWheelView.setTextColorCenter(0xffffffff);
            mWheelView.setTextColorOut(0xffffffff);
        } else {
            mWheelView.setTextColorCenter(0xff000000);
            mWheelView.setTextColorOut(0xff000000);
        }
        // Wheel indexes are zero-based, while the device numbering starts at 1, so index 0 is sent
        // as 1. On the custom tab a colour group must be known first; otherwise a toast is shown
        // and nothing is sent.
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (tabSelectPosition == 0)
                    startStandardRun(index + 1);
                else {
                    if(mColorsMode!=null){
                        startCustomRun(mColorsMode.getColorMeshAddress(), index + 1);
                        setSelected(mIvRunControl);
                        mBaseStatus.setRun(true);
                    }else {
                        ToastUtils.showToast(mActivity,getString(R.string.customTip));
                    }

                }

            }
        });

    }

    /**
     * Current run tab: 0 for preset, 1 for custom. It is read by the wheel listener and the
     * run-control button.
     */
    private int tabSelectPosition = 0;

    /**
     * An "updateList" message refreshes the brightness and switch views from the model. Other
     * messages are ignored.
     */
    @Subscribe
    public void event(DeviceMessageEvent event) {
        switch (event.getEventMessage()) {
            case "updateList":
                System.out.println("devicecontrol  j接收事件 list");
                update();
                break;

            case "":
                break;
            default:
                break;
        }
    }

    /**
     * Both DeviceTypeEvent and DeviceEvents close this screen by popping the back stack.
     */
    @Subscribe
    public void deviceType(DeviceTypeEvent typeEvent) {
        getFragmentManager().popBackStack();
    }

    /**
     * If the colour group on screen is deleted elsewhere, the swatches are marked stale. On the
     * custom tab the mode-name text replaces them. mColorsMode itself is kept.
     */
    @Subscribe
    public void deleteColorMode(DeleteColorModeEvent typeEvent) {
        if (mColorsMode != null && isColorShow) {
            if (typeEvent.getColorMesh() == mColorsMode.getColorMeshAddress()) {
                isColorShow = false;
                if (tabSelectPosition == 1) {
                    mTvModeName.setVisibility(View.VISIBLE);
                    mLlColors.setVisibility(View.GONE);
                }
            }

        }
    }

    @Subscribe
    public void deviceType(DeviceEvents events) {
        getFragmentManager().popBackStack();
    }

    /**
     * Picks up a rename made on another screen, but only for the same mesh address.
     */
    @Subscribe
    public void deviceUpdate(AppDeviceUpdateEvent events) {
        if (mBaseStatus.getMeshAddress() == events.getMesh()) {
            mBaseStatus.setName(events.getName());
            mToolbarTitle.setText(events.getName());
        }
    }


    /**
     * Returns early when the Devices registry no longer holds this mesh address. Otherwise it
     * redraws brightness and the on/off state from mBaseStatus.
     */
    private void update() {
        BaseStatus byMeshAddress2 = Devices.getInstance().getByMeshAddress2(mBaseStatus.getMeshAddress());
        if (byMeshAddress2 == null) return;
        mTvBrValue.setText(mBaseStatus.getBrightness() + "%");
        mSbBr.setProgress(mBaseStatus.getBrightness());
        if (mBaseStatus.getStatus() == ConnectionStatus.ON) {

            mIvSwitch.setSelected(true);
            mViewShadow.setVisibility(View.GONE);
        } else {
            mIvSwitch.setSelected(false);
            mViewShadow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Single click entry point for all icons bound by ButterKnife, dispatched on view id.
     */
    @OnClick({R.id.iv_cct, R.id.iv_rgb, R.id.iv_rgbSeekbar, R.id.iv_config, R.id.iv_run,R.id.autoMode,
            R.id.toolbar_iv, R.id.iv_switch, R.id.iv_runControl, R.id.iv_mode})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Toggles the icon first, then sends 0x00 when it becomes selected and 0x01 when
            // cleared. This matches UPDATE_Workingmode, which selects the icon for mode 0. After
            // one second, UPDATE_autoMode re-queries the device to confirm.
            case R.id.autoMode: {
                autoMode.setSelected(!autoMode.isSelected());
                int i =autoMode.isSelected()?0x00:0x01;
                int adress =mBaseStatus.getMeshAddress();
                System.out.println("autoMode meshAddress="+adress);
                byte[] params=new byte[]{0x09, 0x01, 0x30, (byte) i, 0};
                BluetoothService.Instance().sendCustomCommand(adress,params);
                showProgress();
                mHandler.sendEmptyMessageDelayed(UPDATE_autoMode,1000);
                break;
            }
            // Each panel switch follows the same pattern: ignore a click on the already-selected
            // icon, unselect and hide the previous icon and panel, then select and show the new
            // ones.
            case R.id.iv_cct:
                if (mIvCct.isSelected()) {
                    return;
                }
                setUnselected(lastSeletedIv);
                setGone(lastShowControl,mIvRunControl,mIvRgbSeekbar);
                setSelected(mIvCct);
                setVisibility(mCctPick, mIvColorBg);
                lastSeletedIv = mIvCct;
                lastShowControl = mCctPick;
                mLlWhite.setVisibility(View.GONE);
                mCctPick.initView(mBaseStatus.getCctColor());
                break;
            case R.id.iv_rgb:
                if (mIvRgb.isSelected()) {
                    return;
                }
                setUnselected(lastSeletedIv);
                setGone(lastShowControl,mIvRunControl);
                setSelected(mIvRgb);
                setVisibility(mColorPick, mIvColorBg,mIvRgbSeekbar);
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                // The white slider appears only for RGBW. Here it is relabelled as white and
                // loaded with the stored white level, undoing the speed label left by the run
                // panel.
                if (deviceType == DeviceType.RGBW) {
                    mLlWhite.setVisibility(View.VISIBLE);
                    mTvWhite.setText(R.string.white);
                    mTvWhiteValue.setText(mBaseStatus.getWhite() + "%");
                    mSbWhite.setProgress(mBaseStatus.getWhite());
                } else {
                    mLlWhite.setVisibility(View.GONE);
                }
                mColorPick.initView(mBaseStatus.getColor());

                mTvWhiteValue.setText(mBaseStatus.getWhite() + "%");
                mSbWhite.setProgress(mBaseStatus.getWhite());
                break;
            // Loads the three sliders and labels from the stored colour. For example, 0xFF3366CC
            // gives R 51, G 102 and B 204.
            case R.id.iv_rgbSeekbar:
                if (mIvRgbSeekbar.isSelected()) {
                    return;
                }
                PrintUtils.print("dian bu liao ");
                setUnselected(lastSeletedIv);
                setGone(lastShowControl);
                setGone(mIvColorBg);
                setSelected(mIvRgbSeekbar);
                setVisibility(mLlSeekBars);
                lastSeletedIv = mIvRgbSeekbar;
                lastShowControl = mLlSeekBars;
                int color = mBaseStatus.getColor();

                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText(r + "");
                mTvGValue.setText(g + "");
                mTvBValue.setText(b + "");
                break;
            // Turns the white slider into the speed control and shows the stored speed. It also
            // resets to the preset tab, which hides the custom-group views through the tab
            // listener.
            case R.id.iv_run:
                if (mIvRun.isSelected()) {
                    return;
                }
                setUnselected(lastSeletedIv);
                setGone(lastShowControl, mIvColorBg,mIvRgbSeekbar);
                setSelected(mIvRun);
                setVisibility(mLlRun,mIvRunControl);
                lastSeletedIv = mIvRun;
                lastShowControl = mLlRun;
                mLlWhite.setVisibility(View.VISIBLE);
                mTvWhite.setText(R.string.speed);
                mTvWhiteValue.setText(mBaseStatus.getSpeed() + "%");
                mSbWhite.setProgress(mBaseStatus.getSpeed());
                mTvModeName.setVisibility(View.GONE);
                mLlColors.setVisibility(View.GONE);
                mIvMode.setVisibility(View.GONE);
                mTabRun.getTabAt(0).select();
                break;
            // Opens the rename screen. Its result comes back through onFragmentResult under
            // EDITNAME.
            case R.id.toolbar_iv: {
                BaseStatus mBaseStatus = this.mBaseStatus;
                DeviceBean bean = (DeviceBean) mBaseStatus;
                startForResult(DeviceEditFragmentNew.newInstance(bean, mBaseStatus.getName(),bean.getMacAddress()), EDITNAME);
                break;
            }
            case R.id.iv_config:
                start(OptionFragment.newInstance((DeviceBean) this.mBaseStatus));
                break;

            // The view and model are switched before any reply arrives. The first param byte is 1
            // to turn on and 0 to turn off, both sent with opcode 0xd0.
            case R.id.iv_switch:

                int adress = mBaseStatus.getMeshAddress();
                PrintUtils.print("dst = " + adress);
                if (!mIvSwitch.isSelected()) {
                    setSelected(mIvSwitch);
                    setGone(mViewShadow);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, adress, new byte[]{0x01, 0x00, 0});
                    mBaseStatus.setStatus(ConnectionStatus.ON);
                } else {
                    setUnselected(mIvSwitch);
                    setVisibility(mViewShadow);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, adress, new byte[]{0x00, 0x00, 0});
                    mBaseStatus.setStatus(ConnectionStatus.OFF);
                }
                // For a room, a progress dialog is shown, and the room_onoff message closes it
                // after one second.
                if (isRoom) {
                    PrintUtils.print("is  Room ");
                    mHandler.sendEmptyMessageDelayed(room_onoff,1000);
                    showProgress();
                }

                break;
            // Acts as a start/stop toggle. Stopping sends stopRun. Starting builds a preset or
            // custom command from the current wheel item, following the same rules as the wheel
            // listener.
            case R.id.iv_runControl:
                if (mIvRunControl.isSelected()) {
                    setUnselected(mIvRunControl);
                    mBaseStatus.setRun(false);
                    stopRun();
                } else {
                    if (tabSelectPosition == 0) {
                        startStandardRun(mWheelView.getCurrentItem() + 1);
                        setSelected(mIvRunControl);
                        mBaseStatus.setRun(true);
                    } else {
                        if (mColorsMode != null) {
                            startCustomRun(mColorsMode.getColorMeshAddress(), mWheelView.getCurrentItem() + 1);
                            setSelected(mIvRunControl);
                            mBaseStatus.setRun(true);
                        } else {
                            ToastUtils.showToast(mActivity, getString(R.string.customTip));
                        }

                    }

                }
                break;
            // Opens the colour-group editor with the current group, which may be null. The chosen
            // group comes back under MODE.
            case R.id.iv_mode:
                startForResult(DeviceColorModeFragment.newInstance(mColorsMode, mBaseStatus.getMeshAddress()), MODE);
                break;
        }
    }

    /**
     * Starts preset effect number index, 1-based. Byte 3 is set to 1 here, 2 for custom runs and 0
     * to stop.
     */
    private void startStandardRun(int index) {
        int adress = mBaseStatus.getMeshAddress();
        byte[] params = {0x01, 5, 1, (byte) index};
        BluetoothService.Instance().sendCustomCommand(adress, params);
    }

    /**
     * Starts custom pattern run using the colour group at slot color. For example, group 3 with
     * wheel item 0 sends {0x01, 5, 2, 3, 1}.
     */
    private void startCustomRun(int color, int run) {
        int adress = mBaseStatus.getMeshAddress();
        byte[] params = {0x01, 5, 2, (byte) color, (byte) run};
        BluetoothService.Instance().sendCustomCommand(adress, params);
    }

    private void stopRun() {
        int adress = mBaseStatus.getMeshAddress();
        byte[] params = {0x01, 5, 0};
        BluetoothService.Instance().sendCustomCommand(adress, params);
    }

    /**
     * Sends the 0–15 speed step computed by the white slider's release handler.
     */
    private void sendSpeed(int i) {
        int adress = mBaseStatus.getMeshAddress();
        byte[] params = {0x01, 3, (byte) i};
        BluetoothService.Instance().sendCustomCommand(adress, params);
    }


    /**
     * Varargs helpers that apply one selected state or visibility to every given view, in order.
     */
    private void setSelected(View... view) {
        for (View view1 : view) {
            view1.setSelected(true);
        }
    }

    private void setUnselected(View... view) {
        for (View view1 : view) {
            view1.setSelected(false);
        }
    }

    private void setVisibility(View... view) {
        for (View view1 : view) {
            view1.setVisibility(View.VISIBLE);
        }
    }

    private void setGone(View... view) {
        for (View view1 : view) {
            view1.setVisibility(View.GONE);
        }
    }


    /**
     * Handles results from the rename and colour-group screens, keyed by the request codes above.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDITNAME:
                // Result code 100 ends handling with no change. Only RESULT_OK with a non-empty
                // name renames.
                if (resultCode == 100) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    String title = data.getString("name");
                    if (!TextUtils.isEmpty(title)) {
                        mBaseStatus.setName(title);
                        mToolbarTitle.setText(title);
                        // persist the new name locally
                        if (mBaseStatus instanceof DeviceBean) {
                            // The renamed bean is written to the local database only when the
                            // isLocal preference is true, which is also the default.
                            boolean isLocal = PreferenceUtils.getBoolean(mMainActivity, "isLocal",true);
                            if (isLocal)
                            mMyApplication.getDaoSession().getDeviceBeanDao().update((DeviceBean) mBaseStatus);
                        }
                    }
                }
                break;

            case MODE:
                if (resultCode == RESULT_OK) {
                    // The editor returns the chosen group under "colorMode". It replaces
                    // mColorsMode and is drawn at once.
                    mColorsMode = (ColorModeBean) data.getSerializable("colorMode");
                    showColors(mColorsMode);
                }
                break;
        }
    }

    /**
     * Tells the custom tab whether to show swatches or the mode-name text. showColors sets it and
     * deleteColorMode clears it.
     */
    boolean isColorShow = false;

    /**
     * Draws up to five swatches from the group. A slot holding opaque black 0xff000000 is treated
     * as empty, and both the swatch and its border are hidden. colorsMode must not be null.
     */
    private void showColors(ColorModeBean colorsMode) {
        System.out.println("");
        mTvModeName.setVisibility(View.GONE);
        mLlColors.setVisibility(View.VISIBLE);
        mIvColor1Border.setSelected(true);
        mIvColor2Border.setSelected(true);
        mIvColor3Border.setSelected(true);
        mIvColor4Border.setSelected(true);
        mIvColor5Border.setSelected(true);
        if (colorsMode.getColor1() == 0xff000000) {
            mIvColor1.setVisibility(View.GONE);
            mIvColor1Border.setVisibility(View.GONE);
        } else {
            mIvColor1.setVisibility(View.VISIBLE);
            mIvColor1Border.setVisibility(View.VISIBLE);
            mIvColor1.setImageDrawable(new ColorDrawable(colorsMode.getColor1()));
        }
        if (colorsMode.getColor2() == 0xff000000) {
            mIvColor2.setVisibility(View.GONE);
            mIvColor2Border.setVisibility(View.GONE);
        } else {
            mIvColor2.setVisibility(View.VISIBLE);
            mIvColor2Border.setVisibility(View.VISIBLE);

            mIvColor2.setImageDrawable(new ColorDrawable(colorsMode.getColor2()));
        }

        if (colorsMode.getColor3() == 0xff000000) {
            mIvColor3.setVisibility(View.GONE);
            mIvColor3Border.setVisibility(View.GONE);
        } else {
            mIvColor3.setVisibility(View.VISIBLE);
            mIvColor3Border.setVisibility(View.VISIBLE);

            mIvColor3.setImageDrawable(new ColorDrawable(colorsMode.getColor3()));
        }

        if (colorsMode.getColor4() == 0xff000000) {
            mIvColor4.setVisibility(View.GONE);
            mIvColor4Border.setVisibility(View.GONE);
        } else {
            mIvColor4.setVisibility(View.VISIBLE);
            mIvColor4Border.setVisibility(View.VISIBLE);

            mIvColor4.setImageDrawable(new ColorDrawable(colorsMode.getColor4()));
        }
        if (colorsMode.getColor5() == 0xff000000) {
            mIvColor5.setVisibility(View.GONE);
            mIvColor5Border.setVisibility(View.GONE);
        } else {
            mIvColor5.setVisibility(View.VISIBLE);
            mIvColor5Border.setVisibility(View.VISIBLE);

            mIvColor5.setImageDrawable(new ColorDrawable(colorsMode.getColor5()));
        }

        // Set last, so the flag is only true once every swatch has been drawn.
        isColorShow = true;

    }

    /**
     * Wheel entries for the custom-run tab, loaded in initData from the runmode string array.
     */
    private List<String> mCustomRunModeList;

    /**
     * The custom colour group in use. It comes from a CUSTOM_RUN reply, the database, or the
     * colour-group editor, and is null until one of these supplies it.
     */
    ColorModeBean mColorsMode;

    /**
     * Returns the edited model to the caller under "baseStatus", so the list it came from can show
     * the new state.
     */
    @Override
    public boolean onBackPressedSupport() {
        Bundle arg = new Bundle();
        arg.putSerializable("baseStatus", mBaseStatus);
        setFragmentResult(RESULT_OK, arg);
        return super.onBackPressedSupport();
    }

    /**
     * Detaches the telink listeners and EventBus when the view goes away, so callbacks stop
     * touching views that are no longer there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_SENSOR_STATUS",this);
        mMyApplication.removeEventListener(this);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for every telink event this fragment listens to. Each branch rebuilds the 16-bit source
     * address from args[3] (low) and args[4] (high), and ignores packets from other devices.
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN") {
            byte[] args = ((RunEvent) event).getArgs();
            int hight = args[4] & 0xff;
            int lower = args[3] & 0xff;

            // For example, args[3]=0x05 and args[4]=0x01 give 0x0105, which is 261.
            int src = (hight << 8 | lower) & 0xffff;
            System.out.println(mBaseStatus.getMeshAddress() + "run当前light的address = = " + src);
            System.out.println((args[3] | args[4] << 8) + "run当前light的address = = " + com.telink.util.Arrays.bytesToHexString(args, ","));

            if (src == mBaseStatus.getMeshAddress()) {
                int runsLower = args[16] & 0xff;
                int runsHight = args[15] & 0xff;
                // Bitmask of configured colour groups: args[15] is the high byte and args[16] the
                // low byte. Bit i stands for group i+1.
                int runs = (runsHight << 8 | runsLower) & 0xffff;

                System.out.println("run当前light的runs = = " + runs);

                // Only the lowest set bit is used. For example, runs 0x000C has bits 2 and 3 set,
                // so group 3 is picked and the loop stops.
                for (int i = 0; i < 16; i++) {
                    if ((runs >> i & 1) == 1) {
                        int colorAddress = i + 1;
                        // A saved group is reused when the database has one for this slot, network
                        // and device. Otherwise a new, nameless-colour group is created for the
                        // slot.
                        ColorModeBean queryUnique = mColorModeDao.queryUnique(colorAddress, mMyApplication.getNetwork().getName(), mBaseStatus.getMeshAddress());
                        if (queryUnique != null) {
                            System.out.println("color查到 = " + colorAddress);
                            mColorsMode = queryUnique;
                        } else {
                            System.out.println("" + colorAddress);
                            mColorsMode = new ColorModeBean();
                            mColorsMode.setColorMeshAddress(colorAddress);
                            mColorsMode.setName(getString(R.string.mycolors) + " " + String.format("" + "", colorAddress));
                            mColorsMode.setMeshAddress(src);
                        }

                        // After one second, msg_getModes calls getColors to fetch the colours of
                        // the chosen group.
                        mHandler.sendEmptyMessageDelayed(msg_getModes,1000);
                        break;

                    }
                }
            }

        } else if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR") {
            byte[] args = ((RunEvent) event).getArgs();
            int hight = args[4] & 0xff;
            int lower = args[3] & 0xff;
            int src = (hight << 8 | lower) & 0xffff;
            System.out.println(" ====?  " + args[14] + "+ color当前light的address = = " + src);
            if (src == mBaseStatus.getMeshAddress()) {
                if (mColorsMode != null) {
                    // Replies where the count in args[15] or the index in args[16] is zero or
                    // negative are dropped.
                    if (args[15] <= 0 || args[16] <= 0) {
                        return;
                    }
                    System.out.println("");
                    // Colour index 1–5 maps to slots color1–color5. For example, args[16]=2 writes
                    // color2. Indexes above 5 change no slot, but a redraw is still posted.
                    int mode = args[16] - 1;
                    int red = args[17] & 0xff;
                    int green = args[18] & 0xff;
                    int blue = args[19] & 0xff;
                    int rgb = Color.rgb(red, green, blue);
                    switch (mode) {
                        case 0:
                            mColorsMode.setColor1(rgb);
                            break;
                        case 1:
                            mColorsMode.setColor2(rgb);
                            break;
                        case 2:
                            mColorsMode.setColor3(rgb);
                            break;
                        case 3:
                            mColorsMode.setColor4(rgb);
                            break;
                        case 4:
                            mColorsMode.setColor5(rgb);
                            break;
                    }
                    // A redraw is posted for each colour reply, so the swatches fill in as the
                    // replies arrive.
                    mHandler.sendEmptyMessage(msg_getModesColor);

                } else {
                    System.out.println("");
                    return;
                }
            } else {
                System.out.println("不是一个灯？？？");
            }
        } else if ("com.telink.bluetooth.light.EVENT_EnableRgb".equals(event.getType())) {

            byte[] args = ((EnableRgbEvent) event).getArgs();
            int address = (args[4] & 0xff) << 8 | args[3] & 0xff;
            if (address == mBaseStatus.getMeshAddress()) {

                // ctenable becomes 0 when args[15] is zero and 1 otherwise.
                if (args[15] == 0)
                    ctenable = 0;
                else ctenable = 1;
            }


        } else if ("com.telink.bluetooth.light.EVENT_SENSOR_STATUS".equals(event.getType())){
            byte[] args = ((SensorAttrEvent)event).getArgs();
            int address=(args[4] & 0xff) << 8 | args[3] & 0xff;
            System.out.println(address+"EVENT_SENSOR_STATUS？？？="+mBaseStatus.getMeshAddress());
            if (address==mBaseStatus.getMeshAddress()){
                // The sensor type in args[12] picks the layout. Type 3 carries only the motion
                // flag in args[13]. Type 4 carries lux little-endian in args[13..14] and motion in
                // args[15].
                int sensorType=args[12] & 0xff;
                if (sensorType==0x03){
                    motionStatus=(args[13] & 0xff)==1;
                    mHandler.sendEmptyMessage(msg_sensor_status);
                    System.out.println("motionStatus "+motionStatus);
                }else if (sensorType==0x04){
                    int lux_L = args[13] & 0xff;
                    int lux_H = args[14] & 0xff;
                    motionStatus = (args[15]&0xff)==1;
                    // For example, lux_L 0x2C and lux_H 0x01 give 0x012C, which is 300 lux.
                    luxValue = lux_H << 8 | lux_L;
                    mHandler.sendEmptyMessage(msg_sensor_lux);
                    System.out.println("luxValue "+luxValue);
                    System.out.println("motionStatus "+motionStatus);
                }
            }

        }else if ("com.telink.bluetooth.light.EVENT_SENSOR_ATTR".equals(event.getType())){
            System.out.println("EVENT_SENSOR_ATTR" );
            byte[] args = ((SensorAttrEvent)event).getArgs();
            // Packets shorter than 20 bytes are ignored before any index is read.
            if (args ==null||args.length<20) return;
            int address=( (args[3] & 0xff| (args[4] & 0xff)<< 8)&0xff);
            if (address!=mBaseStatus.getMeshAddress()) return ;
            // Only replies carrying 0x09 at index 11 and 0x30 at index 13 are used, the same bytes
            // as the query sent in initData. Index 14 holds the working mode.
            if ((args[11] & 0xff)!=0x09)return ;
            if ((args[13] & 0xff)!=0x30) return;
            int tempsMode = args[14] & 0xff;
            Message msg = new Message();
            msg.what=UPDATE_Workingmode;
            msg.arg1=tempsMode;
            mHandler.sendMessage(msg);

        }

    }

    /**
     * The same working-mode reply as EVENT_SENSOR_ATTR, but delivered as JSON with a hex params
     * string. Here params index 1, 3 and 4 play the roles of packet index 11, 13 and 14.
     */
    @Subscribe
    public void getAppAensorAttr(AppSensorAttrEvent appSensorAttrEvent){
        JSONObject object = appSensorAttrEvent.getJsonObject();
        try {
            int opcode=object.getInt("opcode");
            int dstAddress=object.getInt("address");
            String parms =object.getString("params");
            byte[] arg = com.telink.util.Arrays.hexToBytes(parms);
            if ( dstAddress!=mBaseStatus.getMeshAddress()) return ;
            if ((arg[1] & 0xff)!=0x09)return ;
            if ((arg[3] & 0xff)!=0x30) return;
            int tempsMode = arg[4]& 0xff;
            Message msg = new Message();
            msg.what=UPDATE_Workingmode;
            msg.arg1=tempsMode;
            mHandler.sendMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Reply handlers post here instead of changing views directly, and delayed
     * follow-up steps are scheduled here too.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_getModes:
                    getColors();
                    return;
                case msg_getModesColor:
                    if (mColorsMode != null)
                        showColors(mColorsMode);
                    return;
                case room_onoff:
                    dismissProgress();
                    return;
                case msg_sensor_status:
                    tvStatusValue.setText(motionStatus? R.string.detection: R.string.no_detection);
                    return;
                case msg_sensor_lux:
                    tvLuxValue.setText(luxValue+"");
                    tvStatusValue.setText(motionStatus? R.string.detection: R.string.no_detection);
                    return;
                case UPDATE_Workingmode:
                    int tempMode = msg.arg1;
                    rlAutoMode.setVisibility(View.VISIBLE);
                    // Working mode 0 shows auto mode as on, and any other value shows it as off,
                    // matching the value sent from the autoMode click.
                    autoMode.setSelected(tempMode==0?true:false);
                    return;
                // A second after the toggle, the progress dialog is closed and the mode is queried
                // again. The reply then resets the icon to the device's actual state.
                case UPDATE_autoMode:
                    dismissProgress();
                    BluetoothService.Instance().sendCustomCommand(mBaseStatus.getMeshAddress(), new byte[]{0x09, 0x00, 0x30});
                    return;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed messages, such as the one-second getColors or re-query, so none
        // run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取以前配置好的颜色组
     * getmodes 中调用
     */
    private void getColors() {

        // Registers for colour replies only now, then asks for the colours of the group in
        // mColorsMode. mColorsMode must be set, which performed does before scheduling this call.
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        int adress = mBaseStatus.getMeshAddress();
        byte[] params = new byte[]{0x01, 0x01, 0x00, (byte) mColorsMode.getColorMeshAddress()};
        BluetoothService.Instance().sendCustomCommand(adress, params);

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_control;
    }
}
