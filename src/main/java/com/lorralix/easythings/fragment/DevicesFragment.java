/*
 * Shows the device list as a RecyclerView built from two stacked adapters: a one-item header above
 * a three-column grid. The grid is filled from the Devices singleton whenever EventBus events
 * arrive. Tapping a grid item toggles a type-1 device over BluetoothService or opens curtain
 * control for a type-7 device. A long press opens a control or edit page, depending on whether the
 * device is offline. The scan icons open AddDialog, which leads to QR scanning behind a camera
 * permission check, manual entry, help, or the discover activity. Results from scanning and
 * discovery come back through onActivityResult. The fragment is registered with EventBus from
 * initData until onDestroy.
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.zxing.client.android.CaptureActivity;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.activity.DiscoverActivity;
import com.lorralix.easythings.adapter.OnDelegateItemClickListener;
import com.lorralix.easythings.adapter.RoomDeviceAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.events.DeviceEvents;
import com.lorralix.easythings.events.DeviceTypeEvent;
import com.lorralix.easythings.events.ImportSuccessEvent;
import com.lorralix.easythings.events.NetworkChangeEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.ToastUtils;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Room device list
 * One click to turn light on  or off
 */
public class DevicesFragment extends BaseSuportFragment implements OnDelegateItemClickListener {


    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;


    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    /**
     * Empty-state block. update and updateFirst show it when the list is empty; refresh and scan
     * results hide it.
     */
    @BindView(R.id.ll_noDevice)
    LinearLayout mLlNoDevice;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_no_tip)
    TextView tvNoTip;
    /**
     * Visible only in local mode, read from the "isLocal" preference (default true) or from
     * NetworkChangeEvent.
     */
    @BindView(R.id.toolbar_scan)
    ImageView mToolbarScan;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;


    private RoomDeviceAdapter mAdapter;
    /**
     * Click positions are used as indexes into this list, so it must match what the grid adapter
     * shows. update replaces the reference and passes the new list to the adapter.
     */
    ArrayList<DeviceBean> mDatas; //Displayed devices list
    @BindView(R.id.srf)
    SwipeRefreshLayout mSrf;


    /**
     * Request codes for startActivityForResult, compared in onActivityResult.
     */
    int SCAN = 1000;
    int DISCOVER = 1001;
    /**
     * Any message dismisses the progress indicator. onClick uses message 0, delayed 8000 ms, as a
     * fallback end to the wait after a toggle.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mMainActivity.dismissProgress();
            return true;
        }
    });

    public static DevicesFragment newInstance() {

        // Arguments bundle is empty; the fragment needs no parameters.
        Bundle args = new Bundle();
        DevicesFragment fragment = new DevicesFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();

        PrintUtils.print("device fragment init");

        // Starts with an empty list, then registers for events. Registration pairs with the
        // unregister in onDestroy.
        getDatas();
        //register listen event bus events
        EventBus.getDefault().register(this);
    }

    /**
     * Only creates the empty list. Rows arrive later through update or updateFirst.
     */
    private void getDatas() {
        mDatas = new ArrayList<>();

    }


    @Override
    public void initView() {
        super.initView();

        // Hides the empty state, asks the main activity to reconnect and shows progress. It stops
        // the swipe spinner at once, so the progress indicator alone marks the wait.
        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Swipe to refresh
                mLlNoDevice.setVisibility(View.GONE);

                mMainActivity.autoConnect();


                mMainActivity.showProgress();

                mSrf.setRefreshing(false);

            }
        });

        mToolbarTitle.setText(R.string.devices);

        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_refresh_normal);
        mToolbarScan.setVisibility(View.VISIBLE);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);

        //Devices can only be added in local mode
        if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {
            // Hidden in remote mode because devices can be added only locally. A missing
            // preference counts as local.
            mToolbarScan.setVisibility(View.GONE);
        }


        mRcv.setLayoutManager(layoutManager);
        // Own pool allowing up to 20 recycled holders of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);


        // First view item
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The delegate adapter lays out its sub-adapters in the order they are set: header first,
        // then the grid.
        mRcv.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        //title
        adapters.add(new RoomDeviceAdapter(mActivity, new LinearLayoutHelper(), null, true,
                this) {

            @Override
            public int getItemViewType(int position) {
                // Header adapter: always one item of type 1, with null data. It is inflated from
                // item_head and never bound.
                return 1;
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
            }



            @Override
            public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Type 1 inflates the header layout; any other type uses RoomDeviceAdapter's own
                // holder.
                if (viewType == 1) {
                    return new RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_head, parent, false));
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {

            }

            @Override
            public void onViewRecycled(RoomDeviceViewHolder holder) {
                if (holder.itemView instanceof TextView) {
                }
            }
        });

        //Devicelist
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        // Three columns with 10dp gaps and 20dp side padding. Auto-expand is off so a short last
        // row keeps column width instead of stretching.
        gridLayoutHelper.setHGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setVGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setPadding(ConvertUtils.dp2px(20), 0, ConvertUtils.dp2px(20), 0);
        gridLayoutHelper.setAutoExpand(false);
        // The grid starts with the empty mDatas; update later swaps in a filtered list.
        mAdapter = new RoomDeviceAdapter
                (mActivity, gridLayoutHelper, mDatas, true, this);

        adapters.add(mAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        // Installs the header and grid in the order they were added to the list.
        delegateAdapter.setAdapters(adapters);


        System.out.println("device fragment init view");
    }


    /**
     * toolbar_scan and iv_scan both open AddDialog. toolbar_iv runs the same refresh as
     * swipe-to-refresh.
     */
    @OnClick({R.id.iv_scan, R.id.toolbar_iv, R.id.toolbar_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // No break, so this falls through to the iv_scan case.
            case R.id.toolbar_scan:

            case R.id.iv_scan:
                // Scanning equipment
                new AddDialog(mActivity).show();
                break;


            case R.id.toolbar_iv:
                // refresh
                mLlNoDevice.setVisibility(View.GONE);

                mMainActivity.autoConnect();

                // Progress stays up until update dismisses it, which happens on an updateList,
                // delete device or updateType event.
                mMainActivity.showProgress();
                break;

        }
    }


    /**
     * Opens the QR capture screen limited to QR_CODE. The result returns with request code SCAN
     * (1000).
     */
    private void goScan() {

        Intent scanIntent = new Intent(_mActivity, CaptureActivity.class);
        scanIntent.setAction("com.google.zxing.client.android.SCAN");
        scanIntent.putExtra("SCAN_FORMATS", "QR_CODE");
        startActivityForResult(scanIntent, SCAN);
    }


    private void doScan() {
        // Runtime permissions exist from API 23 (M) on. Older versions start scanning directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            System.out.println("take photo  da yu 23");
            check();
        } else {
            goScan();
        }
    }


    public void check() {

        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 104 is matched in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
        } else {
            goScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grantResults  -> " + grantResults.length);
        // An interrupted permission request delivers empty arrays; nothing is done then.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == 104) {
            // 0 equals PackageManager.PERMISSION_GRANTED. Index 0 is the camera, the only
            // permission requested.
            if (grantResults[0] == 0) {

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
        switch (event.getEventMessage()) {
            case "updateList":// update events
                System.out.println("DeviceFragment接收事件 list");
                // Stops a swipe spinner that may still be showing before rebuilding the list.
                if (mSrf.isRefreshing()) {

                    mSrf.setRefreshing(false);

                }
                update();
                break;
            case "updateListFirst":// update events
                System.out.println("DeviceFragment接收事件 list UPDATE_LIST_FIRST");
                if (mSrf.isRefreshing()) {

                    mSrf.setRefreshing(false);

                }

                // Unlike update, this copies every device without the type filter, refills the
                // current list in place and leaves the progress indicator up.
                updateFirst();
                break;

            case "delete device":// Delete device

                // Assumes every "delete device" event is a DeviceEvents; any other BaseEvent with
                // this message throws ClassCastException.
                DeviceEvents d = (DeviceEvents) event;


                Devices.getInstance().delete(d.getDeviceBean());

                //Refresh list data after deleting device
                update();
                break;

            case "import net success":// Importing network data succeeded

                mMainActivity.autoConnect();


                break;

            case "updateName":
                // Only names changed, so the existing rows are redrawn without rebuilding the
                // list.
                mAdapter.notifyDataSetChanged();


                break;
            case "updateType":

                update();

                break;
            case "clearList":

                // Empties the list and redraws; the empty-state block is not shown here.
                mDatas.clear();

                mAdapter.notifyDataSetChanged();

                break;

        }
    }

    @Subscribe
    public void netEvent(NetworkChangeEvent networkChangeEvent){

        if (networkChangeEvent.isLocal()) {
            mToolbarScan.setVisibility(View.VISIBLE);

            mMainActivity.autoConnect();

        } else {
            mToolbarScan.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void deviceType(DeviceTypeEvent deviceTypeEvent) {

        // A device type change triggers a reconnect; the event's contents are not read.
        mMainActivity.autoConnect();

    }


    @Subscribe
    public void importSuccessEvent(ImportSuccessEvent importSuccessEvent){
        mMainActivity.autoConnect();
    }


    @Subscribe
    public void fix(String message) {
        if ("FixFragment".equals(message)) {
            //List repair


                BluetoothService.Instance().getAdapter().start(mActivity);

            mMainActivity.autoConnect();

            mMainActivity.showProgress();


        }

    }


    /**
     * Keeps only types 1 and 7, the two types onClick and onLongClick act on. For example, devices
     * of types 1, 3 and 7 give a two-row list, and the type-3 device is not shown.
     */
    public void update() {
        List<DeviceBean> mdatas0 = Devices.getInstance().get();
        ArrayList<DeviceBean> mdatas = new ArrayList<>();
        for (DeviceBean deviceBean : mdatas0) {
            int type = deviceBean.getType();

            if (type == 1 || type == 7) {
                mdatas.add(deviceBean);
            }
        }

        // Replaces the reference, so later click positions index this filtered list.
        mDatas = mdatas;
        mAdapter.setDeviceBeanList(mDatas);
        mAdapter.notifyDataSetChanged();

        if (mDatas.size() == 0) {
            //no device
            mLlNoDevice.setVisibility(View.VISIBLE);

            // In remote mode the scan icon goes INVISIBLE but keeps its space, and a different tip
            // text is shown.
            if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {

                mIvScan.setVisibility(View.INVISIBLE);
                tvNoTip.setText(R.string.app_noDevice_tip);
            } else {
                mIvScan.setVisibility(View.VISIBLE);
                tvNoTip.setText(R.string.no_device_tip2);
            }


        } else {
            mLlNoDevice.setVisibility(View.GONE);
        }
        // Ends the progress started by a refresh, a toggle or a scan result.
        mMainActivity.dismissProgress();
    }
    public void updateFirst() {
        mDatas.clear();
        mDatas.addAll(Devices.getInstance().get());
        mAdapter.setDeviceBeanList(mDatas);
        mAdapter.notifyDataSetChanged();

        if (mDatas.size() == 0) {
            //no device
            mLlNoDevice.setVisibility(View.VISIBLE);

            if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {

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
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices_fresh;
    }


    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position) {
        PrintUtils.print("click sub = 开关");
        DeviceBean deviceBean = mDatas.get(position);
        switch (deviceBean.getType()) {
            case 1:
                int meshAdress = deviceBean.getMeshAddress();
                // Sends the same command byte with payload 0x00 when the device is ON and 0x01
                // when it is OFF. removeMessages(0) before re-arming makes repeated taps restart
                // the 8-second timeout rather than stack timeouts.
                if (deviceBean.getStatus() == ConnectionStatus.ON) {
                    System.out.println("no  ConnectionStatus.ON");
                    BluetoothService.Instance().sendCommandNoResponse((byte) -48, meshAdress, new byte[]{0x00, 0x00, 0});

                    mMainActivity.showProgress();

                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0,
                            8000);
                } else if (deviceBean.getStatus() == ConnectionStatus.OFF) {

                    System.out.println("no  ConnectionStatus.OFF");
                    BluetoothService.Instance().sendCommandNoResponse((byte) -48, meshAdress, new byte[]{0x01, 0x00, 0});

                    mMainActivity.showProgress();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0,
                            8000);
                } else if (deviceBean.getStatus() == ConnectionStatus.OFFLINE) {
                    // Offline devices return here, before the notifyItemChanged call at the end of
                    // onClick.
                    System.out.println("no ConnectionStatus.OFFLINE");

                    //do nothing
                    return;


                }
                break;

            case 7:
                // Logic Processing of Curtain Controller

                if(deviceBean.getStatus() != ConnectionStatus.OFFLINE){
                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CurtainControlFragmentNew.newInstance(deviceBean, false), 4);

                }

                break;


            default:
                break;

        }

        // Redraws the tapped row. Type-7 and other types reach here as well.
        mAdapter.notifyItemChanged(position);


    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position) {

        DeviceBean deviceBean = mDatas.get(position);

        // Online type 1 opens light control and online type 7 opens curtain control, both with
        // request code 4. Other online types do nothing. Any offline device opens the edit page
        // with its name and MAC address.
        if (deviceBean.getStatus() != ConnectionStatus.OFFLINE) {
            switch (deviceBean.getType()) {
                case 1:
                    //Light control
                    DeviceControlFragment deviceControlFragment = DeviceControlFragment.newInstance(
                            deviceBean, false);
                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(deviceControlFragment, 4);
                    break;

                case 7:
                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CurtainControlFragmentNew.newInstance(deviceBean, false), 4);
                    break;

            }

        } else {

            //Device Edit Interface
            DeviceEditFragmentNew deviceControlFragment = DeviceEditFragmentNew.newInstance(deviceBean
                    , deviceBean.name, deviceBean.macAddress);
            ((MainFragment) getParentFragment()).startBrotherFragment(deviceControlFragment);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register in initData, so events keep arriving after onDestroyView until
        // this runs.
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SCAN only shows progress and hides the empty state. DISCOVER restarts the Bluetooth
        // adapter, if present, and reconnects. Other request codes are ignored.
        if (requestCode == SCAN) {
            System.out.println("扫码返回");
            mMainActivity.showProgress();
            mLlNoDevice.setVisibility(View.GONE);

        } else if (requestCode == DISCOVER) {
            //Returned from device discovery: restart the adapter and reconnect
            if (BluetoothService.Instance() != null && BluetoothService.Instance().getAdapter() != null) {
                BluetoothService.Instance().getAdapter().start(mActivity);
            }

            mMainActivity.autoConnect();

            mMainActivity.showProgress();


        }
    }

    /**
     * Inner class, so its handlers can call the fragment's doScan, getParentFragment and
     * startActivityForResult.
     */
    class AddDialog extends Dialog {
        Context mContext;

        public AddDialog(Context context) {
            super(context, R.style.DialogAddressStyle);
            this.mContext = context;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The window feature must be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_add_device);
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Places the dialog at the bottom, full screen width.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        @OnClick({R.id.tv_scanQr, R.id.tv_manually, R.id.tv_help, R.id.tv_cancel, R.id.tv_discover})
        public void onViewClicked(View view) {
            // Dismisses first for every choice, so cancel needs no code of its own.
            dismiss();
            switch (view.getId()) {
                case R.id.tv_scanQr:

                    doScan();
                    break;
                case R.id.tv_manually:
                    // Go to manual add device Fragment
                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(AddDeviceMacFragment.newInstance(), 6);

                    break;

                case R.id.tv_help:
                    // Help and discover both disconnect and stop the Bluetooth adapter before
                    // leaving. Discover restarts it when the DISCOVER result returns.
                    BluetoothService.Instance().getAdapter().disconnect();
                    BluetoothService.Instance().getAdapter().stop();
                    ((MainFragment) getParentFragment()).startBrotherFragment(HelpFragmnent.newInstance());

                    break;

                case R.id.tv_discover:
                    //  Start Discover
                    //Empty the current gatt connection
                    //remove gatt listening
                    BluetoothService.Instance().getAdapter().disconnect();
                    BluetoothService.Instance().getAdapter().stop();

                    Intent intent = new Intent(_mActivity, DiscoverActivity.class);
                    // The result comes back to onActivityResult with DISCOVER (1001).
                    startActivityForResult(intent, DISCOVER);

                    break;
                case R.id.tv_cancel:

                    break;


            }

        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binding runs after onCreate has set the content view, so the lookup in the decor
            // view finds the ids. It binds again on each start.
            ButterKnife.bind(this);

            help.setVisibility(View.VISIBLE);
        }

        @BindView(R.id.tv_scanQr)
        TextView tvScanQr;
        @BindView(R.id.tv_manually)
        TextView tvManually;
        @BindView(R.id.tv_help)
        TextView help;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
    }

}
