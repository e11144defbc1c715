/*
 * Lists the timers reported by mesh devices and lets the user switch them on or off, add new ones
 * or open them for editing. initData loads the rooms to seed roomId_deviceIdMap, asks every device
 * for its groups, then scans: on a background thread it queries each type-1 device one second
 * apart and finally posts message 1 so the handler shows the empty view, refreshes and hides
 * progress. Timer replies arrive in performed as bluetooth events or in onEvent through EventBus.
 * Both parse a TimerBean, attach its scene from SceneDao and pass it to add, which skips
 * duplicates. Results from TimerAddFragment either trigger a fresh scan or remove the edited row
 * locally.
 */
package com.lorralix.easythings.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.adapter.ScheduleAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.TimerBean;
import com.lorralix.easythings.events.AppTimerEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.TimerUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.event.TimerEvent;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class TimerFragment extends BaseBackFragment implements EventListener<String> {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * Wraps the same list object as mDatas, so rows change only through that list followed by
     * notifyDataSetChanged.
     */
    ScheduleAdapter mAdapter;

    /**
     * Created in initData and later handed to the adapter in initView, so it is cleared rather
     * than reassigned to keep the adapter pointing at it.
     */
    List<TimerBean> mDatas;
    List<RoomBean> rooms;

    /**
     * Request codes passed to startForResult and matched again in onFragmentResult.
     */
    private final int TIMER_ADD=0;
    private final int TIMER_EDIT=1;

    public static TimerFragment newInstance() {
        Bundle args = new Bundle();
        TimerFragment fragment = new TimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created on the thread that builds the fragment, so the list refreshes it triggers run there
     * and not on the scan thread or an event thread. Message 1 marks the end of a scan sweep, and
     * message 0 follows a row added by onEvent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                // The empty view is built once and then kept by the adapter, so later sweeps only
                // refresh the list.
                if (!mAdapter.hasEmptyView()) {
                    View empty = View.inflate(mActivity, R.layout.item_empty, null);
                    TextView tvNo = empty.findViewById(R.id.tv_no);
                    TextView tvNoTip = empty.findViewById(R.id.tv_no_tip);
                    tvNo.setText(R.string.no_schedule);
                    tvNoTip.setText(R.string.no_schedule_tip);
                    mAdapter.setEmptyView(empty);
                }
                mAdapter.notifyDataSetChanged();
                // Closes the progress indicator that scan opened.
                mMainActivity.dismissProgress();
            } else if (message.what == 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    @BindView(R.id.srf)
    SwipeRefreshLayout mSrf;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEvent with EventBus; onDestroy unregisters it again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        getRooms();
        scan();
    }

    /**
     * Each room's meshAddress gets an empty device-id set, which performed fills from the group
     * replies.
     */
    private void getRooms() {
        RoomDao roomDao = new RoomDao(mActivity);
        rooms = roomDao.query();

        for (RoomBean bean : rooms) {
            roomId_deviceIdMap.put(bean.meshAddress, new HashSet());
        }

        // The listener is registered before the group queries go out, so the replies have
        // somewhere to land.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);

        getAllDeviceGroup();
    }

    private void getAllDeviceGroup() {
        for (DeviceBean deviceBean : Devices.getInstance().get()) {
            getDeviceGroup(deviceBean);
        }
    }

    /**
     * Sends command 0xdd with empty params to the device and waits for no reply; any answer comes
     * back through the EVENT_GET_GROUP listener.
     */
    private void getDeviceGroup(DeviceBean deviceBean) {
        int deviceId = deviceBean.getMeshAddress();
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xdd, deviceId,
                new byte[]{});
    }

    /**
     * Clears the old rows and redraws before the new replies arrive. mAdapter is still null if
     * initView has not yet created it.
     */
    private void scan() {
        mDatas.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_TIMER", this);

        mMainActivity.showProgress();
        sendScanTime();
    }

    /**
     * Copies the device list so the background thread walks its own snapshot while the shared list
     * may change.
     */
    private void sendScanTime() {
        List<DeviceBean> list = Devices.getInstance().get();
        List<DeviceBean> list1 = new ArrayList<>();
        for (DeviceBean bean : list
        ) {
            list1.add(bean);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DeviceBean bean : list1
                ) {
                    // Only type-1 devices are queried, with a one-second pause after each one, so
                    // three such devices delay message 1 by about three seconds.
                    if (bean.getType() == 1) {
                        BluetoothService.Instance().sendCommandNoResponse((byte) 0xE6, bean.getMeshAddress(), new byte[]{}, false);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Sent once the loop ends, whether or not any device has replied by then.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    public void initView() {
        super.initView();
        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the swipe spinner at once, because scan shows its own progress dialog.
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
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));
        mAdapter = new ScheduleAdapter(mActivity, R.layout.item_timer, mDatas);
        // Only taps on the iv_time_switch child reach the child-click listener below, and every
        // other tap on a row opens the editor.
        mAdapter.addChildClickViewIds(R.id.iv_time_switch);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TimerBean timerBean = mDatas.get(position);
                // Kept so that a result code of 100 from the editor can remove exactly this row.
                currentTimerBean = timerBean;
                TimerAddFragment timerAddFragment = TimerAddFragment.newInstance(timerBean, "edit");
                startForResult(timerAddFragment, TIMER_EDIT);
            }
        });
        //时间开启/关闭
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TimerBean bean = mDatas.get(position);
                Calendar instance = Calendar.getInstance();
                // Before toggling, the current time is sent as seven bytes: year low byte, year
                // high byte, month, day, hour and minute, with the last byte left at 0.
                byte[] time = new byte[7];
                time[0] = (byte) (instance.get(Calendar.YEAR) & 0xff);
                time[1] = (byte) ((instance.get(Calendar.YEAR) >> 8) & 0xff);
                // Calendar.MONTH counts from 0, so one is added to send January as 1.
                time[2] = (byte) (instance.get(Calendar.MONTH) + 1);
                time[3] = (byte)instance.get(Calendar.DAY_OF_MONTH);
                time[4] = (byte)instance.get(Calendar.HOUR_OF_DAY);
                time[5] = (byte)instance.get(Calendar.MINUTE);
                BluetoothService.Instance().sendCommandNoResponse((byte)0xe4, bean.getLightAddress(), time);
                // Flips the local state first, then sends 0xE5 with sub-byte 0x04 when disabling
                // or 0x03 when enabling, plus the timer address cut to one byte.
                if (bean.isEnable()) {
                    bean.setEnable(false);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xE5,
                            bean.getLightAddress(), new byte[]{0x04, (byte) bean.getTimerAddress()},
                            1000, false);
                } else {
                    bean.setEnable(true);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xE5,
                            bean.getLightAddress(), new byte[]{0x03, (byte) bean.getTimerAddress()},
                            1000, false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // A null bean together with mode "add" opens the editor with nothing filled in.
        TimerAddFragment timerAddFragment = TimerAddFragment.newInstance(null,"add");
        startForResult(timerAddFragment,TIMER_ADD);
    }

    @Subscribe
    public void onEvent(AppTimerEvent event) {
        System.out.println("as app timer ");

        // The params hex string is decoded to bytes, and only payloads whose first byte is 0xa5
        // are treated as timer data. Other payloads are dropped quietly.
        JSONObject jsonObject = event.getJsonObject();
        try {
            jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            byte[] params = Arrays.hexToBytes(jsonObject.getString("params"));
            if (params[0] == (byte) 0xa5) {
                TimerBean bean = TimerUtils.handleAppTimerData(address, params);
                Network network = mMyApplication.getNetwork();
                SceneDao sceneDao = new SceneDao(mActivity);

                // The scene is looked up by the current network's name together with the timer's
                // scene address.
                bean.setScene(sceneDao.queryUnique(network.getName(),bean.getSceneAddress()));
                add(bean);
                mHandler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For TIMER_ADD, both RESULT_OK and 100 rescan. For TIMER_EDIT, RESULT_OK rescans while 100
     * only removes currentTimerBean from the list. Any other code is ignored.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == TIMER_ADD){
            if (resultCode == Activity.RESULT_OK){
                scan();
            }else if(resultCode == 100){
                scan();
            }
        }else if (requestCode == TIMER_EDIT){
            if (resultCode == Activity.RESULT_OK){
                scan();
            }else if (resultCode == 100){
                if (currentTimerBean != null){
                    mDatas.remove(currentTimerBean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.bluetooth.light.EVENT_TIMER")) {
            // Timer events carry a raw byte array, and only arrays with 0xA5 at index 10 are
            // parsed into a TimerBean.
            byte[] data = ((TimerEvent) event).getArgs();
            PrintUtils.print("");
            if (data[10] == (byte) 0xA5) {
                TimerBean bean = TimerUtils.handleTimerData(data);
                Network network = mMyApplication.getNetwork();
                SceneDao sceneDao = new SceneDao(mActivity);

                bean.setScene(sceneDao.queryUnique(network.getName(),bean.getSceneAddress()));
                add(bean);
            }

        } else if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_GROUP") {
            System.out.println("" + isVisible());
            NotificationInfo info = ((NotificationEvent) event).getArgs();
            // The low byte of src identifies the device, and each params byte names one of its
            // groups. The list ends at the first 0 or 0xff byte.
            int deviceId = info.src & 0xff;
            byte[] groupIdList = info.params;
            for (byte groupId_ : groupIdList) {
                int groupId = groupId_ & 0xff;
                System.out.println("" + groupId);
                if (groupId == 0 || groupId == 0xff) break;
                // The group byte is widened with 0x8000 before the lookup, so byte 0x03 becomes
                // 0x8003 and the device joins the set of the room whose meshAddress is 0x8003.
                // Groups with no matching room are skipped.
                groupId |= 0x8000;
                System.out.println("" + groupId);
                HashSet hashSet = (HashSet) roomId_deviceIdMap.get(groupId);
                if (hashSet != null) {
                    hashSet.add(deviceId);
                }
            }
        }
    }


    /**
     * A timer counts as already listed when its timer address matches and, if it has a light, its
     * light address matches too, or otherwise its scene address. With timer 2 on light 5 already
     * present, another reply for 2 and 5 is dropped, while timer 2 on light 6 is added.
     */
    private void add(TimerBean timer) {
        boolean isContain = false;
        for (TimerBean bean : mDatas) {
            if (timer.getTimerAddress() == bean.getTimerAddress()) {
                if (timer.getLight() != null) {
                    if (timer.getLightAddress() == bean.getLightAddress()) {
                        isContain = true;
                        break;
                    }
                } else {
                    if (timer.getSceneAddress() == bean.getSceneAddress()) {
                        isContain = true;
                        break;
                    }
                }

            }
        }
        if (!isContain)
            mDatas.add(timer);
    }

    /**
     * Set by the item click listener before the editor opens.
     */
    TimerBean currentTimerBean ;
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_TIMER", this);
    }

    /**
     * Maps each room's meshAddress to a HashSet of the device ids that reported membership of that
     * group.
     */
    HashMap roomId_deviceIdMap = new HashMap();


    @Override
    public int initLayout() {
        return R.layout.fragment_devices_fresh;
    }
}
