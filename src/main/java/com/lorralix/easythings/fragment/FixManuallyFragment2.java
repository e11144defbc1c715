/*
 * Scans for nearby mesh nodes, lists them with repeated short addresses flagged, and lets the user
 * give a chosen node a new address. Each node found goes into mDatas in discovery order and into
 * mSortDatas, which the adapter shows. The node is then saved to the local device table on a
 * single background executor, and getRepeatAddrs recomputes the repeated addresses and posts them
 * back to the UI thread. Sorting, the scan timeout and the address-change timeout all run as
 * messages on mHandler, which rewrites the same lists. An address change goes through
 * SetAddrDialog, a reconnect, and the login callback that sends the change command; onBack makes
 * late callbacks and background tasks return early.
 */
package com.lorralix.easythings.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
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
import com.lorralix.easythings.adapter.FixManuallyAdapter2;
import com.lorralix.easythings.bean.BleDevice;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.dailogs.SetAddrDialog;
import com.lorralix.easythings.dailogs.SettingAddrDialog;
import com.lorralix.easythings.utils.HexUtil;
import com.lorralix.telinkblemeshlib.MeshCommand;
import com.lorralix.telinkblemeshlib.MeshDeviceType;
import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.MeshNetwork;
import com.lorralix.telinkblemeshlib.MeshNode;
import com.lorralix.telinkblemeshlib.callback.DeviceCallback;
import com.lorralix.telinkblemeshlib.callback.NodeCallback;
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

/**
 * The EventListener contract is met only by an empty performed method; mesh events arrive through
 * the NodeCallback and DeviceCallback set on MeshManager instead.
 */
public class FixManuallyFragment2 extends BaseBackFragment implements EventListener<String> {

