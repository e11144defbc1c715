/*
 * Shows and edits the timed actions of one dynamic scene stored on a mesh light, drawn as a curve
 * of brightness, color or color temperature. On start it sends the phone's clock to the device,
 * then asks for stored points one at a time. Each reply, arriving through either the EventBus
 * subscriber or the application event listener, is parsed into an action, merged into the shared
 * actions list, redrawn, and answered with a request for the next point until an end marker
 * arrives. A scene index above 7 switches to duration mode, where points keep arrival order and
 * are renumbered instead of being keyed by clock time. Saving encodes each action as a nine-byte
 * frame and sends the frames from a worker thread between two framing commands; the main-thread
 * handler then closes the progress dialog and leaves with a result.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.MyApplication;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.DeviceDynamicBean;
import com.lorralix.easythings.bean.DynamicActionBean;
import com.lorralix.easythings.events.AppDynamicNewEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.HandleDateUtils;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.ActionDialog;
import com.lorralix.easythings.view.CurveLine;
import com.telink.bluetooth.event.DynamicNewEvent;
import com.telink.util.Arrays;
import com.telink.util.DeviceType;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.GetTypeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EventListener<String> so the application object can deliver device events to
 * performed, alongside the EventBus path in onEvent.
 */
public class DynamicDetailTimeFragment extends BaseBackFragment implements EventListener<String> {

