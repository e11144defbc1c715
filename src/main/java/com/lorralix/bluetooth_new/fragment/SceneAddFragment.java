/*
 * Lets the user create or edit a light scene by ticking which type-1 devices from the shared
 * Devices registry belong to it. onCreate reads the scene and the mode from the arguments and
 * registers for EventBus. initData builds the list and, in edit mode, asks each device which
 * scenes it holds; the replies arrive through performed or getEvent and tick the matching rows. In
 * edit mode each tick or untick sends an add or delete command at once, while in create mode the
 * ticks are applied only when the create button is pressed. Changes go to the local SceneDao or,
 * when the "isLocal" preference is false, out over MQTT.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorralix.bluetooth_new.Dao.SceneDao;
import com.lorralix.bluetooth_new.MqttBeans.DeleteScene;
import com.lorralix.bluetooth_new.MqttBeans.UpdateScene;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.RoomAddDeviceAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.lorralix.bluetooth_new.events.AppSceneDeviceEvent;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.SceneEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the mesh EventListener so that performed receives the CUSTOM_SCENE replies to the
 * queries sent by getDeviceScene.
 */
public class SceneAddFragment extends BaseBackFragment implements EventListener<String> {

    /**
     * ARG_MSG is also the key under which onBackPressedSupport returns the edited scene in the
     * result bundle.
     */
    private static final String ARG_MSG = "scene";
    private static final String ARG_MSG_EDIT = "edit";
    TextView mToolbarTitle;
    ImageView mToolbarIv;
    Toolbar mToolbar;
    ImageView mIvSceneIcon;
    RecyclerView mRcv;
    EditText mEtSceneName;
    AppCompatButton mBtnCreateScene;
    Unbinder unbinder;
    RoomAddDeviceAdapter mAdapter;

    /**
     * Holds only the type-1 devices picked in initData. Adapter row positions index straight into
     * this list, and each bean's selected flag is what its row shows as ticked.
     */
    List<DeviceBean> mDatas;

    /**
     * The scene being created or edited. Its scene address is the id sent in every add and delete
     * command, and it is the value matched against the scene bitmaps that devices report.
     */
    SceneBean mSceneBean;
    /**
     * True only when the "edit" argument equals "edit", ignoring case; any other value, including
     * null, means create mode.
     */
    private boolean isEdit;
    /**
     * ICON and COLOR are request codes passed to startForResult and told apart in
     * onFragmentResult.
     */
    private static final int ICON = 0;
    public static final int COLOR = 1;
    private SceneDao mSceneDao;
    /**
     * Set once the scene has been deleted, so that onBackPressedSupport neither saves the name nor
     * returns the scene.
     */
    boolean isDelete = false;
    /**
     * Set when the last message publish failed, so the caller does not go on as if it succeeded.
     */
    private boolean publishFailed = false;

