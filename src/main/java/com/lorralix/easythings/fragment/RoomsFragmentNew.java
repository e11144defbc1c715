/*
 * Shows the rooms of the current network in a pull-to-refresh list and keeps that list in step
 * with the database, the MQTT gateway and the Bluetooth mesh. In local mode, rooms are read from
 * RoomDao and filtered by network name. In cloud mode, a "rooms" request is published over MQTT,
 * and the list arrives later as an "app get rooms from gateway" EventBus event. Tapping a room
 * flips its on/off state, sends a Bluetooth command to the room's mesh address and publishes the
 * change; a progress dialog then stays up until a Handler refreshes that row one second later.
 * Long-press and the toolbar add button open other fragments through the parent MainFragment, and
 * their results come back as events that change mDatas in place.
 */
package com.lorralix.easythings.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.MqttBeans.UpdateRoom;
import com.lorralix.easythings.MyApplication;
import com.lorralix.easythings.adapter.RoomsNewAdapter;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.events.AppRoomsEvent;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.events.GatewayToAppRoomsEvent;
import com.lorralix.easythings.events.RoomAddEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.view.ProgressbarDialog;
import com.lorralix.easythings.view2.TabSelectedEvent;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RoomsFragmentNew extends BaseSuportFragment {
    @BindView(R.id.toolbar_iv)
     ImageView mToolbarIv;
    @BindView(R.id.toolbar)
     Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
     TextView mToolbarTitle;
    @BindView(R.id.rcv)
     RecyclerView mRcv;
    @BindView(R.id.srf)
     SwipeRefreshLayout mSrf;

    /**
     * The list the adapter shows and the click listeners index by position. Several paths replace
     * it with a new list and then pass it to mAdapter through setNewData. In cloud mode initData
     * never assigns it, so it stays null until the gateway list arrives.
     */
    List<RoomBean> mDatas;
    RoomsNewAdapter mAdapter;
    private View empty;
    /**
     * The room that was last long-pressed. The later "edit room" and "delete room" events act on
     * this object rather than on a room carried by the event.
     */
    private RoomBean mCurrentRoom;
    /**
     * Created in initData or refresh in local mode, or lazily when an "app update room" or "app
     * delete room" event arrives.
     */
    private RoomDao roomDao;
    private ProgressbarDialog progressbarDialog;


    public static RoomsFragmentNew newInstance() {
        Bundle args = new Bundle();

        RoomsFragmentNew fragment = new RoomsFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate lets the fragment receive room events before its view exists;
        // onDestroy unregisters to match.
        EventBus.getDefault().register(this);

    }


    @Override
    public int initLayout() {
        return R.layout.fragment_room;
    }

    @Override
    public void initData() {
        super.initData();
        progressbarDialog = new ProgressbarDialog(mActivity);
        // The "isLocal" preference defaults to true, so with no stored value rooms are read from
        // the local database.
        boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
        if (!isLocal) {
            //当前部署方式是连接云端
            getRoomAsApp();
        } else {
            mDatas = new ArrayList<>();
            roomDao = new RoomDao(mActivity);
            PrintUtils.print("走走走几次");
            // Replaces the empty list created just above with the rooms stored for the current
            // network's name.
            mDatas = roomDao.queryByNet(mMyApplication.getNetwork().getName());
        }
    }


    /**
     * Publishes {"uri":"rooms"} only when an MQTT service exists and reports isApp. The reply
     * comes back asynchronously as an AppRoomsEvent handled in getRoom. If nothing is published,
     * the swipe spinner is stopped only by the 3-second timeout in initView.
     */
    private void getRoomAsApp() {
        MyMqttService mqttService = mMyApplication.getMyMqttService();
        if (mqttService != null && mqttService.isApp()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uri", "rooms");
                mqttService.publish(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * In cloud mode this only sends the request, and the list changes when the reply event
     * arrives. In local mode it re-queries the database, hands the list to the adapter and stops
     * the spinner immediately.
     */
    private void refresh() {
        boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
        if (!isLocal) {
            //当前部署方式是连接云端
            getRoomAsApp();
        } else {
            roomDao = new RoomDao(mActivity);
            mDatas = roomDao.queryByNet(mMyApplication.getNetwork().getName());
            mAdapter.setNewData(mDatas);
            mAdapter.notifyDataSetChanged();
            mSrf.setRefreshing(false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // The delayed stop covers cloud mode, where a reply may never arrive. In local
                // mode refresh has already stopped the spinner, so this call has no visible
                // effect.
                mSrf.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSrf.setRefreshing(false);
                    }
                }, 3000);

            }
        });
        mToolbarTitle.setText(R.string.rooms);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_add);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RoomsNewAdapter(mActivity, R.layout.item_room_new, mDatas);
        mRcv.setAdapter(mAdapter);
        empty = View.inflate(mActivity, R.layout.item_empty, null);
        TextView emptyTv = empty.findViewById(R.id.tv_no);
        TextView emptyTipTv = empty.findViewById(R.id.tv_no_tip);
        emptyTv.setText(R.string.no_room);
        emptyTipTv.setText(R.string.no_room_tip);
        // The empty view is attached here only in local mode. In cloud mode it is attached when
        // the first gateway list arrives, so "no room" is not shown while the request is still
        // pending.
        if (PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            mAdapter.setEmptyView(empty);
        }

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final RoomBean group = mDatas.get(position);

                int address = group.getMeshAddress();
                System.out.println("group.getMeshAddress()= " + group.getMeshAddress());
                // The first payload byte of the 0xD0 command is 0x01 when switching on and 0x00
                // when switching off. The command goes to the room's mesh address without waiting
                // for a response, and the local model is updated first so the row matches the new
                // state.
                if (group.isOn()) {
                    group.setOn(false);
                    group.setStatus(ConnectionStatus.OFF);
                    BluetoothService.Instance().sendCommandNoResponse(
                            (byte) 0xD0, address, new byte[]{0x00, 0, 0});
                } else {
                    group.setOn(true);
                    group.setStatus(ConnectionStatus.ON);
                    BluetoothService.Instance().sendCommandNoResponse(
                            (byte) 0xD0, address, new byte[]{0x01, 0, 0});
                }
                // The MQTT update is published in both modes, but the change is written to the
                // database only in local mode.
                updateRoomAsApp(group);
                boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
                if (isLocal) {
                    roomDao.update(group);
                }
                // Saved so the delayed Handler message refreshes this row; the progress dialog
                // covers the one-second wait.
                currentPosition = position;
                handler.sendEmptyMessageDelayed(0, 1000);
                progressbarDialog.show();
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                RoomBean room = mDatas.get(position);
                // Kept so that the edit or delete result from RoomDeviceFragment (request code 1)
                // is applied to this same object in mDatas.
                mCurrentRoom = room;
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(RoomDeviceFragment.newInstance(room), 1);
                return true;
            }
        });
    }

    /**
     * Ignores the message contents. Each message re-renders the row at currentPosition and
     * dismisses the progress dialog shown by the item click.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mAdapter.notifyItemChanged(currentPosition);
            progressbarDialog.dismiss();
            return true;
        }
    });
    int currentPosition;


    /**
     * Maps the room into UpdateRoom, using the mesh address as room_id, pic_id as default_image,
     * and the current on/off flag as is_on, then publishes it as Gson JSON. Unlike getRoomAsApp,
     * this method does not check isApp.
     */
    private void updateRoomAsApp(RoomBean mRoomBean) {
        MyMqttService mqttService = mMyApplication.getMyMqttService();
        if (mqttService != null) {
            UpdateRoom updateRoom = new UpdateRoom();
            UpdateRoom.UpdateRoomBean updateRoomBean = new UpdateRoom.UpdateRoomBean();
            updateRoomBean.setRoom_id(mRoomBean.meshAddress);
            updateRoomBean.setName(mRoomBean.getName());
            updateRoomBean.setDefault_image(mRoomBean.getPic_id());
            updateRoomBean.setIs_on(mRoomBean.isOn());
            updateRoom.setUpdate_room(updateRoomBean);
            Gson gson = new Gson();
            String s = gson.toJson(updateRoom);
            try {
                mqttService.publish(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void gatewayToAppRoomsEvent(GatewayToAppRoomsEvent deviceEvent) {
        System.out.println("gatewayToAppRoomsEvent 11111-> " + deviceEvent.getRoomId());
        // mDatas is null in cloud mode until the first gateway list arrives, so events arriving
        // before then are dropped.
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            RoomBean roomBean = mDatas.get(i);
            System.out.println("gatewayToAppRoomsEvent roomBean" + roomBean.getMeshAddress());
            // Rooms are matched by mesh address against the event's room id. Only the first match
            // is updated and redrawn, then the loop stops.
            if (roomBean.getMeshAddress() == deviceEvent.getRoomId()) {
                roomBean.setOn(deviceEvent.isOn());
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    @Subscribe
    public void getRoom(BaseEvent event) {
        // Dispatches on the event's message string. Several cases cast the event to a concrete
        // subclass (RoomAddEvent, TabSelectedEvent, AppRoomsEvent), so each message must be sent
        // with the matching event type.
        switch (event.getEventMessage()) {
            case "import net success":
                // Evicts the cached images of the old rooms before reloading, so that picture URIs
                // reused by the imported network load fresh images.
                for (RoomBean room : mDatas) {
                    Picasso.get().invalidate(room.getPic_uri());
                }
                mDatas=roomDao.queryByNet(mMyApplication.getNetwork().getName());
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                break;

            case "add room":
                RoomBean roomBean = ((RoomAddEvent) event).getRoomBean();
                // Appends to the same list object the adapter already holds; the new room's
                // address was chosen in onViewClicked.
                mDatas.add(roomBean);
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                System.out.println("tianjia房间成功");
                break;
            case "edit room":
                RoomBean mRoomBean = ((RoomAddEvent) event).getRoomBean();
                System.out.println("更新房间失败");
                System.out.println(mRoomBean==null);
                // Copies the edited name and picture onto the object held in mDatas, so the row
                // updates without a database query.
                mCurrentRoom.setName(mRoomBean.getName());
                mCurrentRoom.setPic_id(mRoomBean.getPic_id());
                mCurrentRoom.setPic_uri(mRoomBean.getPic_uri());
                mAdapter.notifyDataSetChanged();
                break;
            case "delete room":
                // Removes the long-pressed room by equality; if it is no longer in the list,
                // nothing changes.
                mDatas.remove(mCurrentRoom);
                mAdapter.notifyDataSetChanged();
                break;
            case "TabSelectedEvent":
                // Reloads only when tab index 1 is selected, so other tab switches leave the list
                // untouched.
                if (((TabSelectedEvent) event).position == 1) {
                    refresh();
                }
                break;
            case "app get rooms from gateway":
                AppRoomsEvent appRoomsEvent = (AppRoomsEvent) event;
                // Replaces the whole list with the gateway's rooms. Attaching the empty view only
                // now keeps it hidden until a real answer has arrived.
                mDatas = appRoomsEvent.getRoomBeanList();
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                if (mSrf.isRefreshing()) {
                    mSrf.setRefreshing(false);
                }
                if (!mAdapter.hasEmptyView()) {
                    mAdapter.setEmptyView(empty);
                }
                break;
            case "app update room":
            case "app delete room":
                // Reloads from the local database in either mode, creating the DAO on first use.
                if (roomDao == null) {
                    roomDao = new RoomDao(mActivity);
                }
                mDatas = roomDao.queryByNet(mMyApplication.getNetwork().getName());
                if (mAdapter != null) {
                    mAdapter.setNewData(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
        // Cloud mode does not support adding rooms, so only an explanatory dialog is shown.
        if (!isLocal) {
            //当前部署方式是连接云端
            OneSelectDialog oneSelectDialog = new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport));
            oneSelectDialog.show(getFragmentManager(), "");
            return;
        }
        // Caps the list at 64 rooms; at the cap the add button does nothing.
        if (mDatas.size() >= 64) {
            return;
        }
        List<Integer> ints = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            ints.add(mDatas.get(i).getMeshAddress());
        }
        int insertIndex = 0;
        Random random = new Random();
        // pick a non-zero group number whose address is not used by an existing room
        do {
            // nextInt(255) returns 0 to 254. For example, n = 5 gives address 0x8005. With fewer
            // than 64 rooms, at least 191 of the 254 non-zero values are free, so the loop ends
            // quickly.
            Integer localInteger = random.nextInt(255);
            insertIndex = localInteger;
        }
        while (insertIndex == 0 || ints.contains(0x8000 | insertIndex));

        // The prepared room is passed to RoomAddFragmentNew in "add" mode with request code 0. It
        // is not added to mDatas here; it arrives later through an "add room" event.
        RoomBean roomBeanInit = new RoomBean();
        roomBeanInit.setMeshAddress(0x8000 | insertIndex);
        roomBeanInit.setNetName(((MyApplication) mActivity.getApplication()).getNetwork().getName());
        roomBeanInit.setPic_id(0);
        ((MainFragment) getParentFragment()).startBrotherFragmentForResult(RoomAddFragmentNew.newInstance(roomBeanInit, "add"), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses the dialog if a click left it open, for example while a Handler message is
        // still pending.
        if (progressbarDialog != null && progressbarDialog.isShowing()) {
            progressbarDialog.dismiss();
        }
    }

}
