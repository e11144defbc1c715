/*
 * Lets the user pick a target mesh network and a set of reachable lights, then moves those lights
 * from the application's current network into the chosen one over Bluetooth. initData loads the
 * saved networks through NetworkDao and keeps only non-offline devices; initView stacks four
 * sub-adapters (networks header, network rows, lights header, light rows) in one RecyclerView. The
 * toolbar action checks the choice, collects the selected mesh addresses into mIntegers and, once
 * the dialog is confirmed, registers for mesh events and starts a delayed scan. performed routes
 * the events: each matching scan result is taken off mIntegers and sent its own updateMesh call,
 * and status changes trigger rescans while addresses remain. onDestroy removes the listeners and
 * any pending delayed scans.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorralix.bluetooth_new.Dao.NetworkDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.ChangeNetAdapter;
import com.lorralix.bluetooth_new.adapter.ChangeNetDeviceAdapter;
import com.lorralix.bluetooth_new.adapter.OnTargetDelegateItemClickListener;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.utils.ToastUtils;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.LeScanEvent;
import com.telink.bluetooth.event.MeshEvent;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;
import com.telink.bluetooth.light.LeUpdateParameters;
import com.telink.bluetooth.light.Parameters;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Receives row taps from its sub-adapters through OnTargetDelegateItemClickListener, and Bluetooth
 * scan, status and mesh events through EventListener<String>, keyed by event type string.
 */
public class NetworkChangeFragment extends BaseBackFragment implements OnTargetDelegateItemClickListener, EventListener<String> {

    @BindView(R.id.rcv)
    RecyclerView mRcv;

    /**
     * Target network of the switch. It starts as the application network and is replaced whenever
     * a network row is tapped; it is compared by name with the application network to reject a
     * switch to the same network.
     */
    Network mCurrentNetwork;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;

    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    /**
     * Holds the same DeviceBean objects as the Devices singleton, so toggling a selection flag
     * here is also seen by mDeviceAdapter, which was handed this list.
     */
    private List<DeviceBean> mDeviceBeanList;
    private List<Network> mNetworkList;
    private ChangeNetAdapter mNetAdapter;
    private ChangeNetDeviceAdapter mDeviceAdapter;
    private NetworkDao mNetworkDao;
    private TwoSelectDialog mDialog;
    /**
     * Rebuilt from the selected lights on each toolbar press. An address is removed when a scan
     * finds it and added again on status 12, and whether the list is empty decides if another scan
     * is started.
     */
    private List<Integer> mIntegers; // 连通的设备 mesh地址