    /**
     * Passing "edit" as what, in any case, opens edit mode; any other string opens create mode.
     */
    public static SceneAddFragment newInstance(SceneBean scene, String what) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, scene);
        args.putString(ARG_MSG_EDIT, what);
        SceneAddFragment fragment = new SceneAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_scene_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSceneBean = (SceneBean) getArguments().getSerializable(ARG_MSG);
        if ("edit".equalsIgnoreCase(getArguments().getString(ARG_MSG_EDIT))) {
            isEdit = true;
        } else {
            isEdit = false;
        }
        // Registered here and unregistered in onDestroy, so getEvent can be called before initView
        // has built the adapter; that is why getEvent checks the adapter for null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        mSceneDao = new SceneDao(mActivity);
        List<DeviceBean> devices = Devices.getInstance().get();
        List<DeviceBean> res = new ArrayList<>();
        // Only beans whose type is 1 are kept; devices of any other type never appear on this
        // screen.
        for (DeviceBean bean : devices) {
            if (bean.getType() == 1) {
                res.add(bean);
            }
        }
        mDatas = res;
        if (isEdit) {
            // The listener is added only in edit mode, matching its removal in onDestroy, because
            // only edit mode sends the queries whose replies it handles.
            mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);
            getDeviceScene();
        } else {
            // A new scene starts with no device ticked, whatever selected flag the beans already
            // carried.
            for (DeviceBean mData : mDatas) {
                mData.setSelected(false);
            }
        }
    }

    /**
     * Clears every tick first and then queries each device. A device is ticked again only when its
     * reply shows this scene, so a device that never answers stays unticked.
     */
    private void getDeviceScene() {
        for (DeviceBean mData : mDatas) {
            mData.setSelected(false);
        }
        // One query is sent per device without waiting for a reply; the answers arrive later,
        // asynchronously, in performed or getEvent.
        for (DeviceBean mData : mDatas) {
            int meshAddress = mData.getMeshAddress();
            // 请求Scene指令, DetectScene
            BluetoothService.Instance().sendCustomCommand(meshAddress, new byte[]{
                    (byte) 0x01,//controller_id
                    (byte) 0x06,//code+categoryCode
                    (byte) 0x00,//sceneOperate
                    (byte) 0x00,//sceneId
            });

        }
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);

        if (isEdit) {
            mToolbarTitle.setText(mSceneBean.getName());
            mToolbarIv.setVisibility(View.VISIBLE);
            mToolbarIv.setImageResource(R.mipmap.nav_delete_normal);
            mBtnCreateScene.setVisibility(View.GONE);
            mEtSceneName.setText(mSceneBean.getName());
        } else {
            mToolbarTitle.setText(R.string.create_scene);
        }
        // SceneIcon scene_ic
        mIvSceneIcon.setSelected(true);
        // The drawable is chosen as an offset from scene_icon_00, so the scene icons need
        // consecutive resource ids in pic_id order. For example, pic_id 3 picks the id three past
        // scene_icon_00.
        mIvSceneIcon.setImageResource(mSceneBean.getPic_id() + R.drawable.scene_icon_00);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));

        mAdapter = new RoomAddDeviceAdapter(mActivity, true, R.layout.item_room_add_device, mDatas);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on mDatas, so the click position indexes it directly.
                DeviceBean d = mDatas.get(position);
                if (view.getId() == R.id.iv_select) {
                    d.setSelected(!d.isSelected());
                    mAdapter.notifyDataSetChanged();
                    // In edit mode the device is changed at once. In create mode only the flag is
                    // flipped, and the create button reads it later.
                    if (isEdit) {
                        if (d.isSelected()) {
                            addScene(d);
                        } else {
                            deleteScene(d);
                        }
                    }


                } else if (view.getId() == R.id.iv_setColor) {
                    // The colour page receives the device, its colour, the scene address and the
                    // mode; its result comes back to onFragmentResult under COLOR.
                    startForResult(SceneColorSetFragment.newInstance(d.getColor(), d, mSceneBean.getSceneAddress(), isEdit), COLOR);

                }
            }
        });

        // 键盘动作监听
        mEtSceneName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning true only for the Done action consumes it after hiding the keyboard;
                // any other action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) { // IME_ACTION_DONE:完成
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE); // 获取输入流处理对象,imm(imput manager)
                    if (imm.isActive()) { // 输入法是否已经开启状态,如果是表示是弹出状态,需要主动关闭
                        imm.hideSoftInputFromWindow(mEtSceneName.getWindowToken(), 0); //hideFlags参数 给0表示直接关闭键盘
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }


    /**
     * Reached through the listeners set in SceneAddFragment_ViewBinding for the toolbar icon, the
     * scene icon and the create button, and told apart here by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar icon is made visible only in edit mode, so this branch deletes an
            // existing scene.
            case R.id.toolbar_iv://delete scene
                String s = getString(R.string.sure_delete) + " \"" + mSceneBean.getName() + "\"?";
                TwoSelectDialog dialog = new TwoSelectDialog(s);
                dialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
                        // "isLocal" defaults to true, so the local SceneDao is used unless the
                        // preference has been set to false.
                        if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                            deleteSceneAsApp();
                            // If the MQTT publish threw, the method stops here: no device is sent
                            // a command, isDelete stays false and the page stays open.
                            if (publishFailed) {
                                return;
                            }
                        } else {
                            mSceneDao.deleteById(mSceneBean);
                        }
                        // Only ticked devices get the delete command, since those are the ones
                        // whose replies showed that they hold this scene.
                        for (DeviceBean mData : mDatas) {
                            if (mData.isSelected()) {
                                deleteScene(mData);
                            }
                        }
                        // Set before backing out so that onBackPressedSupport skips saving the
                        // deleted scene and returns a null result.
                        isDelete = true;
                        _mActivity.onBackPressed();
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                dialog.show(getFragmentManager(), "");
                break;
            case R.id.iv_scene_icon:
                startForResult(SceneIconFragment.newInstance(mSceneBean.getPic_id()), ICON);
                break;
            case R.id.btn_createScene:
                String sceneName = mEtSceneName.getText().toString();
                // With an empty name the method shows a toast and stays on the page; nothing is
                // stored or sent.
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtils.showToast(mActivity, getString(R.string.enter_name));
                    return;
                }
                mSceneBean.setName(sceneName);
                // The insert result is only printed, and the device commands below are sent
                // whatever it returned.
                long insert = mSceneDao.insert(mSceneBean);
                System.out.println("insert scene " + insert);
                for (DeviceBean mData : mDatas) {
                    if (mData.isSelected()) {
                        addScene(mData);
                    }
                }
                _mActivity.onBackPressed();
                break;
        }
    }

    /**
     * Builds a delete_scene message holding the scene address, serializes it with Gson and
     * publishes it. publishFailed is reset first so that a failure from an earlier call cannot
     * block this one. With no MQTT service, or one not in app mode, nothing is published and
     * publishFailed stays false, so the caller carries on.
     */
    private void deleteSceneAsApp() {
        publishFailed = false;
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            DeleteScene deleteScene = new DeleteScene();
            DeleteScene.DeleteSceneBean bean = new DeleteScene.DeleteSceneBean();
            bean.setScene_id(mSceneBean.getSceneAddress());
            deleteScene.setDelete_scene(bean);
            Gson gson = new Gson();
            String message = gson.toJson(deleteScene);
            try {
                myMqttService.publish(message);
            } catch (Exception e) {
                e.printStackTrace();
                publishFailed = true;
            }
        }
    }

    private void deleteScene(DeviceBean d) {
        int meshAddress = d.getMeshAddress();
        // The cast keeps only the low 8 bits of the scene address: 5 stays 5, but 261 also becomes
        // 5. addScene truncates the same way.
        byte sceneVaule = (byte) mSceneBean.getSceneAddress();
        byte[] custom = new byte[]{
                (byte) 0x01,//deleteScene
                (byte) 0x06,
                (byte) 0x02,
                sceneVaule,
        };
        BluetoothService.Instance().sendCustomCommand(meshAddress, custom);
    }

    /**
     * Sends the same four-byte layout as deleteScene and getDeviceScene, differing only in the
     * sceneOperate byte, to one device's mesh address.
     */
    private void addScene(DeviceBean d) {
        // 添加scene
        int meshAddress = d.getMeshAddress();
        int sceneAddress = mSceneBean.getSceneAddress();

        byte[] custom = new byte[]{
                (byte) 0x01,//opCode
                (byte) 0x06,//code+categoryCode
                (byte) 0x01,//sceneOperate
                (byte) sceneAddress,//sceneId
        };
        System.out.println("addScene dstAddress=" + meshAddress);
        System.out.println("addScene sceneMeshAddress=" + sceneAddress);
        BluetoothService.Instance().sendCustomCommand(meshAddress, custom);
    }

    /**
     * In edit mode, unless the scene was deleted, saves the name and returns the scene under
     * ARG_MSG.
     */
    @Override
    public boolean onBackPressedSupport() {
        Bundle result = null;

        if (isEdit) {
            if (!isDelete) {
                String sceneName = mEtSceneName.getText().toString();
                // An empty name consumes the back press and leaves the page open, so an edited
                // scene cannot be left without a name.
                if (!TextUtils.isEmpty(sceneName)) {
                    mSceneBean.setName(sceneName);
                } else {
                    return true;
                }
                if (PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                    mSceneDao.updateById(mSceneBean);
                } else {
                    updateSceneAsApp();
                    // If the update publish threw, the page still closes, but without setting a
                    // fragment result.
                    if (publishFailed) {
                        return super.onBackPressedSupport();
                    }
                }
                result = new Bundle();
                result.putSerializable(ARG_MSG, mSceneBean);
            }
        }
        // Create mode and a deleted scene both reach here with a null bundle, which is still
        // reported as RESULT_OK.
        setFragmentResult(RESULT_OK, result);
        return super.onBackPressedSupport();
    }

    /**
     * Sends the scene address, the name and pic_id (as default_image) in one update_scene message.
     * It follows the same publishFailed rules as deleteSceneAsApp.
     */
    private void updateSceneAsApp() {
        publishFailed = false;
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            UpdateScene updateScene = new UpdateScene();
            UpdateScene.UpdateSceneBean bean = new UpdateScene.UpdateSceneBean();
            bean.setScene_id(mSceneBean.getSceneAddress());
            bean.setName(mSceneBean.getName());
            bean.setDefault_image(mSceneBean.getPic_id());
            updateScene.setUpdate_scene(bean);
            Gson gson = new Gson();
            String message = gson.toJson(updateScene);
            try {
                myMqttService.publish(message);
            } catch (Exception e) {
                e.printStackTrace();
                publishFailed = true;
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == ICON) {
            if (resultCode == RESULT_OK) {
                // The icon page returns the chosen index under "position"; it becomes both the
                // drawable offset and the stored pic_id.
                int pic_id = data.getInt("position");
                mIvSceneIcon.setImageResource(R.drawable.scene_icon_00 + pic_id);
                mSceneBean.setPic_id(pic_id);

                // In edit mode with local storage the icon is saved at once. In remote mode it is
                // sent later by updateSceneAsApp, when the page is left.
                if (isEdit) {
                    if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                        return;
                    }
                    // edit update icon
                    mSceneDao.updateById(mSceneBean);

                }
            }
        } else if (requestCode == COLOR) {
            if (isEdit) {
            }
        }
    }

    /**
     * 根据设备返回的场景位图标记已加入该场景的设备
     *
     * @param appSceneDeviceEvent
     */
    @Subscribe
    public void getEvent(AppSceneDeviceEvent appSceneDeviceEvent) {
        System.out.println("as app scene device ");
        // Events that arrive before initView builds the adapter are dropped.
        if (mAdapter == null) return;
        JSONObject jsonObject = appSceneDeviceEvent.getJsonObject();
        try {
            int message_type = jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            String parms = jsonObject.getString("params");

            // params is a hex string; bytes 6 (high) and 7 (low) form a 16-bit scene bitmap.
            byte[] bytes = Arrays.hexToBytes(parms);

            DeviceBean byMeshAddress2 = Devices.getInstance().getByMeshAddress2(address);
            if (byMeshAddress2 != null) {
                byte b = bytes[7];
                // A set bit z means the device holds scene z+1. For example, bytes[6]=0x00 and
                // bytes[7]=0x05 give i=5, with bits 0 and 2 set, so scenes 1 and 3; if this
                // scene's address is 3, the device is ticked. A scene address above 16 can never
                // match.
                int i = ((bytes[6] & 0xFF) << 8) | (b & 0xFF);
                System.out.println("mSceneBean.getSceneAddress() =" + mSceneBean.getSceneAddress());
                for (int z = 0; z < 16; z++) {
                    int a = (i >> z) & 1;
                    if (a == 1) {
                        int sceneaddress = z + 1;
                        System.out.println("sceneaddress = " + sceneaddress);
                        if (sceneaddress == mSceneBean.getSceneAddress()) {
                            DeviceBean byMeshAddress3 = Devices.getInstance().getByMeshAddress2(address);
                            byMeshAddress3.setSelected(true);
                            mAdapter.notifyDataSetChanged();
                            // Only one bit can equal the scene address, so the loop stops once the
                            // device is ticked. A reply without that bit leaves the current tick
                            // unchanged.
                            break;
                        }
                    }
                }
            } else {
                System.out.println("= null " + address);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void performed(Event<String> event) {
        // Handles the mesh replies to getDeviceScene's queries, delivered through the listener
        // registered in initData.
        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_SCENE") {
            SceneEvent sceneEvent = (SceneEvent) event;
            byte[] bytes = sceneEvent.getArgs();
            // The device's mesh address is built from args bytes 3 (low) and 4 (high):
            // bytes[3]=0x05 and bytes[4]=0x00 give 5. The 0xFFFF mask leaves the value unchanged,
            // since it already fits in 16 bits.
            int adrs = ((bytes[4] & 0xFF) << 8) | (bytes[3] & 0xFF);
            adrs = adrs & 0xFFFF;
            System.out.println("当前light的address = = " + adrs);
            DeviceBean byMeshAddress2 = Devices.getInstance().getByMeshAddress2(adrs);
            if (byMeshAddress2 != null) {
                // Here the bitmap's high byte is bytes[16] and its low byte is bytes[17]. It is
                // then read as in getEvent: a set bit z means scene z+1.
                int i = ((bytes[16] & 0xFF) << 8) | (bytes[17] & 0xFF);
                System.out.println("mSceneBean.getSceneAddress() =" + mSceneBean.getSceneAddress());
                for (int z = 0; z < 16; z++) {
                    int a = (i >> z) & 1;
                    if (a == 1) {
                        int sceneaddress = z + 1;
                        System.out.println("sceneaddress = " + sceneaddress);
                        if (sceneaddress == mSceneBean.getSceneAddress()) {
                            DeviceBean byMeshAddress3 = Devices.getInstance().getByMeshAddress2(adrs);
                            byMeshAddress3.setSelected(true);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Removed only in edit mode, because only the edit branch of initData added it.
        if (isEdit) {
            mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);
        }
    }
}
