/*
 * Shows one mesh room's devices as a grid under a fixed header, with the room-wide on/off entry
 * always kept at index 0 of the shared mDatas list. Membership is found by asking every device for
 * its groups over Bluetooth, then matching the group bytes in each reply (a Telink notification in
 * performed or an app JSON event in onEvent) against the room's mesh address. Matching devices are
 * taken from the Devices registry via mMeshDeviceMap. Taps send on/off mesh commands, and a room
 * toggle is also published over MQTT and saved locally; long presses open control screens whose
 * results return in onFragmentResult. EventBus subscribers and mHandler keep the list, header and
 * discovery spinner current.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.MqttBeans.UpdateRoom;
import com.lorralix.easythings.adapter.OnDelegateItemClickListener;
import com.lorralix.easythings.adapter.RoomDeviceAdapter;
import com.lorralix.easythings.bean.BaseStatus;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.events.AppRoomDeviceEvent;
import com.lorralix.easythings.events.AppRoomsEvent;
import com.lorralix.easythings.events.DeviceEvents;
import com.lorralix.easythings.events.DeviceMessageEvent;
import com.lorralix.easythings.events.DeviceTypeEvent;
import com.lorralix.easythings.events.GatewayToAppRoomsEvent;
import com.lorralix.easythings.events.RoomAddEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.view.ProgressbarDialog;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomDeviceFragment extends BaseBackFragment implements OnDelegateItemClickListener, EventListener<String> {
    /**
     * Message codes handled by mHandler; they share the integer space only with each other, not
     * with the EDIT/CONTROL request codes below.
     */
    private static final int message_update = 0;
    private static final int message_close = 1;
    private static final int room_onoff = 2;
    private static final int SCAN_OVER = 3;
    private static String ARG_MSG = "room";
    /**
     * Static, so every instance and any other class share the room most recently loaded in
     * onCreate; a second instance replaces it for the first.
     */
    public static RoomBean mRoomBean;
    /**
     * Request codes for startForResult, switched on in onFragmentResult; EDIT comes from the
     * toolbar settings icon, CONTROL from long presses and curtain taps.
     */
    private static final int EDIT = 0;
    private static final int CONTROL = 1;
    /**
     * Index into mDatas of the item whose control screen was last opened; onFragmentResult only
     * copies a returned status into the header when this is 0.
     */
    int currentPosition;
    private RoomDeviceAdapter mAdapter;

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * Static list shared with the grid adapter and handed to the room edit screen; index 0 is
     * always the room entry, later entries are member devices in discovery order.
     */
    public static List<DeviceBean> mDatas;
    Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;

    /**
     * The room travels as a Serializable under the "room" key; onCreate reads it back, so creating
     * the fragment without this factory leaves getArguments null and onCreate fails.
     */
    public static RoomDeviceFragment newInstance(RoomBean room) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, room);
        RoomDeviceFragment fragment = new RoomDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods stay live for
        // the whole fragment lifetime, even while another fragment is on top.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        mRoomBean = (RoomBean) bundle.getSerializable(ARG_MSG);
    }


    @Override
    public void initData() {
        super.initData();
        progressbarDialog = new ProgressbarDialog(mActivity);
        // The header entry is added first so it sits at index 0; its type of -1 keeps it apart
        // from the device types 1 and 7 used in the click handlers.
        mDatas = new ArrayList();
        DeviceBean bean = new DeviceBean();
        bean.setName(getString(R.string.all_lights));
        bean.setMeshAddress(mRoomBean.getMeshAddress());
        System.out.println("roommeshaddress = " + mRoomBean.getMeshAddress());
        bean.setStatus(mRoomBean.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
        bean.setChildType(-1);
        bean.setType(-1);
        mDatas.add(bean);
        // The listener is registered before the group query is sent, so no reply reaching
        // performed can arrive before it is in place.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        initProgressBar();
        if (BluetoothService.Instance() != null) {
            getAllDeviceGroup();
        }
        mToolbarIv.setEnabled(false);
        // Closes the spinner and enables the settings icon after two seconds; performed pushes
        // this back by two seconds on every group reply, so it fires only once replies stop.
        mHandler.sendEmptyMessageDelayed(SCAN_OVER, 2000);
    }

    /**
     * Rebuilds mMeshDeviceMap from the Devices registry keyed by mesh address, where a repeated
     * address keeps the later bean, then sends one unacknowledged query; the group lists are
     * handled in performed when EVENT_GET_GROUP notifications arrive.
     */
    private void getAllDeviceGroup() {
        showProgress();
        byte[] params = {(byte) 0xfe, (byte) 0x01};
        List<DeviceBean> list = Devices.getInstance().get();
        mMeshDeviceMap = new HashMap<>();
        for (DeviceBean bean : list) {
            mMeshDeviceMap.put(bean.getMeshAddress(), bean);
        }
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xDD, 0xffff, params);

    }

    private void getDeviceGroup(DeviceBean deviceBean) {
        int deviceId = deviceBean.getMeshAddress();
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xDD, deviceId, new byte[]{0x10, 0x01});
    }


    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(mRoomBean.getName());
        initToolbarNav(mToolbar);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_settings);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRcv.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((VirtualLayoutManager.LayoutParams) view.getLayoutParams()).getViewPosition();
                outRect.set(4, 4, 4, 4);

            }
        };

        // A dedicated pool allowing up to 20 recycled views of view type 0; the header adapter
        // uses view type 1, which keeps the default limit.
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // DelegateAdapter places each sub-adapter's items one after another, so the single header
        // item comes before the grid fed by mDatas.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRcv.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        //Header
        adapters.add(new RoomDeviceAdapter(mActivity, new LinearLayoutHelper(), null, false, this) {
            @Override
            public void onViewRecycled(RoomDeviceViewHolder holder) {
                if (holder.itemView instanceof TextView) {
                }
            }

            @Override
            public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new RoomDeviceViewHolder(LayoutInflater.from(RoomDeviceFragment.this.mActivity).inflate(R.layout.item_head, parent, false));
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {

            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }
        });
        //Grid
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setHGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setVGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setPadding(ConvertUtils.dp2px(20), 0, ConvertUtils.dp2px(20), 0);
        gridLayoutHelper.setAutoExpand(false);
        mAdapter = new RoomDeviceAdapter(mActivity, gridLayoutHelper, mDatas, false, this);
        adapters.add(mAdapter);
        delegateAdapter.setAdapters(adapters);

    }


    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position) {
        DeviceBean bean = mDatas.get(position);
        if (position == 0) {
            int address = bean.getMeshAddress();
            // The first parameter byte is 1 when switching on and 0 when switching off, sent to
            // the room's own mesh address so that group members react.
            if (bean.getStatus() == ConnectionStatus.ON) {
                bean.setStatus(ConnectionStatus.OFF);
                mRoomBean.setOn(false);
                mRoomBean.setStatus(ConnectionStatus.OFF);
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, address, new byte[]{0x00, 0x00, 0x00});
            } else {
                bean.setStatus(ConnectionStatus.ON);
                mRoomBean.setOn(true);
                mRoomBean.setStatus(ConnectionStatus.ON);
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, address, new byte[]{0x01, 0x00, 0x00});
            }
            // The room state is published over MQTT when a service exists and written to the local
            // RoomDao when the isLocal preference is true, which it defaults to.
            updateRoomAsApp(mRoomBean);
            if (PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                new RoomDao(mActivity).update(mRoomBean);
            }
            progressbarDialog.show();
            // The dialog stays up for one second, then the room_onoff message refreshes the item
            // at currentPosition and dismisses it.
            mHandler.sendEmptyMessageDelayed(room_onoff, 1000);

        } else {
            // Type 1 devices toggle directly; OFFLINE devices return before the refresh, type 7
            // opens the curtain screen, and any other type is only redrawn.
            switch (bean.getType()) {
                case 1:
                    int address = bean.getMeshAddress();
                    if (bean.getStatus() == ConnectionStatus.ON) {
                        BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, address, new byte[]{0x00, 0x00, 0x00});
                        bean.setStatus(ConnectionStatus.OFF);
                    } else if (bean.getStatus() == ConnectionStatus.OFF) {
                        BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, address, new byte[]{0x01, 0x00, 0x00});
                        bean.setStatus(ConnectionStatus.ON);
                    } else if (bean.getStatus() == ConnectionStatus.OFFLINE) {
                        return;
                    }
                    break;
                case 7:
                    currentPosition = position;
                    startForResult(CurtainControlFragmentNew.newInstance(bean, position == 0), CONTROL);
                    break;
            }
            mAdapter.notifyItemChanged(position);
        }
    }


    /**
     * Builds an UpdateRoom payload from the room's mesh address, name, picture id and on flag,
     * serialises it with Gson and publishes it; a publish failure is only printed, and nothing is
     * sent when no MQTT service exists.
     */
    private void updateRoomAsApp(RoomBean mRoomBean) {
        System.out.println("All lights on off");
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null) {
            UpdateRoom room = new UpdateRoom();
            UpdateRoom.UpdateRoomBean bea = new UpdateRoom.UpdateRoomBean();
            bea.setRoom_id(mRoomBean.meshAddress);
            bea.setName(mRoomBean.getName());
            bea.setDefault_image(mRoomBean.getPic_id());
            bea.setIs_on(mRoomBean.isOn());
            room.setUpdate_room(bea);
            Gson gson = new Gson();
            String s = gson.toJson(room);
            try {
                myMqttService.publish(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position) {
        DeviceBean bean = mDatas.get(position);
        if (bean.getStatus() == ConnectionStatus.OFFLINE) {
            return;
        } else
            currentPosition = position;
        if (position == 0) {
            // Index 0 opens the room control screen, and devices open a screen chosen by type (1
            // device, 7 curtain); other types open nothing.
            startForResult(RoomControlFragment.newInstance(mRoomBean), CONTROL);
        } else {
            switch (bean.getType()) {
                case 1:
                    startForResult(DeviceControlFragment.newInstance(bean, position == 0), CONTROL);
                    break;
                case 7:
                    startForResult(CurtainControlFragmentNew.newInstance(bean, position == 0), CONTROL);
                    break;
            }
        }


    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // Group replies are not handled while the edit screen is open; onFragmentResult registers
        // the listener again and re-queries after a successful edit.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        RoomAddFragmentNew fragment = RoomAddFragmentNew.newInstance(mRoomBean, "edit");
        fragment.setmDatasRoom(mDatas);
        startForResult(fragment, EDIT);
    }


    @Subscribe
    public void event(DeviceMessageEvent event) {
        String eventMessage = event.getEventMessage();
        switch (eventMessage) {
            case "updateList":
                System.out.println("");
                updateDevice();
                break;
            case "updateType":
                System.out.println("");
                updateDevice();
                break;
            case "updateName":
                updateDevice();
                break;

        }
    }

    /**
     * When the isLocal preference is false, each list entry gets its status, brightness, type,
     * child type and name copied from the registry entry with the same mesh address; entries with
     * no registry match stay unchanged. In local mode only the view is refreshed.
     */
    private void updateDevice() {
        if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {
            for (DeviceBean bean : mDatas) {
                DeviceBean byMeshAddress = Devices.getInstance().getByMeshAddress2(bean.getMeshAddress());
                if (byMeshAddress != null) {
                    bean.setStatus(byMeshAddress.status);
                    bean.setBrightness(byMeshAddress.getBrightness());
                    bean.setBrightness(byMeshAddress.getBrightness());
                    bean.setType(byMeshAddress.getType());
                    bean.setChildType(byMeshAddress.getChildType());
                    bean.setName(byMeshAddress.getName());
                }
            }
            update();
        } else {
            update();
        }
    }


    @Subscribe
    public void deviceType(DeviceTypeEvent event) {
        getFragmentManager().popBackStack();
    }

    @Subscribe
    public void deviceEvent(DeviceEvents deviceEvent) {
        DeviceBean deviceBean = deviceEvent.getDeviceBean();
        for (DeviceBean bean : mDatas) {
            if (bean.meshAddress == deviceBean.meshAddress) {
                mDatas.remove(bean);
                break;
            }
        }
        update();
    }


    @Subscribe
    public void gatewayToAppRoomsEvent(GatewayToAppRoomsEvent deviceEvent) {
        if (mRoomBean.getMeshAddress() == deviceEvent.getRoomId()) {
            mRoomBean.setOn(deviceEvent.isOn());
            mDatas.get(0).setStatus(mRoomBean.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
            mAdapter.notifyItemChanged(0);
        }
    }

    @Subscribe
    public void appRoomsEvent(AppRoomsEvent deviceEvent) {
        if (deviceEvent.getEventMessage().equals("app update room")) {
            if (mRoomBean.getMeshAddress() == deviceEvent.getRoomId()) {
                mRoomBean.setOn(deviceEvent.isOn());
                mDatas.get(0).setStatus(mRoomBean.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
                mAdapter.notifyItemChanged(0);
            }
        }
    }

    @Subscribe
    public void onEvent(AppRoomDeviceEvent event) {
        System.out.println("as app room device ");
        JSONObject jsonObject = event.getJsonObject();
        try {
            jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] bytes = Arrays.hexToBytes(params);
            DeviceBean deviceBean = mMeshDeviceMap.get(address);
            if (deviceBean != null) {
                // Each byte is read as a group number until a 0 or 0xff byte; the group address is
                // 0x8000 | byte, so byte 0x03 gives 0x8003. With params {0x05, 0x03, 0xff} and
                // room 0x8003, 0x05 gives 0x8005 and the loop goes on, then 0x03 matches, the
                // device is added if its mesh address is not yet listed, and the loop ends.
                for (byte b : bytes) {
                    int i = b & 0xff;
                    if (i != 0 && (i & 0xff) != 0xff) {
                        int meshAddress = 0x8000 | i;
                        System.out.println("" + meshAddress);
                        if (meshAddress == mRoomBean.getMeshAddress()) {
                            boolean isExist = false;
                            for (DeviceBean bean :
                                    mDatas) {
                                if (bean.meshAddress == deviceBean.meshAddress) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                mDatas.add(deviceBean);
                            }
                            mHandler.sendEmptyMessage(message_update);
                            break;
                        }
                    } else break;
                }
            } else {
                System.out.println("= null " + address);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so list
     * refreshes, the close step and the discovery timeout all run there in posting order.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == message_update) {
                mAdapter.notifyDataSetChanged();
            } else if (msg.what == message_close) {
                // message_close follows a delete result from the edit screen: it tells subscribers
                // the room was deleted and then leaves this screen.
                PrintUtils.print("why can not delet e");
                EventBus.getDefault().post(new RoomAddEvent("delete room", null));
                getFragmentManager().popBackStack();
            } else if (msg.what == room_onoff) {
                mAdapter.notifyItemChanged(currentPosition);
                progressbarDialog.dismiss();
            } else if (msg.what == SCAN_OVER) {
                dismissProgress();
                mToolbarIv.setEnabled(true);
            }
        }
    };
    /**
     * Starts empty so lookups in onEvent or performed before the first query return null instead
     * of throwing.
     */
    Map<Integer, DeviceBean> mMeshDeviceMap = new HashMap<>();

    public void update() {
        mAdapter.notifyDataSetChanged();
    }

    public void updateTyPe() {
        mAdapter.notifyDataSetChanged();
    }

    private ProgressbarDialog progressbarDialog;

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    /**
     * EDIT with RESULT_OK copies the edited picture and name, clears the list down to a new header
     * entry and queries group membership again; result code 100 means the room was deleted.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        switch (requestCode) {
            case EDIT:
                if (resultCode == RESULT_OK) {

                    RoomBean room = (RoomBean) data.getSerializable("room");
                    mRoomBean.setPic_id(room.getPic_id());
                    mRoomBean.setPic_uri(room.getPic_uri());
                    mRoomBean.setName(room.getName());
                    mToolbarTitle.setText(room.getName());
                    // Clearing drops every device found so far; they come back only as fresh group
                    // replies arrive, with nothing rebuilding mMeshDeviceMap or the list in
                    // between except getAllDeviceGroup.
                    mDatas.clear();
                    DeviceBean bean = new DeviceBean();
                    bean.setName(getString(R.string.all_lights));
                    bean.setMeshAddress(mRoomBean.getMeshAddress());
                    bean.setStatus(mRoomBean.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
                    bean.setChildType(-1);
                    mDatas.add(bean);
                    mAdapter.notifyDataSetChanged();
                    mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
                    getAllDeviceGroup();
                } else if (resultCode == 100) {
                    isDelete = true;
                    mHandler.sendEmptyMessage(message_close);
                }
                break;
            case CONTROL:
                System.out.println("control room");
                // A control screen that returns no bundle causes no refresh; a bundle without a
                // baseStatus still redraws the whole list.
                if (data == null) {
                    return;
                }
                BaseStatus intent = (BaseStatus) data.getSerializable("baseStatus");
                if(intent!=null){
                    if(currentPosition==0){
                        mDatas.get(0).setStatus(intent.getStatus());
                        mRoomBean.setOn(intent.getStatus() == ConnectionStatus.ON);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    boolean isDelete = false;

    @Override
    public boolean onBackPressedSupport() {
        if (isDelete) {
            setFragmentResult(100, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("room", mRoomBean);
            setFragmentResult(RESULT_OK, bundle);
        }

        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener, the EventBus registration and all pending handler messages stops
        // later group replies, events and the delayed SCAN_OVER or room_onoff messages from
        // reaching a destroyed fragment's views.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_GET_GROUP":
                NotificationEvent notificationEvent = (NotificationEvent) event;
                NotificationInfo notificationInfo = notificationEvent.getArgs();
                // Only the low byte of the sender address is used as the key, so a sender 0x0102
                // is looked up as 2; senders missing from mMeshDeviceMap are skipped.
                int address = notificationInfo.src & 0xff;
                byte[] params = notificationInfo.params;
                mHandler.removeMessages(SCAN_OVER);
                DeviceBean deviceBean = mMeshDeviceMap.get(address);
                if (deviceBean != null) {
                    for (byte b : params) {
                        int i = b & 0xff;
                        if (i != 0 && (i & 0xff) != 0xff) {
                            int meshAddress = 0x8000 | i;

                            if (meshAddress == mRoomBean.getMeshAddress()) {
                                boolean isExist = false;
                                // The duplicate check loops over a copy of mDatas, so the live
                                // list is not the one being iterated while this search runs.
                                List<DeviceBean> beans = new ArrayList<>();
                                beans.addAll(mDatas);
                                for (DeviceBean bean :
                                        beans) {
                                    if (bean.meshAddress == deviceBean.meshAddress) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist)
                                    mDatas.add(deviceBean);
                                mHandler.sendEmptyMessage(message_update);
                                break;
                            }
                        }else break;
                    }
                }
                mHandler.sendEmptyMessageDelayed(SCAN_OVER, 2000);
                break;

        }

    }
}
