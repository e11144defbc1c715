/*
 * Shows the scenes stored on one device and returns the one the user picks. In local mode the
 * scene catalogue comes from the database for the current network. Otherwise it comes from a
 * shared list, or from a gateway request over MQTT whose answer arrives through sceneUpdate, and
 * it is indexed by scene address in map. A Bluetooth mesh command then asks the device for its
 * scenes. Each reply arrives in performed, goes to the main-thread handler, is matched against map
 * and is appended to the list shown. onDestroyView drops the listener and any pending messages.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.adapter.SunSceneAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.events.AppScenesEvent;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.GetSceneNotificationParser;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SunSceneFragmnent extends BaseBackFragment implements EventListener<String> {
    private static final int LOCATION = 0;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    private SceneDao mSceneDao;
    private List<SceneBean> mScenes;

    /**
     * The scene address passed in by the caller. A reply with this address is shown as checked.
     */
    private int sceneId;

    private SunSceneAdapter sunAdapter;
    List<SceneBean> datas = new ArrayList<>();
    /**
     * Collects one entry per scene reply from the device and is given to the adapter after each
     * reply.
     */
    List<SceneBean> mDatas;
    DeviceBean deviceBean;

    public SunSceneFragmnent() {
    }
    /**
     * Maps scene address to catalogue entry and is rebuilt whenever the catalogue is loaded.
     * Replies are looked up here by index.
     */
    Map<Integer,SceneBean> map  =  new HashMap<>();

    public static SunSceneFragmnent newInstance(int sceneId, DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putInt("sceneId",sceneId);
        args.putSerializable("deviceBean",deviceBean);
        SunSceneFragmnent fragment = new SunSceneFragmnent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sceneId = getArguments().getInt("sceneId");
        deviceBean = (DeviceBean) getArguments().getSerializable("deviceBean");
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The isLocal preference defaults to true, so without a stored value the local database
        // path is taken.
        if(!PreferenceUtils.getBoolean(_mActivity, "isLocal",true)){
            mScenes = ScenesFragment.mDatas;
            // With no shared scenes yet, the gateway is asked and the device query waits for its
            // answer in sceneUpdate. Otherwise the device is queried now.
            if(mScenes == null || mScenes.size() == 0){
                getSceneAsApp();
            }else if(deviceBean != null){
                getDeviceScene(deviceBean);
            }
        }else{
            mSceneDao = new SceneDao(mActivity);
            mScenes = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
            getDeviceScene(deviceBean);
        }
        // Replies are handled on the main looper after this method returns, so the map built here
        // is ready when they are matched.
        map = new HashMap<>();
        for (SceneBean scene:mScenes
        ) {
            System.out.println("SceneBean = " + scene.getName() + " ----- " + scene.getSceneAddress());
            // Checked flags are cleared so that later only the scene matching sceneId gets marked.
            scene.setChecked(false);
            map.put(scene.getSceneAddress(),scene);
        }
    }

    private void getDeviceScene(DeviceBean deviceBean) {
        // Registers this fragment for scene replies before sending, so an early reply is not
        // missed. onDestroyView removes it.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_SCENE",this);
        // ask the device for its stored scenes
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xC0, deviceBean.meshAddress, new byte[]{0X10,0X00});
    }

    private void getSceneAsApp(){
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        // The request is only published when an MQTT service exists and is in app mode. Otherwise
        // nothing is sent and no gateway answer comes.
        if(myMqttService != null && myMqttService.isApp()){
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("uri", "scenes");
                myMqttService.publish(jsObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.scene);
        initToolbarNav(mToolbar);
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));

        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));

        sunAdapter = new SunSceneAdapter(R.layout.item_action, datas);
        View head = View.inflate(mActivity,R.layout.item_headtext,null);
        TextView tv_headText = head.findViewById(R.id.tv_headText);
        tv_headText.setText(R.string.scenes);
        sunAdapter.addHeaderView(head);
        rcv.setAdapter(sunAdapter);

        sunAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns the tapped scene under the key scene with RESULT_OK, then goes back.
                SceneBean scene = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("scene",scene);
                setFragmentResult(RESULT_OK,bundle);
                _mActivity.onBackPressed();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMyApplication.removeEventListener(this);
        // Removing queued updates keeps the handler from touching the adapter after the views are
        // gone.
        mHandler.removeMessages(UPDATE);
    }

    @Subscribe
    public void sceneUpdate(BaseEvent baseEvent) {
        switch (baseEvent.getEventMessage()) {
            //从gateway获取scensfromgateway
            case "app get scenes from gateway":
                AppScenesEvent event = (AppScenesEvent) baseEvent;
                // Replaces the catalogue with the gateway's list and rebuilds the map the same way
                // as onEnterAnimationEnd, then queries the device.
                mScenes = event.getsceneBeanList();
                map = new HashMap<>();
                for (SceneBean scene:mScenes
                     ) {
                    scene.setChecked(false);
                    map.put(scene.getSceneAddress(),scene);
                }
                if(deviceBean != null){
                    getDeviceScene(deviceBean);
                }
                break;
        }
    }

    final int UPDATE = 0;
    /**
     * Bound to the main looper, so scene replies that may come from another thread through
     * performed update the adapter on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    NotificationInfo notificationInfo = msg.getData().getParcelable("NotificationInfo");
                    GetSceneNotificationParser getSceneNotificationParser = GetSceneNotificationParser.create();
                    GetSceneNotificationParser.SceneInfo sceneInfo = getSceneNotificationParser.parse(notificationInfo);
                    if (sceneInfo == null) break;
                    System.out.println("sceneInfo index=" + sceneInfo.index);
                    System.out.println("sceneInfo src=" + notificationInfo.src);
                    // Replies from other mesh nodes are ignored, so only the chosen device's
                    // scenes are listed.
                    if(notificationInfo.src == deviceBean.meshAddress) {
                        SceneBean sceneBean = map.get(sceneInfo.index);
                        if(sceneBean != null){
                            if(sceneBean.getSceneAddress() == sceneId){
                                sceneBean.setChecked(true);
                            }
                            mDatas.add(sceneBean);
                        }else{
                            sceneBean = new SceneBean();
                            sceneBean.setSceneAddress(sceneInfo.index);
                            if(sceneBean.getSceneAddress() == sceneId){
                                sceneBean.setChecked(true);
                            }
                            sceneBean.setNetName(mMyApplication.getNetwork().getName());
                            sceneBean.setName(getString(R.string.undefinedscene)+" "+String.format("%4x",sceneInfo.index));
                            mDatas.add(sceneBean);
                        }
                        System.out.println("sunAdapter mDatas=" + mDatas.size());
                        // The whole collected list goes to the adapter after every reply, so the
                        // list grows by one row per reply.
                        sunAdapter.setList(mDatas);
                        sunAdapter.notifyDataSetChanged();
                    }
                    break;
            }
            return true;
        }

    });

    @Override
    public void performed(Event<String> event) {
        // Only scene replies are forwarded. The notification is copied into a message bundle so
        // the handler can read it on the main thread.
        if ("com.telink.bluetooth.light.EVENT_GET_SCENE" == event.getType()) {
            System.out.println("NotificationEvent.GET_SCENE ");
            NotificationInfo notificationInfo = ((NotificationEvent) event).getArgs();
            Message message = new Message();
            message.what = UPDATE;
            Bundle bundle = new Bundle();
            bundle.putParcelable("NotificationInfo", notificationInfo);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public int initLayout() { return R.layout.fragment_sun; }
}
