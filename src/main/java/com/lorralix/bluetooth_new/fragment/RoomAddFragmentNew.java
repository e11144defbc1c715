/*
 * Shows a screen for creating or editing one room, which is a group in a Bluetooth mesh. On start
 * it lists the devices of type 1 and asks each device over Bluetooth which groups it belongs to.
 * Devices whose replies name this room's group address are marked as selected. Tapping a device
 * sends a command that adds it to or removes it from the group and flips its mark. The toolbar
 * icon creates the room in the local database, or in edit mode deletes it locally or over MQTT;
 * leaving edit mode saves the name the same way. An inner dialog and the activity results chain
 * the camera, gallery, crop and preset-picture choices into the room's picture fields.
 */
package com.lorralix.bluetooth_new.fragment;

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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.MqttBeans.DeleteRoom;
import com.lorralix.bluetooth_new.MqttBeans.UpdateRoom;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.activity.RoomEditPicsActivity;
import com.lorralix.bluetooth_new.adapter.RoomAddDeviceAdapter;
import com.lorralix.bluetooth_new.bean.Constants;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.cameracrop.CropImageActivity;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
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
     * Request codes for startActivityForResult, matched in onActivityResult; they must stay
     * distinct from each other and from REQUEST_CODE_CAPTURE_RAW.
     */
    private final int TAKE = 1;
    private final int CHOOSE = 2;
    private final int DEFAULTS = 3;
    public final int REQUESTCODE_CROP = 4;

    public final int REQUEST_CODE_CAPTURE_RAW = 0x101;//相机
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    Unbinder unbinder;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.roomPic)
    ImageView roomPic;
    @BindView(R.id.tvRoomName)
    EditText tvRoomName;
    @BindView(R.id.rcv_devices)
    RecyclerView rcvDevices;
    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static String ARG_MSG = "device";
    private static String ARG_MSG_EDIT = "isEdit";
    RoomBean mRoomBean;
    boolean isEdit;
    RoomAddDeviceAdapter mAdapter;
    List<DeviceBean> mDatas;

    /**
     * Edit mode is passed as text. onCreate treats only "edit", in any letter case, as editing, so
     * any other value, including null, opens the add flow.
     */
    public static RoomAddFragmentNew newInstance(RoomBean bean, String isEdit) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, bean);
        args.putString(ARG_MSG_EDIT, isEdit);
        RoomAddFragmentNew fragment = new RoomAddFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The room bean from the arguments is edited in place by this screen and placed in the
        // result bundle on save or create.
        mRoomBean = (RoomBean) getArguments().getSerializable(ARG_MSG);
        if ("edit".equalsIgnoreCase(getArguments().getString(ARG_MSG_EDIT))) {
            isEdit = true;
        } else {
            isEdit = false;
        }
    }

    /**
     * Maps each listed device's mesh address to its bean. Group replies carry only the sender's
     * address, so this map is how they find the device to mark.
     */
    Map<Integer, DeviceBean> mMeshDeviceMap = new HashMap<>();
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. performed posts through it so that the list refresh runs on that
     * thread, whichever thread delivers the event.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void initData() {
        super.initData();

        // Only devices of type 1 are listed. This list is the adapter's backing data, so positions
        // in click callbacks index into it.
        mDatas = new ArrayList<>();
        List<DeviceBean> deviceBeans = Devices.getInstance().get();
        for (DeviceBean deviceBean : deviceBeans) {
            if (deviceBean.getType() == 1) {
                mDatas.add(deviceBean);
            }
        }

        // The listener is registered before the queries go out so that no group reply is missed;
        // onDestroy removes it.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
        getAllDeviceGroup();

    }

    private void getAllDeviceGroup() {
        // Rebuilt on each call. Every device starts unselected and becomes selected only when its
        // reply names this room's group.
        mMeshDeviceMap = new HashMap<>();
        for (DeviceBean deviceBean : mDatas
        ) {
            deviceBean.setSelected(false);
            mMeshDeviceMap.put(deviceBean.getMeshAddress(), deviceBean);
            getDeviceGroup(deviceBean);
        }
    }

    private void getDeviceGroup(DeviceBean deviceBean) {
        int address = deviceBean.getMeshAddress();
        // Sends a query without waiting for a response; the answer arrives later as an
        // EVENT_GET_GROUP event handled in performed.
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xdd, address, new byte[]{0x10, 1});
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
        // Picture ids are offsets from room_pic_00, so the preset mipmaps must have consecutive
        // resource ids; for example, pic id 3 shows room_pic_00 + 3.
        roomPic.setImageResource(mRoomBean.getPic_id() + R.mipmap.room_pic_00);
        current_picId = mRoomBean.getPic_id();
        rcvDevices.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvDevices.addItemDecoration(
                new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1.0f)).horColor(R.color.white_15)));
        mAdapter = new RoomAddDeviceAdapter(mActivity, false, R.layout.item_room_add_device, mDatas);
        rcvDevices.setAdapter(mAdapter);
        // Tapping a child view toggles the device's membership in this room's group.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("");
                DeviceBean deviceBean = mDatas.get(position);
                if (deviceBean.isSelected()) {
                    //remove
                    int meshAddress = deviceBean.getMeshAddress();
                    int groupMeshAddress = mRoomBean.getMeshAddress();
                    // Parameters are an action byte (0 on this remove path, 1 on the add path)
                    // followed by the group address, low byte first. For group 0x8003 this gives
                    // {0, 0x03, 0x80}.
                    byte[] params = new byte[]{0, (byte) (groupMeshAddress & 0xFF), (byte) (groupMeshAddress >> 8 & 0xFF)};
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd7, meshAddress, params);
                    // The mark flips right away, without waiting for the device to confirm.
                    deviceBean.setSelected(false);
                } else {
                    //add
                    int meshAddress = deviceBean.getMeshAddress();
                    int groupMeshAddress = mRoomBean.getMeshAddress();
                    byte[] params = new byte[]{1, (byte) (groupMeshAddress & 0xFF), (byte) (groupMeshAddress >> 8 & 0xFF)};
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xd7, meshAddress, params);
                    deviceBean.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // On the keyboard's Done action the keyboard is hidden and the action is consumed. Other
        // actions return false and keep their default handling.
        tvRoomName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(tvRoomName.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Asks for confirmation, then deletes the room and leaves the screen. The back handler then
     * sees isDelete and returns result code 100.
     */
    private void deleteRoom() {
        String text = getString(R.string.sure_delete) + " \"" + mRoomBean.getName() + "\"?";
        TwoSelectDialog dialog = new TwoSelectDialog(text);
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                // isLocal defaults to true, so the room is deleted from the local database unless
                // that preference is false; in that case a delete message is published over MQTT
                // instead.
                if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
                    deleteRoomAsApp();
                    // Stays on the screen only when publishing threw. If there is no MQTT service,
                    // or it is not in app mode, nothing is sent and the screen still closes.
                    if (deleteFailed) {
                        return;
                    }
                } else {
                    RoomDao roomDao = new RoomDao(mActivity);
                    int delete = roomDao.deleteById(mRoomBean.getId());
                    // Only a return of 1 is logged as success; either way the screen still closes.
                    if (delete == 1) {
                        PrintUtils.print("delete success");
                    } else {
                        PrintUtils.print("delete failed");
                    }
                }
                isDelete = true;
                _mActivity.onBackPressed();
            }

            @Override
            public void onNoClick() {

            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Used in add mode only. It refuses an empty name with a toast; otherwise it inserts the room
     * and, on success, returns it with RESULT_OK under the key "room".
     */
    private void createRoom() {
        String name = tvRoomName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mActivity, getString(R.string.roomnametip));
            return;
        }
        mRoomBean.setName(name);
        RoomDao roomDao = new RoomDao(mActivity);
        long id = roomDao.insert(mRoomBean);
        // The id is stored before the check, so a failed insert leaves -1 on the bean while the
        // screen stays open.
        mRoomBean.setId(id);
        if (id != -1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("room", mRoomBean);
            setFragmentResult(Activity.RESULT_OK, bundle);
            _mActivity.onBackPressed();
        } else {
            PrintUtils.print("add room failed");
        }
    }

    /**
     * isDelete is set by the delete confirmation and read by onBackPressedSupport. deleteFailed is
     * set by deleteRoomAsApp only when publishing throws.
     */
    boolean isDelete = false;
    boolean deleteFailed = false;

    @Override
    public boolean onBackPressedSupport() {
        hideSoftInput();

        if (isEdit) {
            if (isDelete) {
                setFragmentResult(100, null);
            } else {
                System.out.println("edit  back ??");
                String name = tvRoomName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    PrintUtils.print("没返回");
                    // An empty name consumes the back press, keeping the user on the screen
                    // without saving.
                    return true;
                }
                mRoomBean.setName(name);
                if (!PreferenceUtils.getBoolean(_mActivity, "isLocal", true)) {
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

        return super.onBackPressedSupport();
    }

    /**
     * Publishes the room's name, picture id and on state as JSON, keyed by the room's mesh
     * address. It does nothing when the MQTT service is absent or not in app mode, and a publish
     * error is only printed.
     */
    private void updateRoomAsApp() {
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            UpdateRoom updateRoom = new UpdateRoom();
            UpdateRoom.UpdateRoomBean updateRoomBean = new UpdateRoom.UpdateRoomBean();
            updateRoomBean.setRoom_id(mRoomBean.meshAddress);
            updateRoomBean.setName(mRoomBean.getName());
            updateRoomBean.setDefault_image(mRoomBean.getPic_id());
            updateRoomBean.setIs_on(mRoomBean.isOn());
            updateRoom.setUpdate_room(updateRoomBean);
            String content = new Gson().toJson(updateRoom);
            try {
                myMqttService.publish(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void performed(Event<String> event) {

        if (event.getType() == "com.telink.bluetooth.light.EVENT_GET_GROUP") {
            System.out.println("add room  group更新了" + isVisible());
            NotificationEvent notificationEvent = (NotificationEvent) event;
            NotificationInfo notificationInfo = notificationEvent.getArgs();
            int selfAddress = notificationInfo.src;
            selfAddress = selfAddress & 0xff;
            byte[] params = notificationInfo.params;
            DeviceBean deviceBean = mMeshDeviceMap.get(selfAddress);
            // Replies from devices not in this list are ignored.
            if (deviceBean == null) {
                return;
            }
            for (byte param :
                    params
            ) {
                if (param == 0) {
                    continue;
                }
                if (param == (byte) 0xff) {
                    continue;
                }
                int group = (param & 0xff) | 0x8000;
                if (group == mRoomBean.getMeshAddress()) {
                    deviceBean.setSelected(true);
                    mHandler.sendEmptyMessage(0);
                    // One match is enough, so the remaining bytes are skipped.
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so that events stop reaching this fragment once
        // it is destroyed.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_GROUP", this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_room_add_new;
    }

    /**
     * The toolbar icon deletes in edit mode and creates in add mode, matching the icon chosen in
     * initView. Tapping the picture opens the preset picker under request code DEFAULTS.
     */
    @OnClick({R.id.roomPic, R.id.toolbar_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv:
                if (isEdit) {
                    deleteRoom();
                } else {
                    createRoom();
                }
                break;
            case R.id.roomPic:
                startActivityForResult(new Intent(mActivity, RoomEditPicsActivity.class), DEFAULTS);
                break;
        }
    }

    /**
     * Resets deleteFailed first so that an earlier failure does not block a retry; it becomes true
     * only if publish throws.
     */
    private void deleteRoomAsApp() {
        deleteFailed = false;
        MyMqttService myMqttService = mMyApplication.getMyMqttService();
        if (myMqttService != null && myMqttService.isApp()) {
            DeleteRoom deleteRoom = new DeleteRoom();
            DeleteRoom.DeleteRoomBean deleteRoomBean = new DeleteRoom.DeleteRoomBean();
            deleteRoomBean.setRoom_id(mRoomBean.meshAddress);
            deleteRoom.setDelete_room(deleteRoomBean);
            String content = new Gson().toJson(deleteRoom);
            try {
                myMqttService.publish(content);
            } catch (Exception e) {
                e.printStackTrace();
                deleteFailed = true;
            }
        }
    }

    /**
     * Sets the picture name first, then opens the system picker for any image type; the result
     * comes back under CHOOSE.
     */
    private void go2Album() {
        initPicName();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE);
    }

    private void initPicName() {
        // The name is the network name, with each @ replaced by %40, followed by the mesh address;
        // for net name a@b and address 32771 it becomes EasyHome_ble_a%40b32771. It must be set
        // before createImageFile, which reads it.
        Constants.pic_name = "EasyHome_ble_" + mRoomBean.getNetName().replace("@", "%40") + mRoomBean.getMeshAddress();
    }


    /**
     * Where the camera is told to write the photo; kept so that the crop step can read it after
     * the camera returns.
     */
    Uri imgUri;

    private void go2Camera() {
        go2Camera2();
    }

    /**
     * From Android N on, the file is shared through a FileProvider content Uri with read
     * permission granted; earlier versions pass a plain file Uri. Nothing starts if the file could
     * not be made.
     */
    private void go2Camera2() {
        initPicName();
        File file = createImageFile();
        if (file != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imgUri = FileProvider.getUriForFile(getActivity(), "com.lorralix.easyhome_ble_pro", file);
                System.out.println("uriForFile" + imgUri.toString());
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imgUri);

            } else {
                imgUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            }
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            startActivityForResult(intent, REQUEST_CODE_CAPTURE_RAW);
        }
    }

    /**
     * Creates the images directory under external storage if needed and returns the target file,
     * named after Constants.pic_name with a .png suffix. It returns null if an exception is
     * thrown. The file itself is not created here.
     */
    private File createImageFile() {
        File outDir;
        try {
            String path = Environment.getExternalStorageDirectory() + "/com.lorralix.easyhome_ble_pro/images";
            outDir = new File(path);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            File file = new File(path, Constants.pic_name + ".png");
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requests the camera permission under code 104 when it is missing, otherwise opens the camera
     * at once; onRequestPermissionsResult continues the flow after a grant.
     */
    public void check() {

        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    104);//相机
        } else {
            go2Camera();

        }

    }

    public void check2() {
        // Calls the platform checkSelfPermission directly, which exists from API 23; that is why
        // the dialog only reaches check2 on Android M or later. The request uses code 102.
        int hasPermission = mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    102);//相册

        } else {
            go2Album();

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grantResults  -> " + grantResults.length);

        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("权限申请通过");
                go2Camera();
            } else {
                System.out.println("权限申请 camera 失败 ");
            }
        } else if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("权限申请通过");
                go2Album();
            } else {
                System.out.println("权限申请  失败 ");

            }

        }

    }

    /**
     * Mirrors the room's picture id, set from the bean in initView and from the preset picker's
     * result.
     */
    private int current_picId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("111111");

        if (requestCode == DEFAULTS) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing picid extra falls back to 0, the first preset. Choosing a preset
                // clears any custom picture Uri.
                int picid = data.getIntExtra("picid", 0);
                current_picId = picid;
                roomPic.setImageResource(R.mipmap.room_pic_00 + picid);
                mRoomBean.setPic_uri(String.valueOf(""));
                mRoomBean.setPic_id(picid);
            }
        }

        if (requestCode == TAKE) {
            //判断是否有数据
            String picPath = "";
            if (data != null) {
                picPath = data.getData().toString();
                System.out.println("requestCode == Constants.照相 " + picPath);

                Picasso.get().invalidate(picPath);
                mRoomBean.setPic_uri(picPath);

                System.out.println("requestCode == Constants.照相 " + picPath);
            }
        } else if (requestCode == CHOOSE) {
            System.out.println("requestCode == CHOOSE");

            if (data != null) {
                Intent intent = new Intent(mActivity, CropImageActivity.class);
                intent.setData(data.getData());
                startActivityForResult(intent, REQUESTCODE_CROP);

            }
        } else if (requestCode == REQUESTCODE_CROP) {
            System.out.println("requestCode == Constants.REQUESTCODE_CROP");

            if (data != null) {
                String croppath = data.getData().toString();
                Picasso.get().invalidate(croppath);
                mRoomBean.setPic_uri(croppath);
            }
        } else if (requestCode == REQUEST_CODE_CAPTURE_RAW) {
            // The crop reads the photo from imgUri, the file the camera was told to write; a
            // cancelled capture stops here.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(mActivity, CropImageActivity.class);
                intent.setData(imgUri);
                startActivityForResult(intent, REQUESTCODE_CROP);

            }
        }
    }

    /**
     * Inner dialog, so its buttons can call the fragment's permission checks and start activities
     * for the fragment's results. It sits at the bottom of the screen at full width with no title.
     */
    class PicDialog extends Dialog {
        Context mContext;

        public PicDialog(@NonNull Context context) {
            super(context, R.style.DialogAddressStyle);
            mContext = context;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_pic);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binds the views each time the dialog starts, once the content view set in onCreate
            // is in place.
            ButterKnife.bind(this);
        }

        @BindView(R.id.tv_take)
        TextView mTvTake;
        @BindView(R.id.tv_chose)
        TextView mTvChose;
        @BindView(R.id.tv_defaults)
        TextView mTvDefaults;
        @BindView(R.id.tv_cancel)
        TextView mTvCancel;

        @OnClick({R.id.tv_take, R.id.tv_chose, R.id.tv_defaults, R.id.tv_cancel})
        public void onViewClicked(View view) {
            dismiss();
            switch (view.getId()) {
                case R.id.tv_take:
                    System.out.println("take photo");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        System.out.println("take photo  da yu 23");
                        check();
                    } else {
                        go2Camera();
                    }
                    break;
                case R.id.tv_chose:
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        System.out.println("tv_chose photo  da yu 23");
                        check2();
                    } else {
                        go2Album();
                    }
                    break;
                case R.id.tv_defaults:
                    initPicName();
                    Intent intent = new Intent(mActivity, RoomEditPicsActivity.class);
                    startActivityForResult(intent, DEFAULTS);

                    break;
                case R.id.tv_cancel:
                    break;
            }
        }
    }
}
