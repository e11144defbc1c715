/*
 * Shows the rooms of the current mesh network in a list and keeps that list in step with the room
 * database and the Bluetooth mesh. Rooms are loaded by network name in initData. A tap toggles a
 * room's light and saves the new state, and a long press opens the room's device screen. The
 * toolbar icon opens the add screen for a new room given the lowest free mesh address. Changes
 * made on those other screens come back as event bus messages, which getRoom applies to mDatas
 * before refreshing the adapter.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.MyApplication;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.RoomsAdapter;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.events.BaseEvent;
import com.lorralix.bluetooth_new.events.RoomAddEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RoomsFragment extends BaseSuportFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    Unbinder unbinder;
    RoomsAdapter mAdapter;
    List<RoomBean> mDatas;
    private RoomDao mRoomDao;
    /**
     * The room last long-pressed; the edit and delete events apply to this object.
     */
    private RoomBean mCurrentRoom;

    public static RoomsFragment newInstance() {
        Bundle args = new Bundle();
        RoomsFragment fragment = new RoomsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while visible, and paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();

        PrintUtils.print("走走走几次");
        mRoomDao = new RoomDao(mActivity);
        // Replaces the empty list just created with rooms filtered by the name of the
        // application's current network; initView builds the adapter over this list.
        mDatas = mRoomDao.queryByNet(mMyApplication.getNetwork().getName());
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.rooms);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_add);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RoomsAdapter(mActivity, R.layout.item_room, mDatas);
        mRcv.setAdapter(mAdapter);
        // The adapter shows this view in place of rows whenever mDatas is empty.
        View emptyView = View.inflate(mActivity, R.layout.item_empty, null);
        TextView no = emptyView.findViewById(R.id.tv_no);
        TextView noTip = emptyView.findViewById(R.id.tv_no_tip);
        no.setText(R.string.no_room);
        noTip.setText(R.string.no_room_tip);
        mAdapter.setEmptyView(emptyView);
        //点击切换房间灯的开关状态
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoomBean room = mDatas.get(position);
                int meshAddress = room.getMeshAddress();
                System.out.println("group.getMeshAddress()= " + room.getMeshAddress());
                //开关
                if (room.isOn()) {
                    room.setOn(false);
                    room.setStatus(ConnectionStatus.OFF);
                    byte opcode = (byte) 0xd0;
                    byte[] params = new byte[3];
                    params[0] = 0;
                    params[1] = 0;
                    params[2] = 0;
                    BluetoothService.Instance().sendCommandNoResponse(opcode, meshAddress, params);
                } else {
                    room.setOn(true);
                    room.setStatus(ConnectionStatus.ON);
                    byte opcode = (byte) 0xd0;
                    byte[] params = new byte[3];
                    params[0] = 1;
                    params[1] = 0;
                    params[2] = 0;
                    BluetoothService.Instance().sendCommandNoResponse(opcode, meshAddress, params);
                }
                // The row is redrawn from the already updated bean, then the new state is written
                // to the database.
                mAdapter.notifyItemChanged(position);
                mRoomDao.update(room);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                RoomBean room = mDatas.get(position);
                mCurrentRoom = room;
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(RoomDeviceFragment.newInstance(mCurrentRoom), 1);
                return true;
            }
        });
    }

    private void initDelayView() {
    }

    @Subscribe
    public void getRoom(BaseEvent baseEvent) {
        // Dispatches on the event's message text; the add and edit cases cast the event to
        // RoomAddEvent, so those messages must only be posted with that type.
        String eventMessage = baseEvent.getEventMessage();
        switch (eventMessage) {
            case "add room":
                RoomAddEvent roomAddEvent = (RoomAddEvent) baseEvent;
                RoomBean bean = roomAddEvent.getRoomBean();
                mDatas.add(bean);
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                System.out.println("tianjia房间成功");
                break;
            case "edit room":
                RoomAddEvent roomUpdateEvent = (RoomAddEvent) baseEvent;
                RoomBean bean1 = roomUpdateEvent.getRoomBean();
                System.out.println("更新房间失败");
                System.out.println(bean1 == null);
                // Edits are made in place on the stored bean, so the same object inside mDatas
                // changes and a full refresh shows it.
                mCurrentRoom.setName(bean1.getName());
                mCurrentRoom.setPic_id(bean1.getPic_id());
                mCurrentRoom.setPic_uri(bean1.getPic_uri());
                mAdapter.notifyDataSetChanged();
                break;
            case "delete room":
                // Removes the long-pressed bean from the shared list; if no entry matches, the
                // list stays unchanged.
                mDatas.remove(mCurrentRoom);
                mAdapter.notifyDataSetChanged();
                break;
            case "import net success":
                // Cached images of the old rooms are evicted before reloading, so a re-imported
                // room with an unchanged picture uri is not drawn from a stale cache.
                for (RoomBean mData : mDatas) {
                    Picasso.get().invalidate(mData.getPic_uri());
                }
                mDatas = mRoomDao.queryByNet(mMyApplication.getNetwork().getName());
                // mDatas now refers to a new list, so the adapter must be handed it; a plain
                // notify alone would keep showing the old one.
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        //得到所有已经分配的地址
        List<Integer> existAddress = new ArrayList<Integer>();
        for (int i = 0; i < mDatas.size(); i++) {
            existAddress.add(mDatas.get(i).getMeshAddress());
        }
        //设置全部可分配的地址
        List<Integer> allAddress = new ArrayList<Integer>();
        // Candidates run from 0x8001 to 0x8064, 100 addresses; removeAll then drops each one
        // already used by a room, comparing Integer values.
        for (int j = 0x8001; j < 0x8065; j++) {
            allAddress.add(j);
        }
        allAddress.removeAll(existAddress);
        if (allAddress.size() > 0) {
            // The lowest free address is chosen: with rooms at 0x8001 and 0x8003, the new room
            // gets 0x8002. When all 100 are taken, the tap does nothing. The bean is only passed
            // to the add screen; mDatas grows when an add room event comes back.
            int newAddress = allAddress.get(0);
            RoomBean roomBean = new RoomBean();
            roomBean.setMeshAddress(newAddress);
            roomBean.setNetName(((MyApplication) mActivity.getApplication()).getNetwork().getName());
            roomBean.setPic_id(0);
            ((MainFragment) getParentFragment()).startBrotherFragmentForResult(RoomAddFragment.newInstance(roomBean, "add"), 0);
        }
    }
}
