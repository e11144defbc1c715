/*
 * Lists the type-1 devices and lets the user add each one to, or remove it from, the group passed
 * to newInstance, marking rows that already belong to it. initData filters the devices, registers
 * for group events and sends one group query per device. Replies reach performed, which finds the
 * device by source address and marks it selected if one of its reported groups equals mGroupId.
 * The refresh then goes through mHandler. Tapping a row's select icon sends a membership command
 * and flips its flag at once. The listener is removed on back press and in onDestroy.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.RoomAddDeviceAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindFragment extends BaseBackFragment implements EventListener<String> {

    Unbinder unbinder;

    /**
     * Group address taken from the arguments; it is sent as the two-byte payload of membership
     * commands and compared against each reply in performed.
     */
    private int mGroupId;
    private String mGroupName;
    private static final String ARG_MSG_NAME = "groupName";
    private static final String ARG_MSG = "groupId";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    private RoomAddDeviceAdapter mAdapter;
    private List<DeviceBean> mDatas;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * Mesh address to device, so a reply can find its row; rebuilt from mDatas by
     * getAllDeviceGroup.
     */
    Map<Integer, DeviceBean> mMeshDeviceMap = new HashMap<>();

    public static BindFragment newInstance(int groupId, String groupName) {
        Bundle args = new Bundle();
        args.putInt(ARG_MSG, groupId);
        args.putString(ARG_MSG_NAME, groupName);
        BindFragment fragment = new BindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance.
        mGroupId = getArguments().getInt(ARG_MSG);
        mGroupName = getArguments().getString(ARG_MSG_NAME);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        // Only devices of type 1 are copied into a new list; the list returned by Devices is read,
        // not changed.
        List<DeviceBean> lsBs = Devices.getInstance().get();
        for (DeviceBean deviceBean : lsBs) {
            if (deviceBean.getType() == 1) {
                mDatas.add(deviceBean);
            }
        }
        // Registered before the queries go out so replies to them reach performed.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        getAllDeviceGroup();
    }

    @Override
    public void initView() {
        super.initView();

        initToolbarNav(mToolbar);
        mToolbarTitle.setText(mGroupName);

        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));

        mAdapter = new RoomAddDeviceAdapter(mActivity, false, R.layout.item_room_add_device, mDatas);
        mAdapter.addChildClickViewIds(R.id.iv_select);
        mRcv.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                PrintUtils.print("bindadapter " + position);
                // The row's flag picks the payload: a selected row sends 0, an unselected one 1,
                // then the group's low and high byte. For mGroupId 0x8005 on an unselected row
                // this sends {1, 0x05, 0x80} and marks it selected. The flag changes locally
                // without waiting for any reply.
                DeviceBean item = mDatas.get(position);
                if (item.isSelected()) {
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd7, item.getMeshAddress(), new byte[]{
                            0, (byte) (mGroupId & 0xff), (byte) (mGroupId >> 8 & 0xff)});
                    item.setSelected(false);
                } else {
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd7, item.getMeshAddress(), new byte[]{
                            1, (byte) (mGroupId & 0xff), (byte) (mGroupId >> 8 & 0xff)});
                    item.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();

            }
        });
        mRcv.setAdapter(mAdapter);
    }

    private void getAllDeviceGroup() {
        // Every row is cleared first; rows are selected again only as replies arrive in performed.
        mMeshDeviceMap = new HashMap<>();

        for (DeviceBean deviceBean : mDatas) {
            deviceBean.setSelected(false);
            mMeshDeviceMap.put(deviceBean.getMeshAddress(), deviceBean);
            getDeviceGroup(deviceBean);
        }
    }

    private void getDeviceGroup(DeviceBean deviceBean) {
        int address = deviceBean.getMeshAddress();
        // Fire-and-forget query to one address; the answer, if any, comes back later as a group
        // event.
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xdd, address, new byte[]{(byte) 0x10, (byte) 0x01});
    }

    @Override
    public void performed(Event<String> event) {
        // Only group events are handled, and the cast below relies on that event type.
        if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_GROUP") {
            System.out.println(mGroupId + "   <bind group更新了" + isVisible());

            NotificationEvent notificationEvent = (NotificationEvent) event;
            NotificationInfo info = notificationEvent.getArgs();
            // Only the low byte of the source is used as the key, so a reply can only match a
            // device stored under an address from 0 to 255.
            int address = info.src & 0xff;
            byte[] ada = info.params;
            DeviceBean device = (DeviceBean) mMeshDeviceMap.get(address);

            // Replies from addresses not in the current list are dropped.
            if (device == null) {
                return;
            }
            for (byte aDa : ada) {
                // Bytes 0 and 0xFF (-1 as a signed byte) are skipped and never treated as a group.
                if (aDa != 0 && aDa != -1) {
                    // The byte is read as unsigned, then 0x8000 is set. For example, 5 | 0x8000 =
                    // 0x8005 (32773), which is then compared with mGroupId.
                    int group = (aDa & 0xff) | 0x8000;
                    System.out.println(address + "或80后的group " + group);
                    if (group == mGroupId) {
                        device.setSelected(true);
                        mHandler.sendEmptyMessage(0);
                        // Stops at the first match; a device with no match keeps the unselected
                        // state set by getAllDeviceGroup.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the thread that created the
     * fragment; performed only posts here rather than touching the adapter itself.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onBackPressedSupport() {
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        super.onDestroy();
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
    }
}
