/*
 * Controls one room of lights over a Bluetooth mesh: power, brightness, colour from a wheel or
 * from R/G/B sliders, colour temperature, white level, and run modes that use either built-in or
 * custom colour modes. onCreate reads the RoomBean from the arguments and registers with EventBus.
 * initData loads the wheel lists and asks the room for its run state. initView wires the controls;
 * each one updates mBaseStatus locally and sends a command when the user lets go. Replies reach
 * performed(), which fills mColorsMode and posts to mHandler: a run reply leads to getColors, and
 * each colour reply redraws the swatches. EventBus subscribers keep the name and on/off state in
 * step with other screens, and going back hands the changed RoomBean to the caller.
 */
package com.lorralix.easythings.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.MqttBeans.UpdateRoom;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.events.AppDeviceUpdateEvent;
import com.lorralix.easythings.events.AppRoomsEvent;
import com.lorralix.easythings.events.DeleteColorModeEvent;
import com.lorralix.easythings.events.DeviceEvents;
import com.lorralix.easythings.events.DeviceMessageEvent;
import com.lorralix.easythings.events.DeviceTypeEvent;
import com.lorralix.easythings.events.GatewayToAppRoomsEvent;
import com.lorralix.easythings.fragment.syncdevice.RoomSetFragment;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.ToastUtils;
import com.lorralix.easythings.view.CctPickHSVCallback;
import com.lorralix.easythings.view.CctPickerView2;
import com.lorralix.easythings.view.ColorPickHSVCallback;
import com.lorralix.easythings.view.ColorPickerView2;
import com.lorralix.easythings.view.ProgressbarDialog;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.RunEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.util.DeviceType;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements EventListener<String> so the application's dispatcher can deliver the CUSTOM_RUN and
 * CUSTOM_RUN_COLOR replies to performed(); the fragment registers for those in initData and
 * getColors and removes them in onDestroyView.
 */
