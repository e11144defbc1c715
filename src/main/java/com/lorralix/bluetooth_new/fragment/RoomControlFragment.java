/*
 * Shows and drives one room's lighting: each control sends a command through BluetoothService to
 * the room's mesh address and writes the new value into mBaseStatus, which is returned to the
 * caller on back press. EventBus handlers and a Telink event listener keep the switch, name and
 * brightness views in step with outside changes. Reading the room's custom run takes two steps.
 * getRun sends a query, and the CUSTOM_RUN reply in performed picks a color mode and posts
 * msg_getModes. The handler then calls getColors, whose CUSTOM_RUN_COLOR replies fill that mode's
 * colors and post msg_getModesColor so showColors draws them.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.bluetooth_new.Dao.ColorModeDao;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.MqttBeans.UpdateRoom;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.ColorModeBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.events.AppDeviceUpdateEvent;
import com.lorralix.bluetooth_new.events.AppRoomsEvent;
import com.lorralix.bluetooth_new.events.DeleteColorModeEvent;
import com.lorralix.bluetooth_new.events.DeviceEvents;
import com.lorralix.bluetooth_new.events.DeviceMessageEvent;
import com.lorralix.bluetooth_new.events.DeviceTypeEvent;
import com.lorralix.bluetooth_new.events.GatewayToAppRoomsEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.lorralix.bluetooth_new.view.CctPickHSVCallback;
import com.lorralix.bluetooth_new.view.CctPickerView2;
import com.lorralix.bluetooth_new.view.ColorPickHSVCallback;
import com.lorralix.bluetooth_new.view.ColorPickerView2;
import com.lorralix.bluetooth_new.view.ProgressbarDialog;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.RunEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements EventListener<String> so that performed gets the CUSTOM_RUN and CUSTOM_RUN_COLOR
 * replies. initData and getColors add the listener, and onDestroyView removes both registrations.
 */
public class RoomControlFragment extends BaseBackFragment implements EventListener<String> {

