/*
 * Edits the state one device should take in a scene, and sends each finished adjustment straight
 * to the device over the Bluetooth service while mirroring it into the shared DeviceBean. onCreate
 * reads the device, scene id and edit flag from the arguments. initData derives the light type,
 * registers for events and sends a 0xC0 command carrying the scene id. initView then shows only
 * the controls that fit that type and wires listeners that both send commands and write into
 * mDeviceBean. The toolbar confirm button calls addScene, which packs the accumulated DeviceBean
 * fields, the scene id and a stored transition time into one record, but only in edit mode. Child
 * fragments for the transition time and a custom color mode report back through onFragmentResult.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.GetSceneNotificationParser;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.DeviceType;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.GetTypeUtils;

import java.util.Arrays;
import java.util.List;

/**
 * A fragment that listens for String-typed events from the application; performed receives them
 * between the registration in initData and the removal in onDestroyView.
 */
public class SceneColorSetFragmentNew extends BaseBackFragment implements EventListener<String> {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back;
     * the two sets of names must stay identical.
     */
    private static final String ARG_MSG_SCENEID = "sceneId";
    private static final String ARG_MSG_DEVICE = "device";
    private static final String ARG_MSG_EDIT = "edit";
    /**
     * Request codes passed to startForResult; onFragmentResult tells the returning child fragment
     * apart by these two distinct values.
     */
    private static final int MODE = 1;
    private static final int SCENE_TIME = 100;
    /**
     * Shared opcode for the color, white and temperature commands; the first payload byte picks
     * the sub-command, e.g. 0x01 to 0x03 for the single R, G and B sliders, 0x04 for a full RGB
     * triple, 0x05 for white or temperature.
     */
    private static final byte opcode_rgb = (byte) 0xE2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;

    @BindView(R.id.iv_time)
    ImageView mIvTime;


    @BindView(R.id.iv_mode)
    ImageView mIvMode;
    @BindView(R.id.iv_cct)
    ImageView mIvCct;
    @BindView(R.id.iv_rgb)
    ImageView mIvRgb;
    @BindView(R.id.iv_rgbSeekbar)
    ImageView mIvRgbSeekbar;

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




    @BindView(R.id.cctPick)
    CctPickerView2 mCctPick;
    @BindView(R.id.colorPick)
    ColorPickerView2 mColorPick;


    @BindView(R.id.ll_seekBars)
    LinearLayout mLlSeekBars;
    @BindView(R.id.ll_r)
    LinearLayout mLlR;
    @BindView(R.id.sb_r)
    SeekBar mSbR;
    @BindView(R.id.tv_r_value)
    TextView mTvRValue;
    @BindView(R.id.ll_g)
    LinearLayout mLlG;
    @BindView(R.id.sb_g)
    SeekBar mSbG;
    @BindView(R.id.tv_g_value)
    TextView mTvGValue;
    @BindView(R.id.ll_b)
    LinearLayout mLlB;
    @BindView(R.id.sb_b)
    SeekBar mSbB;
    @BindView(R.id.tv_b_value)
    TextView mTvBValue;
    @BindView(R.id.ll_bars)
    LinearLayout mLlBars;

    @BindView(R.id.ll_white)
    LinearLayout mLlWhite;
    @BindView(R.id.tv_white)
    TextView mTvWhite;
    @BindView(R.id.tv_white_value)
    TextView mTvWhiteValue;
    @BindView(R.id.sb_white)
    SeekBar mSbWhite;


    @BindView(R.id.ll_run)
    LinearLayout mLlRun;
    @BindView(R.id.tab_run)
    TabLayout mTabRun;
    @BindView(R.id.wheel)
    WheelView mWheelView;
    @BindView(R.id.iv_runControl)
    ImageView mIvRunControl;



    @BindView(R.id.view_shadow)
    View mViewShadow;

    /**
     * The icon of the active picker tab and the panel it shows. The iv_cct, iv_rgb and
     * iv_rgbSeekbar clicks hide and unselect these before switching, so only one panel is visible;
     * they stay null for types whose initView case sets neither.
     */
    ImageView lastSeletedIv;
    View lastShowControl;

    /**
     * Sent as a single byte everywhere, so a scene id above 255 wraps, e.g. 300 becomes 44.
     */
    int sceneId;
    boolean isEdit;
    private DeviceBean mDeviceBean;
    private ColorModeDao mColorModeDao;
    private int msg_getModes = 0;
    private int msg_getModesColor = 1;
    /**
     * Wheel entries for the default and custom run tabs; they are filled only for RGB, RGBW and
     * RGBCCT lights in initView.
     */
    private List<String> mStyleList;
    private List<String> mCustomRunModeList;

