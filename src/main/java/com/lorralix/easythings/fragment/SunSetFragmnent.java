/*
 * Screen for one mesh light's sunrise and sunset actions: it reads the device's stored settings
 * over Bluetooth, lets the user edit them, and writes them back together with the phone's clock,
 * time zone and coordinates. Device replies arrive two ways, as library Event callbacks through
 * performed and as EventBus events through the @Subscribe methods. Both decode byte arrays into
 * the rise* and set* fields, then post a message to handler, which redraws the views. Outgoing
 * commands run on the single-thread pool, so the initial read, a sync and a save queue up in
 * order, spaced by sleeps. The two halves mirror each other: command byte 0x1c carries the sunrise
 * entry and 0x1d the sunset entry, each of one of three types (on/off, custom colour, scene).
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.events.AppDatatimeEvent;
import com.lorralix.easythings.events.AppItudeEvent;
import com.lorralix.easythings.events.AppSunriseEvent;
import com.lorralix.easythings.events.AppSunsetEvent;
import com.lorralix.easythings.events.AppTimezoneEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.TimezoneUtils;
import com.lorralix.easythings.view.BrDialog;
import com.lorralix.easythings.view.CctDialog;
import com.lorralix.easythings.view.ColorDialog;
import com.lorralix.easythings.view.WhiteDialog;
import com.telink.bluetooth.event.ItudeEvent;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.event.SunEvent;
import com.telink.bluetooth.event.TimezoneEvent;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Arrays;
import com.telink.util.DeviceType;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.GetTypeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SunSetFragmnent extends BaseBackFragment implements EventListener<String> {


    /**
     * Device being edited, taken from the fragment arguments in onCreate; its mesh address is the
     * target of every command and the filter applied to every incoming reply, and its child type
     * decides which colour rows and command layouts apply.
     */
    DeviceBean deviceBean;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_custom)
    LinearLayout llCustom;
    @BindView(R.id.rl_riseType)
    RelativeLayout rlRiseType;
    @BindView(R.id.rl_riseDuration)
    RelativeLayout rlRiseDuration;
    @BindView(R.id.riseEnable)
    TextView riseEnable;
    @BindView(R.id.riseType)
    TextView riseType;
    @BindView(R.id.riseDuration)
    TextView riseDuration;
    @BindView(R.id.rl_riseBr)
    RelativeLayout rlRiseBr;
    @BindView(R.id.rl_riseW)
    RelativeLayout rlRiseW;
    @BindView(R.id.rl_riseCct)
    RelativeLayout rlRiseCct;
    @BindView(R.id.rl_riseColor)
    RelativeLayout rlRiseColor;
    @BindView(R.id.riseBr)
    TextView riseBr;
    @BindView(R.id.riseW)
    TextView riseW;
    @BindView(R.id.riseCct)
    TextView riseCct;
    @BindView(R.id.rl_setType)
    RelativeLayout rlSetType;
    @BindView(R.id.rl_setDuration)
    RelativeLayout rlSetDuration;
    @BindView(R.id.setEnable)
    TextView setEnable;
    @BindView(R.id.setType)
    TextView setType;
    @BindView(R.id.setDuration)
    TextView setDuration;
    @BindView(R.id.rl_setBr)
    RelativeLayout rlSetBr;
    @BindView(R.id.rl_setW)
    RelativeLayout rlSetW;
    @BindView(R.id.rl_setCct)
    RelativeLayout rlSetCct;
    @BindView(R.id.rl_setColor)
    RelativeLayout rlSetColor;
    @BindView(R.id.setBr)
    TextView setBr;
    @BindView(R.id.setW)
    TextView setW;
    @BindView(R.id.setCct)
    TextView setCct;
    @BindView(R.id.ll_setcustom)
    LinearLayout llSetcustom;
    @BindView(R.id.riseColor)
    RoundedImageView riseColor;
    @BindView(R.id.setColor)
    RoundedImageView setColor;
    @BindView(R.id.riseEnableSwitch)
    ImageView riseEnableSwitch;
    @BindView(R.id.riseSwitch)
    ImageView riseSwitch;
    @BindView(R.id.setEnableSwitch)
    ImageView setEnableSwitch;
    @BindView(R.id.setSwitch)
    ImageView setSwitch;
    @BindView(R.id.sync)
    TextView sync;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.longitude)
    TextView longitude;
    @BindView(R.id.latitude)
    TextView latitude;
    @BindView(R.id.dateTime)
    TextView dateTime;
    @BindView(R.id.timezone)
    TextView timezone;
    @BindView(R.id.sunrise)
    TextView sunrise;
    @BindView(R.id.sunset)
    TextView sunset;
    @BindView(R.id.rl_longitude)
    RelativeLayout rlLongitude;
    @BindView(R.id.rl_dateTime)
    RelativeLayout rlDateTime;
    @BindView(R.id.rl_timezone)
    RelativeLayout rlTimezone;
    @BindView(R.id.rl_riseScene)
    RelativeLayout rlRiseScene;
    @BindView(R.id.rl_setScene)
    RelativeLayout rlSetScene;
    @BindView(R.id.rl_setEnable)
    RelativeLayout rlSetEnable;
    @BindView(R.id.rl_riseEnable)
    RelativeLayout rlRiseEnable;
    @BindView(R.id.rl_riseOnOff)
    RelativeLayout rlRiseOnOff;
    @BindView(R.id.riseOnOff)
    TextView riseOnOff;
    @BindView(R.id.rl_setOnOff)
    RelativeLayout rlSetOnOff;
    @BindView(R.id.setOnOff)
    TextView setOnOff;
    @BindView(R.id.riseScene)
    TextView riseScene;
    @BindView(R.id.setScene)
    TextView setScene;


    /**
     * Values held in riseTypeValue and setTypeValue; they pick which rows changeRiseType and
     * changeSetType show and which command layout dosave sends.
     */
    final int TYPE_ONOFF = 0;
    final int TYPE_CUSTOM = 1;
    final int TYPE_SCENE = 2;
    /**
     * Sunrise state, filled by the reply decoders and the edit dialogs and read by dosave.
     * riseHour, riseMinutes and riseSecond always hold a normalised split of a total in seconds,
     * e.g. 3723 s as 1, 2 and 3.
     */
    boolean riseEnableValue = false;
    int riseTypeValue = 0;
    int riseHour;
    int riseMinutes;
    int riseSecond;
    int riseSceneId = 0;


    /**
     * Sunrise custom-colour values, each sent as one byte by dosave, so values above 255 keep only
     * their low eight bits; riseR, riseG and riseB are the channels of the colour chosen in
     * ColorDialog.
     */
    int riseBrValue = 0;
    int riseR = 0;
    int riseG = 0;
    int riseB = 0;
    int riseWValue = 0;
    int riseCctValue = 0;
    boolean riseOn = false;


    /**
     * Sunset state, the exact counterpart of the rise fields above and kept in step with the same
     * decoders, dialogs and save path.
     */
    boolean setEnableValue = false;
    int setTypeValue = 0;
    int setHour;
    int setMinutes;
    int setSecond;
    int setSceneId = 0;

    int setBrValue = 0;
    int setR = 0;
    int setG = 0;
    int setB = 0;
    int setWValue = 0;
    int setCctValue = 0;
    /**
     * Durations in seconds as last decoded from the device; dosave does not read these but
     * rebuilds the duration from the hour, minute and second fields.
     */
    int riseDurationValue = 0;
    int setDurationValue = 0;
    boolean setOn = false;
    /**
     * Time-zone offset shown as UTC±hh:mm. The hour is signed here, e.g. -5, and only becomes the
     * 0x80-flagged byte form inside setTimezone.
     */
    int timezoneHour = 0;
    int timezoneMinutes = 0;
    /**
     * Coordinates in degrees, either decoded from the device's IEEE-754 bits or taken from the
     * phone's last known location during a sync, and sent back bit for bit by
     * setLongitudeLatitude.
     */
    float longitudeValue = 0;
    float latitudeValue = 0;
    /**
     * Request codes for startForResult; onFragmentResult switches on them, so the four values must
     * stay distinct.
     */
    final int RISE_DURATION = 0;
    final int SET_DURATION = 1;
    private final int RISE_SCENE = 3;
    private final int SET_SCENE = 4;

    /**
     * Most recently opened edit dialogs. They are fields rather than locals because each dismiss
     * listener reads its result back through the field, so opening the same dialog type again
     * replaces the reference.
     */
    BrDialog brDialog;
    private WhiteDialog whiteDialog;
    CctDialog cctDialog;
    private ColorDialog colorDialog;
    private TypeDialog typeDialog;

    int childType;

    /**
     * One worker thread, so each queued job (send, doSync, save) runs to completion before the
     * next begins and their commands never interleave on the link.
     */
    Executor pool = Executors.newSingleThreadExecutor();

    /**
     * What codes posted to handler. The handler matches TIMEZONE, ITUDE, SUNRISEDATA and
     * SUNSETDATA by name, while its first three cases use the literal codes 0, 1 and 2.
     */
    final int BACK = 100;
    final int DISMISS = 101;
    final int DATETIME = 102;
    final int TIMEZONE = 103;
    final int ITUDE = 104;
    final int SUNRISEDATA = 105;
    final int SUNSETDATA = 106;
    /**
     * Funnels every view update onto the looper of the thread that constructs the fragment,
     * because the pool thread and the event callbacks must not touch views directly. Callers first
     * write the shared fields and then post, so each case reads values that are already set.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // leave the page after saving
                case 0:
                    _mActivity.onBackPressed();
                    dismissProgress();
                    break;
                // hide the progress bar
                case 1:
                    dismissProgress();
                    break;
                // device date and time
                case 2:
                    String value = msg.getData().getString("datetime");

                    dateTime.setText(value);
                    break;
                // Text is built from the fields rather than the message; a negative hour already
                // formats with its own sign, e.g. -5 and 30 give "UTC-05:30", so a "+" is added
                // only for zero or positive hours, e.g. 8 and 0 give "UTC+08:00".
                case TIMEZONE:
                    if (timezoneHour >= 0) {
                        timezone.setText("UTC+" + String.format("%02d", timezoneHour) + ":" + String.format("%02d", timezoneMinutes));
                    } else {
                        timezone.setText("UTC" + String.format("%02d", timezoneHour) + ":" + String.format("%02d", timezoneMinutes));
                    }
                    // Sunrise and sunset times come as preformatted hh:mm strings in the message
                    // bundle.
                    Bundle data = msg.getData();
                    String sunriseTime = data.getString("sunriseTime");
                    String sunsetTime = data.getString("sunsetTime");
                    sunrise.setText(sunriseTime);
                    sunset.setText(sunsetTime);
                    break;
                // Sets the type label here and then again inside changeRiseType; the scene case
                // ends up showing R.string.scene from changeRiseType, which also fixes row
                // visibility and the duration text.
                case SUNRISEDATA:
                    if (riseTypeValue == TYPE_ONOFF) {
                        riseType.setText(R.string.onOff);
                    } else if (riseTypeValue == TYPE_CUSTOM) {
                        riseType.setText(R.string.custom);
                    } else if (riseTypeValue == TYPE_SCENE) {
                        riseType.setText(R.string.scenes);
                    }
                    riseDuration.setText(riseHour + " h " + riseMinutes + " min " + riseSecond + " s");
                    changeRiseType();
                    break;
                case SUNSETDATA:
                    if (setTypeValue == TYPE_ONOFF) {
                        setType.setText(R.string.onOff);
                    } else if (setTypeValue == TYPE_CUSTOM) {
                        setType.setText(R.string.custom);
                    } else if (setTypeValue == TYPE_SCENE) {
                        setType.setText(R.string.scenes);
                    }
                    setDuration.setText(setHour + " h " + setMinutes + " min " + setSecond + " s");
                    changeSetType();
                    break;
                // Shown rounded to two places, e.g. 113.987 is displayed as "113.99", whereas a
                // sync truncates before storing the value.
                case ITUDE:
                    longitude.setText(String.format("%.2f", longitudeValue));
                    latitude.setText(String.format("%.2f", latitudeValue));
                    break;
            }
            return true;
        }
    });

    /**
     * The device travels as a Serializable argument, so onCreate can recover it after the fragment
     * is recreated.
     */
    public static SunSetFragmnent newInstance(DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putSerializable("device", deviceBean);
        SunSetFragmnent fragment = new SunSetFragmnent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because every view method and every reply filter reads
        // deviceBean.
        deviceBean = (DeviceBean) getArguments().getSerializable("device");
        // Starts delivery to the @Subscribe methods; onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Four event types are routed to performed; onDestroy removes the same four, so both lists
        // must be changed together.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_TIME", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_TIMEZONE", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SUN", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_ITUDE", this);
        this.initProgressBar();
    }

    private void send() {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xe8, deviceBean.getMeshAddress(), new byte[]{0x10});

                try {
                    // The 200 ms pause spaces the commands on the link; an interrupt only prints a
                    // trace and the sequence carries on.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1b, 0x00});
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1e, 0x00});

                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1c, 0x00});
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, 0x00});

                // Message 1 hides the progress shown in initView, whether or not any reply has
                // arrived.
                handler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Progress stays visible until send finishes its queued commands and posts message 1.
        showProgress();
        mToolbarTitle.setText(deviceBean.name);
        toolbarTv.setText(R.string.save);
        toolbarTv.setVisibility(View.VISIBLE);
        initToolbarNav(mToolbar);


        // Draws the rows from the default field values before any reply, so the layout matches the
        // on/off type until real data arrives.
        changeRiseType();
        changeSetType();
        send();
    }

    /**
     * Redraws the sunset section from the set* fields. TYPE_CUSTOM shows the colour rows chosen by
     * device type, TYPE_ONOFF shows the on/off switch, and any other value is treated as a scene.
     * Called after replies, type changes and reset, so it must stay idempotent.
     */
    private void changeSetType() {
        setDuration.setText(setHour + " h " + setMinutes + " min " + setSecond + " s");
        // Text and switch are both derived from setEnableValue so the two never disagree after a
        // redraw.
        setEnable.setText(setEnableValue ? R.string.enable : R.string.disable);
        setEnableSwitch.setSelected(setEnableValue);
        // The custom branch leaves llSetcustom and rlSetOnOff to initSetViewByType, which decides
        // between them by device type.
        if (setTypeValue == TYPE_CUSTOM) {
            rlSetScene.setVisibility(View.GONE);
            setType.setText(R.string.custom);
            rlSetDuration.setVisibility(View.VISIBLE);
            initSetViewByType();
        } else if (setTypeValue == TYPE_ONOFF) {
            rlSetDuration.setVisibility(View.VISIBLE);
            rlSetScene.setVisibility(View.GONE);
            llSetcustom.setVisibility(View.GONE);
            rlSetOnOff.setVisibility(View.VISIBLE);
            setType.setText(R.string.onOff);
            setOnOff.setText(setOn ? R.string.on : R.string.off);
            setSwitch.setSelected(setOn);
        } else {
            // Scene entries carry no duration, so the duration row is hidden along with the custom
            // and on/off rows.
            rlSetScene.setVisibility(View.VISIBLE);
            llSetcustom.setVisibility(View.GONE);
            rlSetOnOff.setVisibility(View.GONE);
            rlSetDuration.setVisibility(View.GONE);
            setType.setText(R.string.scene);

            // Scene names come from ScenesFragment.mDatas when the "isLocal" preference is false,
            // and from the local database when it is true or unset.
            if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                setSetSceneNameApp();
                return;
            }

            // Scene id 0 means nothing is chosen; a non-zero id with no matching stored scene is
            // shown as its number, e.g. "7".
            if (setSceneId != 0) {
                Network network = mMyApplication.getNetwork();
                SceneDao sceneDao = new SceneDao(mActivity);
                // Looks the scene up by the current network's name and the scene id, so the same
                // id can name different scenes on different networks.
                SceneBean unique = sceneDao.queryUnique(network.getName(), setSceneId);
                if (unique == null) {
                    setScene.setText(setSceneId + "");
                } else {
                    setScene.setText(unique.getName());
                }
            } else {
                setScene.setText(R.string.noSelection);
            }
        }
    }

    /**
     * Sunrise counterpart of changeSetType, with the same branch rules applied to the rise* fields
     * and rows.
     */
    private void changeRiseType() {
        riseDuration.setText(riseHour + " h " + riseMinutes + " min " + riseSecond + " s");
        riseEnable.setText(riseEnableValue ? R.string.enable : R.string.disable);
        riseEnableSwitch.setSelected(riseEnableValue);
        if (riseTypeValue == TYPE_CUSTOM) {
            rlRiseScene.setVisibility(View.GONE);
            riseType.setText(R.string.custom);
            rlRiseDuration.setVisibility(View.VISIBLE);
            initViewByType();
        } else if (riseTypeValue == TYPE_ONOFF) {
            rlRiseDuration.setVisibility(View.VISIBLE);
            rlRiseScene.setVisibility(View.GONE);
            llCustom.setVisibility(View.GONE);
            rlRiseOnOff.setVisibility(View.VISIBLE);
            riseSwitch.setSelected(riseOn);
            riseOnOff.setText(riseOn ? R.string.on : R.string.off);
            riseType.setText(R.string.onOff);
        } else {
            rlRiseScene.setVisibility(View.VISIBLE);
            llCustom.setVisibility(View.GONE);
            rlRiseOnOff.setVisibility(View.GONE);
            rlRiseDuration.setVisibility(View.GONE);
            riseType.setText(R.string.scene);
            if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                setRiseSceneNameApp();
                return;
            }

            if (riseSceneId != 0) {
                Network network = mMyApplication.getNetwork();
                SceneDao sceneDao = new SceneDao(mActivity);
                SceneBean unique = sceneDao.queryUnique(network.getName(), riseSceneId);
                if (unique == null) {
                    riseScene.setText(riseSceneId + "");
                } else {
                    System.out.println("$value riseScene");
                    riseScene.setText(unique.getName());
                }
            } else {
                riseScene.setText(R.string.noSelection);
            }
        }
    }

    /**
     * Resolves riseSceneId against the in-memory scene list of ScenesFragment by scene address,
     * taking the first match; id 0 shows "no selection" and an id with no match shows the raw
     * number.
     */
    private void setRiseSceneNameApp() {
        if (riseSceneId != 0) {
            SceneBean unique = null;
            // A linear scan; with duplicate addresses the earliest entry in the list wins.
            for (SceneBean sceneBean : ScenesFragment.mDatas) {
                if (riseSceneId == sceneBean.getSceneAddress()) {
                    unique = sceneBean;
                    break;
                }
            }

            if (unique == null) {
                riseScene.setText(riseSceneId + "");
            } else {
                System.out.println("$value app riseScene");
                riseScene.setText(unique.getName());
            }
        } else {
            riseScene.setText(R.string.noSelection);
        }
    }

    /**
     * Same lookup as setRiseSceneNameApp, applied to setSceneId and the sunset scene row.
     */
    private void setSetSceneNameApp() {
        if (setSceneId != 0) {
            SceneBean unique = null;
            for (SceneBean sceneBean : ScenesFragment.mDatas) {
                if (setSceneId == sceneBean.getSceneAddress()) {
                    unique = sceneBean;
                    break;
                }
            }

            if (unique == null) {
                setScene.setText(setSceneId + "");
            } else {
                System.out.println("$value app riseScene");
                setScene.setText(unique.getName());
            }
        } else {
            setScene.setText(R.string.noSelection);
        }
    }

    //自定义view switch
    public void initViewByType() {
        // Fills the sunrise custom block for the device's light type. Rows are only ever hidden
        // here, never shown again; since the device does not change for this fragment, each call
        // hides the same rows. A type with no case leaves every custom row visible.
        llCustom.setVisibility(View.VISIBLE);
        rlRiseOnOff.setVisibility(View.GONE);
        // The light type is derived from the device's child type on each call, so this method and
        // dosave always agree on which fields matter.
        DeviceType lightType = GetTypeUtils.getLightType(deviceBean.getChildType());
        switch (lightType) {
            // An on/off light has no colour values, so the custom block is replaced by the on/off
            // switch even though the type is custom.
            case ONOFF:
                llCustom.setVisibility(View.GONE);
                rlRiseScene.setVisibility(View.GONE);
                rlRiseOnOff.setVisibility(View.VISIBLE);
                riseSwitch.setSelected(riseOn);
                break;
            case DIM:
                rlRiseColor.setVisibility(View.GONE);
                rlRiseW.setVisibility(View.GONE);
                rlRiseCct.setVisibility(View.GONE);
                riseBr.setText(riseBrValue + "%");
                break;
            case RGB: {
                rlRiseW.setVisibility(View.GONE);
                rlRiseCct.setVisibility(View.GONE);

                riseBr.setText(riseBrValue + "%");
                // Color.rgb packs the three channels with full alpha, e.g. 255, 128 and 0 become
                // 0xFFFF8000, so the swatch is always opaque.
                int color = Color.rgb(riseR, riseG, riseB);
                ColorDrawable cd = new ColorDrawable(color);
                riseColor.setImageDrawable(cd);
            }
            break;
            case RGBW:
                rlRiseCct.setVisibility(View.GONE);
                int color = Color.rgb(riseR, riseG, riseB);
                ColorDrawable cd = new ColorDrawable(color);
                riseColor.setImageDrawable(cd);
                riseW.setText("" + riseWValue);
                riseBr.setText(riseBrValue + "%");

                break;
            case RGBCCT:

                rlRiseW.setVisibility(View.GONE);
                int color1 = Color.rgb(riseR, riseG, riseB);
                ColorDrawable cd1 = new ColorDrawable(color1);
                riseColor.setImageDrawable(cd1);
                riseBr.setText(riseBrValue + "%");
                riseCct.setText("" + riseCctValue);
                break;
            case CCT:
                riseBr.setText(riseBrValue + "%");
                rlRiseColor.setVisibility(View.GONE);
                rlRiseW.setVisibility(View.GONE);
                riseCct.setText("" + riseCctValue);
                break;
        }
    }

    /**
     * Sunset counterpart of initViewByType, showing and hiding the rows of llSetcustom by light
     * type and filling them from the set* fields.
     */
    public void initSetViewByType() {
        llSetcustom.setVisibility(View.VISIBLE);
        rlSetOnOff.setVisibility(View.GONE);
        DeviceType lightType = GetTypeUtils.getLightType(deviceBean.getChildType());
        switch (lightType) {
            case ONOFF:
                llSetcustom.setVisibility(View.GONE);
                rlSetScene.setVisibility(View.GONE);
                rlSetOnOff.setVisibility(View.VISIBLE);
                setSwitch.setSelected(setOn);
                break;
            case DIM:
                rlSetColor.setVisibility(View.GONE);
                rlSetW.setVisibility(View.GONE);
                rlSetCct.setVisibility(View.GONE);
                setBr.setText(setBrValue + "%");

                break;
            case RGB: {
                rlSetW.setVisibility(View.GONE);
                rlSetCct.setVisibility(View.GONE);
                int color = Color.rgb(setR, setG, setB);
                ColorDrawable cd = new ColorDrawable(color);
                setColor.setImageDrawable(cd);
                setBr.setText(setBrValue + "%");
            }
            break;
            case RGBW:
                rlSetCct.setVisibility(View.GONE);
                int color = Color.rgb(setR, setG, setB);
                ColorDrawable cd = new ColorDrawable(color);
                setColor.setImageDrawable(cd);
                setW.setText("" + setWValue);
                setBr.setText(setBrValue + "%");
                break;
            case RGBCCT:
                rlSetW.setVisibility(View.GONE);
                int color1 = Color.rgb(setR, setG, setB);
                ColorDrawable cd1 = new ColorDrawable(color1);
                setColor.setImageDrawable(cd1);
                setCct.setText("" + setCctValue);
                setBr.setText(setBrValue + "%");
                break;
            case CCT:
                rlSetColor.setVisibility(View.GONE);
                rlSetW.setVisibility(View.GONE);
                setCct.setText("" + setCctValue);
                setBr.setText(setBrValue + "%");
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_sunset;
    }

    /**
     * One click handler for every editable row, toggle and toolbar action. Dialog edits write the
     * chosen value into the matching field on dismiss, while duration and scene edits come back
     * through onFragmentResult; nothing reaches the device until the toolbar save runs dosave.
     */
    @OnClick({R.id.reset, R.id.riseEnableSwitch, R.id.riseSwitch, R.id.rl_dateTime, R.id.rl_riseBr, R.id.rl_riseCct, R.id.rl_riseColor, R.id.rl_riseDuration, R.id.rl_riseScene, R.id.rl_riseType, R.id.rl_riseW, R.id.rl_setBr, R.id.rl_setCct, R.id.rl_setColor, R.id.rl_setDuration, R.id.rl_setScene, R.id.rl_setType, R.id.rl_setW, R.id.setEnableSwitch, R.id.setSwitch, R.id.sync, R.id.toolbar_tv, R.id.latitude, R.id.longitude})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset: {
                this.showProgress();
                // Two disabled on/off entries with zero payload (type byte 0x81), sent straight
                // from the click thread, not through the pool.
                BluetoothService.Instance().sendCustomCommand(this.deviceBean.getMeshAddress(), new byte[]{0x1c, (byte) 0x81, 0, 0, 0, 0, 0, 0});
                BluetoothService.Instance().sendCustomCommand(this.deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) 0x81, 0, 0, 0, 0, 0, 0});
                // Only type, enable, on state and duration are cleared locally; scene ids,
                // brightness, colour, white and CCT keep their values.
                this.riseTypeValue = 0;
                this.riseEnableValue = false;
                this.riseOn = false;
                this.riseHour = 0;
                this.riseMinutes = 0;
                this.riseSecond = 0;
                this.setTypeValue = 0;
                this.setEnableValue = false;
                this.setOn = false;
                this.setHour = 0;
                this.setMinutes = 0;
                this.setSecond = 0;
                this.changeRiseType();
                this.changeSetType();
                // Progress is hidden after a fixed second, not on any reply.
                this.handler.sendEmptyMessageDelayed(1, 1000);
                break;
            }
            case R.id.riseEnableSwitch:
                // The switch's selected state is the source of truth: it is flipped first and the
                // field is copied from it.
                riseEnableSwitch.setSelected(!riseEnableSwitch.isSelected());
                riseEnableValue = riseEnableSwitch.isSelected();

                riseEnable.setText(riseEnableValue ? R.string.enable : R.string.disable);

                break;
            case R.id.riseSwitch:
                riseSwitch.setSelected(!riseSwitch.isSelected());
                riseOn = riseSwitch.isSelected();
                riseOnOff.setText(riseOn ? R.string.on : R.string.off);
                break;
            //1、rl_dateTime
            case R.id.rl_dateTime:
                showProgress();
                // Re-sends the same 0xe8 request as send; a reply is shown by the EVENT_GET_TIME
                // branch of performed, and progress is hidden after 500 ms regardless.
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xe8, deviceBean.getMeshAddress(), new byte[]{0x10});
                handler.sendEmptyMessageDelayed(1, 500);
                break;
            //2、rl_riseBr
            case R.id.rl_riseBr:
                brDialog = new BrDialog(mActivity, riseBrValue);
                brDialog.show();
                // The listener reads the dialog's value whenever it is dismissed, however it is
                // closed, and writes it both to the label and to riseBrValue.
                brDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int brValue = brDialog.getBrValue();
                        riseBr.setText(brValue + "%");
                        riseBrValue = brValue;
                    }
                });
                break;
            //3、rl_riseCct
            case R.id.rl_riseCct:
                cctDialog = new CctDialog(mActivity, riseCctValue);
                cctDialog.show();
                cctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int brValue = cctDialog.getBrValue();
                        riseCct.setText("" + brValue);
                        riseCctValue = brValue;
                    }
                });
                break;
            //4、rl_riseColor
            case R.id.rl_riseColor: {
                // The dialog opens on the stored colour and, on dismiss, its colour is split back
                // into the three channel fields, dropping alpha.
                int color1 = Color.rgb(riseR, riseG, riseB);
                colorDialog = new ColorDialog(mActivity, color1);
                colorDialog.show();
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int color = colorDialog.getColor();
                        ColorDrawable cd = new ColorDrawable(color);
                        riseColor.setImageDrawable(cd);
                        int r = Color.red(color);
                        int g = Color.green(color);
                        int b = Color.blue(color);
                        riseR = r;
                        riseG = g;
                        riseB = b;
                    }
                });
            }
            break;
            //5、rl_riseDuration
            case R.id.rl_riseDuration:
                // The duration page opens on the current split; the result is normalised in
                // onFragmentResult under RISE_DURATION.
                startForResult(SunDurationFragment.newInstance(riseHour, riseMinutes, riseSecond), RISE_DURATION);
                break;
            //6、rl_riseScene
            case R.id.rl_riseScene:
                // The chosen scene returns as a SceneBean under RISE_SCENE.
                startForResult(SunSceneFragmnent.newInstance(riseSceneId, deviceBean), RISE_SCENE);
                break;
            //7、rl_riseType
            case R.id.rl_riseType:
                DeviceType lightType = GetTypeUtils.getLightType(deviceBean.getChildType());
                // true marks the sunrise half; the on/off flag makes the dialog hide its custom
                // option, which matches dosave, where an on/off light sends only on/off or scene
                // entries.
                typeDialog = new TypeDialog(mActivity, true, lightType == DeviceType.ONOFF);
                typeDialog.show();
                break;
            //8、rl_riseW
            case R.id.rl_riseW:
                whiteDialog = new WhiteDialog(mActivity, riseWValue);
                whiteDialog.show();
                whiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int brValue = whiteDialog.getBrValue();
                        riseW.setText("" + brValue);
                        riseWValue = brValue;
                    }
                });
                break;
            //9、rl_setBr
            case R.id.rl_setBr:
                brDialog = new BrDialog(mActivity, setBrValue);
                brDialog.show();
                brDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int brValue = brDialog.getBrValue();
                        setBr.setText(brValue + "%");
                        setBrValue = brValue;
                    }
                });
                break;
            //10、rl_setCct
            case R.id.rl_setCct:
                cctDialog = new CctDialog(mActivity, setCctValue);
                cctDialog.show();
                cctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int brValue = cctDialog.getBrValue();
                        setCct.setText("" + brValue);
                        setCctValue = brValue;
                    }
                });
                break;
            //11、rl_setColor
            case R.id.rl_setColor: {
                int color1 = Color.rgb(setR, setG, setB);
                colorDialog = new ColorDialog(mActivity, color1);
                colorDialog.show();
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int color = colorDialog.getColor();
                        ColorDrawable cd = new ColorDrawable(color);
                        setColor.setImageDrawable(cd);
                        int r = Color.red(color);
                        int g = Color.green(color);
                        int b = Color.blue(color);
                        setR = r;
                        setG = g;
                        setB = b;
                    }
                });
            }
            break;
            //12、rl_setDuration
            case R.id.rl_setDuration:
                startForResult(SunDurationFragment.newInstance(setHour, setMinutes, setSecond), SET_DURATION);
                break;
            //13、rl_setScene
            case R.id.rl_setScene:
                startForResult(SunSceneFragmnent.newInstance(setSceneId, deviceBean), SET_SCENE);
                break;
            //14、rl_setType
            case R.id.rl_setType:
                DeviceType lightType1 = GetTypeUtils.getLightType(deviceBean.getChildType());
                typeDialog = new TypeDialog(mActivity, false, lightType1 == DeviceType.ONOFF);
                typeDialog.show();
                break;
            //15、rl_setW
            case R.id.rl_setW:
                whiteDialog = new WhiteDialog(mActivity, setWValue);
                whiteDialog.show();
                whiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int brValue = whiteDialog.getBrValue();
                        setW.setText("" + brValue);
                        setWValue = brValue;
                    }
                });
                break;
            //16、setEnableSwitch
            case R.id.setEnableSwitch:
                setEnableSwitch.setSelected(!setEnableSwitch.isSelected());
                setEnableValue = setEnableSwitch.isSelected();
                setEnable.setText(setEnableValue ? R.string.enable : R.string.disable);

                break;
            //17、setSwitch
            case R.id.setSwitch:
                setSwitch.setSelected(!setSwitch.isSelected());
                setOn = setSwitch.isSelected();
                setOnOff.setText(setOn ? R.string.on : R.string.off);
                break;
            //18、sync
            case R.id.sync: {
                showProgress();
                String currentTimeZone = TimezoneUtils.getCurrentTimeZone();
                // Expects at least one ':' in the zone string; a value such as "-05:30" gives
                // timezoneHour -5 and timezoneMinutes 30, and a missing colon throws on s[1].
                String[] s = currentTimeZone.split(":");
                timezone.setText("UTC" + currentTimeZone);
                timezoneHour = Integer.valueOf(s[0]);
                timezoneMinutes = Integer.valueOf(s[1]);
                // A null location leaves the old coordinates in place, and they are still sent by
                // doSync.
                Location lastKnownLocation = getLastKnownLocation();
                if (lastKnownLocation != null) {
                    double longitude = lastKnownLocation.getLongitude();
                    double latitude = lastKnownLocation.getLatitude();
                    // Truncates toward zero to two places: 113.987 becomes 11398 and then 113.98,
                    // and -73.987 becomes -73.98.
                    longitudeValue = (int) (longitude * 100) / (100f);
                    latitudeValue = (int) (latitude * 100) / (100f);
                    this.longitude.setText("" + longitudeValue);
                    this.latitude.setText("" + latitudeValue);
                    System.out.println("Location 不空 " + longitudeValue + "   " + latitudeValue);
                } else {
                    System.out.println("Location 空");
                }
                // Runs after the fields are set, so the queued job sends the new zone and
                // coordinates.
                doSync();
            }
            break;
            //19、toolbar_tv
            case R.id.toolbar_tv:
                showProgress();
                save();
                break;
        }
    }


    /**
     * Sync job on the pool: writes the clock, the time zone and the coordinates, waits a second,
     * then re-sends the reads for time, coordinates and zone so the screen shows what the device
     * stored. It posts message 1 at the end to hide the progress.
     */
    private void doSync() {
        pool.execute(new Runnable() {
            @Override
            public void run() {

                // The clock goes to address 0xffff here, whereas dosave sends it to the device's
                // own mesh address.
                setCurrentTime(0xffff);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                setTimezone(deviceBean.getMeshAddress());
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                setLongitudeLatitude(deviceBean.getMeshAddress());
                try {
                    // A longer 1000 ms wait separates the writes from the reads that follow.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BluetoothService.Instance().sendCommandNoResponse((byte) 0xe8, deviceBean.getMeshAddress(), new byte[]{0x10});
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1b, 0x00});
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1e, 0x00});
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Encodes the zone as sign and magnitude: a negative hour becomes its absolute value with the
     * 0x80 bit set, e.g. -5 is sent as 0x85, and a positive hour is sent as is. The reply decoders
     * reverse this by treating values above 12 as negative.
     */
    private void setTimezone(int mesh) {
        int hour = timezoneHour;
        if (hour < 0) {
            hour = 0x80 | -hour;
        }
        BluetoothService.Instance().sendCustomCommand(mesh, new byte[]{0x1e, 0x01, (byte) hour, (byte) timezoneMinutes});
    }

    /**
     * Puts dosave on the pool so the sleeps between commands do not block the UI thread.
     */
    private void save() {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                dosave();
            }
        });
    }

    /**
     * Writes clock, zone and coordinates, then one sunrise command and one sunset command whose
     * layout depends on the light type and the chosen entry type, then posts message 0 to leave
     * the page. Runs on the pool thread and reads the fields as they stand when each line
     * executes.
     */
    private void dosave() {
        setCurrentTime(deviceBean.getMeshAddress());
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setTimezone(deviceBean.getMeshAddress());
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setLongitudeLatitude(deviceBean.getMeshAddress());
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Durations are flattened to seconds, e.g. 1 h 2 min 3 s is 3723, and then sent as two
        // little-endian bytes (0x8B then 0x0E), so only the low 16 bits survive.
        int rise_duration = riseHour * 60 * 60 + riseMinutes * 60 + riseSecond;
        System.out.println("rise_duration=" + rise_duration);
        int set_duration = setHour * 60 * 60 + setMinutes * 60 + setSecond;
        System.out.println("set_duration=" + set_duration);
        // On/off layout: command, type byte (0x01 when enabled, 0x81 when disabled), on state,
        // three zero bytes, then the duration low and high bytes.
        byte[] riseOnOffCmd = new byte[]{0x1c, (byte) (riseEnableValue ? 0x01 : 0x81), (byte) (riseOn ? 1 : 0), 0, 0, 0, (byte) (rise_duration & 0xff), (byte) (rise_duration >> 8 & 0xff)};
        byte[] setOnOffCmd = new byte[]{0x1d, (byte) (setEnableValue ? 0x01 : 0x81), (byte) (setOn ? 1 : 0), 0, 0, 0, (byte) (set_duration & 0xff), (byte) (set_duration >> 8 & 0xff)};
        // Scene layout is three bytes: command, type 0x03 or 0x83, and the scene id cast to one
        // byte.
        byte[] riseSceneCmd = new byte[]{0x1c, (byte) (riseEnableValue ? 0x03 : 0x83), (byte) riseSceneId};
        DeviceType lightType = GetTypeUtils.getLightType(deviceBean.getChildType());
        // A light type with no case sends neither entry, and the page is left by message 0 all the
        // same.
        switch (lightType) {
            // The custom type is not offered for on/off lights, so every value other than
            // TYPE_ONOFF is sent as a scene here.
            case ONOFF:
                //rise
                if (riseTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseSceneCmd);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //set
                if (setTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), setOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x03 : 0x83), (byte) setSceneId});
                }
                break;
            case DIM:
                //rise
                if (riseTypeValue == TYPE_CUSTOM) {
                    // Custom layout: command, type 0x04 or 0x84, brightness, red, green, blue, one
                    // extra byte and the duration low and high bytes. A dimmable light has no
                    // white or CCT value, so the extra byte is 0x00.
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1c, (byte) (riseEnableValue ? 0x04 : 0x84), (byte) riseBrValue, (byte) riseR, (byte) riseG, (byte) riseB, 0x00, (byte) (rise_duration & 0xff), (byte) (rise_duration >> 8 & 0xff)});
                } else if (riseTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseSceneCmd);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //set
                if (setTypeValue == TYPE_CUSTOM) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x04 : 0x84), (byte) setBrValue, (byte) setR, (byte) setG, (byte) setB, 0x00, (byte) (set_duration & 0xff), (byte) (set_duration >> 8 & 0xff)});
                } else if (setTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), setOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x03 : 0x83), (byte) setSceneId});
                }
                break;
            case RGB:
                //rise
                if (riseTypeValue == TYPE_CUSTOM) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1c, (byte) (riseEnableValue ? 0x04 : 0x84), (byte) riseBrValue, (byte) riseR, (byte) riseG, (byte) riseB, 0x00, (byte) (rise_duration & 0xff), (byte) (rise_duration >> 8 & 0xff)});
                } else if (riseTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseSceneCmd);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //set
                if (setTypeValue == TYPE_CUSTOM) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x04 : 0x84), (byte) setBrValue, (byte) setR, (byte) setG, (byte) setB, 0x00, (byte) (set_duration & 0xff), (byte) (set_duration >> 8 & 0xff)});
                } else if (setTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), setOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x03 : 0x83), (byte) setSceneId});
                }
                break;
            case RGBW:
                //rise
                if (riseTypeValue == TYPE_CUSTOM) {
                    // For RGBW lights the extra byte carries the white value.
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1c, (byte) (riseEnableValue ? 0x04 : 0x84), (byte) riseBrValue, (byte) riseR, (byte) riseG, (byte) riseB, (byte) riseWValue, (byte) (rise_duration & 0xff), (byte) (rise_duration >> 8 & 0xff)});
                } else if (riseTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseSceneCmd);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //set
                if (setTypeValue == TYPE_CUSTOM) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x04 : 0x84), (byte) setBrValue, (byte) setR, (byte) setG, (byte) setB, (byte) setWValue, (byte) (set_duration & 0xff), (byte) (set_duration >> 8 & 0xff)});
                } else if (setTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), setOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x03 : 0x83), (byte) setSceneId});
                }
                break;
            case RGBCCT:
                //rise
                if (riseTypeValue == TYPE_CUSTOM) {
                    // For RGBCCT and CCT lights the extra byte carries the CCT value.
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1c, (byte) (riseEnableValue ? 0x04 : 0x84), (byte) riseBrValue, (byte) riseR, (byte) riseG, (byte) riseB, (byte) riseCctValue, (byte) (rise_duration & 0xff), (byte) (rise_duration >> 8 & 0xff)});
                } else if (riseTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseSceneCmd);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //set
                if (setTypeValue == TYPE_CUSTOM) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x04 : 0x84), (byte) setBrValue, (byte) setR, (byte) setG, (byte) setB, (byte) setCctValue, (byte) (set_duration & 0xff), (byte) (set_duration >> 8 & 0xff)});
                } else if (setTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), setOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x03 : 0x83), (byte) setSceneId});
                }
                break;
            case CCT:
                //rise
                if (riseTypeValue == TYPE_CUSTOM) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1c, (byte) (riseEnableValue ? 0x04 : 0x84), (byte) riseBrValue, (byte) riseR, (byte) riseG, (byte) riseB, (byte) riseCctValue, (byte) (rise_duration & 0xff), (byte) (rise_duration >> 8 & 0xff)});
                } else if (riseTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), riseSceneCmd);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //set
                if (setTypeValue == TYPE_CUSTOM) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x04 : 0x84), (byte) setBrValue, (byte) setR, (byte) setG, (byte) setB, (byte) setCctValue, (byte) (set_duration & 0xff), (byte) (set_duration >> 8 & 0xff)});
                } else if (setTypeValue == TYPE_ONOFF) {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), setOnOffCmd);
                } else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0x1d, (byte) (setEnableValue ? 0x03 : 0x83), (byte) setSceneId});
                }
                break;
            default:
                System.out.println("");
                break;

        }
        // Message 0 is posted only after all writes are queued on the link, so the page closes
        // last.
        handler.sendEmptyMessage(0);
    }

    /**
     * Sends each coordinate as the raw IEEE-754 bits of the float in little-endian order, e.g.
     * 1.0f is 0x3F800000 and goes out as 00 00 80 3F; the reply decoders rebuild the float with
     * Float.intBitsToFloat.
     */
    private void setLongitudeLatitude(int mesh) {
        int longitude = Float.floatToIntBits(longitudeValue);
        int latitude = Float.floatToIntBits(latitudeValue);
        BluetoothService.Instance().sendCustomCommand(mesh, new byte[]{0x1b, (byte) longitude, (byte) (longitude >> 8), (byte) (longitude >> 16), (byte) (longitude >> 24),
                (byte) latitude, (byte) (latitude >> 8), (byte) (latitude >> 16), (byte) (latitude >> 24)});
    }

    /**
     * Packs the phone's local time into seven bytes: year low and high, month, day, hour, minute
     * and second, sent with opcode 0xe4 to the given address.
     */
    private void setCurrentTime(int mesh) {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        // Calendar months start at 0, so one is added to send 1 to 12.
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);

        byte times[] = new byte[7];
        times[0] = (byte) (year & 0xff);
        times[1] = (byte) (year >> 8 & 0xff);
        times[2] = (byte) (month);
        times[3] = (byte) (day);
        times[4] = (byte) (hour);
        times[5] = (byte) (minute);
        times[6] = (byte) (second);
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xe4, mesh, times);
    }

    /**
     * EventBus variant of the time-zone reply. The params hex holds the zone hour at index 3,
     * minutes at 4, the sunrise hour and minute at 6 and 7 and the sunset hour and minute at 8 and
     * 9, the same layout the TIMEZONE branch of performed reads ten bytes further in. Any parse or
     * index error is swallowed and the event is ignored.
     */
    @Subscribe
    public void getAppTimezone(AppTimezoneEvent event) {

        JSONObject jsonObject = (JSONObject) event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");

            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] bytesFromHexString = Arrays.hexToBytes(params);
            // Replies from other devices on the mesh are dropped before any field is touched.
            if (address != this.deviceBean.getMeshAddress()) return;
            int zone = (bytesFromHexString[3] & 0xff);
            // Reverses setTimezone's encoding: 0x85 is 133, above 12, and its low four bits give
            // -5. Values up to 12 stay positive.
            if (zone > 12) {
                zone = (zone & 0x0f) * -1;
            }
            int min = (bytesFromHexString[4] & 0xff);
            System.out.println("" + zone + ":" + min);
            this.timezoneHour = zone;
            this.timezoneMinutes = min;

            // Sunrise and sunset are formatted as zero-padded hh:mm, e.g. 6 and 5 become "06:05".
            int s_w = (bytesFromHexString[6] & 0xff);
            int s_i = (bytesFromHexString[7] & 0xff);
            System.out.println("时区 sunrise ww= " + String.format("%02d", s_w) + ":" + String.format("%02d", s_i));
            String s1 = String.format("%02d", s_w) + ":" + String.format("%02d", s_i);

            int s_w1 = (bytesFromHexString[8] & 0xff);
            int s_i1 = (bytesFromHexString[9] & 0xff);
            System.out.println("时区 sunset ww= " + "" + s_w1 + ":" + s_i1);
            String s2 = String.format("%02d", s_w1) + ":" + String.format("%02d", s_i1);

            Message message = new Message();
            message.what = TIMEZONE;
            Bundle bundle = new Bundle();
            bundle.putString("sunriseTime", s1);
            bundle.putString("sunsetTime", s2);
            message.setData(bundle);
            handler.sendMessage(message);
        } catch (Exception e) {

        }
    }

    /**
     * EventBus variant of the coordinate reply: longitude is read from params bytes 2 to 5 and
     * latitude from 6 to 9, each little-endian, and the bits are turned back into floats before
     * ITUDE redraws them.
     */
    @Subscribe
    public void getAppItude(AppItudeEvent event) {
        JSONObject jsonObject = (JSONObject) event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");

            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] bytesFromHexString = Arrays.hexToBytes(params);
            if (address != this.deviceBean.getMeshAddress()) return;
            int longitudevalue = (bytesFromHexString[2] & 0xff) | (bytesFromHexString[3] & 0xff) << 8 | (bytesFromHexString[4] & 0xff) << 16 | (bytesFromHexString[5] & 0xff) << 24;
            int latitudevalue = (bytesFromHexString[6] & 0xff) | (bytesFromHexString[7] & 0xff) << 8 | (bytesFromHexString[8] & 0xff) << 16 | (bytesFromHexString[9] & 0xff) << 24;
            this.longitudeValue = Float.intBitsToFloat(longitudevalue);
            this.latitudeValue = Float.intBitsToFloat(latitudevalue);
            System.out.println("" + this.longitudeValue + " --- " + latitudeValue);
            handler.sendEmptyMessage(ITUDE);
        } catch (Exception e) {

        }
    }

    /**
     * EventBus variant of the sunrise reply. The type byte at params index 2 selects the layout,
     * which mirrors dosave's commands shifted one place, so on/off entries keep their duration at
     * 7 and 8 and scene and custom entries at 8 and 9.
     */
    @Subscribe
    public void getAppSunrise(AppSunriseEvent event) {
        JSONObject jsonObject = (JSONObject) event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] bytesFromHexString = Arrays.hexToBytes(params);
            if (address != this.deviceBean.getMeshAddress()) return;
            // the high bit marks a disabled entry
            byte timetype = bytesFromHexString[2];
            // The byte is signed, so the disabled forms appear as negatives: 0x83 is -125, 0x81 is
            // -127 and 0x84 is -124.
            switch (timetype) {
                // Type 0 only clears the enable flag; no redraw message is posted for it.
                case 0:
                    riseEnableValue = false;
                    break;
                // Both scene forms share this branch; the enable flag is true only for the
                // positive 3.
                case 3:
                case -125:
                    riseEnableValue = timetype == 3;
                    riseTypeValue = TYPE_SCENE;
                    riseSceneId = (bytesFromHexString[3] & 0xff);
                    int duration3 = ((bytesFromHexString[8] & 0xff) | (bytesFromHexString[9] & 0xff) << 8);
                    riseDurationValue = duration3;
                    // Splits the seconds, e.g. 3723 gives 1 h, 2 min and 3 s.
                    riseHour = duration3 / (60 * 60);
                    riseMinutes = duration3 % (60 * 60) / 60;
                    riseSecond = duration3 % (60 * 60) % 60;
                    handler.sendEmptyMessage(SUNRISEDATA);
                    break;
                // For on/off entries the byte after the type is the on state, where 1 means on.
                case 1:
                case -127:
                    riseOn = bytesFromHexString[3] == 0x01;
                    riseEnableValue = timetype == 1;
                    riseTypeValue = TYPE_ONOFF;
                    int duration2 = ((bytesFromHexString[7] & 0xff) | (bytesFromHexString[8] & 0xff) << 8);
                    riseDurationValue = duration2;
                    riseHour = duration2 / (60 * 60);
                    riseMinutes = duration2 % (60 * 60) / 60;
                    riseSecond = duration2 % (60 * 60) % 60;
                    handler.sendEmptyMessage(SUNRISEDATA);
                    break;
                case -124:
                case 4:
                    riseEnableValue = timetype == 4;
                    riseTypeValue = TYPE_CUSTOM;
                    riseBrValue = (bytesFromHexString[3] & 0xff);
                    riseR = (bytesFromHexString[4] & 0xff);
                    riseG = (bytesFromHexString[5] & 0xff);
                    riseB = (bytesFromHexString[6] & 0xff);
                    // The byte after the colour channels is read as white for RGBW and as CCT for
                    // RGBCCT and CCT lights; an on/off light instead takes its on state from
                    // brightness above zero.
                    int lightType = ((bytesFromHexString[7] & 0xff));
                    switch (GetTypeUtils.getLightType(deviceBean.getChildType())) {
                        case ONOFF:
                            riseOn = riseBrValue > 0;
                            break;
                        case RGBW:
                            riseWValue = lightType;

                            break;
                        case RGBCCT:
                        case CCT:
                            riseCctValue = lightType;

                            break;
                    }


                    int duration = ((bytesFromHexString[8] & 0xff) | (bytesFromHexString[9] & 0xff) << 8);

                    riseDurationValue = duration;

                    riseHour = duration / (60 * 60);
                    riseMinutes = duration % (60 * 60) / 60;
                    riseSecond = duration % (60 * 60) % 60;

                    handler.sendEmptyMessage(SUNRISEDATA);
                    break;

            }


        } catch (Exception e) {

        }
    }

    /**
     * Sunset counterpart of getAppSunrise, with the same layouts and type byte decoding applied to
     * the set* fields.
     */
    @Subscribe
    public void getAppSunset(AppSunsetEvent event) {
        JSONObject jsonObject = (JSONObject) event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] bytesFromHexString = Arrays.hexToBytes(params);
            if (address != this.deviceBean.getMeshAddress()) return;
            // the high bit marks a disabled entry
            byte timetype = bytesFromHexString[2];
            switch (timetype) {
                case 0:
                    setEnableValue = false;
                    break;
                case 3:
                case -125:
                    setEnableValue = timetype == 3;
                    setTypeValue = TYPE_SCENE;
                    setSceneId = (bytesFromHexString[3] & 0xff);

                    int duration3 = ((bytesFromHexString[8] & 0xff) | (bytesFromHexString[9] & 0xff) << 8);
                    setDurationValue = duration3;
                    setHour = duration3 / (60 * 60);
                    setMinutes = duration3 % (60 * 60) / 60;
                    setSecond = duration3 % (60 * 60) % 60;
                    handler.sendEmptyMessage(SUNSETDATA);
                    break;
                case 1:
                case -127:
                    setEnableValue = timetype == 1;
                    setTypeValue = TYPE_ONOFF;
                    setOn = bytesFromHexString[3] == 0x01;
                    int duration2 = ((bytesFromHexString[7] & 0xff) | (bytesFromHexString[8] & 0xff) << 8);
                    setDurationValue = duration2;
                    setHour = duration2 / (60 * 60);
                    setMinutes = duration2 % (60 * 60) / 60;
                    setSecond = duration2 % (60 * 60) % 60;
                    handler.sendEmptyMessage(SUNSETDATA);
                    break;
                case -124:
                case 4:
                    setEnableValue = timetype == 4;
                    setTypeValue = TYPE_CUSTOM;
                    setBrValue = (bytesFromHexString[3] & 0xff);
                    setR = (bytesFromHexString[4] & 0xff);
                    setG = (bytesFromHexString[5] & 0xff);
                    setB = (bytesFromHexString[6] & 0xff);
                    int lightType = ((bytesFromHexString[7] & 0xff));
                    switch (GetTypeUtils.getLightType(deviceBean.getChildType())) {
                        case ONOFF:
                            setOn = setBrValue > 0;
                            break;
                        case RGBW:
                            setWValue = lightType;

                            break;
                        case RGBCCT:
                        case CCT:
                            setCctValue = lightType;

                            break;
                    }


                    int duration = ((bytesFromHexString[8] & 0xff) | (bytesFromHexString[9] & 0xff) << 8);

                    setDurationValue = duration;

                    setHour = duration / (60 * 60);
                    setMinutes = duration % (60 * 60) / 60;
                    setSecond = duration % (60 * 60) % 60;

                    handler.sendEmptyMessage(SUNSETDATA);
                    break;

            }
            // Also posts SUNRISEDATA after any decoded sunset reply, so the sunrise rows are
            // redrawn from the current rise fields as well.
            handler.sendEmptyMessage(SUNRISEDATA);
        } catch (Exception e) {

        }
    }

    @Subscribe
    public void getAppDatetime(AppDatatimeEvent event) {
        JSONObject jsonObject = (JSONObject) event.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] bytesFromHexString = Arrays.hexToBytes(params);
            int mesh = this.deviceBean.getMeshAddress();
            if (address != mesh) return;
        } catch (Exception e) {

        }
    }

    /**
     * Handles the four library events registered in initData. Each array holds the source mesh
     * address little-endian at indices 3 and 4 and the command payload from index 11, so the
     * offsets are ten more than in the EventBus handlers. Each branch filters on the address,
     * writes the shared fields and posts to handler.
     */
    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_SUN":
                System.out.println("EVENT_SUN");
                byte[] a1 = ((SunEvent) event).getArgs();
                // Two bytes little-endian, e.g. 0x05 and 0x01 give address 0x0105.
                int mesh1 = (a1[3] & 0xff) | (a1[4] & 0xff) << 8;
                if (mesh1 != this.deviceBean.getMeshAddress()) return;
                // Byte 11 is the command: 0x1c updates the sunrise fields and any other value the
                // sunset fields.
                if (a1[11] == 0x1c) {
                    // Same type byte rules as getAppSunrise: 0 clears the flag, 3 and 0x83 are
                    // scene, 1 and 0x81 on/off, 4 and 0x84 custom, with the negative literals
                    // matching the signed byte.
                    switch (a1[12]) {
                        case 0:
                            riseEnableValue = false;
                            break;
                        case 3:
                        case -0x7d:
                            riseEnableValue = a1[12] == 3;
                            riseTypeValue = TYPE_SCENE;
                            riseSceneId = (a1[13] & 0xff);
                            // Scene and custom entries hold their duration at 18 and 19, on/off
                            // entries one byte earlier at 17 and 18.
                            int duration3 = ((a1[18] & 0xff) | (a1[19] & 0xff) << 8);
                            riseDurationValue = duration3;
                            riseHour = duration3 / (60 * 60);
                            riseMinutes = duration3 % (60 * 60) / 60;
                            riseSecond = duration3 % (60 * 60) % 60;
                            handler.sendEmptyMessage(SUNRISEDATA);
                            break;
                        case 1:
                        case -0x7f:
                            riseEnableValue = a1[12] == 1;
                            riseTypeValue = TYPE_ONOFF;
                            riseOn = a1[13] == 0x01;
                            int duration2 = ((a1[17] & 0xff) | (a1[18] & 0xff) << 8);
                            riseDurationValue = duration2;
                            riseHour = duration2 / (60 * 60);
                            riseMinutes = duration2 % (60 * 60) / 60;
                            riseSecond = duration2 % (60 * 60) % 60;
                            handler.sendEmptyMessage(SUNRISEDATA);
                            break;
                        case -0x7c:
                        case 0x04:
                            riseEnableValue = a1[12] == 4;
                            riseTypeValue = TYPE_CUSTOM;

                            riseBrValue = (a1[13] & 0xff);
                            riseR = (a1[14] & 0xff);
                            riseG = (a1[15] & 0xff);
                            riseB = (a1[16] & 0xff);
                            // Byte 17 carries white or CCT depending on light type, and an on/off
                            // light takes its on state from the brightness byte.
                            switch (GetTypeUtils.getLightType(deviceBean.getChildType())) {
                                case ONOFF:
                                    riseOn = (a1[13] & 0xff) > 0;
                                    break;
                                case RGBW:
                                    riseWValue = (a1[17] & 0xff);
                                    break;
                                case RGBCCT:
                                case CCT:
                                    riseCctValue = (a1[17] & 0xff);
                                    break;

                            }


                            int duration = ((a1[18] & 0xff) | (a1[19] & 0xff) << 8);
                            riseDurationValue = duration;

                            riseHour = duration / (60 * 60);
                            riseMinutes = duration % (60 * 60) / 60;
                            riseSecond = duration % (60 * 60) % 60;

                            handler.sendEmptyMessage(SUNRISEDATA);
                            break;

                    }
                } else {
                    // Sunset entries use the identical layout, written to the set* fields and
                    // redrawn with SUNSETDATA.
                    switch (a1[12]) {
                        case 0:
                            setEnableValue = false;
                            break;
                        case 3:
                        case -0x7d:
                            setEnableValue = a1[12] == 3;
                            setTypeValue = TYPE_SCENE;
                            setSceneId = (a1[13] & 0xff);
                            int duration3 = ((a1[18] & 0xff) | (a1[19] & 0xff) << 8);
                            setDurationValue = duration3;
                            setHour = duration3 / (60 * 60);
                            setMinutes = duration3 % (60 * 60) / 60;
                            setSecond = duration3 % (60 * 60) % 60;
                            handler.sendEmptyMessage(SUNSETDATA);
                            break;
                        case -0x7f:
                        case 0x01:
                            setEnableValue = a1[12] == 1;
                            setTypeValue = TYPE_ONOFF;
                            setOn = a1[13] == 0x01;
                            int duration2 = ((a1[17] & 0xff) | (a1[18] & 0xff) << 8);
                            setDurationValue = duration2;
                            setHour = duration2 / (60 * 60);
                            setMinutes = duration2 % (60 * 60) / 60;
                            setSecond = duration2 % (60 * 60) % 60;
                            handler.sendEmptyMessage(SUNSETDATA);
                            break;
                        case -0x7c:
                        case 0x04:
                            setEnableValue = a1[12] == 4;
                            setTypeValue = TYPE_CUSTOM;

                            setBrValue = (a1[13] & 0xff);
                            setR = (a1[14] & 0xff);
                            setG = (a1[15] & 0xff);
                            setB = (a1[16] & 0xff);
                            switch (GetTypeUtils.getLightType(deviceBean.getChildType())) {
                                case ONOFF:
                                    setOn = (a1[13] & 0xff) > 0;
                                    break;
                                case RGBW:
                                    setWValue = (a1[17] & 0xff);
                                    break;
                                case RGBCCT:
                                case CCT:
                                    setCctValue = (a1[17] & 0xff);
                                    break;

                            }


                            int duration = ((a1[18] & 0xff) | (a1[19] & 0xff) << 8);
                            setDurationValue = duration;

                            setHour = duration / (60 * 60);
                            setMinutes = duration % (60 * 60) / 60;
                            setSecond = duration % (60 * 60) % 60;

                            handler.sendEmptyMessage(SUNSETDATA);
                            break;

                    }
                }


                break;
            case "com.telink.bluetooth.light.EVENT_ITUDE":
                System.out.println("EVENT_ITUDE");
                byte[] a2 = ((ItudeEvent) event).getArgs();
                // Coordinates are at bytes 12 to 15 and 16 to 19, each little-endian float bits as
                // produced by setLongitudeLatitude.
                int mesh2 = (a2[3] & 0xff) | (a2[4] & 0xff) << 8;
                if (mesh2 != this.deviceBean.getMeshAddress()) return;
                int longitudevalue = (a2[12] & 0xff) | (a2[13] & 0xff) << 8 | (a2[14] & 0xff) << 16 | (a2[15] & 0xff) << 24;
                int latitudevalue = (a2[16] & 0xff) | (a2[17] & 0xff) << 8 | (a2[18] & 0xff) << 16 | (a2[19] & 0xff) << 24;
                longitudeValue = Float.intBitsToFloat(longitudevalue);
                latitudeValue = Float.intBitsToFloat(latitudevalue);
                System.out.println("" + longitudeValue + " --- " + latitudeValue);
                handler.sendEmptyMessage(ITUDE);
                break;
            case "com.telink.bluetooth.light.EVENT_TIMEZONE":
                System.out.println("EVENT_TIMEZONE");
                byte[] a3 = ((TimezoneEvent) event).getArgs();
                int mesh3 = (a3[3] & 0xff) | (a3[4] & 0xff) << 8;
                if (mesh3 != this.deviceBean.getMeshAddress()) return;
                // Zone and minutes are at 13 and 14 and are decoded as in getAppTimezone, with
                // values above 12 read as negative.
                int zone = (a3[13] & 0xff);
                if (zone > 12) {
                    zone = (zone & 0x0f) * -1;
                }
                int min = (a3[14] & 0xff);
                System.out.println("" + zone + ":" + min);
                this.timezoneHour = zone;
                this.timezoneMinutes = min;

                // Sunrise hour and minute are at 16 and 17 and sunset at 18 and 19; they reach the
                // handler as preformatted strings in the bundle.
                int s_w = (a3[16] & 0xff);
                int s_i = (a3[17] & 0xff);
                System.out.println("时区 sunrise ww= " + String.format("%02d", s_w) + ":" + String.format("%02d", s_i));
                String s1 = String.format("%02d", s_w) + ":" + String.format("%02d", s_i);

                int s_w1 = (a3[18] & 0xff);
                int s_i1 = (a3[19] & 0xff);
                System.out.println("时区 sunset ww= " + "" + s_w1 + ":" + s_i1);
                String s2 = String.format("%02d", s_w1) + ":" + String.format("%02d", s_i1);

                Message message = new Message();
                message.what = TIMEZONE;
                Bundle bundle = new Bundle();
                bundle.putString("sunriseTime", s1);
                bundle.putString("sunsetTime", s2);
                message.setData(bundle);
                handler.sendMessage(message);
                break;

            case "com.telink.bluetooth.light.EVENT_GET_TIME":
                NotificationInfo info = ((NotificationEvent) event).getArgs();

                // This event carries a parsed NotificationInfo, so the address comes from its src
                // field rather than from raw bytes.
                int mesh = info.src;
                if (mesh != this.deviceBean.getMeshAddress()) return;

                byte[] params = info.params;
                String log = mesh + "  <GET_TIME = " + Arrays.bytesToHexString(params, ",");

                System.out.println(log);

                // Year is two bytes little-endian, followed by month, day, hour, minute and second
                // as single bytes.
                int year = (params[0] & 0xff) | (params[1] & 0xff) << 8;
                byte month = params[2];
                byte day = params[3];
                byte hour = params[4];
                byte minute = params[5];
                byte second = params[6];
                Message message1 = new Message();
                message1.what = 2;
                Bundle bundle1 = new Bundle();
                // Shown as year-month-day hour:minute with two-digit padding and no seconds;
                // message 2 writes it to the date-time row.
                bundle1.putString("datetime", year + "-" + String.format("%02d", month)
                        + "-" + String.format("%02d", day) + " " + String.format("%02d", hour)
                        + ":" + String.format("%02d", minute));
                message1.setData(bundle1);
                handler.sendMessage(message1);
                break;
        }
    }

    /**
     * Removes the four library listeners added in initData, then shuts the pool down; shutdown
     * stops new jobs but lets any already queued finish.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_TIMEZONE", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_SUN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_ITUDE", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_TIME", this);
        ((ExecutorService) pool).shutdown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreate, ending EventBus delivery once the views are
        // gone so the handlers stop writing to them.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Returns the most accurate last known fix across all enabled providers, judged by the
     * smallest accuracy radius, or null when location permission is missing or no provider has a
     * fix.
     */
    private Location getLastKnownLocation() {
        //获取地理位置管理器
        LocationManager mLocationManager = (LocationManager) mMyApplication.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = null;
        // Needs either fine or coarse permission; with neither it shows a toast and returns
        // without asking for one.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShort(R.string.noLocationPermission);
            return null;
        }


        // Only enabled providers are listed, so a disabled provider's cached fix is never
        // considered.
        providers = mLocationManager.getProviders(true);

        Location bestLocation = null;
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("没有定位权限");
                return null;
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // A lower accuracy value means a tighter fix; e.g. a 12 m fix replaces a 50 m one.
            if (bestLocation == null
                    || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        return bestLocation;
    }


    /**
     * Receives the duration and scene pages' results; results other than RESULT_OK leave the
     * fields untouched.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RISE_DURATION:
                if (resultCode == RESULT_OK) {
                    int hour = data.getInt("hour");
                    int minute = data.getInt("minute");
                    int second = data.getInt("second");
                    // Normalises whatever the duration page returns, e.g. 0 h 90 min 75 s totals
                    // 5475 s and is stored as 1 h 31 min 15 s.
                    int total = hour * (60 * 60) + minute * 60 + second;
                    riseHour = total / (60 * 60);
                    riseMinutes = total % (60 * 60) / 60;
                    riseSecond = total % (60 * 60) % 60;
                    riseDuration.setText(riseHour + " h " + riseMinutes + " min " + riseSecond + " s");
                }
                break;
            case SET_DURATION:
                if (resultCode == RESULT_OK) {
                    int hour = data.getInt("hour");
                    int minute = data.getInt("minute");
                    int second = data.getInt("second");
                    int total = hour * (60 * 60) + minute * 60 + second;
                    setHour = total / (60 * 60);
                    setMinutes = total % (60 * 60) / 60;
                    setSecond = total % (60 * 60) % 60;
                    setDuration.setText(setHour + " h " + setMinutes + " min " + setSecond + " s");
                }
                break;
            case RISE_SCENE:
                if (resultCode == RESULT_OK) {
                    // Stores the scene's address as the id that dosave sends and shows its name
                    // directly, without the name lookup of changeRiseType.
                    SceneBean bean = (SceneBean) data.getSerializable("scene");
                    riseSceneId = bean.getSceneAddress();
                    riseScene.setText(bean.getName());
                }
                break;
            case SET_SCENE:
                if (resultCode == RESULT_OK) {
                    SceneBean bean = (SceneBean) data.getSerializable("scene");
                    setSceneId = bean.getSceneAddress();
                    setScene.setText(bean.getName());
                }
                break;
        }
    }

    /**
     * Bottom sheet for choosing an entry type; being an inner class, it writes the enclosing
     * fragment's type fields and calls its redraw methods directly. rise selects the sunrise half
     * when true and the sunset half when false.
     */
    class TypeDialog extends Dialog {
        Context mContext;
        boolean rise;
        boolean isOnOffLight;
        @BindView(R.id.tv_custom)
        TextView tvCustom;

        /**
         * Uses the DialogAddressStyle theme; the layout is set in onCreate and the views are bound
         * in onStart.
         */
        public TypeDialog(Context context, boolean rise, boolean isOnOffLight) {
            super(context, R.style.DialogAddressStyle);
            mContext = context;
            this.rise = rise;
            this.isOnOffLight = isOnOffLight;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView for the no-title feature to take effect; the window
            // is then pinned to the bottom at full width.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_changetype);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binding happens here, after onCreate has set the content view, because tvCustom and
            // the click bindings need the inflated layout.
            ButterKnife.bind(this);
            // Hiding the custom option for on/off lights matches dosave, which has no custom
            // command for that light type.
            if (isOnOffLight) {
                tvCustom.setVisibility(View.GONE);
            }


        }

        @OnClick({R.id.tv_onoff, R.id.tv_custom, R.id.tv_scene, R.id.tv_cancel})
        public void onViewClicked(View view) {
            // Dismisses first for every choice, cancel included; cancel then changes nothing.
            dismiss();
            switch (view.getId()) {
                // Each choice writes the type field, sets the label and redraws the matching half,
                // so the visible rows always follow the stored type.
                case R.id.tv_onoff:
                    if (rise) {
                        riseTypeValue = TYPE_ONOFF;
                        riseType.setText(R.string.onOff);
                        changeRiseType();
                    } else {
                        setTypeValue = TYPE_ONOFF;
                        setType.setText(R.string.onOff);
                        changeSetType();
                    }
                    break;
                case R.id.tv_custom:
                    if (rise) {
                        riseTypeValue = TYPE_CUSTOM;
                        riseType.setText(R.string.custom);
                        changeRiseType();
                    } else {
                        setTypeValue = TYPE_CUSTOM;
                        setType.setText(R.string.custom);
                        changeSetType();
                    }
                    break;
                case R.id.tv_scene:
                    if (rise) {
                        riseTypeValue = TYPE_SCENE;
                        riseType.setText(R.string.scene);
                        changeRiseType();
                    } else {
                        setTypeValue = TYPE_SCENE;
                        setType.setText(R.string.scene);
                        changeSetType();

                    }
                    break;
                case R.id.tv_cancel:

                    break;
            }
        }
    }


}