public class RoomControlFragment  extends BaseBackFragment implements EventListener<String> {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.view_shadow)
    View mViewShadow;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    /**
     * Shown after each power toggle and dismissed one second later through the room_onoff handler
     * message.
     */
    private ProgressbarDialog progressbarDialog;@BindView(R.id.tv_br_value)
    TextView mTvBrValue;
    @BindView(R.id.sb_br)
    SeekBar mSbBr;
    @BindView(R.id.iv_cct)
    ImageView mIvCct;
    @BindView(R.id.iv_rgb)
    ImageView mIvRgb;
    @BindView(R.id.iv_rgbSeekbar)
    ImageView mIvRgbSeekbar;
    @BindView(R.id.iv_run)
    ImageView mIvRun;
    @BindView(R.id.iv_runControl)
    ImageView mIvRunControl;
    @BindView(R.id.iv_config)
    ImageView mIvConfig;
    @BindView(R.id.cctPick)
    CctPickerView2 mCctPick;
    @BindView(R.id.colorPick)
    ColorPickerView2 mColorPick;
    @BindView(R.id.tab_run)
    TabLayout mTabRun;
    @BindView(R.id.wheel)
    WheelView mWheelView;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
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
    @BindView(R.id.iv_colorBg)
    ImageView mIvColorBg;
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
    @BindView(R.id.ll_colors)
    LinearLayout mLlColors;
    @BindView(R.id.ll_bars)
    LinearLayout mLlBars;
    @BindView(R.id.ll_run)
    LinearLayout mLlRun;
    @BindView(R.id.ll_r)
    LinearLayout mLlR;
    @BindView(R.id.sb_r)
    SeekBar mSbR;
    @BindView(R.id.sb_g)
    SeekBar mSbG;
    @BindView(R.id.sb_b)
    SeekBar mSbB;
    @BindView(R.id.tv_r_value)
    TextView mTvRValue;
    @BindView(R.id.tv_g_value)
    TextView mTvGValue;
    @BindView(R.id.tv_b_value)
    TextView mTvBValue;
    @BindView(R.id.ll_g)
    LinearLayout mLlG;
    @BindView(R.id.ll_b)
    LinearLayout mLlB;
    @BindView(R.id.tv_modeName)
    TextView mTvModeName;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.sb_white)
    SeekBar mSbWhite;
    @BindView(R.id.tv_white_value)
    TextView mTvWhiteValue;
    @BindView(R.id.ll_white)
    LinearLayout mLlWhite;
    @BindView(R.id.ll_seekBars)
    LinearLayout mLlSeekBars;


    private static String ARG_MSG = "device";
    private static String ARG_ROOM = "is room";
    /**
     * The room being controlled; every control writes its new value here, and onBackPressedSupport
     * returns this same object to the caller.
     */
    RoomBean mBaseStatus;
    /**
     * The tool icon and panel currently active; each panel switch deselects or hides just these
     * two and then replaces them, so they must always point at what is on screen.
     */
    ImageView lastSeletedIv;
    View lastShowControl;
    private ColorModeDao mColorModeDao;
    /**
     * Custom colour mode tied to this room. It stays null until a CUSTOM_RUN reply or the mode
     * picker supplies one, and custom runs refuse to start without it.
     */
    ColorModeBean mColorsMode;
    private DeviceType deviceType = DeviceType.RGBCCT;
    private List<String> mStyleList;
    private List<String> mCustomRunModeList;
    /**
     * True once showColors has drawn the swatches; the custom tab then shows the swatch row
     * instead of the mode name.
     */
    boolean isColorShow = false;
    /**
     * 0 for the default run tab, 1 for the custom tab; chooses between startStandardRun and
     * startCustomRun.
     */
    int tabSelectPosition = 0;
    /**
     * Replies from performed() are posted here so that getColors and the swatch drawing run on the
     * thread that owns this Handler, not inside the listener callback.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_getModes) {
                getColors();
            } else if (msg.what == msg_getModesColor) {
                if (null != mColorsMode) {
                    showColors(mColorsMode);
                }
            } else if (msg.what == room_onoff) {
                progressbarDialog.dismiss();
            }
        }
    };
    /**
     * Request codes for startForResult, matched in onFragmentResult.
     */
    private static final int EDITNAME = 0;
    private static final int MODE = 1;
    /**
     * Message codes for mHandler: 0 asks for the mode colours, 1 redraws them, 2 hides the
     * progress dialog.
     */
    private int msg_getModes = 0;
    private int msg_getModesColor = 1;
    private int room_onoff = 2;

    /**
     * Single opcode for the direct colour commands; the first payload byte picks the channel: 0x01
     * red, 0x02 green, 0x03 blue, 0x04 full RGB, and 0x05 for both temperature and white level.
     */
    private static final byte opcode_rgb = (byte) 0xE2;

    boolean isRoom;

    /**
     * Listens for colour replies first and then queries the slot named by mColorsMode. This is the
     * same query as getRun except the last byte, which is the slot address instead of 0.
     * mColorsMode must be non-null here; the handler only calls this after performed() has set it.
     */
    private void getColors() {
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        int mesh = mBaseStatus.getMeshAddress();
        byte[] cmd = new byte[]{0x01, 0x01, 0x00, (byte) mColorsMode.getColorMeshAddress()};
        BluetoothService.Instance().sendCustomCommand(mesh, cmd);
    }

    /**
     * Stores only the RoomBean; ARG_ROOM is not put, so onCreate reads the boolean default.
     */
    public static RoomControlFragment newInstance(RoomBean deviceBean) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, deviceBean);
        RoomControlFragment fragment = new RoomControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The RoomBean from newInstance becomes the working state for the whole fragment.
       mBaseStatus=(RoomBean) getArguments().getSerializable(ARG_MSG);
       isRoom = getArguments().getBoolean(ARG_ROOM);
        // Paired with the unregister in onDestroyView; every @Subscribe method below depends on
        // this.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is built here because mActivity is needed, and the power switch shows it.
        this.progressbarDialog = new ProgressbarDialog(mActivity);

        mColorModeDao = new ColorModeDao(mActivity);

            PrintUtils.print("is  Room ");
            // mStyleList must be loaded before initView builds the first wheel adapter from it.
            mStyleList = Arrays.asList(getResources().getStringArray(R.array.defaultrun));
            mCustomRunModeList = Arrays.asList(getResources().getStringArray(R.array.runmode));
        // deviceType starts as RGBCCT and is not reassigned in this class, so this branch runs and
        // the run state is queried every time.
        if (deviceType == DeviceType.RGB || deviceType == DeviceType.RGBW || deviceType == DeviceType.RGBCCT) {
            mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
            getRun();
        }
    }

    /**
     * Asks the room for its current run state with a zero slot byte; the answer arrives in
     * performed() as CUSTOM_RUN.
     */
    private void getRun() {
        System.out.println("");
        int meshAddress = mBaseStatus.getMeshAddress();
        BluetoothService.Instance().sendCustomCommand(meshAddress, new byte[]{0x01, 0x01, 0x00, 0});
    }

    @Override
    public void initView() {
        super.initView();
        // Sets up the toolbar, the two run tabs, the wheel and the starting panel from
        // mBaseStatus, then attaches listeners that send commands.
        mToolbarTitle.setText(mBaseStatus.getName());
        initToolbarNav(mToolbar);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_settings);
        mTabRun.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab order matters: position 0 is the default runs and position 1 is custom, and
        // tabSelectPosition stores this index.
        TabLayout.Tab position0 = mTabRun.newTab().setText(R.string.default_run);
        mTabRun.addTab(position0);
        TabLayout.Tab position1 = mTabRun.newTab().setText(R.string.custom);
        mTabRun.addTab(position1);
        mWheelView.setCyclic(false);
        mWheelView.setAdapter(new ArrayWheelAdapter(mStyleList));
        mWheelView.setTextColorOut(getResources().getColor(R.color.white_50));
        mWheelView.setTextColorCenter(getResources().getColor(R.color.white));
            // The shadow view covers the controls while the room is off.
            if (mBaseStatus.isOn()) {
                mIvSwitch.setSelected(true);
                mViewShadow.setVisibility(View.GONE);
            } else {
                mIvSwitch.setSelected(false);
                mViewShadow.setVisibility(View.VISIBLE);
            }

        // Opens on the colour wheel; lastSeletedIv and lastShowControl are set to match so the
        // first panel switch hides the right views.
        setVisibility(mColorPick);
        setSelected(mIvRgb);
        mColorPick.initView(mBaseStatus.getColor());

        lastSeletedIv = mIvRgb;
        lastShowControl = mColorPick;


        mIvConfig.setVisibility(View.GONE);

        // Progress is the brightness percent as stored, with no scaling.
        mTvBrValue.setText(mBaseStatus.getBrightness() + "%");
        mSbBr.setProgress(mBaseStatus.getBrightness());
        mTabRun.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PrintUtils.print("tab position =" + tab.getPosition());
                tabSelectPosition = tab.getPosition();
                // Custom runs need local mode; when remote, the dialog is shown and tab 0 is
                // selected again, which calls this listener with position 0 and restores the
                // default list.
                if (tab.getPosition() == 1) {
                    if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                        new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport)).show(getFragmentManager(), "");
                        mTabRun.getTabAt(0).select();
                        return;
                    }
                    // If swatches were already drawn they are shown; otherwise only the mode name
                    // is shown until a mode is known.
                    if (!isColorShow) {
                        mTvModeName.setVisibility(View.VISIBLE);
                    } else {
                        mLlColors.setVisibility(View.VISIBLE);
                        mTvModeName.setVisibility(View.GONE);
                    }
                    mIvMode.setVisibility(View.VISIBLE);
                    // Swapping the adapter changes what a wheel index means: a default style
                    // number on tab 0 and a custom run pattern on tab 1.
                    mWheelView.setAdapter(new ArrayWheelAdapter(mCustomRunModeList));
                } else {
                    mTvModeName.setVisibility(View.GONE);
                    mLlColors.setVisibility(View.GONE);
                    mIvMode.setVisibility(View.GONE);
                    mWheelView.setAdapter(new ArrayWheelAdapter(mStyleList));

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A click listener lets the shadow take touches, so the controls under it cannot be used
        // while the room is off.
        mViewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // to do nothing ,just for consuming
            }
        });
        // Dragging only converts the colour; the command goes out in onStopChangeColor, so the
        // light gets one update for each gesture.
        mColorPick.setColorCallback(new ColorPickHSVCallback() {
            @Override
            public void onChangeColor(float[] color) {
                int color1 = Color.HSVToColor(color);
                int r = Color.red(color1);
                int g = Color.green(color1);
                int b = Color.blue(color1);

            }

            @Override
            public void onStopChangeColor(float[] color1, float[] originColor) {
                // Keeps the RGB sliders in step with the wheel and sends the full colour. Example:
                // HSV (0, 1, 1) gives red 255, green 0, blue 0, so the payload is {0x04, 0xFF,
                // 0x00, 0x00}; the cast to byte keeps the low eight bits, so 255 still goes out as
                // 0xFF.
                int color = Color.HSVToColor(color1);
                mBaseStatus.setColor(color);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText("" + r);
                mTvGValue.setText("" + g);
                mTvBValue.setText("" + b);
                byte[] rgbData = new byte[]{0x04, (byte) r, (byte) g, (byte) b};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), rgbData);
            }
        });
        // The temperature is only stored while dragging and is sent once on release.
        mCctPick.setCctCallback(new CctPickHSVCallback() {
            @Override
            public void onChangeColor(int rgbColor, int cct) {
                System.out.println("cctvalue= " + cct);
                mBaseStatus.setCctColor(rgbColor);
                mBaseStatus.setTemperature(cct);
            }

            @Override
            public void onStopChangeColor(int rgbColor, int cct) {
                // Sent with sub-code 0x05; the cast keeps only the low eight bits of cct.
                byte[] data = new byte[]{0x05, (byte) cct};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), data);
            }
        });
        // The red slider updates its label live. On release it rebuilds the colour from all three
        // sliders, saves it and redraws the wheel, but sends only the red channel.
        mSbR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mTvRValue.setText("" + i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int rgb = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(rgb);
                mColorPick.initView(rgb);
                int rgb1 = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] colors = new float[3];
                Color.colorToHSV(rgb1, colors);
                float testS = colors[1];
                int progress = seekBar.getProgress();
                // Only red is sent: moving red to 200 sends {0x01, 200 as a byte} and leaves green
                // and blue on the light unchanged.
                byte[] data = new byte[]{0x01, (byte) progress};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), data);
            }
        });
        // Same pattern as red, but with channel code 0x02 on release.
        mSbG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mTvGValue.setText("" + i);
                int rgb = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] colors = new float[3];
                Color.colorToHSV(rgb, colors);
                float testS = colors[1];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int rgb = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(rgb);
                mColorPick.initView(rgb);
                int progress = seekBar.getProgress();
                byte[] data = new byte[]{0x02, (byte) progress};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), data);
            }
        });
        // Same pattern as red, but with channel code 0x03 on release.
        mSbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mTvBValue.setText("" + i);

                int rgb = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] colors = new float[3];
                Color.colorToHSV(rgb, colors);
                float testS = colors[1];

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int rgb = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(rgb);
                mColorPick.initView(rgb);
                int progress = seekBar.getProgress();
                byte[] data = new byte[]{0x03, (byte) progress};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), data);
            }
        });
        // One slider serves two jobs: run speed while the run tool is selected, and white level
        // otherwise. mIvRun's selected state decides which value it edits and which command it
        // sends.
        mSbWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (mIvRun.isSelected()) {
                    mBaseStatus.setSpeed(i);
                    mTvWhiteValue.setText(i + "%");
                    int round = Math.round(15 - (seekBar.getProgress() * 15 / 100f));
                } else {
                    mBaseStatus.setWhite(i);
                    mTvWhiteValue.setText(i + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (mIvRun.isSelected()) {
                    mBaseStatus.setSpeed(progress);
                    mTvWhiteValue.setText(progress + "%");
                    // Turns a 0–100 percent into a 15–0 device speed, so higher percent means a
                    // lower number. Examples: 100 gives 0, 0 gives 15, and 50 gives 15 − 7.5 =
                    // 7.5, which Math.round makes 8.
                    int round = Math.round(15 - (seekBar.getProgress() * 15 / 100f));
                    sendSpeed(round);
                } else {
                    // Scales percent to 0–255 for the white channel. Examples: 50 gives 127.5,
                    // which rounds to 128; 100 gives 255.
                    int round = Math.round(progress * 255 / 100f);
                    byte[] data = new byte[]{0x05, (byte) round};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), data);
                }
            }
        });
        // The label and the stored value follow the drag; the device gets opcode 0xd2 with the raw
        // percent only on release.
        mSbBr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mBaseStatus.setBrightness(i);
                mTvBrValue.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                int meshAddress = mBaseStatus.getMeshAddress();
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xd2, meshAddress, new byte[]{(byte) progress});
            }
        });
        // This runs after the colours set earlier in this method and overrides them, so the saved
        // theme decides the wheel text colour.
        if (PreferenceUtils.getString(mActivity,"theme_name","Light").equals("Dark")){
            mWheelView.setTextColorCenter(Color.WHITE);
            mWheelView.setTextColorOut(Color.WHITE);
        }else {
            mWheelView.setTextColorCenter(Color.BLACK);
            mWheelView.setTextColorOut(Color.BLACK);
        }
        // Choosing a wheel item starts a run at once. Device modes count from 1, so index 0
        // becomes mode 1. Only the custom branch marks the run control as selected and sets the
        // run flag.
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (tabSelectPosition == 0) {
                    startStandardRun(index + 1);
                } else {
                    if (null != mColorsMode) {
                        startCustomRun(mColorsMode.getColorMeshAddress(), (index + 1));
                        setSelected(mIvRunControl);
                        mBaseStatus.setRun(true);
                    } else {
                        ToastUtils.showToast(mActivity, getString(R.string.customTip));
                    }

                }
            }
        });
    }
    /**
     * An "updateList" message refreshes brightness and power from mBaseStatus; other messages are
     * ignored.
     */
    @Subscribe
    public void event(DeviceMessageEvent deviceEvent) {
        final String eventMessage = deviceEvent.getEventMessage();
        switch (eventMessage) {
            case "updateList":
                System.out.println("room coltrol  j\u63a5\u6536\u4e8b\u4ef6 list");
                update();
                break;
        }
    }

    /**
     * Any DeviceTypeEvent closes this screen by popping the back stack.
     */
    @Subscribe
    public void deviceType(DeviceTypeEvent tabEvent) {
        getFragmentManager().popBackStack();
    }

    /**
     * If the deleted mode is the one whose swatches are shown, this drops back to showing the mode
     * name. mColorsMode is kept, so custom runs can still be started with its address.
     */
    @Subscribe
    public void deleteColorMode(DeleteColorModeEvent deviceEvent) {
        if (null != mColorsMode) {
            if (!isColorShow) {
                return;
            }
            if (deviceEvent.getColorMesh() == mColorsMode.getColorMeshAddress()) {
                isColorShow = false;
                if (tabSelectPosition == 1) {
                    mTvModeName.setVisibility(View.VISIBLE);
                    mLlColors.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * A DeviceEvents event also closes this screen, just like DeviceTypeEvent.
     */
    @Subscribe
    public void deviceType(DeviceEvents baseEvent) {
        getFragmentManager().popBackStack();
    }
    /**
     * A rename of this room's mesh address from elsewhere updates both the stored name and the
     * title.
     */
    @Subscribe
    public void deviceUpdate(AppDeviceUpdateEvent deviceEvent) {
        if (mBaseStatus.getMeshAddress() == deviceEvent.getMesh()) {
            mBaseStatus.setName(deviceEvent.getName());
            mToolbarTitle.setText(deviceEvent.getName());
        }
    }
    private void update() {
            // The registry lookup only gates the refresh; the values shown come from mBaseStatus,
            // not from the object found.
            if (Devices.getInstance().getByMeshAddress2(mBaseStatus.getMeshAddress()) != null) {

                mTvBrValue.setText(mBaseStatus.getBrightness()+ "%");
                mSbBr.setProgress(mBaseStatus.getBrightness());

                if (mBaseStatus.getStatus() == ConnectionStatus.ON) {
                    mIvSwitch.setSelected(true);
                    mViewShadow.setVisibility(View.GONE);
                } else {
                    mIvSwitch.setSelected(false);
                    mViewShadow.setVisibility(View.VISIBLE);
                }

            }
    }

    /**
     * One handler for every tool icon. Each panel switch deselects and hides the previous icon and
     * panel, shows the new ones, and records them as the current pair.
     */
    @OnClick({R.id.iv_switch, R.id.iv_cct, R.id.iv_config, R.id.iv_rgbSeekbar, R.id.iv_rgb, R.id.iv_mode, R.id.iv_run, R.id.iv_runControl, R.id.toolbar_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.toolbar_iv:
                // Room settings are only available in local mode; in remote mode a notice is shown
                // and nothing is opened.
                if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {
                    new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport)).show(getFragmentManager(), "");
                    return;
                }
                start(RoomSetFragment.newInstance());
                break;
            case R.id.iv_switch:
                int meshAddress =  mBaseStatus.getMeshAddress();
                PrintUtils.print("dst = " + meshAddress);
                    // The UI changes before any reply. Opcode 0xd0 with first byte 0x01 turns the
                    // room on and 0x00 turns it off, and the bean's status and isOn flag are kept
                    // equal.
                    if (!mIvSwitch.isSelected()) {
                        setSelected(mIvSwitch);
                        setGone(mViewShadow);
                        BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, (int) meshAddress, new byte[]{0x01, 0x00, 0x00});
                        mBaseStatus.setStatus(ConnectionStatus.ON);
                        mBaseStatus.setOn(true);

                    } else {
                        setUnselected(mIvSwitch);
                        setVisibility(mViewShadow);
                        BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, (int) meshAddress, new byte[]{0x00, 0x00, 0x00});
                        mBaseStatus.setStatus(ConnectionStatus.OFF);
                        mBaseStatus.setOn(false);

                    }
//data update
                updateRoomAsApp(mBaseStatus);
                // The change is published over MQTT in both modes, but it is written to the local
                // database only in local mode.
                if (PreferenceUtils.getBoolean(_mActivity,"isLocal",true)) {
                        new RoomDao(mActivity).update((RoomBean) mBaseStatus);
                    }
                    PrintUtils.print("is  Room ");
                    // The dialog is dismissed after 1000 ms by the handler, whether or not the
                    // room has answered.
                    mHandler.sendEmptyMessageDelayed(room_onoff, 1000);
                    progressbarDialog.show();
                break;
            case R.id.iv_cct:
                // A repeat tap on the active tool does nothing, which keeps lastSeletedIv and
                // lastShowControl from pointing at the view being shown.
                if (mIvCct.isSelected()) {
                    return;
                }
                setUnselected(lastSeletedIv);
                // Temperature mode also hides the run control and the slider-panel icon, then
                // loads the picker from the stored temperature colour.
                setGone(lastShowControl, mIvRunControl, mIvRgbSeekbar);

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
                // Brings back the wheel, its background and the slider-panel icon. It also reloads
                // the white value, because in run mode the shared slider held the speed.
                setUnselected(lastSeletedIv);
                setGone(lastShowControl, mIvRunControl);

                setSelected(mIvRgb);
                setVisibility(mColorPick, mIvColorBg, mIvRgbSeekbar);

                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;

                mLlWhite.setVisibility(View.GONE);

                mColorPick.initView(mBaseStatus.getColor());

                mTvWhiteValue.setText(mBaseStatus.getWhite() + "%");
                mSbWhite.setProgress(mBaseStatus.getWhite());

                break;
            case R.id.iv_rgbSeekbar:
                if (mIvRgbSeekbar.isSelected()) {
                    return;
                }
                PrintUtils.print("dian bu liao ");
                // The slider panel replaces the wheel and hides its background; the three sliders
                // are then reset from the stored colour so they match the last sent value.
                setUnselected(lastSeletedIv);
                setGone(lastShowControl);
                setGone(mIvColorBg);
                setSelected(mIvRgbSeekbar);
                setVisibility(mLlSeekBars);
                lastSeletedIv = mIvRgbSeekbar;
                lastShowControl = mLlSeekBars;

                //reset
                int color = mBaseStatus.getColor();
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText("" + r);
                mTvGValue.setText("" + g);
                mTvBValue.setText("" + b);
                break;
            case R.id.iv_run:
                if (mIvRun.isSelected()) {
                    return;
                }
                // Switches the shared slider to speed and forces the default tab, so the wheel
                // lists default runs and the custom-only views are hidden.
                setUnselected(lastSeletedIv);
                setGone(lastShowControl, mIvColorBg, mIvRgbSeekbar);

                setSelected(mIvRun);
                setVisibility(mLlRun, mIvRunControl);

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
            case R.id.iv_mode:
                // Opens the mode picker with the current mode, which may be null. The chosen mode
                // comes back through onFragmentResult as MODE.
                startForResult(DeviceColorModeFragment.newInstance(mColorsMode, mBaseStatus.getMeshAddress()), MODE);
                break;
            case R.id.iv_runControl:
                // Works as a toggle. When running, it stops the run. Otherwise it starts the
                // wheel's current item as a standard run on tab 0, or as a custom run on tab 1
                // when a mode is known. With no mode it shows a tip and changes nothing.
                if (mIvRunControl.isSelected()) {
                    setUnselected(mIvRunControl);
                    mBaseStatus.setRun(false);
                    stopRun();
                } else {
                    if (tabSelectPosition == 0) {
                        startStandardRun(mWheelView.getCurrentItem() + 1);
                        setSelected(mIvRunControl);
                        mBaseStatus.setRun(true);
                    } else if (null!=mColorsMode){
                        startCustomRun(mColorsMode.getColorMeshAddress(), (mWheelView.getCurrentItem() + 1));
                        setSelected(mIvRunControl);
                        mBaseStatus.setRun(true);
                    }else {
                        ToastUtils.showToast(mActivity, getString(R.string.customTip));
                    }


                }
                break;
        }
    }

    /**
     * Publishes the room's id, name, image and on flag as JSON. It does nothing if no MQTT service
     * exists, and a failed publish is printed, not thrown.
     */
    private void updateRoomAsApp(RoomBean mRoomBean) {
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (null != myMqttService) {
            UpdateRoom updateRoom = new UpdateRoom();
            UpdateRoom.UpdateRoomBean roomBean = new UpdateRoom.UpdateRoomBean();
            roomBean.setRoom_id(mRoomBean.meshAddress);
            roomBean.setName(mRoomBean.getName());
            roomBean.setDefault_image(mRoomBean.getPic_id());
            roomBean.setIs_on(mRoomBean.isOn());
            updateRoom.setUpdate_room(roomBean);
            String s = new Gson().toJson(updateRoom);

            try {
                myMqttService.publish(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * All run commands use sub-code 0x05, and the next byte picks the kind: 0x00 stop, 0x01
     * standard, 0x02 custom. Here the last byte is the 1-based style number.
     */
    private void startStandardRun(int standard) {
        int meshAddress = mBaseStatus.getMeshAddress();
        byte[] cmd = new byte[]{0x01, 0x05, 0x01, (byte) standard};
        BluetoothService.Instance().sendCustomCommand(meshAddress, cmd);
    }
    /**
     * Adds the custom mode's slot address before the 1-based pattern; for example, slot 3 with
     * pattern 2 sends {0x01, 0x05, 0x02, 3, 2}.
     */
    private void startCustomRun(int colorAddress, int mode) {
        int meshAddress = mBaseStatus.getMeshAddress();
        byte[] cmd = new byte[]{0x01, 0x05, 0x02, (byte) colorAddress, (byte) mode};
        BluetoothService.Instance().sendCustomCommand(meshAddress, cmd);
    }
    private void stopRun() {
        int meshAddress = mBaseStatus.getMeshAddress();
        BluetoothService.Instance().sendCustomCommand(meshAddress, new byte[]{0x01, 0x05, 0x00});
    }

    /**
     * Expects the 0–15 value computed by the speed slider, sent under sub-code 0x03.
     */
    private void sendSpeed(int speed) {
        int meshAddress = mBaseStatus.getMeshAddress();
        byte[] cmd = new byte[]{0x01, 0x03, (byte) speed};
        BluetoothService.Instance().sendCustomCommand(meshAddress, cmd);
    }
    /**
     * These four helpers apply the same state to every view passed; a null view passed in would
     * throw.
     */
    private void setSelected(View... view) {
        for (View item : view) {
            item.setSelected(true);
        }
    }

    private void setUnselected(View... view) {
        for (View item : view) {
            item.setSelected(false);
        }
    }

    private void setVisibility(View... view) {
        for (View item : view) {
            item.setVisibility(View.VISIBLE);
        }
    }

    private void setGone(View... view) {
        for (View item : view) {
            item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDITNAME:
                if (resultCode == 100) {
                    return;
                }
                if (resultCode == Activity.RESULT_OK) {
                    String name = data.getString("name");
                    if (!TextUtils.isEmpty(name)) {
                        mBaseStatus.setName(name);
                        mToolbarTitle.setText(name);
                    }
                }
                break;
            case MODE:
                if (resultCode == Activity.RESULT_OK) {
                    ColorModeBean colorModeBean = (ColorModeBean) data.getSerializable("colorMode");
                    mColorsMode = colorModeBean;
                    showColors(colorModeBean);
                }
                break;
        }
    }

    // a color slot holding black is treated as unused and hidden
    private void showColors(ColorModeBean colorMode) {
        // Every border is selected first; each slot is then shown or hidden by the black rule.
        // Setting isColorShow at the end is what makes the custom tab show swatches from now on.
        System.out.println("");

        mTvModeName.setVisibility(View.GONE);
        mLlColors.setVisibility(View.VISIBLE);
        mIvColor1Border.setSelected(true);
        mIvColor2Border.setSelected(true);
        mIvColor3Border.setSelected(true);
        mIvColor4Border.setSelected(true);
        mIvColor5Border.setSelected(true);
        if (colorMode.getColor1() == Color.BLACK) {
            mIvColor1.setVisibility(View.GONE);
            mIvColor1Border.setVisibility(View.GONE);
        } else {
            mIvColor1.setVisibility(View.VISIBLE);
            mIvColor1Border.setVisibility(View.VISIBLE);
            mIvColor1.setImageDrawable(new ColorDrawable(colorMode.getColor1()));
        }
        if (colorMode.getColor2() == Color.BLACK) {
            mIvColor2.setVisibility(View.GONE);
            mIvColor2Border.setVisibility(View.GONE);
        } else {
            mIvColor2.setVisibility(View.VISIBLE);
            mIvColor2Border.setVisibility(View.VISIBLE);
            mIvColor2.setImageDrawable(new ColorDrawable(colorMode.getColor2()));
        }
        if (colorMode.getColor3() == Color.BLACK) {
            mIvColor3.setVisibility(View.GONE);
            mIvColor3Border.setVisibility(View.GONE);
        } else {
            mIvColor3.setVisibility(View.VISIBLE);
            mIvColor3Border.setVisibility(View.VISIBLE);
            mIvColor3.setImageDrawable(new ColorDrawable(colorMode.getColor3()));
        }
        if (colorMode.getColor4() == Color.BLACK) {
            mIvColor4.setVisibility(View.GONE);
            mIvColor4Border.setVisibility(View.GONE);
        } else {
            mIvColor4.setVisibility(View.VISIBLE);
            mIvColor4Border.setVisibility(View.VISIBLE);
            mIvColor4.setImageDrawable(new ColorDrawable(colorMode.getColor4()));
        }
        if (colorMode.getColor5() == Color.BLACK) {
            mIvColor5.setVisibility(View.GONE);
            mIvColor5Border.setVisibility(View.GONE);
        } else {
            mIvColor5.setVisibility(View.VISIBLE);
            mIvColor5Border.setVisibility(View.VISIBLE);
            mIvColor5.setImageDrawable(new ColorDrawable(colorMode.getColor5()));

        }
        isColorShow = true;

    }
    @Subscribe
    public void appRoomsEvent(AppRoomsEvent deviceEvent) {
        if(deviceEvent.getEventMessage().equals("app update room")){
            if (mBaseStatus.getMeshAddress() == deviceEvent.getRoomId()) {
                mBaseStatus.setOn(deviceEvent.isOn());
                mBaseStatus.setStatus(mBaseStatus.isOn() ? ConnectionStatus.ON:ConnectionStatus.OFF);
                if (mBaseStatus.getStatus() == ConnectionStatus.ON) {
                    mIvSwitch.setSelected(true);
                    mViewShadow.setVisibility(View.GONE);
                } else {
                    mIvSwitch.setSelected(false);
                    mViewShadow.setVisibility(View.VISIBLE);
                }

            }

        }

    }
    @Subscribe
    public void gatewayToAppRoomsEvent(GatewayToAppRoomsEvent deviceEvent) {

            if (mBaseStatus.getMeshAddress() == deviceEvent.getRoomId()) {
                mBaseStatus.setOn(deviceEvent.isOn());
                mBaseStatus.setStatus(mBaseStatus.isOn() ? ConnectionStatus.ON:ConnectionStatus.OFF);
                if (mBaseStatus.getStatus() == ConnectionStatus.ON) {
                    mIvSwitch.setSelected(true);
                    mViewShadow.setVisibility(View.GONE);
                } else {
                    mIvSwitch.setSelected(false);
                    mViewShadow.setVisibility(View.VISIBLE);
                }

            }



    }
    @Override
    public boolean onBackPressedSupport() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("baseStatus", mBaseStatus);
        setFragmentResult(RESULT_OK, bundle);
        return super.onBackPressedSupport();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        EventBus.getDefault().unregister(this);

    }
    @Override
    public void performed(Event<String> event) {
        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN") {
            RunEvent runEvent = (RunEvent) event;
            byte[] b = runEvent.getArgs();
            // Little-endian: b[3] = 0x05 and b[4] = 0x80 give 0x8005, which is 32773; the masks
            // stop sign extension.
            int anInt = ((b[3] & 0xff) | ((b[4] & 0xff) << 8)) & 0xffff;
            System.out.println(mBaseStatus.getMeshAddress() + "run\u5f53\u524dlight\u7684address = = " + anInt);
            System.out.println((b[3] | (b[4] << 8)) + "run\u5f53\u524dlight\u7684address = = " + com.telink.util.Arrays.bytesToHexString(b, ","));
            if (anInt == mBaseStatus.getMeshAddress()) {
                // Bytes 16–17 form a 16-bit mask of slots. The lowest set bit i chooses slot i +
                // 1, and the method returns after it, so later bits are ignored. Example: mask
                // 0x0004 gives i = 2, so slot 3.
                int anInt1 = ((b[16]) & 0xff | (((b[17]) & 0xff) << 8)) & 0xffff;
                for (int i = 0; i < 16; i++) {
                    if (((anInt1 >> i) & 0x0001) == 1) {
                        int index = i + 1;
                        // A saved mode for this slot, network and room is used when one exists;
                        // otherwise a new bean is built with the slot and room address, and its
                        // colours stay unset until the colour replies arrive.
                        ColorModeBean colorModeBean = mColorModeDao.queryUnique(index, mMyApplication.getNetwork().getName(),mBaseStatus.getMeshAddress());
                        if (null != colorModeBean) {
                            System.out.println("");
                            mColorsMode = colorModeBean;

                        } else {
                            System.out.println("");
                            mColorsMode = new ColorModeBean();
                            mColorsMode.setColorMeshAddress(index);
                            mColorsMode.setName(getString(R.string.mycolors) + " " + String.format("", index));
                            mColorsMode.setMeshAddress(anInt);
                        }
                        // getColors is not called directly here; the handler runs it on its own
                        // thread.
                        mHandler.sendEmptyMessage(msg_getModes);
                        return;
                    }
                }

            }
        } else if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR") {
            RunEvent runEvent = (RunEvent) event;
            byte[] b = runEvent.getArgs();
            int anInt = ((b[3] & 0xff) | ((b[4] & 0xff) << 8)) & 0xffff;
            System.out.println(" ====?  " + b[14] + "+ color\u5f53\u524dlight\u7684address = = " + anInt);
            if (anInt == mBaseStatus.getMeshAddress()) {
                if (null != mColorsMode) {
                    // b[15] and b[16] must both be positive. Java bytes are signed, so values of
                    // 0x80 and above fail this test. b[16] is a 1-based colour index and bytes
                    // 17–19 hold red, green and blue.
                    if ((b[15] > 0) && (b[16] > 0)) {
                        System.out.println("");
                        int colorIndex = b[16] - 1;
                        int color = Color.rgb(((b[17]) & 0xff), (b[18] & 0xff), (b[19] & 0xff));
                        // Indexes 0–4 fill colour slots 1–5; any other index changes nothing, but
                        // the redraw below is still posted.
                        switch (colorIndex) {
                            case 0:
                                mColorsMode.setColor1(color);
                                break;
                            case 1:
                                mColorsMode.setColor2(color);
                                break;
                            case 2:
                                mColorsMode.setColor3(color);
                                break;
                            case 3:
                                mColorsMode.setColor4(color);
                                break;
                            case 4:
                                mColorsMode.setColor5(color);
                                break;

                        }
                        // Each colour reply triggers a full redraw, so the swatches fill in one by
                        // one as replies arrive.
                        mHandler.sendEmptyMessage(msg_getModesColor);

                    }

                } else {
                    System.out.println("");
                }
            } else {
                System.out.println("\u4e0d\u662f\u4e00\u4e2a\u706f\uff1f\uff1f\uff1f");
            }

        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public int initLayout() {
        return R.layout.fragment_control;
    }
}
