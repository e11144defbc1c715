/*
 * Lets the user set one mesh light's colour, colour temperature, single RGB channels, white level,
 * brightness, power state and run mode while editing a scene, and sends each change to the light
 * as a Bluetooth command. onCreate reads the arguments packed by newInstance. initData reads the
 * device type and, for types -1 and 51–53, registers for CUSTOM_RUN events and creates the
 * colour-mode DAO. initView builds the per-type controls and attaches listeners that write into
 * the shared DeviceBean and send commands through BluetoothService. Incoming events in performed
 * are posted to mHandler, which requests the custom colours and then redraws the swatches; the
 * toolbar OK button sends the add-to-scene command only when isEdit is set.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.bluetooth_new.Dao.ColorModeDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.ColorModeBean;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.lorralix.bluetooth_new.view.CctPickHSVCallback;
import com.lorralix.bluetooth_new.view.CctPickerView2;
import com.lorralix.bluetooth_new.view.ColorPickHSVCallback;
import com.lorralix.bluetooth_new.view.ColorPickerView2;
import com.telink.bluetooth.event.RunEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.Arrays;
import java.util.List;

public class SceneColorSetFragment extends BaseBackFragment implements EventListener<String> {
    /**
     * Bundle keys shared by newInstance and onCreate; a key that differs between the two makes
     * onCreate read the type's default (0, false or null) instead of the passed value.
     */
    private static final String ARG_MSG = "color";
    private static final String ARG_MSG_SCENEID = "sceneId";

    private static final String ARG_MSG_DEVICE = "device";
    private static final String ARG_MSG_EDIT = "edit";

    /**
     * Request code passed to startForResult for the colour-mode picker; onFragmentResult only
     * accepts results that carry this code together with RESULT_OK.
     */
    private static final int MODE = 0x01;

    /**
     * Values copied from the arguments in onCreate; sceneId is the scene number sent by addScene,
     * and isEdit decides whether saving sends that command at all.
     */
    int mColor, sceneId;
    boolean isEdit;


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_rgbSeekbar)
    ImageView mIvRgbSeekbar;
    @BindView(R.id.tv_run)
    TabLayout mTabRun;
    @BindView(R.id.iv_cct)
    ImageView mIvCct;
    @BindView(R.id.wheelView)
    WheelView mWheelView;
    @BindView(R.id.ll_run)
    LinearLayout mLlRun;
    @BindView(R.id.iv_color_bg)
    ImageView mIvColorBg;
    @BindView(R.id.color_pick)
    ColorPickerView2 mColorPick;
    @BindView(R.id.cct_pick)
    CctPickerView2 mCctPick;
    @BindView(R.id.iv_border_color1)
    ImageView mIvColor1Border;
    @BindView(R.id.iv_color1)
    RoundedImageView mIvColor1;
    @BindView(R.id.iv_border_color2)
    ImageView mIvColor2Border;
    @BindView(R.id.iv_color2)
    RoundedImageView mIvColor2;
    @BindView(R.id.iv_border_color3)
    ImageView mIvColor3Border;
    @BindView(R.id.iv_color3)
    RoundedImageView mIvColor3;
    @BindView(R.id.iv_border_color4)
    ImageView mIvColor4Border;
    @BindView(R.id.iv_color4)
    RoundedImageView mIvColor4;
    @BindView(R.id.iv_border_color5)
    ImageView mIvColor5Border;
    @BindView(R.id.iv_color5)
    RoundedImageView mIvColor5;
    @BindView(R.id.ll_colors)
    LinearLayout mLlColors;
    @BindView(R.id.ll_bars)
    LinearLayout mLlBars;
    @BindView(R.id.ll_seek_bars)
    LinearLayout mLlSeekBars;
    @BindView(R.id.tv_c_modeName)
    TextView mTvModeName;
    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.seekbar_r)
    SeekBar mSbR;
    @BindView(R.id.seekbar_g)
    SeekBar mSbG;
    @BindView(R.id.seekbar_b)
    SeekBar mSbB;
    @BindView(R.id.iv_runControl)
    ImageView mIvRunControl;
    @BindView(R.id.seekbar_br)
    SeekBar mSbBr;
    @BindView(R.id.view_shadow)
    View mViewShadow;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
    @BindView(R.id.seekbar_white)
    SeekBar mSbWhite;
    @BindView(R.id.iv_config)
    ImageView mIvConfig;
    @BindView(R.id.iv_rgb)
    ImageView mIvRgb;
    @BindView(R.id.iv_run)
    ImageView mIvRun;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.tv_red_value)
    TextView mTvRValue;
    @BindView(R.id.tv_green_value)
    TextView mTvGValue;
    @BindView(R.id.tv_blue_value)
    TextView mTvBValue;
    @BindView(R.id.tv_br_value)
    TextView mTvBrValue;
    @BindView(R.id.tv_white_value)
    TextView mTvWhiteValue;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.ll_r)
    LinearLayout mLlR;
    @BindView(R.id.ll_b)
    LinearLayout mLlB;
    @BindView(R.id.ll_g)
    LinearLayout mLlG;
    @BindView(R.id.ll_white)
    LinearLayout mLlWhite;
    /**
     * Handler message codes: msg_getModes makes the handler call getColors, msg_getModesColor
     * makes it redraw the colour swatches.
     */
    private int msg_getModes = 0x00;
    private int msg_getModesColor = 0x01;

    /**
     * The device being edited; listeners change it in place, and the tab switches in onViewClicked
     * read their starting values back from it.
     */
    private DeviceBean mDeviceBean;

    /**
     * Icon and panel of the tab currently shown, so the next tab switch can unselect and hide
     * them; initView sets both only for types -1 and 50–53.
     */
    ImageView lastSeletedIv;
    View lastShowControl;

    /**
     * Child type of the device; it picks which controls initView shows and how many bytes the
     * colour commands carry.
     */
    private int deviceType;

    /**
     * Names shown in the wheel for the default-run tab; mCustomRunModeList replaces them while the
     * custom tab is selected.
     */
    private List<String> mStyleList;

    /**
     * Opcode for colour commands; the first data byte chooses what follows: 0x04 full RGB,
     * 0x01/0x02/0x03 one channel, 0x05 white or colour-temperature level.
     */
    private static final byte opcode_rgb = (byte) 0xE2;
    private List<String> mCustomRunModeList;

    /**
     * Custom colour mode bound to the device; it stays null until a CUSTOM_RUN event or the mode
     * picker supplies one, and custom runs refuse to start while it is null.
     */
    ColorModeBean mColorsMode;
    /**
     * Created only for device types -1 and 51–53 in initData; the handler checks it for null
     * before redrawing swatches.
     */
    private ColorModeDao mColorModeDao;
    Unbinder unbinder;

    /**
     * 获取自定义模式的颜色
     */
    private void getColors() {
        // Registers for colour replies before sending the request, so a reply that arrives right
        // after the send is still delivered to performed.
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        int meshAddress = mDeviceBean.getMeshAddress();

        // Four-byte custom command whose last byte is the colour mode's mesh address; mColorsMode
        // must be non-null here, which holds on the handler path because msg_getModes is posted
        // only after performed has assigned it.
        byte[] data = {0x01, 0x01, 0x00, (byte) mColorsMode.getColorMeshAddress()};
        BluetoothService.Instance().sendCustomCommand(meshAddress, data);
    }

    /**
     * Packs the colour, device, scene number and edit flag into the arguments Bundle; the device
     * is stored as a Serializable and cast back in onCreate.
     */
    public static SceneColorSetFragment newInstance(int color, DeviceBean device, int sceneId, boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MSG, color);
        bundle.putInt(ARG_MSG_SCENEID, sceneId);
        bundle.putBoolean(ARG_MSG_EDIT, isEdit);
        bundle.putSerializable(ARG_MSG_DEVICE, device);
        SceneColorSetFragment fragment = new SceneColorSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only filled when the fragment was built through newInstance.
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
        // Device type is read here, before initView, because initView branches on it.
        deviceType = mDeviceBean.getChildType();
        mStyleList = Arrays.asList(getResources().getStringArray(R.array.defaultrun));
        mCustomRunModeList = Arrays.asList(getResources().getStringArray(R.array.runmode));
        switch (deviceType) {
            case -1:
            case 51:
            case 52:
            case 53:
                // The CUSTOM_RUN listener and the DAO are set up together, since performed queries
                // mColorModeDao whenever a CUSTOM_RUN event arrives.
                mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
                mColorModeDao = new ColorModeDao(mActivity);
                break;
        }
    }

    private void getRun() {
        // Sends the same four-byte custom command as getColors, with 0 in place of a colour-mode
        // address.
        int meshAddress = mDeviceBean.getMeshAddress();
        BluetoothService.Instance().sendCustomCommand(meshAddress, new byte[]{0x01, 0x01, 0x00, 0});
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.color_picker);
        initToolbarNav(mToolbar);
        // Only these types get the default and custom run tabs; for the other types the TabLayout
        // stays empty.
        switch (deviceType) {
            case 51:
            case 52:
            case 53:
            case -1:
                mTabRun.setTabMode(TabLayout.MODE_SCROLLABLE);
                mTabRun.addTab(mTabRun.newTab().setText(R.string.default_run));
                mTabRun.addTab(mTabRun.newTab().setText(R.string.custom));
                break;
        }
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setSelected(true);
        mToolbarIv.setImageResource(R.drawable.ok_selector);
        //判断刚开始时设备是否是关闭状态
        mIvSwitch.setSelected(mDeviceBean.status == ConnectionStatus.ON);
        if (mIvSwitch.isSelected()) {
            mViewShadow.setVisibility(View.GONE);
        } else {
            mViewShadow.setVisibility(View.VISIBLE);
        }
        // The wheel starts on the default-run names, which matches tab 0 being selected first.
        mWheelView.setCyclic(false);
        mWheelView.setAdapter(new ArrayWheelAdapter<String>(mStyleList));
        mWheelView.setTextColorOut(getResources().getColor(R.color.white_50));
        mWheelView.setTextColorCenter(getResources().getColor(R.color.white));
        // Each branch hides the controls the type lacks and, where a colour or colour-temperature
        // picker applies, opens it with the device's stored value and records it as the current
        // tab and panel; type 49 only hides views.
        switch (deviceType) {
            case -1:
                setGone(mIvConfig);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case 49:
                setGone(mIvCct, mIvRun, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mIvConfig);
                break;
            case 50:
                setGone(mIvRgb, mIvRun, mIvRgbSeekbar, mLlWhite, mIvConfig);
                setVisibility(mCctPick);
                setSelected(mIvCct);
                mCctPick.initView(mDeviceBean.getCctColor());
                lastSeletedIv = mIvCct;
                lastShowControl = mCctPick;
                break;
            case 51:
                setGone(mIvCct, mLlWhite);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case 52:
                setGone(mIvCct);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case 53:
                setGone(mLlWhite);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
        }
        mTvBrValue.setText(mDeviceBean.getBrightness() + "%");
        mSbBr.setProgress(mDeviceBean.getBrightness());

        // Switching tabs swaps the wheel's item list, so the same wheel index means a standard run
        // on tab 0 and a custom step on tab 1.
        mTabRun.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PrintUtils.print("tab position =" + tab.getPosition());
                if (tab.getPosition() == 1) {
                    // The custom tab needs the "isLocal" preference (true when unset); otherwise a
                    // dialog is shown and tab 0 is reselected, which runs this listener again and
                    // restores the default list.
                    if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                        OneSelectDialog oneSelectDialog = new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport));
                        oneSelectDialog.show(getFragmentManager(), "");
                        mTabRun.getTabAt(0).select();
                        return;
                    }
                    mTvModeName.setVisibility(View.VISIBLE);
                    mIvMode.setVisibility(View.VISIBLE);
                    mWheelView.setAdapter(new ArrayWheelAdapter<String>(mCustomRunModeList));
                } else {
                    mTvModeName.setVisibility(View.GONE);
                    mLlColors.setVisibility(View.GONE);
                    mIvMode.setVisibility(View.GONE);
                    mWheelView.setAdapter(new ArrayWheelAdapter<String>(mStyleList));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mColorPick.setColorCallback(new ColorPickHSVCallback() {
            @Override
            public void onChangeColor(float[] hsv) {
                // Only onStopChangeColor writes to the device bean and sends a command; during the
                // drag nothing is sent.
                int color = Color.HSVToColor(hsv);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
            }

            @Override
            public void onStopChangeColor(float[] hsv, float[] prevHsv) {
                //dst     addr of light
                //opcode  0xE2
                byte[] data;
                // Example: hsv {0, 1, 1} gives 0xFFFF0000, so r=255, g=0, b=0; for type 51 this
                // sends {0x04, (byte)255, 0, 0}, and 255 goes out as the byte 0xFF.
                int color = Color.HSVToColor(hsv);

                mDeviceBean.setColor(color);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                // Keeps the RGB seekbars and their labels in step with the picker, so the slider
                // tab shows the same colour.
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText(r + "");
                mTvGValue.setText(g + "");
                mTvBValue.setText(b + "");
                if (deviceType == 52) {
                    // Type 52 appends a fifth byte, 1 when the "offW" preference is set and 0
                    // otherwise; type 53 appends a flag read from a different preference key.
                    int white = PreferenceUtils.getBoolean(mActivity, "offW", false) ? 1 : 0;
                    data = new byte[]{0x04, (byte) r, (byte) g, (byte) b, (byte) white};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else if (deviceType == 53) {
                    int state = PreferenceUtils.getBoolean(mActivity, "", false) ? 1 : 0;
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x04, (byte) r, (byte) g, (byte) b, (byte) state});
                } else {
                    data = new byte[]{0x04, (byte) r, (byte) g, (byte) b};
                    //发送
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                }


            }
        });

        mCctPick.setCctCallback(new CctPickHSVCallback() {
            @Override
            public void onChangeColor(int cctColor, int lightness) {
                // While dragging, only the bean is updated; the command is sent once in
                // onStopChangeColor.
                mDeviceBean.setCctColor(cctColor);
                mDeviceBean.setTemperature(lightness);
            }

            @Override
            public void onStopChangeColor(int cctColor, int lightness) {
                boolean offRGB = PreferenceUtils.getBoolean(mActivity, "offRGB", false);
                byte top_stop = (byte) (offRGB ? 1 : 0);
                // Sub-command 0x05 carries the lightness followed by 1 when the "offRGB"
                // preference is set, else 0; lightness is cast to a byte, so only its low 8 bits
                // are sent.
                byte[] data = {0x05, (byte) lightness, top_stop};
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
            }
        });

        mSbR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRValue.setText(progress + "");
                // Labels follow every progress change, including programmatic setProgress calls
                // from the picker and the slider tab.
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsb = new float[3];
                Color.colorToHSV(color, hsb);
                float saturation = hsb[1];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The full colour is rebuilt from all three bars so the bean and the picker stay
                // consistent, but only the moved channel is sent; for example, R released at 200
                // on type 51 sends {0x01, (byte)200}.
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                int progress = seekBar.getProgress();
                // Types 52 and 53 add a third flag byte, matching the extra byte they get on
                // full-RGB commands.
                if (deviceType == 52) {
                    boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x01, (byte) progress, (byte) (offW ? 1 : 0)});
                } else if (deviceType == 53) {
                    boolean state = PreferenceUtils.getBoolean(mActivity, "", false);
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x01, (byte) progress, (byte) (state ? 1 : 0)});
                } else {
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x01, (byte) progress});
                }


            }
        });
        mSbG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvGValue.setText(progress + "");
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsb = new float[3];
                Color.colorToHSV(color, hsb);
                float saturation = hsb[1];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same pattern as the red bar, with sub-command 0x02 for green.
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                int progress = seekBar.getProgress();
                if (deviceType == 52) {
                    boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x02, (byte) progress, (byte) (offW ? 1 : 0)});
                } else if (deviceType == 53) {
                    boolean state = PreferenceUtils.getBoolean(mActivity, "", false);
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x02, (byte) progress, (byte) (state ? 1 : 0)});
                } else {
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x02, (byte) progress});
                }

            }
        });
        mSbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBValue.setText(progress + "");
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsb = new float[3];
                Color.colorToHSV(color, hsb);
                float saturation = hsb[1];
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same pattern as the red bar, with sub-command 0x03 for blue.
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                int progress = seekBar.getProgress();
                if (deviceType == 52) {
                    boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x03, (byte) progress, (byte) (offW ? 1 : 0)});
                } else if (deviceType == 53) {
                    boolean state = PreferenceUtils.getBoolean(mActivity, "", false);
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x03, (byte) progress, (byte) (state ? 1 : 0)});
                } else {
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x03, (byte) progress});
                }
            }
        });
        // This bar is shared: while the run icon is selected it edits speed, otherwise white
        // level, so whichever icon is selected when setProgress is called decides which bean field
        // changes.
        mSbWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mIvRun.isSelected()) {
                    mDeviceBean.setSpeed(progress);
                } else {
                    mDeviceBean.setWhite(progress);
                }
                mTvWhiteValue.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the 0–100 percent to 0–255; for example, 50 gives round(127.5) = 128.
                int r = Math.round(255 * seekBar.getProgress() / 100f);

                if (mIvRun.isSelected()) {
                    // Speed is sent inverted on a 0–15 scale: 0% sends 15, 100% sends 0, and 40%
                    // sends round(15 - 6) = 9.
                    sendSpeed(Math.round(15 - seekBar.getProgress() * 15 / 100f));
                } else if (deviceType == 52) {
                    boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
                    // Type 52 appends the "offW" flag byte; every other type sends only the
                    // sub-command and the level.
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x05, (byte) r, (byte) (offW ? 1 : 0)});

                } else {
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x05, (byte) r});
                }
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
                // Brightness goes out under opcode 0xd2 as a single byte holding the 0–100
                // percentage, once the finger lifts; the bean and label follow every change.
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xd2, mDeviceBean.getMeshAddress(), new byte[]{(byte) progress});
            }
        });
        // An empty listener makes the shadow consume clicks, so the controls under it do not react
        // while the light is off.
        mViewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费点击，设备关闭时下面的控件不响应
            }
        });
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Wheel positions are sent one-based, so index 0 goes out as 1; tab 0 starts a
                // standard run immediately, and tab 1 needs a bound custom mode or only shows a
                // toast.
                if (mTabRun.getSelectedTabPosition() == 0) {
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
     * Custom command {0x01, 0x06, 0x01, sceneId}; sceneId is cast to a byte, so only its low 8
     * bits are sent.
     */
    private void addScene(DeviceBean deviceBean) {
        int dstAddress = deviceBean.getMeshAddress();
        byte[] data = {0x01, 0x06, 0x01, (byte) sceneId};
        System.out.println("addScene dstAddress=" + dstAddress);
        System.out.println("addScene sceneMeshAddress=" + sceneId);

        BluetoothService.Instance().sendCustomCommand(dstAddress, data);
    }

    /**
     * 注意 布局文件的所有点击
     *
     * @param view
     */
    @OnClick({R.id.iv_cct, R.id.iv_rgb, R.id.iv_config, R.id.iv_run, R.id.iv_switch, R.id.iv_runControl, R.id.iv_mode, R.id.toolbar_iv,
            R.id.iv_rgbSeekbar})
    public void onViewClicked(View view) {
        // Tab buttons share one pattern: return if already selected, unselect the previous icon,
        // hide the previous panel, show the new one, then update lastSeletedIv and lastShowControl
        // so the next switch hides the right views.
        switch (view.getId()) {
            case R.id.iv_cct:
                if (mIvCct.isSelected()) {
                    return;
                }
                setUnselected(lastSeletedIv);
                // The colour-temperature tab hides the run control and the slider-tab icon, and
                // shows the picker with the stored colour-temperature value.
                setGone(lastShowControl, mIvRunControl, mIvRgbSeekbar);
                setSelected(mIvCct);
                setVisibility(mCctPick, mIvColorBg);
                lastSeletedIv = mIvCct;
                lastShowControl = mCctPick;
                mLlWhite.setVisibility(View.GONE);
                mCctPick.initView(mDeviceBean.getCctColor());
                break;
            case R.id.iv_config:
                start(OptionFragment.newInstance(deviceType));
                break;
            case R.id.iv_mode:
                // Opens the colour-mode picker with the current mode and device address; its
                // choice comes back through onFragmentResult under MODE.
                startForResult(DeviceColorModeFragment.newInstance(mColorsMode, mDeviceBean.getMeshAddress()), MODE);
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
                // Only type 52 shows the shared bar in this tab, relabelled as white, because the
                // run tab may have left it labelled as speed.
                if (deviceType == 52) {
                    mLlWhite.setVisibility(View.VISIBLE);
                    mTvWhite.setText(R.string.white);
                    mTvWhiteValue.setText(mDeviceBean.getWhite() + "%");
                    mSbWhite.setProgress(mDeviceBean.getWhite());

                } else {
                    mLlWhite.setVisibility(View.GONE);
                }
                mColorPick.initView(mDeviceBean.getColor());
                // mIvRun is no longer selected at this point, so the onProgressChanged fired by
                // setProgress writes the value into white, not speed.
                mTvWhiteValue.setText(mDeviceBean.getWhite() + "%");
                mSbWhite.setProgress(mDeviceBean.getWhite());
                break;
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


                // This local shadows the field of the same name and holds the bean's current
                // colour, split into channels for the three bars.
                int mColor = mDeviceBean.getColor();
                int r = Color.red(mColor);
                int g = Color.green(mColor);
                int b = Color.blue(mColor);
                // setProgress fires onProgressChanged, which updates the labels, but not
                // onStopTrackingTouch, so no command is sent here.
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);
                mTvRValue.setText(r + "");
                mTvGValue.setText(g + "");
                mTvBValue.setText(b + "");
                break;
            case R.id.iv_run:
                if (mIvRun.isSelected()) {
                    return;
                }
                setUnselected(lastSeletedIv);
                setGone(lastShowControl, mIvColorBg, mIvRgbSeekbar);
                // The run icon is selected before setProgress, so the bar's listener stores the
                // value as speed.
                setSelected(mIvRun);
                setVisibility(mLlRun, mIvRunControl);
                lastSeletedIv = mIvRun;
                lastShowControl = mLlRun;
                mLlWhite.setVisibility(View.VISIBLE);
                mTvWhite.setText(R.string.speed);
                mTvWhiteValue.setText(mDeviceBean.getSpeed() + "%");
                mSbWhite.setProgress(mDeviceBean.getSpeed());
                mTvModeName.setVisibility(View.GONE);
                mLlColors.setVisibility(View.GONE);
                mIvMode.setVisibility(View.GONE);
                // Forces the default-run tab; if tab 0 is already selected, TabLayout calls
                // onTabReselected instead, so the custom views are hidden explicitly just above.
                mTabRun.getTabAt(0).select();
                break;
            case R.id.iv_runControl:
                // Toggles the run: when running it stops and clears the bean's run flag; otherwise
                // it starts the wheel's current item as a standard or custom run, depending on the
                // tab.
                if (mIvRunControl.isSelected()) {
                    setUnselected(mIvRunControl);
                    mDeviceBean.setRun(false);
                    stopRun();
                } else {
                    if (mTabRun.getSelectedTabPosition() == 0) {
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
            case R.id.iv_switch:
                int dst = mDeviceBean.getMeshAddress();
                PrintUtils.print("dst = " + dst);
                // Power uses opcode 0xD0 with first byte 1 for on and 0 for off; the shadow is
                // hidden or shown to match, and the bean's status is updated without waiting for a
                // reply.
                if (!mIvSwitch.isSelected()) {
                    setSelected(mIvSwitch);
                    setGone(mViewShadow);
                    //发送
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, dst, new byte[]{0x01, 0x00, 0x00});
                    mDeviceBean.setStatus(ConnectionStatus.ON);
                } else {
                    setUnselected(mIvSwitch);
                    setVisibility(mViewShadow);
                    //发送
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, dst, new byte[]{0x00, 0x00, 0x00});
                    mDeviceBean.setStatus(ConnectionStatus.OFF);
                }
                break;
            case R.id.toolbar_iv:
                System.out.println("save scene");
                // Saving sends the add-to-scene command only in edit mode; in both cases the
                // screen is then left through the activity's back handling.
                if (isEdit) {
                    addScene(mDeviceBean);
                }
                _mActivity.onBackPressed();
                break;
        }
    }

    private void startStandardRun(int index) {
        int dst = mDeviceBean.getMeshAddress();
        // Run commands share the prefix 0x01, 0x05 and the third byte picks the action: 0x01
        // standard run with its number, 0x02 custom run with mode and step, 0x00 stop.
        byte[] data = {0x01, 0x05, 0x01, (byte) index};
        BluetoothService.Instance().sendCustomCommand(dst, data);
    }

    private void startCustomRun(int modeId, int stepId) {
        int dst = mDeviceBean.getMeshAddress();
        byte[] data = {0x01, 0x05, 0x02, (byte) modeId, (byte) stepId};
        BluetoothService.Instance().sendCustomCommand(dst, data);
    }

    private void stopRun() {
        int dst = mDeviceBean.getMeshAddress();
        BluetoothService.Instance().sendCustomCommand(dst, new byte[]{0x01, 0x05, 0x00});
    }

    private void sendSpeed(int progress) {
        int dst = mDeviceBean.getMeshAddress();
        // Custom command 0x01, 0x03 carrying the 0–15 speed value computed by the white/speed bar.
        byte[] data = {0x01, 0x03, (byte) progress};
        BluetoothService.Instance().sendCustomCommand(dst, data);
    }

    /**
     * View helpers for the tab switching; each view passed must be non-null, because every element
     * is dereferenced.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Both event listeners are removed here, including the colour-reply one that is added only
        // once getColors runs.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        // Releases the bindings made in onCreateView.
        unbinder1.unbind();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // On RESULT_OK the Bundle is expected to carry a ColorModeBean under "colorMode", and
        // showColors is given that bean directly.
        if (requestCode == MODE && resultCode == RESULT_OK) {
            mColorsMode = (ColorModeBean) data.getSerializable("colorMode");
            showColors(mColorsMode);
        }
    }

    /**
     * Shows up to five swatches of a colour mode; a slot holding exactly Color.BLACK is treated as
     * empty and hidden together with its border, so a mode with all five black shows no swatch.
     * data must be non-null.
     */
    private void showColors(ColorModeBean data) {
        mTvModeName.setVisibility(View.GONE);
        mLlColors.setVisibility(View.VISIBLE);
        mIvColor1Border.setSelected(true);
        mIvColor2Border.setSelected(true);
        mIvColor3Border.setSelected(true);
        mIvColor4Border.setSelected(true);
        mIvColor5Border.setSelected(true);

        if (data.getColor1() == Color.BLACK) {
            mIvColor1.setVisibility(View.GONE);
            mIvColor1Border.setVisibility(View.GONE);
        } else {
            mIvColor1.setVisibility(View.VISIBLE);
            mIvColor1Border.setVisibility(View.VISIBLE);
            mIvColor1.setImageDrawable(new ColorDrawable(data.getColor1()));
        }
        if (data.getColor2() == Color.BLACK) {
            mIvColor2.setVisibility(View.GONE);
            mIvColor2Border.setVisibility(View.GONE);
        } else {
            mIvColor2.setVisibility(View.VISIBLE);
            mIvColor2Border.setVisibility(View.VISIBLE);
            mIvColor2.setImageDrawable(new ColorDrawable(data.getColor2()));
        }
        if (data.getColor3() == Color.BLACK) {
            mIvColor3.setVisibility(View.GONE);
            mIvColor3Border.setVisibility(View.GONE);
        } else {
            mIvColor3.setVisibility(View.VISIBLE);
            mIvColor3Border.setVisibility(View.VISIBLE);
            mIvColor3.setImageDrawable(new ColorDrawable(data.getColor3()));
        }
        if (data.getColor4() == Color.BLACK) {
            mIvColor4.setVisibility(View.GONE);
            mIvColor4Border.setVisibility(View.GONE);
        } else {
            mIvColor4.setVisibility(View.VISIBLE);
            mIvColor4Border.setVisibility(View.VISIBLE);
            mIvColor4.setImageDrawable(new ColorDrawable(data.getColor4()));
        }
        if (data.getColor5() == Color.BLACK) {
            mIvColor5.setVisibility(View.GONE);
            mIvColor5Border.setVisibility(View.GONE);
        } else {
            mIvColor5.setVisibility(View.VISIBLE);
            mIvColor5Border.setVisibility(View.VISIBLE);
            mIvColor5.setImageDrawable(new ColorDrawable(data.getColor5()));
        }
    }


    /**
     * performed does not touch views; it posts these message codes so getColors and showColors run
     * on this handler's thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_getModes) {
                getColors();
            } else if (msg.what == msg_getModesColor) {
                // A non-null DAO means the device type supports custom modes, as set up in
                // initData.
                if (mColorModeDao != null) {
                    showColors(mColorsMode);

                }
            }

        }
    };

    @Override
    public void performed(final Event<String> event) {
        // CUSTOM_RUN reply: bytes 3–4 hold the device address low byte first, so data[3]=0x05 and
        // data[4]=0x01 give 0x0105 = 261, and replies for other devices are ignored.
        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN") {
            byte[] data = ((RunEvent) event).getArgs();
            int meshAddress = (((data[4] & 0xff) << 8) | (data[3] & 0xff)) & 0xffff; //获取addr
            if (meshAddress == mDeviceBean.getMeshAddress()) {
                // Bytes 16–17 form a 16-bit mask of bound colour modes; the lowest set bit i
                // selects mode address i + 1, so a mask of 0x0004 gives address 3, and because of
                // the break only that first mode is used.
                int bind1 = (((data[17] & 0xff) << 8) | (data[16] & 0xff));
                int meshCustomAddress = ((bind1 & 0xffff));
                for (int i = 0; i < 16; i++) {
                    int bindFlag = (meshCustomAddress >> i) & 1;
                    if (bindFlag == 1) {
                        int meshColorAdds = i + 1;
                        // A stored mode is looked up by mode address, network name and device
                        // address; when none exists, a new bean is filled with the address and a
                        // default name.
                        ColorModeBean colorModeBean = mColorModeDao.queryUnique(meshColorAdds, mMyApplication.getNetwork().getName(), mDeviceBean.getMeshAddress());
                        if (colorModeBean != null) {
                            mColorsMode = colorModeBean;
                        } else {
                            mColorsMode = new ColorModeBean();
                            mColorsMode.setColorMeshAddress(meshColorAdds); // 颜色的addr
                            mColorsMode.setName(getString(R.string.mycolors) + " " + String.format("", meshColorAdds));
                            mColorsMode.setMeshAddress(meshAddress);
                        }
                        mHandler.sendEmptyMessage(msg_getModes);
                        break;
                    }
                }
            }
        } else if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR") {
            // CUSTOM_RUN_COLOR reply: same address layout, and only handled once a colour mode is
            // known.
            byte[] data = ((RunEvent) event).getArgs();
            int meshAddress2 = (((data[4] & 0xff) << 8) | (data[3] & 0xff)) & 0xffff; //获取addr
            System.out.println(" ====?  " + data[14]+"+ color当前light的address = = " + meshAddress2);
            if (meshAddress2 == mDeviceBean.getMeshAddress() && mColorsMode != null) {
                // Bytes are signed, so values of 0x80 or more fail the > 0 test; data[16] is the
                // one-based slot, so 1 fills color1 and 5 fills color5, while any other slot
                // changes nothing but still triggers a redraw.
                if (data[15] > 0 && data[16] > 0) {
                    int customNum = data[16] - 1;
                    // RGB bytes are masked with 0xff so values above 127 stay positive before
                    // Color.rgb packs them.
                    int r2 = data[17] & 0xff;
                    int g2 = data[18] & 0xff;
                    int b2 = data[19] & 0xff;
                    int colorNum = Color.rgb(r2, g2, b2);
                    switch (customNum) {
                        case 0:
                            mColorsMode.setColor1(colorNum);
                            break;
                        case 1:
                            mColorsMode.setColor2(colorNum);
                            break;
                        case 2:
                            mColorsMode.setColor3(colorNum);
                            break;
                        case 3:
                            mColorsMode.setColor4(colorNum);
                            break;
                        case 4:
                            mColorsMode.setColor5(colorNum);
                            break;
                    }
                    mHandler.sendEmptyMessage(msg_getModesColor);
                }
            }
        }
    }

    Unbinder unbinder1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is made on the view returned by the base class and kept in unbinder1, which
        // onDestroyView releases.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }
}
