/*
 * Scans for Bluetooth mesh devices, lists each device once by MAC, stores it in the local
 * database, and flags mesh addresses that more than one stored device shares; the user can then
 * write a new address to a chosen device. Control runs through one Handler: scan results arrive
 * through performed and onLeScan, an 8-second idle message ends the scan, sort messages reorder
 * the adapter's list in place, and a 10-second message aborts a stalled readdress. Database work
 * runs on a single-thread executor and posts its results back through the Handler. Readdressing
 * follows a set order: item tap, connect, device status 3, address command, database update,
 * disconnect.
 */
package com.lorralix.easythings.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.FixManuallyAdapter;
import com.lorralix.easythings.bean.BleDevice;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.dailogs.SetAddrDialog;
import com.lorralix.easythings.dailogs.SettingAddrDialog;
import com.lorralix.easythings.service.BluetoothService;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.LeScanEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixManuallyFragment extends BaseBackFragment implements EventListener<String> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.deviceCount)
    TextView deviceCount;
    @BindView(R.id.rlScanning)
    RelativeLayout rlScanning;
    @BindView(com.chad.library.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.emptyGroup)
    Group emptyGroup;
    @BindView(R.id.rlRescan)
    RelativeLayout rlRescan;
    @BindView(R.id.deviceSort)
    TextView deviceSort;
    @BindView(R.id.rlSort)
    RelativeLayout rlSort;
    @BindView(R.id.rescanTv)
    TextView rescanTv;
    @BindView(R.id.deviceRescan)
    TextView deviceRescan;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    FixManuallyAdapter mAdapter;
    /**
     * mDatas keeps devices in arrival order, while mSortDatas backs the adapter and is reordered
     * in place; the search-results sort restores arrival order by copying mDatas again.
     */
    List<BleDevice> mDatas = new ArrayList<>();
    List<BleDevice> mSortDatas = new ArrayList<>();
    /**
     * MACs seen in the current scan, so a device that reports again is not added twice; scan()
     * clears it.
     */
    List<String> macs = new ArrayList<>();
    ////////////////for repeat
    List<Integer> exitMeshAddrList = new ArrayList<>();
    HashMap<String, Integer> macAddrMap = new HashMap<>();
    /**
     * Mesh addresses held by two or more stored devices. The adapter holds this same list, so it
     * is always cleared and refilled, never replaced.
     */
    List<Integer> fixMeshAddList = new ArrayList<>();

    /**
     * The four sort codes are also stored in currentSortMsg, so the scan-timeout case can apply
     * the user's last chosen sort again.
     */
    final int msg_sort_result = 0x101;
    final int msg_sort_mac = 0x102;
    final int msg_sort_address = 0x103;
    final int msg_sort_repeat = 0x104;
    final int msg_scan_timeout = 0x105;
    final int msg_show_list = 0x106;
    final int msg_change_addr_timeout = 0x107;

    int currentSortMsg = msg_sort_result;
    /**
     * A Handler built without a Looper uses the constructing thread's looper, so every case below
     * runs on that thread and can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_sort_result:
                    currentSortMsg = msg_sort_result;
                    deviceSort.setText(R.string.search_results);
                    // Rebuilds mSortDatas from mDatas and hands it to the adapter again, which
                    // discards any earlier reordering.
                    mSortDatas.clear();
                    mSortDatas.addAll(mDatas);
                    mAdapter.setNewInstance(mSortDatas);
                    mAdapter.notifyDataSetChanged();

                    break;
                case msg_sort_mac:
                    currentSortMsg = msg_sort_mac;
                    deviceSort.setText(R.string.mac);
                    // Sorts in place by MAC string, ascending. Equal MACs compare as 0.
                    mSortDatas.sort(new Comparator<BleDevice>() {
                        @Override
                        public int compare(BleDevice o1, BleDevice o2) {
                            return o1.mac.compareTo(o2.mac);
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                    break;
                case msg_sort_address:
                    currentSortMsg = msg_sort_address;
                    deviceSort.setText(R.string.address);
                    // Sorts by mesh address, ascending.
                    mSortDatas.sort(new Comparator<BleDevice>() {
                        @Override
                        public int compare(BleDevice o1, BleDevice o2) {
                            return Integer.compare(o1.address, o2.address);
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                    break;
                case msg_sort_repeat:
                    currentSortMsg = msg_sort_repeat;
                    deviceSort.setText(R.string.repeat);
                    List<BleDevice> list = new ArrayList<>();
                    List<BleDevice> fixList = new ArrayList<>();
                    // Moves devices whose address is flagged to the front, keeping their relative
                    // order, and the rest follow in their current order. Example: [A(1), B(2),
                    // C(1)] with flagged [1] gives fixList [A, C] and rest [B], so the result is
                    // [A, C, B].
                    list.addAll(mSortDatas);
                    for (BleDevice device : mSortDatas) {
                        if (fixMeshAddList.contains(device.address)) {
                            fixList.add(device);
                        }
                    }
                    list.removeAll(fixList);
                    mSortDatas.clear();
                    mSortDatas.addAll(fixList);
                    mSortDatas.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    list.clear();
                    fixList.clear();
                    break;
                case msg_scan_timeout:
                    /**
                     * 扫描超时
                     */
                    try {
                        // Any exception from stopScan is swallowed so the screen still leaves the
                        // scanning state.
                        BluetoothService.Instance().getAdapter().stopScan();
                    } catch (Exception e) {

                    }
                    rlScanning.setVisibility(View.GONE);
                    // With no devices the empty state shows; otherwise the last chosen sort is
                    // applied again to the collected list.
                    if (mSortDatas.size() == 0) {
                        emptyGroup.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        mHandler.sendEmptyMessage(currentSortMsg);
                    }
                    break;
                case msg_show_list:
                    emptyGroup.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    scrollView.requestFocus();
                    break;
                case msg_change_addr_timeout:
                    // Reached only if the status-3 path did not remove this message within 10 s.
                    // Clearing currentDevice makes later status events do nothing, and the
                    // progress dialog is told the connection failed.
                    currentDevice = null;
                    BluetoothService.Instance().getAdapter().disconnect();
                    if (null != settingAddrDialog && settingAddrDialog.isShowing()) {
                        settingAddrDialog.connectFail();
                    }
                    break;
            }
        }
    };
    private LeScanParameters params;
    BleDevice currentDevice;
    int newAddress;
    SettingAddrDialog settingAddrDialog;
    SetAddrDialog setAddrDialog;


    public static FixManuallyFragment newInstance() {
        Bundle args = new Bundle();
        FixManuallyFragment fragment = new FixManuallyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        Network network = mMyApplication.getNetwork();
        // The mesh name comes from the current network and the library timeout is 100 s; the
        // fragment also stops the scan itself through msg_scan_timeout.
        params = LeScanParameters.create();
        params.setMeshName(network.getName());
        params.setOutOfMeshName("kick");
        params.setTimeoutSeconds(100);
        params.setScanMode(false);
        startScan();
    }

    private void startScan() {
        // These listeners are removed in onDestroyView; startScan is called only from initData, so
        // they are added once per view.
        mMyApplication.addEventListener(DeviceEvent.STATUS_CHANGED, this);
        mMyApplication.addEventListener(LeScanEvent.LE_SCAN, this);
        mMyApplication.addEventListener(LeScanEvent.LE_SCAN_TIMEOUT, this);
        scan();
    }

    /**
     * One worker thread, so database tasks run one at a time in the order they are submitted.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    /**
     * 获取在蓝牙网络当中设备的MeshAddress
     */
    private void getBleAll() {
        // exitMeshAddrList is cleared on the caller's thread and refilled on the executor with
        // every stored device's address; macAddrMap maps each stored MAC to its address.
        exitMeshAddrList.clear();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<BleDevice> bleDevices = mMyApplication.db.bleDeviceDao().getAll();
                for (BleDevice bean : bleDevices) {
                    exitMeshAddrList.add(bean.address);
                    macAddrMap.put(bean.mac, bean.address);
                }
            }
        });


    }

    private void scan() {
        // The idle timeout is armed before the lists are cleared; onLeScan re-arms it for each new
        // device, so the scan ends 8 s after the last new device.
        mHandler.sendEmptyMessageDelayed(msg_scan_timeout, 8000);
        macs.clear();
        /**
         * scan -> 获取在蓝牙网络当中设备的MeshAddress
         * find the esiting MeshAddress in db ble
         */
        getBleAll();
        mDatas.clear();
        mSortDatas.clear();
        fixMeshAddList.clear();
        // mAdapter stays null until initView creates it; otherwise the adapter is handed the
        // emptied flagged list.
        if (mAdapter != null) {
            mAdapter.setFixMesh(fixMeshAddList);
        }
        // The adapter starts and the scan begins 500 ms later, on the Handler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 引发EVENT_LE_SCAN & EVENT_LE_SCAN_TIMEOUT
                 */
                BluetoothService.Instance().getAdapter().start(mActivity);
                BluetoothService.Instance().startScan(params);

            }
        }, 500);
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.manuallySetAddress);
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.history1_light1);
        deviceCount.setText(getString(R.string.device_count, mDatas.size()));
        rlScanning.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        // The adapter receives the fragment's own list instances, so in-place changes appear after
        // notifyDataSetChanged or setFixMesh.
        mAdapter = new FixManuallyAdapter(mActivity, R.layout.item_address, mSortDatas, fixMeshAddList);
        rcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while the scanning overlay is visible.
                if (rlScanning.getVisibility() == View.VISIBLE) {
                    return;
                }
                BleDevice deviceInfo = mSortDatas.get(position);
                currentDevice = deviceInfo;
                setAddrDialog = new SetAddrDialog(mActivity, deviceInfo.address, 0, deviceInfo.mac);
                setAddrDialog.show();
                setAddrDialog.setListener(new SetAddrDialog.ConnectListener() {
                    @Override
                    public void setAddress(int newAddress) {
                        FixManuallyFragment.this.newAddress = newAddress;
                        try {
                            BluetoothService.Instance().getAdapter().stopScan();
                        } catch (Exception e) {

                        }
                        BluetoothService.Instance().getAdapter().disconnect();
                        BluetoothService.Instance().getAdapter().start(mActivity);
                        mHandler.sendEmptyMessageDelayed(msg_change_addr_timeout, 1000 * 10);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean value = BluetoothService.Instance().getAdapter().isLogin();
                                System.out.println("$value islogin" + value);
                                /**
                                 * step1 disconnect & start adapter
                                 * step2 connect: deviceInfo.mac
                                 */
                                BluetoothService.Instance().connect(deviceInfo.mac, 30);
                            }
                        }, 1000);
                        settingAddrDialog = new SettingAddrDialog(mActivity);
                        settingAddrDialog.show();
                        settingAddrDialog.setListener(new SettingAddrDialog.ConnectListener() {
                            @Override
                            public void cancel() {
                                currentDevice = null;
                                mHandler.removeMessages(msg_change_addr_timeout);
                                try {
                                    BluetoothService.Instance().getAdapter().stopScan();
                                } catch (Exception e) {

                                }
                                BluetoothService.Instance().getAdapter().disconnect();

                            }
                        });
                    }

                    @Override
                    public void doNext(final int newAddress, final int oldAddr) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                List<DeviceBean> plugs = mMyApplication.getDaoSession().getDeviceBeanDao().loadAll();
                                for (DeviceBean bean : plugs) {
                                    if (bean.getMeshAddress() == newAddress || bean.getMeshAddress() == oldAddr) {
                                        mMyApplication.getDaoSession().getDeviceBeanDao().delete(bean);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
        toolbarIv.setOnClickListener(view -> {
            if (rlScanning.getVisibility() == View.VISIBLE) {
                return;
            }
            start(FixHistoryFragment.newInstance());
        });
        // Rescan is refused while a scan is running; it resets the count label, shows the overlay,
        // stops the adapter and starts a new scan.
        rlRescan.setOnClickListener(view -> {
            if (rlScanning.getVisibility() == View.VISIBLE) {
                return;
            }
            deviceCount.setText(getString(R.string.device_count, 0));
            rlScanning.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            BluetoothService.Instance().getAdapter().stop();
            scan();
        });
        // This handler has no scanning check.
        rescanTv.setOnClickListener(view -> {
            rlScanning.setVisibility(View.VISIBLE);
            emptyGroup.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            BluetoothService.Instance().getAdapter().stop();
            scan();
        });
        rlSort.setOnClickListener(view -> {
            System.out.println("rlSort");
            if (rlScanning.getVisibility() == View.VISIBLE) {
                return;
            }
            // One SortDialog is created and reused; a tap while it is already showing does
            // nothing.
            if (sortDialog == null) {
                sortDialog = new SortDialog(mActivity);
                sortDialog.show();
            } else {
                if (sortDialog.isShowing()) {
                    return;
                }
                sortDialog.show();
            }
        });
    }

    SortDialog sortDialog;

    @Override
    public void performed(Event<String> event) {
        System.out.println("Event<String> event " + event.getType());
        // LE_SCAN_TIMEOUT is received but takes no action; the scan ends only through
        // msg_scan_timeout.
        switch (event.getType()) {
            case DeviceEvent.STATUS_CHANGED:
                onChangedDevice((DeviceEvent) event);
                break;
            case LeScanEvent.LE_SCAN:
                onLeScan((LeScanEvent) event);
                break;
            case LeScanEvent.LE_SCAN_TIMEOUT:

                break;
            default:
                System.out.println("fix--> " + event.getType());

        }
    }

    /**
     * 设备状态发生改变
     * status 4: reconnect to the device being readdressed
     * status 3: write the new mesh address to the device
     *
     * @param event
     */
    private void onChangedDevice(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        System.out.println("deviceInfo.status = " + deviceInfo.deviceName);
        System.out.println("deviceInfo.macAddress = " + deviceInfo.macAddress);
        System.out.println("deviceInfo.meshAddress = " + deviceInfo.meshAddress);
        System.out.println("deviceInfo.status = " + deviceInfo.status);
        System.out.println("Event<String> deviceInfo " + deviceInfo.status);
        // Both statuses act only while currentDevice is set. It is set by an item tap and cleared
        // by cancel, by the failure timeout, or after the database update below.
        switch (deviceInfo.status) {
            case 4:
                if (currentDevice != null) {
                    BluetoothService.Instance().connect(currentDevice.mac, 30);
                }
                break;
            case 3:
                System.out.println("currentDevice 222 " + (currentDevice == null));
                if (currentDevice == null) {
                    return;
                }
                if (null != settingAddrDialog && settingAddrDialog.isShowing()) {
                    settingAddrDialog.setSetting();
                }
                int meshAddress = newAddress;
                System.out.println("$value new meshAddress = " + meshAddress);
                // The address goes out as a single byte, so only its low 8 bits are sent.
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xe0, 0, new byte[]{(byte) meshAddress});
                // The command is sent, so the 10 s failure message is no longer needed.
                mHandler.removeMessages(msg_change_addr_timeout);
                currentDevice.address = meshAddress;
                // The device is captured first so the database task updates the right device. The
                // posted check clears currentDevice only if it is still that same object, so a
                // newer selection is not wiped.
                final BleDevice updatedDevice = currentDevice;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mMyApplication.db.bleDeviceDao().update(updatedDevice);
                        getRepeatAddrs();
                        mHandler.post(() -> {
                            if (currentDevice == updatedDevice) {
                                currentDevice = null;
                            }
                        });
                    }
                });
                // Two seconds after the write, success is shown and the link is dropped.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != settingAddrDialog && settingAddrDialog.isShowing()) {
                            settingAddrDialog.setSuccess();
                        }
                        BluetoothService.Instance().getAdapter().disconnect();
                    }
                }, 2000);
                break;
        }
    }

    /**
     * 扫描到一个设备
     * 存入到当前数据库当中
     * 刷新UI
     *
     * @param event
     */
    private void onLeScan(LeScanEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        // A MAC already seen in this scan is ignored, so each device is listed and stored once per
        // scan.
        if (!macs.contains(deviceInfo.macAddress)) {
            BleDevice device = new BleDevice();
            device.setName(deviceInfo.deviceName);
            device.setAddress(deviceInfo.meshAddress);
            device.setMac(deviceInfo.macAddress);
            macs.add(deviceInfo.macAddress);
            mDatas.add(device);
            deviceCount.setText(getString(R.string.device_count, mDatas.size()));
            mSortDatas.add(device);
            mHandler.sendEmptyMessage(msg_show_list);

            // Inserts the device and then recomputes the flagged addresses on the executor, in
            // that order, because both steps are in one runnable.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    mMyApplication.db.bleDeviceDao().insertAll(device);
                    getRepeatAddrs();

                }
            });

            // Replacing the pending timeout restarts the 8 s idle window.
            mHandler.removeMessages(msg_scan_timeout);
            mHandler.sendEmptyMessageDelayed(msg_scan_timeout, 8000);
        }
    }

    /**
     * Runs on the executor. Every stored address after its first occurrence is added to
     * repeatList, so addresses [5, 7, 5, 5] give [5, 5]. The result is posted so the list shared
     * with the adapter changes only on the Handler's thread.
     */
    private void getRepeatAddrs() {
        List<BleDevice> bleDevices = mMyApplication.db.bleDeviceDao().getAll();
        List<Integer> deviceLists = new ArrayList<>();
        for (BleDevice device : bleDevices) {
            deviceLists.add(device.address);
        }
        List<Integer> listInt = new ArrayList<>();
        List<Integer> repeatList = new ArrayList<>();
        for (int meshAddr : deviceLists) {
            if (listInt.contains(meshAddr)) {
                repeatList.add(meshAddr);
            } else {
                listInt.add(meshAddr);
            }
        }
        listInt.clear();
        deviceLists.clear();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                fixMeshAddList.clear();
                fixMeshAddList.addAll(repeatList);
                mAdapter.setFixMesh(fixMeshAddList);
            }
        });
    }

    /**
     * 找到重复地址
     */
    private void getRepeatAddr() {
        fixMeshAddList.clear();
        List<Integer> list = new ArrayList<>();
        list.addAll(exitMeshAddrList);
        for (BleDevice device : mSortDatas) {
            list.add(device.address);
        }
        List<Integer> listInt = new ArrayList<>();
        for (int meshAddr : list) {
            if (listInt.contains(meshAddr)) {
                fixMeshAddList.add(meshAddr);
            } else {
                listInt.add(meshAddr);
            }
        }
        mAdapter.setFixMesh(fixMeshAddList);
        list.clear();
        listInt.clear();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_fix_manually;
    }

    @Override
    public boolean onBackPressedSupport() {
        // The adapter is stopped before the back press is handled.
        BluetoothService.Instance().getAdapter().stop();
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending timeouts and posted runnables are dropped so none touches views after they are
        // gone, and then the event listeners are removed.
        mHandler.removeCallbacksAndMessages(null);
        mMyApplication.removeEventListener(LeScanEvent.LE_SCAN, this);
        mMyApplication.removeEventListener(LeScanEvent.LE_SCAN_TIMEOUT, this);
        mMyApplication.removeEventListener(DeviceEvent.STATUS_CHANGED, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ExecutorService) executor).shutdown();
    }

    /**
     * Bottom-anchored, full-width dialog that offers the four sort orders and a cancel button.
     */
    class SortDialog extends Dialog {

        Context mContext;

        @BindView(R.id.tv_scanQr)
        TextView tvScanQr;
        @BindView(R.id.tv_manually)
        TextView tvManually;
        @BindView(R.id.tv_discover)
        TextView tvDiscover;
        @BindView(R.id.tv_help)
        TextView tvHelp;
        @BindView(R.id.dialogTitle)
        TextView dialogTitle;

        public SortDialog(Context context) {
            super(context, R.style.DialogAddressStyle);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title feature must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_add_device);
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;//设置对话框位置
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置横向全屏
            window.setAttributes(lp);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // The views are bound and the labels set each time the dialog starts, including when
            // the reused dialog is shown again.
            ButterKnife.bind(this);
            dialogTitle.setText(R.string.sort_by);
            tvScanQr.setText(R.string.search_results);
            tvManually.setText(R.string.mac);
            tvDiscover.setText(R.string.address);
            tvHelp.setText(R.string.repeat);
            tvHelp.setVisibility(View.VISIBLE);
        }

        @OnClick({R.id.tv_scanQr, R.id.tv_manually, R.id.tv_cancel, R.id.tv_help, R.id.tv_discover})
        public void onViewClicked(View view) {
            // The dialog is dismissed first, and the chosen sort is then queued on the Handler;
            // cancel only dismisses.
            dismiss();
            switch (view.getId()) {
                case R.id.tv_scanQr:
                    mHandler.sendEmptyMessage(msg_sort_result);
                    break;
                case R.id.tv_manually:
                    mHandler.sendEmptyMessage(msg_sort_mac);
                    break;
                case R.id.tv_discover:
                    mHandler.sendEmptyMessage(msg_sort_address);
                    break;
                case R.id.tv_help:
                    mHandler.sendEmptyMessage(msg_sort_repeat);
                    break;
            }
        }
    }
}
