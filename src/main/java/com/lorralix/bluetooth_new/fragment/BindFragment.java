/*
 * Lists every device of type 1 and lets the user bind each one to, or unbind it from, the group
 * whose id and name come from the arguments. initData fills mDatas, registers for group-query
 * events and sends a group query to every device. Each reply reaches performed, which finds the
 * device in mMeshDeviceMap by source address and marks it selected when one of its reported groups
 * equals mGroupId. Tapping a row sends a bind or unbind command and flips the selection at once,
 * without waiting for an answer. The listener must stay registered until the page is left, and
 * both onBackPressedSupport and onDestroy remove it.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.RoomAddDeviceAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindFragment extends BaseBackFragment implements EventListener<String> {


    private static final String ARG_MSG = "groupId";
    private static final String ARG_MSG_NAME = "groupName";
    /**
     * Group id written into bind and unbind commands, and compared with the 0x8000-based values
     * built in performed.
     */
    private int mGroupId;
    private String mGroupName;
    Unbinder unbinder;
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
    private RoomAddDeviceAdapter mAdapter;
    /**
     * Holds only the devices whose type is 1. The adapter shows this same list, so selection
     * changes made here appear after notifyDataSetChanged.
     */
    private List<DeviceBean> mDatas;
    /**
     * Maps mesh address to device. getAllDeviceGroup rebuilds it, and performed reads it to find
     * the device a reply came from. If two devices share an address, the later one is kept.
     */
    Map<Integer,DeviceBean> mMeshDeviceMap=new HashMap<>();

    /**
     * Create the fragment through this method, because onCreate reads both values from the
     * arguments without a null check.
     */
    public static BindFragment newInstance(int msg,String name) {
        Bundle args = new Bundle();
        args.putInt(ARG_MSG, msg);
        args.putString(ARG_MSG_NAME, name);
        BindFragment fragment = new BindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getArguments().getInt(ARG_MSG);
        mGroupName = getArguments().getString(ARG_MSG_NAME);

    }

    @Override
    public void initData() {
        super.initData();

        mDatas = new ArrayList<>();
        List<DeviceBean> deviceBeans = Devices.getInstance().get();
        for (DeviceBean d :deviceBeans){
            if(d.getType()==1)mDatas.add(d);
        }
        // Registered here and removed in onBackPressedSupport or onDestroy.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        getAllDeviceGroup();
    }

    /**
     * Clears every selection first, so once the replies arrive only devices that report mGroupId
     * end up selected.
     */
    private void getAllDeviceGroup() {

        mMeshDeviceMap=new HashMap<>();
        for (DeviceBean d : mDatas) {
            d.setSelected(false);
            int meshAddress = d.getMeshAddress();
            mMeshDeviceMap.put(meshAddress, d);
            getDeviceGroup(d);
        }

    }
    /**
     * No response is awaited here. The answer arrives later as an event, which performed handles.
     */
    private void getDeviceGroup(DeviceBean d) {
        int meshAddress = d.getMeshAddress();
        byte[] params=new byte[2];
        params[0]=0x10;
        params[1]=0x01;
        // 查询设备所在分组
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xDD,meshAddress,params);
    }

    @Override
    public void initView() {
        super.initView();

        initToolbarNav(mToolbar);
        mToolbarTitle.setText(mGroupName);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(new GridItemDecoration(
                new GridItemDecoration.Builder(mActivity)
                        .horSize(ConvertUtils.dp2px(1))
                        .horColor(R.color.white_15)
        ));
        mAdapter = new RoomAddDeviceAdapter(mActivity, false, R.layout.item_room_add_device, mDatas);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PrintUtils.print("bindadapter "+position);
                DeviceBean d = mDatas.get(position);
                // Selected means the device is currently in this group, so a tap removes it.
                // Otherwise the tap adds it.
                if (d.isSelected()){

                    //解绑
                    int meshAddress = d.getMeshAddress();
                    // The layout matches the bind branch except for a first byte of 0. The group
                    // id goes low byte first, so 0x8003 is sent as 0x03 then 0x80.
                    byte[] da=new byte[3];
                    //第一个字节
                    da[0] = 0;
                    // 第二个字节
                    da[1] = (byte)(mGroupId&0x00ff);
                    // 第三个字节
                    da[2] = (byte)((mGroupId >> 8)&0x00ff);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xD7,
                            meshAddress,da);
                    d.setSelected(false);
                }else {
                    //绑定
                    int meshAddress = d.getMeshAddress();
                    byte[] da=new byte[3];
                    //第一个字节
                    da[0] = 1;
                    // 第二个字节
                    da[1] = (byte)(mGroupId&0x00ff);
                    // 第三个字节
                    da[2] = (byte)((mGroupId >> 8)&0x00ff);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xD7,
                            meshAddress,da);
                    // The row state changes locally right away. If the device ignores the command,
                    // the list stays out of step until the groups are queried again.
                    d.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mRcv.setAdapter(mAdapter);
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
    }


    /**
     * Runs the adapter refresh on the thread this handler was created on, so performed triggers a
     * redraw without touching the view itself.
     */
    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAdapter.notifyDataSetChanged();
        }
    };
    @Override
    public void performed(Event<String> event) {

        if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_GROUP") {
            System.out.println(mGroupId+"   <bind group更新了"+isVisible());
            NotificationInfo info = ((NotificationEvent) event).getArgs();
            // Only the low byte of the sender address is used as the map key, so it can only match
            // devices whose mesh address fits in one byte.
            int dst = info.src&0xff;
            byte[] params = info.params;
            DeviceBean DeviceBean = mMeshDeviceMap.get(dst);
            if(DeviceBean!=null){
                // Every byte other than 0 and 0xff is read as a group. For example, 0x03 becomes
                // 0x03|0x8000 = 0x8003, which is then compared with mGroupId.
                for (byte x :params){
                    if(x!=0&&x!=(byte)0xff){
                        int group = (x&0xff)|0x8000;
                        System.out.println(dst+"转成80后的group "+group);
                        if(group==mGroupId){
                            DeviceBean.setSelected(true);
                            mHandler.sendEmptyMessage(0);
                            // Stops at the first match, so a device is marked at most once per
                            // reply. A reply without a match leaves the device's state unchanged.
                            return;
                        }
                    }

                }
            }

        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Removed on back press. Leaving the page any other way removes it in onDestroy.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP",this);
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP",this);
        super.onDestroy();
    }
}
