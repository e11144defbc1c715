/*
 * Lists the timers stored on type-1 mesh lights and lets the user add, edit or switch them on and
 * off. scan() clears the list, registers this fragment for the Telink timer event, shows progress
 * and starts a worker thread that sends opcode 0xE6 to each type-1 device. Replies come back
 * through performed() or the EventBus onEvent(AppTimerEvent). Each reply is parsed by TimerUtils,
 * filtered for duplicates by add(), and followed by a TIMER_ADD message so the handler redraws the
 * list on the main thread. When the worker thread finishes it posts TIMER_EDIT, and any accepted
 * result from the add or edit screen runs scan() again.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.Dao.SceneDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.ScheduleAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.bean.TimerBean;
import com.lorralix.bluetooth_new.events.AppTimerEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.TimerUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
import com.telink.bluetooth.event.TimerEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TimerFragment extends BaseBackFragment implements EventListener<String> {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.srf)
    SwipeRefreshLayout mSrf;
    ScheduleAdapter mAdapter;
    /**
     * Shared with ScheduleAdapter as the same list instance, so clear() and add() show up only
     * after a notifyDataSetChanged().
     */
    List<TimerBean> mDatas;
    /**
     * These two values serve both as Handler message codes and as startForResult request codes, so
     * onFragmentResult compares against them too.
     */
    private final int TIMER_ADD = 0;
    private final int TIMER_EDIT = 1;
    /**
     * Built with the no-argument Handler, so it is bound to the Looper of the thread that creates
     * the fragment. That lets the worker thread in sendScanTime hand UI work back to that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // TIMER_EDIT marks the end of a query pass. The empty view is inflated only the first
            // time, because of the getEmptyView() check, and the progress shown by scan() is
            // dismissed here.
            if (msg.what == TIMER_EDIT) {
                if (mAdapter.getEmptyView() == null) {
                    View emptyView = View.inflate(mActivity, R.layout.item_empty, null);
                    TextView tv_no = emptyView.findViewById(R.id.tv_no);
                    TextView tv_no_tip = emptyView.findViewById(R.id.tv_no_tip);
                    tv_no.setText(R.string.no_schedule);
                    tv_no_tip.setText(R.string.no_schedule_tip);
                    mAdapter.setEmptyView(emptyView);
                }
                mMainActivity.dismissProgress();
            } else if (msg.what == TIMER_ADD) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    public TimerFragment() {
    }

    public static TimerFragment newInstance() {

        Bundle args = new Bundle();

        TimerFragment fragment = new TimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so onEvent(AppTimerEvent) receives app-side timer replies. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before scan() clears it and before the adapter is built on it.
        mDatas = new ArrayList<>();
        scan();
    }

    /**
     * Restarts a full query. Old rows are dropped first, so only timers reported in this pass are
     * listed.
     */
    private void scan() {
        mDatas.clear();
        // The null check lets scan() run before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Registers before any query is sent, so early replies reach performed().
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_TIMER", this);
        mMainActivity.showProgress();
        sendScanTime();
    }

    private void sendScanTime() {
        // Copies the device references into a separate list, so the worker thread iterates its own
        // list and not the one held by Devices.
        List<DeviceBean> sourcedata = Devices.getInstance().get();
        final List<DeviceBean> data = new ArrayList<>();
        for (DeviceBean deviceBean : sourcedata) {
            data.add(deviceBean);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DeviceBean deviceBean : data) {
                    // Only devices of type 1 are queried. Other devices are skipped without the
                    // one-second pause.
                    if (deviceBean.getType() == 1) {
                        byte opcode = (byte) 0xE6;
                        BluetoothService.Instance().sendCommandNoResponse(opcode, deviceBean.getMeshAddress(), new byte[]{}, false);
                        try {
                            // Spaces the queries one second apart. For example, three type-1
                            // lights give about three seconds before TIMER_EDIT is posted.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Sent after the loop, so the progress stays visible until every device has been
                // queried.
                mHandler.sendEmptyMessage(TIMER_EDIT);
            }
        }).start();
    }

    @Override
    public void initView() {
        super.initView();
        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once because scan() shows its own progress
                // dialog.
                mSrf.setRefreshing(false);
                scan();
                mSrf.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 3000);
            }
        });
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.scheduling);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_add);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1f))
                .horColor(R.color.white_15)));
        mAdapter = new ScheduleAdapter(mActivity, R.layout.item_timer, mDatas);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TimerBean timerBean = mDatas.get(position);
                // Opens the editor with request code TIMER_EDIT. A result of -1 triggers a rescan
                // in onFragmentResult.
                startForResult(TimerAddFragment.newInstance(timerBean, "edit"), TIMER_EDIT);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child click first sends the phone's current date and time with opcode 0xE4,
                // then sends an enable or disable command for the timer.
                TimerBean timerBean = mDatas.get(position);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                byte[] params = new byte[7];
                // Splits the year into century and remainder. For 2024 this gives params[0] = 20
                // and params[1] = 24. params[6] stays 0.
                params[0] = (byte) ((year - year % 100) / 100);
                params[1] = (byte) (year % 100);
                // Calendar.MONTH is zero-based, so March (2) is sent as 3.
                params[2] = (byte) (month + 1);
                params[3] = (byte) day;
                params[4] = (byte) hour;
                params[5] = (byte) minute;
                byte opcode = (byte) 0xE4;
                BluetoothService.Instance().sendCommandNoResponse(opcode, timerBean.getLightAddress(), params);
                // Flips the local flag and sends 0xE5 with first byte 4 to disable or 3 to enable.
                // The second byte is the timer's address, cast to a byte.
                if (timerBean.isEnable()) {
                    timerBean.setEnable(false);
                    opcode = (byte) 0xE5;
                    BluetoothService.Instance().sendCommandNoResponse(opcode, timerBean.getLightAddress(), new byte[]{4, (byte) timerBean.getTimerAddress()}, 1000, false);
                } else {
                    timerBean.setEnable(true);
                    opcode = (byte) 0xE5;
                    BluetoothService.Instance().sendCommandNoResponse(opcode, timerBean.getLightAddress(), new byte[]{3, (byte) timerBean.getTimerAddress()}, 1000, false);
                }
                // Redraws at once from the flipped flag, without waiting for a reply from the
                // light.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices_fresh;
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // Request code 0 is the same value as TIMER_ADD, so onFragmentResult treats the result as
        // an add.
        startForResult(TimerAddFragment.newInstance(null, "add"), 0);
    }

    /**
     * APP 定时功能
     */
    @Subscribe
    public void onEvent(AppTimerEvent event) {
        System.out.println("as app timer ");
        JSONObject jsonObject = event.getJsonObject();
        try {
            jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            byte[] params = Arrays.hexToBytes(jsonObject.getString("params"));
            if (params[0] == (byte) 0xA5) {//返回
                TimerBean timerBean = TimerUtils.handleAppTimerData(address, params);
                Network network = mMyApplication.getNetwork();
                // The scene is looked up by the current network name and the scene address decoded
                // into the timer.
                timerBean.setScene(new SceneDao(mActivity).queryUnique(network.getName(), timerBean.getSceneAddress()));
                add(timerBean);
                mHandler.sendEmptyMessage(TIMER_ADD);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a fragment started for result returns
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Results -1 and 100 from the add screen and -1 from the edit screen each rescan. Any
        // other result code leaves the list as it is.
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == TIMER_ADD) {
            if (resultCode == -1) {
                scan();
            } else if (resultCode == 100) {
                scan();
            }
        } else if (requestCode == TIMER_EDIT) {
            if (resultCode == -1) {
                scan();
            }
        }
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.bluetooth.light.EVENT_TIMER")) {
            TimerEvent timerEvent = (TimerEvent) event;
            byte[] args = timerEvent.getArgs();
            PrintUtils.print("args[10] =" + args[10]);
            PrintUtils.print("");
            // For device replies the 0xA5 marker sits at index 10 of args. Other replies are
            // ignored.
            if (args[10] == (byte) 0xA5) {//返回
                TimerBean timerBean = TimerUtils.handleTimerData(args);
                Network network = mMyApplication.getNetwork();
                timerBean.setScene(new SceneDao(mActivity).queryUnique(network.getName(), timerBean.getSceneAddress()));
                add(timerBean);
                mHandler.sendEmptyMessage(TIMER_ADD);
            }
        }
    }

    /**
     * A timer counts as a duplicate when its timer address matches and either its light address
     * matches, if the new bean has a light, or its scene address matches. The first copy is kept.
     * For example, a second reply for timer 2 on the same light is not added.
     */
    private void add(TimerBean timerBean) {
        boolean exist = false;
        for (TimerBean bean : mDatas) {
            if (timerBean.getTimerAddress() == bean.getTimerAddress()
                    && (timerBean.getLight() != null ? (timerBean.getLightAddress() == bean.getLightAddress()) : (timerBean.getSceneAddress() == bean.getSceneAddress()))) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            mDatas.add(timerBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations made by this fragment are undone here, so no further replies reach
        // it.
        EventBus.getDefault().unregister(this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_TIMER", this);
    }
}