  @BindView(R.id.toolbar_title)
  TextView mToolbarTitle;
  @BindView(R.id.toolbar_iv)
  ImageView mToolbarIv;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.iv_run)
  ImageView mIvRun;
  @BindView(R.id.iv_cct)
  ImageView mIvCct;
  @BindView(R.id.iv_rgb)
  ImageView mIvRgb;
  @BindView(R.id.iv_config)
  ImageView mIvConfig;
  @BindView(R.id.iv_color_bg)
  ImageView mIvColorBg;
  @BindView(R.id.cct_pick)
  CctPickerView2 mCctPick;
  @BindView(R.id.color_pick)
  ColorPickerView2 mColorPick;
  @BindView(R.id.tv_r_value)
  TextView mTvRValue;
  @BindView(R.id.tv_g_value)
  TextView mTvGValue;
  @BindView(R.id.tv_b_value)
  TextView mTvBValue;
  @BindView(R.id.tv_white_value)
  TextView mTvWhiteValue;

  /**
   * Request code passed to startForResult when opening DeviceColorModeFragment. onFragmentResult
   * matches on it to pick up the chosen ColorModeBean.
   */
  private static final int MODE = 1;
  @BindView(R.id.view_shadow)
  View mViewShadow;
  @BindView(R.id.tv_br_value)
  TextView mTvBrValue;

  @BindView(R.id.sb_br)
  SeekBar mSbBr;
  @BindView(R.id.wheel_view)
  WheelView mWheelView;
  @BindView(R.id.tab_run)
  TabLayout mTabRun;
  @BindView(R.id.iv_runControl)
  ImageView mIvRunControl;
  @BindView(R.id.ll_run)
  LinearLayout mLlRun;
  @BindView(R.id.sb_r)
  SeekBar mSbR;
  @BindView(R.id.sb_g)
  SeekBar mSbG;
  @BindView(R.id.sb_b)
  SeekBar mSbB;
  @BindView(R.id.ll_seek_bars)
  LinearLayout mLlSeekBars;
  @BindView(R.id.iv_switch)
  ImageView mIvSwitch;
  @BindView(R.id.tv_mode_name)
  TextView mTvModeName;
  @BindView(R.id.iv_rgbSeekbar)
  ImageView mIvRgbSeekbar;
  /**
   * Shown after the on/off switch is tapped, and dismissed by the room_onoff message one second
   * later.
   */
  private ProgressbarDialog progressbarDialog;
  /**
   * Wheel entries used while the custom tab (position 1) is selected.
   */
  private List<String> mCustomRunModeList;
  /**
   * Wheel entries used while the default tab (position 0) is selected.
   */
  private List<String> mStyleList;
  /**
   * Room state read from the arguments in onCreate. Every control mutates it, and
   * onBackPressedSupport hands it back as "baseStatus".
   */
  RoomBean mBaseStatus;
  /**
   * Mode icon that is currently selected. Switching modes unselects it before selecting the new
   * icon.
   */
  ImageView lastSeletedIv;
  /**
   * Control panel that is currently shown. Switching modes hides it before showing the new panel.
   */
  View lastShowControl;
  /**
   * Custom color mode used for custom runs. It is set from the MODE fragment result or from a
   * CUSTOM_RUN reply; while it is null, starting a custom run only shows the customTip toast.
   */
  ColorModeBean mColorsMode;
  @BindView(R.id.iv_mode)
  ImageView mIvMode;
  @BindView(R.id.iv_color1)
  RoundedImageView mIvColor1;
  @BindView(R.id.iv_color1Border)
  ImageView mIvColor1Border;
  @BindView(R.id.iv_color2)
  RoundedImageView mIvColor2;
  @BindView(R.id.iv_color2Border)
  ImageView mIvColor2Border;
  @BindView(R.id.iv_color3)
  RoundedImageView mIvColor3;
  @BindView(R.id.iv_color3Border)
  ImageView mIvColor3Border;
  @BindView(R.id.iv_color4)
  RoundedImageView mIvColor4;
  @BindView(R.id.iv_color4Border)
  ImageView mIvColor4Border;
  @BindView(R.id.iv_color5)
  RoundedImageView mIvColor5;
  @BindView(R.id.iv_color5Border)
  ImageView mIvColor5Border;
  @BindView(R.id.ll_colors)
  LinearLayout mLlColors;
  private ColorModeDao mColorModeDao;
  /**
   * Request code matched in onFragmentResult. A result code of 100 is ignored; -1 with a non-empty
   * "name" renames the room.
   */
  private static final int EDITNAME = 0;

  @Override
  public int initLayout() {
    return R.layout.fragment_control;
  }

  /**
   * Bundle key under which newInstance stores the RoomBean.
   */
  private static String ARG_MSG = "device";
  /**
   * Key read into isRoom in onCreate. newInstance never puts it, so Bundle.getBoolean returns its
   * default false for fragments built there.
   */
  private static String ARG_ROOM = "is room";
  @BindView(R.id.ll_b)
  LinearLayout mLlB;
  @BindView(R.id.ll_g)
  LinearLayout mLlG;
  @BindView(R.id.ll_r)
  LinearLayout mLlR;
  /**
   * Opcode for colour, white and temperature commands. As sent here, the first payload byte picks
   * the channel: 0x01 red, 0x02 green, 0x03 blue, 0x04 full RGB, and 0x05 white or temperature.
   */
  private static final byte opcode_rgb = (byte) 0xE2;
  @BindView(R.id.sb_white)
  SeekBar mSbWhite;
  @BindView(R.id.ll_white)
  LinearLayout mLlWhite;
  @BindView(R.id.tv_white)
  TextView mTvWhite;
  @BindView(R.id.ll_bars)
  LinearLayout mLlBars;
  @BindView(R.id.ll_brightness)
  LinearLayout mLlBrightness;
  boolean isRoom;

  /**
   * Only the room goes into the arguments. Everything else is derived later in onCreate and
   * initData.
   */
  public static RoomControlFragment newInstance(RoomBean status) {
    Bundle args = new Bundle();
    args.putSerializable(ARG_MSG, status);
    RoomControlFragment fragment = new RoomControlFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments must be non-null here; newInstance guarantees that.
    mBaseStatus = (RoomBean) getArguments().getSerializable(ARG_MSG);
    isRoom = (boolean) getArguments().getBoolean(ARG_ROOM);
    // Registers the @Subscribe handlers below. onDestroyView unregisters them.
    EventBus.getDefault().register(this);
  }

  @Override
  public void initData() {
    super.initData();
    progressbarDialog = new ProgressbarDialog(mActivity);
    mColorModeDao = new ColorModeDao(mActivity);
    PrintUtils.print("is  Room " );
    // 53 is 0x35, so the 0x35 branches elsewhere in the class apply once this has run.
    deviceType =53;
    mStyleList = Arrays.asList(getResources().getStringArray(R.array.defaultrun));
    mCustomRunModeList = Arrays.asList(getResources().getStringArray(R.array.runmode));
    // The listener is added before getRun sends its query, so the CUSTOM_RUN reply reaches
    // performed.
    if (deviceType == -1 || deviceType == 51 || deviceType == 52 || deviceType == 53) {
      mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
      getRun();
    }
  }

  /**
   * Sends the first query of the run read-back. Its reply comes back as a CUSTOM_RUN event handled
   * in performed. getColors sends the same prefix but puts a color mode number in the last byte
   * instead of 0.
   */
  private void getRun() {
    System.out.println("");
    int dst = mBaseStatus.getMeshAddress();
    byte[] params1 = {0x01, 0x01, 0x00, 0};
    BluetoothService.Instance().sendCustomCommand(dst, params1);
  }

  /**
   * Initial value 0x33. initData overwrites it with 53 (0x35).
   */
  private int deviceType = 0x33;


  @Override
  public void initView() {
    super.initView();
    mToolbarTitle.setText(mBaseStatus.getName());
    initToolbarNav(mToolbar);
    if (deviceType != -1) {
      mToolbarIv.setVisibility(View.VISIBLE);
    }

    // The default and custom run tabs are only added for 0x33, 0x34, 0x35 or -1.
    if (deviceType == 0x33 || deviceType == 0x34 || deviceType == 0x35 || deviceType == -1) {
      mTabRun.setTabMode(TabLayout.MODE_SCROLLABLE);
      mTabRun.addTab(mTabRun.newTab().setText(R.string.default_run));
      mTabRun.addTab(mTabRun.newTab().setText(R.string.custom));
    }
    mWheelView.setCyclic(false);
    mWheelView.setAdapter(new ArrayWheelAdapter(mStyleList));
    mWheelView.setTextColorOut(getResources().getColor(R.color.white_50));
    mWheelView.setTextColorCenter(getResources().getColor(R.color.white));
    // When the room is off, the shadow overlay is shown over the controls and the switch icon is
    // unselected.
    if (mBaseStatus.getStatus() == ConnectionStatus.ON) {
      mIvSwitch.setSelected(true);
      mViewShadow.setVisibility(View.GONE);
    } else {
      mIvSwitch.setSelected(false);
      mViewShadow.setVisibility(View.VISIBLE);
    }
    if (deviceType != -1) {
      // Chooses which controls the device type has and which panel starts visible. For 0x35 only
      // the white row is hidden, and the colour picker opens on mBaseStatus's colour with the RGB
      // icon selected. lastSeletedIv and lastShowControl are seeded here so the first mode switch
      // in onViewClicked knows what to hide.
      switch (deviceType) {
        case 0x30:
          setGone(mIvCct, mIvRun, mIvRgb, mIvRgbSeekbar, mLlWhite, mIvColorBg, mIvConfig,
              mLlBrightness);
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
          setGone( mLlWhite);
          setVisibility(mColorPick);
          setSelected(mIvRgb);
          mColorPick.initView(mBaseStatus.getColor());
          lastSeletedIv = mIvRgb;
          lastShowControl = mColorPick;
          break;
      }
    } else {
      setGone(mIvConfig);
      setVisibility(mColorPick);
      setSelected(mIvRgb);
      mColorPick.initView(mBaseStatus.getColor());
      lastSeletedIv = mIvRgb;
      lastShowControl = mColorPick;
    }
    // Brightness is a percentage, and the same number is used as the seek bar progress.
    // setProgress also triggers onProgressChanged, which writes the same value back into
    // mBaseStatus.
    mTvBrValue.setText(mBaseStatus.getBrightness() + "%");
    mSbBr.setProgress(mBaseStatus.getBrightness());

    mTabRun.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        PrintUtils.print("tab position =" + tab.getPosition());
        // Position 1 is the custom tab. When "isLocal" is false, a dialog is shown and tab 0 is
        // re-selected. That fires this listener again with position 0, which hides the custom
        // views and restores mStyleList.
        if (tab.getPosition() == 1) {
          boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
          if (!isLocal) {
            new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport)).show(
                getFragmentManager(), "");
            mTabRun.getTabAt(0).select();
            return;
          }
          // If showColors has run (isColorShow), the colour swatches are shown in place of the
          // mode name.
          if (!isColorShow) {
            mTvModeName.setVisibility(View.VISIBLE);
          } else {
            mLlColors.setVisibility(View.VISIBLE);
            mTvModeName.setVisibility(View.GONE);
          }
          mIvMode.setVisibility(View.VISIBLE);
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
    // The empty listener makes the overlay clickable, so taps on it are consumed while the room is
    // off.
    mViewShadow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    mColorPick.setColorCallback(new ColorPickHSVCallback() {
      @Override
      public void onChangeColor(float[] hsv) {
        int color = Color.HSVToColor(hsv);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
      }

      @Override
      public void onStopChangeColor(float[] hsv, float[] oldHsv) {
        int colorCurrent = Color.HSVToColor(hsv);
        mBaseStatus.setColor(colorCurrent);
        int r = Color.red(colorCurrent);
        int g = Color.green(colorCurrent);
        int b = Color.blue(colorCurrent);
        // setProgress fires onProgressChanged but not onStopTrackingTouch, so syncing the RGB bars
        // here updates their labels without sending per-channel commands.
        mSbR.setProgress(r);
        mSbG.setProgress(g);
        mSbB.setProgress(b);
        mTvRValue.setText(r + "");
        mTvGValue.setText(g + "");
        mTvBValue.setText(b + "");
        // Type 0x34 appends a fifth byte from the "offW" preference. For example, r=255, g=128,
        // b=0 with offW false sends {0x04, 0xFF, 0x80, 0x00, 0x00}.
        if (deviceType == 0x34) {
          boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
          byte[] data = new byte[]{
              0x04, (byte) r, (byte) g, (byte) b, (byte) (offW ? 1 : 0)
          };
          BluetoothService.Instance()
              .sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                  data);
        } else if (deviceType == 0x35) {
          boolean offW = PreferenceUtils.getBoolean(mActivity, "", false);
          byte[] data = new byte[]{
              0x04, (byte) r, (byte) g, (byte) b, (byte) (offW ? 1 : 0)
          };
          BluetoothService.Instance()
              .sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                  data);
        } else {
          // Types other than 0x34 and 0x35 send the four-byte form with no flag.
          byte[] data = new byte[]{
              0x04, (byte) r, (byte) g, (byte) b
          };
          BluetoothService.Instance()
              .sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                  data);
        }
      }
    });
    mCctPick.setCctCallback(new CctPickHSVCallback() {
      @Override
      public void onChangeColor(int mmk, int cctvalue) {
        System.out.println("cctvalue= " + cctvalue);
        mBaseStatus.setCctColor(mmk);
        mBaseStatus.setTemperature(cctvalue);
      }

      @Override
      public void onStopChangeColor(int color, int temperature) {
        // Sends only the temperature, truncated to a byte, plus a 1/0 flag from the "offRGB"
        // preference. The color argument is not used.
        boolean offRGB = PreferenceUtils.getBoolean(mActivity, "offRGB", false);
        byte[] data = new byte[]{
            0x05, (byte) temperature, (byte) (offRGB ? 1 : 0)
        };
        BluetoothService.Instance()
            .sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                data);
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

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Rebuilds the colour from all three bars and redraws the picker, so both panels show the
        // same colour. The command itself carries only this channel's value under channel byte
        // 0x01.
        int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
        mBaseStatus.setColor(color);
        mColorPick.initView(color);
        int rgbColor = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
        float[] hsv = new float[3];
        Color.colorToHSV(rgbColor, hsv);
        float v = hsv[1];
        // Raw 0–255 progress of the moved bar. It is sent without scaling.
        int progress = seekBar.getProgress();
        if (deviceType == 0x34) {
          boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x01, (byte) progress, (byte) (offW ? 1 : 0)});
        } else if (deviceType == 0x35) {
          boolean offW = PreferenceUtils.getBoolean(mActivity, "", false);
          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x01, (byte) progress, (byte) (offW ? 1 : 0)});
        } else {

          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x01, (byte) progress});
        }

      }
    });
    mSbG.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mTvGValue.setText(progress + "");
        int rgbColor = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
        float[] hsv = new float[3];
        Color.colorToHSV(rgbColor, hsv);
        float v = hsv[1];
      }
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Same flow as the red bar, with channel byte 0x02.
        int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
        mBaseStatus.setColor(color);
        mColorPick.initView(color);
        int progress = seekBar.getProgress();
        if (deviceType == 0x34) {
          boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x02, (byte) progress, (byte) (offW ? 1 : 0)});
        }else if (deviceType == 0x35) {
          boolean offW = PreferenceUtils.getBoolean(mActivity, "", false);
          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x02, (byte) progress, (byte) (offW ? 1 : 0)});
        } else {
          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x02, (byte) progress});
        }

      }
    });
    mSbB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mTvBValue.setText(progress + "");

        int rgbColor = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
        float[] hsv = new float[3];
        Color.colorToHSV(rgbColor, hsv);
        float v = hsv[1];
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Same flow as the red bar, with channel byte 0x03.
        int color = Color.rgb(mSbR.getProgress(), mSbG.getProgress(), mSbB.getProgress());
        mBaseStatus.setColor(color);
        mColorPick.initView(color);
        int progress = seekBar.getProgress();
        if (deviceType == 0x34) {
          boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x03, (byte) progress, (byte) (offW ? 1 : 0)});
        }else if (deviceType == 0x35) {
          boolean offW = PreferenceUtils.getBoolean(mActivity, "", false);
          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x03, (byte) progress, (byte) (offW ? 1 : 0)});
        }else {
          BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
              new byte[]{0x03, (byte) progress});
        }

      }
    });

    mSbWhite.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This row is shared. While the run icon is selected it edits speed; otherwise it edits
        // white. Both are shown as a percentage.
        if (mIvRun.isSelected()) {
          mBaseStatus.setSpeed(progress);
          mTvWhiteValue.setText(progress + "%");
          int max = 15;
          int min = 0;
          int value = Math.round(max - seekBar.getProgress() * (max - min) / 100f);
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
        int progress = seekBar.getProgress();
        // Speed is sent on a reversed 15..0 scale. For example, progress 40 gives round(15 -
        // 40*15/100f) = round(9.0) = 9; progress 0 gives 15 and progress 100 gives 0.
        if (mIvRun.isSelected()) {
          mBaseStatus.setSpeed(progress);
          mTvWhiteValue.setText(progress + "%");
          int max = 15;
          int min = 0;
          int value = Math.round(max - seekBar.getProgress() * (max - min) / 100f);
          sendSpeed(value);
        } else {
          // White is scaled from 0–100 to 0–255. For example, 50 gives round(127.5f) = 128, and
          // 100 gives 255.
          int value = Math.round(progress * 255 / 100f);
          // Only 0x34 adds the "offW" flag byte here. Every other type, 0x35 included, sends two
          // bytes.
          if (deviceType == 0x34) {
            boolean offW = PreferenceUtils.getBoolean(mActivity, "offW", false);
            BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                new byte[]{0x05, (byte) value, (byte) (offW ? 1 : 0)});
          } else {
            BluetoothService.Instance().sendCommandNoResponse(opcode_rgb, mBaseStatus.getMeshAddress(),
                new byte[]{0x05, (byte) value});
          }
        }
      }
    });
    mSbBr.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Labels and state follow the drag live. The brightness command is sent once, on release.
        mBaseStatus.setBrightness(progress);
        mTvBrValue.setText(progress + "%");
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Brightness goes out under its own opcode as a single byte holding the 0–100 percentage.
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xd2, mBaseStatus.getMeshAddress(),
            new byte[]{(byte) progress});
      }
    });
    // Runs after the colours set above, so the theme-based colours replace them.
    if (PreferenceUtils.getString(mActivity, "theme_name", "Light").equals("Dark")) {
      mWheelView.setTextColorCenter(Color.WHITE);
      mWheelView.setTextColorOut(Color.WHITE);
    } else {
      mWheelView.setTextColorCenter(Color.BLACK);
      mWheelView.setTextColorOut(Color.BLACK);
    }
    mWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override
      public void onItemSelected(int index) {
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
      }
    });
  }

  @Subscribe
  public void event(DeviceMessageEvent event) {
    // Only "updateList" is handled. Other messages are ignored.
    String eventMessage = event.getEventMessage();
    switch (eventMessage) {
      case "updateList":
        //接收到light 数据的改变，更新当前的status
        System.out.println("room coltrol  j接收事件 list");
        update();
        break;
    }
  }

  @Subscribe
  public void deviceType(DeviceTypeEvent event) {
    // Any DeviceTypeEvent closes this screen by popping the back stack.
    getFragmentManager().popBackStack();
  }

  @Subscribe
  public void deleteColorMode(DeleteColorModeEvent event) {
    // Acts only when swatches are shown for the very mode being deleted. mColorsMode itself is
    // kept, so custom runs can still use it.
    if (mColorsMode == null || !isColorShow || event.getColorMesh() != mColorsMode.getColorMeshAddress()) {
      return;
    }
    isColorShow = false;
    if (mTabRun.getSelectedTabPosition() == 1) {
      mTvModeName.setVisibility(View.VISIBLE);
      mLlColors.setVisibility(View.GONE);
    }
  }

  @Subscribe
  public void deviceType(DeviceEvents events) {
    // A DeviceEvents event also closes this screen.
    getFragmentManager().popBackStack();
  }

  @Subscribe
  public void deviceUpdate(AppDeviceUpdateEvent event) {
    // Renames only when the event's mesh address matches this room.
    if (mBaseStatus.getMeshAddress() == event.getMesh()) {
      mBaseStatus.setName(event.getName());
      mToolbarTitle.setText(event.getName());
    }
  }

  private void update() {
    // Returns early when Devices has no entry for this mesh address. Otherwise the views are
    // refreshed from mBaseStatus, not from the looked-up entry.
    if (Devices.getInstance().getByMeshAddress2(mBaseStatus.getMeshAddress()) == null) {
      return;
    }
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

  @OnClick({ R.id.iv_switch, R.id.iv_run, R.id.iv_cct, R.id.iv_rgb, R.id.iv_config,
      R.id.iv_runControl, R.id.iv_mode,R.id.iv_rgbSeekbar})
  public void onViewClicked(View view) {
    // Each mode icon returns early if already selected. Otherwise the old icon is unselected and
    // lastShowControl is hidden before the trackers are pointed at the new icon and panel; if the
    // trackers were updated first, the old panel would stay visible.
    switch (view.getId()) {
      case R.id.iv_run:
        if (mIvRun.isSelected()) {
          return;
        }
        setUnselected(lastSeletedIv);
        setGone(lastShowControl, mIvColorBg, mIvRgbSeekbar);
        setSelected(mIvRun);
        setVisibility(mLlRun,  mIvRunControl);
        lastSeletedIv = mIvRun;
        lastShowControl = mLlRun;
        mLlWhite.setVisibility(View.VISIBLE);
        // Relabels the shared white row as speed. mIvRun is selected before setProgress, so the
        // onProgressChanged fired by setProgress takes the speed branch.
        mTvWhite.setText(R.string.speed);
        mTvWhiteValue.setText(mBaseStatus.getSpeed() + "%");
        mSbWhite.setProgress(mBaseStatus.getSpeed());
        mTvModeName.setVisibility(View.GONE);
        mLlColors.setVisibility(View.GONE);
        mIvMode.setVisibility(View.GONE);
        // Forces the default tab. If the tab actually changes, the tab listener also swaps the
        // wheel back to mStyleList.
        mTabRun.getTabAt(0).select();
        break;
      case R.id.iv_cct:
        if (mIvCct.isSelected()) {
          return;
        }
        setUnselected(lastSeletedIv);
        setGone(lastShowControl,mIvRunControl,mIvRgbSeekbar);
        setSelected(mIvCct);
        setVisibility(mCctPick,mIvColorBg);
        lastSeletedIv = mIvCct;
        lastShowControl = mCctPick;
        // Colour temperature has no white or speed row, so the shared row is hidden.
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
        setVisibility(mColorPick,mIvColorBg,mIvRgbSeekbar);
        lastSeletedIv = mIvRgb;
        lastShowControl = mColorPick;
        // Only 0x34 shows the white row in RGB mode. Lines below refresh the white value and
        // progress even when the row is hidden.
        if (deviceType == 0x34) {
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
        // Fills the bars from the stored colour. For example, 0xFF3366 gives r=255, g=51, b=102.
        // setProgress does not trigger onStopTrackingTouch, so nothing is sent.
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
      case R.id.iv_config:
        // Passes the current deviceType to the options screen.
        start(OptionFragment.newInstance(deviceType));
        break;
      case R.id.iv_mode:
        // mColorsMode may still be null here. The chosen mode comes back in onFragmentResult under
        // request code MODE.
        startForResult(DeviceColorModeFragment.newInstance(mColorsMode, mBaseStatus.getMeshAddress()),
            MODE);
        break;
      case R.id.iv_runControl:
        // Toggles the run. If it is running, it is stopped. Otherwise the wheel's current item
        // plus one starts a default or custom run, depending on the tab. A custom run requires
        // mColorsMode.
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
        // On/off goes out under opcode 0xd0, with first byte 1 for on and 0 for off. mBaseStatus
        // is updated before being published over MQTT and, when "isLocal" is true, saved through
        // RoomDao.
        int dst = mBaseStatus.getMeshAddress();
        PrintUtils.print("dst = " + dst);
        if (!mIvSwitch.isSelected()) {
          setSelected(mIvSwitch);
          setGone(mViewShadow);
          BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, dst, new byte[] {0x01, 0x00, 0x00});
          mBaseStatus.setStatus(ConnectionStatus.ON);
          mBaseStatus.setOn(true);
        } else {
          setUnselected(mIvSwitch);
          setVisibility(mViewShadow);
          BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, dst, new byte[] {0x00, 0x00, 0x00});
          mBaseStatus.setStatus(ConnectionStatus.OFF);
          mBaseStatus.setOn(false);
        }
        updateRoomAsApp(mBaseStatus);
        boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
        if (isLocal) {
          new RoomDao(mActivity).update(mBaseStatus);
        }
        PrintUtils.print("is  Room " );
        // The progress dialog is dismissed by the room_onoff message after 1000 ms, not by any
        // reply.
        mHandler.sendEmptyMessageDelayed(room_onoff,1000);
        progressbarDialog.show();
        break;
    }
  }

  /**
   * Publishes the room's id, name, image and on flag as Gson JSON. It does nothing when no MQTT
   * service exists, and publish exceptions are only printed.
   */
  private void updateRoomAsApp(RoomBean mBaseStatus) {
    MyMqttService myMqttService = mMyApplication.getMyMqttService();
    if (myMqttService != null) {
      UpdateRoom appSetRoom = new UpdateRoom();
      UpdateRoom.UpdateRoomBean updateRoomBean = new UpdateRoom.UpdateRoomBean();
      updateRoomBean.setRoom_id(mBaseStatus.meshAddress);
      updateRoomBean.setName(mBaseStatus.getName());
      updateRoomBean.setDefault_image(mBaseStatus.getPic_id());
      updateRoomBean.setIs_on(mBaseStatus.isOn());
      appSetRoom.setUpdate_room(updateRoomBean);
      Gson gson = new Gson();
      String s = gson.toJson(appSetRoom);
      try {
        myMqttService.publish(s);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Custom command with prefix 0x01, 0x05. A third byte of 0x01 starts default run runNum
   * (1-based).
   */
  private void startStandardRun(int runNum) {
    int dst = mBaseStatus.getMeshAddress();
    byte[] params1 = { 0x01, 0x05, 0x01, (byte) runNum };
    BluetoothService.Instance().sendCustomCommand(dst, params1);
  }

  /**
   * A third byte of 0x02 starts a custom run. runmode is the colour mode number, truncated to a
   * byte.
   */
  private void startCustomRun(int runmode, int runNum) {
    int dst = mBaseStatus.getMeshAddress();
    byte[] params1 = { 0x01, 0x05, (byte) 0x02, (byte) runmode, (byte) runNum };
    BluetoothService.Instance().sendCustomCommand(dst, params1);
  }

  /**
   * A third byte of 0x00 stops the run.
   */
  private void stopRun() {
    int dst = mBaseStatus.getMeshAddress();
    byte[] params1 = { 0x01, 0x05, 0x00 };
    BluetoothService.Instance().sendCustomCommand(dst, params1);
  }

  /**
   * Sends the reversed 0–15 speed value computed in the white seek bar listener.
   */
  private void sendSpeed(int progress) {
    int dst = mBaseStatus.getMeshAddress();
    byte[] params1 = { 0x01, 0x03, (byte) progress };
    BluetoothService.Instance().sendCustomCommand(dst, params1);
  }

  /**
   * Every view passed in must be non-null. The same holds for the three helpers below.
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
    // Both request codes expect -1 as success, the value of Activity.RESULT_OK.
    switch (requestCode) {
      case EDITNAME:
        if (resultCode == 100) {
          return;
        }
        if (resultCode == -1) {
          String name = data.getString("name");
          if (!TextUtils.isEmpty(name)) {
            mBaseStatus.setName(name);
            mToolbarTitle.setText(name);
          }
        }
        break;
      case MODE:
        if (resultCode == -1) {
          ColorModeBean colorModeBean = (ColorModeBean) data.getSerializable("colorMode");
          // The returned mode replaces mColorsMode, so the next custom run uses it, and its
          // swatches are drawn at once.
          mColorsMode = colorModeBean;
          showColors(mColorsMode);
        }
        break;
    }
  }

  /**
   * 显示当前color mode;
   */
  private void showColors(ColorModeBean colorModeBean) {
    System.out.println("");
    mTvModeName.setVisibility(View.GONE);
    mLlColors.setVisibility(View.VISIBLE);
    // All five borders are marked selected first. Each slot is then shown or hidden on its own.
    mIvColor1Border.setSelected(true);
    mIvColor2Border.setSelected(true);
    mIvColor3Border.setSelected(true);
    mIvColor4Border.setSelected(true);
    mIvColor5Border.setSelected(true);
    // Color.BLACK marks an unused slot, so the swatch and its border are hidden rather than drawn
    // black.
    if (colorModeBean.getColor1() == Color.BLACK) {
      mIvColor1.setVisibility(View.GONE);
      mIvColor1Border.setVisibility(View.GONE);
    } else {
      mIvColor1.setVisibility(View.VISIBLE);
      mIvColor1Border.setVisibility(View.VISIBLE);
      mIvColor1.setImageDrawable(new ColorDrawable(colorModeBean.getColor1()));
    }
    if (colorModeBean.getColor2() == Color.BLACK) {
      mIvColor2.setVisibility(View.GONE);
      mIvColor2Border.setVisibility(View.GONE);
    } else {
      mIvColor2.setVisibility(View.VISIBLE);
      mIvColor2Border.setVisibility(View.VISIBLE);
      mIvColor2.setImageDrawable(new ColorDrawable(colorModeBean.getColor2()));
    }
    if (colorModeBean.getColor3() == Color.BLACK) {
      mIvColor3.setVisibility(View.GONE);
      mIvColor3Border.setVisibility(View.GONE);
    } else {
      mIvColor3.setVisibility(View.VISIBLE);
      mIvColor3Border.setVisibility(View.VISIBLE);
      mIvColor3.setImageDrawable(new ColorDrawable(colorModeBean.getColor3()));
    }
    if (colorModeBean.getColor4() == Color.BLACK) {
      mIvColor4.setVisibility(View.GONE);
      mIvColor4Border.setVisibility(View.GONE);
    } else {
      mIvColor4.setVisibility(View.VISIBLE);
      mIvColor4Border.setVisibility(View.VISIBLE);
      mIvColor4.setImageDrawable(new ColorDrawable(colorModeBean.getColor4()));
    }
    if (colorModeBean.getColor5() == Color.BLACK) {
      mIvColor5.setVisibility(View.GONE);
      mIvColor5Border.setVisibility(View.GONE);
    } else {
      mIvColor5.setVisibility(View.VISIBLE);
      mIvColor5Border.setVisibility(View.VISIBLE);
      mIvColor5.setImageDrawable(new ColorDrawable(colorModeBean.getColor5()));
    }
    isColorShow = true;
  }

  /**
   * True once showColors has run, and reset by deleteColorMode. The custom tab uses it to choose
   * between swatches and the mode name.
   */
  boolean isColorShow = false;

  @Subscribe
  public void appRoomsEvent(AppRoomsEvent event) {
    // Only messages equal to "app update room" are applied, and only to the room whose id matches
    // this mesh address.
    if (!event.getEventMessage().equals("app update room")) {
      return;
    }
    if (mBaseStatus.getMeshAddress() == event.getRoomId()) {
      mBaseStatus.setOn(event.isOn());
      // Status is derived from the on flag so that update and the switch view agree.
      mBaseStatus.setStatus(mBaseStatus.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
      if (mBaseStatus.getStatus() == ConnectionStatus.ON) {
        mIvSwitch.setSelected(true);
        mViewShadow.setVisibility(View.GONE);
      } else {
        mIvSwitch.setSelected(false);
        mViewShadow.setVisibility(View.VISIBLE);
      }
    }
  }

  @Subscribe
  public void gatewayToAppRoomsEvent(GatewayToAppRoomsEvent event) {
    // Same handling as appRoomsEvent, but there is no message filter; any event with a matching
    // room id is applied.
    if (mBaseStatus.getMeshAddress() == event.getRoomId()) {
      mBaseStatus.setOn(event.isOn());
      mBaseStatus.setStatus(mBaseStatus.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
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
    // Returns the edited room under "baseStatus" with RESULT_OK, so the caller gets changes made
    // on this screen.
    Bundle bundle = new Bundle();
    bundle.putSerializable("baseStatus", mBaseStatus);
    setFragmentResult(RESULT_OK, bundle);
    return super.onBackPressedSupport();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Both Telink listeners are removed here, along with the EventBus registration made in
    // onCreate.
    mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
    mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Handler message code for dismissing the progress dialog. It is distinct from msg_getModes (0)
   * and msg_getModesColor (1).
   */
  private int room_onoff = 2;
  @Override
  public void performed(final Event<String> event) {

    if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN") {
      final RunEvent e = (RunEvent) event;
      byte[] custom = e.getArgs();
      // Bytes 3 and 4 hold the reply's mesh address, little-endian. For example, custom[3]=0x05
      // and custom[4]=0x80 give 0x8005.
      int b = ((custom[4] & 0xFF) << 8 | custom[3] & 0xFF) & 0xFFFF;
      System.out.println(mBaseStatus.getMeshAddress() + "run当前light的address = = " + b);
      System.out.println(
          (custom[3] | custom[4] << 8) + "run当前light的address = = " + com.telink.util.Arrays.bytesToHexString(custom,
              ","));
      if (b == mBaseStatus.getMeshAddress()) {
        // Bytes 16 and 17 form a little-endian 16-bit mask. Bit n maps to colour mode n+1, so a
        // mask of 0x0004 has bit 2 set and selects mode 3. The loop stops at the first hit.
        int i = (custom[16] & 0xff);
        int i2 = custom[17] & 0xff;
        i = ((i2 << 8) | i) & 0xffff;
        int length = 2 * 8;
        // the first set bit selects the active custom color mode
        for (int ctr2 = 0; ctr2 < length; ctr2++) {
          if (((i >> ctr2) & 1) == 1) {
            int l = ctr2 + 1;
            // Uses the stored mode for this number, network name and mesh address if one exists.
            // Otherwise a new bean is built with that mode number and this mesh address, and the
            // next step fills its colours.
            ColorModeBean colorModeBean = mColorModeDao.queryUnique(l,
                mMyApplication.getNetwork().getName(), mBaseStatus.getMeshAddress());
            if (colorModeBean != null) {
              System.out.println("");
              mColorsMode = colorModeBean;
            } else {
              System.out.println("");
              mColorsMode = new ColorModeBean();
              mColorsMode.setColorMeshAddress(l);
              mColorsMode.setName(getString(R.string.mycolors) + " " + String.format("",l));
              mColorsMode.setMeshAddress(b);
            }
            // Hands off to mHandler instead of calling getColors here. getColors then runs when
            // the handler processes the message, and it relies on mColorsMode having just been
            // set.
            mHandler.sendEmptyMessage(msg_getModes);
            break;
          }
        }
      }
    } else if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR") {
      final RunEvent e = (RunEvent) event;
      byte[] custom = e.getArgs();
      int b = ((custom[4] & 0xFF) << 8 | custom[3] & 0xFF) & 0xFFFF;
      System.out.println(" ====?  "+custom[14]+"+ color当前light的address = = " + b);
      if (b == mBaseStatus.getMeshAddress()) {
        if (mColorsMode != null) {
          // Bytes 15 and 16 are signed, so both must be in 1..127. custom[16]-1 picks the slot:
          // for example, custom[16]=2 writes color2. Slots outside 0..4 change nothing, but a
          // refresh is still posted.
          if (custom[15] > 0 && custom[16] > 0) {
            System.out.println("");
            int i = custom[16] - 1;
            // Bytes 17 to 19 hold the slot's red, green and blue.
            int color = Color.rgb(custom[17] & 0xff, custom[18] & 0xff, custom[19] & 0xff);
            switch (i) {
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
        } else {
          System.out.println("");
        }
      } else {
        System.out.println("不是一个灯？？？");
      }
    }
  }

  private int msg_getModes = 0;
  private int msg_getModesColor = 1;
  /**
   * Runs the message steps: msg_getModes starts the colour query, msg_getModesColor redraws the
   * swatches, and room_onoff closes the progress dialog.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == msg_getModes) {
        //第二步，获取当前的颜色
        getColors();
      } else if (msg.what == msg_getModesColor) {
        if (mColorsMode != null) {
          showColors(mColorsMode);
        }
      } else if (msg.what == room_onoff) {
        progressbarDialog.dismiss();
      }
    }
  };

  private void getColors() {
    // The listener is added before the query is sent, so the CUSTOM_RUN_COLOR replies are caught.
    // Re-registering on each run relies on addEventListener's handling of repeats.
    mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
    int dst3 = mBaseStatus.getMeshAddress();
    // mColorsMode must be non-null here; performed sets it before posting msg_getModes. Its mode
    // number goes in the last byte, where getRun sends 0.
    byte[] params3 = { 0x01, 0x01, 0x00, (byte) mColorsMode.getColorMeshAddress() };
    BluetoothService.Instance().sendCustomCommand(dst3, params3);
  }
}
