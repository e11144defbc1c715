/*
 * Creates or edits a room: it lists devices of types 1 and 7, adds or removes each from the room's
 * mesh group over Bluetooth, and edits the room's name and picture. On entering, rows are
 * preselected from deviceBeanHashMap and a group query goes out; replies reach performed, which
 * selects matching rows and refreshes through mHandler. Saving depends on isEdit: add mode inserts
 * through RoomDao from the toolbar icon, while edit mode saves on back press, either locally or as
 * MQTT JSON when the isLocal preference is false. Album and camera pictures pass through
 * CropImageActivity before their URI is stored on mRoomBean, whereas presets store only an index.
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.MqttBeans.DeleteRoom;
import com.lorralix.easythings.MqttBeans.UpdateRoom;
import com.lorralix.easythings.activity.RoomEditPicsActivity;
import com.lorralix.easythings.adapter.RoomAddDeviceAdapter;
import com.lorralix.easythings.bean.Constants;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.cameracrop.CropImageActivity;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.ToastUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.lorralix.easythingssdk.MyMqttService;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomAddFragmentNew extends BaseBackFragment implements EventListener<String> {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult;
     * REQUESTCODE_CROP serves both album and camera crops.
     */
    private final int TAKE = 1;
    private final int CHOOSE = 2;
    private final int DEFAULTS = 3;
    public final int REQUESTCODE_CROP = 4;
    public final int REQUEST_CODE_CAPTURE_RAW = 257;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static String ARG_MSG = "device";
    private static String ARG_MSG_EDIT = "isEdit";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.roomPic)
    ImageView roomPic;
    @BindView(R.id.tv_room_name)
    EditText tvRoomName;
    @BindView(R.id.rcv_devices)
    RecyclerView rcvDevices;

    /**
     * Preset picture index; the image shown is R.mipmap.room_pic_00 plus this value.
     */
    private int current_picId;
    Unbinder unbinder;
    boolean isEdit;
    RoomBean mRoomBean;
    RoomAddDeviceAdapter mAdapter;
    List<DeviceBean> mDatas;
    /**
     * Listed devices keyed by mesh address, rebuilt by getAllDeviceGroup so performed can map a
     * reply's source address to its row.
     */
    Map<Integer, DeviceBean> mMeshDeviceMap = new HashMap<>();
    /**
     * Message what 0 refreshes the device list; performed sends it instead of calling the adapter
     * itself.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Devices already in the room, keyed by mesh address; getAllDeviceGroup preselects list rows
     * whose address is found here.
     */
    HashMap<Integer, DeviceBean> deviceBeanHashMap = new HashMap<>();

    //用户看到之前房间里所拥有的灯
    public void setmDatasRoom(List<DeviceBean> mDatasRoom) {
        // Clearing first means a null list leaves nothing preselected and a later call replaces
        // rather than merges; devices sharing a mesh address keep only the last. In add mode
        // onCreate clears the map again, so values set here before onCreate survive only in edit
        // mode.
        deviceBeanHashMap.clear();
        if (mDatasRoom == null) {
            return;
        }
        for (DeviceBean deviceBean : mDatasRoom) {
            deviceBeanHashMap.put(deviceBean.meshAddress, deviceBean);
        }
    }

    /**
     * Edit mode needs isEdit to be "edit" in any letter case; any other value, null included,
     * opens in add mode.
     */
    public static RoomAddFragmentNew newInstance(RoomBean deviceBean, String isEdit) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, deviceBean);
        args.putString(ARG_MSG_EDIT, isEdit);
        RoomAddFragmentNew fragment = new RoomAddFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomBean = (RoomBean) getArguments().getSerializable(ARG_MSG);
        if ("edit".equalsIgnoreCase(getArguments().getString(ARG_MSG_EDIT))) {
            isEdit = true;
        } else {
            isEdit = false;
            // In add mode no row starts selected, whatever setmDatasRoom stored.
            deviceBeanHashMap.clear();
        }
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        // Each listed device is reset to unselected; real membership is filled in later by
        // getAllDeviceGroup and performed.
        List<DeviceBean> devices = Devices.getInstance().get();
        for (DeviceBean deviceBean : devices) {
            if (deviceBean.getType() == 1 || deviceBean.getType() == 7) {
                deviceBean.setSelected(false);
                mDatas.add(deviceBean);
            }
        }
        // Paired with removal in onDestroy; while registered, performed receives group replies.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The group query waits for the enter animation, after initData has filled mDatas.
        getAllDeviceGroup();
    }

    private void getAllDeviceGroup() {
        System.out.println("getAllDeviceGroup =" + deviceBeanHashMap.size());
        // A fresh map on each call, so only devices currently in mDatas can match replies.
        mMeshDeviceMap = new HashMap<>();
        for (DeviceBean deviceBean : mDatas) {
            DeviceBean deviceBean1 = deviceBeanHashMap.get(deviceBean.meshAddress);
            if (deviceBean1 != null) {
                deviceBean.setSelected(true);
            } else {
                deviceBean.setSelected(false);
            }
            mMeshDeviceMap.put(deviceBean.getMeshAddress(), deviceBean);
        }

        // Uses the 0xdd opcode that getDeviceGroup labels get_group, sent to address 0xffff rather
        // than one device; replies are handled later in performed, which can only add selections
        // to what the loop above set.
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xdd, 0xffff, new byte[]{-2, 0x01});

    }

    private void getDeviceGroup(DeviceBean deviceBean) {
        int meshAddress = deviceBean.getMeshAddress();  // device mesh address
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xdd, meshAddress, new byte[]{(byte) (0x10), 0x01});// get_group

    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(toolbar);
        toolbarTitle.setText(R.string.rooms);
        toolbarIv.setVisibility(View.VISIBLE);
        if (isEdit) {
            toolbarIv.setImageResource(R.mipmap.nav_delete_normal);
        } else {
            toolbarIv.setImageResource(R.mipmap.nav_ok);
        }
        tvRoomName.setText(mRoomBean.getName());
        // Assumes the room_pic_ mipmaps have consecutive resource ids: pic_id 3 gives the id three
        // past room_pic_00.
        roomPic.setImageResource(mRoomBean.getPic_id() + R.mipmap.room_pic_00);
        current_picId = mRoomBean.getPic_id();

        rcvDevices.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvDevices.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        mAdapter = new RoomAddDeviceAdapter(mActivity, false, R.layout.item_room_add_device, mDatas);
        // Only the select icon reports child clicks to the listener below.
        mAdapter.addChildClickViewIds(R.id.iv_select);
        rcvDevices.setAdapter(mAdapter);
        //                      设置   1 加   0 减
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("");
                // Each tap sends one group command and flips the local flag right away; no reply
                // is awaited.
                DeviceBean deviceBean = mDatas.get(position);
                if (deviceBean.isSelected()) {
                    int meshAddress = deviceBean.getMeshAddress();  // device mesh address

                    // Parameters are the add/remove flag, then the room's mesh address as low byte
                    // and high byte: room address 0x8003 gives {0, 0x03, 0x80} here and {1, 0x03,
                    // 0x80} in the other branch.
                    byte[] group = new byte[]{0, (byte) (mRoomBean.getMeshAddress() & 0x00ff), (byte) ((mRoomBean.getMeshAddress() >> 8) & 0x00ff)};

                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd7, meshAddress, group/*roomMeshAddress = group id*/);  //群组command
                    deviceBean.setSelected(false);
                } else {
                    int meshAddress = deviceBean.getMeshAddress();  // device mesh address
                    byte[] group = new byte[]{1, (byte) (mRoomBean.getMeshAddress() & 0x00ff), (byte) ((mRoomBean.getMeshAddress() >> 8) & 0x00ff)};
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd7, meshAddress, group/*roomMeshAddress = group id*/);  //群组command
                    deviceBean.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        tvRoomName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only Done is consumed, hiding the keyboard; any other action returns false so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(tvRoomName.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void deleteRoom() {

        String s = getString(R.string.sure_delete);
        // The prompt is the sure_delete text followed by the room name in quotes.
        s = s + " \"" + mRoomBean.getName() + "\"?";
        TwoSelectDialog twoSelectDialog = new TwoSelectDialog(s);
        twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                // delete in local
                boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
                // With isLocal false, deleteRoomAsApp sets isDelete only after publishing; if
                // nothing was published the dialog closes and the screen stays open.
                if (!isLocal) {
                    deleteRoomAsApp();
                    if (!isDelete) {
                        return;
                    }
                } else {
                    // Local deletion goes back whatever row count deleteById returns; the count is
                    // only printed.
                    RoomDao roomDao = new RoomDao(mActivity);
                    int delete = roomDao.deleteById(mRoomBean.getId());
                    if (delete == 1) {
                        PrintUtils.print("delete success");
                    } else {
                        PrintUtils.print("delete failed");
                    }
                }
                // isDelete makes onBackPressedSupport report result 100 instead of saving the
                // name.
                isDelete = true;
                _mActivity.onBackPressed();
            }

            @Override
            public void onNoClick() {

            }
        });
        twoSelectDialog.show(getFragmentManager(), "");
    }

    private void createRoom() {
        String name = tvRoomName.getText().toString();
        // An empty name shows a tip and keeps the screen open; nothing is stored.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mActivity, getString(R.string.roomnametip));
            return;
        }

        mRoomBean.setName(name);


        RoomDao roomDao = new RoomDao(mActivity);
        long insert = roomDao.insert(mRoomBean);
        // The id is set from insert's result before the check, so a failed insert leaves -1 on
        // mRoomBean.
        mRoomBean.setId(insert);
        if (insert != -1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("room", mRoomBean);
            // The caller gets RESULT_OK with the new room under "room"; on failure no result is
            // set and the screen stays.
            setFragmentResult(Activity.RESULT_OK, bundle);
            _mActivity.onBackPressed();
        } else {
            PrintUtils.print("add room failed");
        }
    }

    /**
     * Set once a delete has gone through; read by onBackPressedSupport.
     */
    boolean isDelete;

    @Override
    public boolean onBackPressedSupport() {
        hideSoftInput();
        if (isEdit) {
            if (isDelete) {
                // A deleted room reports code 100 with no data, and the name is not saved.
                setFragmentResult(100, null);
            } else {
                // update room name
                System.out.println("edit  back ??");
                String name = tvRoomName.getText().toString();
                // An empty name consumes the back press, so an edited room cannot be left until it
                // has a name.
                if (TextUtils.isEmpty(name)) {
                    PrintUtils.print("没返回");
                    return true;
                }
                // Back press is the save point in edit mode: the typed name and any picture chosen
                // in onActivityResult are written before the result is set.
                mRoomBean.setName(name);
                boolean isLocal = PreferenceUtils.getBoolean(_mActivity, "isLocal", true);
                if (!isLocal) {
                    updateRoomAsApp();
                } else {
                    RoomDao roomDao = new RoomDao(mActivity);
                    roomDao.update(mRoomBean);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("room", mRoomBean);
                setFragmentResult(Activity.RESULT_OK, bundle);
            }
        } else {
            System.out.println("add  back ??");
        }
        // Add mode leaves without setting a result; only createRoom sets one.
        return super.onBackPressedSupport();
    }

    private void updateRoomAsApp() {
        // Publishes only when an MQTT service exists and isApp is true; otherwise, or if publish
        // throws, nothing is sent and the caller is not told.
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            UpdateRoom updateRoom = new UpdateRoom();
            UpdateRoom.UpdateRoomBean updateRoomBean = new UpdateRoom.UpdateRoomBean();
            // The remote room id is the room's mesh address, not its database id.
            updateRoomBean.setRoom_id(mRoomBean.meshAddress);
            updateRoomBean.setName(mRoomBean.getName());
            updateRoomBean.setDefault_image(mRoomBean.getPic_id());
            updateRoomBean.setIs_on(mRoomBean.isOn());
            updateRoom.setUpdate_room(updateRoomBean);
            Gson gson = new Gson();
            String s = gson.toJson(updateRoom);

            try {
                myMqttService.publish(s);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void performed(Event<String> event) {
        if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_GROUP") {
            NotificationEvent notificationEvent = (NotificationEvent) event;
            NotificationInfo nino = notificationEvent.getArgs();
            // The source is cut to its low byte, so only devices whose mesh address fits in one
            // byte are found in mMeshDeviceMap.
            int src = nino.src & 0xFF;  //源地址（设备）
            byte[] params = nino.params;  //返回参数
            DeviceBean deviceBean = mMeshDeviceMap.get(src);
            if (deviceBean != null) {

                // Each parameter byte is read as a group's low byte; 0 and 0xff are skipped, and a
                // byte matches when OR-ing in 0x8000 gives the room's mesh address, e.g. 0x03
                // becomes 0x8003.
                for (byte param : params) {
                    int groupMeshAddress = (int) param & 0xff;
                    if (0 == groupMeshAddress || 0xff == groupMeshAddress) continue;
                    //是否属于该组
                    if ((groupMeshAddress | 0x8000) == mRoomBean.getMeshAddress()) {
                        // A reply only sets selected and never clears a row; the loop stops at the
                        // first match.
                        deviceBean.setSelected(true);
                        mHandler.sendEmptyMessage(0);
                        break;
                    }
                }
            } else {
                return;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so no replies arrive after the fragment is
        // destroyed.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_room_add_new;
    }

    @OnClick({R.id.toolbar_iv, R.id.roomPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The toolbar icon deletes in edit mode and creates in add mode, matching the icon
            // initView chose.
            case R.id.toolbar_iv:
                if (isEdit) {
                    deleteRoom();
                } else {
                    createRoom();
                }
                break;
            case R.id.roomPic:
                // Tapping the picture opens the preset picker directly; its answer returns under
                // DEFAULTS.
                Intent intent = new Intent(mActivity, RoomEditPicsActivity.class);
                startActivityForResult(intent, DEFAULTS);
                break;
        }
    }

    private void deleteRoomAsApp() {
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            DeleteRoom deleteRoom = new DeleteRoom();
            DeleteRoom.DeleteRoomBean deleteRoomBean = new DeleteRoom.DeleteRoomBean();
            deleteRoomBean.setRoom_id(mRoomBean.meshAddress);
            deleteRoom.setDelete_room(deleteRoomBean);
            Gson gson = new Gson();
            String s = gson.toJson(deleteRoom);

            try {
                myMqttService.publish(s);
                isDelete = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Bottom dialog offering camera, album, preset and cancel; its views and clicks are wired by
     * the generated ViewBinding class.
     */
    class PicDialog extends Dialog {
        Context mContext;
        @BindView(R.id.tv_take)
        TextView mTvTake;
        @BindView(R.id.tv_chose)
        TextView mTvChose;
        @BindView(R.id.tv_defaults)
        TextView mTvDefaults;
        @BindView(R.id.tv_cancel)
        TextView mTvCancel;

        public PicDialog(Context context) {
            super(context, R.style.DialogAddressStyle);
            this.mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = null;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_pic);
            window = getWindow();
            // Anchored at the bottom and stretched to full width.
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binding happens in onStart, after onCreate has set the content view, so the required
            // views can be found.
            ButterKnife.bind(this);
        }

        @OnClick({R.id.tv_take, R.id.tv_chose, R.id.tv_defaults, R.id.tv_cancel})
        public void onViewClicked(View view) {
            // The dialog closes first, for every option including cancel.
            dismiss();
            switch (view.getId()) {
                case R.id.tv_take:
                    System.out.println("take photo");
                    // From API 23 the camera path goes through check, which asks for permission
                    // when needed; older versions open the camera directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        System.out.println("take photo  da yu 23");
                        check();
                    } else {
                        go2Camera();
                    }

                    break;
                case R.id.tv_chose:
                    // 相册
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Same split for the album, through check2.
                        System.out.println("tv_chose photo  da yu 23");
                        check2();
                    } else {
                        go2Album();
                    }
                    break;
                case R.id.tv_defaults:

                    // Constants.pic_name is set before the preset picker opens; its result returns
                    // under DEFAULTS.
                    initPicName();
                    Intent intent = new Intent(mActivity, RoomEditPicsActivity.class);
                    startActivityForResult(intent, DEFAULTS);
                    break;
                case R.id.tv_cancel:

                    break;
            }
        }
    }

    private void go2Album() {
        initPicName();
        // The picked image returns under CHOOSE and is then sent to cropping.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE);

    }

    private void initPicName() {
        // Shared static name that createImageFile reads, so it must be set before a file is made;
        // '@' in the net name becomes %40 and the mesh address follows, e.g. net name a@b and
        // address 32771 give EasyHome_ble_a%40b32771.
        Constants.pic_name = "EasyHome_ble_" + mRoomBean.getNetName().replace("@", "%40") + mRoomBean.getMeshAddress();
    }

    /**
     * Where the camera writes its photo; kept in a field because the capture result is handled in
     * a later onActivityResult call.
     */
    Uri imgUri;

    private void go2Camera() {
        go2Camera2();
    }

    private void go2Camera2() {
        initPicName();
        File photoFile = createImageFile();
        // When createImageFile returns null, no camera is launched.
        if (photoFile != null) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 the file is shared through the FileProvider authority with a read grant;
            // older versions pass a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imgUri = FileProvider.getUriForFile(getActivity(),
                        "com.lorralix.easyhome_ble_pro",
                        photoFile);
                System.out.println("uriForFile" + imgUri.toString());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            } else {
                imgUri = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            }
            takePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // The capture returns as REQUEST_CODE_CAPTURE_RAW and is forwarded to cropping with
            // imgUri.
            startActivityForResult(takePictureIntent, REQUEST_CODE_CAPTURE_RAW);

        }
    }

    private File createImageFile() {
        try {
            // Builds the path under external storage and creates missing directories; the image
            // file itself is not created, only named from Constants.pic_name with a .png suffix.
            String rootDir = Environment.getExternalStorageDirectory() + "/com.lorralix.easyhome_ble_pro/images";
            File dirFile = new File(rootDir);  //目录转化成文件夹
            if (!dirFile.exists()) {                              //如果不存在，那就建立这个文件夹
                dirFile.mkdirs();
            }

            File file = new File(rootDir, Constants.pic_name + ".png");  //输入文件夹处
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields null, which go2Camera2 takes as no photo target.
            return null;
        }

    }

    /**
     * 0 is the value of PackageManager.PERMISSION_GRANTED; request code 104 routes the answer to
     * go2Camera in onRequestPermissionsResult.
     */
    public void check() {

        //如果权限没有打开
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != 0) {
            //                  申请权限
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA}, 104);


        } else {
            //跳转到 放照片的 页面
            go2Camera();
        }

    }
    /**
     * Same flow for album reads with request code 102; it calls the API 23 checkSelfPermission
     * directly, and the dialog reaches it only from API 23 up.
     */
    public void check2() {

        //如果权限没有打开
        if (mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //                  申请权限
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 102);


        } else {
            //跳转到 放照片的 页面
            go2Album();
        }

    }

    /**
     * 申请权限的返回结果
     *
     * @param requestCode  我传进去的那个 一样的int
     * @param permissions  权限组
     * @param grantResults 结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grantResults  -> " + grantResults.length);

        // Empty results do nothing; otherwise only the first entry is checked, since each request
        // here asks for one permission.
        if (grantResults == null || grantResults.length == 0) {
            return;

        }


        if (requestCode == 104) {
            // permission
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("权限申请通过");
                go2Camera();
            } else {
                // A denial is only printed; the user must pick the option again to retry.
                System.out.println("权限申请 camera 失败 ");

            }
        } else if (requestCode == 102) {
            // permission
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("权限申请通过");
                go2Album();
            } else {
                System.out.println("权限申请  失败 ");

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("111111");
        //这是选择默认图片返回的
        if (requestCode == DEFAULTS) {
            // A preset choice sets pic_uri to an empty string and stores the index; a missing
            // picid gives index 0.
            if (resultCode == Activity.RESULT_OK && data!=null){
                int picId = data.getIntExtra("picid",0);
                current_picId=  picId;
               roomPic.setImageResource(picId + R.mipmap.room_pic_00);
               mRoomBean.setPic_uri("");
               mRoomBean.setPic_id(picId);
           }
        }else if (requestCode == TAKE) {
            // Invalidating Picasso's cache for the URI makes a later load show the new image even
            // when the URI string is reused.
            if (data != null) {
                String pic_uri = data.getData().toString();
                System.out.println("requestCode == Constants.照相 " + pic_uri);
                Picasso.get().invalidate(pic_uri);
                mRoomBean.setPic_uri(pic_uri);
                System.out.println("requestCode == Constants.照相 " + pic_uri);
            }

        } //这则是从相册来了的照片
        else if (requestCode == CHOOSE) {
            System.out.println("requestCode == CHOOSE");
            if (data != null) {
                //                              裁剪   crop
                Intent intent = new Intent(mActivity, CropImageActivity.class);
                // Album images are cropped before use; the crop result returns as
                // REQUESTCODE_CROP.
                intent.setData(data.getData());
                startActivityForResult(intent, REQUESTCODE_CROP);
            }

        }
        //这是裁剪的返回
        else if (requestCode == REQUESTCODE_CROP) {

            System.out.println("requestCode == Constants.REQUESTCODE_CROP");
            // The cropped image's URI becomes the room picture, reaching storage only when the
            // room is created or saved on back.
            if (data != null) {
                String pic_uri = data.getData().toString();
                Picasso.get().invalidate(pic_uri);
                mRoomBean.setPic_uri(pic_uri);
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE_RAW) {
            // Only a successful capture is cropped, using the imgUri set by go2Camera2.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(mActivity, CropImageActivity.class);
                intent.setData(imgUri);
                startActivityForResult(intent, REQUESTCODE_CROP);
            }
        }
    }
}
