/*
 * A screen for choosing what a timer does, returned to the caller as a fragment result: the
 * header's on row (action 0), its off row (1), or a scene row (2, with mScene set). Known scenes
 * come from the local database or, in app mode, from the list shared with ScenesFragment or
 * fetched over MQTT, and are indexed by address in map. Which scenes appear as rows is learned
 * from the device itself, either from Bluetooth scene notifications routed through mHandler or
 * from an MQTT reply carrying a bitmask. Each reported address is appended once to mDatas, the
 * adapter's backing list, and the checkmarks follow mAction and mScene.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.events.AppSceneDeviceEvent;
import com.lorralix.easythings.events.AppScenesEvent;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.GetSceneNotificationParser;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TimerActionFragment extends BaseBackFragment implements EventListener<String> {

    private static final String ARG_MSG_ACTION = "action";
    private static final String ARG_MSG_SCENE = "scene";
    private static final String ARG_MSG_DEVICE = "device";
    /**
     * Message code for mHandler, sent with a NotificationInfo payload from performed and without
     * one from sceneUpdate, where it only refreshes the list.
     */
    private static final int UPDATE = 0;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.lv_scene)
    ListView mLvScene;

    /**
     * Set to 0 or 1 by the two header rows and to 2 by a scene row; for 0 and 1 the click handlers
     * and initView reset mScene to null.
     */
    private int mAction;
    private SceneBean mScene;
    private DeviceBean mDeviceBean;
    private ActionAdapter mAdapter;
    private View mRl_onselect;
    private View mRl_offselect;
    /**
     * Rows shown below the header, one per scene address the device reported; filled only by
     * device replies, never copied wholesale from mScenes.
     */
    List<SceneBean> mDatas;
    private List<SceneBean> mScenes;
    /**
     * Scene address to known scene, rebuilt whenever mScenes is loaded so that a reported address
     * can be resolved to its named scene.
     */
    Map<Integer, SceneBean> map = new HashMap<>();

    /**
     * The scene and device may be null, since later code checks both before use.
     */
    public static TimerActionFragment newInstance(int action, SceneBean sceneBean, DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putInt(ARG_MSG_ACTION, action);
        args.putSerializable(ARG_MSG_SCENE, sceneBean);
        args.putSerializable(ARG_MSG_DEVICE, deviceBean);
        TimerActionFragment fragment = new TimerActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for sceneUpdate to receive MQTT results; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mAction = getArguments().getInt(ARG_MSG_ACTION);
        mDeviceBean = (DeviceBean) getArguments().getSerializable(ARG_MSG_DEVICE);
        mScene = (SceneBean) getArguments().getSerializable(ARG_MSG_SCENE);

    }

    @Override
    public void initData() {
        SceneDao sceneDao = new SceneDao(mActivity);
        Network currentNet = mMyApplication.getNetwork();
        mDatas = new ArrayList<>();

        // isLocal defaults to true, so the local database is used unless the preference was stored
        // as false.
        if(!PreferenceUtils.getBoolean(_mActivity,"isLocal",true)){
            //APP模式
            mScenes = ScenesFragment.mDatas;
            // If the shared list is absent or empty, the scenes are requested over MQTT and the
            // device query waits until sceneUpdate receives the gateway's list.
            if(mScenes == null || mScenes.size() == 0){
                getSceneAsApp();
            }else {
                if (mDeviceBean != null) {
                    getDeviceScene(mDeviceBean);
                }
            }
        }else {
            //本地模式
            mScenes = sceneDao.queryByNetname(currentNet.getName());
            if (mDeviceBean != null) {
                getDeviceScene(mDeviceBean);
            }
        }
        // Check flags are cleared because these objects are reused as rows. In app mode they are
        // the same objects as ScenesFragment's list, so their flags change there as well.
        map = new HashMap<>();
        if (mScenes != null) {
            for (SceneBean scene : mScenes) {
                scene.setChecked(false);
                map.put(scene.getSceneAddress(), scene);
            }
        }

    }

    //查询app对应服务器上的场景
    private void getSceneAsApp() {
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        // Nothing is requested unless the MQTT service exists and reports app mode.
        if (myMqttService != null && myMqttService.isApp()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uri", "scenes");
                // The answer is handled in sceneUpdate as "app get scenes from gateway", which
                // rebuilds map and then queries the device.
                myMqttService.publish(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getDeviceScene(DeviceBean deviceBean) {
        // The listener is added before the command is sent so that replies reach performed.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_SCENE", this);
        // Sent without waiting for a response; answers come back as EVENT_GET_SCENE notifications
        // and are handled one message at a time in mHandler.
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xC0, deviceBean.meshAddress, new byte[]{0x10, 0x00});
    }

    @Override
    public void initView() {
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.action);
        mAdapter = new ActionAdapter();
        // The header becomes list position 0, so every scene row's position is one more than its
        // index in mDatas.
        View view = View.inflate(mActivity, R.layout.item_action_head, null);
        View rl_actionOn = view.findViewById(R.id.rl_actionOn);
        mRl_onselect = view.findViewById(R.id.iv_actionOnSelect);
        View rl_actionOff = view.findViewById(R.id.rl_actionOff);
        mRl_offselect = view.findViewById(R.id.iv_actionOffSelect);

        mLvScene.addHeaderView(view);
        mLvScene.setAdapter(mAdapter);

        // Each header row clears mScene and shows only its own checkmark; the refresh hides any
        // row checkmark because getView shows it only when mAction is 2.
        rl_actionOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction = 0;
                mScene = null;
                mRl_onselect.setVisibility(View.VISIBLE);
                mRl_offselect.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }
        });

        rl_actionOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction = 1;
                mScene = null;
                mRl_onselect.setVisibility(View.GONE);
                mRl_offselect.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }
        });

        mLvScene.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, whose rows handle their own clicks.
                if(position == 0){
                    return;
                }
                mRl_onselect.setVisibility(View.GONE);
                mRl_offselect.setVisibility(View.GONE);
                mAction = 2;
                // The position is shifted past the header, e.g. position 3 selects mDatas index 2.
                mScene = mDatas.get(position - 1);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Restores the choice passed to newInstance once the views exist. For 2 the row checkmark
        // appears when a row with mScene's address is added, and any other value leaves everything
        // unchecked.
        switch (mAction) {
            case 0:
                mRl_onselect.setVisibility(View.VISIBLE);
                mScene = null;
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                mRl_offselect.setVisibility(View.VISIBLE);
                mScene = null;
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                mAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void performed(Event<String> event) {
        // The notification is wrapped in a Message so that its parsing and the adapter update run
        // on the main looper that mHandler uses, whatever thread delivers the event.
        if ("com.telink.bluetooth.light.EVENT_GET_SCENE" == event.getType()) {
            NotificationInfo notificationInfo = ((NotificationEvent) event).getArgs();
            Message message = new Message();
            message.what = UPDATE;
            Bundle bundle = new Bundle();
            bundle.putParcelable("NotificationInfo", notificationInfo);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }


    /**
     * Applies device replies on the main looper, serialising updates that come from both performed
     * and sceneUpdate.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == UPDATE) {
                NotificationInfo notificationInfo = message.getData().getParcelable("NotificationInfo");
                // An empty UPDATE message, as sceneUpdate sends, only redraws the list.
                if (notificationInfo == null) {
                    mAdapter.notifyDataSetChanged();
                    return true;
                }
                GetSceneNotificationParser parser = GetSceneNotificationParser.create();
                GetSceneNotificationParser.SceneInfo sceneInfo = parser.parse(notificationInfo);
                // A notification that does not parse as scene info is ignored.
                if (sceneInfo == null) {
                    return true;
                }
                // Replies from meshes other than this timer's device are ignored.
                if (notificationInfo.src == mDeviceBean.meshAddress) {
                    // A second reply for an address already in the list returns here, so, for
                    // example, two reports of address 3 give one row.
                    for (SceneBean listed : mDatas) {
                        if (listed.getSceneAddress() == sceneInfo.index) {
                            return true;
                        }
                    }
                    SceneBean sceneBean = map.get(sceneInfo.index);
                    if (sceneBean != null) {
                        // Only the scene matching the current selection is flagged checked.
                        if (mScene != null && sceneBean.getSceneAddress() == mScene.getSceneAddress()) {
                            sceneBean.setChecked(true);
                        }
                        // Each reply appends one row. Addresses already listed were skipped above.
                        mDatas.add(sceneBean);
                    } else {
                        // An address with no known scene gets a placeholder row tied to the
                        // current network.
                        SceneBean sb = new SceneBean();
                        sb.setSceneAddress(sceneInfo.index);
                        if (mScene != null && sb.getSceneAddress() == mScene.getSceneAddress()) {
                            sb.setChecked(true);
                        }
                        sb.setNetName(mMyApplication.getNetwork().getName());
                        // %4x prints the address as lowercase hex padded with spaces to four
                        // characters, so address 10 gives the label, a space, then "   a".
                        sb.setName(getString(R.string.undefinedscene) + " " + String.format("%4x", sceneInfo.index));
                        mDatas.add(sb);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Returning false lets the Handler's own handleMessage run, which this anonymous
            // Handler does not override.
            return false;
        }
    });

    @Override
    public int initLayout() {
        return R.layout.fragment_timer_action;
    }

    /**
     * Returns the current choice to the caller and stops listening for scene notifications.
     */
    public void doClickLeft() {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MSG_ACTION, mAction);
        bundle.putSerializable(ARG_MSG_SCENE, mScene);
        // The bundle uses the same keys as the arguments, so the caller can read it the same way.
        setFragmentResult(RESULT_OK, bundle);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_SCENE", this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // The result is set before the base class handles the back press.
        doClickLeft();
        return super.onBackPressedSupport();
    }

    @Subscribe
    public void sceneUpdate(BaseEvent event) {
        switch (event.getEventMessage()) {
            case "app get scenes from gateway": {
                AppScenesEvent appScenesEvent = (AppScenesEvent) event;
                // Replaces the known scenes with the gateway's list and reindexes map, then asks
                // the device which of them it stores.
                mScenes = appScenesEvent.getsceneBeanList();
                map = new HashMap<>();
                for (SceneBean scene : mScenes) {
                    scene.setChecked(false);
                    map.put(scene.getSceneAddress(), scene);
                }
                if (mDeviceBean != null) {
                    getDeviceScene(mDeviceBean);
                }
                break;
            }
            case "app get scenes device": {
                AppSceneDeviceEvent appScenesDeviceEvent = (AppSceneDeviceEvent) event;
                JSONObject jsonObject = appScenesDeviceEvent.getJsonObject();
                try {
                    // The opcode value is not used, but a missing or non-numeric opcode throws and
                    // ends handling in the catch.
                    jsonObject.getInt("opcode");
                    int address = jsonObject.getInt("address");
                    // At least eight bytes are needed, since indexes 6 and 7 are read below.
                    byte[] params = Arrays.hexToBytes(jsonObject.getString("params"));
                    // Only a reply for this timer's device changes the list.
                    if (address == mDeviceBean.getMeshAddress()) {
                        // This local map shadows the field and is rebuilt from mScenes, clearing
                        // their check flags first.
                        Map<Integer, SceneBean> map = new HashMap<>();
                        for (SceneBean scene : mScenes) {
                            scene.setChecked(false);
                            map.put(scene.getSceneAddress(), scene);
                        }

                        // 16-bit bitmask of the scenes stored on the device
                        byte lsb = params[7];
                        byte msb = params[6];
                        // For example, params[6] = 0x00 and params[7] = 0x05 give sn = 5, so bits
                        // 0 and 2 are set.
                        int sn = ((msb & 0xFF) << 8) | (lsb & 0xFF);
                        for (int i = 0; i < 16; i++) {
                            boolean isExist = ((sn >> i) & 0x01) == 1;
                            if (isExist) {
                                // Bit i stands for scene address i + 1, so bit 0 is address 1 and
                                // bit 15 is address 16.
                                int index = i + 1;
                                // Rebuilt for each set bit so that rows appended in earlier
                                // iterations also count as already listed.
                                List<Integer> integers = new ArrayList<>();
                                for (SceneBean sceneBean : mDatas) {
                                    integers.add(sceneBean.getSceneAddress());
                                }
                                if (!integers.contains(index)) {
                                    SceneBean sceneBean = map.get(index);
                                    if (sceneBean != null) {
                                        // On this path every reported scene is flagged checked,
                                        // unlike the Bluetooth path, which flags only the one
                                        // matching mScene.
                                        sceneBean.setChecked(true);
                                        mDatas.add(sceneBean);
                                    } else {
                                        SceneBean sb = new SceneBean();
                                        sb.setChecked(true);
                                        sb.setSceneAddress(index);
                                        sb.setNetName(mMyApplication.getNetwork().getName());
                                        sb.setName(getString(R.string.undefinedscene) + " " + String.format("%4x", index));
                                        mDatas.add(sb);
                                    }
                                }
                            }
                        }
                        // With no payload, this takes the handler's null branch, which refreshes
                        // the adapter on the main looper.
                        mHandler.obtainMessage(UPDATE).sendToTarget();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    class ActionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts only device-reported scenes; ListView accounts for the header separately.
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row already carries its holder as its tag, so views are looked up only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_action, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SceneBean scene = mDatas.get(position);
            // A row's checkmark shows only when a scene is chosen and its address matches; with
            // mAction 0 or 1, all rows are unchecked.
            if (mAction == 2 && mScene != null) {
                if (mScene.getSceneAddress() == scene.getSceneAddress()) {
                    viewHolder.mIvActionOnSelect.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mIvActionOnSelect.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mIvActionOnSelect.setVisibility(View.GONE);
            }

            viewHolder.mTvActionScene.setText(scene.getName());
            return convertView;
        }

        /**
         * Its fields are filled by TimerActionFragment$ActionAdapter$ViewHolder_ViewBinding
         * through ButterKnife.bind.
         */
        class ViewHolder {
            @BindView(R.id.tv_actionScene)
            TextView mTvActionScene;
            @BindView(R.id.iv_actionOnSelect)
            ImageView mIvActionOnSelect;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes this listener from the application, then drops pending UPDATE messages so that
        // none reaches the adapter after the view is gone.
        mMyApplication.removeEventListener(this);
        mHandler.removeMessages(UPDATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, ending delivery of MQTT events to sceneUpdate.
        EventBus.getDefault().unregister(this);
    }
}
