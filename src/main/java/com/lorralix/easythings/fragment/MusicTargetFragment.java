/*
 * Lets the user pick which lights or room a music scene drives and in which colour mode, keeping
 * both choices in static fields that outlive the fragment. initData and selectDevice build the
 * light list: an all-lights entry with mesh address 0xFFFF, then each device of type 1 whose light
 * type suits currentType. initView marks the current mode tab and stacks four DelegateAdapter
 * sections in one RecyclerView: a lights header, the light list, a rooms header and the room list.
 * Tapping a mode tab rebuilds the light list for that mode; tapping an item stores its mesh
 * address in currentMesh and refreshes both lists.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.adapter.OnTargetDelegateItemClickListener;
import com.lorralix.easythings.adapter.TimerTargetAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.utils.PrintUtils;
import com.telink.util.DeviceType;
import com.telink.util.GetTypeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 设置音乐sence目标灯fragment
 */
public class MusicTargetFragment extends BaseBackFragment implements OnTargetDelegateItemClickListener {

    /**
     * Mode codes stored in currentType.
     */
    public static final int SENDRGB = 0;
    public static final int SENDCCT = 1;
    public static final int SENDDIM = 2;

    /**
     * Static so the chosen mode survives leaving and reopening this screen; initView resets any
     * value other than 0, 1 or 2 to SENDRGB.
     */
    public static int currentType = SENDRGB;//0=rgb, 1=cct, 2=dim
    /**
     * Mesh address the scene targets; 0xFFFF is the address given to the all-lights entry, so that
     * entry is the default.
     */
    public static int currentMesh = 0xFFFF;//默认全部灯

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

    /**
     * Starts with the synthetic all-lights entry, followed by the devices that pass the mode
     * filter.
     */
    private List<DeviceBean> mDeviceBeanList;
    private List<RoomBean> mRoomBeanList;
    private TimerTargetAdapter mDeviceAdapter;
    private TimerTargetAdapter mRoomAdapter;

    public static MusicTargetFragment newInstance() {
        Bundle args = new Bundle();
        MusicTargetFragment fragment = new MusicTargetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_musictarget;
    }

    @Override
    public void initData() {
        super.initData();
        // Rooms are queried only for the current network, by its name.
        mRoomBeanList = new RoomDao(mActivity).queryByNet(mMyApplication.getNetwork().getName());
        List<DeviceBean> mAllDeviceBeanList = Devices.getInstance().get();

        mDeviceBeanList = new ArrayList<>();

            //默认全部灯
            DeviceBean bean = new DeviceBean();
            bean.setName(getString(R.string.all_lights));
            bean.setMeshAddress(0xFFFF);
            mDeviceBeanList.add(0, bean);
            for (DeviceBean deviceBean : mAllDeviceBeanList) {
                // Devices whose type is not 1 are skipped and never listed.
                if (deviceBean.getType() != 1) continue;
                DeviceType lightType = GetTypeUtils.getLightType(deviceBean.getChildType());
                // RGB mode keeps RGB, RGBW and RGBCCT lights, CCT mode keeps CCT and RGBCCT, and
                // dim mode keeps every light; e.g. an RGBW light is listed under RGB and dim but
                // not under CCT.
                switch (currentType) {
                    case SENDRGB:
                        if (lightType == DeviceType.RGB || lightType == DeviceType.RGBW || lightType == DeviceType.RGBCCT) {
                            mDeviceBeanList.add(deviceBean);
                        }
                        break;
                    case SENDCCT:
                        if (lightType == DeviceType.CCT || lightType == DeviceType.RGBCCT) {
                            mDeviceBeanList.add(deviceBean);
                        }
                        break;
                    case SENDDIM:
                        mDeviceBeanList.add(deviceBean);
                        break;
                }

            }

    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);

        PrintUtils.print("currentType = "+currentType);
        // Only the tab for the current mode is selected here; the other two keep their unselected
        // state.
        switch (currentType) {
            case SENDRGB:
                mRgb.setSelected(true);
                break;
            case SENDCCT:
                mCct.setSelected(true);
                break;
            case SENDDIM:
                mDim.setSelected(true);
                break;
            // An unknown stored value falls back to RGB and is written back to currentType.
            default:
                mRgb.setSelected(true);
                currentType = SENDRGB;
                break;
        }
        PrintUtils.print("currentType = "+currentType);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRcv.setLayoutManager(layoutManager);

