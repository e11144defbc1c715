/*
 * Edits one action of a door sensor and hands the edited action back when the user leaves.
 * newInstance packs the device, the action, a flag and a title into arguments, which onCreate
 * unpacks. initView then calls initAttrView, which shows only the rows that suit the action's type
 * code and fills them in. Taps on those rows open value dialogs or child fragments. Dialog dismiss
 * listeners and onFragmentResult write the chosen values straight into the shared actionBean and
 * refresh the matching label. initAttrView only ever makes rows visible, so a type change must
 * hide every optional row first. On back press, actionBean is returned under the key "actionBean"
 * with RESULT_OK.
 */
package com.lorralix.easythings.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.bean.SensorActionBean;
import com.lorralix.easythings.view.BrDialog;
import com.lorralix.easythings.view.CctDialog;
import com.lorralix.easythings.view.ColorDialog;
import com.lorralix.easythings.view.WhiteDialog;
import com.telink.util.DeviceType;
import com.telink.util.GetTypeUtils;

public class DoorSensorActionFragment extends BaseBackFragment {

    /**
     * Argument keys shared by newInstance and onCreate; both must use the same strings.
     */
    static final String DEVICE = "device";
    static final String ACTION = "action";
    static final String OnAction = "isOnAction";
    static final String TITLE = "title";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.rl_br)
    RelativeLayout rl_br;
    @BindView(R.id.br_value)
    TextView br_value;
    @BindView(R.id.rl_color)
    RelativeLayout rl_color;
    @BindView(R.id.color_value)
    RoundedImageView color_value;
    @BindView(R.id.rl_cct)
    RelativeLayout rl_cct;
    @BindView(R.id.cct_value)
    TextView cct_value;
    @BindView(R.id.rl_duration)
    RelativeLayout rl_duration;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.actionScene)
    TextView actionScene;
    @BindView(R.id.rl_actionType)
    RelativeLayout rl_actionType;
    @BindView(R.id.rl_actionScene)
    RelativeLayout rl_actionScene;
    @BindView(R.id.r_value)
    TextView r_value;
    @BindView(R.id.rl_r)
    RelativeLayout rl_r;
    @BindView(R.id.g_value)
    TextView g_value;
    @BindView(R.id.rl_g)
    RelativeLayout rl_g;
    @BindView(R.id.b_value)
    TextView b_value;
    @BindView(R.id.rl_b)
    RelativeLayout rl_b;
    @BindView(R.id.w_value)
    TextView w_value;
    @BindView(R.id.rl_w)
    RelativeLayout rl_w;
    private DeviceBean deviceBean;
    private SensorActionBean actionBean;
    boolean isOnAction;
    String title;
    /**
     * The dialogs are held in fields because each dismiss listener reads the field when it fires,
     * not when it was created. The three colour channels and the white row all reuse whiteDialog.
     */
    private WhiteDialog whiteDialog;
    CctDialog cctDialog;
    BrDialog brDialog;
    private ColorDialog colorDialog;
    SceneDao sceneDao;
    /**
     * Request codes passed to startForResult and matched again in onFragmentResult to tell the
     * three child results apart.
     */
    final int CODE_TYPE = 0;
    final int CODE_SCENE = 1;
    final int CODE_DURATION = 2;

    /**
     * actionBean may be null here; initView replaces it with a default before anything reads it.
     */
    public static DoorSensorActionFragment newInstance(DeviceBean deviceBean, SensorActionBean actionBean, boolean isOnAction, String title) {
        Bundle args = new Bundle();
        args.putSerializable(DEVICE, deviceBean);
        args.putSerializable(ACTION, actionBean);
        args.putBoolean(OnAction, isOnAction);
        args.putString(TITLE, title);
        DoorSensorActionFragment fragment = new DoorSensorActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment having been built through newInstance; without arguments,
        // getArguments() returns null here.
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
        actionBean = (SensorActionBean) getArguments().getSerializable(ACTION);
        isOnAction = getArguments().getBoolean(OnAction);
        // The title falls back to an empty string when the key is missing, so the setText call in
        // initView never receives null.
        title = getArguments().getString(TITLE, "");
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_door_sensor_action;
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(title);
        initToolbarNav(mToolbar);
        // Replacing a missing action here means every later getter, setter and the back-press
        // result work on a real object.
        if (actionBean == null)
            actionBean = new SensorActionBean(0, "");
        initAttrView();
    }

    @OnClick({R.id.rl_actionType, R.id.rl_cct, R.id.rl_br, R.id.rl_actionScene, R.id.rl_duration, R.id.rl_g, R.id.rl_b, R.id.rl_r, R.id.rl_w, R.id.rl_color})
    public void onViewClicked(View view) {
        // Each case either opens a dialog and saves its value on dismiss, or starts a child
        // fragment whose result arrives in onFragmentResult.
        switch (view.getId()) {
            case R.id.rl_actionType:
                startForResult(DoorSensorActionTypeFragment.newInstance(deviceBean, actionBean), CODE_TYPE);
                break;
            case R.id.rl_cct:
                cctDialog = new CctDialog(mActivity, actionBean.getCctw());
                cctDialog.show();
                // The listener is registered after show and runs on every dismissal, however it
                // happens. It stores whatever getBrValue returns at that moment.
                cctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int value = cctDialog.getBrValue();
                        cct_value.setText(value + "");
                        actionBean.setCctw(value);
                    }
                });
                break;
            case R.id.rl_br:
                brDialog = new BrDialog(mActivity, actionBean.getBr());
                brDialog.show();
                brDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int value = brDialog.getBrValue();
                        // Brightness is shown with a percent sign; the other numeric labels have
                        // no unit.
                        br_value.setText(value + "%");
                        actionBean.setBr(value);
                    }
                });
                break;
            case R.id.rl_actionScene:
                // Passes the current scene id so the picker can start from it. The chosen scene
                // comes back under the key "scene".
                startForResult(SunSceneFragmnent.newInstance(actionBean.getSceneId(), deviceBean), CODE_SCENE);
                break;
            case R.id.rl_duration:
                // Splits the stored seconds into parts for the picker. For example, 3725 gives
                // 3725/3600 = 1 hour; the remainder 125 gives 2 minutes, and 125%60 = 5 seconds.
                int totalSeconds = actionBean.getDuration();
                int hour = totalSeconds / 3600;
                totalSeconds %= 3600;
                int minute = totalSeconds / 60;
                // The compound assignment sets both second and totalSeconds to the final
                // remainder; totalSeconds is not read again.
                int second = totalSeconds %= 60;
                startForResult(SunDurationFragment.newInstance(hour, minute, second), CODE_DURATION);
                break;
            case R.id.rl_r:
                // last argument selects the channel: 1 red, 2 green, 3 blue
                whiteDialog = new WhiteDialog(mActivity, actionBean.getRed(), 1);
                whiteDialog.show();
                whiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int r = whiteDialog.getBrValue();
                        r_value.setText(r + "");
                        actionBean.setRed(r);
                    }
                });
                break;
            case R.id.rl_g:
                whiteDialog = new WhiteDialog(mActivity, actionBean.getGreen(), 2);
                whiteDialog.show();
                whiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int g = whiteDialog.getBrValue();
                        g_value.setText(g + "");
                        actionBean.setGreen(g);
                    }
                });
                break;
            case R.id.rl_b:
                whiteDialog = new WhiteDialog(mActivity, actionBean.getBlue(), 3);
                whiteDialog.show();
                whiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int b = whiteDialog.getBrValue();
                        b_value.setText(b + "");
                        actionBean.setBlue(b);
                    }
                });
                break;
            case R.id.rl_w:
                // With no channel argument, this dialog edits the same cctw field as the colour
                // temperature row, so the white and CCT rows always show one shared value.
                whiteDialog = new WhiteDialog(mActivity, actionBean.getCctw());
                whiteDialog.show();
                whiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int w = whiteDialog.getBrValue();
                        w_value.setText(w + "");
                        actionBean.setCctw(w);
                    }
                });
                break;
            case R.id.rl_color:
                // Builds the dialog's starting colour from the three stored channels. Color.rgb
                // makes it fully opaque.
                int rgb = Color.rgb(actionBean.getRed(), actionBean.getGreen(), actionBean.getBlue());
                colorDialog = new ColorDialog(mActivity, rgb);
                colorDialog.show();
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int color = colorDialog.getColor();
                        color_value.setImageDrawable(new ColorDrawable(color));
                        // Splits the picked colour back into 0–255 channels and drops alpha. The
                        // separate R, G and B rows read these same fields.
                        int red = Color.red(color);
                        int green = Color.green(color);
                        int blue = Color.blue(color);
                        actionBean.setRed(red);
                        actionBean.setGreen(green);
                        actionBean.setBlue(blue);
                    }
                });
                break;
        }
    }

    private void initAttrView() {
        // Type codes handled: 0 on, 1 off, 2 scene, 3 all attributes, 4 brightness, 5 RGB, 6
        // colour temperature, 7 white. Codes 0 and 1 show no value rows. Any other code leaves the
        // type label empty and shows nothing.
        int action = actionBean.getType();
        String typeString = "";
        switch (action) {
            case 0:
                typeString = getString(R.string.light_on);
                break;
            case 1:
                typeString = getString(R.string.light_off);
                break;
            case 3:
                typeString = getString(R.string.allAttr);
                // For the all-attributes type, the visible rows depend on the device's type and
                // child type. A device type not listed here gets no extra rows, though the values
                // below are still written into the hidden rows.
                DeviceType deviceType = GetTypeUtils.getType(deviceBean.getType(), deviceBean.getChildType());
                switch (deviceType) {
                    case RGB:
                        setVisibility(rl_br, rl_color, rl_duration);
                        break;
                    case RGBCCT:
                        setVisibility(rl_br, rl_color, rl_cct, rl_duration);
                        break;
                    case RGBW:
                        setVisibility(rl_br, rl_color, rl_w, rl_duration);
                        break;
                    case DIM:
                        setVisibility(rl_br, rl_duration);
                        break;
                    case CCT:
                        setVisibility(rl_br, rl_cct, rl_duration);
                        break;
                }
                // Every value label is filled whatever the device type, so a row that appears
                // later already shows the stored value.
                br_value.setText(actionBean.getBr() + "%");
                color_value.setImageDrawable(new ColorDrawable(Color.rgb(actionBean.getRed(), actionBean.getGreen(), actionBean.getBlue())));
                cct_value.setText(actionBean.getCctw() + "");
                w_value.setText(actionBean.getCctw() + "");
                int totalSeconds = actionBean.getDuration();
                int hour = totalSeconds / 3600;
                totalSeconds %= 3600;
                int min = totalSeconds / 60;
                int s = totalSeconds % 60;
                // Uses the same hour, minute and second split as the duration click handler, so
                // 3725 shows as "1 h 2 min 5 s".
                duration.setText(hour + " h " + min + " min " + s + " s");
                break;
            case 4:
                typeString = getString(R.string.brightness);
                setVisibility(rl_br);
                br_value.setText(actionBean.getBr() + "%");
                break;
            case 5:
                typeString = getString(R.string.rgb);
                setVisibility(rl_r, rl_g, rl_b);
                r_value.setText(actionBean.getRed() + "");
                g_value.setText(actionBean.getGreen() + "");
                b_value.setText(actionBean.getBlue() + "");
                break;
            case 6:
                typeString = getString(R.string.color_temperature);
                setVisibility(rl_cct);
                cct_value.setText(actionBean.getCctw() + "");
                break;
            case 7:
                typeString = getString(R.string.white);
                setVisibility(rl_w);
                w_value.setText(actionBean.getCctw() + "");
                break;
            case 2:
                typeString = getString(R.string.scene);
                rl_actionScene.setVisibility(View.VISIBLE);
                // The scene name is resolved in order. First comes an attached SceneBean. Next is
                // a database lookup by network name and an address between 1 and 16. If that
                // lookup fails, an "undefined" label followed by the address is shown. An address
                // outside 1–16, such as the default 0, shows the no-selection text.
                SceneBean sceneBean = actionBean.getSceneBean();
                if (sceneBean != null) {
                    actionScene.setText(sceneBean.getName());
                } else {
                    int sceneAddress = actionBean.getSceneId();
                    if (sceneAddress >= 1 && sceneAddress <= 16) {
                        // The DAO is created on first need and reused on later redraws.
                        if (sceneDao == null) {
                            sceneDao = new SceneDao(mActivity);
                        }
                        Network network = mMyApplication.getNetwork();
                        SceneBean bean = sceneDao.queryUnique(network.getName(), sceneAddress);
                        if (bean != null) {
                            actionScene.setText(bean.getName());
                        } else {
                            actionScene.setText(getString(R.string.undefinedscene) + sceneAddress);
                        }
                    } else {
                        actionScene.setText(R.string.noSelection);
                    }
                }
                break;
        }
        this.type.setText(typeString);
    }

    /**
     * This only reveals views and never hides them; callers that change the type must reset rows
     * with setGone first.
     */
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

    @Override
    public boolean onBackPressedSupport() {
        // The result is set on every back press, even when nothing changed, so the caller always
        // receives the current actionBean.
        Bundle bundle = new Bundle();
        bundle.putSerializable("actionBean", actionBean);
        setFragmentResult(RESULT_OK, bundle);
        return super.onBackPressedSupport();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == CODE_TYPE) {
            if (resultCode == RESULT_OK) {
                int type = data.getInt("type");
                actionBean.setType(type);
                // Every optional row is hidden before redrawing, since initAttrView only turns
                // rows on. Without this, rows from the previous type would stay visible.
                setGone(rl_actionScene, rl_br, rl_color, rl_cct, rl_duration, rl_r, rl_g, rl_b, rl_w);
                initAttrView();
            }
        } else if (requestCode == CODE_SCENE) {
            if (resultCode == RESULT_OK) {
                // On RESULT_OK the returned scene is expected to be present. Storing the bean
                // along with its address lets initAttrView show its name without a database
                // lookup.
                SceneBean sceneBean = (SceneBean) data.getSerializable("scene");
                int sceneAddress = sceneBean.getSceneAddress();
                actionBean.setSceneId(sceneAddress);
                actionBean.setSceneBean(sceneBean);
                actionScene.setText(sceneBean.getName());
            }
        } else if (requestCode == CODE_DURATION) {
            if (resultCode == RESULT_OK) {
                int hour = data.getInt("hour");
                int minute = data.getInt("minute");
                int second = data.getInt("second");
                // The picker's parts are added up and then split again for display, which
                // normalises overflowing parts. For example, 0 h 90 min 0 s gives 5400 seconds,
                // shown as "1 h 30 min 0 s".
                int totalSeconds = hour * 60 * 60 + minute * 60 + second;
                System.out.println("duration 2 hour" + hour);
                System.out.println("duration 2 minute" + minute);
                System.out.println("duration 2 second" + second);
                System.out.println("duration 2 totalSecond" + totalSeconds);
                int h = totalSeconds / 3600;
                int rest = totalSeconds % 3600;
                int min = rest / 60;
                int s = rest % 60;
                actionBean.setDuration(totalSeconds);
                duration.setText(h + " h " + min + " min " + s + " s");
            }
        }
    }
}
