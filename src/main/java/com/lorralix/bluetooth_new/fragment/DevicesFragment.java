/*
 * Shows the user's devices in a RecyclerView made of a fixed header row and a three-column device
 * grid. A tap on a device sends a command through BluetoothService and flips the device between
 * the on and off status. The list is rebuilt in update from Devices.getInstance() when an EventBus
 * event asks for it; only entries whose type is 1 are kept, and an empty result shows a no-device
 * panel. An add dialog offers QR scanning after a camera permission check, Bluetooth discovery or
 * manual entry; scanning and discovery return through onActivityResult, which has the hosting
 * activity connect again. The fragment registers on EventBus in initData and unregisters in
 * onDestroy.
 */
package com.lorralix.bluetooth_new.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.zxing.client.android.CaptureActivity;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.activity.DiscoverActivity;
import com.lorralix.bluetooth_new.adapter.OnDelegateItemClickListener;
import com.lorralix.bluetooth_new.adapter.RoomDeviceAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.events.BaseEvent;
import com.lorralix.bluetooth_new.events.DeviceEvents;
import com.lorralix.bluetooth_new.events.DeviceTypeEvent;
import com.lorralix.bluetooth_new.events.NetworkChangeEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DevicesFragment extends BaseSuportFragment implements OnDelegateItemClickListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; they
     * must stay distinct from each other and from the camera permission code 104.
     */
    int SCAN = 1000;
    int DISCOVER = 1001;
    ImageView mToolbarIv;
    Toolbar mToolbar;
    RecyclerView mRcv;
    /**
     * Backs the grid adapter; onClick and onLongClick index into it by position, so it has to be
     * the list last handed to mAdapter.
     */
    List<DeviceBean> mDatas;
    private RoomDeviceAdapter mAdapter;
    ImageView mToolbarScan;
    SwipeRefreshLayout mSrf;
    TextView mToolbarTitle;
    TextView mToolbarTv;
    TextView tvNo;
    ImageView mIvScan;
    TextView tvNoTip;
    LinearLayout mLlNoDevice;

    public static DevicesFragment newInstance() {
        Bundle args = new Bundle();
        DevicesFragment fragment = new DevicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices_fresh;
    }

    @Override
    public void initData() {
        super.initData();
        PrintUtils.print("device fragment init");
        getDatas();
        // From here on, the three @Subscribe methods below receive posted events.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts empty; real contents arrive only when update runs in response to an event.
     */
    private void getDatas() {
        mDatas = new ArrayList<>();
    }


    @Override
    public void initView() {
        super.initView();
        //刷新
        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh hides the empty panel, asks the hosting activity to reconnect
                // and shows its progress. The spinner stops at once, and the list is refilled
                // later when an updateList event arrives.
                mLlNoDevice.setVisibility(View.GONE);
                mMainActivity.autoConnect();
                mMainActivity.showProgress();
                mSrf.setRefreshing(false);//刷新完毕
            }
        });
        mToolbarTitle.setText(R.string.devices);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_refresh_normal);
        mToolbarScan.setVisibility(View.VISIBLE);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);

        // isLocal defaults to true when never stored, so the scan button stays visible unless the
        // preference has been set to false.
        if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {
            mToolbarScan.setVisibility(View.GONE);
        }

        mRcv.setLayoutManager(layoutManager);
        // A pool of its own, holding up to 20 recycled holders of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);
        // Each sub-adapter added below brings its own layout helper: a linear one for the header
        // and a grid for the devices.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);

        mRcv.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        LinearLayoutHelper titleHelper = new LinearLayoutHelper();

        // Header adapter: always exactly one item of view type 1, inflated from item_head and
        // never bound. The null data list is never read, because view type 1 returns before the
        // super call.
        RoomDeviceAdapter headAdapter = new RoomDeviceAdapter(mActivity, titleHelper, null, true, this) {
            @Override
            public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_head, parent, false));
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {

            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
            }

            @Override
            public void onViewRecycled(RoomDeviceViewHolder holder) {
                boolean isText = holder.itemView instanceof TextView;
            }
        };
        adapters.add(headAdapter);

        // Three columns with 10 dp gaps and 20 dp side padding; with autoExpand off, a short last
        // row keeps its cell width instead of stretching to fill the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setHGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setVGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setPadding(ConvertUtils.dp2px(20), 0, ConvertUtils.dp2px(20), 0);
        gridLayoutHelper.setAutoExpand(false);
        // mAdapter starts out wrapping this mDatas instance; update later hands it each new list
        // through setDeviceBeanList.
        mAdapter = new RoomDeviceAdapter(mActivity, gridLayoutHelper, mDatas, true, this);
        adapters.add(mAdapter);

        LinearLayoutHelper footerHelpervocalHelper = new LinearLayoutHelper();
        delegateAdapter.setAdapters(adapters);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same steps as pull-to-refresh, but the progress shown by the activity is the only
            // refresh indicator.
            case R.id.toolbar_iv:
                //刷新
                mLlNoDevice.setVisibility(View.GONE);
                mMainActivity.autoConnect();
                mMainActivity.showProgress();
                break;
            // No break: the toolbar scan button falls through and opens the same add dialog as
            // iv_scan.
            case R.id.toolbar_scan:

            case R.id.iv_scan:
                new AddDialog(mActivity).show();
                break;
        }
    }

    /**
     * A non-static inner dialog, so its handler can start activities and fragments through the
     * enclosing fragment; DevicesFragment$AddDialog_ViewBinding injects its views.
     */
    class AddDialog extends Dialog {
        TextView tvScanQr;
        TextView tvManually;
        TextView tvCancel;
        Context mContext;

        public AddDialog(Context context) {
            super(context, R.style.DialogAddressStyle);
            mContext = context;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_add_device);
            //宽度全屏
            Window dialogWindow = this.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            p.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            dialogWindow.setAttributes(p);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binding happens in onStart, after onCreate has set the content view, because the
            // binding searches the window's decor view; a missing id would throw here.
            ButterKnife.bind(this);
        }

        public void onViewClicked(View view) {
            // The dialog is dismissed before any branch runs, so cancel needs no code of its own.
            AddDialog.this.dismiss();
            switch (view.getId()) {
                case R.id.tv_scanQr:
                    doScan();
                    break;
                case R.id.tv_discover:
                    // Stops the shared Bluetooth adapter before discovery starts; onActivityResult
                    // for DISCOVER starts it again with start(mActivity).
                    BluetoothService.Instance().getAdapter().disconnect();
                    BluetoothService.Instance().getAdapter().stop();
                    Intent intent = new Intent(_mActivity, DiscoverActivity.class);
                    startActivityForResult(intent, DISCOVER);
                    break;
                case R.id.tv_manually:
                    // The cast throws ClassCastException unless the parent is a MainFragment;
                    // request code 6 goes along with the new fragment.
                    MainFragment mainFragment = (MainFragment) getParentFragment();
                    mainFragment.startBrotherFragmentForResult(AddDeviceMacFragment.newInstance(), 6);
                    break;
                case R.id.tv_cancel:
                    break;
            }
        }

    }

    /**
     * Opens the bundled zxing CaptureActivity limited to QR codes; its result comes back to
     * onActivityResult under SCAN.
     */
    private void goScan() {
        Intent intent = new Intent(_mActivity, CaptureActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", "QR_CODE");
        startActivityForResult(intent, SCAN);
    }

    private void doScan() {
        // Runtime permissions exist from API 23, so only there is the camera permission checked
        // before scanning; older versions grant it at install.
        if (Build.VERSION.SDK_INT >= 23) {
            System.out.println("take photo  da yu 23");
            check();
        } else {
            //6.0以前
            goScan();
        }
    }


    public void check() {

        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // The fragment's requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult with code 104.
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    104);
        } else {
            goScan();
        }
    }


    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        System.out.println("grantResults  -> " + grantResults.length);

        if (requestCode == 104) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // first; only the camera was requested, so index 0 is its result.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("权限申请通过");
                goScan();
            } else {
                System.out.println("权限申请 camera 失败 ");
                ToastUtils.showToast(mActivity, getString(R.string.cameraTip));
            }
        }
    }


    @Subscribe
    public void event(BaseEvent event) {
        // Messages are first mapped to a number and then dispatched. Any message not listed leaves
        // i at -1 and is ignored, and a null message makes the string switch throw
        // NullPointerException.
        String eventMessage = event.getEventMessage();
        int i = -1;
        switch (eventMessage) {
            case "updateList":
                i = 0;
                break;
            case "updateType":
                i = 1;
                break;
            case "updateName":
                i = 2;
                break;
            case "clearList":
                i = 3;
                break;
            case "import net success":
                i = 4;
                break;
            case "delete device":
                i = 5;
                break;
        }

        switch (i) {
            case 0:
                System.out.println("DeviceFragment接收事件 list");
                // Ends a pull-to-refresh spinner if one is still showing.
                if (mSrf.isRefreshing()) {
                    mSrf.setRefreshing(false);
                }
                update();
                break;
            case 1:
                System.out.println("j接收事件 Type");
                update();
                break;
            case 2:
                // updateName only redraws the current list and does not re-read Devices.
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                System.out.println("j接收事件 UPDATE_CLEAR_LIST");
                // Empties mDatas, the list last handed to the adapter, before redrawing.
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                break;

            case 4:
                mMainActivity.autoConnect();
                break;

            case 5:
                // Only a "delete device" message is cast to DeviceEvents; posting that message on
                // another BaseEvent subtype would throw ClassCastException.
                DeviceEvents deviceEvents = (DeviceEvents) event;
                DeviceBean deviceBean = deviceEvents.getDeviceBean();
                Devices.getInstance().delete(deviceBean);
                update();

                break;
        }
    }

    @Subscribe
    public void netEvent(NetworkChangeEvent event) {
        // Keeps the scan button in step with the isLocal rule used in initView; a reconnect is
        // requested only when the network is local.
        if (event.isLocal()) {
            mToolbarScan.setVisibility(View.VISIBLE);
            mMainActivity.autoConnect();
        } else {
            mToolbarScan.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void deviceType(DeviceTypeEvent deviceTypeEvent) {
        mMainActivity.autoConnect();
    }


    public void update() {
        // Builds a fresh list instead of filtering in place and keeps only beans with type 1;
        // stored types 1, 2, 1 give a two-item grid.
        List<DeviceBean> list = Devices.getInstance().get();
        List<DeviceBean> data = new ArrayList<>();
        for (DeviceBean bean : list) {
            if (bean.getType() == 1) {
                data.add(bean);
            }
        }
        mDatas = data;
        mAdapter.setDeviceBeanList(mDatas);
        mAdapter.notifyDataSetChanged();

        // An empty result shows the no-device panel. When isLocal is false (default true), the
        // scan icon is hidden but still takes its space and the tip text changes.
        if (mDatas.size() == 0) {
            mLlNoDevice.setVisibility(View.VISIBLE);
            //判断是否为局域网
            if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {
                //隐藏搜索图标,提示添加设备
                mIvScan.setVisibility(View.INVISIBLE);
                tvNoTip.setText(R.string.app_noDevice_tip);
            } else {
                mIvScan.setVisibility(View.VISIBLE);
                tvNoTip.setText(R.string.no_device_tip2);
            }
        } else {
            mLlNoDevice.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position) {
        DeviceBean bean = mDatas.get(position);
        int meshAddress = bean.getMeshAddress();

        // ON sends a payload whose first byte is 0x00 and marks the bean OFF; OFF sends first byte
        // 0x01 and marks it ON. The status is set locally right after the send, with no reply
        // awaited. OFFLINE returns without a redraw, and any other status skips the send but still
        // redraws the item.
        if (bean.getStatus() == ConnectionStatus.ON) {
            BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, meshAddress, new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00});
            bean.setStatus(ConnectionStatus.OFF);
        } else if (bean.getStatus() == ConnectionStatus.OFF) {
            //设备关，开
            BluetoothService.Instance().sendCommandNoResponse((byte) 0xd0, meshAddress, new byte[]{(byte) 0x01, (byte) 0x00, (byte) 0x00});
            bean.setStatus(ConnectionStatus.ON);
        } else if (bean.getStatus() == ConnectionStatus.OFFLINE) {
            //设备不在线
            return;
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position) {
        DeviceBean bean = mDatas.get(position);
        // Offline devices do not open the control screen; request code 4 goes along with the new
        // fragment.
        if (bean.getStatus() != ConnectionStatus.OFFLINE) {
            MainFragment mainFragment = (MainFragment) getParentFragment();
            DeviceControlFragment f = DeviceControlFragment.newInstance(bean, false);
            mainFragment.startBrotherFragmentForResult(f, 4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The only unregister call, matching the register call in initData.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches run whatever the result code is, so a cancelled scan still shows progress.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN) {
            System.out.println("扫码返回");
            mMainActivity.showProgress();
            mLlNoDevice.setVisibility(View.GONE);
        } else if (requestCode == DISCOVER) {
            // Restarts the adapter that was stopped before discovery, then has the activity
            // reconnect.
            BluetoothService.Instance().getAdapter().start(mActivity);
            mMainActivity.autoConnect();
            mMainActivity.showProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
