/*
 * Shows one device's color, white, colour-temperature, brightness, curtain and power controls
 * while a scene is being edited, and sends each change straight to the device's mesh address
 * through BluetoothService. newInstance packs the arguments and onCreate reads them back. initData
 * works out the device type, and for RGB, RGBW and RGBCCT types it subscribes to CUSTOM_RUN events
 * and creates a ColorModeDao. initView then shows the controls that fit that type and attaches
 * their listeners. Run-state events reach performed, which picks a ColorModeBean and posts to
 * mHandler; that triggers a color query whose replies fill the mode's five swatches. Both
 * listeners are removed in onDestroyView.
 */
package com.lorralix.easythings.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.ToastUtils;
import com.lorralix.easythings.view.CctPickHSVCallback;
import com.lorralix.easythings.view.CctPickerView2;
import com.lorralix.easythings.view.ColorPickHSVCallback;
import com.lorralix.easythings.view.ColorPickerView2;
import com.telink.bluetooth.event.RunEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.util.DeviceType;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.GetTypeUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 在组中场景中编辑灯颜色
 */
@Deprecated
public class SceneColorSetFragment extends BaseBackFragment implements EventListener<String> {

    /**
     * Bundle keys written by newInstance and read back in onCreate. If the two sides stop
     * matching, getInt and getBoolean quietly return 0 or false and getSerializable returns null.
     */
    private static final String ARG_MSG_DEVICE = "device";
    private static final String ARG_MSG_SCENEID = "sceneId";
    private static final String ARG_MSG_EDIT = "edit";
    private static final String ARG_MSG = "color";

