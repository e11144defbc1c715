/*
 * Lets the user choose which lights or rooms get music output and in which mode (RGB, CCT or dim),
 * and stores the choice in the static fields currentMesh and currentType. The screen is one
 * RecyclerView with a VirtualLayoutManager, and its DelegateAdapter stacks four sections: a lights
 * header, the device list, a rooms header and the room list. The device list always begins with an
 * all-lights entry at mesh address 65535, followed by the type-1 devices whose child type fits the
 * current mode. initData builds that list, and selectDevice rebuilds it in place when a mode
 * button is tapped. Item clicks reach onClick, which sets currentMesh and refreshes both list
 * sections.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.OnTargetDelegateItemClickListener;
import com.lorralix.bluetooth_new.adapter.TimerTargetAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.utils.PrintUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MusicTargetFragment extends BaseBackFragment implements OnTargetDelegateItemClickListener {
    /**
     * Static, so it keeps its value across fragment instances. It starts at 65535, the same
     * address as the all-lights entry.
     */
    public static int currentMesh = 65535;
    /**
     * Holds one of the three SEND constants. Being static, the chosen mode is still set when the
     * screen is opened again. It defaults to 0, which is SENDRGB.
     */
    public static int currentType;
    public static final int SENDRGB = 0;
    public static final int SENDCCT = 1;
    public static final int SENDDIM = 2;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.rgb)
    TextView mRgb;
    @BindView(R.id.cct)
    TextView mCct;
    @BindView(R.id.dim)
    TextView mDim;
    private List<RoomBean> mRoomBeanList;
    private List<DeviceBean> mDeviceBeanList;
    private TimerTargetAdapter mDeviceAdapter;
    private TimerTargetAdapter mRoomAdapter;

    public MusicTargetFragment() {
    }

    public static MusicTargetFragment newInstance() {
        Bundle args = new Bundle();
        MusicTargetFragment fragment = new MusicTargetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // Only rooms of the current network are listed. Devices come from the shared Devices
        // instance and are filtered into a new list.
        mRoomBeanList = new RoomDao(mActivity).queryByNet(mMyApplication.getNetwork().getName());
        List<DeviceBean> deviceBeanList = Devices.getInstance().get();
        mDeviceBeanList = new ArrayList<>();
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setName(getString(R.string.all_lights));
        deviceBean.setMeshAddress(65535);
        // The all-lights entry is added first, so the list is never empty and position 0 always
        // addresses 65535.
        mDeviceBeanList.add(0, deviceBean);
        for (DeviceBean bean : deviceBeanList) {
            // Only type-1 devices are kept, then filtered by mode. RGB takes child types 51, 52
            // and 53, CCT takes 50 and 53, and dim takes every type-1 device. For example, a
            // device of child type 53 is listed in all three modes, while one of type 50 appears
            // only under CCT and dim. Any other currentType adds nothing.
            if (bean.getType() != 1) continue;
            int childType = bean.getChildType();
            switch (currentType) {
                case SENDRGB:
                    if (childType == 51 || childType == 52
                            || childType == 53)
                        mDeviceBeanList.add(bean);
                    break;
                case SENDCCT:
                    if (childType == 50 || childType == 53)
                        mDeviceBeanList.add(bean);
                    break;
                case SENDDIM:
                    mDeviceBeanList.add(bean);
                    break;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        initToolbarNav(mToolbar);
        PrintUtils.print("currentType = "+currentType);
        // Highlights the button for the stored mode. An unknown value falls back to RGB and is
        // written back, so the highlighted button and currentType agree.
        switch (currentType){
            case SENDRGB:
                mRgb.setSelected(true);
                break;
            case SENDCCT:
                mCct.setSelected(true);
                break;
            case SENDDIM:
                mDim.setSelected(true);
                break;
            default:
                mRgb.setSelected(true);
                currentType = SENDRGB;
                break;
        }
        PrintUtils.print("currentType = "+currentType);
        //创建VirtualLayoutManager对象
//这个对象性Recyclerview布局的Layout都要设置，他会根据不同的Adapter的LayoutHelper来摆放item的位置
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRcv.setLayoutManager(layoutManager);
//设置回收复用池大小，(如果一屏内相同的item特别多的话，需要设置这个)
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRcv.setAdapter(delegateAdapter);
        // The order of this list is the order on screen: lights header, devices, rooms header,
        // rooms.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        //LinearLayoutHelper并不是只有线性一行的效果，它与RecyclerView的LinearLayoutManager不同的
        //，它会根据排列方向和itemView高度自动调节自己的高度
        TimerTargetAdapter adapter1 = new TimerTargetAdapter(mActivity, new LinearLayoutHelper(), null, null) {

            @Override
            public TimerTargetAdapter.RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1){
                    return new TimerTargetAdapter.RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_headtext,parent ,false));
                }
                return super.onCreateViewHolder(parent,viewType);
            }

            @Override
            protected void onBindViewHolderWithOffset(TimerTargetAdapter.RoomDeviceViewHolder holder, int position, int offset) {
                TextView textView = (TextView)holder.itemView.findViewById(R.id.tv_headText);
                textView.setText(R.string.lights);
            }

            @Override
            public void onViewRecycled(TimerTargetAdapter.RoomDeviceViewHolder holder) {
                boolean recyclable = true;
                recyclable = !(holder.itemView instanceof TextView);
            }
            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public void onBindViewHolder(TimerTargetAdapter.RoomDeviceViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                //根据返回值决定加载的View个数
                return 1;
            }
        };
        adapters.add(adapter1);

        // The device section holds mDeviceBeanList itself, so the in-place changes made by
        // selectDevice appear after notifyDataSetChanged. This fragment receives its clicks.
        mDeviceAdapter = new TimerTargetAdapter(mActivity, new LinearLayoutHelper(), mDeviceBeanList, this);
        adapters.add(mDeviceAdapter);
        // The second header, built the same way as the first but labelled with the rooms string.
        TimerTargetAdapter adapter2 = new TimerTargetAdapter(mActivity, new LinearLayoutHelper(), null, null) {

            @Override
            public TimerTargetAdapter.RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1){
                    return new TimerTargetAdapter.RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_headtext, parent ,false));
                }
                return super.onCreateViewHolder(parent,viewType);
            }

            @Override
            protected void onBindViewHolderWithOffset(TimerTargetAdapter.RoomDeviceViewHolder holder, int position, int offset) {
                TextView textView = (TextView)holder.itemView.findViewById(R.id.tv_headText);
                textView.setText(R.string.rooms);
            }

            @Override
            public void onViewRecycled(TimerTargetAdapter.RoomDeviceViewHolder holder) {
                boolean recyclable = true;
                recyclable = !(holder.itemView instanceof TextView);
            }
            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public void onBindViewHolder(TimerTargetAdapter.RoomDeviceViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                //根据返回值决定加载的View个数
                return 1;
            }
        };
        adapters.add(adapter2);

        // The room section is built from the rooms queried in initData, and its clicks also come
        // to this fragment.
        mRoomAdapter = new TimerTargetAdapter(mActivity, new LinearLayoutHelper(), mRoomBeanList, this);
        adapters.add(mRoomAdapter);
        delegateAdapter.setAdapters(adapters);
    }


    /**
     * Each mode button selects itself, clears the other two, stores the mode and then filters the
     * device list again.
     */
    @OnClick({R.id.rgb, R.id.cct, R.id.dim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rgb:
                mRgb.setSelected(true);
                mCct.setSelected(false);
                mDim.setSelected(false);
                currentType = SENDRGB;
                selectDevice();
                break;
            case R.id.cct:
                mRgb.setSelected(false);
                mCct.setSelected(true);
                mDim.setSelected(false);
                currentType = SENDCCT;
                selectDevice();
                break;
            case R.id.dim:
                mRgb.setSelected(false);
                mCct.setSelected(false);
                mDim.setSelected(true);
                currentType = SENDDIM;
                selectDevice();
                break;

        }
    }

    /**
     * Uses the same filter as initData, but clears and refills the existing list object, because
     * mDeviceAdapter holds that exact reference. The adapter is then told to redraw.
     */
    private void selectDevice() {
        List<DeviceBean> deviceBeanList = Devices.getInstance().get();
        mDeviceBeanList.clear();
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setName(getString(R.string.all_lights));
        deviceBean.setMeshAddress(65535);
        mDeviceBeanList.add(0, deviceBean);
        for (DeviceBean bean : deviceBeanList) {
            if (bean.getType() != 1) continue;
            int childType = bean.getChildType();
            switch (currentType) {
                case SENDRGB:
                    if (childType == 51 || childType == 52
                            || childType == 53)
                        mDeviceBeanList.add(bean);
                    break;
                case SENDCCT:
                    if (childType == 50 || childType == 53)
                        mDeviceBeanList.add(bean);
                    break;
                case SENDDIM:
                    mDeviceBeanList.add(bean);
                    break;
            }
        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    public int initLayout() {
        // The layout must contain the toolbar, rcv, rgb, cct and dim ids that the binding looks
        // up.
        return R.layout.fragment_musictarget;
    }

    /**
     * Compares offset with the device list size to pick which list position indexes. For example,
     * with the all-lights entry plus two devices the size is 3: offset 2 reads mDeviceBeanList,
     * while offset 5 reads mRoomBeanList. Both sections are then redrawn against the new
     * currentMesh.
     */
    @Override
    public void onClick(DelegateAdapter.Adapter parent, int position,int offset) {
        System.out.println("adapter" + position + " offset =" + offset);
        if (offset <= mDeviceBeanList.size()) {
            MusicTargetFragment.currentMesh = mDeviceBeanList.get(position).getMeshAddress();
        } else {
            MusicTargetFragment.currentMesh = mRoomBeanList.get(position).getMeshAddress();
        }
        mDeviceAdapter.notifyDataSetChanged();
        mRoomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position,int offset) {

    }

}
