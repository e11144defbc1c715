/*
 * Shows the scenes of the current network in a three-column grid and keeps that list in step with
 * EventBus events. In local mode (the "isLocal" preference, true by default), scenes are read from
 * SceneDao by network name. Otherwise a {"uri":"scenes"} request is published over MQTT, and the
 * list arrives later as an "app get scenes from gateway" event. Each reload replaces the static
 * mDatas list and hands it to the adapter with setNewData. The item decoration and both click
 * handlers read that same list. Tapping a scene sends a run command over Bluetooth, long-pressing
 * opens it for editing, and the toolbar icon opens an add screen for the first free scene address.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.Dao.SceneDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.ScenesAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.lorralix.bluetooth_new.events.AppScenesEvent;
import com.lorralix.bluetooth_new.events.BaseEvent;
import com.lorralix.bluetooth_new.events.SceneEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view2.TabSelectedEvent;
import com.lorralix.easythingssdk.MyMqttService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ScenesFragment extends BaseSuportFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    /**
     * Static, so it is shared by every instance of this fragment. Reloads assign a new list here
     * rather than changing the old one, so the adapter must be given each new list.
     */
    public static List<SceneBean> mDatas;

    ScenesAdapter mAdapter;
    /**
     * Set on long press to the same object held in mDatas, so the "update a scene" event can edit
     * it in place without a reload.
     */
    SceneBean currentSceneBean;
    Unbinder unbinder;
    /**
     * Filled only by getDeviceScene, keyed by scene address.
     */
    private Map<Integer, SceneBean> mMap;
    private SceneDao mSceneDao;
    public static ScenesFragment newInstance() {
        Bundle args = new Bundle();
        ScenesFragment fragment = new ScenesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The preference defaults to true, so local mode applies unless it has been stored as
        // false.
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            getSceneAsApp();
        }else {
            mSceneDao = new SceneDao(mActivity);
            // In remote mode this branch is skipped, and mDatas keeps its previous value until the
            // gateway event replaces it.
            mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
            System.out.println("scene size = " + mDatas.size());
        }

    }


    /**
     * app get scene list
     */
    private void getSceneAsApp() {
        // Nothing is sent when there is no MQTT service or it is not in app mode, so the list is
        // then left unchanged.
        MyMqttService mqttService = mMyApplication.getMyMqttService();
        if (mqttService != null) {
            if (mqttService.isApp()) {
                JSONObject object = new JSONObject();
                try {
                    object.put("uri", "scenes");

                    // The reply is not returned here; it comes back through the "app get scenes
                    // from gateway" case in sceneUpdate.
                    mqttService.publish(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * App get scene list in the mesh
     */
    private void getDeviceScene() {
        // Indexes the current scenes by address before querying the devices. Only devices of type
        // 1 get the four-byte custom command, addressed by their mesh address.
        mMap = new HashMap<>();
        for (SceneBean sceneBean : mDatas) {
            mMap.put(sceneBean.getSceneAddress(), sceneBean);
        }

        for (DeviceBean device : Devices.getInstance().get()) {
            if (device.getType() != 1) {
                continue;
            }
            int meshAddress = device.getMeshAddress();
            BluetoothService.Instance().sendCustomCommand(meshAddress, new byte[]{(byte) 0x01, (byte) 0x06, (byte) 0x00, (byte) 0x00});
        }
    }


    /**
     * The local path reloads and stops the spinner at once. The remote path only sends a request,
     * so the spinner stays until the gateway event or the 3-second timer set in onRefresh.
     */
    private void refresh() {
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            getSceneAsApp();
        }else {
            mSceneDao = new SceneDao(mActivity);
            mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
            mAdapter.setNewData(mDatas);
            mAdapter.notifyDataSetChanged();
            srf.setRefreshing(false);
        }

    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.scenes);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_add);
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                // Fallback that clears the spinner after 3000 ms even if no gateway reply arrives.
                srf.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srf.setRefreshing(false);
                    }
                },3000);
            }
        });
        mRcv.setLayoutManager(new GridLayoutManager(mActivity,3));
        final int left = ConvertUtils.dp2px(20);
        final int top = ConvertUtils.dp2px(16);
        final int deliver = ConvertUtils.dp2px(10);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = params.getViewLayoutPosition();
                // Column offsets repeat every three positions; for example, position 4 gives
                // (4-1)%3 == 0, so it gets deliver on the left and deliver on top. Position 0 with
                // an empty mDatas gets no offset, so the empty view is not shifted.
                if (position == 0){
                    if (mDatas != null && mDatas.size() != 0) {
                        outRect.set(left,top,0,0);
                    }else {
                        outRect.set(0,0,0,0);
                    }
                }else if (position == 1) {
                    // Only the first row (positions 0 to 2) uses the larger top offset.
                    outRect.set(deliver,top,0,0);
                }else if (position == 2) {
                    outRect.set(0,top,0,0);
                }
                else {
                    if (position%3 == 0){
                        outRect.set(left,deliver,0,0);
                    }else if ((position-1)%3 == 0){
                        outRect.set(deliver,deliver,0,0);
                    }else if ((position-2)%3 == 0){
                        outRect.set(0,deliver,0,0);
                    }
                }

            }
        });

        mAdapter = new ScenesAdapter(R.layout.item_scene,mDatas);
        mRcv.setAdapter(mAdapter);
        View empty = View.inflate(mActivity,R.layout.item_empty,null);
        TextView tv_no = empty.findViewById(R.id.tv_no);
        TextView tv_no_tip = empty.findViewById(R.id.tv_no_tip);
        tv_no.setText(R.string.no_scene);
        tv_no_tip.setText(R.string.no_scene_tip);
        // Shown by the adapter when its list is empty, with scene-specific texts.
        mAdapter.setEmptyView(empty);

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as an index into mDatas, so mDatas must be
                // the list last passed to the adapter.
                SceneBean sceneBean = mDatas.get(position);
                currentSceneBean = sceneBean;
                MainFragment parentFragment = (MainFragment) getParentFragment();
                // Request code 3 marks an edit, and addScene uses 2 for an add.
                parentFragment.startBrotherFragmentForResult(SceneAddFragment.newInstance(sceneBean,"edit"),3);
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SceneBean bean = mDatas.get(position);
                int sceneAddress = bean.getSceneAddress();
                // The address is cast to a byte; addScene only hands out addresses 1 to 16, which
                // fit.
                byte[] myOpcode = new byte[]{1,6,3, (byte) sceneAddress};//1 6 是models 3 是 run scene
                BluetoothService.Instance().sendCustomCommand(0xffff, myOpcode);//点击场景run scene
            }
        });
    }


    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // Adding is only offered in local mode; remote mode shows an explanatory dialog instead.
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            OneSelectDialog dialog = new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport));
            dialog.show(getFragmentManager(), "");
        }else {
            addScene();
        }

    }

    private void addScene() {
        // Collects the addresses already in use and removes them from the range 1 to 16. For
        // example, if addresses {1, 2, 4} are in use, the remaining list starts with 3, and that
        // address is used.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            int address = mDatas.get(i).getSceneAddress();
            list.add(address);
        }
        List<Integer> total = new ArrayList<>();
        for (int i = 1; i < 17; i++) {
            total.add(i);
        }
        total.removeAll(list);
        if (total.size()>0){
            int address = total.get(0);
            SceneBean sceneBean = new SceneBean();
            sceneBean.setSceneAddress(address);
            sceneBean.setNetName(mMyApplication.getNetwork().getName());
            MainFragment parentFragment = (MainFragment) getParentFragment();
            parentFragment.startBrotherFragmentForResult(SceneAddFragment.newInstance(sceneBean,"add"),2);
        }else {
            // All 16 addresses are taken.
            Toast.makeText(mActivity, "Can not add any more", Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe
    public void sceneUpdate(BaseEvent baseEvent) {
        // Events are told apart by their message string, and the casts below rely on each message
        // coming with the matching event subclass.
        switch (baseEvent.getEventMessage()) {
            case "update all scenes":
                // In remote mode, reloading means asking the gateway again; the reply arrives
                // later as a separate event.
                if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                    getSceneAsApp();
                    break;
                }
                mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
                System.out.println("add  scene  ####" + mDatas.size());
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                break;
            case "update a scene":
                SceneEvent sceneEvent = (SceneEvent) baseEvent;
                SceneBean sceneBean = sceneEvent.getSceneBean();
                if (sceneBean != null) {
                    // Copies the name and picture onto the long-pressed scene, which is the same
                    // object held in mDatas, so a redraw is enough.
                    if (currentSceneBean != null) {
                        currentSceneBean.setName(sceneBean.getName());
                        currentSceneBean.setPic_id(sceneBean.getPic_id());
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case "import net success":
                System.out.println("update sencelist by import network" + mDatas.size());
                mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                break;
            case "app get scenes from gateway":
                AppScenesEvent scenesEvent = (AppScenesEvent) baseEvent;
                List<SceneBean> sceneBeans = scenesEvent.getsceneBeanList();
                // The gateway's list replaces mDatas outright, with no merge with the local
                // database.
                mDatas = sceneBeans;
                System.out.println("mDatas.size() = " + mDatas.size());
                for (SceneBean sceneb : mDatas ){
                    System.out.println("scene name = " + sceneb.getName() );
                    System.out.println("scene pic = " + sceneb.getPic_id() );
                }
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                // Ends a pull-to-refresh that was waiting for this reply.
                if (srf.isRefreshing()){
                    srf.setRefreshing(false);
                }

                break;
            // Falls through, so update and delete both reload from the database, or from the
            // gateway in remote mode.
            case "app update scene":

            case "app delete scene":

                System.out.println("AppScenesEvent.APP_SCENE_UPDATE ");
                if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                    getSceneAsApp();
                    break;
                }
                mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                break;

            case "TabSelectedEvent":
                TabSelectedEvent tabSelectedEvent = (TabSelectedEvent) baseEvent;
                int position = tabSelectedEvent.position;
                System.out.println("tabSelectedEvent.position = " + position);
                // Reloads only when the selected tab position is 2.
                if (position == 2){
                    refresh();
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
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_scenes;
    }
}
