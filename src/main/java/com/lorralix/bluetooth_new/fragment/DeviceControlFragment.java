/*
 * Drives a single light or a room of lights over a Bluetooth mesh from one control screen.
 * onCreate reads the BaseStatus and room flag from the arguments. initData fixes deviceType, using
 * 0x35 for any room, and for the run-capable types asks the light for its running mode. initView
 * shows the controls that type supports and wires every slider, picker and wheel to
 * BluetoothService commands sent to the status's mesh address. Light replies reach performed,
 * which decodes them and posts follow-up work to mHandler, so the mode query, color fetch and
 * swatch drawing happen in that order. Every user change is also written into mBaseStatus, which
 * goes back to the caller on back press.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.bluetooth_new.Dao.ColorModeDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.BaseStatus;
import com.lorralix.bluetooth_new.bean.ColorModeBean;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.events.AppDeviceUpdateEvent;
import com.lorralix.bluetooth_new.events.DeleteColorModeEvent;
import com.lorralix.bluetooth_new.events.DeviceEvents;
import com.lorralix.bluetooth_new.events.DeviceMessageEvent;
import com.lorralix.bluetooth_new.events.DeviceTypeEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.lorralix.bluetooth_new.view.CctPickHSVCallback;
import com.lorralix.bluetooth_new.view.CctPickerView2;
import com.lorralix.bluetooth_new.view.ColorPickHSVCallback;
import com.lorralix.bluetooth_new.view.ColorPickerView2;
import com.lorralix.bluetooth_new.view.ProgressbarDialog;
import com.telink.bluetooth.event.RunEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Implements EventListener<String> so the application can deliver the telink CUSTOM_RUN and
 * CUSTOM_RUN_COLOR events registered in initData and getColors; both listeners are removed in
 * onDestroyView.
 */
