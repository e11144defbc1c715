/*
 * Shows the schedule timers stored on the mesh devices, and merges timers that every device of a
 * room shares into one room entry. Loading runs in two phases. Group queries to each device fill
 * roomId_deviceIdMap through performed, and once a group answer arrives scan asks each type 1
 * device for its timers on a background thread. Each timer answer, whether from the mesh listener
 * or the app EventBus, passes through add, which deduplicates it into mTempDatas and rebuilds
 * mDatas with handleRoomTimer. mHandler moves list redraws, progress dismissal and the scan start
 * onto its looper. The switch and row taps send commands or open TimerAddFragment for a result.
 */
package com.lorralix.easythings.fragment;

import android.annotation.SuppressLint;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EventListener<String> so the application can hand mesh events to performed by their
 * type string.
 */
public class TimerFragmentNew extends BaseBackFragment implements EventListener<String> {
    /**
     * Handler message codes are 0 (redraw only), 1 (show list and end progress) and MSG_SCAN
     * (start a timer scan).
     */
    final int MSG_SCAN =2;
    /**
     * Request codes passed to startForResult and checked in onFragmentResult.
     */
    private final int TIMER_ADD=0;
    private final int TIMER_EDIT=1;
    /**
     * Built as a field initializer, so it is bound to the looper of the thread that creates the
     * fragment. Messages sent from the scan thread therefore do their view work there.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){//cai ji wan ding shi
                // The empty view is built on the first pass only, and later passes reuse it.
                if (!mAdapter.hasEmptyView()){
                    @SuppressLint("InflateParams") View view = View.inflate(mActivity, R.layout.item_empty, null);
                    TextView no=view.findViewById(R.id.tv_no);
                    TextView noTip=view.findViewById(R.id.tv_no_tip);
                    no.setText(R.string.no_schedule);
                    noTip.setText(R.string.no_schedule_tip);
                    mAdapter.setEmptyView(view);
                }
                mMainActivity.dismissProgress();
                mAdapter.setList(mDatas);
            }else if(msg.what==0){//jia shang dan gge shi jian
                mAdapter.notifyDataSetChanged();
            }else if(msg.what==MSG_SCAN){
                System.out.println("开始查询定时");
                scan();
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.fragment_devices_fresh;
    }

    @Override
    public void initView() {
        super.initView();

        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the progress that scan shows covers the
                // reload instead.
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

        // The adapter wraps mDatas itself, so the code clears and refills that list and never
        // assigns a new one.
        mAdapter = new ScheduleAdapter(mActivity, R.layout.item_timer, mDatas);
        // Only the enable switch of a row counts as a child click; taps elsewhere in the row go to
        // the item listener.
        mAdapter.addChildClickViewIds(R.id.iv_time_switch);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TimerBean timerBean = mDatas.get(position);
                // Remembered so that onFragmentResult can find the row to replace or remove when
                // the editor returns.
                currentTimerBean=timerBean;
                startForResult(TimerAddFragment.newInstance(timerBean, "edit"), TIMER_EDIT);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggling sends the phone's local time to the timer's target with opcode 0xe4,
                // then one 0xe5 command for each device that holds the timer.
                TimerBean timerBean = mDatas.get(position);
                Calendar calendar = Calendar.getInstance();
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMoth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DATE);
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMin = calendar.get(Calendar.MINUTE);
                // Byte layout: year low byte, year high byte, month 1 to 12 (Calendar months start
                // at 0), day, hour, minute. The seventh byte stays 0.
                byte[] bytes = new byte[7];
                bytes[0] = (byte) (currentYear & 0xff);
                bytes[1] = (byte) (currentYear >> 8 & 0xff);
                bytes[2] = (byte) currentMoth;
                bytes[3] = (byte) currentDay;
                bytes[4] = (byte) currentHour;
                bytes[5] = (byte) currentMin;

                BluetoothService.Instance().sendCommandNoResponse((byte) 0xe4, timerBean.getTargetAddress(), bytes);
                // a room timer sits in each device of the room under that device's own timer address
                HashMap<Integer, Integer> timerAddrs = new HashMap<>();
                if (timerBean.isRoomTime()) {
                    timerAddrs.putAll(timerBean.getDeviceAddr_timerAddrMap());
                } else {
                    timerAddrs.put(timerBean.getTargetAddress(), timerBean.getTimerAddress());
                }
                // The flag flips before the commands are built, so op carries the new state: a
                // disabled timer becomes enabled and gets 0x03, and an enabled one gets 0x04.
                timerBean.setEnable(!timerBean.isEnable());
                for (int address : timerAddrs.keySet()) {
                    byte op = (byte) (timerBean.isEnable() ? 0x03 : 0x04);
                    // The cast to byte keeps only the low 8 bits of the timer address.
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xe5, address, new byte[]{op, (byte) (int) timerAddrs.get(address)}, 1000, false);
                }
                // The row redraws from the flipped flag without waiting for any device answer.
                mAdapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        mTempDatas = new ArrayList<>();

        getRooms();
    }

    /**
     * Loads rooms from the local database and gives each one an empty device set keyed by its mesh
     * address, then queries every device for its groups. The progress shown here ends when handler
     * message 1 arrives after the scan.
     */
    private void getRooms() {
        mMainActivity.showProgress();
        rooms = new RoomDao(mActivity).query();
        for (RoomBean roomBean : rooms) {
            System.out.println("roomBean " + roomBean.meshAddress);
            roomAddrList.add(roomBean.meshAddress);
            roomId_deviceIdMap.put(roomBean.meshAddress, new HashSet<Integer>());
            roomId_RoombeanMap.put(roomBean.meshAddress,roomBean);
        }

        // Registered before the queries go out, so no group answer is missed.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);

        getAllDeviceGroup();
    }

