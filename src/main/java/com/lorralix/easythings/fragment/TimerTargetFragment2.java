/*
 * Lets the user pick one timer target, either a light or a room. initData builds a flat list of
 * headed sections from the device registry and from the rooms stored for the current network. It
 * then registers for timer events and sends a command to every light. performed turns each timer
 * reply into a count of active timers on that device and posts a redraw through the main-thread
 * handler. A tap moves the single selection, and on back the selected TargetBean is returned under
 * "device".
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.adapter.TimerTargetAdapter3;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.TargetBean;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.bluetooth.event.TimerEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimerTargetFragment2 extends BaseBackFragment implements EventListener<String> {

    private static final String ARG_MSG="target";
    private static final String ARG_MSG_ID="targetId";


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    public static TimerTargetFragment2 newInstance(DeviceBean deviceBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_MSG, deviceBean);
        TimerTargetFragment2 fragment=new TimerTargetFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TimerTargetFragment2 newInstance(int id){
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MSG_ID, id);
        TimerTargetFragment2 fragment=new TimerTargetFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    Unbinder unbinder;
    private List<TargetBean> mDatas;
    DeviceBean  mDeviceBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the serialized device is read. The id factory stores under a different key, so in
        // that case mDeviceBean is null and no light starts selected.
        mDeviceBean = (DeviceBean) getArguments().getSerializable(ARG_MSG);

    }

    @Override
    public void initData() {
        super.initData();

        // Lights are the devices whose type is 1; no other device is offered as a target.
        List<DeviceBean> allDevices = Devices.getInstance().get();
        List<DeviceBean> lightDevices=new ArrayList<>();
        for(DeviceBean bean:allDevices){
            if(bean.getType()==1) lightDevices.add(bean);
        }
        List<RoomBean> rooms = new RoomDao(getContext()).queryByNet(mMyApplication.getNetwork().getName());
        mDatas=new ArrayList<>();

        // Each section gets a header row only when it has entries. For example, two lights and one
        // room give five rows, with headers at positions 0 and 3.
        if(lightDevices.size()> 0){

            mDatas.add(new TargetBean(true,getString(R.string.lights)));
            for (DeviceBean bean:lightDevices){
                TargetBean targetBean=new TargetBean(bean);
                mDatas.add(targetBean);
                // A light whose mesh address matches the passed-in device starts selected and
                // becomes currentSelected, so the tap handler can clear it later.
                if(mDeviceBean!=null&&mDeviceBean.meshAddress==bean.meshAddress){
                    targetBean.setSelect(true);
                    currentSelected=targetBean;

                }
            }
        }
        if(rooms.size()>0){
            mDatas.add(new TargetBean(true,getString(R.string.rooms)));
            for (RoomBean room :rooms){
                mDatas.add(new TargetBean(room));
            }
        }
        // The listener is added before the commands go out, so timer events they lead to reach
        // performed.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_TIMER",this);
        for (DeviceBean bean :lightDevices){
            BluetoothService.Instance().sendCommandNoResponse((byte) 0xE6,
                    bean.getMeshAddress(),new byte[]{0x10,(byte)(0xff)},
                    1000, false);
        }

    }

    /**
     * Holds the one selected row. It is null until something is chosen and is the value
     * onBackPressedSupport returns.
     */
    TargetBean  currentSelected;

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.target);
        initToolbarNav(mToolbar);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));


        GridItemDecoration gridItemDecoration = new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)
        );
        mRcv.addItemDecoration(gridItemDecoration);
        // The adapter takes mDatas as built by initData, so that list must be filled before this
        // runs.
        mAdapter = new TimerTargetAdapter3(R.layout.item_headtext,R.layout.item_timer_target,mDatas);
        mRcv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) { TargetBean targetBean = mDatas.get(position);
                if(targetBean.isHeader()){
                    return;
                }
                if(currentSelected==null){
                    targetBean.setSelect(true);
                    currentSelected=targetBean;
                    mAdapter.notifyDataSetChanged();
                }else {
                    currentSelected.setSelect(false);
                    targetBean.setSelect(true);
                    currentSelected=targetBean;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    TimerTargetAdapter3 mAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }


    @Override
    public boolean onBackPressedSupport() {
        Bundle bundle = new Bundle();
        // If nothing was chosen, the result carries null.
        bundle.putSerializable("device",currentSelected);
        setFragmentResult(RESULT_OK, bundle);
        return super.onBackPressedSupport();
    }

    /**
     * Bound to the main looper, so the redraw requested from performed runs on the UI thread
     * whichever thread delivers the event. The null check covers events that arrive before
     * initView has created the adapter.
     */
    Handler  handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(mAdapter!=null){ mAdapter.notifyDataSetChanged();
            }
            return true;
        }
    });


    @Override
    public void onDestroy() {
        super.onDestroy();

        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_TIMER",this);

    }

    @Override
    public void performed(final Event<String> event) {

        if (event.getType().equals("com.telink.bluetooth.light.EVENT_TIMER")) {
            // timer callback: count the timers that are switched on
            byte[] params = ((TimerEvent) event).getArgs();
            // Bytes 3 and 4 form the mesh address low byte first; for example, 0x34 and 0x12 give
            // 0x1234.
            int meshAddress =  (params[3] & 0xFF) | ((params[4] & 0xFF) << 8);
            // The ten bytes at indexes 10 to 19 are counted. A byte counts only when it is
            // positive as a signed value, so 0x01 to 0x7F count, while 0x00 and 0x80 to 0xFF do
            // not.
            byte[] timerStatus = Arrays.copyOfRange(params, 10, 20);

            int numbers = 0;
            for (byte timerSt : timerStatus) {
                if (timerSt > 0) {
                    numbers++;
                }
            }

            // A reply from an address not in the registry is ignored and triggers no redraw.
            DeviceBean deviceBean = Devices.getInstance().getByMeshAddress2(meshAddress);
            if(deviceBean!=null){

                deviceBean.setNumbers(numbers);

                handler.sendEmptyMessage(0);
            }
        }


    }
}
