/*
 * Lists the devices of the room last held in RoomDeviceFragment whose type is 0x01, and shows for
 * each whether it is tagged for that room. initData sends each device a query over
 * BluetoothService and maps it by mesh address. Replies arrive as EVENT_GET_SYNC_TAG events in
 * performed, which sets isSync and refreshes the list. Tapping a row sends opcode 0xD7 commands to
 * flip the tag and then queries again, so the row updates when the next reply comes. A Handler
 * shows the progress bar at each start and hides it 1000 ms later.
 */
package com.lorralix.easythings.fragment.syncdevice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.SyncAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.fragment.BaseBackFragment;
import com.lorralix.easythings.fragment.RoomDeviceFragment;
import com.lorralix.easythings.service.BluetoothService;
import com.telink.bluetooth.event.GetSyncTagEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncHostFragment extends BaseBackFragment implements EventListener<String> {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    /**
     * Mesh address of the room, sent low byte first in every command and compared with the address
     * rebuilt from each reply.
     */
    int roomMeshId;
    List<DeviceBean> mDatas = new ArrayList<>();
    SyncAdapter adapter;

    private final int SHOWPROGRESS = 101;
    private final int DISMISSPROGRESS = 102;

    /**
     * Showing and hiding the progress bar go through this handler so a dismiss can be delayed;
     * handleMessage returns true so every message counts as handled.
     */
    private Handler handler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWPROGRESS:
                    showProgress();
                    break;
                case DISMISSPROGRESS:
                    dismissProgress();
                    break;
                default:
                    break;
            }

            return true;
        }
    });

    private byte opcode = (byte) 0xD7;

    public static SyncHostFragment newInstance() {
        Bundle args = new Bundle();
        SyncHostFragment fragment = new SyncHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_sync_host;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.sync_host);
        adapter = new SyncAdapter(R.layout.item_sync, mDatas);
        mRcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                handler.sendEmptyMessage(SHOWPROGRESS);
                DeviceBean deviceBean = mDatas.get(position);
                boolean isSync = deviceBean.isSync;
                int mashAddress = deviceBean.getMeshAddress();
                if (isSync) {
                    // Already tagged: one command with flag bytes 0x00 and 0x01. The room address
                    // goes low byte first, e.g. 0x8003 becomes 0x03, 0x80.
                    byte[] params = new byte[]{0x00, (byte) roomMeshId, (byte) (roomMeshId >> 8), 0x01};
                    BluetoothService.Instance().sendCommandNoResponse(opcode, mashAddress, params);
                } else {
                    // Not tagged: a command with flags 0x01, 0x01 is sent at once, and one with
                    // flags 0x00, 0x00 is passed a delay of 500 and false.
                    byte[] add_params = new byte[]{0x01, (byte) roomMeshId, (byte) (roomMeshId >> 8), 0x01};
                    byte[] dele_params = new byte[]{0x00, (byte) roomMeshId, (byte) (roomMeshId >> 8), 0x00};
                    BluetoothService.Instance().sendCommandNoResponse(opcode, mashAddress, add_params);
                    BluetoothService.Instance().sendCommandNoResponse(opcode, mashAddress, dele_params, 500, false);
                }
                // Same query as getSync; the reply comes back through performed and sets the new
                // isSync.
                byte[] get_params = new byte[]{(byte) 0xD7, 0x00, 0x00, (byte) roomMeshId, (byte) (roomMeshId >> 8)};
                BluetoothService.Instance().sendCustomCommand(mashAddress, get_params);
                handler.sendEmptyMessageDelayed(DISMISSPROGRESS, 1000);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        // Clearing first keeps rows from doubling if initData runs again on the same instance.
        mDatas.clear();
        initProgressBar();
        // Registered before any query is sent, so no early reply goes unheard.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_SYNC_TAG", this);
        RoomBean room = (RoomBean) RoomDeviceFragment.mRoomBean;
        roomMeshId = room.meshAddress;
        System.out.println("roomMeshId===>" + roomMeshId);
        handler.sendEmptyMessage(SHOWPROGRESS);
        // Starts at index 1, so the first entry of RoomDeviceFragment.mDatas is never listed.
        for (int i = 1; i < RoomDeviceFragment.mDatas.size(); i++) {
            DeviceBean deviceBean = RoomDeviceFragment.mDatas.get(i);
            System.out.println("roomMeshId===bean.getType()>" + deviceBean.getType());
            if (deviceBean.getType() == 0x01) {
                // Each device shows as not tagged until a reply says otherwise.
                deviceBean.isSync = false;
                mDatas.add(deviceBean);
                getSync(deviceBean);
                deviceBeanMap.put(deviceBean.meshAddress, deviceBean);
            }
        }
        handler.sendEmptyMessageDelayed(DISMISSPROGRESS, 1000);
    }

    /**
     * Sends one device the query bytes 0xD7, 0x00, 0x00 followed by the room address, low byte
     * first.
     */
    private void getSync(DeviceBean deviceBean) {
        int mashAddress = deviceBean.getMeshAddress();
        byte[] params = new byte[]{(byte) 0xD7, 0x00, 0x00, (byte) roomMeshId, (byte) (roomMeshId >> 8)};
        BluetoothService.Instance().sendCustomCommand(mashAddress, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_SYNC_TAG", this);
        // Dropping pending messages stops a delayed DISMISSPROGRESS from running after the
        // fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Keyed by meshAddress so performed can find the row a reply belongs to; field initializers
     * run at construction, so the map exists before initData.
     */
    HashMap<Integer, DeviceBean> deviceBeanMap = new HashMap<>();

    @Override
    public void performed(Event<String> event) {
        if ("com.telink.bluetooth.light.EVENT_GET_SYNC_TAG".equals(event.getType())) {
            GetSyncTagEvent getSyncTagEvent = ((GetSyncTagEvent) event);
            byte[] params = getSyncTagEvent.getArgs();
            // Shorter or missing payloads are ignored; indexes up to 15 are read.
            if (params != null && params.length >= 20) {
                // little-endian addresses; only the low byte is kept
                int address = (params[3] & 0xFF | (params[4] & 0xFF) << 8) & 0xFF;
                int address1 = (params[14] & 0xFF | (params[15] & 0xFF) << 8) & 0xFF;
                // The room address is rebuilt by setting bit 15, e.g. byte 14 = 0x03 gives 0x8003;
                // replies for any other room are dropped.
                address1 = 0x8000 | address1;
                if (address1 == roomMeshId) {
                    byte roomTag = params[13];
                    DeviceBean deviceBean = deviceBeanMap.get(address);
                    if (deviceBean != null) {
                        // Byte 13 equal to 0x01 marks the device as tagged; any other value clears
                        // it.
                        deviceBean.isSync = roomTag == 0x01;
                    }
                    // The list is refreshed through runOnUiThread so the adapter is touched on the
                    // UI thread whatever thread delivered the event.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

        }
    }


}
