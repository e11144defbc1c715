/*
 * Shows the rooms of the current mesh network as a list whose rows switch a room's lights on tap
 * and open a room detail screen on long press. A stored "isLocal" flag, defaulting to true, picks
 * the data source. In local mode rooms come from RoomDao, filtered by the network's name.
 * Otherwise an MQTT request is published, and the list is filled when an EventBus event carries
 * the gateway's reply. Events from other screens add, edit, delete or reload rooms; edits and
 * deletes apply to the room last opened by long press.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.MqttBeans.UpdateRoom;
import com.lorralix.bluetooth_new.MyApplication;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.RoomsNewAdapter;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.events.AppRoomsEvent;
import com.lorralix.bluetooth_new.events.BaseEvent;
import com.lorralix.bluetooth_new.events.GatewayToAppRoomsEvent;
import com.lorralix.bluetooth_new.events.RoomAddEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.view.ProgressbarDialog;
import com.lorralix.bluetooth_new.view2.TabSelectedEvent;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RoomsFragmentNew extends BaseSuportFragment {

    /**
     * The arguments bundle is empty; the fragment reads nothing from it.
     */
    public static RoomsFragmentNew newInstance() {

        Bundle args = new Bundle();

        RoomsFragmentNew fragment = new RoomsFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.srf)
    SwipeRefreshLayout mSrf;

    RoomsNewAdapter mAdapter;
    List<RoomBean> mDatas;

    /**
     * Room last opened by long press; the "edit room" and "delete room" events act on this object,
     * so it must be set before they arrive.
     */
    private RoomBean mCurrentRoom;
    Unbinder unbinder;
    private ProgressbarDialog progressbarDialog;

    private RoomDao mRoomDao;
    private View empty;
    /**
     * Row changed by the last tap, read by handler one second later to redraw that row.
     */
    int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, the fragment's whole lifetime rather than
        // its view's.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initData() {
        super.initData();
        progressbarDialog = new ProgressbarDialog(mActivity);
        // With isLocal false, mDatas is not filled here; the "app get rooms from gateway" event
        // fills it later. Otherwise rooms load at once from the database for the current network's
        // name.
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            getRoomAsApp();
        } else {
            mDatas = new ArrayList<>();
            mRoomDao = new RoomDao(mActivity);
            PrintUtils.print("走走走几次" );
            mDatas = mRoomDao.queryByNet(mMyApplication.getNetwork().getName());
        }
    }

    /**
     * Publishes {"uri":"rooms"} only when an MQTT service exists and reports app mode. The reply
     * is not returned here but arrives through getRoom. Publish errors are printed and swallowed,
     * so a failed request leaves the list unchanged.
     */
    private void getRoomAsApp(){
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if(myMqttService!=null&&myMqttService.isApp()){
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("uri", "rooms");
                myMqttService.publish(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * In remote mode the spinner keeps running until the gateway reply event or the 3000 ms
     * fallback in initView. In local mode it stops as soon as the database reload is shown.
     */
    private void refresh() {
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            getRoomAsApp();
        } else {
            mRoomDao = new RoomDao(mActivity);
            mDatas = mRoomDao.queryByNet(mMyApplication.getNetwork().getName());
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
                // Fallback that stops the spinner after 3000 ms even if no gateway reply arrives.
                mSrf.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSrf.setRefreshing(false);
                    }
                },3000);
            }
        });
        mToolbarTitle.setText(R.string.rooms);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_add);
        mToolbarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RoomsNewAdapter(mActivity, R.layout.item_room_new, mDatas);
        mRcv.setAdapter(mAdapter);
        empty = View.inflate(mActivity, R.layout.item_empty, null);
        TextView tv_no = (TextView) empty.findViewById(R.id.tv_no);
        TextView tv_no_tip = (TextView) empty.findViewById(R.id.tv_no_tip);
        tv_no.setText(R.string.no_room);
        tv_no_tip.setText(R.string.no_room_tip);

        // In remote mode the empty view is attached by getRoom after the first gateway reply, so
        // the no-rooms message appears only once a reply has been applied.
        if(PreferenceUtils.getBoolean(_mActivity, "isLocal", true)){
            mAdapter.setEmptyView(empty);
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Decides from the cached on flag. An on room is sent 0xd0 with payload {0,0,0},
                // and an off room with {1,0,0}, addressed to its mesh address. No response is
                // awaited, so the bean's state changes before the device confirms anything.
                RoomBean bean = mDatas.get(position);
                int meshAddress = bean.getMeshAddress();
                System.out.println("group.getMeshAddress()= "+bean.getMeshAddress());
                if (bean.isOn()){
                    bean.setOn(false);
                    bean.setStatus(ConnectionStatus.OFF);
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0,
                        meshAddress, new byte[]{0x0, 0x0, 0x0});}
                else {
                    bean.setOn(true);
                    bean.setStatus(ConnectionStatus.ON);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0,
                            meshAddress, new byte[]{0x1, 0x0, 0x0});
                }
                // The new state is also published over MQTT, and in local mode it is saved to the
                // database.
                updateRoomAsApp(bean);
                if(PreferenceUtils.getBoolean(_mActivity, "isLocal", true)){
                    mRoomDao.update(bean);
                }
                currentPosition = position;
                // The row is redrawn only when handler fires one second later; the progress dialog
                // covers that delay.
                handler.sendEmptyMessageDelayed(0, 1000);
                progressbarDialog.show();
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                RoomBean bean = mDatas.get(position);
                // Kept so the edit or delete result from RoomDeviceFragment is applied to this
                // same object.
                mCurrentRoom = bean;
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(RoomDeviceFragment.newInstance(bean), 1);
                return true;
            }
        });
    }

    /**
     * Publishes the room's state as Gson-serialized UpdateRoom JSON, using the mesh address as the
     * room id. It needs only a non-null service, not app mode. Publish errors are printed and
     * ignored.
     */
    private void updateRoomAsApp(RoomBean bean){
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if(myMqttService!=null) {
            UpdateRoom updateRoom = new UpdateRoom();
            UpdateRoom.UpdateRoomBean updateRoomBean = new UpdateRoom.UpdateRoomBean();
            updateRoomBean.setRoom_id(bean.meshAddress);
            updateRoomBean.setName(bean.getName());
            updateRoomBean.setDefault_image(bean.getPic_id());
            updateRoomBean.setIs_on(bean.isOn());
            updateRoom.setUpdate_room(updateRoomBean);
            String s = new Gson().toJson(updateRoom);
            try {
                myMqttService.publish(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe
    public void gatewayToAppRoomsEvent(GatewayToAppRoomsEvent event) {
        System.out.println("gatewayToAppRoomsEvent 11111-> " + event.getRoomId());
        // Matches by mesh address and updates only the first matching room. The null check on
        // mDatas covers remote mode before any gateway reply has set the list.
        for (int i = 0; mDatas != null && i <mDatas.size() ; i++) {
            RoomBean roomBean = mDatas.get(i);
            System.out.println("gatewayToAppRoomsEvent roomBean" + roomBean.getMeshAddress());
            if (roomBean.getMeshAddress()==event.getRoomId()){
                roomBean.setOn(event.isOn());
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    @Subscribe
    public void getRoom(BaseEvent event) {
        // Dispatches on the event's message string. Each case casts the event to the subclass that
        // carries its data, so the string and the event type must agree.
        switch (event.getEventMessage()) {
            case "add room":
                RoomBean bean1 = ((RoomAddEvent) event).getRoomBean();
                mDatas.add(bean1);
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                System.out.println("tianjia房间成功");
                break;

            case "edit room":
                RoomBean mRoomBean = ((RoomAddEvent) event).getRoomBean();
                System.out.println("更新房间失败");
                System.out.println(mRoomBean == null);
                mCurrentRoom.setName(mRoomBean.getName());
                mCurrentRoom.setPic_id(mRoomBean.getPic_id());
                mCurrentRoom.setPic_uri(mRoomBean.getPic_uri());
                mAdapter.notifyDataSetChanged();
                break;
            case "delete room":
                // Removes the room last opened by long press.
                mDatas.remove(mCurrentRoom);
                mAdapter.notifyDataSetChanged();
                break;

            case "import net success":
                // Clears Picasso's cache for each old picture URI before reloading, so images at
                // reused URIs are fetched again after an import.
                for (RoomBean roomBean : mDatas) {
                    Picasso.get().invalidate(roomBean.getPic_uri());
                }
                mDatas = mRoomDao.queryByNet(mMyApplication.getNetwork().getName());
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                break;

            case "app get rooms from gateway":
                // Replaces the list with the gateway's rooms and ends any pull-to-refresh. It
                // attaches the empty view only if none is set yet.
                mDatas = ((AppRoomsEvent) event).getRoomBeanList();
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                if (mSrf.isRefreshing()) {
                    mSrf.setRefreshing(false);
                }
                if (mAdapter.getEmptyView() == null) {
                    mAdapter.setEmptyView(empty);
                }
                break;

            case "app update room":
            case "app delete room":
                // In remote mode a change triggers a new rooms request, and the reply refills the
                // list. In local mode the list is reread from the database at once.
                if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                    getRoomAsApp();
                    break;
                }
                mDatas = mRoomDao.queryByNet(mMyApplication.getNetwork().getName());
                if(mAdapter!=null){
                    mAdapter.setNewData(mDatas);
                    mAdapter.notifyDataSetChanged();
                }

                break;
            case "TabSelectedEvent":
                int pos = ((TabSelectedEvent) event).position;
                // Reloads only when the selected tab is at index 1.
                if (pos == 1) {
                    refresh();
                }
                break;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Every message, whatever its
     * what value, redraws the row at currentPosition and closes the dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mAdapter.notifyItemChanged(currentPosition);
            progressbarDialog.dismiss();
            return true;
        }
    });

    /**
     * In remote mode, adding a room is refused with a dialog. Otherwise the new room gets the
     * lowest free mesh address in 0x8001 to 0x8064, a range of 100 addresses. For example, with
     * rooms at 0x8001 and 0x8003 it gets 0x8002. If all 100 addresses are in use, nothing happens.
     */
    public void onViewClicked() {
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            OneSelectDialog dialog = new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport));
            dialog.show(getFragmentManager(), "");
        } else {
            List<Integer> listCurrent = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                listCurrent.add(mDatas.get(i).getMeshAddress());
            }
            List<Integer> listAll = new ArrayList<>();
            for (int i = 0x8001; i < 0x8065; i++) {
                listAll.add(i);
            }
            listAll.removeAll(listCurrent);

            if (listAll.size() > 0) {
                int meshAddress = listAll.get(0);
                RoomBean room = new RoomBean();
                room.setMeshAddress(meshAddress);
                room.setNetName(((MyApplication) mActivity.getApplication()).getNetwork().getName());
                room.setPic_id(0);
                ((MainFragment) getParentFragment()).startBrotherFragmentForResult(RoomAddFragmentNew.newInstance(room, "add"), 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes a dialog that is still open, so it does not outlive the fragment.
        if (progressbarDialog != null && progressbarDialog.isShowing()) {
            progressbarDialog.dismiss();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_room;
    }
}
