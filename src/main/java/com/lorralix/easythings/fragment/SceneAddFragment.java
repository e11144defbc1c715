/*
 * Edits or creates one lighting scene. Each device of type 1 is copied into a row, the user marks
 * which rows belong to the scene, and scene add or delete payloads go to each device through
 * BluetoothService. In create mode the name is inserted with SceneDao, and adds are sent when the
 * button is tapped. In edit mode each toggle is sent at once, and the name, icon and deletion go
 * either to SceneDao or, when the "isLocal" preference is false, to the MQTT service as JSON.
 * After the enter animation a broadcast get-scene request is sent; its EVENT_GET_SCENE replies
 * pass through a Handler and mark matching rows with their stored light values, and
 * AppSceneDeviceEvent messages mark rows from a scene bitmask.
 */
package com.lorralix.easythings.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.SceneDao;
import com.lorralix.easythings.MqttBeans.DeleteScene;
import com.lorralix.easythings.MqttBeans.UpdateScene;
import com.lorralix.easythings.adapter.RoomAddDeviceAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.events.AppSceneDeviceEvent;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.ToastUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.GetSceneNotificationParser;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.GetTypeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EventListener so the application can deliver Telink events to performed(); the
 * fragment registers itself under event type strings and removes itself in onDestroyView and
 * onDestroy.
 */
