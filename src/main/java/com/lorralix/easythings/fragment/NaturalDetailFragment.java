/*
 * Shows and edits a schedule of points for one mesh device, where each point holds a time, a
 * brightness and a colour temperature, spread over four slots chosen with radio buttons. On
 * entering, the page asks the device which slot is running. The first time a slot is chosen, its
 * points are read one at a time over Bluetooth and each reply is validated. The outcome is cached
 * per slot as a PointStates value plus a copy of the points. Replies arrive both as EventBus
 * AppDynamicNewEvent objects and as Telink events in performed, and both paths feed a main-thread
 * handler that drives the read loop and every view update. Saving writes all points from a
 * background thread with fixed pauses, after templates from ModeDialog or per-point edits from
 * NaturalPointFragment have changed the shown list.
 */
package com.lorralix.easythings.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.DynamicActionBean;
import com.lorralix.easythings.bean.NaturalPointBean;
import com.lorralix.easythings.events.AppDynamicNewEvent;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.HandleDateUtils;
import com.lorralix.easythings.utils.NaturalUtils;
import com.lorralix.easythings.view.NaturalView;
import com.telink.bluetooth.event.DynamicNewEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class NaturalDetailFragment extends BaseBackFragment implements EventListener<String> {
    @BindView(R.id.toolbar_cancel)
    TextView toolbarCancel;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.toolbar_scan)
    ImageView toolbarScan;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.resetAll)
    TextView resetAll;
    @BindView(R.id.model1)
    RadioButton model1;

    @BindView(R.id.model2)
    RadioButton model2;

    @BindView(R.id.model3)
    RadioButton model3;
    @BindView(R.id.model4)
    RadioButton model4;

    @BindView(R.id.naturalEnable)
    ImageView naturalEnable;
    @BindView(R.id.naturalView)
    NaturalView naturalView;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rlTemplate)
    RelativeLayout rlTemplate;
    /**
     * Index 0–3 of the slot being shown and addressed. Every command's first byte is 0x60 |
     * currentModel, so slot 2 gives 0x62. It is also overwritten by the device's running-slot
     * answer.
     */
    int currentModel;
    /**
     * The slot the device reported, or was told, to run; -1 means none. On each slot change it is
     * compared with currentModel to decide whether the naturalEnable icon is selected.
     */
    int currentRunModel = -1;
    /**
     * Set true once any write is sent and set back to false only by sendScan. While it is true,
     * running-slot answers are dropped by both reply handlers, and performed also drops point
     * replies.
     */
    boolean isSave = false;
    DeviceBean deviceBean;
    /**
     * Chooses how an incoming reply is read: true means it is the running-slot answer, false means
     * it is one scanned point. MSG_SCAN sets it false, and only onEnterAnimationEnd sets it true
     * again.
     */
    boolean isGetRunModel = true;
    /**
     * The points drawn by naturalView, which are edited and saved from here. It is rebuilt from
     * actions during a scan and replaced by a new list when a template is picked. The four
     * tempDatas lists below are per-slot caches, filled only when that slot's scan or save
     * succeeds and restored when the slot is checked again.
     */
    ArrayList<NaturalPointBean> datas = new ArrayList<>();
    ArrayList<NaturalPointBean> tempDatas0 = new ArrayList<>();
    ArrayList<NaturalPointBean> tempDatas1 = new ArrayList<>();
    ArrayList<NaturalPointBean> tempDatas2 = new ArrayList<>();
    ArrayList<NaturalPointBean> tempDatas3 = new ArrayList<>();
    /**
     * Values of msg.what for the handler. NoNatural and ShowModel come from the running-slot
     * answer; the rest come from scanning, saving and timeouts.
     */
    final int NoNatural = 0;
    final int ShowModel = 1;
    final int MSG_SAVE_OK = 2;
    final int MSG_SCAN = 3;
    final int MSG_NATURAL_POINT = 4;
    final int MSG_NATURAL_POINT_NOT_RIGHT = 5;
    final int MSG_UPDATE_RUN_MODEL = 6;
    final int MSG_TIME_OUT = 7;
    final int MSG_DISMISS_PROGRESS = 8;

    /**
     * Per-slot read result. NotSCAN lasts until the slot is first read. NoPoint means the device
     * returned no points, and it is the only state in which doSave writes a full list.
     * PointInvalid means a reply failed the checks or the count was neither 0 nor 24. PointRight
     * means 24 valid points were read or a save completed.
     */
    public enum PointStates {
        NotSCAN,
        NoPoint,//no data-->needReset
        PointInvalid,//data invalid-->needReset
        PointRight,//data can be Save
    }

    /**
     * Checking a button fires the radioGroup listener when the check actually changes, and for an
     * unscanned slot that listener starts a scan. This is how the first read begins after the
     * running-slot answer. Values outside 0–3 change nothing.
     */
    private void radioCheck() {
        switch (currentModel) {
            case 0:
                model1.setChecked(true);
                break;
            case 1:
                model2.setChecked(true);
                break;
            case 2:
                model3.setChecked(true);
                break;
            case 3:
                model4.setChecked(true);
                break;
        }
    }

    /**
     * Valid point replies gathered during the current scan, at most one per time value. sendScan
     * clears it.
     */
    List<DynamicActionBean> actions = new ArrayList<>();
    /**
     * Index sent in the next read request. The slot-change listener resets it to 0, and MSG_SCAN
     * increments it after each request.
     */
    int pointIndex = 0;

    /**
     * Starts the read loop. MSG_SCAN requests the point at pointIndex, and each valid reply queues
     * another MSG_SCAN until the device answers 0xff, which leads to MSG_NATURAL_POINT. pointIndex
     * is not reset here, so callers set it first.
     */
    private void sendScan() {
        showProgress();
        isSave = false;
        actions.clear();
        handler.sendEmptyMessageDelayed(MSG_SCAN, 0);
    }

    /**
     * The device travels as a Serializable argument and is read back in onCreate.
     */
    public static NaturalDetailFragment newInstance(DeviceBean deviceBean) {

        Bundle args = new Bundle();
        args.putSerializable("device", deviceBean);
        NaturalDetailFragment fragment = new NaturalDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, and onEvents receives the AppDynamicNewEvent replies in
        // between.
        EventBus.getDefault().register(this);
        deviceBean = (DeviceBean) getArguments().getSerializable("device");
    }

    @Override
    public void initData() {
        super.initData();
        initProgressBar();
        // Not cancellable, so the dialog stays up until a handler message dismisses it or the
        // fragment is destroyed.
        progressbarDialog.setCancelable(false);
        // Telink events of this type are delivered to performed, and the listener is removed again
        // in onDestroy.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_RUN", this);
        // Stays up through the running-slot query and the scan that follows it, and is closed by
        // MSG_NATURAL_POINT, MSG_NATURAL_POINT_NOT_RIGHT or onDestroy.
        showProgress();

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Running-slot query, with the slot bits of the first byte left at 0. If neither reply
        // handler arrives to remove MSG_TIME_OUT within 4 s, the page closes.
        byte[] bytes2 = new byte[]{0x60, 0x00};
        BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, bytes2);
        isGetRunModel = true;
        handler.sendEmptyMessageDelayed(MSG_TIME_OUT, 4000);
    }

    /**
     * All four start as NotSCAN, so the first visit to each slot triggers a read.
     */
    PointStates getPointStates0 = PointStates.NotSCAN;
    PointStates getPointStates1 = PointStates.NotSCAN;
    PointStates getPointStates2 = PointStates.NotSCAN;
    PointStates getPointStates3 = PointStates.NotSCAN;

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(deviceBean.getName());
        toolbarCancel.setVisibility(View.VISIBLE);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.save);
        toolbarCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
        toolbarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
        naturalView.setDatas(datas);
        // The view passes the clicked child. A LinearLayout opens the point editor for
        // naturalView.getCurrentBean(), and a TextView opens the template dialog.
        naturalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointStates currentModelPointState = getCurrentModelPointState();
                if (v instanceof LinearLayout) {
                    System.out.println("click to point");
                    // A slot already read or saved as valid cannot have a point edited from here;
                    // the user gets a toast instead.
                    if (currentModelPointState == PointStates.PointRight) {
                        ToastUtils.showShort(R.string.updateResetTip);
                        return;
                    }
                    // Request code 0 matches the check in onFragmentResult.
                    startForResult(NaturalPointFragment.newInstance(deviceBean, naturalView.getCurrentBean()), 0);
                } else if (v instanceof TextView) {
                    System.out.println("click to TextView");
                    // From this path the template dialog is refused only for invalid data.
                    // rlTemplate also refuses PointRight.
                    if (currentModelPointState == PointStates.PointInvalid) {
                        ToastUtils.showShort(R.string.setResetTip);
                    } else {
                        new ModeDialog(mActivity).show();
                    }
                }
            }
        });
        // Sets currentModel and resets pointIndex for the chosen slot. An unscanned slot starts a
        // read; otherwise the cached state is shown again. PointInvalid leaves datas as it was and
        // only shows the invalid overlay.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("onCheckedChanged");
                naturalView.dismissBox();
                switch (checkedId) {
                    case R.id.model1:
                        currentModel = 0;
                        pointIndex = 0;
                        if (getPointStates0 == PointStates.NotSCAN) {
                            sendScan();
                            break;
                        } else {
                            switch (getPointStates0) {
                                case NoPoint:
                                    datas.clear();
                                    naturalView.showNoNatural();
                                    break;
                                case PointInvalid:
                                    naturalView.showInvalidData();
                                    break;
                                case PointRight:
                                    datas.clear();
                                    datas.addAll(tempDatas0);
                                    naturalView.setDatas(datas);
                                    break;
                            }
                        }
                        break;
                    case R.id.model2:
                        currentModel = 1;
                        pointIndex = 0;
                        if (getPointStates1 == PointStates.NotSCAN) {
                            sendScan();
                            break;
                        } else {
                            switch (getPointStates1) {
                                case NoPoint:
                                    datas.clear();
                                    naturalView.showNoNatural();
                                    break;
                                case PointInvalid:
                                    naturalView.showInvalidData();
                                    break;
                                case PointRight:
                                    datas.clear();
                                    datas.addAll(tempDatas1);
                                    naturalView.setDatas(datas);
                                    break;
                            }
                        }
                        break;
                    case R.id.model3:
                        currentModel = 2;
                        pointIndex = 0;
                        if (getPointStates2 == PointStates.NotSCAN) {
                            sendScan();
                            break;
                        } else {
                            switch (getPointStates2) {
                                case NoPoint:
                                    datas.clear();
                                    naturalView.showNoNatural();
                                    break;
                                case PointInvalid:
                                    naturalView.showInvalidData();
                                    break;
                                case PointRight:
                                    datas.clear();
                                    datas.addAll(tempDatas2);
                                    naturalView.setDatas(datas);
                                    break;
                            }
                        }
                        break;
                    case R.id.model4:
                        pointIndex = 0;
                        currentModel = 3;
                        if (getPointStates3 == PointStates.NotSCAN) {
                            sendScan();
                            break;
                        } else {
                            switch (getPointStates3) {
                                case NoPoint:
                                    datas.clear();
                                    naturalView.showNoNatural();
                                    break;
                                case PointInvalid:
                                    naturalView.showInvalidData();
                                    break;
                                case PointRight:
                                    datas.clear();
                                    datas.addAll(tempDatas3);
                                    naturalView.setDatas(datas);
                                    break;
                            }
                        }
                        break;
                }
                // The icon is lit only for the running slot. For example, if the device runs slot
                // 1 and the user checks model2, the icon is selected.
                if (currentModel == currentRunModel) {
                    naturalEnable.setSelected(true);
                } else {
                    naturalEnable.setSelected(false);
                }
            }
        });
        rlTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointStates currentModelPointState = getCurrentModelPointState();
                if (currentModelPointState == PointStates.PointRight) {
                    ToastUtils.showShort(R.string.updateResetTip);
                    return;
                }
                if (currentModelPointState == PointStates.PointInvalid) {
                    ToastUtils.showShort(R.string.setResetTip);
                    return;
                }
                new ModeDialog(mActivity).show();
            }
        });
        // The icon flips before any other check. In NoPoint nothing is sent. Otherwise, turning
        // off sends {slot, 0xff} and clears currentRunModel, and turning on sends {slot, 0xa0,
        // 0x00} and makes this slot the running one. For slot 3, turning off sends {0x63, 0xff}.
        naturalEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointStates currentModelPointState = getCurrentModelPointState();
                byte[] bytes;
                if (naturalEnable.isSelected()) {
                    naturalEnable.setSelected(false);
                    if (currentModelPointState == PointStates.NoPoint) {
                        return;
                    }
                    // From now on, late running-slot answers are ignored so they cannot overwrite
                    // the slot just chosen.
                    isSave = true;
                    bytes = new byte[]{(byte) (0x60 | currentModel), (byte) 0xff};
                    BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, bytes);
                    currentRunModel = -1;
                } else {
                    naturalEnable.setSelected(true);
                    if (currentModelPointState == PointStates.NoPoint) {
                        return;
                    }
                    isSave = true;
                    bytes = new byte[]{(byte) (0x60 | currentModel), (byte) 0xa0, 0x00};
                    BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, bytes);
                    currentRunModel = currentModel;
                }

            }
        });
        resetAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doResetAll();
            }
        });
    }

    /**
     * Maps currentModel to its state field. An index outside 0–3 yields NoPoint.
     */
    private PointStates getCurrentModelPointState() {
        PointStates currentModelPointState = PointStates.NoPoint;
        switch (currentModel) {
            case 0:
                currentModelPointState = getPointStates0;
                break;
            case 1:
                currentModelPointState = getPointStates1;
                break;
            case 2:
                currentModelPointState = getPointStates2;
                break;
            case 3:
                currentModelPointState = getPointStates3;
                break;
        }
        return currentModelPointState;
    }

    /**
     * Asks for confirmation first; the local reset below runs only on Yes.
     */
    private void doResetAll() {
        TwoSelectDialog twoSelectDialog = new TwoSelectDialog("",
                getString(R.string.yes), getString(R.string.no), getString(R.string.sureResetAll));
        twoSelectDialog.show(getFragmentManager(), "");
        twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                // Sends {0x60, 0xbb, 4}, then {0x60, 0xaa} after 500 ms. It then clears every
                // cache and marks all four slots NoPoint, so each can be saved from a template
                // without a new read. The local state changes do not wait for any device reply.
                showProgress();
                isSave = true;
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x60, (byte) 0xbb, 4});
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x60, (byte) 0xaa});
                        naturalView.showNoNatural();
                        naturalView.dismissBox();
                        currentRunModel = -1;
                        naturalEnable.setSelected(false);
                        tempDatas0.clear();
                        tempDatas1.clear();
                        tempDatas2.clear();
                        tempDatas3.clear();
                        datas.clear();
                        getPointStates0 = PointStates.NoPoint;
                        getPointStates1 = PointStates.NoPoint;
                        getPointStates2 = PointStates.NoPoint;
                        getPointStates3 = PointStates.NoPoint;
                        dismissProgress();
                    }
                }, 500);

            }

            @Override
            public void onNoClick() {

            }
        });
    }

    /**
     * NotSCAN and PointInvalid only show a toast. NoPoint writes the whole list when it holds
     * exactly 24 points. PointRight resends only the enable or disable command that matches the
     * icon, and the progress closes after 500 ms.
     */
    private void doSave() {
        PointStates currentModelPointState = getCurrentModelPointState();
        if (currentModelPointState == PointStates.NotSCAN) {
            ToastUtils.showShort(R.string.notSetNatural);
            return;
        }
        byte[] bytes;
        if (currentModelPointState == PointStates.NoPoint) {
            if (datas.size() != 24) {
                ToastUtils.showShort(R.string.notSetNatural);
            } else {//start save
                currentRunModel = -1;
                isSave = true;
                showProgress();
                List<byte[]> actiondatas = new ArrayList<>();
                for (NaturalPointBean bean : datas) {
                    // Each point becomes 9 bytes: slot byte, time, 0, brightness, three zeros,
                    // colour temperature, 0. Casting keeps the low 8 bits of each value. Slot 0
                    // with time 6, brightness 80 and colour 50 gives {0x60, 6, 0, 80, 0, 0, 0, 50,
                    // 0}.
                    bytes = new byte[]{(byte) (0x60 | currentModel), (byte) bean.getTime(), (byte) 0x00,
                            (byte) bean.getBr(), (byte) 0, (byte) 0
                            , (byte) 0, (byte) bean.getCct(), (byte) 0};
                    actiondatas.add(bytes);
                }
                sendDelay(deviceBean.getMeshAddress(), actiondatas);
            }
        } else if (currentModelPointState == PointStates.PointInvalid) {
            ToastUtils.showShort(R.string.setResetTip);
        } else {
            isSave = true;
            showProgress();
            byte[] bytes2;
            if (naturalEnable.isSelected()) {
                bytes2 = new byte[]{(byte) (0x60 | currentModel), (byte) 0xa0, 0x00};
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, bytes2);
            } else {
                bytes2 = new byte[]{(byte) (0x60 | currentModel), (byte) 0xff};
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, bytes2);
            }
            handler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESS, 500);
        }
    }

    /**
     * Runs on its own thread because it sleeps between commands. The order is {slot, 0xbb}, then
     * every point 500 ms apart, then {slot, 0xaa}, then, if the icon is selected, {slot, 0xa0,
     * 0x00} plus MSG_UPDATE_RUN_MODEL. currentModel and naturalEnable are read at the moment each
     * command is built.
     */
    private void sendDelay(int dstAddress, List<byte[]> actiondatas) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                BluetoothService.Instance().sendCustomCommand(dstAddress, new byte[]{(byte) (0x60 | currentModel), (byte) 0xbb});
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // An empty list skips straight to the closing commands.
                if (actiondatas.size() > 0) {
                    System.out.println("actiondatas size() !!=" + actiondatas.size());
                    for (int i = 0; i < actiondatas.size(); i++) {
                        byte[] doRun = actiondatas.get(i);
                        BluetoothService.Instance().sendCustomCommand(dstAddress, doRun);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                byte[] doRun;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                doRun = new byte[]{(byte) (0x60 | currentModel), (byte) 0xaa};
                BluetoothService.Instance().sendCustomCommand(dstAddress, doRun);

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Posts MSG_UPDATE_RUN_MODEL so that currentRunModel is written on the main thread
                // rather than on this one.
                if (naturalEnable.isSelected()) {
                    doRun = new byte[]{(byte) (0x60 | currentModel), (byte) 0xa0, 0x00};
                    BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, doRun);
                    handler.sendEmptyMessage(MSG_UPDATE_RUN_MODEL);
                }


                // The extra delay grows with the list. For 24 points it is 24 × 500 + 200 = 12,200
                // ms, on top of about 13.5 s of sending, before MSG_SAVE_OK caches the list as
                // PointRight.
                handler.sendEmptyMessageDelayed(MSG_SAVE_OK, actiondatas.size() * 500 + 200);
            }
        }).start();


    }

    /**
     * EventBus reply path. It parses address and hex params from the JSON and drops events for
     * other devices. In the running-slot phase, data[2] holds the slot. In the scan phase, data[1]
     * must equal the slot byte, 0xff in data[2] ends the scan, and any other reply is parsed as
     * one point.
     */
    @Subscribe
    public void onEvents(AppDynamicNewEvent event) {
        JSONObject jsonObject = event.getJsonObject();
        try {
            // The value is discarded, but a missing opcode still throws JSONException, which is
            // caught below and drops the whole event.
            jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            String params2 = jsonObject.getString("params");
            byte[] data = Arrays.hexToBytes(params2);
            if (address != deviceBean.getMeshAddress()) {
                return;
            }

            if (isGetRunModel) {
                if (isSave) {
                    return;
                }
                handler.removeMessages(MSG_TIME_OUT);
                // 0xff and values of 4 or more both mean no usable running slot, and the page
                // falls back to selecting model1.
                if (((int) data[2] & 0xff) == 0xff) {//NoNatural
                    System.out.println("");
                    handler.sendEmptyMessage(NoNatural);
                    return;
                }
                if (data[2] >= 4) {
                    handler.sendEmptyMessage(NoNatural);
                    return;
                }
                currentModel = data[2];
                System.out.println("" + currentModel);
                handler.sendEmptyMessage(ShowModel);
            } else {
                // Replies for a slot other than the one being scanned are ignored, and the timeout
                // keeps running for them.
                if (((int) data[1] & 0xff) != (0x60 | currentModel)) {
                    return;
                }
                handler.removeMessages(MSG_TIME_OUT);
                if (((int) data[2] & 0xff) == 0xff) {//NoData
                    System.out.println("");
                    handler.sendEmptyMessage(MSG_NATURAL_POINT);
                    return;
                }
                System.out.println("");
                DynamicActionBean dynamicActionBean1 = HandleDateUtils.handleAppDynamic(address, data);
                // A point is accepted only with minute 0, a colour value that is a multiple of 10
                // or exactly 45, and a brightness that is a multiple of 5. Colour 45 or 50 passes
                // and 35 fails; brightness 75 passes and 72 fails. One failure ends the scan as
                // invalid.
                if (dynamicActionBean1.getMin() != 0) {
                    handler.sendEmptyMessage(MSG_NATURAL_POINT_NOT_RIGHT);
                    return;
                }

                int ctw = dynamicActionBean1.getCtw();
                if (ctw % 10 != 0 && ctw != 45) {
                    handler.sendEmptyMessage(MSG_NATURAL_POINT_NOT_RIGHT);
                    return;
                }
                if ((dynamicActionBean1.getBr() % 5) != 0) {
                    handler.sendEmptyMessage(MSG_NATURAL_POINT_NOT_RIGHT);
                    return;
                }
                // Replaces any earlier point with the same time, so a repeated reply does not
                // count twice toward the 24 needed.
                Iterator<DynamicActionBean> iterator = actions.iterator();
                while (iterator.hasNext()) {
                    DynamicActionBean next = iterator.next();
                    if (next.getTime() == dynamicActionBean1.getTime()) {
                        actions.remove(next);
                        break;
                    }
                }
                actions.add(dynamicActionBean1);
                // Asks for the next point; the scan ends only when the device answers 0xff, a
                // check fails, or the timeout fires.
                handler.sendEmptyMessage(MSG_SCAN);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so every view update and every state change made here runs on the
     * main thread, including messages posted from the sendDelay thread.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // No running slot. Checking model1 starts its read if the check changes.
                case NoNatural:
                    currentModel = 0;
                    radioCheck();
                    break;
                // The reported slot becomes the running one and the icon is lit. radioCheck may
                // also start that slot's read.
                case ShowModel:
                    currentRunModel = currentModel;
                    radioCheck();
                    naturalEnable.setSelected(true);
                    break;
                // The list just written becomes the slot's cache and its state becomes PointRight,
                // so checking the slot again shows it without a new read.
                case MSG_SAVE_OK:
                    dismissProgress();
                    switch (currentModel) {
                        case 0:
                            tempDatas0.clear();
                            tempDatas0.addAll(datas);
                            getPointStates0 = PointStates.PointRight;
                            break;
                        case 1:
                            tempDatas1.clear();
                            tempDatas1.addAll(datas);
                            getPointStates1 = PointStates.PointRight;
                            break;
                        case 2:
                            tempDatas2.clear();
                            tempDatas2.addAll(datas);
                            getPointStates2 = PointStates.PointRight;
                            break;
                        case 3:
                            tempDatas3.clear();
                            tempDatas3.addAll(datas);
                            getPointStates3 = PointStates.PointRight;
                            break;
                    }
                    //save ok
                    break;
                case MSG_SCAN:
                    // The timeout is armed before each request and removed by the matching reply.
                    // For slot 1 and index 5 the request is {0x61, 0xd8, 5}.
                    handler.sendEmptyMessageDelayed(MSG_TIME_OUT, 4000);
                    isGetRunModel = false;
                    BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{(byte) (0x60 | currentModel), (byte) 0xd8, (byte) pointIndex});
                    pointIndex++;
                    // The list is rebuilt from every point so far, so the view grows as replies
                    // arrive.
                    datas.clear();
                    for (DynamicActionBean bean : actions) {
                        NaturalPointBean pointBean = new NaturalPointBean();
                        pointBean.setBr(bean.getBr());
                        pointBean.setCct(bean.getCtw());
                        pointBean.setTime(bean.getHour());
                        // Time and position both come from the hour, and onFragmentResult uses
                        // position as an index into datas.
                        pointBean.setPosition(bean.getHour());
                        pointBean.setCctValue(NaturalUtils.getCctByValue(bean.getCtw()));
                        pointBean.setColor(NaturalUtils.getCctColorByValue(bean.getCtw()));
                        pointBean.setMeshAddress(bean.getMeshAddress());
                        datas.add(pointBean);
                    }
                    naturalView.setDatas(datas);
                    break;
                // End of data. Exactly 24 points give PointRight and fill the cache, 0 points give
                // NoPoint, and any other count gives PointInvalid; 23 replies, for example, count
                // as invalid.
                case MSG_NATURAL_POINT:
                    dismissProgress();
                    if (actions.size() == 24) {
                        datas.clear();
                        for (DynamicActionBean bean : actions) {
                            NaturalPointBean pointBean = new NaturalPointBean();
                            pointBean.setBr(bean.getBr());
                            pointBean.setCct(bean.getCtw());
                            pointBean.setTime(bean.getHour());
                            pointBean.setPosition(bean.getHour());
                            pointBean.setCctValue(NaturalUtils.getCctByValue(bean.getCtw()));
                            pointBean.setColor(NaturalUtils.getCctColorByValue(bean.getCtw()));
                            pointBean.setMeshAddress(bean.getMeshAddress());
                            datas.add(pointBean);
                        }
                        naturalView.setDatas(datas);
                        switch (currentModel) {
                            case 0:
                                tempDatas0.clear();
                                tempDatas0.addAll(datas);
                                getPointStates0 = PointStates.PointRight;
                                break;
                            case 1:
                                tempDatas1.clear();
                                tempDatas1.addAll(datas);
                                getPointStates1 = PointStates.PointRight;
                                break;
                            case 2:
                                tempDatas2.clear();
                                tempDatas2.addAll(datas);
                                getPointStates2 = PointStates.PointRight;
                                break;
                            case 3:
                                tempDatas3.clear();
                                tempDatas3.addAll(datas);
                                getPointStates3 = PointStates.PointRight;
                                break;
                        }
                    } else if (actions.size() == 0) {
                        datas.clear();
                        naturalView.showNoNatural();
                        switch (currentModel) {
                            case 0:
                                getPointStates0 = PointStates.NoPoint;
                                break;
                            case 1:
                                getPointStates1 = PointStates.NoPoint;
                                break;
                            case 2:
                                getPointStates2 = PointStates.NoPoint;
                                break;
                            case 3:
                                getPointStates3 = PointStates.NoPoint;
                                break;
                        }
                    } else {
                        datas.clear();
                        naturalView.showInvalidData();
                        switch (currentModel) {
                            case 0:
                                getPointStates0 = PointStates.PointInvalid;
                                break;
                            case 1:
                                getPointStates1 = PointStates.PointInvalid;
                                break;
                            case 2:
                                getPointStates2 = PointStates.PointInvalid;
                                break;
                            case 3:
                                getPointStates3 = PointStates.PointInvalid;
                                break;
                        }
                    }
                    break;
                // Any rejected reply ends the scan, because the reply handler returns without
                // queueing another MSG_SCAN.
                case MSG_NATURAL_POINT_NOT_RIGHT:
                    dismissProgress();
                    naturalView.showInvalidData();
                    switch (currentModel) {
                        case 0:
                            getPointStates0 = PointStates.PointInvalid;
                            break;
                        case 1:
                            getPointStates1 = PointStates.PointInvalid;
                            break;
                        case 2:
                            getPointStates2 = PointStates.PointInvalid;
                            break;
                        case 3:
                            getPointStates3 = PointStates.PointInvalid;
                            break;
                    }
                    break;
                case MSG_UPDATE_RUN_MODEL:
                    currentRunModel = currentModel;
                    break;
                // No reply within 4 s shows a toast and leaves the page; the progress is dismissed
                // in onDestroy.
                case MSG_TIME_OUT:
                    ToastUtils.showLong(R.string.requestTimeout);
                    _mActivity.onBackPressed();
                    break;
                case MSG_DISMISS_PROGRESS:
                    dismissProgress();
                    break;

            }
            return true;
        }
    });

    @Override
    public int initLayout() {
        return R.layout.fragment_natural;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending timeouts and scan steps so they do not act on the destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        mMyApplication.removeEventListener(this);
        dismissProgress();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The edited bean is copied field by field into the existing entry at its position. Time
        // and mesh address stay unchanged, and an entry must already exist at that index.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            NaturalPointBean bean = (NaturalPointBean) data.getSerializable("bean");
            NaturalPointBean pointBean = datas.get(bean.getPosition());
            pointBean.setColor(bean.getColor());
            pointBean.setCct(bean.getCct());
            pointBean.setCctValue(bean.getCctValue());
            pointBean.setBr(bean.getBr());
            naturalView.setDatas(datas);
            // The box is reopened on the edited point after the data is reset.
            naturalView.updateBox(pointBean.getPosition());
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    /**
     * Bottom-anchored dialog offering three templates and a cancel option. As an inner class it
     * writes the fragment's datas directly.
     */
    class ModeDialog extends Dialog {
        @BindView(R.id.dialogTitle)
        TextView dialogTitle;
        @BindView(R.id.oneTime)
        TextView oneTime;
        @BindView(R.id.repeat)
        TextView repeat;
        @BindView(R.id.keepRepeat)
        TextView keepRepeat;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        Context mContext;

        public ModeDialog(Context mContext) {
            super(mContext, R.style.DialogAddressStyle);
            this.mContext = mContext;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The feature request has to come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_times);
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            // Full-width bottom placement comes from the gravity and width set on the window
            // attributes above.
            dialogWindow.setAttributes(lp);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binds after onCreate has set the content view, so the lookups find the dialog_times
            // views.
            ButterKnife.bind(this);
            dialogTitle.setText(R.string.templates);
            oneTime.setText(R.string.standardMode);
            repeat.setText(R.string.officeMode);
            keepRepeat.setText(R.string.healthCareMode);
        }

        /**
         * Every option dismisses the dialog and hides the no-data overlay and the point box. A
         * template replaces datas with a new list without changing the slot's state, so doSave
         * writes it only when the slot is NoPoint. Cancel just sets the current list again.
         */
        @OnClick({R.id.oneTime, R.id.repeat, R.id.keepRepeat, R.id.tv_cancel})
        public void onViewClicked(View view) {
            dismiss();
            naturalView.dismissNoNatural();
            naturalView.dismissBox();
            switch (view.getId()) {
                case R.id.oneTime:
                    datas = NaturalUtils.getStandard();
                    break;
                case R.id.repeat:
                    datas = NaturalUtils.getOfficeModel();
                    break;
                case R.id.keepRepeat:
                    datas = NaturalUtils.getHealthCareModel();
                    break;
                case R.id.tv_cancel:
                    break;
            }
            naturalView.setDatas(datas);
        }
    }

    /**
     * Telink reply path. It makes the same checks as onEvents but on raw bytes, with the slot byte
     * at data[11] and the value at data[12]. Unlike onEvents, it also ignores point replies while
     * isSave is true, and it posts MSG_NATURAL_POINT 200 ms late.
     */
    @Override
    public void performed(Event<String> event) {
        if ("com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_RUN".equals(event.getType())) {
            DynamicNewEvent deviceEvent = (DynamicNewEvent) event;
            byte[] data = deviceEvent.getArgs();
            // Little-endian 16-bit address from bytes 3 and 4. Bytes 0x34 and 0x12 give 0x1234.
            int dstAdress = (data[3] & 0xFF) | ((data[4] & 0xFF) << 8);
            if (dstAdress != deviceBean.meshAddress) return;
            if (isGetRunModel) {
                if (isSave) {
                    return;
                }
                if (((int) data[12] & 0xff) == 0xff) {//NoNatural
                    System.out.println("");
                    handler.sendEmptyMessage(NoNatural);
                    return;
                }
                // The value is masked to 0–255, so any byte from 4 up to 0xfe also leads to
                // NoNatural.
                int runIndex = ((int) data[12] & 0xff);
                if (runIndex >= 4) {
                    handler.sendEmptyMessage(NoNatural);
                    return;
                }
                currentModel = runIndex;
                System.out.println("" + currentModel);
                handler.sendEmptyMessage(ShowModel);
            } else {
                if (isSave) {
                    return;
                }
                if (((int) data[11] & 0xff) != (0x60 | currentModel)) {
                    return;
                }
                handler.removeMessages(MSG_TIME_OUT);
                if (((int) data[12] & 0xff) == 0xff) {//NoData
                    System.out.println("");
                    // Posted with a 200 ms delay rather than at once, as onEvents does.
                    handler.sendEmptyMessageDelayed(MSG_NATURAL_POINT, 200);
                    return;
                }
                System.out.println("");
                DynamicActionBean dynamicActionBean1 = HandleDateUtils.handleDynamic(data);
                if (dynamicActionBean1.getMin() != 0) {
                    handler.sendEmptyMessage(MSG_NATURAL_POINT_NOT_RIGHT);
                    return;
                }
                int ctw = dynamicActionBean1.getCtw();
                if (ctw % 10 != 0 && ctw != 45) {
                    handler.sendEmptyMessage(MSG_NATURAL_POINT_NOT_RIGHT);
                    return;
                }
                if ((dynamicActionBean1.getBr() % 5) != 0) {
                    handler.sendEmptyMessage(MSG_NATURAL_POINT_NOT_RIGHT);
                    return;
                }
                Iterator<DynamicActionBean> iterator = actions.iterator();
                while (iterator.hasNext()) {
                    DynamicActionBean next = iterator.next();
                    // As in onEvents, a point with an existing time replaces the earlier one.
                    if (next.getTime() == dynamicActionBean1.getTime()) {
                        actions.remove(next);
                        break;
                    }
                }
                actions.add(dynamicActionBean1);
                handler.sendEmptyMessage(MSG_SCAN);
            }
        }

    }

}