        // The list gets its own pool, allowing up to 20 recycled holders of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRcv.setAdapter(delegateAdapter);

        // The order of this list is the on-screen order: lights header, lights, rooms header,
        // rooms.
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // Lights header: a single row of view type 1 inflated from item_headtext, built with no
        // data and no click listener.
        adapters.add(new TimerTargetAdapter(mActivity, new LinearLayoutHelper(), null, null) {
            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public TimerTargetAdapter.RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new TimerTargetAdapter.RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_headtext, parent, false));
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {
                TextView tv_headText = holder.itemView.findViewById(R.id.tv_headText);
                tv_headText.setText(R.string.lights);
            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public void onViewRecycled(@NonNull RoomDeviceViewHolder holder) {
                boolean b = holder.itemView instanceof TextView;
            }
        });
        // Kept so selectDevice and onClick can refresh it; it receives the same list object that
        // selectDevice later clears and refills.
        adapters.add(mDeviceAdapter = new TimerTargetAdapter(mActivity, new LinearLayoutHelper(), mDeviceBeanList, this));

        //房间
        adapters.add(new TimerTargetAdapter(mActivity, new LinearLayoutHelper(), null, null) {
            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public TimerTargetAdapter.RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new TimerTargetAdapter.RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_headtext, parent, false));
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {
                TextView tv_headText = holder.itemView.findViewById(R.id.tv_headText);
                tv_headText.setText(R.string.rooms);
            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public void onViewRecycled(@NonNull RoomDeviceViewHolder holder) {
                boolean b = holder.itemView instanceof TextView;
            }
        });
        // This fragment is the item click listener for both the light and room sections.
        adapters.add(mRoomAdapter = new TimerTargetAdapter(mActivity, new LinearLayoutHelper(), mRoomBeanList, this));
        delegateAdapter.setAdapters(adapters);
    }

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
     * 类型切换后，排除掉不符合该类型的灯
     */
    private void selectDevice() {
            // Refills the same list object that was handed to mDeviceAdapter in initView rather
            // than creating a new one.
            List<DeviceBean> mAllDeviceBeanList = Devices.getInstance().get();
            mDeviceBeanList.clear();

            //默认全部灯
            DeviceBean bean = new DeviceBean();
            bean.setName(getString(R.string.all_lights));
            bean.setMeshAddress(0xFFFF);
            mDeviceBeanList.add(0, bean);
            // Same filter as initData, now applied with the newly chosen currentType.
            for (DeviceBean deviceBean : mAllDeviceBeanList) {
                if (deviceBean.getType() != 1) continue;
                DeviceType lightType = GetTypeUtils.getLightType(deviceBean.getChildType());
                switch (currentType) {
                    case SENDRGB:
                        if (lightType == DeviceType.RGB || lightType == DeviceType.RGBW || lightType == DeviceType.RGBCCT) {
                            mDeviceBeanList.add(deviceBean);
                        }
                        break;
                    case SENDCCT:
                        if (lightType == DeviceType.CCT || lightType == DeviceType.RGBCCT) {
                            mDeviceBeanList.add(deviceBean);
                        }
                        break;
                    case SENDDIM:
                        mDeviceBeanList.add(deviceBean);
                        break;
                }

            }

        // Only the light section is refreshed, as the room list does not depend on the mode.
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }


    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position, int offset) {
        System.out.println("adapter" + position + " offset =" + offset);

        if (offset <= mDeviceBeanList.size()) {
            currentMesh = mDeviceBeanList.get(position).getMeshAddress();
        } else {
            currentMesh = mRoomBeanList.get(position).getMeshAddress();
        }
        // Both sections are refreshed so whichever one held the earlier choice is redrawn as well.
        mDeviceAdapter.notifyDataSetChanged();
        mRoomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position, int offset) {

    }
}