public class SceneAddFragment extends BaseBackFragment implements EventListener<String> {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.iv_scene_icon)
    ImageView mIvSceneIcon;
    @BindView(R.id.btn_createScene)
    AppCompatButton mBtnCreateScene;
    @BindView(R.id.et_sceneName)
    EditText mEtSceneName;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * Argument key for the SceneBean, and also the key under which the edited scene is returned on
     * back.
     */
    private static final String ARG_MSG = "scene";
    private static final String ARG_MSG_EDIT = "edit";
    /**
     * Request codes for startForResult; only ICON is acted on in onFragmentResult.
     */
    private static final int ICON = 0;
    public static final int COLOR = 1;
    private SceneDao mSceneDao;
    /**
     * Rows shown by the adapter and read by every send loop. The adapter keeps whatever list this
     * field holds when initView builds it, so rows must go into that same list object.
     */
    ArrayList<DeviceBean> mDatas = new ArrayList<>();
    RoomAddDeviceAdapter mAdapter;

    /**
     * Taken from the arguments; its scene address is the byte sent in every add, delete and get
     * command, and pic_id picks the icon.
     */
    SceneBean mSceneBean;
    /**
     * Edit mode sends each toggle immediately and saves on back; create mode saves only from the
     * create button.
     */
    private boolean isEdit;

    public SceneAddFragment() {
    }

    /**
     * Any second argument other than "edit", ignoring case and including null, opens create mode.
     */
    public static SceneAddFragment newInstance(SceneBean sceneBean, String isEdit) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, sceneBean);
        args.putString(ARG_MSG_EDIT, isEdit);
        SceneAddFragment fragment = new SceneAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.toolbar_iv, R.id.iv_scene_icon, R.id.btn_createScene})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv:
                // Delete asks for confirmation first; nothing is removed if the user taps no.
                String message = getString(R.string.sure_delete) + " \"" + mSceneBean.getName() + "\"?";
                TwoSelectDialog twoSelectDialog = new TwoSelectDialog(message);
                twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
                        // Clears the stored "calledSceneId" to 0 before the scene is removed.
                        PreferenceUtils.putInt(_mActivity, "calledSceneId", 0);
                        boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
                        if (isLocal) {
                            mSceneDao.deleteById(mSceneBean);
                        } else {
                            deleteSceneAsApp();
                            // When the MQTT publish threw, the handler returns here: no
                            // device-side deletes are sent and the screen stays open.
                            if (publishFailed) {
                                return;
                            }
                        }
                        // Each selected device is told to drop the scene, so the devices stop
                        // holding it as well as the store.
                        for (DeviceBean data : mDatas) {
                            if (data.isSelected()) {
                                deleteScene(data);
                            }
                        }
                        // Set before onBackPressed so onBackPressedSupport skips its save branch
                        // and does not write the deleted scene back.
                        isDelete = true;
                        _mActivity.onBackPressed();
                    }

                    @Override
                    public void onNoClick() {
                    }
                });
                twoSelectDialog.show(getFragmentManager(), "");
                break;
            case R.id.iv_scene_icon:
                // Hides the soft keyboard before the icon picker opens over this screen.
                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean active = inputMethodManager.isActive();
                if (active) {
                    inputMethodManager.hideSoftInputFromWindow(mEtSceneName.getWindowToken(), 0);
                }
                // The picker gets the current icon index; its choice returns through
                // onFragmentResult with request code ICON.
                startForResult(SceneIconFragment.newInstance(mSceneBean.getPic_id()), ICON);
                break;
            case R.id.btn_createScene:

                String sceneName = mEtSceneName.getText().toString();
                // An empty name is refused with a toast and nothing is stored or sent.
                if (TextUtils.isEmpty(sceneName)) {
                    ToastUtils.showToast(mActivity, getString(R.string.enter_name));
                    return;
                }
                mSceneBean.setName(sceneName);
                long insert = mSceneDao.insert(mSceneBean);
                System.out.println("insert scene " + insert);
                // Only rows marked selected get an add payload, built from the light values each
                // row holds at this moment.
                for (DeviceBean bean : mDatas) {
                    if (bean.isSelected()) {
                        addScene(bean);
                    }
                }
                _mActivity.onBackPressed();
                break;
        }
    }

    /**
     * Publishes only when the MQTT service exists and isApp() is true. A publish error is logged
     * and sets publishFailed, and the caller then stops before the device-side deletes.
     */
    private void deleteSceneAsApp() {
        // Reset first so a failure from an earlier call cannot block this one. When there is no
        // service or isApp() is false, nothing is published, the flag stays false and the caller
        // goes on.
        publishFailed = false;
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            DeleteScene deleteScene = new DeleteScene();
            DeleteScene.DeleteSceneBean deleteSceneBean = new DeleteScene.DeleteSceneBean();
            deleteSceneBean.setScene_id(mSceneBean.getSceneAddress());
            deleteScene.setDelete_scene(deleteSceneBean);
            String string = new Gson().toJson(deleteScene);
            try {
                myMqttService.publish(string);
            } catch (Exception e) {
                e.printStackTrace();
                publishFailed = true;
            }
        }
    }

    private void deleteScene(DeviceBean deviceBean) {
        // The command goes to the device's own mesh address and no reply is awaited.
        int dstAddress = deviceBean.getMeshAddress();
        int sceneMeshAddress = mSceneBean.getSceneAddress();
        // Two-byte payload: 0x00, then the scene address cast to a byte, so only its low 8 bits
        // are sent; scene 3 gives {0x00, 0x03}.
        byte[] p = new byte[]{0x00, (byte) sceneMeshAddress};
        // scene add/delete opcode
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xEE, dstAddress, p);
    }

    /**
     * Scene add payload is 9 bytes: 0x01, scene address, brightness, red, green, blue, temperature
     * or white, then the delay as low byte and high byte. A delay of 300 is sent as 0x2C, 0x01,
     * and only 16 bits of the stored value survive. A light that is neither on nor off (offline)
     * is stored off.
     */
    private void addScene(DeviceBean deviceBean) {
        int dstAddress = deviceBean.getMeshAddress();
        int sceneMeshAddress = mSceneBean.getSceneAddress();
        // Delay comes from the "scene_time" preference and defaults to 0 when unset.
        int delayTime = PreferenceUtils.getInt(mActivity, "scene_time", 0);
        // Fallback payload with every light channel zero and only the delay filled; it is sent
        // as-is for a light type no case matches.
        byte[] p = new byte[]{0x01, (byte) sceneMeshAddress, 0x00, 0x00, 0x00, 0x00, (byte) 0x00,
                (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)};
        ConnectionStatus status = deviceBean.getStatus();
        int childType = deviceBean.getChildType();
        System.out.println("addScene deviceBean " + childType);
        // Each case fills only the channels its light type has; the rest stay 0, so the device
        // receives a fixed 9-byte layout either way.
        switch (GetTypeUtils.getLightType(childType)) {
            case CCT:
                if (status == ConnectionStatus.ON) {
                    // On: brightness plus temperature in the seventh byte, with no colour
                    // channels.
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) deviceBean.getBrightness(),
                            0x00, 0x00, 0x00, (byte) deviceBean.getTemperature(), (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)
                    };
                } else if (status == ConnectionStatus.OFF) {
                    // Off keeps the temperature but sends brightness 0, so recalling the scene
                    // turns this light off.
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) 0,
                            0x00, 0x00, 0x00, (byte) deviceBean.getTemperature(), (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)
                    };
                }
                break;
            case RGBCCT:
                // Color.red, green and blue pull 0-255 channels from the ARGB int; 0xFF8040C0
                // yields 0x80, 0x40, 0xC0. Casting values over 127 to byte keeps the same bit
                // pattern.
                int rgb = deviceBean.getColor();
                if (status == ConnectionStatus.ON) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) deviceBean.getBrightness(),
                            (byte) Color.red(rgb), (byte) Color.green(rgb), (byte) Color.blue(rgb), (byte) deviceBean.getTemperature(),
                            (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)
                    };
                } else if (status == ConnectionStatus.OFF) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) 0,
                            (byte) Color.red(rgb), (byte) Color.green(rgb), (byte) Color.blue(rgb), (byte) deviceBean.getTemperature(),
                            (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)
                    };
                }
                break;
            case ONOFF:
                // On/off lights get brightness 100 when on, and their delay bytes are 0 whatever
                // "scene_time" holds.
                if (status == ConnectionStatus.ON) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, 100, 0x00, 0x00, 0x00, (byte) 0x00,
                            (byte) 0x00, (byte) 0x00
                    };
                } else if (status == ConnectionStatus.OFF) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, 0x00, 0x00, 0x00, 0x00, (byte) 0x00,
                            (byte) 0x00, (byte) 0x00
                    };
                }
                break;
            case DIM:
                if (status == ConnectionStatus.ON) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) deviceBean.getBrightness(),
                            0x00, 0x00, 0x00, (byte) 0x00, (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)};
                } else if (status == ConnectionStatus.OFF) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, 0x00,
                            0x00, 0x00, 0x00, (byte) 0x00, (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)};
                }
                break;
            case RGB:
                // rgb was declared in the RGBCCT case; all switch cases share one scope, so later
                // cases assign it rather than declare it again.
                rgb = deviceBean.getColor();
                if (status == ConnectionStatus.ON) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) deviceBean.getBrightness(),
                            (byte) Color.red(rgb), (byte) Color.green(rgb), (byte) Color.blue(rgb), (byte) 0,
                            (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)
                    };
                } else if (status == ConnectionStatus.OFF) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) 0,
                            (byte) Color.red(rgb), (byte) Color.green(rgb), (byte) Color.blue(rgb), (byte) 0,
                            (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)
                    };
                }
                break;
            case RGBW:
                rgb = deviceBean.getColor();
                if (status == ConnectionStatus.ON) {
                    // RGBW puts the white level, not a temperature, in the seventh byte.
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) deviceBean.getBrightness(),
                            (byte) Color.red(rgb), (byte) Color.green(rgb), (byte) Color.blue(rgb), (byte) deviceBean.getWhite(),
                            (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)
                    };
                } else if (status == ConnectionStatus.OFF) {
                    p = new byte[]{0x01, (byte) sceneMeshAddress, (byte) 0,
                            (byte) Color.red(rgb), (byte) Color.green(rgb), (byte) Color.blue(rgb), (byte) deviceBean.getWhite(),
                            (byte) (delayTime & 0xFF), (byte) (delayTime >> 8 & 0xFF)
                    };
                }
                break;
        }
        System.out.println("addScene dstAddress=" + dstAddress);
        System.out.println("addScene sceneMeshAddress=" + sceneMeshAddress);
        // scene add/delete opcode
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xEE, dstAddress, p);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_scene_add;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance; without them getArguments() returns null and this
        // line throws.
        mSceneBean = (SceneBean) getArguments().getSerializable(ARG_MSG);
        String isEditAlias = getArguments().getString(ARG_MSG_EDIT);
        // Only the string "edit", in any letter case, selects edit mode.
        if ("edit".equalsIgnoreCase(isEditAlias)) {
            isEdit = true;
        } else {
            isEdit = false;
        }
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        mSceneDao = new SceneDao(mActivity);
        // Rows are rebuilt on every call, so selection always starts from false here.
        mDatas = new ArrayList<>();
        List<DeviceBean> beans = Devices.getInstance().get();
        for (DeviceBean bean : beans) {
            // Only devices whose type is 1 are listed. Each is copied into a new DeviceBean, so
            // toggling and reply values set here stay off the shared Devices entries.
            if (bean.getType() == 1) {
                DeviceBean b = new DeviceBean();
                b.setSelected(false);
                b.setName(bean.name);
                b.setType(bean.getType());
                b.setChildType(bean.getChildType());
                b.setMeshAddress(bean.meshAddress);
                b.setStatus(bean.status);
                b.setColor(bean.color);
                b.setBrightness(bean.getBrightness());
                b.setWhite(bean.getWhite());
                b.setTemperature(bean.getTemperature());
                System.out.println("getType " + b.getType());
                System.out.println("getChildType " + b.getChildType());
                mDatas.add(b);
            }
        }
        // Edit mode also listens for CUSTOM_SCENE; that listener is removed in onDestroy.
        if (isEdit) {
            mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);
        }
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Queried after the transition so the replies update rows that are already on screen.
        getDeviceScene();
    }

    private void getDeviceScene() {
        // Clears every selection first, so only devices that answer the query end up marked.
        for (DeviceBean data : mDatas) {
            data.setSelected(false);
        }
        // Registers before sending, so replies that arrive right after the send still reach
        // performed().
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_SCENE", this);
        int dstAdr = 0xFFFF; //获取所有设备场景
        // Cast to a byte, so only the low 8 bits of the scene address are sent.
        byte sceneMeshAddr = (byte) mSceneBean.getSceneAddress();
        byte[] sceneParams = new byte[]{(byte) 0xFE, sceneMeshAddr};
        // get scene opcode
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xC0,
                dstAdr, sceneParams);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        // Edit mode shows the delete icon, hides the create button and pre-fills the name, which
        // is saved on back.
        if (isEdit) {
            mToolbarTitle.setText(mSceneBean.getName());
            mToolbarIv.setVisibility(View.VISIBLE);
            mToolbarIv.setImageResource(R.mipmap.nav_delete_normal);
            mBtnCreateScene.setVisibility(View.GONE);
            mEtSceneName.setText(mSceneBean.getName());
        } else {
            mToolbarTitle.setText(R.string.create_scene);
        }
        mIvSceneIcon.setSelected(true);
        // scene icons are consecutive resources starting at this id
        mIvSceneIcon.setImageResource(R.drawable.scene_icon_00 + mSceneBean.getPic_id());
        // Single-column list with a 1 dp horizontal divider.
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(
                new GridItemDecoration(
                        new GridItemDecoration.Builder(mActivity)
                                .horSize(ConvertUtils.dp2px(1))
                                .horColor(R.color.white_15)
                ));
        mAdapter = new RoomAddDeviceAdapter(mActivity, true, R.layout.item_room_add_device, mDatas);
        mRcv.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.iv_select,
                R.id.iv_setColor);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes mDatas, the same list the adapter displays.
                DeviceBean deviceBean = mDatas.get(position);
                if (view.getId() == R.id.iv_select) {
                    // Toggling is sent to the device at once only in edit mode; in create mode it
                    // waits for the create button.
                    deviceBean.setSelected(!deviceBean.isSelected());
                    mAdapter.notifyDataSetChanged();
                    if (isEdit) {
                        if (deviceBean.isSelected()) {
                            addScene(deviceBean);
                        } else {
                            deleteScene(deviceBean);
                        }
                    }
                } else if (view.getId() == R.id.iv_setColor) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean active = inputMethodManager.isActive();
                    if (active) {
                        inputMethodManager.hideSoftInputFromWindow(mEtSceneName.getWindowToken(), 0);
                    }
                    // The colour screen receives this row, the scene address and the mode, so its
                    // edits apply to the same DeviceBean.
                    startForResult(SceneColorSetFragmentNew.newInstance(deviceBean, mSceneBean.getSceneAddress(), isEdit), COLOR);
                }
            }
        });
        mEtSceneName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returns true only for the Done action, so other editor actions keep their
                // default handling.
                boolean isDone = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean active = inputMethodManager.isActive();
                    if (active) {
                        inputMethodManager.hideSoftInputFromWindow(mEtSceneName.getWindowToken(), 0);
                    }
                    isDone = true;
                }
                return isDone;
            }
        });
    }

    /**
     * Set by the delete confirmation and read by onBackPressedSupport.
     */
    boolean isDelete = false;
    /**
     * Shared by both MQTT helpers; each resets it and the caller reads it right after the call.
     */
    private boolean publishFailed = false;

    @Override
    public boolean onBackPressedSupport() {
        Bundle bundle = null;
        // The save branch runs only in edit mode, and not after a delete.
        if (isEdit && !isDelete) {
            String sceneName = mEtSceneName.getText().toString();
            if (TextUtils.isEmpty(sceneName)) {
                // An empty name consumes the back press, so the screen cannot be left until a name
                // is entered.
                return true;
            }
            mSceneBean.setName(sceneName);
            boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
            if (isLocal) {
                mSceneDao.updateById(mSceneBean);
            } else {
                // Remote mode sends name, icon and id over MQTT instead of updating the local
                // store.
                updateSceneAsApp();
                if (publishFailed) {
                    // On a failed publish the screen closes without setting a fragment result.
                    return super.onBackPressedSupport();
                }
            }
            // The caller receives the updated scene under the "scene" key.
            bundle = new Bundle();
            bundle.putSerializable(ARG_MSG, mSceneBean);
        }
        // RESULT_OK is set unless the update failed to publish. The bundle is null when creating a
        // scene or after a delete.
        setFragmentResult(RESULT_OK, bundle);
        return super.onBackPressedSupport();
    }

    private void updateSceneAsApp() {
        // Same gating as deleteSceneAsApp: the update is published only when the service exists
        // and isApp() is true.
        publishFailed = false;
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            UpdateScene updateScene = new UpdateScene();
            UpdateScene.UpdateSceneBean updateSceneBean = new UpdateScene.UpdateSceneBean();
            updateSceneBean.setScene_id(mSceneBean.getSceneAddress());
            updateSceneBean.setName(mSceneBean.getName());
            // The icon index travels with the update, so an icon change in remote mode is sent
            // only when leaving the screen.
            updateSceneBean.setDefault_image(mSceneBean.getPic_id());
            updateScene.setUpdate_scene(updateSceneBean);
            String string = new Gson().toJson(updateScene);
            try {
                myMqttService.publish(string);
            } catch (Exception e) {
                e.printStackTrace();
                publishFailed = true;
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == ICON && resultCode == RESULT_OK) {
            int position = data.getInt("position");
            // Icons are consecutive resources, so position 4 shows scene_icon_00 + 4 and is stored
            // as pic_id 4.
            mIvSceneIcon.setImageResource(R.drawable.scene_icon_00 + position);
            mSceneBean.setPic_id(position);
            // Local edit mode stores the new icon at once. Create mode stores it at insert, and
            // remote mode sends it from onBackPressedSupport.
            if (isEdit) {
                boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
                if (isLocal) {
                    mSceneDao.updateById(mSceneBean);
                }
            }
        }
    }

    @Subscribe
    public void getEvent(AppSceneDeviceEvent event) {
        System.out.println("as app scene device ");
        // Events that arrive before initView built the adapter are ignored.
        if (mAdapter == null) {
            return;
        }
        JSONObject jsonObject = event.getJsonObject();
        try {
            // A missing "opcode" key throws JSONException and ends handling, like a missing
            // address or params.
            jsonObject.getInt("opcode");
            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] paramsBytes = Arrays.hexToBytes(params);

            // Only addresses known to Devices are processed; others are just logged.
            DeviceBean byMeshAddress2 = Devices.getInstance().getByMeshAddress2(address);
            if (byMeshAddress2 != null) {
                // Bytes 6 and 7 form a 16-bit scene mask, byte 6 high. Sign extension of byte 6
                // sets only bits above 15, which the loop never reads. Bytes 0x00, 0x05 set bits 0
                // and 2, meaning scenes 1 and 3.
                int sceneByte = (paramsBytes[6] << 8 | (paramsBytes[7] & 0xFF));
                System.out.println("mSceneBean.getSceneAddress() =" + mSceneBean.getSceneAddress());
                // Bit i stands for scene i + 1; handling stops at the first bit that matches this
                // scene.
                for (int i = 0; i < 16; i++) {
                    boolean containScene1 = ((sceneByte >> i) & 0x01) == 1;
                    if (containScene1) {
                        int sceneaddress = i + 1;
                        System.out.println("sceneaddress = " + sceneaddress);
                        if (sceneaddress == mSceneBean.getSceneAddress()) {
                            for (DeviceBean data : mDatas) {
                                if (data.getMeshAddress() == address) {
                                    data.setSelected(true);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            return;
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
    public void onDestroyView() {
        // Removes the GET_SCENE listener added in getDeviceScene.
        super.onDestroyView();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_SCENE", this);
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the fragment, and
     * performed() posts here so row updates and redraws run on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            NotificationInfo extras = msg.getData().getParcelable("NotificationInfo");
            // A reply the parser cannot read gives null and is dropped.
            GetSceneNotificationParser caParser = GetSceneNotificationParser.create();
            GetSceneNotificationParser.SceneInfo info =
                    caParser.parse(extras);
            if (info == null) {
                return true;
            }
            // src is the mesh address of the replying device and selects the row to update.
            int src = extras.src;
            System.out.println(src + " GET_SCENE " + info.index);

            for (DeviceBean data : mDatas) {
                if (data.getMeshAddress() == src) {
                    data.setSelected(true);
                    data.setBrightness(info.lum);
                    data.setColor(info.rgb);
                    // Brightness 0 is read as off, so a later addScene from this row sends it as
                    // off.
                    if (info.lum == 0) {
                        data.status = ConnectionStatus.OFF;
                    } else {
                        data.status = ConnectionStatus.ON;
                    }
                    switch (GetTypeUtils.getLightType(data.getChildType())) {
                        case RGBW:
                            int cctOrWhite = info.cctOrWhite;
                            // Scales white from 0-255 to 0-100 as the rest of the app stores it;
                            // 128 becomes 128*100/255.0 = 50.19, truncated to 50.
                            int whiteBright = (int) (cctOrWhite * 100 / 255.0F);
                            System.out.println(cctOrWhite + "  <white =" + whiteBright);
                            data.setWhite(whiteBright);

                            break;
                        case CCT:
                        case RGBCCT:
                            System.out.println(info.cctOrWhite + "  <cctOrWhite =");
                            // Colour temperature is clamped to at most 100 before it is stored.
                            if (info.cctOrWhite > 100) {
                                info.cctOrWhite = 100;
                            }
                            data.setTemperature(info.cctOrWhite);
                            break;

                    }
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            mAdapter.notifyDataSetChanged();
            return true;
        }
    });

    @Override
    public void performed(Event<String> event) {
        String type = event.getType();
        switch (type) {
            case "com.telink.bluetooth.light.EVENT_GET_SCENE":
                NotificationEvent notificationEvent = (NotificationEvent) event;
                NotificationInfo extras = notificationEvent.getArgs();
                Message msg = new Message();
                msg.what = 0;
                Bundle data = new Bundle();
                data.putParcelable("NotificationInfo", extras);
                msg.setData(data);
                handler.sendMessage(msg);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the EventBus registration in onCreate.
        EventBus.getDefault().unregister(this);
        if (isEdit) {
            mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_SCENE", this);
        }
    }

}