    @BindView(R.id.rlSort)
    RelativeLayout rlSort;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.rlRescan)
    RelativeLayout rlRescan;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.deviceCount)
    TextView deviceCount;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.rlScanning)
    RelativeLayout rlScanning;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rescanTv)
    TextView rescanTv;
    @BindView(R.id.deviceRescan)
    TextView deviceRescan;
    @BindView(R.id.emptyGroup)
    Group emptyGroup;
    @BindView(R.id.deviceSort)
    TextView deviceSort;
    FixManuallyAdapter2 mAdapter;

    /**
     * mDatas keeps pure discovery order and is the source for the search-results order. mSortDatas
     * is the list object handed to the adapter, so each sort reorders it in place and then
     * notifies the adapter.
     */
    List<MeshNode> mDatas = new ArrayList<>();
    List<MeshNode> mSortDatas = new ArrayList<>();
    //scan result mac
    List<String> macs = new ArrayList<>();
    //exist mesh address
    List<Integer> exitMeshAddrList = new ArrayList<>();
    /**
     * Filled from the device table by getBleAll. scan() does not clear it, so entries from earlier
     * loads stay.
     */
    HashMap<String, Integer> macAddrMap = new HashMap<>();
    /**
     * Holds addresses that occur more than once in the device table. The adapter is given this
     * same list, and msg_sort_repeat moves nodes with these addresses to the front.
     */
    List<Integer> fixMeshAddList = new ArrayList<>();
    private LeScanParameters params;
    /**
     * Message codes for mHandler; the four sort codes double as the remembered sort mode stored in
     * currentSortMsg.
     */
    final int msg_sort_result = 0x101, msg_sort_mac = 0x102, msg_sort_address = 0x103, msg_sort_repeat = 0x104, msg_scan_timeout = 0x105, msg_show_list = 0x106, msg_change_addr_timeout = 0x107;
    /**
     * The scan timeout resends this code, so a finished scan is shown in the order the user last
     * chose.
     */
    int currentSortMsg = msg_sort_result;
    /**
     * The address picked in SetAddrDialog; it is read only when the node logs in, in didLoginNode.
     */
    int newAddress;
    /**
     * Non-null means an address change is pending. The connect, fail and login callbacks act or
     * retry only while it is set; it is cleared on success, cancel or timeout.
     */
    MeshNode currentDevice;
    SettingAddrDialog settingAddrDialog;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case runs on the handler's thread, so the list changes here are ordered with
            // the scan callbacks that post to it.
            switch (msg.what) {
                case msg_sort_result:
                    currentSortMsg = msg_sort_result;
                    deviceSort.setText(R.string.search_results);
                    // Rebuilds the adapter list from discovery order and discards any earlier
                    // sort.
                    mSortDatas.clear();
                    mSortDatas.addAll(mDatas);
                    mAdapter.setNewInstance(mSortDatas);
                    mAdapter.notifyDataSetChanged();
                    break;
                case msg_sort_mac:
                    currentSortMsg = msg_sort_mac;
                    deviceSort.setText(R.string.mac);
                    mSortDatas.sort(new Comparator<MeshNode>() {
                        @Override
                        public int compare(MeshNode o1, MeshNode o2) {
                            // Returns -1 whenever o1's MAC text is less than or equal to o2's,
                            // which gives ascending string order, e.g. "A1:..." before "B0:...".
                            if (o2.getMacAddress().compareTo(o1.getMacAddress()) >= 0) {
                                return -1;
                            }
                            return 1;
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                    break;
                case msg_sort_address:
                    currentSortMsg = msg_sort_address;
                    deviceSort.setText(R.string.address);
                    mSortDatas.sort(new Comparator<MeshNode>() {
                        @Override
                        public int compare(MeshNode o1, MeshNode o2) {
                            // Ascending by short address, e.g. 5, 2, 9 becomes 2, 5, 9.
                            return Integer.compare(o1.getShortAddress(), o2.getShortAddress());
                        }
                    });
                    mAdapter.notifyDataSetChanged();

                    break;
                case msg_sort_repeat:
                    currentSortMsg = msg_sort_repeat;
                    deviceSort.setText(R.string.repeat);
                    // Splits the list into nodes whose address is repeated (temp1) and the rest
                    // (temp), keeping relative order, then puts repeats first. Example: [A(3),
                    // B(5), C(3)] with repeats [3] gives [A, C, B].
                    List<MeshNode> temp = new ArrayList<>();
                    List<MeshNode> temp1 = new ArrayList<>();
                    temp.addAll(mSortDatas);
                    for (MeshNode node : mSortDatas) {
                        if (fixMeshAddList.contains(node.getShortAddress())) {
                            temp1.add(node);
                        }
                    }
                    temp.removeAll(temp1);
                    mSortDatas.clear();
                    mSortDatas.addAll(temp1);
                    mSortDatas.addAll(temp);
                    mAdapter.notifyDataSetChanged();
                    temp.clear();
                    temp1.clear();
                    break;
                case msg_scan_timeout:
                    // Stops the scan before the onBack check, so the radio scan ends even after
                    // the user has left and no views are touched.
                    MeshManager.getInstance().stopScanNode();
                    if (onBack) return;
                    rlScanning.setVisibility(View.GONE);
                    if (mSortDatas.size() == 0) {
                        emptyGroup.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        // Reapplies the current sort. For msg_sort_result this also recopies every
                        // node found from mDatas.
                        mHandler.sendEmptyMessage(currentSortMsg);
                    }

                    break;
                case msg_show_list:
                    emptyGroup.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                case msg_change_addr_timeout:
                    // Fires 10 s after setAddress unless didLoginNode or cancel removed it.
                    // Clearing currentDevice stops the fail callbacks from reconnecting.
                    currentDevice = null;
                    MeshManager.getInstance().disconnect();
                    if (settingAddrDialog != null && settingAddrDialog.isShowing()) {
                        settingAddrDialog.connectFail();
                    }
                    break;
            }
        }
    };

    public static FixManuallyFragment2 newInstance() {
        Bundle args = new Bundle();
        FixManuallyFragment2 fragment = new FixManuallyFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_fix_manually;
    }

    @Override
    public void initData() {
        super.initData();
        // The device callback only logs type updates; node discovery and connection events come
        // through callBack, set in startScan.
        MeshManager.getInstance().init(mMyApplication);
        MeshManager.getInstance().setDeviceCallback(new DeviceCallback() {
            @Override
            public void didUpdateDeviceType(MeshManager manager, int deviceAddress, MeshDeviceType deviceType, byte[] macArray) {
                super.didUpdateDeviceType(manager, deviceAddress, deviceType, macArray);
                System.out.println("didUpdateDeviceType " + deviceAddress + " mac " + HexUtil.encodeHexStr(macArray) + "   > " + HexUtil.formatHexString(macArray));
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Scanning starts only after the enter animation, once initView has created the adapter
        // and the scanning overlay is visible.
        startScan();
    }

    private void startScan() {
        // The callback is registered before scanNode, so the first discoveries are not lost.
        MeshManager.getInstance().setNodeCallback(callBack);
        scan();
    }

    private void getBleAll() {
        // The clear runs on the calling thread, but the list is refilled later on the executor, so
        // it is not complete when scan() continues.
        exitMeshAddrList.clear();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<BleDevice> devices = mMyApplication.db.bleDeviceDao().getAll();
                for (BleDevice device : devices) {
                    exitMeshAddrList.add(device.address);
                    macAddrMap.put(device.mac, device.address);
                }
            }
        });
    }

    private void scan() {
        // Restarts the 8 s timer, which didDiscoverNode pushes back each time a new node appears.
        mHandler.removeMessages(msg_scan_timeout);
        mHandler.sendEmptyMessageDelayed(msg_scan_timeout, 8 * 1000);
        macs.clear();
        getBleAll();
        mDatas.clear();
        mSortDatas.clear();
        fixMeshAddList.clear();
        if (mAdapter != null) {
            mAdapter.setFixMesh(fixMeshAddList);
        }
        // The network is built from two fixed string arguments on each scan.
        MeshNetwork network = new MeshNetwork("Srm@7478@a", "475869");
        MeshManager.getInstance().scanNode(network);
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
        mAdapter = new FixManuallyAdapter2(mActivity, R.layout.item_address, mSortDatas, fixMeshAddList);
        // The empty listener makes the scanning overlay consume taps, so rows and buttons behind
        // it cannot be pressed during a scan.
        rlScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        rcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while a scan is running, because the list can still change
                // under the position.
                if (rlScanning.getVisibility() == View.VISIBLE) return;
                MeshNode deviceInfo = mSortDatas.get(position);
                currentDevice = deviceInfo;
                List<Integer> tempDatas = new ArrayList<>();
                // Candidate addresses are 1 through 254.
                for (int i = 1; i < 255; i++) {
                    tempDatas.add(i);
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<BleDevice> devices = mMyApplication.db.bleDeviceDao().getAll();
                        List<Integer> exitAll = new ArrayList<>();
                        for (BleDevice device : devices) {
                            exitAll.add(device.address);
                        }
                        // removeAll drops every address already stored, so the first remaining
                        // value is the lowest free one. Example: stored {1, 2, 4} gives 3. If all
                        // 254 are taken, 0 is offered.
                        tempDatas.removeAll(exitAll);
                        int addr = 0;
                        if (!tempDatas.isEmpty()) {
                            addr = tempDatas.get(0);
                        }
                        int finalAddr = addr;
                        // The dialog must be built on the UI thread, so the result leaves the
                        // executor through mHandler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                changeAdddr(deviceInfo, finalAddr);
                            }
                        });
                    }
                });


            }
        });

        toolbarIv.setOnClickListener(view -> {
            // A tap within 1000 ms of the last one is ignored and still resets timeclick, so
            // steady rapid tapping stays blocked.
            long cutTime = System.currentTimeMillis();
            if (cutTime - timeclick < 1000) {
                timeclick = cutTime;
                return;
            }
            timeclick = cutTime;
            if (rlScanning.getVisibility() == View.VISIBLE) {
                rlScanning.setVisibility(View.GONE);
                MeshManager.getInstance().stopScanNode();
            }
            // Request code 1 is checked in onFragmentResult, which triggers a rescan on an OK
            // result.
            startForResult(FixHistoryFragment.newInstance(), 1);
        });
        rlRescan.setOnClickListener(view -> {
            if (rlScanning.getVisibility() == View.VISIBLE) return;
            deviceCount.setText(getString(R.string.device_count, 0));
            rlScanning.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            scan();
        });
        rescanTv.setOnClickListener(view -> {
            reScanDevice();
        });
        rlSort.setOnClickListener(view -> {
            if (rlScanning.getVisibility() == View.VISIBLE) return;
            // The dialog is created once and reused; later taps only reshow it if it is hidden.
            if (sortDialog == null) {
                sortDialog = new SortDialog(mActivity);
                sortDialog.show();
            } else if (!sortDialog.isShowing()) sortDialog.show();
        });
    }

    SetAddrDialog setAddrDialog;

    /**
     * Shows the current and proposed addresses. setAddress starts the reconnect that ends in
     * didLoginNode, and doNext clears stale DeviceBean rows for both addresses.
     */
    private void changeAdddr(MeshNode deviceInfo, int addr) {
        setAddrDialog = new SetAddrDialog(mActivity, deviceInfo.getShortAddress(), addr, deviceInfo.getMacAddress());
        setAddrDialog.show();
        setAddrDialog.setListener(new SetAddrDialog.ConnectListener() {
            @Override
            public void setAddress(int newAd) {
                newAddress = newAd;
                // Drops any existing link first. The 10 s timeout starts at once, and the connect
                // follows 1 s later on the handler.
                MeshManager.getInstance().disconnect();
                mHandler.sendEmptyMessageDelayed(msg_change_addr_timeout, 10 * 1000);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MeshManager.getInstance().connect(deviceInfo);
                    }
                }, 1000);

                settingAddrDialog = new SettingAddrDialog(mActivity);
                settingAddrDialog.show();
                settingAddrDialog.setListener(new SettingAddrDialog.ConnectListener() {
                    @Override
                    public void cancel() {
                        // Cancelling clears the pending device and removes the timeout, so no
                        // later callback sends the change or reconnects.
                        currentDevice = null;
                        mHandler.removeMessages(msg_change_addr_timeout);
                        MeshManager.getInstance().disconnect();
                    }
                });


            }

            @Override
            public void doNext(int address, int oldAddress) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<DeviceBean> deviceBeans = mMyApplication.getDaoSession().getDeviceBeanDao().loadAll();
                        for (DeviceBean bean : deviceBeans) {
                            if (bean.getMeshAddress() == address || bean.getMeshAddress() == oldAddress) {
                                mMyApplication.getDaoSession().getDeviceBeanDao().delete(bean);
                            }
                        }
                    }
                });
            }
        });

    }

    private void reScanDevice() {
        rlScanning.setVisibility(View.VISIBLE);
        emptyGroup.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        deviceCount.setText(getString(R.string.device_count, 0));
        scan();
    }

    /**
     * One worker thread runs database tasks in submission order, so each insert and its
     * getRepeatAddrs call happen before later tasks.
     */
    Executor executor = Executors.newSingleThreadExecutor();
    long timeclick = 0L;

    NodeCallback callBack = new NodeCallback() {
        @Override
        public void didDiscoverNode(MeshManager manager, MeshNode device) {
            super.didDiscoverNode(manager, device);

            if (onBack) return;
            System.out.println("didDiscoverNode " + device.getShortAddress() + "  " + device.getMacAddress());
            // Nodes are deduplicated by MAC within one scan; macs is cleared when each scan
            // starts.
            if (!macs.contains(device.getMacAddress())) {
                BleDevice bleDevice = new BleDevice();
                bleDevice.setName(device.getName());
                bleDevice.setAddress(device.getShortAddress());
                bleDevice.setMac(device.getMacAddress());
                macs.add(device.getMacAddress());
                mDatas.add(device);
                deviceCount.setText(getString(R.string.device_count, mDatas.size()));
                mSortDatas.add(device);
                // Hides the empty view and shows the list, since at least one node now exists.
                mHandler.sendEmptyMessage(msg_show_list);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (onBack) return;
                        // Insert and recomputation share one task, so the repeat list includes
                        // this node's address.
                        mMyApplication.db.bleDeviceDao().insertAll(bleDevice);
                        getRepeatAddrs();

                    }
                });
                // The scan ends 8 s after the last new node, not 8 s after it started.
                mHandler.removeMessages(msg_scan_timeout);
                mHandler.sendEmptyMessageDelayed(msg_scan_timeout, 8 * 1000);
            }

        }

        @Override
        public void didConnectNode(MeshManager manager, MeshNode node) {
            super.didConnectNode(manager, node);
            // Advances the progress dialog only when a connect belongs to a pending address
            // change.
            if (currentDevice != null && settingAddrDialog != null && settingAddrDialog.isShowing()) {
                settingAddrDialog.setSetting();
            }
        }

        @Override
        public void didDisconnectNode(MeshManager manager, Boolean isActive, MeshNode node, BluetoothGatt mGatt) {
            super.didDisconnectNode(manager, isActive, node, mGatt);

        }

        @Override
        public void didFailToConnectNode(MeshManager manager, MeshNode node) {
            super.didFailToConnectNode(manager, node);
            // Reconnects for as long as a change is pending; the 10 s timeout ends the retries by
            // clearing currentDevice.
            if (currentDevice != null) {
                MeshManager.getInstance().connect(currentDevice);
            }
        }

        @Override
        public void didLoginNode(MeshManager manager, MeshNode device) {
            super.didLoginNode(manager, device);
            // A login with no pending change is ignored.
            if (currentDevice == null) return;
            int netKey = 0x0;
            // Colons are stripped before the hex conversion, e.g. "AA:BB:CC:DD:EE:FF" becomes six
            // bytes.
            byte[] macBytes = HexUtil.hexStringToBytes(currentDevice.getMacAddress().replace(":", ""));
            MeshManager.getInstance().send(MeshCommand.changeAddress(netKey, newAddress, macBytes));
            mHandler.removeMessages(msg_change_addr_timeout);
            // Updates the in-memory node so the list shows the new address without a rescan.
            currentDevice.setShortAddress(newAddress);
            if (settingAddrDialog != null && settingAddrDialog.isShowing()) {
                settingAddrDialog.setSuccess();
            }

            // Captured so the background task saves this node even if another change has started.
            // currentDevice is cleared only if it was not replaced in the meantime.
            final MeshNode changedNode = currentDevice;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    BleDevice bleDevice = new BleDevice();
                    bleDevice.setMac(changedNode.getMacAddress());
                    bleDevice.setName(changedNode.getName());
                    bleDevice.setAddress(changedNode.getShortAddress());
                    mMyApplication.db.bleDeviceDao().update(bleDevice);
                    // Recomputes the repeat list after the stored address changes, so a fixed node
                    // loses its repeat mark.
                    getRepeatAddrs();
                    if (currentDevice == changedNode) currentDevice = null;
                }
            });
        }

        @Override
        public void didFailToLoginNode(MeshManager manager) {
            super.didFailToLoginNode(manager);
            if (currentDevice != null) {
                MeshManager.getInstance().connect(currentDevice);
            }
        }


    };


    /**
     * Reuses the add-device dialog layout and relabels its rows as sort options; a choice is sent
     * to mHandler as a sort message.
     */
    class SortDialog extends Dialog {
        Context mContext;

        public SortDialog(Context context) {
            super(context, R.style.DialogAddressStyle);
            mContext = context;

        }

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

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_add_device);
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Docks the dialog at the bottom of the screen at full width.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binding runs in onStart, after onCreate has set the content view that the views are
            // looked up from.
            ButterKnife.bind(this);
            dialogTitle.setText(R.string.sort_by);
            tvScanQr.setText(R.string.search_results);
            tvManually.setText(R.string.mac);
            tvDiscover.setText(R.string.address);
            tvHelp.setText(R.string.repeat);
            tvHelp.setVisibility(View.VISIBLE);


        }

        @OnClick({R.id.tv_discover, R.id.tv_help, R.id.tv_manually, R.id.tv_scanQr, R.id.tv_cancel})
        public void onViewClicked(View view) {
            // The dialog closes on every click; cancel only closes it, because it matches no case.
            dismiss();
            switch (view.getId()) {
                case R.id.tv_discover:
                    mHandler.sendEmptyMessage(msg_sort_address);
                    break;
                case R.id.tv_help:
                    mHandler.sendEmptyMessage(msg_sort_repeat);
                    break;
                case R.id.tv_manually:
                    mHandler.sendEmptyMessage(msg_sort_mac);
                    break;
                case R.id.tv_scanQr:
                    mHandler.sendEmptyMessage(msg_sort_result);
                    break;
            }
        }
    }

    @Override
    public void performed(Event<String> event) {

    }

    SortDialog sortDialog;

    /**
     * Called on the executor thread. An address that occurs n times in the table is added n−1
     * times, e.g. [3, 5, 3, 3] gives [3, 3].
     */
    private void getRepeatAddrs() {
        if (onBack) return;
        List<BleDevice> bleDevices = mMyApplication.db.bleDeviceDao().getAll();
        List<Integer> bleAddr = new ArrayList<>();
        for (BleDevice device : bleDevices) {
            bleAddr.add(device.address);
        }
        List<Integer> temp = new ArrayList<>();
        List<Integer> repeats = new ArrayList<>();
        for (int exist : bleAddr) {
            if (temp.contains(exist)) {
                repeats.add(exist);
            } else {
                temp.add(exist);
            }
        }
        temp.clear();
        bleAddr.clear();
        // Swaps the shared repeat list on the UI thread, so the adapter never sees it half filled.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onBack) return;
                fixMeshAddList.clear();
                fixMeshAddList.addAll(repeats);
                mAdapter.setFixMesh(fixMeshAddList);

            }
        });


    }

    //Set when leaving the page so scan results and timeouts are ignored
    boolean onBack = false;

    @Override
    public boolean onBackPressedSupport() {
        // Set before the scan stops, so discovery callbacks and queued tasks already in flight
        // return early.
        onBack = true;
        System.out.println("onBackPressedSupport ");
        MeshManager.getInstance().stopScanNode();
        MeshManager.getInstance().disconnect();
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("$value sdas");
        // Drops pending sort, scan and timeout messages so none run against the destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        MeshManager.getInstance().disconnect();
        MeshManager.getInstance().setNodeCallback(null);

    }

    @Override
    public void onDestroy() {
        // The executor is shut down only here, so its tasks can outlive the view; onBack is what
        // stops them from touching it.
        super.onDestroy();
        ((ExecutorService) executor).shutdown();

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Rescans 500 ms after the history screen returns OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reScanDevice();
                }
            }, 500);

        }
    }


}