    /**
     * Argument keys written by newInstance and read back in onCreate; both must match.
     */
    static final String DYNAMICDEVICEBEAN = "dynamicDeviceBean";
    static final String DEVICE = "device";
    /**
     * Each of these serves as a startForResult request code and also as a handler message code:
     * message ACTION redraws the brightness curve, and message EDITNAME closes the loading dialog.
     */
    private static final int ACTION = 0;
    private static final int EDITNAME = 1;


    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_scan)
    ImageView toolbarScan;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.editName)
    TextView editName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.rb_br)
    RadioButton rbBr;
    @BindView(R.id.rb_color)
    RadioButton rbColor;
    @BindView(R.id.rb_cct)
    RadioButton rbCct;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.curveLine)
    CurveLine curveLine;
    @BindView(R.id.addAction)
    TextView addAction;
    @BindView(R.id.removeAll)
    TextView removeAll;

    List<byte[]> scanDatas = getScanDydates();
    /**
     * Handler message codes, chosen apart from 0 and 1 so they do not clash with ACTION and
     * EDITNAME in the same switch.
     */
    final int MSG_SCAN = 0X0101;
    final int MSG_UPDATE_VIEW = 0X0102;
    final int MSG_DISMISS_PROGRESS = 0X0103;
    @BindView(R.id.rb_w)
    RadioButton rbW;


    /**
     * Number of the next stored point to request; only ever incremented, once per MSG_SCAN.
     */
    int pointIndex = 0;
    DeviceDynamicBean dynamicDeviceBean;
    DeviceBean deviceBean;
    /**
     * Created fresh in send(); shared by both reply parsers, the dialogs, the curve drawing and
     * doSave, and its order is both the curve order and the order frames are saved.
     */
    List<DynamicActionBean> actions;
    OneSelectDialog oneSelectDialog;
    /**
     * Set true only when loading ends with no points; cleared by each received point and by
     * doSave. The action dialog opens the editor only while it is true.
     */
    boolean isEditable = false;
    boolean isDuration = false;
    private DynamicActionBean actionBean;

    public DynamicDetailTimeFragment() {
    }

    /**
     * Bound to the main looper so messages posted from the save worker thread and from event
     * callbacks run view code on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCAN:
                    // Requests one stored point: the header is the scene index ORed with 0x60
                    // (index 3 gives 0x63), then 0xd8, then the point number. Incrementing
                    // afterwards makes the next MSG_SCAN ask for the following point.
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{(byte) (dynamicDeviceBean.getIndex() | 0x60), (byte) 0xd8, (byte) pointIndex});
                    pointIndex++;
                    break;
                case MSG_UPDATE_VIEW:
                    // Reveals save, add and clear-all only after loading ended with an empty list;
                    // the null check lets a late message pass when the views are no longer bound.
                    if (toolbarTv != null) {
                        toolbarTv.setVisibility(View.VISIBLE);
                        addAction.setVisibility(View.VISIBLE);
                        removeAll.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_DISMISS_PROGRESS:
                    // Posted by the save worker after its last frame; clearing isSave lets
                    // performed handle device events again before the fragment returns RESULT_OK
                    // and goes back.
                    mMainActivity.dismissProgress();
                    isSave = false;
                    setFragmentResult(RESULT_OK, new Bundle());
                    _mActivity.onBackPressed();
                    break;

                // Posted 500 ms after an end marker to close the loading dialog opened in
                // onEnterAnimationEnd.
                case EDITNAME:
                    oneSelectDialog.dismiss();
                    break;
                case ACTION:
                    // Always redraws the brightness curve, whichever tab is checked.
                    if (curveLine != null) {
                        setBrLine();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    private MyApplication mApplication;
    /**
     * Builds parallel lists, brightness as y values and zero-padded "HH:MM" labels as x values, so
     * hour 7 and minute 5 give "07:05". In duration mode the minute holds the renumbered position.
     */
    private void setBrLine() {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<String> xValue = new ArrayList<>();
        for (DynamicActionBean bean : actions) {
            list.add(((int) bean.getBr()));
            xValue.add(String.format("%02d", bean.getHour()) + ":" + String.format("%02d", bean.getMin()));
        }
        if (curveLine != null) {
            curveLine.updateTime(0, list, xValue);
        }
    }

    /**
     * Same as setBrLine but plots ctw and passes 255 as an extra argument to updateTime.
     */
    private void setCtwLine() {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<String> xValue = new ArrayList<>();

        for (DynamicActionBean bean : actions) {
            list.add(((int) bean.getCtw()));
            xValue.add(String.format("%02d", bean.getHour()) + ":" + String.format("%02d", bean.getMin()));
        }
        if (curveLine != null) {
            curveLine.updateTime(0, list, xValue, 255);
        }
    }

    /**
     * Color.rgb packs the three channels with alpha 255, so r=255, g=128, b=0 gives 0xFFFF8000
     * (-32768 as an int); these packed values are drawn with curve mode 1.
     */
    private void setColors() {
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<String> xValue = new ArrayList<>();

        for (DynamicActionBean bean : actions) {
            int r = bean.getR();
            int g = bean.getG();
            int b = bean.getB();
            int value = Color.rgb(r, g, b);
            System.out.println(r + " " + g + " " + b + " $value Color=" + value);
            list.add(value);
            xValue.add(String.format("%02d", bean.getHour()) + ":" + String.format("%02d", bean.getMin()));
        }
        if (curveLine != null)
            curveLine.updateTime(1, list, xValue);
    }

    /**
     * Serializes both beans into the arguments; onCreate reads them back by the same keys.
     */
    public static DynamicDetailTimeFragment newInstance(DeviceDynamicBean deviceDynamicBean, DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putSerializable(DYNAMICDEVICEBEAN, deviceDynamicBean);
        args.putSerializable(DEVICE, deviceBean);
        DynamicDetailTimeFragment fragment = new DynamicDetailTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView. A scene index of 8 or more selects
        // duration mode, which changes parsing, ordering, the editor used and the save frame
        // layout.
        EventBus.getDefault().register(this);
        dynamicDeviceBean = (DeviceDynamicBean) getArguments().getSerializable(DYNAMICDEVICEBEAN);
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
        if (dynamicDeviceBean.getIndex() > 7) {
            isDuration = true;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The string listener feeds performed; send() then starts the clock sync and the point
        // loading.
        mApplication = ((MyApplication) mActivity.getApplication());//获取公共的Application
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_RUN", this);
        send();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading dialog shown once the enter animation ends; the EDITNAME message closes it when
        // an end marker arrives.
        oneSelectDialog = new OneSelectDialog(getString(R.string.load_actions), "", getString(R.string.cancel));
        oneSelectDialog.show(getFragmentManager(), "");
    }

    /**
     * Resets actions, then sends command 0xe4 without waiting for a response, carrying seven
     * bytes: year low byte, year high byte, month 1 to 12, day, hour, minute and a trailing zero.
     * The first point request follows 100 ms later.
     */
    private void send() {
        actions = new ArrayList<>();
        int address = deviceBean.getMeshAddress();
        Calendar calendar = Calendar.getInstance();
        byte sec0 = (byte) calendar.get(Calendar.YEAR);
        byte sec1 = (byte) (calendar.get(Calendar.YEAR) >> 8);
        byte month = (byte) (calendar.get(Calendar.MONTH) + 1); //+1: 0表示1月
        byte dayOfMonth = (byte) calendar.get(Calendar.DATE);
        byte hourOfDay = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte[] info = new byte[]{sec0, sec1, month, dayOfMonth, hourOfDay, minute, 0};
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xe4, address, info);
        handler.sendEmptyMessageDelayed(MSG_SCAN, 100);
    }

    @Override
    public void initView() {
        super.initView();

        // Duration mode turns off text drawing on the curve.
        if (isDuration) {
            curveLine.setDrawText(false);
        }
        // The light theme uses the light radio drawable; any other stored theme name uses the
        // default one.
        String theme_name = PreferenceUtils.getString(mActivity, "theme_name", "Light");
        if ("Light".equals(theme_name)) {
            rbBr.setButtonDrawable(R.drawable.rb_checked_light);
            rbColor.setButtonDrawable(R.drawable.rb_checked_light);
            rbCct.setButtonDrawable(R.drawable.rb_checked_light);
            rbW.setButtonDrawable(R.drawable.rb_checked_light);
        } else {
            rbBr.setButtonDrawable(R.drawable.rb_checked);
            rbColor.setButtonDrawable(R.drawable.rb_checked);
            rbCct.setButtonDrawable(R.drawable.rb_checked);
            rbW.setButtonDrawable(R.drawable.rb_checked);
        }
        toolbarTitle.setText(dynamicDeviceBean.getName());
        editName.setVisibility(View.VISIBLE);
        initToolbarNav(toolbar);
        // The save text is set, then hidden with add and clear-all until the end-marker handling
        // reveals them.
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.save);
        toolbarTv.setVisibility(View.GONE);
        addAction.setVisibility(View.GONE);
        removeAll.setVisibility(View.GONE);

        // Hides tabs by light type: DIM keeps brightness only, CCT brightness and cct, RGB
        // brightness and color, RGBW brightness, color and w, RGBCCT brightness, color and cct,
        // and ONOFF hides all four. Other types keep every tab.
        DeviceType deviceType = GetTypeUtils.getLightType(deviceBean.getChildType());
        switch (deviceType) {
            case DIM:
                rbColor.setVisibility(View.GONE);
                rbCct.setVisibility(View.GONE);
                rbW.setVisibility(View.GONE);
                break;
            case CCT:
                rbColor.setVisibility(View.GONE);
                rbW.setVisibility(View.GONE);
                break;
            case RGB:
                rbCct.setVisibility(View.GONE);
                rbW.setVisibility(View.GONE);
                break;
            case RGBW:
                rbCct.setVisibility(View.GONE);
                break;
            case RGBCCT:
                rbW.setVisibility(View.GONE);
                break;
            case ONOFF:
                rbColor.setVisibility(View.GONE);
                rbCct.setVisibility(View.GONE);
                rbW.setVisibility(View.GONE);
                rbBr.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Each tab switch redraws the curve; cct and w both plot the ctw value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_br:
                        setBrLine();
                        break;
                    case R.id.rb_color:
                        setColors();
                        break;
                    case R.id.rb_cct:
                    case R.id.rb_w:
                        setCtwLine();
                        break;
                    default:
                        break;
                }
            }
        });
        // The clicked position indexes actions directly, and the dialog gets a 1-based number, so
        // the first point shows as 1.
        curveLine.setOnCliclkListener(new CurveLine.OnCliclkListener() {
            @Override
            public void onClick(final int position) {
                System.out.println("$position " + position);
                actionBean = actions.get(position);
                ActionDialog actionDialog = new ActionDialog(mActivity, actionBean, position + 1, deviceBean.getChildType(), isDuration, isEditable);
                actionDialog.setOnClickItem(new ActionDialog.OnClickItem() {
                    @Override
                    public void onClickItem() {
                        // The editor opens only while isEditable holds; its result returns to
                        // onFragmentResult under request code ACTION, with newInstance2 used for
                        // duration scenes.
                        if (isEditable) {
                            if (isDuration) {
                                startForResult(EditDynamicActionFragment.newInstance2(actionBean, true, deviceBean.getChildType()), ACTION);

                            } else {
                                startForResult(EditDynamicActionFragment.newInstance(actionBean, true, deviceBean.getChildType()), ACTION);

                            }
                        }

                    }

                    @Override
                    public void onClickDelete() {
                        // Removes by the position captured when the dialog was opened, then
                        // redraws.
                        actions.remove(position);
                        freshLine();
                    }

                    @Override
                    public void onClickEnable(boolean enable) {
                        // Changes the bean inside the list in place, so the next save writes it as
                        // the inverted enable byte.
                        actionBean.setEnable(enable);
                    }
                });
                actionDialog.show();


            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_dynamic;
    }

    @OnClick({R.id.addAction, R.id.toolbar_tv, R.id.editName, R.id.removeAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Adding opens the editor with an empty bean and edit set to false, which makes
            // onFragmentResult insert rather than only redraw.
            case R.id.addAction:
                if (isDuration) {
                    System.out.println("addAction isDuration");
                    startForResult(EditDynamicActionFragment.newInstance2(new DynamicActionBean(), false, deviceBean.getChildType()), ACTION);
                } else {
                    startForResult(EditDynamicActionFragment.newInstance(new DynamicActionBean(), false, deviceBean.getChildType()), ACTION);
                }

                break;
            case R.id.toolbar_tv:
                doSave();
                break;
            case R.id.editName:
                // The new name comes back through the EDITNAME branch of onFragmentResult.
                startForResult(EditNameFragment.newInstance(dynamicDeviceBean), EDITNAME);
                break;
            case R.id.removeAll:
                actions.clear();
                freshLine();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the edit controls and sets isSave so that performed ignores device events while the
     * frames go out; MSG_DISMISS_PROGRESS clears it.
     */
    private void doSave() {
        isEditable = false;
        toolbarTv.setVisibility(View.GONE);
        addAction.setVisibility(View.GONE);
        removeAll.setVisibility(View.GONE);
        mMainActivity.showProgress();
        isSave = true;
        List<byte[]> actiondatas = new ArrayList<>();
        if (isDuration) {
            for (DynamicActionBean bean : actions) {
                // Duration frame: header, duration high byte, duration low byte (300 gives 0x01,
                // 0x2C), brightness, r, g, b, ctw, then 0 if enabled or 1 if disabled.
                byte[] actiondata = new byte[]{(byte) (dynamicDeviceBean.getIndex() | 0x60), (byte) (bean.getDuration() >> 8 & 0xff), (byte) (bean.getDuration() & 0xff),
                        ((byte) bean.getBr()), ((byte) bean.getR()), ((byte) bean.getG()),
                        ((byte) bean.getB()), ((byte) bean.getCtw()), ((byte) (bean.isEnable() ? 0 : 1))};
                actiondatas.add(actiondata);
            }

        } else {
            for (DynamicActionBean bean : actions) {
                // Time frame: same layout, but with hour and minute in place of the two duration
                // bytes.
                byte[] actiondata = new byte[]{(byte) (dynamicDeviceBean.getIndex() | 0x60), ((byte) bean.getHour()), ((byte) bean.getMin()),
                        ((byte) bean.getBr()), ((byte) bean.getR()), ((byte) bean.getG()),
                        ((byte) bean.getB()), ((byte) bean.getCtw()), ((byte) (bean.isEnable() ? 0 : 1))};
                actiondatas.add(actiondata);
            }
        }
        sendDelay(deviceBean.getMeshAddress(), actiondatas);

    }

    /**
     * Runs on a worker thread so the sleeps do not block the UI: a 0xbb frame, 500 ms, each action
     * frame followed by 500 ms, another 500 ms, and a 0xaa frame. With three actions the thread
     * takes about 2.5 s, then the dismiss message waits a further 1700 ms; with none, only the two
     * framing frames go out and the dismiss waits 200 ms.
     */
    private void sendDelay(final int dstAddress, final List<byte[]> actiondatas) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothService.Instance().sendCustomCommand(dstAddress, new byte[]{(byte) (dynamicDeviceBean.getIndex() | 0x60), (byte) 0xbb});
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (actiondatas.size() > 0) {
                    System.out.println("actiondatas size() !!=" + actiondatas.size());
                    for (int i = 0; i < actiondatas.size(); i++) {
                        byte[] actiondata = actiondatas.get(i);
                        BluetoothService.Instance().sendCustomCommand(dstAddress, actiondata);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                BluetoothService.Instance().sendCustomCommand(dstAddress, new byte[]{(byte) (dynamicDeviceBean.getIndex() | 0x60), (byte) 0xaa});
                handler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESS, actiondatas.size() * 500 + 200);
            }
        }).start();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == ACTION) {
            if (resultCode == RESULT_OK) {
                // With edit true the list is only redrawn. A new action replaces any point with
                // the same time and is sorted in, or in duration mode is appended and renumbered.
                boolean edit = data.getBoolean("edit");
                DynamicActionBean action = (DynamicActionBean) data.getSerializable("action");
                if (edit) {
                    //编辑
                    freshLine();
                } else {
                    //新增
                    if (!isDuration) {
                        // Replaces an existing point with the same getTime value, so adding 08:00
                        // when 08:00 exists keeps one entry; breaking right after the removal
                        // keeps the for-each from continuing over the changed list. The sort uses
                        // the beans' natural ordering.
                        for (DynamicActionBean bean : actions) {
                            if (bean.getTime() == action.getTime()) {
                                actions.remove(bean);
                                break;
                            }
                        }
                        actions.add(action);
                        Collections.sort(actions);
                    } else {
                        // Duration points are appended, then every minute field is rewritten as
                        // the position 1 to n, so three points get 1, 2 and 3.
                        actions.add(action);
                        int count=1;
                        for (DynamicActionBean bean : actions) {
                            bean.setMin(count);
                            count++;

                        }
                    }

                    freshLine();
                }
            } else if (resultCode == 100) {
                // Result code 100 removes the bean last opened from the curve.
                actions.remove(actionBean);
                freshLine();
            }
        } else if (requestCode == EDITNAME) {
            if (resultCode == RESULT_OK) {
                String name = data.getString("name");
                dynamicDeviceBean.setName(name);
                toolbarTitle.setText(name);
            }
        }
    }

    /**
     * Redraws whichever tab is checked; if none is checked nothing is drawn.
     */
    private void freshLine() {
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_br:
                setBrLine();
                break;
            case R.id.rb_color:
                setColors();
                break;
            case R.id.rb_cct:
            case R.id.rb_w:
                setCtwLine();
                break;
            default:
                break;
        }
    }

    /**
     * Builds 32 two-byte frames, 0x10 followed by 0x80 plus i, so the second bytes run from 0x80
     * to 0x9F.
     */
    private List<byte[]> getScanDydates() {
        List<byte[]> actiondatas = new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            byte[] actiondata = new byte[]{(byte) 0x10, ((byte) (0x80 + i))};
            actiondatas.add(actiondata);
        }
        return actiondatas;
    }

    @Subscribe
    public void onEvent(AppDynamicNewEvent event) {
        System.out.println("as app dynamic device ");
        JSONObject data = event.getJsonObject();
        try {
            data.getInt("opcode");
            int address = data.getInt("address");
            String params = data.getString("params");
            byte[] tempData = Arrays.hexToBytes(params);
            if (address != deviceBean.getMeshAddress()) {
                return;
            }
            // The header must equal the scene index ORed with 0x60, the same value the requests
            // carry.
            if ((tempData[1] & 0xff) == (dynamicDeviceBean.getIndex() | 0x60))
            {
                /*以下代码用来判断动态是否查询完毕
                * 如果一个动态查询完毕，会立即返回一个动态*/
                if ((tempData[2] & 0xff) == 0xff) {
                    System.out.println("");
                    // The edit controls unlock only when the load ended with no points received.
                    if (actions.size() == 0) {
                        isEditable = true;
                        handler.sendEmptyMessage(MSG_UPDATE_VIEW);
                    }
                    handler.sendEmptyMessageDelayed(EDITNAME, 500);
                    return;
                } else {
                    System.out.println("");
                    isEditable = false;
                }
                if (!isDuration) {
                    // Parsed with the app-side helper, then merged like an editor result:
                    // same-time replacement and sort, or append and renumber in duration mode.
                    DynamicActionBean bean = HandleDateUtils.handleAppDynamic(address, tempData);
                    for (DynamicActionBean bean1 : actions) {
                        if (bean1.getTime() == bean.getTime()) {
                            actions.remove(bean1);
                            break;
                        }
                    }

                    actions.add(bean);
                    Collections.sort(actions);
                } else {
                    DynamicActionBean bean = HandleDateUtils.handleAppDynamicDuration(address, tempData);

                    actions.add(bean);
                    int count=1;
                    for (DynamicActionBean bean1: actions) {
                        bean1.setMin(count);
                        count++;
                    }
                }
                // Redrawing, then asking for the next point, is what chains the requests: each
                // accepted reply triggers one more MSG_SCAN until an end marker stops it.
                handler.sendEmptyMessage(ACTION);
                handler.sendEmptyMessage(MSG_SCAN);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    boolean isSave = false;

    @Override
    public boolean onBackPressedSupport() {
        // Drops pending scan, redraw and dismiss messages so none run after leaving.
        handler.removeCallbacksAndMessages(null);
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreate and initData.
        EventBus.getDefault().unregister(this);
        this.mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_RUN", this);
    }


    @Override
    public void performed(Event<String> event) {
        System.out.println("type--" + event.getType());
        if (isSave)
            return;
        if ("com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_RUN".equals(event.getType())) {
            System.out.println("DynamicNewEvent.EVENT_DYNAMIC_NEW_GET_TIME_ALL");
            DynamicNewEvent dynamicNewEvent = (DynamicNewEvent) event;
            byte[] args = dynamicNewEvent.getArgs();
            // Requiring at least 20 bytes keeps the reads at indices 3, 4, 11 and 12 in range.
            if (args == null || args.length < 20) return;
            // Mesh address as little-endian: args[3]=0x05 and args[4]=0x01 give 0x0105, which is
            // 261.
            if (((args[3] & 0xFF) | ((args[4] & 0xFF) << 8)) != deviceBean.getMeshAddress())
                return;
            // Here the scene header sits at byte 11 and the end marker 255 at byte 12; the rest
            // mirrors onEvent.
            if ((args[11] & 0xFF) == (dynamicDeviceBean.getIndex() | 0x60)) {
                /*以下代码用来判断动态是否查询完毕
                 * 如果一个动态查询完毕，会立即返回一个动态*/
                if ((args[12] & 0xFF) == 255) {
                    System.out.println("");
                    if (actions.size() == 0) {
                        isEditable = true;
                        handler.sendEmptyMessage(MSG_UPDATE_VIEW);
                    }
                    handler.sendEmptyMessageDelayed(EDITNAME, 500);
                    return;
                } else {
                    System.out.println("");
                    isEditable = false;
                }
                if (!isDuration) {
                    DynamicActionBean bean = HandleDateUtils.handleDynamic(args);
                    for (DynamicActionBean bean1 : actions) {
                        if (bean1.getTime() == bean.getTime()) {
                            actions.remove(bean1);
                            break;
                        }
                    }

                    actions.add(bean);
                    Collections.sort(actions);
                } else {
                    DynamicActionBean bean = HandleDateUtils.handleDynamicDuration(args);

                    actions.add(bean);
                    int count=1;
                    for (DynamicActionBean bean1: actions) {
                        bean1.setMin(count);
                        count++;
                    }
                }
                // Redraw, then request the next point, continuing the load chain.
                handler.sendEmptyMessage(ACTION);

                handler.sendEmptyMessage(MSG_SCAN);
            }
        }
    }
}