    /**
     * Request codes passed to startForResult. onFragmentResult tells the two child screens apart
     * by these values (1 and 100), so they must stay distinct.
     */
    private static final int MODE = 1;
    /**
     * One opcode carries several payloads, and the first payload byte selects the channel: 1, 2 or
     * 3 for a single R, G or B value, 4 for a full r,g,b triple, and 5 for the white or CCT level.
     */
    private static final byte opcode_rgb = (byte) 0xE2;
    private static final int SCENE_TIME = 100;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.tab_run)
    TabLayout mTabRun;
    @BindView(R.id.colorPick)
    ColorPickerView2 mColorPick;
    @BindView(R.id.cctPick)
    CctPickerView2 mCctPick;
    @BindView(R.id.ll_seekBars)
    LinearLayout mLlSeekBars;
    @BindView(R.id.ll_r)
    LinearLayout mLlR;
    @BindView(R.id.tv_r_value)
    TextView mTvRValue;
    @BindView(R.id.sb_r)
    SeekBar mSbR;
    @BindView(R.id.ll_g)
    LinearLayout mLlG;
    @BindView(R.id.tv_g_value)
    TextView mTvGValue;
    @BindView(R.id.sb_g)
    SeekBar mSbG;
    @BindView(R.id.ll_b)
    LinearLayout mLlB;
    @BindView(R.id.tv_b_value)
    TextView mTvBValue;
    @BindView(R.id.sb_b)
    SeekBar mSbB;
    @BindView(R.id.ll_white)
    LinearLayout mLlWhite;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.tv_white_value)
    TextView mTvWhiteValue;
    @BindView(R.id.sb_white)
    SeekBar mSbWhite;
    @BindView(R.id.wheel)
    WheelView mWheelView;
    @BindView(R.id.ll_bars)
    LinearLayout mLlBars;
    @BindView(R.id.view_shadow)
    View mViewShadow;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.iv_rgb)
    ImageView mIvRgb;
    @BindView(R.id.iv_rgbSeekbar)
    ImageView mIvRgbSeekbar;
    @BindView(R.id.iv_cct)
    ImageView mIvCct;
    @BindView(R.id.iv_runControl)
    ImageView mIvRunControl;
    @BindView(R.id.iv_time)
    ImageView mIvTime;
    @BindView(R.id.iv_colorBg)
    ImageView mIvColorBg;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.ll_colors)
    LinearLayout mLlColors;
    @BindView(R.id.tv_modeName)
    TextView mTvModeName;
    @BindView(R.id.ll_run)
    LinearLayout mLlRun;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.tv_br_value)
    TextView mTvBrValue;
    @BindView(R.id.sb_br)
    SeekBar mSbBr;
    @BindView(R.id.ll_curtain)
    LinearLayout mLlCurtain;
    @BindView(R.id.tv_curtain_value)
    TextView curtainValue;
    @BindView(R.id.sb_curtain)
    SeekBar mSbCurtain;

    //场景详情页默认先展示 标准动态，
    int tabSelectPosition = 0;
    /**
     * Icon and panel currently shown, so the next icon tap can deselect and hide them. initView
     * leaves both null for the DIM, ONOFF and curtain types.
     */
    ImageView lastSeletedIv;
    View lastShowControl;

    /**
     * Wheel contents: mStyleList backs the standard tab (position 0) and mCustomRunModeList backs
     * the custom tab (position 1).
     */
    private List<String> mCustomRunModeList;
    private List<String> mStyleList;
    private DeviceBean mDeviceBean;
    /**
     * Derived in initData from the device's type and child type. It chooses the visible controls,
     * the event subscription and the curtain payload.
     */
    private DeviceType lightType;
    private ColorModeDao mColorModeDao;
    int mColor;
    /**
     * Custom color mode in use. It stays null until performed or a DeviceColorModeFragment result
     * sets it, and every custom-run path checks for null first and shows a toast instead.
     */
    ColorModeBean mColorsMode;
    int sceneId;

    /**
     * When true, saving from the toolbar also sends the scene command before the screen closes.
     */
    boolean isEdit;

    @BindView(R.id.iv_color1)
    RoundedImageView mIvColor1;
    @BindView(R.id.iv_color1_border)
    ImageView mIvColor1Border;
    @BindView(R.id.iv_color2)
    RoundedImageView mIvColor2;
    @BindView(R.id.iv_color2_border)
    ImageView mIvColor2Border;
    @BindView(R.id.iv_color3)
    RoundedImageView mIvColor3;
    @BindView(R.id.iv_color3_border)
    ImageView mIvColor3Border;
    @BindView(R.id.iv_color4)
    RoundedImageView mIvColor4;
    @BindView(R.id.iv_color4_border)
    ImageView mIvColor4Border;
    @BindView(R.id.iv_color5)
    RoundedImageView mIvColor5;
    @BindView(R.id.iv_color5_border)
    ImageView mIvColor5Border;

    /**
     * Values for Message.what understood by mHandler: 0 sends the color query, 1 redraws the
     * swatches.
     */
    private int msg_getModes = 0;
    private int msg_getModesColor = 1;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment. performed posts here so that getColors and showColors run on that thread, not
     * inside the event callback.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_getModes) {
                getColors();
            } else if (msg.what == msg_getModesColor) {
                // mColorModeDao is non-null only for RGB, RGBW and RGBCCT devices, so for those
                // types alone the swatches are redrawn.
                if (mColorModeDao != null) {
                    showColors(mColorsMode);
                }
            }
        }
    };

    /**
     * Registers for CUSTOM_RUN_COLOR before sending the query so the reply has a listener waiting.
     * The query is {1, 1, 0, mode address}, so mColorsMode must already be set; performed sets it
     * before it posts msg_getModes.
     */
    private void getColors() {
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        int dst = mDeviceBean.getMeshAddress();
        byte[] opcodes = {1, 1, 0, (byte) mColorsMode.getColorMeshAddress()};
        BluetoothService.Instance().sendCustomCommand(dst, opcodes);
    }

    /**
     * Builds the fragment with its arguments in a Bundle. deviceBean goes in through
     * putSerializable, so DeviceBean must be Serializable.
     */
    public static SceneColorSetFragment newInstance(int color, DeviceBean deviceBean, int scenid, boolean isEdit) {
        Bundle args = new Bundle();
        args.putInt(ARG_MSG, color);
        args.putInt(ARG_MSG_SCENEID, scenid);
        args.putBoolean(ARG_MSG_EDIT, isEdit);
        args.putSerializable(ARG_MSG_DEVICE, deviceBean);

        SceneColorSetFragment fragment = new SceneColorSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment created any other way has no Bundle
        // here.
        mColor = getArguments().getInt(ARG_MSG);
        sceneId = getArguments().getInt(ARG_MSG_SCENEID);
        isEdit = getArguments().getBoolean(ARG_MSG_EDIT);
        mDeviceBean = (DeviceBean) getArguments().getSerializable(ARG_MSG_DEVICE);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_scene_color_edit;
    }

    @Override
    public void initData() {
        super.initData();
        mStyleList = Arrays.asList(getResources().getStringArray(R.array.defaultrun));
        mCustomRunModeList = Arrays.asList(getResources().getStringArray(R.array.runmode));
        int ftype = mDeviceBean.getType();
        int ctype = mDeviceBean.getChildType();
        // Every later type check compares against this single value.
        lightType = GetTypeUtils.getType(ftype, ctype);
        // Only color-capable devices subscribe to run events and get a DAO. performed calls
        // mColorModeDao without a null check, which relies on this subscription being made only
        // together with the DAO.
        if (lightType == DeviceType.RGB || lightType == DeviceType.RGBW || lightType == DeviceType.RGBCCT) {
            mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
            mColorModeDao = new ColorModeDao(mActivity);
        }
    }

    /**
     * Sends the same query shape as getColors, {1, 1, 0, x}, with 0 in the last byte.
     */
    private void getRun() {
        int dst = mDeviceBean.getMeshAddress();
        byte[] opcodes = new byte[]{0x01, 0x01, 0x00, 0};
        BluetoothService.Instance().sendCustomCommand(dst, opcodes);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.color_picker);
        initToolbarNav(mToolbar);
        // The time icon is lit when the stored "scene_time" value is non-zero. onFragmentResult
        // repeats this check after SceneTimeFragment returns.
        boolean isOpenTime = PreferenceUtils.getInt(mActivity, "scene_time", 0) != 0;
        mIvTime.setSelected(isOpenTime);
        // Only color-capable devices get the standard and custom tabs; for other types the
        // TabLayout has no tabs.
        if (lightType == DeviceType.RGB || lightType == DeviceType.RGBW || lightType == DeviceType.RGBCCT) {
            mTabRun.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTabRun.addTab(mTabRun.newTab().setText(R.string.default_run));
            mTabRun.addTab(mTabRun.newTab().setText(R.string.custom));
        }
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setSelected(true);//点击OK的第一时间白色高亮
        mToolbarIv.setImageResource(R.drawable.ok_selector);
        // The power icon mirrors the device's ON status. When the device is off, the shadow view
        // covers the controls and its empty click listener absorbs taps.
        mIvSwitch.setSelected(mDeviceBean.status == ConnectionStatus.ON);
        if (mIvSwitch.isSelected()) {
            mViewShadow.setVisibility(View.GONE);
        } else {
            mViewShadow.setVisibility(View.VISIBLE);
        }

        // The wheel starts on the standard list because tabSelectPosition starts at 0. The text
        // colors set here are replaced by the theme branch further down.
        mWheelView.setCyclic(false);
        mWheelView.setAdapter(new ArrayWheelAdapter(mStyleList));
        mWheelView.setTextColorOut(getResources().getColor(R.color.white_50));
        mWheelView.setTextColorCenter(getResources().getColor(R.color.white));

        //按设备类型显示对应的控件
        switch (lightType) {
            // RGB hides the CCT icon and the white row and opens on the color wheel, seeded with
            // the device's stored color.
            case RGB:
                setGone(mIvCct, mLlWhite);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            // RGBCCT keeps the CCT icon so the user can switch to the temperature picker, but
            // hides the white row.
            case RGBCCT:
                setGone(mLlWhite);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            // RGBW hides only the CCT icon and leaves mLlWhite alone; the iv_rgb handler fills the
            // white row for this type.
            case RGBW:
                setGone(mIvCct);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;


            // Dimmable lights keep the brightness row and the power switch. No color control is
            // shown, so lastSeletedIv and lastShowControl stay null.
            case DIM:
                setGone(mIvCct, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg);
                break;
            // On/off devices lose the brightness row too, leaving the power switch.
            case ONOFF: {
                setGone(mIvCct, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mLlBrightness);
                break;
            }
            // CCT devices open on the temperature picker, seeded with the stored CCT color.
            case CCT:
                setGone(mIvRgb, mIvRgbSeekbar, mLlWhite);
                setVisibility(mCctPick);
                setSelected(mIvCct);
                mCctPick.initView(mDeviceBean.getCctColor());
                lastSeletedIv = mIvCct;
                lastShowControl = mCctPick;
                break;
            // Curtains hide every light control, including the power switch, and seed the curtain
            // slider from getCurtainValue. The shutter case below does the same from
            // getShutterValue.
            case CURTAIN_NORMAL: {
                setGone(mIvCct, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mLlBrightness, mIvSwitch);
                setVisibility(mLlCurtain);
                mSbCurtain.setProgress(mDeviceBean.getCurtainValue());
                curtainValue.setText(mDeviceBean.getCurtainValue() + "");
            }
            break;
            case CURTAIN_SHUTTER:
                setGone(mIvCct, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mLlBrightness, mIvSwitch);
                setVisibility(mLlCurtain);
                mSbCurtain.setProgress(mDeviceBean.getShutterValue());
                curtainValue.setText(mDeviceBean.getShutterValue() + "");
                break;

            default:
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
        }
        // Initial values are set before the brightness listener is attached, so seeding the slider
        // does not run onProgressChanged and write back to the bean.
        mTvBrValue.setText(mDeviceBean.getBrightness() + "%");
        mSbBr.setProgress(mDeviceBean.getBrightness());
        mTabRun.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PrintUtils.print("tab position =" + tab.getPosition());
                tabSelectPosition = tab.getPosition();
                // The custom tab needs the "isLocal" preference (default true). Otherwise a dialog
                // explains why and tab 0 is selected again, which re-enters this method with
                // position 0 and restores the standard list.
                if (tab.getPosition() == 1) {
                    if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                        OneSelectDialog oneSelectDialog = new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport));
                        oneSelectDialog.show(getFragmentManager(), "");
                        mTabRun.getTabAt(0).select();
                        return;
                    }
                    mTvModeName.setVisibility(View.VISIBLE);
                    mIvMode.setVisibility(View.VISIBLE);
                    // Swapping the adapter changes what a wheel index means. The same index + 1
                    // goes to startStandardRun on tab 0 and to startCustomRun on tab 1.
                    mWheelView.setAdapter(new ArrayWheelAdapter(mCustomRunModeList));
                } else {
                    // Leaving the custom tab also hides the swatch row that showColors may have
                    // shown.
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

        // Nothing is sent while the finger moves; the device gets the color only in
        // onStopChangeColor.
        mColorPick.setColorCallback(new ColorPickHSVCallback() {
            @Override
            public void onChangeColor(float[] hsv) {
                int setColor = Color.HSVToColor(hsv);
                //数值回显
                int r = Color.red(setColor);
                int g = Color.green(setColor);
                int b = Color.blue(setColor);

            }

            @Override
            public void onStopChangeColor(float[] hsv, float[] sendHsv) {
                int setColor = Color.HSVToColor(hsv);
                // Stores the final color and copies it into the three RGB sliders, whose listeners
                // update their labels. It then sends the whole triple with prefix 4. For example
                // 0xFFFF8000 gives {4, (byte)255, (byte)128, 0}; the cast makes 255 the signed
                // byte -1, which still goes out as 0xFF.
                mDeviceBean.setColor(setColor);
                int r = Color.red(setColor);
                int g = Color.green(setColor);
                int b = Color.blue(setColor);
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText(r + "");
                mTvGValue.setText(g + "");
                mTvBValue.setText(b + "");
                byte[] colors = {4, (byte) r, (byte) g, (byte) b};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), colors);

            }
        });

        mCctPick.setCctCallback(new CctPickHSVCallback() {
            @Override
            public void onChangeColor(int setColor, int percentage) {
                // The bean follows the picker during the drag, but the device is told only when
                // the drag stops.
                mDeviceBean.setCctColor(setColor);
                mDeviceBean.setTemperature(percentage);
            }

            @Override
            public void onStopChangeColor(int setColor, int percentage) {
                // The CCT level goes out as {5, percentage}, the same prefix the white slider
                // uses.
                byte[] cctPayload = new byte[]{5, (byte) percentage};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), cctPayload);
            }
        });

        mSbR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, only the label follows the slider; nothing is sent.
                mTvRValue.setText(progress + "");
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                float saturation = hsv[1];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the three slider values are combined, stored and pushed back into
                // the color wheel so both views agree. Only the moved channel is sent: R at 200
                // gives {1, (byte)200}.
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                int progress = seekBar.getProgress();
                byte[] rPayload = new byte[]{1, (byte) progress};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), rPayload);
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

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same as the red slider, but the green channel goes out with prefix 2.
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                int progress = seekBar.getProgress();
                byte[] rPayload = new byte[]{2, (byte) progress};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), rPayload);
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

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same again for blue, with prefix 3.
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                int progress = seekBar.getProgress();
                byte[] rPayload = new byte[]{3, (byte) progress};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), rPayload);
            }
        });

        mSbWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bean and the label keep the raw slider value, shown as a percent.
                mDeviceBean.setWhite(progress);
                mTvWhiteValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scales the percent to 0–255 before sending: 50 gives 50 * 255 / 100 = 127.5,
                // which rounds to 128, and 100 gives 255.
                int progress = Math.round((seekBar.getProgress() * 255f / 100));
                byte[] white = new byte[]{5, (byte) progress};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), white);
            }
        });

        mSbBr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mDeviceBean.setBrightness(progress);
                mTvBrValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Unlike white, brightness goes out unscaled as the raw slider value with opcode
                // 0xD2.
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xD2, mDeviceBean.getMeshAddress(), new byte[]{(byte) progress});
            }
        });

        mSbCurtain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // lightType picks which bean field the slider writes. The same test on release
                // picks the second payload byte: 0x03 for a normal curtain, 0x05 for a shutter.
                if (lightType == DeviceType.CURTAIN_NORMAL) {
                    mDeviceBean.setCurtainValue(progress);
                } else {
                    mDeviceBean.setShutterValue(progress);
                }
                curtainValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                if (lightType == DeviceType.CURTAIN_NORMAL) {
                    BluetoothService.Instance().sendCustomCommand(mDeviceBean.getMeshAddress(), new byte[]{0x25, 0x03, (byte) value});
                } else {
                    BluetoothService.Instance().sendCustomCommand(mDeviceBean.getMeshAddress(), new byte[]{0x25, 0x05, (byte) value});
                }
            }
        });

        //屏蔽点击事件
        mViewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // The theme choice replaces the wheel text colors set earlier; anything other than "Dark"
        // gets black text.
        String theme_name = PreferenceUtils.getString(mActivity, "theme_name", "Light");
        if (theme_name.equals("Dark")) {
            mWheelView.setTextColorCenter(Color.WHITE);
            mWheelView.setTextColorOut(Color.WHITE);
        } else {
            mWheelView.setTextColorCenter(Color.BLACK);
            mWheelView.setTextColorOut(Color.BLACK);
        }
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking an item acts at once. On the standard tab the run command is sent
                // without changing the run icon or the bean's run flag; on the custom tab both are
                // set, provided a mode exists.
                if (tabSelectPosition == 0) {
                    startStandardRun(index + 1);
                } else {
                    if (mColorsMode != null) {
                        startCustomRun(mColorsMode.getColorMeshAddress(), index + 1);
                        setSelected(mIvRunControl);
                        mDeviceBean.setRun(true);
                    } else {
                        ToastUtils.showToast(mActivity, getString(R.string.customTip));
                    }
                }
            }
        });
    }

    /**
     * Sends opcode 0xEE with an empty payload to the device. The "scene_time" value read here is
     * not used.
     */
    private void addScene(DeviceBean deviceBean) {
        int dst = deviceBean.getMeshAddress();
        PreferenceUtils.getInt(mActivity, "scene_time", 0);
        byte[] opcodesParams = new byte[]{};
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xEE, dst, opcodesParams);
    }

    /**
     * One handler serves every icon; it branches on the clicked view's id.
     */
    @OnClick({R.id.iv_time, R.id.iv_mode, R.id.iv_rgb, R.id.iv_rgbSeekbar, R.id.iv_runControl, R.id.iv_switch, R.id.toolbar_iv, R.id.iv_cct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cct:
                // A second tap on the active icon returns early, so the picker is not reset.
                // Otherwise the previous panel, the run icon and the slider icon are hidden before
                // the CCT picker is shown.
                if (mIvCct.isSelected()) return;
                setUnselected(lastSeletedIv);
                setGone(lastShowControl, mIvRunControl, mIvRgbSeekbar);
                setSelected(mIvCct);
                setVisibility(mCctPick, mIvColorBg);
                lastSeletedIv = mIvCct;
                lastShowControl = mCctPick;
                mLlWhite.setVisibility(View.GONE);
                mCctPick.initView(mDeviceBean.getCctColor());
                break;
            case R.id.iv_mode:
                // Opens the mode editor with the current mode, which may be null. The chosen mode
                // comes back in onFragmentResult under MODE.
                startForResult(DeviceColorModeFragment.newInstance(mColorsMode, mDeviceBean.getMeshAddress()), MODE);
                break;
            case R.id.iv_rgb: {
                // Returns to the color wheel and brings the run icon back. The white row is shown
                // only for RGBW.
                if (mIvRgb.isSelected()) return;
                setUnselected(lastSeletedIv);
                setGone(lastShowControl, mIvRunControl);
                setSelected(mIvRgb);
                setVisibility(mColorPick, mIvColorBg, mIvRgbSeekbar);
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                if (lightType == DeviceType.RGBW) {
                    mLlWhite.setVisibility(View.VISIBLE);
                    mTvWhite.setText(R.string.white);
                    mTvWhiteValue.setText(mDeviceBean.getWhite() + "%");
                    mSbWhite.setProgress(mDeviceBean.getWhite());
                } else {
                    //仅 RGBW 有白值控制
                    mLlWhite.setVisibility(View.GONE);
                }
                mColorPick.initView(mDeviceBean.getColor());
                mTvWhiteValue.setText(mDeviceBean.getWhite() + "%");
                mSbWhite.setProgress(mDeviceBean.getWhite());
                break;
            }
            case R.id.iv_rgbSeekbar: {
                // Swaps the wheel for the three sliders and seeds them from the stored color:
                // 0xFF3366CC gives r = 51, g = 102, b = 204. The labels are also set directly.
                if (mIvRgbSeekbar.isSelected()) return;
                PrintUtils.print("dian bu liao ");
                setUnselected(lastSeletedIv);
                setGone(lastShowControl);
                setGone(mIvColorBg);
                setSelected(mIvRgbSeekbar);
                setVisibility(mLlSeekBars);
                lastSeletedIv = mIvRgbSeekbar;
                lastShowControl = mLlSeekBars;
                int curcolor = mDeviceBean.getColor();
                int r = Color.red(curcolor);
                int g = Color.green(curcolor);
                int b = Color.blue(curcolor);
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText(r + "");
                mTvGValue.setText(g + "");
                mTvBValue.setText(b + "");
                break;
            }
            case R.id.iv_runControl:
                // Toggles the effect. When it is running, it sends stop and clears the flag;
                // otherwise it starts the current wheel item (1-based) as a standard or custom
                // run, depending on the tab.
                if (mIvRunControl.isSelected()) {
                    setUnselected(mIvRunControl);
                    mDeviceBean.setRun(false);
                    stopRun();
                } else {
                    if (tabSelectPosition == 0) {
                        //标准动态效果
                        startStandardRun(mWheelView.getCurrentItem() + 1);
                        setSelected(mIvRunControl);
                        mDeviceBean.setRun(true);
                    } else {

                        if (mColorsMode != null) {
                            startCustomRun(mColorsMode.getColorMeshAddress(), mWheelView.getCurrentItem() + 1);
                            setSelected(mIvRunControl);
                            mDeviceBean.setRun(true);
                        } else {
                            ToastUtils.showToast(mActivity, getString(R.string.customTip));
                        }
                    }
                }
                break;
            case R.id.iv_switch: {
                // The power toggle sends opcode 0xD0 with {1, 0, 0} for on or {0, 0, 0} for off.
                // It also hides or shows the shadow and records the new status in the bean.
                int dst = mDeviceBean.getMeshAddress();
                PrintUtils.print("dst = " + dst);
                if (!mIvSwitch.isSelected()) {
                    setSelected(mIvSwitch);
                    setGone(mViewShadow);
                    BluetoothService.Instance().sendCommandNoResponse((byte) (0xD0 & 0xff), dst, new byte[]{0x01, 0x00, 0x00});
                    mDeviceBean.setStatus(ConnectionStatus.ON);
                } else {
                    setUnselected(mIvSwitch);
                    setVisibility(mViewShadow);
                    BluetoothService.Instance().sendCommandNoResponse((byte) (0xD0 & 0xff), dst, new byte[]{0x00, 0x00, 0x00});
                    mDeviceBean.setStatus(ConnectionStatus.OFF);
                }
                break;
            }
            case R.id.iv_time:
                // The result comes back under SCENE_TIME, and the time icon is refreshed from
                // preferences there.
                startForResult(SceneTimeFragment.newInstance(), SCENE_TIME);
                break;
            case R.id.toolbar_iv:
                System.out.println("save scene");
                // The screen always closes; the scene command is sent first only in edit mode.
                if (isEdit) {
                    addScene(mDeviceBean);
                }
                _mActivity.onBackPressed();
                break;
        }
    }

    /**
     * Standard effect: {1, 5, 1, which}. which is 1-based, so wheel item 0 sends 1.
     */
    private void startStandardRun(int which) {
        int dst = mDeviceBean.getMeshAddress();
        byte[] opcodes = new byte[]{1, 5, 1, (byte) which};
        BluetoothService.Instance().sendCustomCommand(dst, opcodes);
    }

    /**
     * Custom effect: {1, 5, 2, which, what}. Callers pass the mode's color mesh address as which
     * and the 1-based wheel index as what.
     */
    private void startCustomRun(int which, int what) {
        int dst = mDeviceBean.getMeshAddress();
        byte[] opcodes = new byte[]{1, 5, 2, (byte) which, (byte) what};
        BluetoothService.Instance().sendCustomCommand(dst, opcodes);
    }

    /**
     * Stop reuses the {1, 5} prefix with 0 as the run kind, where 1 means standard and 2 means
     * custom.
     */
    private void stopRun() {
        int dst = mDeviceBean.getMeshAddress();
        byte[] opcodes = new byte[]{1, 5, 0};
        BluetoothService.Instance().sendCustomCommand(dst, opcodes);
    }

    /**
     * Speed uses prefix {1, 3} followed by the speed byte.
     */
    private void sendSpeed(int speed) {
        int dst = mDeviceBean.getMeshAddress();
        byte[] opcodes = new byte[]{1, 3, (byte) speed};
        BluetoothService.Instance().sendCustomCommand(dst, opcodes);
    }

    /**
     * Varargs helpers for setting selection or visibility on several views in one call.
     */
    private void setSelected(View... view) {
        for (View v : view) {
            v.setSelected(true);
        }
    }

    private void setUnselected(View... view) {
        for (View v : view) {
            v.setSelected(false);
        }
    }

    private void setVisibility(View... view) {
        for (View v : view) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private void setGone(View... view) {
        for (View v : view) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes both subscriptions even though CUSTOM_RUN_COLOR is added only after getColors
        // has run.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // An OK result from the mode editor must carry a "colorMode" entry in data. The swatches
        // are shown at once, without waiting for a device reply.
        if (requestCode == MODE) {
            if (resultCode == RESULT_OK) {
                mColorsMode = (ColorModeBean) data.getSerializable("colorMode");
                showColors(mColorsMode);
            }
        } else if (requestCode == SCENE_TIME) {
            boolean isOpen = PreferenceUtils.getInt(mActivity, "scene_time", 0) != 0;
            mIvTime.setSelected(isOpen);
        }
    }

    /**
     * Shows the swatch row in place of the mode name. A slot whose color equals Color.BLACK
     * (opaque black) is treated as empty, and both its image and border are hidden, so opaque
     * black can never be shown as a swatch.
     */
    private void showColors(ColorModeBean colorsMode) {
        mTvModeName.setVisibility(View.GONE);
        mLlColors.setVisibility(View.VISIBLE);
        mIvColor1Border.setSelected(true);
        mIvColor2Border.setSelected(true);
        mIvColor3Border.setSelected(true);
        mIvColor4Border.setSelected(true);
        mIvColor5Border.setSelected(true);
        if (colorsMode.getColor1() == Color.BLACK) {
            mIvColor1.setVisibility(View.GONE);
            mIvColor1Border.setVisibility(View.GONE);
        } else {
            mIvColor1.setVisibility(View.VISIBLE);
            mIvColor1Border.setVisibility(View.VISIBLE);
            Drawable mCurrentColor = new ColorDrawable(colorsMode.getColor1());
            mIvColor1.setImageDrawable(mCurrentColor);
        }

        if (colorsMode.getColor2() == Color.BLACK) {
            mIvColor2.setVisibility(View.GONE);
            mIvColor2Border.setVisibility(View.GONE);
        } else {
            mIvColor2.setVisibility(View.VISIBLE);
            mIvColor2Border.setVisibility(View.VISIBLE);
            Drawable mCurrentColor = new ColorDrawable(colorsMode.getColor2());
            mIvColor2.setImageDrawable(mCurrentColor);
        }

        if (colorsMode.getColor3() == Color.BLACK) {
            mIvColor3.setVisibility(View.GONE);
            mIvColor3Border.setVisibility(View.GONE);
        } else {
            mIvColor3.setVisibility(View.VISIBLE);
            mIvColor3Border.setVisibility(View.VISIBLE);
            Drawable mCurrentColor = new ColorDrawable(colorsMode.getColor3());
            mIvColor3.setImageDrawable(mCurrentColor);
        }

        if (colorsMode.getColor4() == Color.BLACK) {
            mIvColor4.setVisibility(View.GONE);
            mIvColor4Border.setVisibility(View.GONE);
        } else {
            mIvColor4.setVisibility(View.VISIBLE);
            mIvColor4Border.setVisibility(View.VISIBLE);
            Drawable mCurrentColor = new ColorDrawable(colorsMode.getColor4());
            mIvColor4.setImageDrawable(mCurrentColor);
        }

        if (colorsMode.getColor5() == Color.BLACK) {
            mIvColor5.setVisibility(View.GONE);
            mIvColor5Border.setVisibility(View.GONE);
        } else {
            mIvColor5.setVisibility(View.VISIBLE);
            mIvColor5Border.setVisibility(View.VISIBLE);
            Drawable mCurrentColor = new ColorDrawable(colorsMode.getColor5());
            mIvColor5.setImageDrawable(mCurrentColor);
        }

    }


    /**
     * Event types are compared with ==, which matches by reference, so the listener responds only
     * when the event carries these same string instances.
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN") {
            byte[] data = ((RunEvent) event).getArgs();
            // The sender address is read little-endian from bytes 3 and 4: 0x05 then 0x01 gives
            // 0x0105 = 261. Replies for other devices are ignored.
            int address = ((data[3] & 0xff) | ((data[4] & 0xff) << 8)) & 0xffff;
            if (address == mDeviceBean.getMeshAddress()) {
                // Bytes 16 and 17 form a little-endian bitmask. The loop stops at the lowest set
                // bit and sets highRun to that bit's index + 1, so status 0b0100 gives highRun =
                // 3.
                int status = (data[16] & 0xff) | (data[17] & 0xff) << 8;
                int highRun = 0;
                for (int i = 0; i < 16; i++) {
                    int b = status >> i & 1;
                    if (b == 1) {
                        highRun = i + 1;
                        // The stored mode is looked up by highRun, network name and device
                        // address. If none is found, a fresh bean is built with highRun as its
                        // color mesh address.
                        ColorModeBean colorsMode = mColorModeDao.queryUnique(highRun, mMyApplication.getNetwork().getName(), mDeviceBean.getMeshAddress());
                        if (colorsMode != null) {
                            mColorsMode = colorsMode;
                        } else {
                            mColorsMode = new ColorModeBean();
                            mColorsMode.setColorMeshAddress(highRun);
                            mColorsMode.setName(getString(R.string.mycolors) + " " + String.format("", highRun));
                            mColorsMode.setMeshAddress(address);
                        }
                        // getColors is not called directly; it goes through the handler so the
                        // query and its listener registration run on the handler's thread.
                        mHandler.sendEmptyMessage(msg_getModes);
                        break;
                    }
                }
            }
        } else if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR") {
            // Color replies use the same address layout as run events.
            byte[] data = ((RunEvent) event).getArgs();
            int address = ((data[3] & 0xff) | ((data[4] & 0xff) << 8)) & 0xffff;
            System.out.println(" ====?  " + data[14] + "+ color当前light的address = = " + address);
            if (address == mDeviceBean.getMeshAddress()) {
                if (mColorsMode != null) {
                    // Bytes 15 and 16 must both be positive. Because Java bytes are signed, values
                    // of 0x80 and above are rejected. Byte 16 is a 1-based slot, so 3 updates
                    // color3. An index outside 1–5 matches no case but still triggers a redraw.
                    if (data[15] > 0 && data[16] > 0) {
                        int color_index = data[16] - 1;
                        // The r, g and b bytes are masked with 0xff so that values above 127 are
                        // not sign-extended into negative numbers.
                        int color = Color.rgb(data[17] & 0xff, data[18] & 0xff, data[19] & 0xff);
                        switch (color_index) {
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
                        mHandler.sendEmptyMessage(msg_getModesColor);
                    }
                }
            }
        }
    }

}
