/*
 * Lets the user choose what a timer does on a Bluetooth mesh device: one of two fixed header
 * actions, or one of the scenes stored on that device. The choice is kept in mAction (0 and 1 from
 * the two header rows, 2 for a scene row), with the chosen scene in mScene. Known scenes come from
 * the local database or, when not local, from ScenesFragment or an MQTT gateway request. The
 * device's scene mask then arrives either as a Telink CUSTOM_SCENE event or as an EventBus
 * message. Both paths rebuild mDatas and post a list refresh through mHandler, and leaving hands
 * the action and scene back as the fragment result.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorralix.bluetooth_new.Dao.SceneDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.lorralix.bluetooth_new.events.AppSceneDeviceEvent;
import com.lorralix.bluetooth_new.events.AppScenesEvent;
import com.lorralix.bluetooth_new.events.BaseEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.SceneEvent;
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
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Rows in the list: only the scenes whose bit is set in the device's latest reply, rebuilt
     * from scratch on each reply.
     */
    List<SceneBean> mDatas;
    @BindView(R.id.lv_scene)
    ListView mLvScene;
    private View mRl_onselect;
    private View mRl_offselect;
    /**
     * 0 or 1 for the two header rows, 2 when a scene row is chosen; the adapter reads it to decide
     * whether any scene row shows a tick.
     */
    private int mAction;
    private static final String ARG_MSG_DEVICE = "device";
    private static final String ARG_MSG_SCENE = "scene";
    private static final String ARG_MSG_ACTION = "action";
    private DeviceBean mDeviceBean;
    private SceneBean mScene;
    private ActionAdapter mAdapter;
    private static final int UPDATE = 0;
    /**
     * Created with the fragment, so messages run on the looper of the thread that constructed it.
     * Both reply handlers post UPDATE here instead of calling the adapter directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Every scene known for the network, used to name the device's scene ids. When not local, this
     * is the same list object as ScenesFragment.mDatas, so the checked flags set below change
     * those beans too.
     */
    private List<SceneBean> mScenes;

    /**
     * The action and scene are stored under the same keys that doClickLeft uses for its result
     * bundle.
     */
    public static TimerActionFragment newInstance(int action, SceneBean scene, DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putInt(ARG_MSG_ACTION, action);
        args.putSerializable(ARG_MSG_SCENE, scene);
        args.putSerializable(ARG_MSG_DEVICE, deviceBean);
        TimerActionFragment fragment = new TimerActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so sceneUpdate receives gateway replies
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
        mAction = getArguments().getInt(ARG_MSG_ACTION);
        mDeviceBean = (DeviceBean) getArguments().getSerializable(ARG_MSG_DEVICE);
        mScene = (SceneBean) getArguments().getSerializable(ARG_MSG_SCENE);
    }

    @Override
    public void initData() {
        SceneDao sceneDao = new SceneDao(mActivity);
        Network network = mMyApplication.getNetwork();
        mDatas = new ArrayList<>();
        // "isLocal" defaults to true, so with no saved value the scenes are read from the
        // database.
        boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
        if (!isLocal) {
            mScenes = ScenesFragment.mDatas;
            // With no cached scenes the device query has to wait; sceneUpdate sends it once the
            // gateway's scene list arrives.
            if (mScenes == null || mScenes.size() == 0) {
                getSceneAsApp();
            } else {
                if (mDeviceBean != null) {
                    // The listener is added before the command is sent, so the device's reply has
                    // somewhere to go.
                    mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);
                    getDeviceScene(mDeviceBean);
                }
            }
        } else {
            mScenes = sceneDao.queryByNetname(network.getName());
            if (mDeviceBean != null) {
                mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);
                getDeviceScene(mDeviceBean);
            }
        }

    }

    private void getSceneAsApp() {
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        // Nothing is sent unless the MQTT service exists and isApp() is true; in that case mScenes
        // keeps its current value.
        if (myMqttService != null && myMqttService.isApp()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("uri", "scenes");
                myMqttService.publish(obj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getDeviceScene(DeviceBean deviceBean) {

        int mMeshAddress = deviceBean.getMeshAddress();
        // Sends a fixed four-byte custom command to the device's mesh address; the answer comes
        // back through performed or sceneUpdate.
        BluetoothService.Instance().sendCustomCommand(mMeshAddress, new byte[]{0x01, 0x06, 0x00, 0x00});
    }

    @Override
    public void initView() {
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.action);
        mAdapter = new ActionAdapter();
        // The header sits at list position 0, so every item position is one ahead of its mDatas
        // index.
        View header = View.inflate(mActivity, R.layout.item_action_head, null);
        View onview = header.findViewById(R.id.rl_actionOn);
        mRl_onselect = header.findViewById(R.id.iv_actionOnSelect);
        View offview = header.findViewById(R.id.rl_actionOff);
        mRl_offselect = header.findViewById(R.id.iv_actionOffSelect);
        mLvScene.addHeaderView(header);
        mLvScene.setAdapter(mAdapter);
        onview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a header action clears any chosen scene, so the result never carries
                // both an action and a scene.
                mAction = 0;
                mScene = null;
                mRl_onselect.setVisibility(View.VISIBLE);
                mRl_offselect.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();

            }
        });
        offview.setOnClickListener(new View.OnClickListener() {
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
                // Position 0 is the header, whose own rows handle their taps.
                if (position == 0) {
                    return;
                }
                mRl_onselect.setVisibility(View.GONE);
                mRl_offselect.setVisibility(View.GONE);
                mAction = 2;
                mScene = mDatas.get(position - 1);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Restores the selection passed to newInstance. For action 2 the scene from the arguments
        // stays chosen, and the adapter ticks the row whose scene address matches it.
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
        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_SCENE") {

            SceneEvent sceneEvent = (SceneEvent) event;
            byte[] args = sceneEvent.getArgs();
            // Bytes 3 and 4 hold the replying device's address, low byte first. For example,
            // args[3] = 0x05 and args[4] = 0x01 give 0x0105 (261). Replies from any other device
            // are ignored.
            int mDevice = ((args[3] & 0xff) | ((args[4] & 0xff) << 8));
            if (mDevice == mDeviceBean.getMeshAddress()) {
                // Every known scene is first unchecked and indexed by scene address; if two beans
                // share an address, the later one wins.
                Map<Integer, SceneBean> map = new HashMap<>();
                for (SceneBean scene : mScenes) {
                    scene.setChecked(false);
                    map.put(scene.getSceneAddress(), scene);
                }
                mDatas.clear();
                // Byte 16 (high) and byte 17 (low) form a 16-bit mask in which bit i means scene
                // id i + 1. For example, 0x00 and 0x05 give 5: bits 0 and 2 are set, so scenes 1
                // and 3 are listed.
                int decid = (args[17] & 0xff) | ((args[16] & 0xff) << 8);
                for (int i = 0; i < 16; i++) {
                    int i1 = decid >> i & 0x01;
                    if (i1 == 1) {
                        int sceneid = i + 1;
                        //定时场景所属设备有的场景
                        SceneBean sb = map.get(sceneid);
                        if (sb != null) {
                            sb.setChecked(true);
                            mDatas.add(sb);
                        } else {
                            //定时场景所属设备没有的场景,直接显示场景ID
                            SceneBean sceneBean = new SceneBean();
                            sceneBean.setChecked(true);
                            sceneBean.setSceneAddress(sceneid);
                            sceneBean.setNetName(mMyApplication.getNetwork().getName());
                            // The name is the undefined-scene text followed by the id in hex,
                            // padded to width 4; id 12 becomes "   c".
                            sceneBean.setName(getString(R.string.undefinedscene) + " " + String.format("%4x", sceneid));
                            mDatas.add(sceneBean);
                        }
                    }
                }

                // The list refresh goes through the handler rather than calling the adapter from
                // this callback.
                mHandler.obtainMessage(UPDATE).sendToTarget();
            }

        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_timer_action;
    }

    /**
     * Returns the current action and scene under the argument keys and stops listening for device
     * replies. It is called on back press, before the fragment is popped.
     */
    public void doClickLeft() {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MSG_ACTION, mAction);
        bundle.putSerializable(ARG_MSG_SCENE, mScene);
        setFragmentResult(RESULT_OK, bundle);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);

    }

    @Override
    public boolean onBackPressedSupport() {
        doClickLeft();
        return super.onBackPressedSupport();
    }

    @Subscribe
    public void sceneUpdate(BaseEvent baseEvent) {
        String message = baseEvent.getEventMessage();
        switch (message) {
            case "app get scenes from gateway":
                // Completes the path started by getSceneAsApp: now that the scenes are known, the
                // device's own scene list is requested.
                mScenes = ((AppScenesEvent) baseEvent).getsceneBeanList();
                if (mDeviceBean != null) {
                    mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);
                    getDeviceScene(mDeviceBean);
                }
                break;
            case "app get scenes device":
                JSONObject jsonObject = ((AppSceneDeviceEvent) baseEvent).getJsonObject();
                try {
                    // getInt throws JSONException when "opcode" is absent, so such a message ends
                    // in the catch below with nothing changed.
                    jsonObject.getInt("opcode");
                    int address = jsonObject.getInt("address");
                    // params is a hex string. Its bytes 6 (high) and 7 (low) carry the same 16-bit
                    // scene mask as bytes 16 and 17 of the Bluetooth reply, and the mask is
                    // decoded the same way.
                    byte[] params = Arrays.hexToBytes(jsonObject.getString("params"));
                    if (address == mDeviceBean.getMeshAddress()) {
                        Map<Integer, SceneBean> map = new HashMap<>();
                        for (SceneBean scene : mScenes) {
                            scene.setChecked(false);
                            map.put(scene.getSceneAddress(), scene);
                        }
                        mDatas.clear();
                        int decid = (params[7] & 0xff) | ((params[6] & 0xff) << 8);
                        for (int i = 0; i < 16; i++) {
                            int i1 = decid >> i & 0x01;
                            if (i1 == 1) {
                                int sceneid = i + 1;
                                //定时场景所属设备有的场景
                                SceneBean sb = map.get(sceneid);
                                if (sb != null) {
                                    sb.setChecked(true);
                                    mDatas.add(sb);
                                } else {
                                    //定时场景所属设备没有的场景,直接显示场景ID
                                    SceneBean sceneBean = new SceneBean();
                                    sceneBean.setChecked(true);
                                    sceneBean.setSceneAddress(sceneid);
                                    sceneBean.setNetName(mMyApplication.getNetwork().getName());
                                    sceneBean.setName(getString(R.string.undefinedscene) + " " + String.format("%4x", sceneid));
                                    mDatas.add(sceneBean);
                                }
                            }
                        }

                        mHandler.obtainMessage(UPDATE).sendToTarget();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The listener is removed here as well as in doClickLeft, so it is also dropped when the
        // fragment is destroyed without a back press.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);
    }

    /**
     * Adapter over mDatas; the item click handler reads mDatas by position itself rather than
     * going through getItem.
     */
    class ActionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder kept in its tag, so views are looked up only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_action, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SceneBean sceneBean = mDatas.get(position);
            // A tick shows only when a scene is the chosen action and this row's scene address
            // equals mScene's. A placeholder bean therefore matches a passed-in scene by address
            // alone.
            if (mAction == 2) {
                if (mScene != null) {
                    if (mScene.getSceneAddress() == sceneBean.getSceneAddress()) {
                        holder.mIvActionOnSelect.setVisibility(View.VISIBLE);
                    } else {
                        holder.mIvActionOnSelect.setVisibility(View.GONE);
                    }
                } else {
                    holder.mIvActionOnSelect.setVisibility(View.GONE);
                }
            } else {
                holder.mIvActionOnSelect.setVisibility(View.GONE);
            }
            holder.mTvActionScene.setText(sceneBean.getName());
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_actionScene)
            TextView mTvActionScene;
            @BindView(R.id.iv_actionOnSelect)
            ImageView mIvActionOnSelect;

            ViewHolder(View view) {
                // Fills both fields through the generated binding class for this holder.
                ButterKnife.bind(this, view);
            }
        }
    }
}
