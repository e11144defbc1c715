/*
 * Shows the devices of one room in a two-section RecyclerView: a single header row, then a
 * three-column grid whose first entry is a synthetic "all lights" item carrying the room's mesh
 * address. A device joins the grid when a reply, either a Bluetooth notification in performed or a
 * JSON AppRoomDeviceEvent, lists a group address equal to the room's. Both paths add the device to
 * mDatas and post message_update to mHandler, which redraws the grid. Taps send a no-response
 * command to a mesh address and flip the local status, long taps open room or device control, and
 * the toolbar icon opens room editing; onFragmentResult applies the results. mDatas, mRoomBean and
 * mMeshDeviceMap are shared by the EventBus subscribers, the Handler and the click handlers, and
 * index 0 of mDatas is treated as the room item.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.MqttBeans.UpdateRoom;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.OnDelegateItemClickListener;
import com.lorralix.bluetooth_new.adapter.RoomDeviceAdapter;
import com.lorralix.bluetooth_new.bean.BaseStatus;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.events.AppRoomDeviceEvent;
import com.lorralix.bluetooth_new.events.AppRoomsEvent;
import com.lorralix.bluetooth_new.events.DeviceEvents;
import com.lorralix.bluetooth_new.events.DeviceMessageEvent;
import com.lorralix.bluetooth_new.events.DeviceTypeEvent;
import com.lorralix.bluetooth_new.events.GatewayToAppRoomsEvent;
import com.lorralix.bluetooth_new.events.RoomAddEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.view.ProgressbarDialog;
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

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    /**
     * Key under which newInstance stores the RoomBean and onCreate reads it back.
     */
    private static String ARG_MSG = "room";
    /**
     * The room being shown; clicks, subscribers and results change it in place, and
     * onBackPressedSupport returns it to the caller.
     */
    RoomBean mRoomBean;
    private RoomDeviceAdapter mAdapter;
    /**
     * Grid rows: index 0 is the room item built in initData and onFragmentResult, and later
     * entries are devices added when a group reply names this room.
     */
    List<DeviceBean> mDatas;

    Unbinder unbinder;

    /**
     * Maps mesh address to the device from Devices, so that the source address of a reply can be
     * turned into its DeviceBean; getAllDeviceGroup rebuilds it.
     */
    Map<Integer, DeviceBean> mMeshDeviceMap = new HashMap<>();

    /**
     * The room travels as a Serializable argument, so onCreate can read it back from the
     * arguments.
     */
    public static RoomDeviceFragment newInstance(RoomBean roomBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_MSG, roomBean);
        RoomDeviceFragment fragment = new RoomDeviceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // getArguments() is only filled when the fragment is built through newInstance.
        mRoomBean = (RoomBean) getArguments().getSerializable(ARG_MSG);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initData() {
        super.initData();

        // Shown while a whole-room toggle is pending and dismissed by the room_onoff message.
        progressbarDialog = new ProgressbarDialog(mActivity);
        mDatas = new ArrayList<>();
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setName(getString(R.string.all_lights));

        deviceBean.setMeshAddress(mRoomBean.getMeshAddress());
        deviceBean.setStatus(mRoomBean.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);

        // Only the room item gets childType -1.
        deviceBean.setChildType(-1);
        mDatas.add(deviceBean);

        // The listener is registered before the requests in getAllDeviceGroup go out.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        getAllDeviceGroup();
    }

    /**
     * Uses a new map on each call, so devices no longer in Devices stop resolving; sends one
     * command per known device.
     */
    private void getAllDeviceGroup() {
        List<DeviceBean> devices = Devices.getInstance().get();
        mMeshDeviceMap = new HashMap<>();
        for (DeviceBean device : devices) {
            mMeshDeviceMap.put(device.getMeshAddress(), device);
            getDeviceGroup(device);
        }

    }

    private void getDeviceGroup(DeviceBean device) {
        int mesh = device.getMeshAddress();
        // The command carries an empty payload.
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xDD, mesh, new byte[]{});
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(mRoomBean.getName());
        initToolbarNav(mToolbar);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_settings);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRcv.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final VirtualLayoutManager.LayoutParams lp
                        = (VirtualLayoutManager.LayoutParams) view.getLayoutParams();

                int position = lp.getViewPosition();

                outRect.set(4, 4, 4, 4);


            }
        };

        // Holders of view type 0 get a shared pool of up to 20; the header section uses type 1.
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRcv.setAdapter(delegateAdapter);
        final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // Header section: one row of view type 1, built from item_head, with no data and no
        // binding.
        adapters.add(new RoomDeviceAdapter(mActivity, new LinearLayoutHelper(), null, false, this) {
            @Override
            public void onViewRecycled(RoomDeviceViewHolder holder) {
                if (holder.itemView instanceof TextView) {

                }
            }

            @Override
            public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 1 comes from item_head; any other type falls back to the adapter's default
                // holder.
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
        // Three columns with 10 dp gaps and 20 dp side padding; autoExpand off keeps a short last
        // row at column width instead of stretching it.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setHGap(ConvertUtils.dp2px(10));
        layoutHelper.setVGap(ConvertUtils.dp2px(10));
        layoutHelper.setPadding(ConvertUtils.dp2px(20), 0, ConvertUtils.dp2px(20), 0);
        layoutHelper.setAutoExpand(false);
        mAdapter = new RoomDeviceAdapter(mActivity, layoutHelper, mDatas, false, this);
        adapters.add(mAdapter);
        delegateAdapter.setAdapters(adapters);

    }

    /**
     * Position 0 toggles the whole room, and any other position toggles one device;
     * currentPosition indexes mDatas directly.
     */
    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int currentPosition) {

        DeviceBean deviceBean = mDatas.get(currentPosition);
        if (currentPosition == 0) {
            int mesh = deviceBean.getMeshAddress();
            if (deviceBean.getStatus() == ConnectionStatus.ON) {
                deviceBean.setStatus(ConnectionStatus.OFF);
                mRoomBean.setOn(false);
                mRoomBean.setStatus(ConnectionStatus.OFF);

                // The first parameter byte is 0 when switching off here and 1 when switching on
                // below.
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, mesh, new byte[]{0x00, 0x00, 0x00});
            } else {
                deviceBean.setStatus(ConnectionStatus.ON);
                mRoomBean.setOn(true);
                mRoomBean.setStatus(ConnectionStatus.ON);
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, mesh, new byte[]{0x01, 0x00, 0x00});
            }


            // Publishes the new on flag over MQTT before the local save.
            updateRoomAsApp(mRoomBean);


            // isLocal defaults to true, and only in local mode is the room written through
            // RoomDao.
            if (PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                new RoomDao(mActivity).update(mRoomBean);
            }

            progressbarDialog.show();
            // The dialog stays up for about 1000 ms; then room_onoff redraws the row at the field
            // currentPosition, last set by onLongClick, and dismisses it.
            mHandler.sendEmptyMessageDelayed(room_onoff, 1000);
        } else {
            // ON sends the off payload, OFF sends the on payload, OFFLINE returns with no command
            // and no redraw; any other status redraws without sending.
            int mesh = deviceBean.getMeshAddress();
            if (deviceBean.getStatus() == ConnectionStatus.ON) {
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, mesh, new byte[]{0x00, 0x00, 0x00});
                deviceBean.setStatus(ConnectionStatus.OFF);

            } else if (deviceBean.getStatus() == ConnectionStatus.OFF) {
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, mesh, new byte[]{0x01, 0x00, 0x00});
                deviceBean.setStatus(ConnectionStatus.ON);

            } else if (deviceBean.getStatus() == ConnectionStatus.OFFLINE) {
                return;
            }
            mAdapter.notifyItemChanged(currentPosition);
        }
    }

    /**
     * Builds an UpdateRoom whose room id is the mesh address, with name, image and on flag, turns
     * it into JSON with Gson and publishes it. Nothing is sent when the MQTT service is null, and
     * publish errors are only printed.
     */
    private void updateRoomAsApp(RoomBean bean) {
        System.out.println("All lights on off");
        MyMqttService mMyMqttService = mMyApplication.getMyMqttService();
        if (mMyMqttService != null) {
            UpdateRoom updateRoom = new UpdateRoom();
            UpdateRoom.UpdateRoomBean updateRoomBean = new UpdateRoom.UpdateRoomBean();
            updateRoomBean.setRoom_id(bean.meshAddress);
            updateRoomBean.setName(bean.getName());
            updateRoomBean.setDefault_image(bean.getPic_id());
            updateRoomBean.setIs_on(bean.isOn());
            updateRoom.setUpdate_room(updateRoomBean);

            String updateRoomResponse = new Gson().toJson(updateRoom);

            try {
                mMyMqttService.publish(updateRoomResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Position of the last long-pressed row; the CONTROL result and the room_onoff message read
     * it.
     */
    int currentPosition;

    /**
     * Offline rows do nothing. Position 0 opens room control and other rows open device control,
     * both under request code 1 (CONTROL).
     */
    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int currentPosition) {


        DeviceBean deviceBean = mDatas.get(currentPosition);
        if (deviceBean.getStatus() == ConnectionStatus.OFFLINE) {
            return;
        } else {
            this.currentPosition = currentPosition;

            if (currentPosition == 0) {
                startForResult(RoomControlFragment.newInstance(mRoomBean), 1);
            } else {
                startForResult(DeviceControlFragment.newInstance(deviceBean, currentPosition == 0), 1);
            }
        }

    }


    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // Group replies stop being handled from here on; onFragmentResult registers the listener
        // again only when the edit returns RESULT_OK.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        startForResult(RoomAddFragmentNew.newInstance(mRoomBean, "edit"), 0);
    }

    /**
     * All three messages lead to the same refresh, and any other message is ignored.
     */
    @Subscribe
    public void event(DeviceMessageEvent messageEvent) {

        switch (messageEvent.getEventMessage()) {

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
     * In non-local mode, copies status, brightness, type, child type and name from the Devices
     * registry into every row whose mesh address it finds, including the room row if a device
     * matches. In local mode it only redraws.
     */
    private void updateDevice() {
        if (!PreferenceUtils.getBoolean(mActivity,
                "isLocal", true)) {
            for (DeviceBean deviceBean : mDatas) {
                DeviceBean deviceByMac = Devices.getInstance().getByMeshAddress2(deviceBean.getMeshAddress());
                if (deviceByMac != null) {
                    deviceBean.setStatus(deviceByMac.status);
                    deviceBean.setBrightness(deviceByMac.getBrightness());
                    deviceBean.setBrightness(deviceByMac.getBrightness());
                    deviceBean.setType(deviceByMac.getType());
                    deviceBean.setChildType(deviceByMac.getChildType());
                    deviceBean.setName(deviceByMac.getName());

                }
            }
            update();
        } else
            update();
    }

    /**
     * Any DeviceTypeEvent pops the back stack.
     */
    @Subscribe
    public void deviceType(DeviceTypeEvent deviceTypeEvent) {
        getFragmentManager().popBackStack();
    }

    /**
     * Removes the first row whose mesh address equals the event device's, then redraws; the break
     * ends the loop right after the removal, so iteration never resumes on the changed list.
     */
    @Subscribe
    public void deviceEvent(DeviceEvents deviceEvent) {

        DeviceBean deviceBean = deviceEvent.getDeviceBean();

        for (DeviceBean device : mDatas) {
            if (device.meshAddress == deviceBean.meshAddress) {
                mDatas.remove(device);
                break;
            }
        }
        update();

    }

    /**
     * The gateway's room id is compared with the room's mesh address, and only a match updates the
     * room row.
     */
    @Subscribe
    public void gatewayToAppRoomsEvent(GatewayToAppRoomsEvent gatewayToAppRoomsEvent) {

        if (mRoomBean.getMeshAddress() == gatewayToAppRoomsEvent.getRoomId()) {
            mRoomBean.setOn(gatewayToAppRoomsEvent.isOn());
            mDatas.get(0).setStatus(mRoomBean.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
            mAdapter.notifyItemChanged(0);
        }

    }


    /**
     * Acts only on the "app update room" message for this room.
     */
    @Subscribe
    public void appRoomsEvent(AppRoomsEvent appRoomsEvent) {
        if (appRoomsEvent.getEventMessage().equals("app update room")) {
            if (mRoomBean.getMeshAddress() == appRoomsEvent.getRoomId()) {
                mRoomBean.setOn(appRoomsEvent.isOn());
                mDatas.get(0).setStatus(mRoomBean.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
                mAdapter.notifyItemChanged(0);
            }
        }
    }


    /**
     * Expects JSON with "opcode", "address" and a hex "params" string; a missing or mistyped key
     * throws JSONException, which is printed and ends the handling.
     */
    @Subscribe
    public void onEvent(AppRoomDeviceEvent appRoomDeviceEvent) {
        System.out.println("as app room device ");
        JSONObject jsonObject = appRoomDeviceEvent.getJsonObject();
        try {
            int opcode = jsonObject.getInt("opcode");
            int src = jsonObject.getInt("address");
            byte[] bytes = Arrays.hexToBytes(jsonObject.getString("params"));

            DeviceBean deviceBean = mMeshDeviceMap.get(src);


            if (deviceBean != null) {

                for (byte aByte : bytes) {
                    // A byte of 0x00 or 0xFF ends the list of group bytes.
                    if (aByte == 0x00 || aByte == -1) {
                        break;
                    }

                    int i = 0x8000;//因为设备返回的 地址最高位丢失了
                    // Example: byte 0x05 becomes 0x8005 (32773), which is then compared with the
                    // room's mesh address.
                    int result = i | aByte;

                    System.out.println("" + result);
                    if (result == mRoomBean.getMeshAddress()) {
                        // The duplicate check keeps a device that is reported twice to one row;
                        // the refresh is posted either way.
                        boolean isIn = false;
                        for (DeviceBean bean : mDatas) {
                            if (bean.meshAddress == deviceBean.meshAddress) {
                                isIn = true;
                            }
                        }
                        if (!isIn) {
                            mDatas.add(deviceBean);
                        }
                        // The adapter is refreshed through mHandler, not directly from this
                        // handler.
                        mHandler.sendEmptyMessage(message_update);
                        break;
                    }
                }
            } else {
                System.out.println("= null " + src);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment; what selects the action.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == message_update) {
                mAdapter.notifyDataSetChanged();
            } else if (msg.what == message_close) {
                PrintUtils.print("why can not delet e");
                // Tells listeners the room was deleted, then leaves this screen.
                EventBus.getDefault().post(new RoomAddEvent("delete room", null));

                getFragmentManager().popBackStack();
            } else if (msg.what == room_onoff) {
                mAdapter.notifyItemChanged(currentPosition);
                progressbarDialog.dismiss();
            }
        }
    };
    private static final int message_update = 0;
    private static final int message_close = 1;
    private static final int room_onoff = 2;


    /**
     * Redraws the whole grid.
     */
    public void update() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same full redraw as update.
     */
    public void updateTyPe() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Request codes: EDIT is used by the toolbar icon and CONTROL by long presses.
     */
    private static final int EDIT = 0;
    private static final int CONTROL = 1;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        switch (requestCode) {
            case EDIT:
                // On a successful edit, copies image and name, rebuilds mDatas with only the room
                // item, then registers the listener again and re-queries every device, so the grid
                // refills from new replies.
                if (resultCode == RESULT_OK) {
                    RoomBean bean = (RoomBean) data.getSerializable("room");
                    mRoomBean.setPic_id(bean.getPic_id());
                    mRoomBean.setPic_uri(bean.getPic_uri());
                    mRoomBean.setName(bean.getName());
                    mToolbarTitle.setText(bean.getName());
                    mDatas.clear();
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setName(getString(R.string.all_lights));
                    deviceBean.setMeshAddress(mRoomBean.getMeshAddress());
                    deviceBean.setStatus(mRoomBean.isOn() ? ConnectionStatus.ON : ConnectionStatus.OFF);
                    deviceBean.setChildType(-1);
                    mDatas.add(deviceBean);
                    mAdapter.notifyDataSetChanged();
                    mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
                    getAllDeviceGroup();
                } else if (resultCode == 100) { // delete
                    isDelete = true;
                    mHandler.sendEmptyMessage(message_close);

                }
                break;
            case CONTROL:

                System.out.println("control room");

                // A CONTROL result without data changes nothing and skips the redraw.
                if (data == null) return;
                BaseStatus baseStatus = (BaseStatus) data.getSerializable("baseStatus");
                // The returned status is applied only when the last long press was on the room
                // row.
                if (baseStatus != null && currentPosition == 0) {
                    DeviceBean deviceBean = mDatas.get(0);
                    deviceBean.setStatus(baseStatus.getStatus());
                    mRoomBean.setOn(baseStatus.getStatus() == ConnectionStatus.ON);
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
    private ProgressbarDialog progressbarDialog;

    /**
     * After a delete, returns 100 with no data; otherwise returns RESULT_OK with the room under
     * "room", the key the EDIT branch reads.
     */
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


        // Removing the listener is harmless when onViewClicked already removed it.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the same group reply as onEvent, but from a Bluetooth notification.
     */
    @Override
    public void performed(Event<String> event) {
        if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_GROUP") {
            System.out.println("" + isVisible());
            NotificationInfo info = ((NotificationEvent) event).getArgs();
            // 先转为无符号地址
            int src = info.src & 0xff;
            byte[] bytes = info.params;


            DeviceBean deviceBean = mMeshDeviceMap.get(src);

            if (deviceBean != null) {
                for (byte aByte : bytes) {
                    if (aByte == 0x00 || aByte == -1) {
                        break;
                    }

                    int i = 0x8000;
                    int result = i | aByte;
                    System.out.println("" + result);
                    if (result == mRoomBean.getMeshAddress()) {
                        boolean isIn = false;
                        for (DeviceBean bean : mDatas) {
                            if (bean.meshAddress == deviceBean.meshAddress) {
                                isIn = true;
                            }
                        }
                        if (!isIn) {
                            mDatas.add(deviceBean);
                        }
                        mHandler.sendEmptyMessage(message_update);
                        break;
                    }
                }
            }

        }
    }
}