public class DeviceControlFragment extends BaseBackFragment implements EventListener<String> {
    /**
     * Bundle key for the serialized BaseStatus; newInstance writes it and onCreate reads it back.
     */
    private static String ARG_MSG = "device";
    /**
     * Bundle key for the room flag, paired with ARG_MSG in newInstance and onCreate.
     */
    private static String ARG_ROOM = "is room";
    /**
     * True when the status describes a room; it forces deviceType to 0x35 and makes the power
     * switch show a one-second progress dialog.
     */
    boolean isRoom;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.seek_w)
    SeekBar mSbWhite;
    @BindView(R.id.seek_r)
    SeekBar mSbR;
    @BindView(R.id.seek_g)
    SeekBar mSbG;
    @BindView(R.id.seek_b)
    SeekBar mSbB;
    @BindView(R.id.iv_color_bg)
    ImageView mIvColorBg;
    @BindView(R.id.color_pick)
    ColorPickerView2 mColorPick;
    @BindView(R.id.tv_b)
    TextView mTvBValue;
    TextView mTvGValue;
    TextView mTvRValue;
    @BindView(R.id.tv_run_name)
    TextView mTvModeName;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.view_shadow)
    View mViewShadow;
    @BindView(R.id.iv_config)
    ImageView mIvConfig;
    @BindView(R.id.ll_b)
    LinearLayout mLlB;
    @BindView(R.id.ll_white)
    LinearLayout mLlWhite;
    @BindView(R.id.tv_w)
    TextView mTvWhite;
    @BindView(R.id.ll_g)
    LinearLayout mLlG;
    @BindView(R.id.tv_w_value)
    TextView mTvWhiteValue;
    @BindView(R.id.ll_r)
    LinearLayout mLlR;
    @BindView(R.id.tab_run)
    TabLayout mTabRun;
    @BindView(R.id.wheelview)
    WheelView mWheelView;
    @BindView(R.id.color)
    RoundedImageView mIvColor1;
    @BindView(R.id.color2)
    RoundedImageView mIvColor2;
    @BindView(R.id.color3)
    RoundedImageView mIvColor3;
    @BindView(R.id.color4)
    RoundedImageView mIvColor4;
    @BindView(R.id.color5)
    RoundedImageView mIvColor5;
    @BindView(R.id.ll_bars)
    LinearLayout mLlBars;
    @BindView(R.id.ll_colors)
    LinearLayout mLlColors;
    LinearLayout mLlSeekBars;

    @BindView(R.id.cctpicker)
    CctPickerView2 mCctPick;

    @BindView(R.id.iv_cct)
    ImageView mIvCct;
    @BindView(R.id.iv_run)
    ImageView mIvRun;
    @BindView(R.id.iv_rgb)
    ImageView mIvRgb;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.iv_runControl)
    ImageView mIvRunControl;
    @BindView(R.id.iv_rgbSeekbar)
    ImageView mIvRgbSeekbar;
    @BindView(R.id.ll_run)
    LinearLayout mLlRun;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.sb_brightness)
    SeekBar mSbBr;
    @BindView(R.id.tv_brightness)
    TextView mTvBrValue;

    @BindView(R.id.iv_color1ControlBorder)
    ImageView mIvColor1Border;
    @BindView(R.id.iv_color2ControlBorder)
    ImageView mIvColor2Border;
    @BindView(R.id.iv_color3ControlBorder)
    ImageView mIvColor3Border;
    @BindView(R.id.iv_color4ControlBorder)
    ImageView mIvColor4Border;
    @BindView(R.id.iv_color5ControlBorder)
    ImageView mIvColor5Border;


    /**
     * Opcode used with every color, channel, white and CCT payload. The first payload byte picks
     * the channel: the red, green and blue sliders send 0x01, 0x02 and 0x03, the RGB picker sends
     * 0x04, and the white slider and CCT picker send 0x05.
     */
    private static final byte opcode_rgb = (byte) 0xe2;
    /**
     * Child type of the light. It is 0x33 until initData replaces it, and initView and every send
     * path switch on it to choose the visible controls and the payload length.
     */
    private int deviceType = 0x33;
    /**
     * State of the controlled light or room. The UI takes its starting values from here, and each
     * change is written back so onBackPressedSupport can return it.
     */
    BaseStatus mBaseStatus;
    private ColorModeDao mColorModeDao;

    /**
     * Custom color mode bound to the light, filled from a CUSTOM_RUN reply or from
     * DeviceColorModeFragment's result; custom runs cannot start while it is null.
     */
    ColorModeBean mColorsMode;
    /**
     * Set once showColors has filled the swatch row; the custom tab then shows swatches instead of
     * the mode name, and deleteColorMode clears it.
     */
    boolean isColorShow = false;
    /**
     * Wheel items for the custom tab; mStyleList holds the built-in styles shown on tab 0.
     */
    private List<String> mCustomRunModeList;
    private List<String> mStyleList;
    /**
     * Request codes for startForResult, matched in onFragmentResult.
     */
    private static final int EDITNAME = 0;
    private static final int MODE = 1;

    /**
     * Icon and panel currently selected. Each tool-icon click unselects and hides this pair before
     * selecting its own, then stores the new pair here.
     */
    ImageView lastSeletedIv;
    View lastShowControl;
    /**
     * Message codes for mHandler: 0 fetches the mode's colors, 1 draws them, and room_onoff (2)
     * closes the room progress dialog.
     */
    private int msg_getModes = 0;
    private int msg_getModesColor = 1;
    private ProgressbarDialog progressbarDialog;
    private int room_onoff = 2;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the fragment; performed posts here so the color query and swatch drawing run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_getModes) {
                // Sent after a CUSTOM_RUN reply has set mColorsMode, which getColors needs to be
                // non-null.
                getColors();
            } else if (msg.what == msg_getModesColor) {
                // Only redraws when a mode is known.
                if (mColorsMode != null) {
                    showColors(mColorsMode);
                }
            } else if (msg.what == room_onoff) {
                // Posted one second after a room power toggle.
                progressbarDialog.dismiss();
            }
        }
    };

    /**
     * Registers for CUSTOM_RUN_COLOR before sending the query, so replies to it are heard. It then
     * sends {0x01, 0x01, 0x00, id} with the mode's color mesh address as id, and each reply fills
     * one color slot in performed. mColorsMode must be non-null.
     */
    private void getColors() {
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        int address = mBaseStatus.getMeshAddress();
        byte[] data = new byte[]{0x01, 0x01, (byte) 0x00, (byte) mColorsMode.getColorMeshAddress()};
        BluetoothService.Instance().sendCustomCommand(address, data);

    }

    public DeviceControlFragment() {
    }

    /**
     * Packs the status and room flag into the arguments so onCreate can read them back after the
     * fragment is recreated.
     */
    public static DeviceControlFragment newInstance(BaseStatus msg, boolean isRoom) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, msg);
        args.putBoolean(ARG_ROOM, isRoom);
        DeviceControlFragment fragment = new DeviceControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be built through
        // newInstance.
        mBaseStatus = (BaseStatus) getArguments().getSerializable(ARG_MSG);
        isRoom = getArguments().getBoolean(ARG_ROOM);
        // Registered here and unregistered in onDestroyView; the @Subscribe methods below receive
        // events in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_control;
    }

    @Override
    public void initData() {
        super.initData();
        progressbarDialog = new ProgressbarDialog(mActivity);
        mColorModeDao = new ColorModeDao(mActivity);
        // A non-room status must be a DeviceBean, because it is cast to read its child type.
        if (!isRoom) {
            PrintUtils.print("is device ");
            deviceType = ((DeviceBean) mBaseStatus).getChildType();
            System.out.println("device  child type = ___> " + deviceType);
        } else {
            PrintUtils.print("is  Room ");
            // Rooms are always treated as type 0x35, which initView shows as an RGB picker without
            // the white row.
            deviceType = 0x35;
        }
        // Wheel index 0 maps to position 1 in run commands, since the wheel listener and run
        // control send index + 1.
        mStyleList = Arrays.asList(getResources().getStringArray(R.array.defaultrun));
        mCustomRunModeList = Arrays.asList(getResources().getStringArray(R.array.runmode));
        // Only these types support runs, so only they register for CUSTOM_RUN and query the
        // running mode. The (byte) 0xFF label is the int -1 after sign extension.
        switch (deviceType) {
            case (byte) 0xFF:
            case 0x33:
            case 0x34:
            case 0x35:
                // query the current run mode of the light
                mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);

                getRun();
                break;
        }

    }

    /**
     * Sends {0x01, 0x01, 0x00, 0}, and the light's answer arrives as a CUSTOM_RUN event handled in
     * performed. getColors uses the same prefix with a mode id in place of the final 0.
     */
    private void getRun() {
        System.out.println("");
        int address = mBaseStatus.getMeshAddress();
        BluetoothService.Instance().sendCustomCommand(address, new byte[]{0x01, 0x01, 0x00, 0});
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(mBaseStatus.getName());
        initToolbarNav(mToolbar);
        // The edit icon is hidden only for type (byte) 0xFF.
        if (deviceType != (byte) 0xFF) {
            mToolbarIv.setVisibility(View.VISIBLE);

        }

        // Run-capable types get two tabs: position 0 lists the built-in styles and position 1 the
        // custom modes. The tab listener, wheel listener and run control all rely on these
        // positions.
        switch (deviceType) {
            case (byte) 0xFF:
            case 0x33:
            case 0x34:
            case 0x35:
                mTabRun.setTabMode(TabLayout.MODE_SCROLLABLE);
                mTabRun.addTab(mTabRun.newTab().setText(R.string.default_run));
                mTabRun.addTab(mTabRun.newTab().setText(R.string.custom));
                break;

        }
        // The wheel starts on the built-in style list to match tab 0, which is selected first.
        mWheelView.setCyclic(false);
        mWheelView.setAdapter(new ArrayWheelAdapter<>(mStyleList));
        mWheelView.setTextColorOut(getResources().getColor(R.color.white_50));
        mWheelView.setTextColorCenter(getResources().getColor(R.color.white));

        // mViewShadow covers the controls while the light is off and is removed while it is on.
        if (mBaseStatus.getStatus() == ConnectionStatus.ON) {
            mIvSwitch.setSelected(true);
            mViewShadow.setVisibility(View.GONE);
        } else {
            mIvSwitch.setSelected(false);
            mViewShadow.setVisibility(View.VISIBLE);
        }

        // Chooses controls per type. 0x30 hides the tool icons, white row, color background,
        // options icon and brightness row, and 0x31 hides the same but keeps brightness. 0x32
        // opens the CCT picker, and 0x33 shows the RGB picker without the CCT icon or white row.
        // 0x34 shows RGB and hides only the CCT icon, and 0x35 shows RGB and hides only the white
        // row. (byte) 0xFF shows RGB and hides the options icon.
        switch (deviceType) {
            case 0x30:
                setGone(mIvCct, mIvRun, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mIvConfig, mLlBrightness);
                break;
            case 0x31:
                setGone(mIvCct, mIvRun, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mIvConfig);
                break;
            case 0x32:
                setGone(mIvRun, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvConfig);
                setVisibility(mCctPick);
                setSelected(mIvCct);
                mCctPick.initView(mBaseStatus.getCctColor());
                lastSeletedIv = mIvCct;
                lastShowControl = mCctPick;
                break;
            case 0x33:
                setGone(mIvCct, mLlWhite);
                setVisibility(mColorPick);
                setSelected(mIvRgb);

                mColorPick.initView(mBaseStatus.getColor());

                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;

                break;
            case 0x34:
                setGone(mIvCct);
                setVisibility(mColorPick);
                setSelected(mIvRgb);

                mColorPick.initView(mBaseStatus.getColor());

                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case 0x35:
                setGone(mLlWhite);
                setVisibility(mColorPick);
                setSelected(mIvRgb);

                mColorPick.initView(mBaseStatus.getColor());

                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case (byte) 0xFF:

                setGone(mIvConfig);
                setVisibility(mColorPick);
                setSelected(mIvRgb);

                mColorPick.initView(mBaseStatus.getColor());

                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            default:
                break;
        }
        // Brightness is shown as a percent and the slider gets the same raw value.
        mTvBrValue.setText(mBaseStatus.getBrightness() + "%");
        mSbBr.setProgress(mBaseStatus.getBrightness());

        mTabRun.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PrintUtils.print("tab position =" + tab.getPosition());
                if (tab.getPosition() == 1) {
                    // Custom modes are blocked unless the isLocal preference is set, which it is
                    // by default. Reselecting tab 0 fires this listener again and restores the
                    // built-in style list.
                    if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                        {
                            OneSelectDialog oneSelectDialog = new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport));
                            oneSelectDialog.show(getFragmentManager(), "");
                        }
                        mTabRun.getTabAt(0).select();
                        return;
                    }
                    // Until showColors has run the mode name is shown; afterwards the swatch row
                    // is shown instead.
                    if (!isColorShow) {
                        mTvModeName.setVisibility(View.VISIBLE);

                    } else {
                        mLlColors.setVisibility(View.VISIBLE);
                        mTvModeName.setVisibility(View.GONE);
                    }
                    mIvMode.setVisibility(View.VISIBLE);
                    // Swapping the adapter changes what a wheel index means: on this tab index + 1
                    // is sent as a custom mode position by startCustomRun.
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
        // Setting a listener makes the overlay clickable, so taps aimed at the covered controls
        // are absorbed while the light is off.
        mViewShadow.setOnClickListener(v -> {
            return;
        });
        mColorPick.setColorCallback(new ColorPickHSVCallback() {
            @Override
            public void onChangeColor(float[] hsv) {
                int color = Color.HSVToColor(hsv);
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);


            }

            // Commands go out only here, when the drag ends.
            @Override
            public void onStopChangeColor(float[] startHsv, float[] endHsv) {
                // The color is taken from startHsv and stored as ARGB in mBaseStatus, and the RGB
                // sliders are synced so the seek-bar panel shows the same value.
                int argb = Color.HSVToColor(startHsv);
                mBaseStatus.setColor(argb);
                int r = Color.red(argb);
                int g = Color.green(argb);
                int b = Color.blue(argb);
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText("" + r);
                mTvGValue.setText("" + g);
                mTvBValue.setText("" + b);

                // The payload is {0x04, r, g, b}. Type 0x34 adds a flag byte that is 1 when the
                // offW preference is set, and 0x35 adds a flag read from another preference; other
                // types send four bytes. Example: pure red gives {0x04, 0xFF, 0x00, 0x00}.
                if (deviceType == 0x34) {
                    byte[] data = new byte[]{0x04, (byte) r, (byte) g, (byte) b, PreferenceUtils.getBoolean(mActivity, "offW", false) ? (byte) 0x01 : 0x00};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), data);

                } else if (deviceType == 0x35) {
                    byte data[] = new byte[]{0x04, (byte) r, (byte) g, (byte) b, PreferenceUtils.getBoolean(mActivity, "", false) ? (byte) 0x01 : 0x00};

                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                            data);
                } else {

                    byte data[] = new byte[]{0x04, (byte) r, (byte) g, (byte) b};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), data);

                }
            }
        });

        mCctPick.setCctCallback(new CctPickHSVCallback() {
            @Override
            public void onChangeColor(int cctvalue, int brightness) {

                System.out.println("cctvalue= " + brightness);

                // During the drag only mBaseStatus is updated: it stores the CCT value and, as
                // temperature, the second callback argument.
                mBaseStatus.setCctColor(cctvalue);
                mBaseStatus.setTemperature(brightness);
            }

            @Override
            public void onStopChangeColor(int cctValue, int br) {
                // Sends {5, br, flag}, where flag is 1 when the offRGB preference is set; only the
                // second callback value is transmitted.
                byte data[] = new byte[]{05, (byte) br, PreferenceUtils.getBoolean(mActivity, "offRGB", false) ? (byte) 0x01 : 0x00};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), data);

            }
        });

        mSbR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag; the command waits for onStopTrackingTouch.
                mTvRValue.setText("" + progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Rebuilds the color from all three sliders, stores it and moves the picker to
                // match. The command carries only this slider's channel, {0x01, r}, with the same
                // flag-byte rules as the picker for 0x34 and 0x35.
                int argb = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(argb);
                mColorPick.initView(argb);
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsv = new float[3];
                android.graphics.Color.colorToHSV(color, hsv);
                float w = hsv[1];
                int r = seekBar.getProgress();

                if (deviceType == 0x34) {
                    byte h2;
                    if (PreferenceUtils.getBoolean(mActivity, "offW", false)) {
                        h2 = 0x01;
                    } else {
                        h2 = 0x00;

                    }
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x01, (byte) r,
                            h2});
                } else if (deviceType == 0x35) {
                    byte h2;
                    if (PreferenceUtils.getBoolean(mActivity, "", false)) {
                        h2 = 0x01;
                    } else {
                        h2 = 0x00;

                    }
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                            new byte[]{0x01, (byte) r, h2});

                } else {
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                            new byte[]{0x01, (byte) r});
                }

            }
        });
        mSbG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvGValue.setText("" + progress);

                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsv = new float[3];
                android.graphics.Color.colorToHSV(color, hsv);
                float w = hsv[1];

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same as the red slider, but the channel byte is 0x02.
                int argb = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(argb);
                mColorPick.initView(argb);
                int g = seekBar.getProgress();
                if (deviceType == 0x34) {
                    byte h2;
                    if (PreferenceUtils.getBoolean(mActivity, "offW", false)) {
                        h2 = 0x01;
                    } else {
                        h2 = 0x00;

                    }
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x02, (byte) g, h2});
                } else if (deviceType == 0x35) {
                    byte h2;
                    if (PreferenceUtils.getBoolean(mActivity, "", false)) {
                        h2 = 0x01;
                    } else {
                        h2 = 0x00;

                    }
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                            new byte[]{0x02, (byte) g, h2});

                } else {
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                            new byte[]{0x02, (byte) g});
                }
            }
        });
        mSbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBValue.setText("" + progress);

                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsv = new float[3];
                android.graphics.Color.colorToHSV(color, hsv);
                float w = hsv[1];

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same as the red slider, but the channel byte is 0x03.
                int argb = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mBaseStatus.setColor(argb);
                mColorPick.initView(argb);
                int b = seekBar.getProgress();
                if (deviceType == 0x34) {
                    byte h2;
                    if (PreferenceUtils.getBoolean(mActivity, "offW", false)) {
                        h2 = 0x01;
                    } else {
                        h2 = 0x00;

                    }
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x03, (byte) b, h2});
                } else if (deviceType == 0x35) {
                    byte h2;
                    if (PreferenceUtils.getBoolean(mActivity, "", false)) {
                        h2 = 0x01;
                    } else {
                        h2 = 0x00;

                    }
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                            new byte[]{0x03, (byte) b, h2});

                } else {
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb,
                            mBaseStatus.getMeshAddress(), new byte[]{0x03, (byte) b});

                }
            }
        });
        // Shared slider: when the run icon is selected it sets the run speed, otherwise the white
        // level; onViewClicked swaps the label to match.
        mSbWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


                if (mIvRun.isSelected()) {
                    mBaseStatus.setSpeed(progress);
                    mTvWhiteValue.setText(progress + "%");
                    int data = Math.round((15 - seekBar.getProgress() * 15 / 100f));

                } else {
                    mBaseStatus.setWhite(progress);
                    mTvWhiteValue.setText(progress + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int white = seekBar.getProgress();
                if (mIvRun.isSelected()) {
                    mBaseStatus.setSpeed(white);
                    mTvWhiteValue.setText(white + "%");
                    // Speed is inverted onto 0..15: progress 100 gives 0, progress 0 gives 15, and
                    // 50 gives round(7.5) = 8. sendSpeed transmits the result.
                    int data = Math.round((15 - seekBar.getProgress() * 15 / 100f));
                    sendSpeed(data);
                } else {
                    // White percent is scaled to a byte: 50 gives round(127.5) = 128 and 100 gives
                    // 255.
                    int d = Math.round((white * 255 / 100f));
                    // Type 0x34 appends the offW flag; other types send {0x05, d}.
                    if (deviceType == 0x34) {
                        boolean r = PreferenceUtils.getBoolean(mActivity, "offW", false);
                        BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x05, (byte) d, (byte) (r ? 1 : 0)});
                        return;
                    } else {
                        BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(), new byte[]{0x05, (byte) d});
                    }


                }

            }
        });
        // Progress is transmitted unscaled with opcode 0xd2 when the drag ends, while the label
        // and mBaseStatus follow every change.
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

        // The theme preference overrides the wheel colors set earlier: white text on the Dark
        // theme, black otherwise.
        if (PreferenceUtils.getString(mActivity, "theme_name", "Light").equals("Dark")) {
            mWheelView.setTextColorCenter(0xFFFFFFFF);
            mWheelView.setTextColorOut(0xFFFFFFFF);
        } else {
            mWheelView.setTextColorCenter(0xFF000000);
            mWheelView.setTextColorOut(0xFF000000);

        }

        // Selecting a wheel item starts a run at once. Tab 0 sends a standard run, and tab 1 sends
        // a custom run with the bound mode, which needs mColorsMode. Positions are index + 1, so
        // the first item is 1. Only the custom branch marks the run-control icon selected.
        mWheelView.setOnItemSelectedListener(index -> {
            if (mTabRun.getSelectedTabPosition() == 0) {
                startStandardRun(index + 1);

            } else {
                if (mColorsMode != null) {
                    startCustomRun(mColorsMode.getColorMeshAddress(), index + 1);
                    setSelected(mIvRunControl);
                    mBaseStatus.setRun(true);

                } else {
                    ToastUtils.showToast(mActivity, getString(R.string.customTip));
                }


            }

        });
    }

    /**
     * Only the updateList message is handled; it refreshes the brightness and power-state views.
     */
    @Subscribe
    public void event(DeviceMessageEvent msg) {
        String m = msg.getEventMessage();
        switch (m) {
            case "updateList":
                System.out.println("devicecontrol  j接收事件 list");
                update();
                break;
        }
    }

    /**
     * Both device events close this screen by popping the back stack.
     */
    @Subscribe
    public void deviceType(DeviceTypeEvent msg) {
        getFragmentManager().popBackStack();
    }

    /**
     * When the deleted mode is the one on screen, the swatches are dropped and, on the custom tab,
     * the mode name returns. mColorsMode itself is kept.
     */
    @Subscribe
    public void deleteColorMode(DeleteColorModeEvent msg) {
        if (mColorsMode != null && isColorShow) {
            if (msg.getColorMesh() == mColorsMode.getColorMeshAddress()) {
                isColorShow = false;
                if (mTabRun.getSelectedTabPosition() == 1) {
                    mTvModeName.setVisibility(View.VISIBLE);
                    mLlColors.setVisibility(View.GONE);
                }

            }
        }
    }

    @Subscribe
    public void deviceType(DeviceEvents msg) {
        getFragmentManager().popBackStack();

    }

    /**
     * Renames only when the event is for this light's mesh address.
     */
    @Subscribe
    public void deviceUpdate(AppDeviceUpdateEvent msg) {
        if (mBaseStatus.getMeshAddress() == msg.getMesh()) {
            mBaseStatus.setName(msg.getName());
            mToolbarTitle.setText(msg.getName());
        }
    }

    /**
     * Uses the Devices lookup only to check that the device still exists; the values shown are
     * read from mBaseStatus.
     */
    private void update() {
        BaseStatus base = Devices.getInstance().getByMeshAddress2(mBaseStatus.getMeshAddress());
        if (base != null) {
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
    }

    @OnClick({R.id.iv_config, R.id.iv_switch, R.id.iv_cct, R.id.iv_rgb, R.id.iv_rgbSeekbar, R.id.iv_run, R.id.iv_runControl, R.id.toolbar_iv, R.id.iv_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mode:
                // Opens the mode picker with the current mode, which may be null; its result
                // returns under MODE.
                startForResult(DeviceColorModeFragment.newInstance(mColorsMode, mBaseStatus.getMeshAddress()), MODE);
                break;
            // Each tool case returns early when its icon is already selected. Otherwise it swaps
            // the previous icon and panel pair for its own.
            case R.id.iv_cct:
                if (mIvCct.isSelected()) {
                    return;
                }
                setUnselected(lastSeletedIv);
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
                setUnselected(lastSeletedIv);
                setGone(lastShowControl, mIvRunControl);
                setSelected(mIvRgb);
                setVisibility(mColorPick, mIvColorBg, mIvRgbSeekbar);
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                // Only 0x34 keeps the white row on the RGB tool, with the white label and its
                // level loaded from mBaseStatus.
                if (deviceType == 0x34) {
                    mLlWhite.setVisibility(View.VISIBLE);
                    mTvWhite.setText(getString(R.string.white));
                    mTvWhiteValue.setText(mBaseStatus.getWhite() + "%");
                    mSbWhite.setProgress(mBaseStatus.getWhite());

                } else {
                    mLlWhite.setVisibility(View.GONE);

                }
                mColorPick.initView(mBaseStatus.getColor());
                mTvWhiteValue.setText(mBaseStatus.getWhite() + "%");
                mSbWhite.setProgress(mBaseStatus.getWhite());
                break;
            case R.id.iv_rgbSeekbar:

                // Loads the three channel sliders from the stored ARGB color; for example
                // 0xFF3080C0 gives r 48, g 128, b 192.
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

                int argb = mBaseStatus.getColor();
                int r = Color.red(argb);
                int g = Color.green(argb);
                int b = Color.blue(argb);
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText("" + r);
                mTvGValue.setText("" + g);
                mTvBValue.setText("" + b);
                break;
            case R.id.iv_run:
                // Reuses the white row as speed and forces tab 0, whose listener also loads the
                // built-in style list.
                if (mIvRun.isSelected()) {
                    return;
                }
                setUnselected(lastSeletedIv);
                setGone(lastShowControl, mIvColorBg, mIvRgbSeekbar);
                setSelected(mIvRun);
                setVisibility(mLlRun, mIvRunControl);
                lastSeletedIv = mIvRun;
                lastShowControl = mLlRun;
                mLlWhite.setVisibility(View.VISIBLE);
                mTvWhite.setText(getString(R.string.speed));
                mTvWhiteValue.setText(mBaseStatus.getSpeed() + "%");
                mSbWhite.setProgress(mBaseStatus.getSpeed());
                mTvModeName.setVisibility(View.GONE);
                mLlColors.setVisibility(View.GONE);
                mIvMode.setVisibility(View.GONE);
                mTabRun.getTabAt(0).select();

                break;
            case R.id.iv_runControl:
                // Acts as a toggle: selected means a run is active, so a click stops it. Otherwise
                // it starts the wheel's current item the same way the wheel listener does.
                if (mIvRunControl.isSelected()) {
                    setUnselected(mIvRunControl);
                    mBaseStatus.setRun(false);
                    stopRun();

                } else {
                    if (mTabRun.getSelectedTabPosition() == 0) {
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
            case R.id.iv_switch:
                // Sends opcode 0xd0 with first byte 1 to turn on or 0 to turn off, and toggles the
                // overlay and stored status to match.
                int dst = mBaseStatus.getMeshAddress();
                PrintUtils.print("dst = " + dst);
                if (!mIvSwitch.isSelected()) {
                    setSelected(mIvSwitch);
                    setGone(mViewShadow);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, dst, new byte[]{0x01, 0x00, 0x00});
                    mBaseStatus.setStatus(ConnectionStatus.ON);
                } else {
                    setUnselected(mIvSwitch);
                    setVisibility(mViewShadow);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, dst, new byte[]{0x00, 0x00, 0x00});
                    mBaseStatus.setStatus(ConnectionStatus.OFF);

                }
                // Rooms show a progress dialog that mHandler closes after 1000 ms.
                if (isRoom) {
                    PrintUtils.print("is  Room ");

                    mHandler.sendEmptyMessageDelayed(room_onoff, 1000);
                    progressbarDialog.show();
                }

                break;
            case R.id.iv_config:
                start(OptionFragment.newInstance(deviceType));
                break;
            case R.id.toolbar_iv:
                // The edit screen needs a DeviceBean and its MAC address; its result returns under
                // EDITNAME.
                startForResult(DeviceEditFragment.newInstance((DeviceBean) mBaseStatus,
                        mBaseStatus.getName(), ((DeviceBean) mBaseStatus).getMacAddress()), EDITNAME);

                break;
        }
    }


    /**
     * Sends {0x01, 0x05, 0x01, position} to start a built-in style; position is 1-based from the
     * wheel.
     */
    private void startStandardRun(int position) {
        int address = mBaseStatus.getMeshAddress();
        byte[] data = new byte[]{0x01, 0x05, 0x01, (byte) position};
        BluetoothService.Instance().sendCustomCommand(address, data);

    }

    /**
     * Sends {0x01, 0x05, 0x02, id, position}, where id is the mode's color mesh address and
     * position the 1-based wheel item.
     */
    private void startCustomRun(int id, int position) {
        int address = mBaseStatus.getMeshAddress();
        byte[] data = new byte[]{0x01, 0x05, 0x02, (byte) id, (byte) position};
        BluetoothService.Instance().sendCustomCommand(address, data);
    }

    /**
     * Sends {0x01, 0x05, 0x00}, the run command with mode byte 0.
     */
    private void stopRun() {
        int address = mBaseStatus.getMeshAddress();
        byte[] data = new byte[]{0x01, 0x05, 0x00};
        BluetoothService.Instance().sendCustomCommand(address, data);


    }

    /**
     * Sends {0x01, 0x03, value}; the white slider passes the inverted 0..15 speed.
     */
    private void sendSpeed(int progress) {
        int address = mBaseStatus.getMeshAddress();
        byte[] data = new byte[]{0x01, 0x03, (byte) progress};
        BluetoothService.Instance().sendCustomCommand(address, data);

    }


    /**
     * These four helpers each apply one state to every view passed, so the click handlers can swap
     * icon and panel groups in one call.
     */
    private void setSelected(View... views) {
        for (View view : views) {
            view.setSelected(true);
        }
    }

    private void setUnselected(View... views) {
        for (View view : views) {
            view.setSelected(false);
        }
    }

    private void setVisibility(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDITNAME:
                // A result code of 100 from the edit screen is ignored.
                if (resultCode == 100) {
                    return;
                }
                if (resultCode == RESULT_OK) {
                    String name = data.getString("name");
                    // An empty name leaves the title unchanged. A renamed DeviceBean is written to
                    // the local database only when isLocal is set, which it is by default.
                    if (!TextUtils.isEmpty(name)) {
                        mBaseStatus.setName(name);
                        mToolbarTitle.setText(name);
                        if (mBaseStatus instanceof DeviceBean) {
                            if (PreferenceUtils.getBoolean(mMainActivity, "isLocal", true)) {
                                mMyApplication.getDaoSession().getDeviceBeanDao().update(((DeviceBean) mBaseStatus));
                            }
                        }
                        break;
                    }
                }
                break;
            case MODE:
                if (resultCode == RESULT_OK) {
                    // The chosen mode replaces the current one and its swatches are drawn at once.
                    mColorsMode = (ColorModeBean) data.getSerializable("colorMode");
                    showColors(mColorsMode);
                }
                break;
        }
    }

    /**
     * Fills up to five swatches from the mode, marking every border selected first. A slot equal
     * to 0xff000000, the value Color.rgb(0, 0, 0) yields, is hidden together with its border. It
     * then sets isColorShow, which the tab listener and deleteColorMode read.
     */
    private void showColors(ColorModeBean mColorsMode) {
        System.out.println("");
        mTvModeName.setVisibility(View.GONE);
        mLlColors.setVisibility(View.VISIBLE);
        mIvColor1Border.setSelected(true);
        mIvColor2Border.setSelected(true);
        mIvColor3Border.setSelected(true);
        mIvColor4Border.setSelected(true);
        mIvColor5Border.setSelected(true);
        if (mColorsMode.getColor1() == 0xff000000) {
            mIvColor1.setVisibility(View.GONE);
            mIvColor1Border.setVisibility(View.GONE);

        } else {
            mIvColor1.setVisibility(View.VISIBLE);
            mIvColor1Border.setVisibility(View.VISIBLE);

            mIvColor1.setImageDrawable(new ColorDrawable(mColorsMode.getColor1()));
        }
        if (mColorsMode.getColor2() == 0xff000000) {
            mIvColor2.setVisibility(View.GONE);
            mIvColor2Border.setVisibility(View.GONE);

        } else {
            mIvColor2.setVisibility(View.VISIBLE);
            mIvColor2Border.setVisibility(View.VISIBLE);

            mIvColor2.setImageDrawable(new ColorDrawable(mColorsMode.getColor2()));

        }
        if (mColorsMode.getColor3() == 0xff000000) {
            mIvColor3.setVisibility(View.GONE);
            mIvColor3Border.setVisibility(View.GONE);

        } else {
            mIvColor3.setVisibility(View.VISIBLE);
            mIvColor3Border.setVisibility(View.VISIBLE);

            mIvColor3.setImageDrawable(new ColorDrawable(mColorsMode.getColor3()));

        }
        if (mColorsMode.getColor4() == 0xff000000) {
            mIvColor4.setVisibility(View.GONE);
            mIvColor4Border.setVisibility(View.GONE);

        } else {
            mIvColor4.setVisibility(View.VISIBLE);
            mIvColor4Border.setVisibility(View.VISIBLE);

            mIvColor4.setImageDrawable(new ColorDrawable(mColorsMode.getColor4()));

        }
        if (mColorsMode.getColor5() == 0xff000000) {
            mIvColor5.setVisibility(View.GONE);
            mIvColor5Border.setVisibility(View.GONE);
        } else {
            mIvColor5.setVisibility(View.VISIBLE);
            mIvColor5Border.setVisibility(View.VISIBLE);

            mIvColor5.setImageDrawable(new ColorDrawable(mColorsMode.getColor5()));
        }
        isColorShow = true;

    }

    /**
     * Hands the possibly modified status back to the caller under baseStatus before the normal
     * back handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("baseStatus", mBaseStatus);
        setFragmentResult(RESULT_OK, bundle);
        return super.onBackPressedSupport();
    }

    /**
     * Drops both telink listeners and the EventBus registration made in onCreate.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void performed(Event<String> event) {
        byte[] args;
        int address;
        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN") {
            args = ((RunEvent) event).getArgs();
            // The mesh address is little-endian, with args[3] as the low byte and args[4] as the
            // high byte: 0x05 and 0x01 give 0x0105 = 261. Replies for other lights are ignored.
            address = (0xff & args[4]) << 8 | 0xff & args[3];
            address = address & 0xFFFF;
            System.out.println(mBaseStatus.getMeshAddress() + "run当前light的address = = " + address);
            System.out.println((args[3] | args[4] << 8) + "run当前light的address = = " + com.telink.util.Arrays.bytesToHexString(args, ","));

            if (address == mBaseStatus.getMeshAddress()) {
                // The run bitmask takes args[7] as its high byte and args[16] as its low byte. The
                // loop takes the lowest set bit i and uses i + 1 as the mode id, so ids run 1..16;
                // mask 0x0004 selects id 3. With no bit set, mColorsMode is left unchanged.
                byte runIndex = (byte) (args[16] & 0xff);
                int length;
                length = (0xff & args[7]) << 8 | 0xff & runIndex;
                length = length & 0xFFFF;
                for (int i = 0; i < 16; i++) {
                    if ((length >> i & 1) == 1) {
                        // A stored mode for this id, network name and light is reused. Otherwise a
                        // new one is built with the id and this light's address, and its colors
                        // come from the follow-up query.
                        ColorModeBean colorModeBean = mColorModeDao.queryUnique(i + 1, mMyApplication.getNetwork().getName(), mBaseStatus.getMeshAddress());
                        if (colorModeBean != null) {
                            System.out.println("");
                            mColorsMode = colorModeBean;
                        } else {
                            System.out.println("");
                            mColorsMode = new ColorModeBean();
                            mColorsMode.setColorMeshAddress(i + 1);

                            mColorsMode.setName(getString(R.string.mycolors) + " " + String.format("", i + 1));
                            mColorsMode.setMeshAddress(address);
                        }
                        // Posting to mHandler runs getColors on the handler's thread, and the
                        // break stops at the first set bit.
                        mHandler.sendEmptyMessage(msg_getModes);
                        break;
                    }
                }
            }
        } else if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR") {
            args = ((RunEvent) event).getArgs();
            address = (0xff & args[4]) << 8 | 0xff & args[3];
            address = address & 0xFFFF;
            System.out.println(" ====?  " + args[14] + "+ color当前light的address = = " + address);
            if (address == mBaseStatus.getMeshAddress()) {
                if (mColorsMode != null) {
                    // A reply counts only when args[15] and args[16] are positive. args[16] is the
                    // 1-based slot and args[17..19] are the RGB bytes, so args[16] = 2 with 0xFF,
                    // 0x00, 0x00 sets color2 to opaque red. Slots above 5 match no case but still
                    // trigger a redraw.
                    if (args[15] > 0 && args[16] > 0) {
                        System.out.println("");
                        int index = args[16] - 1;
                        // Masking with 0xff turns each signed byte into 0..255 before Color.rgb.
                        int color = Color.rgb(args[17] & 0xff, args[18] & 0xff, args[19] & 0xff);
                        switch (index) {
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
                        // Each reply triggers a redraw, so the swatches fill in one slot at a time
                        // as replies arrive.
                        mHandler.sendEmptyMessage(msg_getModesColor);
                    }
                } else {
                    System.out.println("");
                }
            } else {
                System.out.println("不是一个灯？？？");
            }
        }

    }


}