    private void getAllDeviceGroup() {
        List<DeviceBean> deviceBeans = Devices.getInstance().get();
        allCounts=deviceBeans.size();
        for (DeviceBean deviceBean : deviceBeans) {
            deviceAddrList.add(deviceBean.getMeshAddress());
            getDeviceGroup(deviceBean);
        }
    }


    /**
     * Asks one device for its group list with opcode 0xdd. The answer comes back as an
     * EVENT_GET_GROUP notification, which performed handles.
     */
    private void getDeviceGroup(DeviceBean device) {
        int meshAddr = device.getMeshAddress();
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xdd, meshAddr, new byte[]{0x10, 0x01});
    }

        /**
         * Restarts timer collection: clears both lists and the visible rows, listens for timer
         * answers and queries the devices. sceneDao is created before the listener is registered,
         * so performed always finds it set.
         */
        private void scan() {

            if (sceneDao == null) {
                sceneDao = new SceneDao(mActivity);
            }

            mMainActivity.showProgress();

            mDatas.clear();
            mTempDatas.clear();
            if (mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
            mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_TIMER", this);

            sendScanTime();


        }

    /**
     * Queries the devices one by one on a worker thread, then sends message 1 so the handler shows
     * whatever list has been built so far.
     */
    private void sendScanTime() {
        List<DeviceBean> deviceBeans = Devices.getInstance().get();

        // The thread walks its own copy, so changes to the shared device list cannot disturb the
        // loop.
        final List<DeviceBean> copiedDeviceBeans = new ArrayList<>();
        for (DeviceBean db : deviceBeans) {
            copiedDeviceBeans.add(db);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (DeviceBean deviceBean : copiedDeviceBeans) {
                    // Only type 1 devices are asked for timers; the others are skipped without the
                    // delay.
                    if (deviceBean.getType() == 1) {
                        BluetoothService.Instance().sendCommandNoResponse((byte) 0xe6, deviceBean.getMeshAddress(), new byte[]{0x10, 0x00}, false);
                        try {
                            // One second between requests. With three type 1 devices, the list
                            // first appears after about three seconds.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }


    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        startForResult(TimerAddFragment.newInstance(null,"add"), TIMER_ADD);
    }


    @Override
    public boolean onBackPressedSupport() {
        // Drops pending messages so that a queued scan or redraw does not run after the user
        // leaves.
        mHandler.removeCallbacksAndMessages(null);
        return super.onBackPressedSupport();
    }

    @Subscribe
    public void onEvent(AppTimerEvent event) {
        System.out.println("as app timer ");
        JSONObject jsonObject = event.getJsonObject();
        try {
            jsonObject.getInt("opcode");
            int address=jsonObject.getInt("address");
            String params=jsonObject.getString("params");
            byte[] paramsBs= Arrays.hexToBytes(params);
            // Only params whose first byte is 165 are parsed as a timer; mesh answers are checked
            // for the same value at index 10.
            if (paramsBs[0]==(byte) 165){
                TimerBean timerBean= TimerUtils.handleAppTimerData(address,paramsBs);
                Network network=mMyApplication.getNetwork();
                timerBean.setScene(new SceneDao(mActivity).queryUnique(network.getName(),timerBean.getSceneAddress()));
                add(timerBean);
                mHandler.sendEmptyMessage(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Rows shown by the adapter: room timers first, then the remaining single-device timers, each
     * part sorted. handleRoomTimer rebuilds it in full.
     */
    List<TimerBean> mDatas;
    /**
     * Every distinct timer answer of the current scan; only scan clears it.
     */
    ArrayList<TimerBean> mTempDatas;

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
    SceneDao sceneDao;



    public static TimerFragmentNew newInstance() {
        Bundle args = new Bundle();
        TimerFragmentNew fragment = new TimerFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets onEvent receive AppTimerEvent; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    TimerBean currentTimerBean;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(requestCode==TIMER_ADD){
            if (resultCode == RESULT_OK) {
                scan();
            } else if (resultCode == 100) {
                scan();
            }
        }else if(requestCode==TIMER_EDIT){
            if (resultCode == RESULT_OK) {
                TimerBean timerBean= (TimerBean) data.getSerializable("timer");
                // Requires currentTimerBean to still be in mDatas, matched through
                // TimerBean.equals. Inserting at index 2 pushes the old entry to 3, which is then
                // removed.
                int currentPosition=mDatas.indexOf(currentTimerBean);
                mDatas.add(currentPosition,timerBean);
                mDatas.remove(currentPosition+1);
                mAdapter.setList(mDatas);
            } else if (resultCode == 100) {
                if (currentTimerBean!=null){
                    mDatas.remove(currentTimerBean);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Maps a room mesh address to the addresses of the devices that listed that room among their
     * groups.
     */
    HashMap<Integer, HashSet<Integer>> roomId_deviceIdMap = new HashMap<>();
    List<RoomBean>rooms;

    /**
     * Room addresses in database order; handleRoomTimer walks the rooms in this order.
     */
    ArrayList<Integer> roomAddrList = new ArrayList<>();
    HashMap<Integer,RoomBean> roomId_RoombeanMap=new HashMap<>();
    /**
     * Known device addresses; group answers from any other source are ignored.
     */
    ArrayList<Integer> deviceAddrList = new ArrayList<>();
    int allCounts = 0;
    /**
     * Counts group answers from known devices.
     */
    int currentCounts = 0;


    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.bluetooth.light.EVENT_TIMER")) {

            TimerEvent timerEvent = (TimerEvent) event;
            byte[] bs = timerEvent.getArgs();
            PrintUtils.print("");
            // Answers whose byte 10 is not 165 are ignored.
            if (bs[10] == (byte) 165) {
                System.out.println("");
                TimerBean timerBean = TimerUtils.handleTimerData(bs);
                Network network=mMyApplication.getNetwork();
                timerBean.setScene(sceneDao.queryUnique(network.getName(),timerBean.getSceneAddress()));
                add(timerBean);
            }
        } else if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_GROUP") {
            System.out.println(""+isVisible());
            NotificationEvent notificationEvent = (NotificationEvent) event;
            NotificationInfo info = (NotificationInfo) notificationEvent.getArgs();
            // Only the low byte of the source address is compared with the device addresses.
            int address = info.src & 0xff;
            if (deviceAddrList.contains(address)){
                currentCounts++;
                byte[] bytes = info.params;
                for (byte aByte : bytes) {
                    int id = (aByte & 0xff);
                    // Group bytes are read in order, and the first 0 or 0xff ends the list.
                    if (id == 0 || id == 0xff) {
                        break;
                    } else {
                        // Setting bit 15 gives the room's mesh address: group byte 0x03 becomes
                        // 0x8003. Ids with no matching room in the database find no set and are
                        // skipped.
                        int roomId=(id | 0x8000);
                        System.out.println(""+roomId);
                        HashSet<Integer> deviceIds = roomId_deviceIdMap.get(roomId);
                        if (deviceIds!=null){
                            System.out.println(""+address);
                            deviceIds.add(address);
                        }
                    }
                }
            }
            // the first answer starts the one scan; later answers only fill in the rooms
            if (currentCounts == 1) mHandler.sendEmptyMessage(MSG_SCAN);
        }
    }

    /**
     * Maps a target device address to the timers read from it; it is rebuilt on every
     * handleRoomTimer call.
     */
    HashMap<Integer, ArrayList<TimerBean>> deviceAddr_timemap = new HashMap<>();

    /**
     * Adds a timer unless it duplicates one already held, then regroups the whole list, so each
     * answer costs one full rebuild.
     */
    private void add(TimerBean timerBean) {
        boolean isRepeat=false;
        // A duplicate has the same timer address plus, for a light timer, the same light address,
        // or otherwise the same scene address.
        for (TimerBean tb:mTempDatas) {
            if(timerBean.getTimerAddress()==tb.getTimerAddress()){
                if(timerBean.getLight()!=null){//light
                    if(timerBean.getLightAddress()==tb.getLightAddress()){
                        isRepeat=true;
                        break;
                    }
                }else if(timerBean.getSceneAddress()==tb.getSceneAddress()){//scene
                    isRepeat=true;
                    break;
                }
            }
        }
        if (!isRepeat){
            mTempDatas.add(timerBean);
        }

        System.out.println("mTempDatas.= " + mTempDatas.size());

        handleRoomTimer(roomId_deviceIdMap, mTempDatas);


    }

    /**
     * Merges per-device timers found on every device of a room into one room timer and keeps the
     * rest as single entries. Example: room 0x8001 holds devices 5 and 7, device 5 has timer A at
     * timer address 2, and device 7 has an equal timer at 4. Both lists contain it, the count 2
     * reaches the room size 2, and one room timer with {5:2, 7:4} replaces both entries.
     */
    private void handleRoomTimer(HashMap<Integer, HashSet<Integer>> roomId_deviceIdMap, ArrayList<TimerBean> tempDatas) {
        System.out.println("");
        mDatas.clear();
        ArrayList<TimerBean> newTempDatas = new ArrayList<>();
        // Works on a copy so that merged timers can be removed without touching mTempDatas.
        newTempDatas.addAll(tempDatas);

        deviceAddr_timemap.clear();
        for (TimerBean tb : newTempDatas) {
            ArrayList<TimerBean> timerBeans = deviceAddr_timemap.get(tb.getTargetAddress());
            if (timerBeans == null) {
                ArrayList<TimerBean> tbs = new ArrayList<>();
                tbs.add(tb);
                int targetAddress=tb.getTargetAddress();
                System.out.println("targetAddress="+targetAddress);
                deviceAddr_timemap.put(tb.getTargetAddress(), tbs);
            } else {
                timerBeans.add(tb);
            }
        }


        // Shallow copy: the device sets inside are shared with the original map.
        HashMap<Integer, HashSet<Integer>> roomId_deviceIdMap1 = (HashMap<Integer, HashSet<Integer>>) roomId_deviceIdMap.clone();
        List<TimerBean> roomTimers = new ArrayList<>();
        for (int roomId : roomAddrList) {
            ArrayList<ArrayList<TimerBean>> roomTimerLists = new ArrayList<>();//fang jian qie huan ding shi lie biao
            HashSet<Integer> deviceIds = roomId_deviceIdMap1.get(roomId);
            // A device with no timers adds no list, which lowers the count checked below.
            for (int deviceId : deviceIds) {
                ArrayList<TimerBean> timers = deviceAddr_timemap.get(deviceId);
                if(timers==null){
                    continue;
                }
                roomTimerLists.add(timers);
            }

            if(roomTimerLists.size()==0){
                continue;
            }

            // a timer of the first device becomes a room timer when every other device of the room holds it too
            boolean equal = false;

            for (TimerBean tb : roomTimerLists.get(0)) {
                int timersCounts = 1;
                // Records which timer address holds this timer on each device; a toggle of the
                // room timer sends one command per entry.
                HashMap<Integer, Integer> deviceAddr_timerAddrMap = new HashMap<>();
                deviceAddr_timerAddrMap.put(tb.getTargetAddress(),tb.getTimerAddress());
                equal = true;
                for (int i = 1; i < roomTimerLists.size(); i++) {
                    ArrayList<TimerBean> timerBeans = roomTimerLists.get(i);
                    // Matching uses TimerBean.equals, because each device's answer is parsed into
                    // its own object.
                    if (timerBeans.contains(tb)) {
                        timersCounts++;
                        TimerBean tb1=timerBeans.get(timerBeans.indexOf(tb));
                        deviceAddr_timerAddrMap.put(tb1.getTargetAddress(),tb1.getTimerAddress());
                        equal = true;
                    } else {
                        equal = false;
                        break;
                    }
                }
                System.out.println(equal + " timersCounts =" + timersCounts);
                System.out.println(" deviceIds.size() =" + deviceIds.size());
                if (equal) {
                    // Requires a match on every device of the room. With devices 5, 7 and 9 but
                    // timers only from 5 and 7, the count is 2 and the timers stay separate. In a
                    // one-device room, every timer of that device becomes a room timer.
                    if (timersCounts>=deviceIds.size()){
                        TimerBean timerBean = new TimerBean();
                        timerBean.setRoomTime(true);
                        timerBean.setTargetAddress(roomId);
                        timerBean.deviceAddr_timerAddrMap=deviceAddr_timerAddrMap;
                        timerBean.setEnable(tb.isEnable());
                        timerBean.setType(tb.getType());
                        timerBean.setAction(tb.getAction());
                        timerBean.setYear(tb.getYear());
                        timerBean.setMonth(tb.getMonth());
                        timerBean.setDay(tb.getDay());
                        timerBean.setHour(tb.getHour());
                        timerBean.setMin(tb.getMin());
                        timerBean.setWeeks(tb.getWeeks());
                        timerBean.setScene(tb.getScene());
                        timerBean.setRoomBean(roomId_RoombeanMap.get(roomId));
                        timerBean.setSceneAddress(tb.getSceneAddress());
                        List<TimerBean> timerBeans = new ArrayList<>();
                        timerBeans.add(tb);
                        // removeAll also matches through equals, so the matching copies from the
                        // other devices leave newTempDatas too.
                        boolean isRemove = newTempDatas.removeAll(timerBeans);
                        System.out.println("newTempDatas remove" + isRemove + "         " + newTempDatas.size());
                        roomTimers.add(timerBean);
                    }
                }
            }
        }
        // Sorting uses TimerBean's natural order, and room timers always come before single
        // timers.
        Collections.sort(roomTimers);
        mDatas.addAll(roomTimers);
        Collections.sort(newTempDatas);
        mDatas.addAll(newTempDatas);

        System.out.println("mDatas.= " + mDatas.size());

        mHandler.sendEmptyMessage(1);

        System.out.println("处理定时 完成");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_TIMER", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