    /**
     * Bound to the looper of the thread that creates the fragment; it runs the delayed scans that
     * scan() posts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    public static NetworkChangeFragment newInstance() {
        Bundle args = new Bundle();
        NetworkChangeFragment fragment = new NetworkChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initData() {
        super.initData();
        // Network rows come from the local DAO; devices come from the shared Devices list below.
        mNetworkDao = new NetworkDao(mActivity);
        mNetworkList = mNetworkDao.query();

        List<DeviceBean> deviceBeans = Devices.getInstance().get();
        mDeviceBeanList = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeans) {
            // Clears every device's selection, including offline ones, so a selection left over
            // from earlier use is not carried into the toggles. Example: three devices with one
            // OFFLINE gives a two-item list, none of them selected.
            deviceBean.setSelected(false);
            if (deviceBean.getStatus() != ConnectionStatus.OFFLINE) {
                mDeviceBeanList.add(deviceBean);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.change_network);
        mToolbarTv.setVisibility(View.VISIBLE);
        mToolbarTv.setText(R.string.change);

        VirtualLayoutManager manager = new VirtualLayoutManager(mActivity);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                VirtualLayoutManager.LayoutParams lp = (VirtualLayoutManager.LayoutParams)view.getLayoutParams();
                int positioncomponent = lp.getViewPosition();
                // Adds a 1-pixel top offset above every row, which shows as a thin gap between
                // rows.
                outRect.set(0, 1, 0, 0);
            }
        };
        mRcv.addItemDecoration(itemDecoration);
        mRcv.setLayoutManager(manager);
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 recycled holders of view type 0; the two header adapters report type 1,
        // so that type keeps the pool's default limit.
        recycledViewPool.setMaxRecycledViews(0, 20);
        // With the true flag the delegate passes each sub-adapter's view type through unchanged
        // instead of remapping it per adapter, so the shared pool mixes holders from all four
        // adapters by type.
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
        mRcv.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
        // Header row above the networks. With a null list and listener it has no data of its own;
        // it reports one item of type 1 and inflates item_headtext.
        adapterList.add(new ChangeNetAdapter(mActivity, new LinearLayoutHelper(), null, null) {

            @Override
            public void onViewRecycled(RoomDeviceViewHolder holder) {
                boolean isValueCell = holder.itemView instanceof TextView;
            }

            @Override
            public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.item_headtext, parent, false);
                    RoomDeviceViewHolder keyValueViewHolder = new RoomDeviceViewHolder(view);
                    return keyValueViewHolder;
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
            }

            // Sets the header title. Position is always 0 because getItemCount returns 1.
            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {
                TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_headText);
                textView.setText(R.string.networks);
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });
        // Given this fragment as listener, so taps on network rows reach onClick with the row's
        // position in mNetworkList.
        mNetAdapter = new ChangeNetAdapter(mActivity, new LinearLayoutHelper(), mNetworkList, this);
        adapterList.add(mNetAdapter);

        // Header row above the lights, built the same way as the networks header but titled with
        // the lights string.
        adapterList.add(new ChangeNetAdapter(mActivity, new LinearLayoutHelper(), null, null) {

            @Override
            public void onViewRecycled(RoomDeviceViewHolder holder) {
                boolean isValueCell = holder.itemView instanceof TextView;
            }

            @Override
            public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.item_headtext, parent, false);
                    RoomDeviceViewHolder keyValueViewHolder = new RoomDeviceViewHolder(view);
                    return keyValueViewHolder;
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
            }

            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {
                ((TextView)holder.itemView.findViewById(R.id.tv_headText)).setText(R.string.lights);
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });


        // Shows mDeviceBeanList and reports taps back to onClick, where the selection flag is
        // toggled.
        mDeviceAdapter = new ChangeNetDeviceAdapter(mActivity, new LinearLayoutHelper(), mDeviceBeanList, this);
        adapterList.add(mDeviceAdapter);

        // Screen order follows this list: networks header, network rows, lights header, light
        // rows.
        delegateAdapter.setAdapters(adapterList);
        // Highlights the current application network. mCurrentNetwork starts as that network, so
        // pressing change before tapping another network hits the same-name check.
        mNetAdapter.setNetName(mMyApplication.getNetwork().getName());
        mCurrentNetwork = mMyApplication.getNetwork();
    }


    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {
        if (mCurrentNetwork == null) return;
        // The match is by name only, so two saved networks with equal names count as the same.
        if (mCurrentNetwork.getName().equals(mMyApplication.getNetwork().getName())) {
            ToastUtils.showToastLong(mActivity, getString(R.string.network_same_tip));
            return;
        }

        // Example: if the lights with mesh addresses 3 and 5 are selected, mIntegers becomes [3,
        // 5].
        mIntegers = new ArrayList<>();
        for (DeviceBean deviceBean : mDeviceBeanList) {
            if (deviceBean.isSelected()) {
                // The full mesh address is kept, in the same form that scan results report.
                int meshAddr = deviceBean.getMeshAddress();
                mIntegers.add(meshAddr);
            }
        }
        if (mIntegers.size() == 0) {
            ToastUtils.showToastLong(mActivity, getString(R.string.network_nolight_tip));
            return;
        }

        // The dialog's first line names the target network, and the second names the network the
        // lights leave.
        String leftCon = getString(R.string.sureswitch) + " \"" + mCurrentNetwork.getName() + "\" ?";
        String rightCon = getString(R.string.removefrom) + " \"" + mMyApplication.getNetwork().getName() + "\".";

        mDialog = new TwoSelectDialog(leftCon, rightCon);
        mDialog.show(getFragmentManager(), "");
        // Nothing changes until the user confirms; confirming shows progress, empties mDeviceInfos
        // and starts listening and scanning.
        mDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                mMainActivity.showProgress();//增加ui的操作，show工具弹框
                mDeviceInfos = new ArrayList<>();
                startScan();
            }

            @Override
            public void onNoClick() {
            }
        });


    }

    /**
     * The adapter type tells which list was tapped. A network tap updates the target and its
     * highlight; any other tap toggles that light's selection and redraws only its row.
     */
    @Override
    public void onClick(DelegateAdapter.Adapter parent, int position, int type) {
        if (parent instanceof ChangeNetAdapter) {
            PrintUtils.print("net " + position);
            mCurrentNetwork = mNetworkList.get(position);
            mNetAdapter.setNetName(mCurrentNetwork.getName());
        } else {
            PrintUtils.print("device " + position);
            DeviceBean deviceBean = mDeviceBeanList.get(position);
            deviceBean.setSelected(!deviceBean.isSelected());
            mDeviceAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter parent, int type, int position) {

    }

    /**
     * Registers the five event types that performed handles and then scans; they stay registered
     * until onDestroy removes them.
     */
    private void startScan() {
        mMyApplication.addEventListener(DeviceEvent.STATUS_CHANGED, this);
        mMyApplication.addEventListener(LeScanEvent.LE_SCAN, this);
        mMyApplication.addEventListener(LeScanEvent.LE_SCAN_TIMEOUT, this);
        mMyApplication.addEventListener(MeshEvent.UPDATE_COMPLETED, this);
        mMyApplication.addEventListener(MeshEvent.ERROR, this);
        scan();
    }

    /**
     * Each call posts a new scan 500 ms later and reads the application network when it runs. The
     * scan looks for devices in that mesh and times out after 10 seconds, which ends in
     * onLeScanTimeout.
     */
    private void scan() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Network network = mMyApplication.getNetwork();
                // If there is no application network by then, no scan starts and the progress
                // dialog stays up.
                if (network == null) return;
                System.out.println("换网 前");
                LeScanParameters params = LeScanParameters.create();
                params.setMeshName(network.getName());
                params.setOutOfMeshName("kick");
                params.setTimeoutSeconds(10);
                params.setScanMode(true);
                BluetoothService.Instance().startScan(params);
            }
        }, 500);
    }

    @Override
    public void performed(Event<String> event) {
        // Scan results go to onLeScan3; any other type is only printed.
        switch (event.getType()) {
            case LeScanEvent.LE_SCAN:
                onLeScan3((LeScanEvent) event);
                break;
            case LeScanEvent.LE_SCAN_TIMEOUT:
                onLeScanTimeout((LeScanEvent) event);
                break;
            case DeviceEvent.STATUS_CHANGED:
                onDeviceStatusChanged((DeviceEvent) event);
                break;
            case MeshEvent.ERROR:
                onMeshEvent((MeshEvent) event);
                break;
            case MeshEvent.UPDATE_COMPLETED:
                onUpdateCompleted((MeshEvent) event);
                break;
            default:
                System.out.println("换网 qita--> " + event.getType());
        }

    }

    /**
     * 换网完成
     */
    private void onUpdateCompleted(MeshEvent event) {
        PrintUtils.print("换网完成");
        // Progress is dismissed only once no addresses are pending. Example: with [3, 5] pending,
        // an update that completes after 3 is removed still leaves 5, so progress stays up and
        // later scans go on.
        if (mIntegers.size() == 0) {
            mMainActivity.dismissProgress();
        }
    }

    /**
     * 换网 扫描到了
     */
    private void onLeScan(LeScanEvent event) {
        DeviceInfo args = event.getArgs();
        System.out.println("换网 中" + args.meshAddress);
        System.out.println("换网jihe 中" + mIntegers);//设备集合
        if (mIntegers.contains(args.meshAddress)) {
            System.out.println("换网 时   有设备");
            LeUpdateParameters params = Parameters.createUpdateParameters();
            params.setOldMeshName(mMyApplication.getNetwork().getName());
            params.setOldPassword(mMyApplication.getNetwork().getPassword());
            params.setNewMeshName(mCurrentNetwork.getName());
            params.setNewPassword(mCurrentNetwork.getPassword());
            params.setUpdateDeviceList(args);

            BluetoothService.Instance().updateMesh(params);
        } else {
            System.out.println("换网 时 没有设备");
        }
    }

    /**
     * Devices are moved one at a time. Each matching advertisement gets its own updateMesh call,
     * from the current application network to mCurrentNetwork. Any other device triggers a rescan
     * while addresses are still pending.
     */
    private void onLeScan3(LeScanEvent event) {
        DeviceInfo args = event.getArgs();
        System.out.println("换网 中" + args.meshAddress);
        System.out.println("换网 jihe中" + mIntegers);//设备集合
        // The address must still be pending, so a light that was already updated and is seen again
        // is treated as a non-match.
        if (mIntegers.contains(args.meshAddress)) {
            System.out.println("换网 时   有设备");
            // Boxed as Integer so remove takes the remove(Object) overload and deletes this
            // address; passing the int would remove by index.
            Integer mesh = args.meshAddress;
            mIntegers.remove(mesh);

            LeUpdateParameters params = Parameters.createUpdateParameters();
            params.setOldMeshName(mMyApplication.getNetwork().getName());
            params.setOldPassword(mMyApplication.getNetwork().getPassword());
            params.setNewMeshName(mCurrentNetwork.getName());
            params.setNewPassword(mCurrentNetwork.getPassword());
            // Only this one advertised device is moved per call, using the old and new mesh names
            // and passwords.
            params.setUpdateDeviceList(args);
            BluetoothService.Instance().updateMesh(params);
        } else {
            System.out.println("换网 时 没有设备");
            // A scan result from an unselected device starts another scan only while addresses
            // remain; once the list is empty, this branch starts no further scan.
            if (mIntegers.size() > 0) {
                scan();
            }
        }
    }

    /**
     * Replaced by an empty list each time the switch is confirmed.
     */
    List<DeviceInfo> mDeviceInfos = new ArrayList<>();

    private void onLeScan2(LeScanEvent event) {
        DeviceInfo args = event.getArgs();
        System.out.println("换网 中" + args.meshAddress);
        System.out.println("换网 integets中" + mIntegers);//设备集合
        if (mIntegers.contains(args.meshAddress)) {
            mDeviceInfos.add(args);
            Integer mesh = args.meshAddress;
            mIntegers.remove(mesh);
            if (mIntegers.size() <= 0) {
                DeviceInfo connectDevice = mMyApplication.getConnectDevice();
                PrintUtils.print("connectDevice设备的mesh = " + connectDevice.meshAddress);
                DeviceInfo deviceInfo1 = null;
                for (DeviceInfo deviceInfo : mDeviceInfos) {
                    if (deviceInfo.meshAddress == connectDevice.meshAddress) {
                        deviceInfo1 = deviceInfo;
                        mDeviceInfos.remove(deviceInfo);
                        break;
                    }
                }
                if (deviceInfo1 != null) {
                    mDeviceInfos.add(deviceInfo1);
                }

                DeviceInfo[] deviceInfos = new DeviceInfo[mDeviceInfos.size()];
                for (int i = 0; i < deviceInfos.length; i++) {
                    deviceInfos[i] = mDeviceInfos.get(i);
                    PrintUtils.print("修改网络设备的mesh = " + deviceInfos[i].meshAddress);
                }
                // init parameters
                LeUpdateParameters params = Parameters.createUpdateParameters();
                params.setOldMeshName(mMyApplication.getNetwork().getName());
                params.setOldPassword(mMyApplication.getNetwork().getPassword());
                params.setNewMeshName(mCurrentNetwork.getName());
                params.setNewPassword(mCurrentNetwork.getPassword());
                params.setUpdateDeviceList(deviceInfos);
                BluetoothService.Instance().updateMesh(params);
            } else {
                startScan();
            }
        } else {
            System.out.println("换网 时 没有设备");
            startScan();
        }

    }

    /**
     * 换网扫描超时了
     */
    private void onLeScanTimeout(LeScanEvent event) {
        System.out.println("换网 time out");
        // Dismisses progress however many addresses are still pending, and starts no further scan.
        mMainActivity.dismissProgress();
    }

    /**
     * 换网时设备状态变化
     */
    private void onDeviceStatusChanged(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        // Status 10 only triggers a rescan while addresses are pending. Status 12 adds the address
        // back first, so a rescan always follows. Example: with [5] pending, status 12 for 3 gives
        // [5, 3] and a new scan. Duplicates are allowed, so re-adding an address that is still
        // pending leaves two copies, and two scan matches are needed to clear it.
        switch (deviceInfo.status) {
            case 10:
                System.out.println("成功不" + deviceInfo.meshAddress);
                if (mIntegers.size() > 0) {
                    scan();
                }
                break;
            case 12:
                System.out.println("失败不" + deviceInfo.meshAddress);
                mIntegers.add(deviceInfo.meshAddress);
                if (mIntegers.size() > 0) {
                    scan();
                }
                break;
            default:
                System.out.println("其他的？ =" + deviceInfo.status);
        }
    }

    private void onMeshEvent(MeshEvent event) {
        System.out.println("onMeshEvent  1111");
        // Mesh errors only dismiss progress; mIntegers keeps any pending addresses.
        mMainActivity.dismissProgress();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same five event types that startScan registers, so events after the fragment
        // is destroyed no longer reach it.
        mMyApplication.removeEventListener(DeviceEvent.STATUS_CHANGED, this);
        mMyApplication.removeEventListener(LeScanEvent.LE_SCAN, this);
        mMyApplication.removeEventListener(LeScanEvent.LE_SCAN_TIMEOUT, this);
        mMyApplication.removeEventListener(MeshEvent.UPDATE_COMPLETED, this);
        mMyApplication.removeEventListener(MeshEvent.ERROR, this);
        // Drops delayed scans that are still queued, so none starts after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