    /**
     * Set in initData and read by initView, every send listener and addScene, so initData has to
     * run before any of them.
     */
    private DeviceType lightType;


    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };
    /**
     * Only way to supply the arguments that onCreate reads without a null check; the DeviceBean
     * travels as a Serializable.
     */
    public static SceneColorSetFragmentNew newInstance(DeviceBean deviceBean, int scenid, boolean isEdit) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MSG_SCENEID, scenid);
        bundle.putBoolean(ARG_MSG_EDIT, isEdit);
        bundle.putSerializable(ARG_MSG_DEVICE, deviceBean);
        SceneColorSetFragmentNew fragment = new SceneColorSetFragmentNew();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        sceneId = getArguments().getInt(ARG_MSG_SCENEID);
        isEdit = getArguments().getBoolean(ARG_MSG_EDIT);
        mDeviceBean = (DeviceBean) getArguments().getSerializable(ARG_MSG_DEVICE);
    }

    @Override
    public void initData() {
        super.initData();
        // Maps the device's child type to the DeviceType that drives every type switch in this
        // class.
        lightType = GetTypeUtils.getLightType(mDeviceBean.getChildType());
        // Paired with the removal in onDestroyView; both calls must use the same event name string
        // and this same listener.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);

        // Only this send checks for a missing service; every other send in the class calls
        // Instance() directly.
        if (BluetoothService.Instance() != null) {
            BluetoothService.Instance().sendCommandNoResponse((byte) 0xC0, mDeviceBean.getMeshAddress(), new byte[]{0x10, (byte) sceneId});
        }
    }

    /**
     * Index of the selected run tab, 0 for default runs and 1 for custom runs. The wheel and
     * run-control handlers read it to choose between startStandardRun and startCustomRun.
     */
    int tabSelectPosition = 0;


    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.color_picker);
        initToolbarNav(mToolbar);

        // The time icon is highlighted when a nonzero scene_time preference is stored; addScene
        // reads the same preference for the record's time bytes.
        mIvTime.setSelected(PreferenceUtils.getInt(mActivity,"scene_time",0)!=0);
        // Only color-capable lights get the two run tabs and their wheel lists; other types leave
        // mStyleList and mCustomRunModeList null.
        if (lightType == DeviceType.RGB || lightType == DeviceType.RGBW || lightType == DeviceType.RGBCCT) {
            mTabRun.setTabMode(TabLayout.MODE_SCROLLABLE);
            mTabRun.addTab(mTabRun.newTab().setText(R.string.default_run));
            mTabRun.addTab(mTabRun.newTab().setText(R.string.custom));
            mStyleList = Arrays.asList(getResources().getStringArray(R.array.defaultrun));
            mCustomRunModeList = Arrays.asList(getResources().getStringArray(R.array.runmode));
        }


        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setSelected(true);
        mToolbarIv.setImageResource(R.drawable.ok_selector);
        // The switch icon mirrors the device's ON status, and the shadow overlay covers the
        // controls while the light is off. Its empty click listener makes it clickable, so it
        // absorbs taps meant for the views beneath.
        mIvSwitch.setSelected((mDeviceBean.getStatus() == ConnectionStatus.ON));
        if (mIvSwitch.isSelected()) {
            mViewShadow.setVisibility(View.GONE);
        } else {
            mViewShadow.setVisibility(View.VISIBLE);
        }

        // These first wheel text colors are replaced further down by the theme check, which
        // decides the final colors.
        mWheelView.setCyclic(false);
        mWheelView.setTextColorOut(getResources().getColor(R.color.white_50));
        mWheelView.setTextColorCenter(getResources().getColor(R.color.white));
        // For each light type, chooses which buttons and rows are hidden and which picker starts
        // active, and records that picker in lastSeletedIv and lastShowControl so later tab
        // switches can hide it.
        switch (lightType) {
            case ONOFF:
                // A plain on/off light hides the time button and the brightness row as well,
                // leaving only the switch.
                setGone(mIvTime,mIvCct, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mLlBrightness);
                break;
            case RGB:
                setGone(mIvCct, mLlWhite );
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                // Seeds the color wheel from the stored color so the first displayed color matches
                // what addScene would save.
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case RGBW:
                setGone(mIvCct);
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                // RGBW also seeds the white slider; the label shows the raw progress as a
                // percentage.
                mSbWhite.setProgress(mDeviceBean.getWhite());
                mTvWhiteValue.setText(mSbWhite.getProgress() + "%");
                break;
            case CCT:
                setGone(mIvRgb, mIvRgbSeekbar, mLlWhite );
                setVisibility(mCctPick);
                setSelected(mIvCct);
                mCctPick.initViewByValue(mDeviceBean.getTemperature());
                lastSeletedIv = mIvCct;
                lastShowControl = mCctPick;
                break;
            // RGBCCT seeds the hidden temperature picker too, so switching to it with iv_cct shows
            // the stored temperature without another lookup.
            case RGBCCT:
                setGone(mLlWhite );
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                mCctPick.initViewByValue(mDeviceBean.getTemperature());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
            case DIM:
                setGone(mIvCct, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg);
                break;
            // Curtains hide the switch and brightness controls and use only the curtain slider. It
            // starts from getCurtainValue for normal curtains or getShutterValue for shutters,
            // matching the field its listener later writes.
            case CURTAIN_NORMAL:
                setGone(mIvCct, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg,mLlBrightness,mIvSwitch);
                setVisibility(mLlCurtain);
                mSbCurtain.setProgress(mDeviceBean.getCurtainValue());
                curtainValue.setText(""+mDeviceBean.getCurtainValue());
                break;
            case CURTAIN_SHUTTER:
                setGone(mIvCct, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg,mLlBrightness,mIvSwitch);
                setVisibility(mLlCurtain);
                mSbCurtain.setProgress(mDeviceBean.getShutterValue());
                curtainValue.setText(""+mDeviceBean.getShutterValue());
                break;
            // Any other type gets the RGB color wheel as its starting panel.
            default:
                setVisibility(mColorPick);
                setSelected(mIvRgb);
                mColorPick.initView(mDeviceBean.getColor());
                lastSeletedIv = mIvRgb;
                lastShowControl = mColorPick;
                break;
        }





        // Brightness is seeded for every type, including those whose brightness row was hidden
        // above.
        mTvBrValue.setText(mDeviceBean.getBrightness() + "%");
        mSbBr.setProgress(mDeviceBean.getBrightness());
        // Tab 1 swaps the wheel to custom run modes, where the wheel index plus one becomes the
        // speed byte. Tab 0 swaps to the default patterns, where the index plus one becomes the
        // pattern number.
        mTabRun.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PrintUtils.print("tab position =" + tab.getPosition());
                tabSelectPosition = tab.getPosition();
                if (tab.getPosition() == 1) {
                    // When the isLocal preference is false, custom runs are refused: a dialog is
                    // shown and tab 0 is reselected. That reselection runs this listener again
                    // with position 0, which restores the default list.
                    if (!PreferenceUtils.getBoolean(_mActivity,"isLocal",true)){
                        OneSelectDialog oneSelectDialog = new OneSelectDialog(getString(R.string.tip),getString(R.string.remoteNotSupport));
                        oneSelectDialog.show(getFragmentManager(),"");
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


        // The color wheel only sends when the drag ends; onChangeColor keeps the per-frame work to
        // converting HSV.
        mColorPick.setColorCallback(new ColorPickHSVCallback() {
            @Override
            public void onChangeColor(float[] hsb) {
                int color = Color.HSVToColor(hsb);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
            }

            @Override
            public void onStopChangeColor(float[] hsb,float[] azHsb) {
                // Converts HSV to an ARGB int and stores it for addScene. For example, hsb {0, 1,
                // 1} gives 0xFFFF0000, so r=255, g=0, b=0, and r goes out as the byte 0xFF.
                int color = Color.HSVToColor(hsb);
                mDeviceBean.setColor(color);
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);
                byte[] data = null;


                // Keeps the RGB slider panel in step with the wheel. Setting progress in code
                // fires only the sliders' onProgressChanged, which updates labels, so nothing is
                // resent.
                mSbR.setProgress(r);
                mSbG.setProgress(g);
                mSbB.setProgress(b);

                mTvRValue.setText("" + r);
                mTvGValue.setText("" + g);
                mTvBValue.setText("" + b);


                // Sub-command 0x04 carries the full triple. RGBW and RGBCCT append a fifth flag
                // byte read from a boolean preference; other types send four bytes.
                if (lightType == DeviceType.RGBW) {
                    boolean isKeepW = PreferenceUtils.getBoolean(mActivity, "offW", false);
                    data = new byte[]{0x04, (byte) r, (byte) g, (byte) b, (byte) (isKeepW ? 1 : 0)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else if (lightType == DeviceType.RGBCCT) {
                    boolean isKeepCCT = PreferenceUtils.getBoolean(mActivity, "", false);

                    data = new byte[]{0x04, (byte) r, (byte) g, (byte) b, (byte) (isKeepCCT ? 1 : 0)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else {
                    data = new byte[]{0x04, (byte) r, (byte) g, (byte) b};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                }


            }

        });


        // Dragging the temperature picker only updates the bean; on release, sub-command 0x05
        // sends the temperature as one byte plus a flag from the offRGB preference.
        mCctPick.setCctCallback(new CctPickHSVCallback() {
            @Override
            public void onChangeColor(int color, int cct) {
                mDeviceBean.setCctColor(color);
                mDeviceBean.setTemperature(cct);

            }

            @Override
            public void onStopChangeColor(int color, int cct) {
                boolean b = PreferenceUtils.getBoolean(mActivity, "offRGB", false);
                BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x05, (byte) cct, (byte) (b ? 1 : 0)});

            }
        });


        // The red slider updates its label while dragging. On release it rebuilds the whole color
        // from all three sliders, stores it, redraws the wheel, and sends only red as sub-command
        // 0x01 with its value. For example, R=200, G=100, B=0 stores 0xFFC86400 and sends 0x01,
        // 200.
        mSbR.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvRValue.setText("" + progress);

                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsb = new float[]{0, 0, 0};
                Color.colorToHSV(color, hsb);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                byte[] data = null;
                int value = seekBar.getProgress();
                // Same flag rule as the color wheel: RGBW and RGBCCT add a third byte from a
                // boolean preference, others send two bytes.
                if (lightType == DeviceType.RGBW) {
                    boolean isKeepW = PreferenceUtils.getBoolean(mActivity, "offW", false);
                    data = new byte[]{0x01, (byte) value, (byte) (isKeepW ? 1 : 0)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else if (lightType == DeviceType.RGBCCT) {
                    boolean isKeepCCT = PreferenceUtils.getBoolean(mActivity, "", false);

                    data = new byte[]{0x01, (byte) value, (byte) (isKeepCCT ? 1 : 0)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else {
                    data = new byte[]{0x01, (byte) value};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        // Mirrors the red slider with sub-command 0x02 for green; the stored color is still
        // rebuilt from all three sliders.
        mSbG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvGValue.setText("" + progress);

                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                float[] hsb = new float[]{0, 0, 0};
                Color.colorToHSV(color, hsb);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                byte[] data = null;
                int value = seekBar.getProgress();
                if (lightType == DeviceType.RGBW) {
                    boolean isKeepW = PreferenceUtils.getBoolean(mActivity, "offW", false);
                    data = new byte[]{0x02, (byte) value, (byte) (isKeepW ? 1 : 0)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else if (lightType == DeviceType.RGBCCT) {
                    boolean isKeepCCT = PreferenceUtils.getBoolean(mActivity, "", false);

                    data = new byte[]{0x02, (byte) value, (byte) (isKeepCCT ? 1 : 0)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else {
                    data = new byte[]{0x02, (byte) value};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        // Mirrors the red slider with sub-command 0x03 for blue.
        mSbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTvBValue.setText("" + progress);

                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());

                float[] hsb = new float[]{0, 0, 0};
                Color.colorToHSV(color, hsb);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
                mDeviceBean.setColor(color);
                mColorPick.initView(color);
                byte[] data = null;
                int value = seekBar.getProgress();
                if (lightType == DeviceType.RGBW) {
                    boolean isKeepW = PreferenceUtils.getBoolean(mActivity, "offW", false);
                    data = new byte[]{0x03, (byte) value, (byte) (isKeepW ? 1 : 0)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else if (lightType == DeviceType.RGBCCT) {
                    boolean isKeepCCT = PreferenceUtils.getBoolean(mActivity, "", false);

                    data = new byte[]{0x03, (byte) value, (byte) (isKeepCCT ? 1 : 0)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                } else {
                    data = new byte[]{0x03, (byte) value};
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), data);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        // White is kept as a percent in the bean while dragging, so addScene sees the latest value
        // even if the drag never ends on this slider.
        mSbWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mDeviceBean.setWhite(progress);
                mTvWhiteValue.setText(progress + "%");
            }

            // On release the percent becomes a byte; for example 50 gives 50*255/100 = 127.5,
            // rounded to 128. Both branches send the same two-byte 0x05 payload.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // percent scaled to 0..255
                int value = Math.round(((float) seekBar.getProgress()) * 0xff / 100);
                if (lightType == DeviceType.RGBW) {
                    boolean isKeepW = PreferenceUtils.getBoolean(mActivity, "", false);
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x05, (byte) value});
                } else {
                    BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mDeviceBean.getMeshAddress(), new byte[]{0x05, (byte) value});
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        // The bean holds the brightness percent as it moves; on release the raw 0..100 progress
        // goes out in a 0xD2 command.
        mSbBr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mDeviceBean.setBrightness(progress);
                mTvBrValue.setText(progress + "%");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xD2, mDeviceBean.getMeshAddress(), new byte[]{(byte) progress});
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        // Writes either the curtain or the shutter field, matching the value initView loaded into
        // this slider.
        mSbCurtain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (lightType==DeviceType.CURTAIN_NORMAL){
                    mDeviceBean.setCurtainValue(progress);
                }else {
                    mDeviceBean.setShutterValue(progress);
                }
                curtainValue.setText(progress+"%");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Both payloads start with 0x25 (37 is 0x25) and carry the position last; only the
                // second byte differs, 0x03 for normal curtains and 5 for shutters.
                if (lightType==DeviceType.CURTAIN_NORMAL) {
                    BluetoothService.Instance().sendCustomCommand(mDeviceBean.getMeshAddress(), new byte[]{0x25, 0x03, (byte)progress });
                } else{
                    byte[] bytes = new byte[3];
                    bytes[0] = 37;
                    bytes[1] = 5;
                    bytes[2] =(byte) progress;
                    BluetoothService.Instance().sendCustomCommand(mDeviceBean.getMeshAddress(),bytes);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
        });
        mViewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // The theme preference defaults to Light, so the wheel text is black unless the stored
        // name is exactly Dark.
        if (PreferenceUtils.getString(mActivity,"theme_name","Light").equals("Dark")){
            mWheelView.setTextColorCenter(Color.WHITE);
            mWheelView.setTextColorOut(Color.WHITE);
        }else {
            mWheelView.setTextColorCenter(Color.BLACK);
            mWheelView.setTextColorOut(Color.BLACK);
        }

        // Picking a wheel entry starts a run at once. On tab 0 it sends pattern index+1 without
        // highlighting the run control. On tab 1 a color mode must already have been chosen
        // through iv_mode; otherwise only a toast is shown.
        mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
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

    // payload: 1, scene id, brightness, R, G, B, white/cct, time low byte, time high byte
    private void addScene(DeviceBean deviceBean) {
        // Builds a 9-byte record whose last two bytes hold the transition time low byte first. For
        // example, 300 gives 0x2C, 0x01, and times above 65535 lose their upper bits.
        int dsb = deviceBean.getMeshAddress();

        int sTime = PreferenceUtils.getInt(mActivity,"scene_time",0);
        // a light that is neither on nor off (offline) is stored off, as SceneAddFragment does
        byte[] b_number = new byte[]{0x01, (byte) sceneId, 0, 0, 0, 0, 0, (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
        // ON records the stored brightness; OFF records brightness 0 but keeps the color and
        // temperature bytes. Types without a case, such as the curtains, send the starting array.
        ConnectionStatus status = deviceBean.getStatus();
        int colorInt = 0;
        switch (lightType) {
            // An ON/OFF light stores brightness 100 or 0, and in both cases zero time bytes
            // instead of the preference value.
            case ONOFF:
                if (status == ConnectionStatus.ON) {

                    b_number = new byte[]{0x01, (byte) sceneId, 100, 0, 0, 0, 0, 0, 0};

                } else if (status == ConnectionStatus.OFF) {
                    b_number = new byte[]{0x01, (byte) sceneId, 0, 0, 0, 0, 0, 0, 0};
                }
                break;
            case RGB:
                colorInt = deviceBean.getColor();
                if (status == ConnectionStatus.ON) {

                    b_number = new byte[]{0x01, (byte) sceneId, (byte) deviceBean.getBrightness(), (byte) Color.red(colorInt), (byte) Color.green(colorInt), (byte) Color.blue(colorInt), (byte) 0, (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
                } else if (status == ConnectionStatus.OFF) {
                    b_number = new byte[]{0x01, (byte) sceneId, (byte) 0, (byte) Color.red(colorInt), (byte) Color.green(colorInt), (byte) Color.blue(colorInt), (byte) 0, (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
                }
                break;
            case CCT:
                if (status == ConnectionStatus.ON) {
                    b_number = new byte[]{0x01, (byte) sceneId, (byte) deviceBean.getBrightness(), (byte) 0x00, 0x00, 0x00, (byte) deviceBean.getTemperature(), (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};

                } else if (status == ConnectionStatus.OFF) {
                    b_number = new byte[]{0x01, (byte) sceneId, (byte) 0x00, (byte) 0x00, 0x00, 0x00, (byte) deviceBean.getTemperature(), (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
                }
                break;
            case RGBW:
                colorInt = deviceBean.getColor();
                if (status == ConnectionStatus.ON) {
                    // White is stored as a percent and scaled by truncation here, e.g. 50 becomes
                    // 127 (127.5 cut down).
                    b_number = new byte[]{0x01, (byte) sceneId, (byte) deviceBean.getBrightness(), (byte) Color.red(colorInt), (byte) Color.green(colorInt), (byte) Color.blue(colorInt), (byte) ((float) deviceBean.getWhite() * 255 / 100), (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
                } else if (status == ConnectionStatus.OFF) {
                    b_number = new byte[]{0x01, (byte) sceneId, (byte) 0, (byte) Color.red(colorInt), (byte) Color.green(colorInt), (byte) Color.blue(colorInt), (byte) ((float) deviceBean.getWhite() * 255 / 100), (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
                }
                break;
            case RGBCCT:
                colorInt = deviceBean.getColor();
                if (status == ConnectionStatus.ON) {
                    // RGBCCT packs both the color and the temperature, the temperature going in
                    // the white/cct slot as one byte.
                    b_number = new byte[]{0x01, (byte) sceneId, (byte) deviceBean.getBrightness(), (byte) Color.red(colorInt), (byte) Color.green(colorInt), (byte) Color.blue(colorInt), (byte) deviceBean.getTemperature(), (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};

                } else if (status == ConnectionStatus.OFF) {
                    b_number = new byte[]{0x01, (byte) sceneId, (byte) 0x00, (byte) Color.red(colorInt), (byte) Color.green(colorInt), (byte) Color.blue(colorInt), (byte) deviceBean.getTemperature(), (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
                }
                break;
            case DIM:
                if (status == ConnectionStatus.ON) {
                    b_number = new byte[]{0x01, (byte) sceneId, (byte) deviceBean.getBrightness(), 0, 0, 0, 0, (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
                } else if (status == ConnectionStatus.OFF) {
                    b_number = new byte[]{0x01, (byte) sceneId, 0, 0, 0, 0, 0, (byte) (sTime & 0xff), (byte) (sTime >> 8 & 0xff)};
                }
                break;
        }

        // One 0xee command carries the whole record to the device's mesh address.
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xee, dsb, b_number);

    }

    /**
     * Single handler for every button bound in the annotation; the id decides which branch runs.
     */
    @OnClick({R.id.iv_time,R.id.iv_cct, R.id.iv_rgb, R.id.iv_rgbSeekbar, R.id.iv_runControl, R.id.iv_mode, R.id.iv_switch, R.id.toolbar_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles the light with a 0xD0 command whose first byte is 1 for on and 0 for off. It
            // also hides or shows the shadow overlay and updates the bean's status, which addScene
            // later uses to choose the brightness byte.
            case R.id.iv_switch:
                int dst = mDeviceBean.getMeshAddress();
                PrintUtils.print("dst = " + dst);
                if (!mIvSwitch.isSelected()) {
                    setSelected(mIvSwitch);
                    setGone(mViewShadow);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, dst, new byte[]{0x01, 0x00, 0x00});
                    mDeviceBean.setStatus(ConnectionStatus.ON);

                } else {
                    setUnselected(mIvSwitch);
                    setVisibility(mViewShadow);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, dst, new byte[]{0x00, 0x00, 0x00});
                    mDeviceBean.setStatus(ConnectionStatus.OFF);
                }
                break;
            case R.id.iv_time:
                // The chosen time is read back from preferences in onFragmentResult, not from the
                // returned bundle.
                startForResult(SceneTimeFragment.newInstance(),SCENE_TIME);
                break;
            case R.id.iv_cct:

                // Reselecting the active tab does nothing. Otherwise the previous panel, the run
                // control and the RGB-slider button are hidden before the temperature picker is
                // shown.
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
                break;
            case R.id.iv_rgb:
                if (mIvRgb.isSelected()) {
                    return;
                }

                // Switching to the color wheel also shows the slider button. The white row appears
                // only for RGBW, and the wheel is redrawn from the stored color so it reflects any
                // slider edits.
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
                }else{
                    mLlWhite.setVisibility(View.GONE);
                }


                mColorPick.initView(mDeviceBean.getColor());
                mTvWhiteValue.setText(mDeviceBean.getWhite() + "%");
                mSbWhite.setProgress(mDeviceBean.getWhite());

                break;
            // Shows the three RGB sliders loaded from the stored color. Setting their progress
            // fires only the label updates, so switching panels sends no commands.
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

                int color = mDeviceBean.getColor();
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
            case R.id.iv_mode:
                // Passes the currently chosen color mode, which may be null, and the device
                // address; the pick comes back under MODE.
                startForResult(DeviceColorModeFragment.newInstance(mColorsMode, mDeviceBean.getMeshAddress()), MODE);
                break;
            case R.id.iv_runControl:
                // A selected run control means a run was started. Tapping it again sends stopRun
                // and clears the flag; otherwise it starts the run picked on the wheel, with the
                // same rules as the wheel listener.
                if (mIvRunControl.isSelected()) {
                    setUnselected(mIvRunControl);
                    mDeviceBean.setRun(false);
                    stopRun();
                } else {
                    if (tabSelectPosition == 0) {
                        startStandardRun(mWheelView.getCurrentItem()+1);
                        setSelected(mIvRunControl);
                        mDeviceBean.setRun(true);
                    } else {
                        if (mColorsMode != null) {
                            startCustomRun(mColorsMode.getColorMeshAddress(), mWheelView.getCurrentItem()+1);
                            setSelected(mIvRunControl);
                            mDeviceBean.setRun(true);
                        } else {
                            ToastUtils.showToast(mActivity, getString(R.string.customTip));
                        }
                    }
                }

                break;
            // Saving sends the scene record only when the fragment was opened for editing; in both
            // cases the screen closes through the activity's back handling.
            case R.id.toolbar_iv:
                System.out.println("save scene");
                if (isEdit) {
                    addScene(mDeviceBean);
                }
                _mActivity.onBackPressed();
                break;
        }
    }

    /**
     * Custom command {0x01, 0x05, 0x01, pattern}, where the pattern is the 1-based wheel position.
     */
    private void startStandardRun(int position) {
        int dst = mDeviceBean.getMeshAddress();
        byte[] bytes = new byte[]{0x01, 0x05,0x01, (byte) position};
        BluetoothService.Instance().sendCustomCommand(dst, bytes);
    }

    /**
     * Custom command {0x01, 0x05, 0x02, address, speed}; the color mode's mesh address and the
     * speed are each cut to one byte.
     */
    private void startCustomRun(int colorMeshAddress, int speed) {
        int dst = mDeviceBean.getMeshAddress();
        byte[] bytes = new byte[]{0x01, 0x05,0x02, (byte) colorMeshAddress, (byte) (speed)};
        BluetoothService.Instance().sendCustomCommand(dst, bytes);
    }

    /**
     * Custom command {0x01, 0x05, 0x00}; it shares the first two bytes with the run-start
     * commands.
     */
    private void stopRun() {
        int dst = mDeviceBean.getMeshAddress();
        byte[] bytes = new byte[]{0x01, 0x05, 0x00};
        BluetoothService.Instance().sendCustomCommand(dst, bytes);
    }

    /**
     * Custom command {0x01, 0x03, speed}, with the speed cut to one byte.
     */
    private void sendSpeed(int speed) {
        int dst = mDeviceBean.getMeshAddress();
        byte[] bytes = new byte[]{0x01, 0x03, (byte) speed};
        BluetoothService.Instance().sendCustomCommand(dst, bytes);
    }

    /**
     * Helpers taking any number of views. Each element is dereferenced, so every argument must be
     * non-null, including lastSeletedIv and lastShowControl when they are passed in.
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

    /**
     * Removes the listener added in initData, so events stop reaching a fragment whose views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_ONLINE_STATUS", this);
    }

    /**
     * Custom color mode returned by DeviceColorModeFragment; it stays null until one is picked,
     * and custom runs are refused while it is null.
     */
    ColorModeBean mColorsMode;

    /**
     * MODE results are used only with RESULT_OK, and data is then assumed non-null. SCENE_TIME
     * refreshes the time icon whatever the result code, since the value lives in preferences.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MODE:
                if (resultCode == RESULT_OK) {
                    ColorModeBean bundle = (ColorModeBean) data.getSerializable("colorMode");
                    mColorsMode = bundle;
                    showColors(mColorsMode);
                }
                break;
            case SCENE_TIME:
                mIvTime.setSelected(PreferenceUtils.getInt(mActivity,"scene_time",0)!=0);

        }
    }

    /**
     * Shows up to five color swatches, hiding the mode name. A slot equal to Color.BLACK is
     * treated as empty, so its swatch and border are hidden; a black color can therefore never be
     * shown.
     */
    private void showColors(ColorModeBean bean) {
        mTvModeName.setVisibility(View.GONE);
        mLlColors.setVisibility(View.VISIBLE);
        mIvColor1Border.setSelected(true);
        mIvColor2Border.setSelected(true);
        mIvColor3Border.setSelected(true);
        mIvColor4Border.setSelected(true);
        mIvColor5Border.setSelected(true);

        if (bean.getColor1() == Color.BLACK) {
            mIvColor1.setVisibility(View.GONE);
            mIvColor1Border.setVisibility(View.GONE);
        } else {
            mIvColor1.setVisibility(View.VISIBLE);
            mIvColor1Border.setVisibility(View.VISIBLE);
            mIvColor1.setImageDrawable(new ColorDrawable(bean.getColor1()));
        }
        if (bean.getColor2() == Color.BLACK) {
            mIvColor2.setVisibility(View.GONE);
            mIvColor2Border.setVisibility(View.GONE);
        } else {
            mIvColor2.setVisibility(View.VISIBLE);
            mIvColor2Border.setVisibility(View.VISIBLE);
            mIvColor2.setImageDrawable(new ColorDrawable(bean.getColor2()));
        }
        if (bean.getColor3() == Color.BLACK) {
            mIvColor3.setVisibility(View.GONE);
            mIvColor3Border.setVisibility(View.GONE);
        } else {
            mIvColor3.setVisibility(View.VISIBLE);
            mIvColor3Border.setVisibility(View.VISIBLE);
            mIvColor3.setImageDrawable(new ColorDrawable(bean.getColor3()));
        }
        if (bean.getColor4() == Color.BLACK) {
            mIvColor4.setVisibility(View.GONE);
            mIvColor4Border.setVisibility(View.GONE);
        } else {
            mIvColor4.setVisibility(View.VISIBLE);
            mIvColor4Border.setVisibility(View.VISIBLE);
            mIvColor4.setImageDrawable(new ColorDrawable(bean.getColor4()));
        }
        if (bean.getColor5() == Color.BLACK) {
            mIvColor5.setVisibility(View.GONE);
            mIvColor5Border.setVisibility(View.GONE);
        } else {
            mIvColor5.setVisibility(View.VISIBLE);
            mIvColor5Border.setVisibility(View.VISIBLE);
            mIvColor5.setImageDrawable(new ColorDrawable(bean.getColor5()));
        }
    }

    /**
     * ButterKnife binds annotated fields wherever they sit in the class, so these are ready in
     * initView even though they are declared after it.
     */
    @BindView(R.id.tv_modeName)
    TextView mTvModeName;
    @BindView(R.id.ll_colors)
    LinearLayout mLlColors;
    @BindView(R.id.iv_colorBg)
    ImageView mIvColorBg;
    @BindView(R.id.ll_brightness)
    LinearLayout mLlBrightness;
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
     * Layout inflated for this fragment; every BindView id above has to exist in it.
     */
    @Override
    public int initLayout() {
        return R.layout.fragment_scene_color_edit;
    }


    /**
     * Handles the scene notification event: the event is cast to NotificationEvent, its args are
     * parsed into a SceneInfo, and the index is printed. Nothing on screen changes.
     */
    @Override
    public void performed(Event<String> event) {
        String eventType = event.getType();
        if ("com.telink.bluetooth.light.EVENT_GET_SCENE" == eventType) {
            NotificationInfo info = ((NotificationEvent) event).getArgs();
            GetSceneNotificationParser.SceneInfo result = GetSceneNotificationParser.create().parse(info);
            System.out.println("GET_SCENE " + result.index);

        }
    }
}
