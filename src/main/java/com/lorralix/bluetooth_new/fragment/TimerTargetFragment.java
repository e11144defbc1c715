/*
 * Lets the user pick one type-1 device as a timer's target and shows how many timers each device
 * holds. initData filters the devices, clears their selected flags, preselects the device passed
 * in, registers for the Telink timer event and sends opcode 0xE6 to each device. performed()
 * counts the timer bytes in each reply and stores the count on the matching device. The current
 * choice is held in mDeviceSelected and returned on back.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.TimerTargetAdapter2;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
import com.telink.bluetooth.event.TimerEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimerTargetFragment extends BaseBackFragment implements EventListener<String> {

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
    private TimerTargetAdapter2 mAdapter;
    private List<DeviceBean> mDatas;
    private static final String ARG_MSG = "target";
    /**
     * mDeviceBean is the device passed in. mDeviceSelected is the current choice and stays null
     * until one is made.
     */
    DeviceBean mDeviceBean;
    DeviceBean mDeviceSelected;
    Unbinder unbinder;

    public TimerTargetFragment() {
    }

    public static TimerTargetFragment newInstance(DeviceBean msg) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, msg);
        TimerTargetFragment fragment = new TimerTargetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceBean = (DeviceBean) getArguments().getSerializable(ARG_MSG);
    }

    @Override
    public void initData() {
        super.initData();
        List<DeviceBean> sourcedata = Devices.getInstance().get();
        List<DeviceBean> data = new ArrayList<>();
        for (DeviceBean deviceBean : sourcedata) {
            if (deviceBean.getType() == 1) {
                data.add(deviceBean);
            }
        }
        mDatas = data;
        // The beans are the same references held by Devices, so flags left from an earlier visit
        // would persist without this reset.
        for (DeviceBean deviceBean : mDatas) {
            deviceBean.setSelected(false);
        }
        if (mDeviceBean != null) {
            // The passed device is matched by mesh address, so the flag is set on the instance the
            // list shows.
            DeviceBean deviceBean2 = Devices.getInstance().getByMeshAddress2(mDeviceBean.getMeshAddress());
            if (deviceBean2 != null) {
                deviceBean2.setSelected(true);
                mDeviceSelected = deviceBean2;
            }
        }
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_TIMER", this);//获取相关总数
        for (DeviceBean deviceBean : mDatas) {
            // 查询 Timer，用于统计 Timer 个数
            byte opcode = (byte) 0xE6;
            // Every listed device is queried in one loop, without a pause between sends.
            BluetoothService.Instance().sendCommandNoResponse(opcode, deviceBean.getMeshAddress(), new byte[]{},1000, false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.target);
        initToolbarNav(mToolbar);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1f))
                .horColor(R.color.white_15)));
        mAdapter = new TimerTargetAdapter2(mActivity, R.layout.item_timer_target, mDatas);
        mRcv.setAdapter(mAdapter);
        View view = View.inflate(mActivity, R.layout.item_headtext, null);
        mAdapter.addHeaderView(view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceBean deviceBean = mDatas.get(position);
                // Only one device stays selected. The previous choice is cleared before the new
                // one is marked.
                if (mDeviceSelected == null) {
                    deviceBean.setSelected(true);
                    mDeviceSelected = deviceBean;
                    mAdapter.notifyDataSetChanged();
                } else {
                    mDeviceSelected.setSelected(false);
                    deviceBean.setSelected(true);
                    mDeviceSelected = deviceBean;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public boolean onBackPressedSupport() {
        Bundle bundle = new Bundle();
        // The result is set even when nothing was chosen, in which case "device" holds null.
        bundle.putSerializable("device", mDeviceSelected);
        setFragmentResult(-1, bundle);
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops timer replies reaching this fragment after it is destroyed.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_TIMER", this);
    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.bluetooth.light.EVENT_TIMER")) {
            TimerEvent timerEvent = (TimerEvent) event;
            byte[] args = timerEvent.getArgs();
            // The mesh address is read from bytes 3 (low) and 4 (high). For example, 0x05 and 0x01
            // give 0x0105.
            int meshAddress = (args[3] & 0xFF) | (args[4] << 8);
            //定时
            byte[] timer = Arrays.copyOfRange(args, 10, 20);
            int numbers = 0;
            for (byte b : timer) {
                if (b > 0) {
                    numbers++;
                }
            }
            DeviceBean deviceBean = Devices.getInstance().getByMeshAddress2(meshAddress);
            // A reply from an address not in Devices is ignored.
            if (deviceBean != null) {
                deviceBean.setNumbers(numbers);
                mAdapter.notifyDataSetChanged();
            }

        }
    }

}
