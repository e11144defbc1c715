/*
 * Screen for creating or editing a room: the user names it, picks an icon and adds lighting
 * devices to the room's mesh group over Bluetooth. During data setup it gathers the type-0
 * devices, listens for GET_GROUP notifications and asks each device for its groups; a device whose
 * answer contains the room's group is marked selected. Tapping a device sends an add or remove
 * group command and flips its mark. The icon comes from PicDialog: the camera, the album followed
 * by cropping, or a list of default icons, with the results handled in onActivityResult. The room
 * is saved through RoomDao by the create button in add mode, or on back in edit mode, and is
 * handed back with setFragmentResult.
 */
package com.lorralix.bluetooth_new.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.activity.RoomEditDefaultActivity;
import com.lorralix.bluetooth_new.adapter.RoomAddDeviceAdapter;
import com.lorralix.bluetooth_new.bean.Constants;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.RoomBean;
import com.lorralix.bluetooth_new.cameracrop.CameraActivity;
import com.lorralix.bluetooth_new.cameracrop.CropImageActivity;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
import com.telink.bluetooth.event.NotificationEvent;
import com.telink.bluetooth.light.NotificationInfo;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomAddFragment extends BaseBackFragment implements EventListener<String> {

    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    Unbinder unbinder;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rcv_devices)
    RecyclerView mRcvDevices;
    @BindView(R.id.btn_createRoom)
    Button mBtnCreate;
    @BindView(R.id.tv_room_name)
    EditText mTvRoomName;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.iv_room_icon)
    ImageView mIvRoomIcon;

    /**
     * Request codes that startActivityForResult sends and onActivityResult matches. TAKE is the
     * camera activity, CHOOSE the system image picker, DEFAULTS the default icon list, and
     * REQUESTCODE_CROP the crop step that follows a pick.
     */
    private final int TAKE = 1, CHOOSE = 2, DEFAULTS = 3;
    public final int REQUESTCODE_CROP = 4;
    /**
     * Index of the default icon, added to room_1living's resource id. It is also shown as the
     * placeholder and error image while a photo URI loads.
     */
    private int current_picId;


    private static String ARG_MSG = "device";
    private static String ARG_MSG_EDIT = "isEdit";

    RoomAddDeviceAdapter mAdapter;
    /**
     * Filled in initData. The adapter shows this same list, and item clicks index into it by
     * position.
     */
    List<DeviceBean> mDatas ;
    RoomBean mRoomBean;
    boolean isEdit;
    /**
     * Maps each listed device's mesh address to its bean so that performed can find the device a
     * group reply came from. getAllDeviceGroup rebuilds it, and a repeated address replaces the
     * earlier entry.
     */
    Map<Integer, DeviceBean> mMeshDeviceMap = new HashMap<>();
    /**
     * performed only posts an empty message here instead of refreshing the list itself. A Handler
     * built with no arguments runs handleMessage on the looper of the thread that created the
     * fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Packs the room and the mode string into the arguments that onCreate reads back. Only "edit",
     * in any letter case, selects edit mode; any other value, or null, selects add mode.
     */
    public static RoomAddFragment newInstance(RoomBean roomBean, String roomEdit) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, roomBean);
        args.putString(ARG_MSG_EDIT, roomEdit);

        RoomAddFragment fragment = new RoomAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView and the later handlers use mRoomBean without a null check, so the arguments
        // must carry a room.
        mRoomBean = (RoomBean) getArguments().getSerializable(ARG_MSG);
        String isRoomEdit = getArguments().getString(ARG_MSG_EDIT);
        if ("edit".equalsIgnoreCase(isRoomEdit)) {
            isEdit = true;
        } else {
            isEdit = false;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        // Only devices whose type is 0 are kept; the others never appear in the list and are never
        // asked for their groups.
        for (DeviceBean deviceBean : Devices.getInstance().get()) {
            if (deviceBean.getType() == 0) {
                mDatas.add(deviceBean);
            }
        }

        // The listener is added before the queries are sent so that their replies reach performed.
        // onDestroy removes it.
        mMyApplication.addEventListener(NotificationEvent.GET_GROUP, this);
        getAllDeviceGroup();
    }

    boolean isDelete = false;

    /**
     * 获取所有灯的组
     */
    private void getAllDeviceGroup() {
        // Starts from an empty map and clears every selection, so only devices that answer with
        // this room's group become selected again.
        mMeshDeviceMap = new HashMap<>();

        for (DeviceBean deviceBean : mDatas) {
            deviceBean.setSelected(false);
            mMeshDeviceMap.put(deviceBean.getMeshAddress(), deviceBean);
            // Each query is sent without waiting; its answer arrives later as a GET_GROUP
            // notification.
            getDeviceGroup(deviceBean);
        }
    }

    private void getDeviceGroup(DeviceBean deviceBean) {
        int dstAddress = deviceBean.getMeshAddress();
        byte opcode = (byte) 0xdd;
        // The opcode and parameters are the same for every device; only the destination mesh
        // address changes.
        byte opPara[] = new byte[]{0x10, 0x01};
        BluetoothService.Instance().sendCommandNoResponse(opcode, dstAddress, opPara);
    }

    @Override
    public void initView() {
        super.initView();
        // In edit mode the delete icon shows and the create button is hidden, because edits are
        // saved on back. Add mode does the reverse.
        if (isEdit) {
            mIvDelete.setVisibility(View.VISIBLE);
            mBtnCreate.setVisibility(View.GONE);
        } else {
            mIvDelete.setVisibility(View.INVISIBLE);
            mBtnCreate.setVisibility(View.VISIBLE);
        }
        mTvRoomName.setText(mRoomBean.getName());

        // A null or empty pic_uri means a default icon. Its resource id is room_1living's id plus
        // pic_id, so pic_id 0 gives room_1living itself. Otherwise the URI is loaded, with
        // room_1living shown on error.
        if (TextUtils.isEmpty(mRoomBean.getPic_uri())) {
            mIvRoomIcon.setImageResource(R.mipmap.room_1living + mRoomBean.getPic_id());
        } else {
            Picasso.get().load(mRoomBean.getPic_uri()).error(R.mipmap.room_1living).into(mIvRoomIcon);

        }

        // Kept so that later photo loads can show the current default icon while loading or after
        // a failure.
        current_picId = mRoomBean.getPic_id();
        mRcvDevices.setLayoutManager(new LinearLayoutManager(mActivity));

        mRcvDevices.addItemDecoration(
                new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                        .horSize(ConvertUtils.dp2px(1))
                        .horColor(R.color.white_15))
        );
        mAdapter = new RoomAddDeviceAdapter(mActivity, false, R.layout.item_room_add_device, mDatas);
        mRcvDevices.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                System.out.println("");
                // The mark flips at once without waiting for any reply from the device, so the
                // list shows the requested state, not a confirmed one.
                DeviceBean deviceBean = mDatas.get(position);

                if (deviceBean.isSelected()) {
                    //如果当前是选中的，则将其从组中移除
                    int dstAddress = deviceBean.getMeshAddress();
                    int groupAddress = mRoomBean.getMeshAddress();
                    byte opcode = (byte) 0xd7;
                    // The group address goes low byte first. For 0x8003 the parameters are 0x00,
                    // 0x03, 0x80. The leading 0x00 here and 0x01 in the other branch are the only
                    // difference between the remove and add commands.
                    byte opPara[] = new byte[]{0x00, (byte) (groupAddress & 0xff), (byte) ((groupAddress >> 8) & 0xff)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode, dstAddress, opPara);
                    deviceBean.setSelected(false);
                } else {
                    //如果当前是没有选中的，则将其加入到组中
                    int dstAddress = deviceBean.getMeshAddress();
                    int groupAddress = mRoomBean.getMeshAddress();
                    byte opcode = (byte) 0xd7;
                    byte opPara[] = new byte[]{0x01, (byte) (groupAddress & 0xff), (byte) ((groupAddress >> 8) & 0xff)};
                    BluetoothService.Instance().sendCommandNoResponse(opcode, dstAddress, opPara);
                    deviceBean.setSelected(true);

                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mTvRoomName.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_DONE hides the keyboard and returns true to consume the action. Any
                // other action returns false and keeps its default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        //软键盘按下完成按钮时隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(mTvRoomName.getWindowToken(), 0);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // In edit mode back is what saves changes. After a delete it returns result code 100 with
        // no data. Otherwise a non-empty name is written with RoomDao.update, and the room goes
        // back under "room" with RESULT_OK.
        if (isEdit) {
            if (isDelete) {
                setFragmentResult(100, null);
            } else {
                System.out.println("edit  back ??");
                String roomName = mTvRoomName.getText().toString();
                // An empty name consumes the back press by returning true, so the page stays open
                // and nothing is saved.
                if (TextUtils.isEmpty(roomName)) {
                    PrintUtils.print("没返回");
                    return true;
                }
                mRoomBean.setName(roomName);
                RoomDao roomDao = new RoomDao(mActivity);
                roomDao.update(mRoomBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("room", mRoomBean);
                setFragmentResult(RESULT_OK, bundle);
            }

        } else {
            // In add mode back sets no result here. Only the create button returns a new room; it
            // sets the result before calling onBackPressed.
            System.out.println("add  back ??");

        }
        return super.onBackPressedSupport();
    }

    @OnClick({R.id.btn_createRoom, R.id.iv_back, R.id.iv_delete, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_createRoom:
                String roomName = mTvRoomName.getText().toString();
                if (TextUtils.isEmpty(roomName)) {
                    ToastUtils.showToast(mActivity, getString(R.string.roomnametip));
                    return;
                }
                mRoomBean.setName(roomName);
                RoomDao roomDao = new RoomDao(mActivity);
                // The id is stored on the bean before it is checked, so after a failed insert the
                // bean's id is -1, no result is set and the page stays open.
                long id = roomDao.insert(mRoomBean);
                mRoomBean.setId(id);
                if (id != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("room", mRoomBean);
                    setFragmentResult(RESULT_OK, bundle);
                    // This reaches onBackPressedSupport, which in add mode leaves the result just
                    // set in place.
                    _mActivity.onBackPressed();
                } else {
                    PrintUtils.print("add room failed");
                }
                break;
            case R.id.iv_back:
                hideSoftInput();
                _mActivity.onBackPressed();
                break;
            case R.id.iv_delete:
                String content = getString(R.string.sure_delete) + " \"" + mRoomBean.getName() + "\"?";
                TwoSelectDialog twoSelectDialog = new TwoSelectDialog(content);
                twoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
                        //删除这个房间，然后返回上一级
                        RoomDao roomDao = new RoomDao(mActivity);
                        // The delete count is only logged. isDelete is set whether or not one row
                        // was removed, so back returns code 100 in either case.
                        int i = roomDao.deleteById(mRoomBean.getId());
                        if (i == 1) {
                            PrintUtils.print("delete success");
                        } else {
                            PrintUtils.print("delete failed");
                        }
                        isDelete =true;
                        _mActivity.onBackPressed();
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                twoSelectDialog.show(getFragmentManager(), "");

                break;
            case R.id.iv_image:
                // The dialog's options call back into this fragment's check, check2, go2Camera,
                // go2Album and startActivityForResult.
                PicDialog picDialog = new PicDialog(mActivity);
                picDialog.show();
                break;
        }
    }
    @Override
    public int initLayout() {
        return R.layout.fragment_room_add;
    }

    @Override
    public void performed(Event<String> event) {
        String eventType = event.getType();
        if (eventType == NotificationEvent.GET_GROUP) {
            //这个的返回情况为 获取组状态
            System.out.println("add room  group更新了" + isVisible());
            NotificationEvent ne = (NotificationEvent) event;

            NotificationInfo info = ne.getArgs();

            // Only the low byte of the source address is used as the map key, so a reply matches a
            // device only if the device's mesh address fits in one byte.
            int mesh_address = (int) (info.src & 0xff);

            byte[] params = info.params;
            DeviceBean deviceBean = mMeshDeviceMap.get(mesh_address);
            if (null != deviceBean) {
                for (byte param : params) {
                    if (param != 0 && param != (byte) 0xff) {
                        // Each parameter other than 0 and 0xff is taken as a group's low byte with
                        // 0x8000 added, so 0x03 gives 0x8003. If that equals the room's mesh
                        // address, the device is marked selected, the scan stops and a list
                        // refresh is posted.
                        if (((param & 0xff) | 0x8000) == mRoomBean.getMeshAddress()) {
                            deviceBean.setSelected(true);
                            mHandler.sendEmptyMessage(0);
                            return;
                        }

                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyApplication.removeEventListener(NotificationEvent.GET_GROUP, this);

    }

    /**
     * If CAMERA is not yet granted, it is requested with code 104 and the camera opens from
     * onRequestPermissionsResult. If it is already granted, the camera opens at once.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void check() { //这是拍照 //要求打开相机，而相机是android 系统的危险权限
        if (ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请CAMERA权限
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    104);
        } else {
            go2Camera();
        }
    }

    /**
     * Same pattern as check for READ_EXTERNAL_STORAGE, using code 102 and opening the album.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void check2() { //这是读取照片
        if (mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //申请READ_EXTERNAL_STORAGE权限
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    102);
        } else {
            go2Album();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grantResults  -> "+ grantResults.length);
        // Only the first grant result is checked, since each request asks for one permission. A
        // denial is only logged, and nothing opens.
        if (requestCode == 104) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println( "权限申请通过");
                go2Camera();
            } else {
                System.out.println( "权限申请 camera 失败 ");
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
    private void go2Album() {
        // 从相册里面取照片
        initPicName();
        // ACTION_PICK with an image type lets the user choose an image. The result comes back
        // under CHOOSE and is then sent on for cropping.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, CHOOSE);
    }

    /**
     * Sets the shared static Constants.pic_name from the room's net name and mesh address before
     * each camera, album or default-icon launch.
     */
    private void initPicName() {
        Constants.pic_name = "EasyHome_ble_" + mRoomBean.getNetName() + mRoomBean.getMeshAddress();
    }

    private void go2Camera() {
        initPicName();
        //要求拍照
        Intent intent = new Intent();
        intent.setClass(mActivity, CameraActivity.class);
        // 根据用途将结果返回到onActivityResult函数
        startActivityForResult(intent, TAKE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("111111");
        // Only this branch checks resultCode. On RESULT_OK the returned picid (0 if absent)
        // selects a default icon and clears pic_uri, so initView picks the resource again next
        // time.
        if (requestCode == DEFAULTS) {
            if (resultCode == RESULT_OK) {
                if(data!=null) {
                    int pic_id = data.getIntExtra("picid", 0);
                    current_picId = pic_id;
                    mIvRoomIcon.setImageResource(R.mipmap.room_1living + pic_id);

                    mRoomBean.setPic_uri("");
                    mRoomBean.setPic_id(pic_id);
                }

            }
        } else if (requestCode == TAKE) { //这个是照相
            // A camera result is accepted whenever data is present, whatever the resultCode, and
            // its URI string becomes pic_uri.
            if (data != null) {
                String path = data.getData().toString();
                System.out.println("requestCode == Constants.照相 " + path);
                // Invalidating first drops any cached bitmap for this URI, so a new image at a URI
                // that was loaded before is fetched again.
                Picasso.get().invalidate(path);
                Picasso.get().load(path).placeholder(R.mipmap.room_1living + current_picId).error(R.mipmap.room_1living + current_picId).fit().into(mIvRoomIcon);
                mRoomBean.setPic_uri(path);
                System.out.println("requestCode == Constants.照相 " + path);
            }
        } else if (requestCode == CHOOSE) {
            System.out.println("requestCode == CHOOSE");
            if (data != null) {
                // A picked image is not used directly. Its URI goes to CropImageActivity, and the
                // cropped URI arrives under REQUESTCODE_CROP.
                Intent intent = new Intent(mActivity, CropImageActivity.class);
                intent.setData(data.getData());
                startActivityForResult(intent, REQUESTCODE_CROP);

            }
        } else if (requestCode == REQUESTCODE_CROP) {
            System.out.println("requestCode == Constants.REQUESTCODE_CROP");
            if (data != null) {
                String path = data.getData().toString();
                Picasso.get().invalidate(path);
                Picasso.get().load(path).placeholder(R.mipmap.room_1living + current_picId).error(R.mipmap.room_1living + current_picId).fit().into(mIvRoomIcon);
                mRoomBean.setPic_uri(path);
            }
        }
    }

    /**
     * A full-width dialog at the bottom of the screen with camera, album, default icon and cancel
     * options. As an inner class it calls the fragment's methods directly.
     */
    class PicDialog extends Dialog {
        @BindView(R.id.tv_take)
        TextView mTvTake;
        @BindView(R.id.tv_chose)
        TextView mTvChose;
        @BindView(R.id.tv_defaults)
        TextView mTvDefaults;
        @BindView(R.id.tv_cancel)
        TextView mTvCancel;
        Context mContext;

        public PicDialog(Context context) {
            super(context, R.style.DialogAddressStyle);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView. After that the window is
            // anchored at the bottom and stretched to full width.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_pic);
            Window window = getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Views are bound on each start, after onCreate has set the content view that binding
            // searches.
            ButterKnife.bind(this);
        }

        @OnClick({R.id.tv_take, R.id.tv_chose, R.id.tv_defaults, R.id.tv_cancel})
        public void onViewClicked(View view) {
            // The dialog dismisses before any option runs. tv_cancel has no case, so dismissing is
            // all it does.
            dismiss();
            switch (view.getId()) {
                case R.id.tv_take:
                    System.out.println("take photo");
                    // Below API 23 there are no runtime permissions, so the camera opens directly.
                    // From 23 on, check requests CAMERA first.
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        System.out.println("take photo  da yu 23");
                        check();
                    } else {
                        go2Camera();
                    }

                    break;
                case R.id.tv_chose:
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        System.out.println("tv_chose photo  da yu 23");
                        check2();
                    } else {
                        go2Album();
                    }
                    break;
                case R.id.tv_defaults:
                    // Started from the fragment, so the result reaches the fragment's
                    // onActivityResult under DEFAULTS.
                    initPicName();
                    Intent intent = new Intent(mActivity, RoomEditDefaultActivity.class);
                    startActivityForResult(intent, DEFAULTS);
                    break;

            }
        }
    }
}
