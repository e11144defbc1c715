/*
 * Shows the current network's scenes in a three-column grid and keeps that list in step with
 * events. In local mode the list is read from SceneDao by network name. In remote mode a request
 * is published over the MQTT service, and the list arrives later as an "app get scenes from
 * gateway" event. The static mDatas is the one list behind the adapter, the item decoration,
 * clicks and addScene; each reload replaces it and passes it to the adapter. Tapping a scene sends
 * its address over Bluetooth, while long-pressing or the toolbar add icon opens SceneAddFragment
 * through the parent MainFragment.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.adapter.ScenesAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.events.AppScenesEvent;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.events.SceneEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view2.TabSelectedEvent;
import com.lorralix.easythingssdk.MyMqttService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ScenesFragment extends BaseSuportFragment {


    Unbinder unbinder;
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
     * Static, so every instance of this fragment shares one list. In remote mode initData does not
     * set it, so it may still be null until the gateway reply arrives; the item decoration checks
     * for that.
     */
    public static List<SceneBean> mDatas;
    ScenesAdapter mAdapter;

    /**
     * Created by the local-mode paths in initData and refresh, or on demand by the app
     * delete/update scene events.
     */
    private SceneDao mSceneDao;

    private final static int UPDATE = 0;


    @Override
    public int initLayout() {
        return R.layout.fragment_scenes;
    }

    public static ScenesFragment newInstance() {
        Bundle args = new Bundle();

        // The arguments bundle is empty and nothing is read back from it.
        ScenesFragment fragment = new ScenesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering here keeps events arriving for the whole fragment lifetime, not just while
        // the view exists; onDestroy unregisters.
        super.onCreate(savedInstanceState);
        //step1: 注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        System.out.println("init scenes fragment");
        //如果远程模式需要获取远程数据
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            // Remote mode (isLocal false; the default is true) only sends the request here, and
            // mDatas is filled when the gateway reply event is handled.
            getSceneAsApp();
        } else {
            mSceneDao = new SceneDao(mActivity);
            // Local mode keys the stored scenes by the current network's name, the same key
            // addScene gives new scenes.
            mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
            System.out.println("scene size = " + mDatas.size());
        }
    }

    /**
     * Publishes {"uri":"scenes"} only when the MQTT service exists and isApp() is true; otherwise
     * nothing is sent and no reply event follows. JSON or publish errors are printed and
     * swallowed.
     */
    private void getSceneAsApp() {
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null) {
            if (myMqttService.isApp()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uri", "scenes");
                    myMqttService.publish(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps scene address to scene and is rebuilt from mDatas by getDeviceScene; if two scenes
     * share an address, the later one wins.
     */
    private Map<Integer, SceneBean> mMap;

    //获取设备中的场景数据
    private void getDeviceScene() {
        mMap = new HashMap<>();
        for (SceneBean bean : mDatas) {
            mMap.put(bean.getSceneAddress(), bean);
        }
        List<DeviceBean> deviceBeanList = Devices.getInstance().get();
        for (DeviceBean bean : deviceBeanList) {
            // Only devices whose type is 1 are sent the command, and each gets the same four bytes
            // at its own mesh address.
            if (bean.getType() != 1)
                continue;
            int address = bean.getMeshAddress();
            //发送获取场景的命令
            BluetoothService.Instance().sendCustomCommand(address, new byte[]{1, 6, 0, 0});
        }
    }

    private void refresh() {
        //如果远程模式需要获取远程数据
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            // Remote mode only sends the request, so the spinner stops when the gateway reply
            // event arrives or when the 3-second timer set in the swipe listener fires.
            getSceneAsApp();
        } else {
            mSceneDao = new SceneDao(mActivity);
            // Local mode reloads from the database, hands the new list to the adapter and stops
            // the spinner at once.
            mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
            mAdapter.setNewData(mDatas);
            mAdapter.notifyDataSetChanged();
            srf.setRefreshing(false);
        }
    }


    /**
     * The scene last long-pressed, taken from mDatas itself. The "update a scene" event edits this
     * same object, so the grid shows the change after notifyDataSetChanged.
     */
    SceneBean currentSceneBean;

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
                // Stops the spinner after 3000 ms even if no remote reply comes, so a lost request
                // cannot leave it spinning.
                srf.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        srf.setRefreshing(false);
                    }
                }, 3000);
            }
        });
        mRcv.setLayoutManager(new GridLayoutManager(mActivity, 3));

        // Spacing in pixels: 20 dp at the left of the first column, 16 dp above the first row and
        // 10 dp between cells.
        final int left = ConvertUtils.dp2px(20);
        final int top = ConvertUtils.dp2px(16);
        final int deliver = ConvertUtils.dp2px(10);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Offsets follow the column, position % 3. Column 0 gets the left margin, column 1
                // the 10 dp gap and column 2 none; positions 0-2 get the 16 dp top and later rows
                // 10 dp. Example: position 4 has (4-1)%3 == 0, so it gets (10 dp, 10 dp, 0, 0).
                int position = layoutParams.getViewLayoutPosition();
                if (position == 0) {
                    // When there are no scenes, position 0 is the adapter's empty view, so it gets
                    // no offset.
                    if (mDatas == null || mDatas.size() == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(left, top, 0, 0);
                    }
                } else if (position == 1)
                    outRect.set(deliver, top, 0, 0);
                else if (position == 2)
                    outRect.set(0, top, 0, 0);
                else if (position % 3 == 0)
                    outRect.set(left, deliver, 0, 0);
                else if ((position - 1) % 3 == 0)
                    outRect.set(deliver, deliver, 0, 0);
                else if ((position - 2) % 3 == 0)
                    outRect.set(0, deliver, 0, 0);
            }
        });
        // The adapter holds this list reference. Later reloads assign a new list to mDatas and
        // must pass it with setNewData, or the grid keeps showing the old list.
        mAdapter = new ScenesAdapter(R.layout.item_scene, mDatas);
        mRcv.setAdapter(mAdapter);
        // The adapter shows this view when the list is empty, with scene-specific texts.
        View emptyView = View.inflate(mActivity, R.layout.item_empty, null);
        TextView tv_no = emptyView.findViewById(R.id.tv_no);
        TextView tv_no_tip = emptyView.findViewById(R.id.tv_no_tip);
        tv_no.setText(R.string.no_scene);
        tv_no_tip.setText(R.string.no_scene_tip);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas directly, which matches the adapter only while both
                // point to the same list.
                SceneBean bean = mDatas.get(position);
                // Opens the editor in "edit" mode with request code 3; adding uses code 2.
                currentSceneBean = bean;
                ((MainFragment) getParentFragment()).
                        startBrotherFragmentForResult(SceneAddFragment.newInstance(bean, "edit"), 3);
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SceneBean bean = mDatas.get(position);
                // Addresses assigned by addScene are 1 to 16, which fit in a byte unchanged.
                byte id = (byte) bean.getSceneAddress();
                // Sent without waiting for a reply, with the scene address as the only payload
                // byte.
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xEF, 0xFFFF, new byte[]{id});
                // Stored in preferences under "calledSceneId", so the last called scene survives
                // restarts.
                PreferenceUtils.putInt(mActivity, "calledSceneId", bean.getSceneAddress());
                mAdapter.notifyDataSetChanged();

            }
        });
    }


    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {

        // Adding is blocked in remote mode, and a one-button dialog explains why instead.
        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
            new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport)).show(getFragmentManager(), "");
        } else {
            addScene();
        }


    }

    /**
     * Picks the lowest free scene address in 1..16 and opens the editor in "add" mode with request
     * code 2. Example: with addresses 1, 2 and 4 in use, idList becomes 3, 5, ..., 16 and 3 is
     * chosen.
     */
    private void addScene() {
        // Sixteen scenes is the cap, matching the 16 possible addresses.
        if (mDatas.size() >= 16) {
            Toast.makeText(mActivity, R.string.cannotAdd, Toast.LENGTH_SHORT).show();
            return;
        }
        List<Integer> idNow = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            idNow.add(mDatas.get(i).getSceneAddress());
        }
        List<Integer> idList = new ArrayList<>();
        for (int i = 1; i < 17; i++) {
            idList.add(i);
        }
        // removeAll compares the Integer values with equals, so each used address is removed.
        idList.removeAll(idNow);
        if (idList.size() > 0) {
            int sceneIdAddress = idList.get(0);
            SceneBean bean = new SceneBean();
            bean.setSceneAddress(sceneIdAddress);
            // The new scene is tied to the current network name, the key the DAO queries by.
            bean.setNetName(mMyApplication.getNetwork().getName());
            ((MainFragment) getParentFragment()).
                    startBrotherFragmentForResult(SceneAddFragment.newInstance(bean, "add"), 2);
        } else {
            Toast.makeText(mActivity, R.string.cannotAdd, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    //step2 :事件处理
    @Subscribe
    public void sceneUpdate(BaseEvent baseEvent) {
        // Events are told apart by their message string, and unknown messages are ignored. The
        // casts below require the sender to post the matching subclass with that message, or a
        // ClassCastException is thrown.
        String message = baseEvent.getEventMessage();
        switch (message) {
            case "update all scenes":
                // In remote mode the list is requested again instead of read locally.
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
                SceneBean scene = sceneEvent.getSceneBean();
                if (scene != null) {
                    // Only the name and picture are copied onto the long-pressed scene; if none
                    // was long-pressed, the grid is just redrawn.
                    if (currentSceneBean != null) {
                        currentSceneBean.setName(scene.getName());
                        currentSceneBean.setPic_id(scene.getPic_id());
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case "app get scenes from gateway":
                AppScenesEvent appScenesEvent = (AppScenesEvent) baseEvent;
                // The gateway's list replaces mDatas wholesale, and any swipe refresh in progress
                // ends here.
                mDatas = appScenesEvent.getsceneBeanList();
                System.out.println("mDatas.size() = " + mDatas.size());
                for (SceneBean bean : mDatas) {
                    System.out.println("scene name = " + bean.getName());
                    System.out.println("scene pic = " + bean.getPic_id());
                }
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                if (srf.isRefreshing())
                    srf.setRefreshing(false);
                break;

            case "import net success":
                System.out.println("update sencelist by import network" + mDatas.size());
                mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                break;
            case "TabSelectedEvent":
                TabSelectedEvent tabSelectedEvent = (TabSelectedEvent) baseEvent;
                int position = tabSelectedEvent.position;
                System.out.println("tabSelectedEvent.position = " + position);
                // Only tab index 2 triggers a reload.
                if (position == 2) {
                    refresh();
                }
                break;
            case "app delete scene":
            case "app update scene":
                System.out.println("AppScenesEvent.APP_SCENE_UPDATE ");
                // The DAO may not exist yet if the fragment started in remote mode, so it is
                // created on demand.
                if (mSceneDao == null) {
                    mSceneDao = new SceneDao(mActivity);
                }
                mDatas = mSceneDao.queryByNetname(mMyApplication.getNetwork().getName());
                mAdapter.setNewData(mDatas);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep a reference to the
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

}
