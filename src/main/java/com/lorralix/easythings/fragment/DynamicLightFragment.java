/*
 * Shows a device's dynamic-light presets under two headers, marks the one reported as running, and
 * sends mesh commands to start, stop or clear them. initData loads the device's presets from
 * DeviceDynamicDao, seeding 12 rows when none exist, and builds the adapter list.
 * onEnterAnimationEnd sends {0x60, 0x00}; replies come back through performed or onEvents, which
 * set currentIndex and post to the main-thread handler. A row tap either stops the marked preset
 * or opens ModeDialog, whose choices send a time packet and then two custom commands. The repeat
 * choice first goes through DynamicTimesFragment and comes back via onFragmentResult.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.DeviceDynamicDao;
import com.lorralix.easythings.adapter.DynamicLightAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.DeviceDynamicBean;
import com.lorralix.easythings.events.AppDynamicNewEvent;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.bluetooth.event.DynamicNewEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicLightFragment extends BaseBackFragment implements EventListener<String> {
    /**
     * Request codes for startForResult, matched in onFragmentResult; the DURATION case there does
     * nothing.
     */
    private static final int TIMES = 101;
    private static final int TIME = 102;
    private static final int DURATION = 103;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.toolbar_scan)
    ImageView toolbarScan;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * datas backs the adapter and holds two header rows plus presets; tempDatas is the DAO result
     * for this device's MAC.
     */
    ArrayList<DeviceDynamicBean> datas;
    ArrayList<DeviceDynamicBean> tempDatas;
    private DeviceDynamicDao dynamicDao;
    /**
     * Index of the preset marked as running; 0xFF means none and is what stop, clear and a TIME
     * result set.
     */
    int currentIndex = 0xFF;

    private DynamicLightAdapter dynamicAdapter;

    public static DynamicLightFragment newInstance(DeviceBean deviceBean) {
        Bundle args = new Bundle();
        // Passed as a Serializable argument so onCreate can read it back from getArguments.
        args.putSerializable("deviceBean", deviceBean);
        DynamicLightFragment fragment = new DynamicLightFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_scenes;
    }

    DeviceBean deviceBean;
    TwoSelectDialog twoSelectDialog;
    private ModeDialog modeDialog;
    /**
     * Set on every non-header row tap and read by the ModeDialog actions and the TIMES result.
     * Delayed runnables read it when they run, not when they are posted.
     */
    DeviceDynamicBean currentBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceBean = (DeviceBean) getArguments().getSerializable("deviceBean");
        // Receives AppDynamicNewEvent in onEvents; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Self-reference so the anonymous child-click listener can remove this fragment from both
        // event sources.
        dynamicLightFragment = this;
    }

    @Override
    public void initData() {
        super.initData();
        initProgressBar();
        dynamicDao = new DeviceDynamicDao(mActivity);
        tempDatas = new ArrayList<>();
        tempDatas = (ArrayList<DeviceDynamicBean>) dynamicDao.queryByMac(deviceBean.macAddress);
        // With nothing stored, 12 presets are created with indexes 4 to 15; for example, i = 0
        // gives index 4 and the name "<dynamic> 1".
        if(tempDatas == null || tempDatas.size() ==0){
            tempDatas = new ArrayList<>();
            for(int i = 0; i<12;i++){
                DeviceDynamicBean bean = new DeviceDynamicBean();
                bean.setIndex(i+4);
                bean.setName(getString(R.string.dynamic)+" "+(i+1));
                bean.setDeviceMac(deviceBean.macAddress);
                bean.setDeviceMeshAddr(deviceBean.meshAddress);
                tempDatas.add(bean);
            }
            dynamicDao.insertInTx(tempDatas);
        }else {
            // A stored set of exactly 16 loses the first four rows returned, leaving 12.
            if(tempDatas.size() == 16){
                dynamicDao.delete(tempDatas.get(0));
                dynamicDao.delete(tempDatas.get(1));
                dynamicDao.delete(tempDatas.get(2));
                dynamicDao.delete(tempDatas.get(3));
            }
        }
        // Re-queried so the list reflects any seeding or deletion. The loops below read positions
        // 0 to 11, so at least 12 rows are required.
        tempDatas = (ArrayList<DeviceDynamicBean>) dynamicDao.queryByMac(deviceBean.macAddress);
        datas = new ArrayList<>();

        // Resulting layout: position 0 is the time header, 1 to 4 are the first four presets, 5 is
        // the duration header, and 6 to 13 are the next eight. Adapter positions index datas
        // directly.
        DeviceDynamicBean header = new DeviceDynamicBean();
        header.setHeader(true);
        header.setName(getString(R.string.time));
        datas.add(header);
        for(int i = 0; i<4;i++){
            datas.add(tempDatas.get(i));
        }

        header = new DeviceDynamicBean();
        header.setHeader(true);
        header.setName(getString(R.string.duration));
        datas.add(header);
        for(int i = 4; i<12;i++){
            datas.add(tempDatas.get(i));
        }

        // Application-level listener for this event type, handled in performed and removed in
        // onDestroyView.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_RUN",this);
        // Stays visible until the handler gets message 2 from a reply.
        showProgress();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Sent only after the enter animation; the reply is handled in performed or onEvents,
        // which both end with message 2 to hide the progress.
        BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x60, 0x00});
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(deviceBean.name);
        toolbarTv.setText(R.string.clear);
        initToolbarNav(toolbar);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoSelectDialog = new TwoSelectDialog("","Clear all dynamic settings?");
                twoSelectDialog.show(getFragmentManager(),"");
                twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
                        // Clear sends {0x64, 0xbb, 12} and then, 500 ms later through the handler,
                        // {0x64, 0xaa}. The mark is reset locally right away, without waiting for
                        // a reply.
                        BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x64, (byte) 0xbb, 12});
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{0x64, (byte) 0xaa});
                            }
                        },500);
                        currentIndex = 0xFF;
                        dynamicAdapter.setIndex(currentIndex);
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
            }
        });
        // Pull-to-refresh is disabled. If it were fired, it would rerun initData and give the
        // adapter the newly built datas list.
        srf.setEnabled(false);
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                dynamicAdapter.setNewData(datas);
                srf.setRefreshing(false);
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.addItemDecoration(
                new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                        .horSize(ConvertUtils.dp2px(1))
                        .horColor(R.color.white_15)));

        // The adapter shares the datas list and starts with currentIndex, which is 0xFF at this
        // point.
        dynamicAdapter = new DynamicLightAdapter(R.layout.item_dynamic_new,datas,currentIndex);

        rcv.setAdapter(dynamicAdapter);
        // Only the R.id.push view inside a row raises child clicks.
        dynamicAdapter.addChildClickViewIds(R.id.push);

        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                DeviceDynamicBean deviceDynamicBean = datas.get(position);
                // Both listeners are removed before opening the detail screen, so replies that
                // arrive while it is on top do not change this list.
                mMyApplication.removeEventListener(dynamicLightFragment);
                EventBus.getDefault().unregister(dynamicLightFragment);
                startForResult(DynamicDetailTimeFragment.newInstance(deviceDynamicBean, deviceBean), TIME);

            }
        });

        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry no preset and are ignored.
                if(datas.get(position).isHeader()){
                    return;
                }
                currentBean = datas.get(position);
                // Tapping the marked preset stops it by sending {0x60 | index, 0xff}; for example,
                // index 5 gives {0x65, 0xFF}. Any other preset opens ModeDialog.
                if(currentIndex == currentBean.getIndex()){
                    currentIndex = 0xFF;
                    dynamicAdapter.setIndex(currentIndex);
                    BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{(byte) (0x60 | currentBean.getIndex()), (byte) 0xff});
                }else {

                    modeDialog = new ModeDialog(mActivity);
                    modeDialog.show();
                }

            }
        });

    }




    @Subscribe
    public void onEvents(AppDynamicNewEvent event) {
        JSONObject jsonObject = event.getJsonObject();
        try {
            // Reads opcode, mesh address and hex params from the event's JSON. A different
            // address, or params[2] equal to 0xFF, only hides the progress; otherwise params[2]
            // becomes currentIndex.
            jsonObject.getInt("opcode");
            int meshAddress = jsonObject.getInt("address");
            byte[] params = Arrays.hexToBytes(jsonObject.getString("params"));
            if(meshAddress != deviceBean.getMeshAddress()){
                handler.sendEmptyMessage(2);
                return;
            }
            if((params[2]&0xFF) == 0xFF){
                System.out.println("");
                handler.sendEmptyMessage(2);
                return;
            }
            currentIndex = params[2];
            System.out.println(currentIndex+"");
            handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try and the catch, so message 2 is also sent after a JSON error.
        handler.sendEmptyMessage(2);
    }

    /**
     * Bound to the main looper so replies from event threads, and the delayed sends, touch views
     * on the UI thread. Message 0 pushes currentIndex into the adapter, message 2 hides the
     * progress, and other codes are ignored.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if(msg.what == 0){
                dynamicAdapter.setIndex(currentIndex);
            }else if(msg.what == 2){
                dismissProgress();
            }
            return true;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
    DynamicLightFragment dynamicLightFragment;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses dialogs that could outlive the view. Clearing the handler also drops any
        // pending delayed sends and UI messages.
        if(modeDialog != null && modeDialog.isShowing()){
            modeDialog.dismiss();
        }
        if(twoSelectDialog != null && twoSelectDialog.isVisible()){
            twoSelectDialog.dismiss();
        }
        mMyApplication.removeEventListener(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void performed(Event<String> event) {
        if("com.telink.bluetooth.light.EVENT_DYNAMIC_NEW_GET_TIME_RUN".equals(event.getType())){

            DynamicNewEvent notificationEvent = (DynamicNewEvent) event;
            byte[] params = notificationEvent.getArgs();
            // mesh address, little endian
            int dstAdr = (params[4]&0xFF) << 8 | params[3]&0xFF;
            if(dstAdr != deviceBean.meshAddress){
                handler.sendEmptyMessage(2);
                return;
            }

            if((params[12]&0xFF) == 0xFF){
                System.out.println("");
                handler.sendEmptyMessage(2);
                return;
            }

            int index = params[12]&0xFF;
            // Only 0 to 15 are accepted as an index, so performed never sets currentIndex outside
            // that range.
            if(index > 0x0F){
                handler.sendEmptyMessage(2);
                return;
            }
            currentIndex = index;
            System.out.println(currentIndex+"");
            // Sent before message 2 on the same looper, so the mark updates before the progress
            // hides.
            handler.sendEmptyMessage(0);
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode){
            case TIME:
                // An OK result from the detail screen clears the mark; any other result just
                // redraws the rows.
                if(resultCode == RESULT_OK){
                    currentIndex = 0xFF;
                    dynamicAdapter.setIndex(currentIndex);
                }else {
                    dynamicAdapter.notifyDataSetChanged();
                }
                break;
            case DURATION:

                break;
            case TIMES:
                if(resultCode== RESULT_OK){
                    // An OK result from DynamicTimesFragment marks currentBean and runs doTimes
                    // with the "times" value from the result bundle.
                    currentIndex = currentBean.getIndex() ;
                    dynamicAdapter.setIndex(currentBean.getIndex());
                    int times = data.getInt("times");
                    doTimes(times);
                }
                break;
        }
    }


    /**
     * Non-static inner class, so its click handler reaches the fragment's deviceBean, currentBean
     * and the send methods.
     */
    class ModeDialog extends Dialog{

        public ModeDialog(Context context) {
            super(context, R.style.DialogAddressStyle);
            this.mContext = context;
        }
        Context mContext;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_times);

            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchors the dialog to the bottom at full width.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binding happens after onCreate has set the content, so the view lookups find the
            // layout.
            ButterKnife.bind(this);
        }

        @OnClick({R.id.oneTime, R.id.repeat,R.id.keepRepeat, R.id.tv_cancel})
        public void onViewClicked(View view) {
            // Dismissed first for every choice, including cancel.
            dismiss();
            switch (view.getId()) {
                case R.id.oneTime:
                    doOneTime();
                    break;
                case R.id.repeat:
                    // The repeat count is picked on another screen and comes back as a TIMES
                    // result.
                    startForResult(DynamicTimesFragment.newInstance(deviceBean,currentBean.getIndex()),TIMES);
                    break;
                case R.id.keepRepeat:
                    doRepeat();
                    break;
                case R.id.tv_cancel:
                    break;
            }
        }
        @BindView(R.id.oneTime)
        TextView oneTime;
        @BindView(R.id.repeat)
        TextView repeat;
        @BindView(R.id.keepRepeat)
        TextView keepRepeat;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
    }

    /**
     * Builds a 7-byte time packet. The year goes little-endian into bytes 0 and 1, so a year of
     * 0x0ABC becomes 0xBC then 0x0A. Calendar.MONTH is 0-based, so March (2) is sent as 3. Day,
     * hour and minute follow, and byte 6 stays 0.
     */
    private void doOneTime(){
        showProgress();
        Calendar calendar = Calendar.getInstance();

        byte[] date = new byte[7];
        int year = calendar.get(calendar.YEAR);
        date[0] = (byte) (year & 0xff);
        date[1] = (byte) (year >> 8 & 0xff);

        int month = calendar.get(calendar.MONTH);
        date[2] = (byte) (month+1);
        int day = calendar.get(calendar.DAY_OF_MONTH);
        date[3] = (byte) (day);

        int hour = calendar.get(calendar.HOUR_OF_DAY);
        int minute = calendar.get(calendar.MINUTE);
        date[4] = (byte) hour;
        date[5] = (byte) (minute);
        // The time packet goes out first with 0xe4 and no response; the preset commands follow 500
        // ms later.
        BluetoothService.Instance().sendCommandNoResponse( (byte) 0xe4, deviceBean.meshAddress, date);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sends {0x60 | index, 0xff}, waits 500 ms, then sends {0x60 | index, 0xa0, x}.
                // The three send methods differ only in x: 0x01 here, t in doTimes and 0x00 in
                // doRepeat.
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{(byte) (0x60 | currentBean.getIndex()), (byte) 0xff});
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] bytes = new byte[]{(byte) (0x60 | currentBean.getIndex()),(byte) 0xa0,(byte)0x01};
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress,bytes);
                handler.sendEmptyMessage(2);
            }
        },500);
        // The mark is set at once, before the delayed commands go out.
        currentIndex = currentBean.getIndex() ;
        dynamicAdapter.setIndex(currentBean.getIndex());
    }

    private void doTimes(int t){
        showProgress();
        Calendar calendar = Calendar.getInstance();

        byte[] date = new byte[7];
        int year = calendar.get(calendar.YEAR);
        date[0] = (byte) (year & 0xff);
        date[1] = (byte) (year >> 8 & 0xff);

        int month = calendar.get(calendar.MONTH);
        date[2] = (byte) (month+1);
        int day = calendar.get(calendar.DAY_OF_MONTH);
        date[3] = (byte) (day);

        int hour = calendar.get(calendar.HOUR_OF_DAY);
        int minute = calendar.get(calendar.MINUTE);
        date[4] = (byte) hour;
        date[5] = (byte) (minute);
        BluetoothService.Instance().sendCommandNoResponse( (byte) 0xe4, deviceBean.meshAddress, date);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{(byte) (0x60 | currentBean.getIndex()), (byte) 0xff});
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // t is cut to its low 8 bits, so 300 would be sent as 44.
                byte[] bytes = new byte[]{(byte) (0x60 | currentBean.getIndex()),(byte) 0xa0,(byte)t};
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress,bytes);
                handler.sendEmptyMessage(2);
            }
        },500);
        currentIndex = currentBean.getIndex();
        dynamicAdapter.setIndex(currentBean.getIndex());
    }

    /**
     * Same sequence as doOneTime, with 0x00 as the final byte of the last command.
     */
    private void doRepeat(){
        showProgress();
        Calendar calendar = Calendar.getInstance();

        byte[] date = new byte[7];
        int year = calendar.get(calendar.YEAR);
        date[0] = (byte) (year & 0xff);
        date[1] = (byte) (year >> 8 & 0xff);

        int month = calendar.get(calendar.MONTH);
        date[2] = (byte) (month+1);
        int day = calendar.get(calendar.DAY_OF_MONTH);
        date[3] = (byte) (day);

        int hour = calendar.get(calendar.HOUR_OF_DAY);
        int minute = calendar.get(calendar.MINUTE);
        date[4] = (byte) hour;
        date[5] = (byte) (minute);
        BluetoothService.Instance().sendCommandNoResponse( (byte) 0xe4, deviceBean.meshAddress, date);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress, new byte[]{(byte) (0x60 | currentBean.getIndex()), (byte) 0xff});
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] bytes = new byte[]{(byte) (0x60 | currentBean.getIndex()),(byte) 0xa0,(byte)0x00};
                BluetoothService.Instance().sendCustomCommand(deviceBean.meshAddress,bytes);
                handler.sendEmptyMessage(2);
            }
        },500);
        currentIndex = currentBean.getIndex() ;
        dynamicAdapter.setIndex(currentBean.getIndex());
    }
}
