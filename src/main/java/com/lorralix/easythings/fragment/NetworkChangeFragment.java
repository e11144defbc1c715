/*
 * Shows the saved mesh networks and the online lights, and moves the lights the user selects from
 * the current mesh to a chosen network over Bluetooth. initData loads the networks and the
 * non-offline devices, and initView lays them out as four stacked vlayout sections: a header, the
 * networks, a header and the lights. Tapping an item picks the target network or toggles a light.
 * The toolbar action checks the choice, fills mIntegers with the selected mesh addresses and asks
 * for confirmation, then registers for Bluetooth events and scans. Each scan hit on a pending
 * address sends one mesh update, and status events rescan until mIntegers is empty.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.NetworkDao;
import com.lorralix.easythings.adapter.ChangeNetAdapter;
import com.lorralix.easythings.adapter.ChangeNetDeviceAdapter;
import com.lorralix.easythings.adapter.OnTargetDelegateItemClickListener;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.ToastUtils;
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

public class NetworkChangeFragment extends BaseBackFragment implements
        OnTargetDelegateItemClickListener, EventListener<String> {
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    private NetworkDao mNetworkDao;
    private ChangeNetAdapter mNetAdapter;
    private List<Network> mNetworkList;
    private List<DeviceBean> mDeviceBeanList;
    private ChangeNetDeviceAdapter mDeviceAdapter;
    /**
     * Target network of the move; initView sets it to the application's current network, and
     * onClick replaces it with the tapped entry.
     */
    Network mCurrentNetwork;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static NetworkChangeFragment newInstance() {
        Bundle args = new Bundle();
        NetworkChangeFragment fragment = new NetworkChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        mNetworkDao = new NetworkDao(mActivity);
        // Saved networks from the DAO; onClick indexes this list by the tapped position.
        mNetworkList = mNetworkDao.query();
        List<DeviceBean> list = Devices.getInstance().get();
        mDeviceBeanList = new ArrayList<>();
        // Clears the selection flag on every device from Devices and keeps only those whose status
        // is not OFFLINE, so offline lights are never listed or moved.
        for (DeviceBean s : list) {
            s.setSelected(false);
            if (s.getStatus() != ConnectionStatus.OFFLINE) {
                mDeviceBeanList.add(s);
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

        //vlayout
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                ((VirtualLayoutManager.LayoutParams) view.getLayoutParams()).getViewPosition();
                // Every item gets a 1-pixel top offset, which draws a thin gap between rows.
                outRect.set(0, 1, 0, 0);
            }
        };
        mRcv.addItemDecoration(itemDecoration);
        mRcv.setLayoutManager(virtualLayoutManager);
        //限制view重复利用
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(recycledViewPool);
        // Caps view type 0 at 20 recycled holders in this pool; the header sections use view type
        // 1.
        recycledViewPool.setMaxRecycledViews(0, 20);
        // The true flag makes the delegate use each sub-adapter's own view type values, which is
        // why both header adapters return the shared type 1.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        mRcv.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // Header row for the network section: a ChangeNetAdapter with no data and no click
        // listener, fixed to one item of view type 1.
        adapters.add(new ChangeNetAdapter(mActivity, new LinearLayoutHelper(), null, null) {
            @Override
            public void onBindViewHolder(@NonNull RoomDeviceViewHolder holder, int position) {

            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            protected void onBindViewHolderWithOffset(@NonNull RoomDeviceViewHolder holder, int position, int offsetTotal) {
                TextView ivItem = (TextView) holder.itemView.findViewById(R.id.tv_headText);
                ivItem.setText(R.string.networks);

            }


            @Override
            public void onViewRecycled(@NonNull RoomDeviceViewHolder holder) {
                if (holder.itemView instanceof TextView) {
                }
            }

            @NonNull
            @Override
            public RoomDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_headtext, parent, false));
                } else {
                    // View types other than 1 fall back to the parent's own row layout.
                    return super.onCreateViewHolder(parent, viewType);
                }
            }
        });
        // The network list adapter gets this fragment as its listener, so taps arrive in onClick.
        mNetAdapter = new ChangeNetAdapter(mActivity, new LinearLayoutHelper(), mNetworkList, this);
        adapters.add(mNetAdapter);

        // Header row for the lights section, built the same way as the network header but titled
        // with the lights string.
        adapters.add(new ChangeNetAdapter(mActivity, new LinearLayoutHelper(), null, null) {
            @Override
            public void onBindViewHolder(@NonNull RoomDeviceViewHolder holder, int position) {

            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            protected void onBindViewHolderWithOffset(@NonNull RoomDeviceViewHolder holder, int position, int offsetTotal) {
                TextView ivItem = (TextView) holder.itemView.findViewById(R.id.tv_headText);
                ivItem.setText(R.string.lights);

            }


            @Override
            public void onViewRecycled(@NonNull RoomDeviceViewHolder holder) {
                if (holder.itemView instanceof TextView) {
                }
            }

            @NonNull
            @Override
            public RoomDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_headtext, parent, false));
                } else {
                    return super.onCreateViewHolder(parent, viewType);
                }
            }
        });
        // The device adapter shares mDeviceBeanList with onClick, which flips selection flags on
        // these same objects.
        mDeviceAdapter = new ChangeNetDeviceAdapter(mActivity, new LinearLayoutHelper(),
                mDeviceBeanList, this);
        adapters.add(mDeviceAdapter);
        delegateAdapter.setAdapters(adapters);
        // Passes the current network's name to the network adapter, and the target starts as that
        // same network, so pressing the action without picking another one ends at the
        // same-network toast.
        mNetAdapter.setNetName(mMyApplication.getNetwork().getName());
        mCurrentNetwork = mMyApplication.getNetwork();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position, int offsetTotal) {
        // Taps in the network adapter choose the target; any other adapter is treated as the
        // device list. Position is used directly as an index into that adapter's own list.
        if (adapter instanceof ChangeNetAdapter) {
            PrintUtils.print("net " + position);

            mCurrentNetwork = mNetworkList.get(position);
            mNetAdapter.setNetName(mCurrentNetwork.getName());

        } else {
            PrintUtils.print("device " + position);
            DeviceBean bean = mDeviceBeanList.get(position);
            // Toggles the light's selection and redraws only that row.
            bean.setSelected(!bean.isSelected());
            mDeviceAdapter.notifyItemChanged(position);
        }
    }

    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {
        if (mCurrentNetwork == null) return;
        // Networks are compared by name, so a target with the current network's name counts as the
        // same network.
        if (mCurrentNetwork.getName().equals(mMyApplication.getNetwork().getName())) {
            ToastUtils.showToastLong(mActivity, getString(R.string.network_same_tip));
            return;
        }

        // A fresh list on each press, holding the mesh addresses of all selected lights, in list
        // order.
        mIntegers = new ArrayList<>();
        for (DeviceBean bean : mDeviceBeanList) {
            if (bean.isSelected()) {
                // The scan handlers test the scanned meshAddress against these values.
                mIntegers.add(bean.getMeshAddress());
            }
        }
        // With no light selected the move is refused before any dialog is shown.
        if (mIntegers.size() == 0) {
            ToastUtils.showToastLong(mActivity, getString(R.string.network_nolight_tip));
            return;
        }

        // Confirmation text names the target network, and the second line names the network the
        // lights leave.
        String tip1 = getString(R.string.sureswitch) + " \"" + mCurrentNetwork.getName() + "\" ?";
        String tip2 = getString(R.string.removefrom) + " \"" + mMyApplication.getNetwork().getName() + "\".";

        mDialog = new TwoSelectDialog(tip1, tip2);
        mDialog.show(getFragmentManager(), "");
        mDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                // The progress indicator stays up until a scan timeout, a mesh error, or an update
                // completion seen once no addresses are pending.
                mMainActivity.showProgress();
                mDeviceInfos = new ArrayList<>();

                startScan();
            }

            @Override
            public void onNoClick() {

            }
        });

    }

    private TwoSelectDialog mDialog;
    List<DeviceInfo> mDeviceInfos = new ArrayList<>();

    private void startScan() {

        // Subscribes this fragment to device status, scan hits, scan timeout, update completion
        // and mesh errors; the listeners are removed only in onDestroy.
        mMyApplication.addEventListener(DeviceEvent.STATUS_CHANGED, this);
        mMyApplication.addEventListener(LeScanEvent.LE_SCAN, this);

        mMyApplication.addEventListener(LeScanEvent.LE_SCAN_TIMEOUT, this);
        mMyApplication.addEventListener(MeshEvent.UPDATE_COMPLETED, this);
        mMyApplication.addEventListener(MeshEvent.ERROR, this);


        scan();

    }

    /**
     * Used only to post delayed scan runnables; its message handler adds nothing to the base
     * class.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };

    private void scan() {
        // Each scan starts 500 ms after the request, and onDestroy removes any runnable still
        // waiting.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scans for devices still in the current (old) mesh by its name, with a 10-second
                // timeout; with no current network no scan starts and no timeout event follows.
                Network network = mMyApplication.getNetwork();
                if (network != null) {
                    System.out.println("换网 前");
                    LeScanParameters params = LeScanParameters.create();
                    params.setMeshName(network.getName());
                    params.setOutOfMeshName("kick");
                    params.setTimeoutSeconds(10);
                    params.setScanMode(true);
                    BluetoothService.Instance().startScan(params);
                }
            }
        }, 500);

    }

    @Override
    public void performed(Event<String> event) {
        // Routes each subscribed event type to its handler; scan hits go to onLeScan3, and other
        // types are only logged.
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
            case MeshEvent.UPDATE_COMPLETED:

                onUpdateCompleted((MeshEvent) event);
                break;
            case MeshEvent.ERROR:
                onMeshEvent((MeshEvent) event);
                break;
            default:
                System.out.println("换网 qita--> " + event.getType());

                break;
        }
    }

    private void onUpdateCompleted(MeshEvent event) {
        PrintUtils.print("换网完成");

        // A completion while addresses are still pending keeps the progress indicator up; the
        // rescans from status events carry on.
        if (mIntegers.size() == 0) mMainActivity.dismissProgress();
    }

    /**
     * Mesh addresses still waiting to move. It is filled before any listener is registered, so the
     * handlers never see it null.
     */
    private List<Integer> mIntegers;

    /**
     * Sends an update for a matched device but leaves its address in mIntegers and never rescans.
     */
    private void onLeScan(LeScanEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        System.out.println("换网 中" + deviceInfo.meshAddress);
        System.out.println("换网jihe 中" + mIntegers);
        if (mIntegers.contains(deviceInfo.meshAddress)) {
            System.out.println("换网 时   有设备");
            LeUpdateParameters params = Parameters.createUpdateParameters();

            params.setOldMeshName(mMyApplication.getNetwork().getName());
            params.setOldPassword(mMyApplication.getNetwork().getPassword());
            params.setNewMeshName(mCurrentNetwork.getName());
            params.setNewPassword(mCurrentNetwork.getPassword());
            params.setUpdateDeviceList(deviceInfo);
            BluetoothService.Instance().updateMesh(params);

        } else {
            System.out.println("换网 时 没有设备");


        }
    }

    /**
     * Active scan handler. Each hit on a pending address is taken off mIntegers before one device
     * is moved to the new mesh. Further devices are picked up by the rescans that
     * onDeviceStatusChanged starts. A hit on any other device also rescans while addresses are
     * still pending.
     */
    private void onLeScan3(LeScanEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        System.out.println("换网 中" + deviceInfo.meshAddress);
        System.out.println("换网 jihe中" + mIntegers);
        if (mIntegers.contains(deviceInfo.meshAddress)) {
            System.out.println("换网 时   有设备");
            int i = deviceInfo.meshAddress;
            // The Integer cast calls remove(Object) rather than remove(int index): with [3, 5] and
            // address 5, remove(5) would throw IndexOutOfBoundsException, while remove((Integer)
            // 5) leaves [3].
            mIntegers.remove((Integer) i);
            LeUpdateParameters params = Parameters.createUpdateParameters();
            // Old credentials come from the application's current network and new ones from the
            // chosen target; only this one scanned device is updated.
            params.setOldMeshName(mMyApplication.getNetwork().getName());
            params.setOldPassword(mMyApplication.getNetwork().getPassword());
            params.setNewMeshName(mCurrentNetwork.getName());
            params.setNewPassword(mCurrentNetwork.getPassword());
            params.setUpdateDeviceList(deviceInfo);
            BluetoothService.Instance().updateMesh(params);

        } else {
            System.out.println("换网 时 没有设备");
            // A hit on a device that is not pending rescans only while addresses remain, so a scan
            // with nothing left ends without another.
            if (mIntegers.size() > 0) {
                scan();
            }

        }
    }

    /**
     * Collects matched devices into mDeviceInfos and, once every address is found, sends them all
     * in one update; each other outcome starts a new scan cycle.
     */
    private void onLeScan2(LeScanEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        System.out.println("换网 中" + deviceInfo.meshAddress);
        System.out.println("换网 integets中" + mIntegers);
        if (mIntegers.contains(deviceInfo.meshAddress)) {
            mDeviceInfos.add(deviceInfo);
            int i = deviceInfo.meshAddress;
            mIntegers.remove((Integer) i);
            if (mIntegers.size() <= 0) {
                DeviceInfo connectDevice = mMyApplication.getConnectDevice();
                PrintUtils.print("connectDevice设备的mesh = " + connectDevice.meshAddress);
                DeviceInfo infoTmp = null;
                // The loop breaks right after removing the match, so iteration never goes on over
                // the modified list and raises ConcurrentModificationException.
                for (DeviceInfo info : mDeviceInfos) {

                    if (info.meshAddress == connectDevice.meshAddress) {

                        mDeviceInfos.remove(info);
                        infoTmp = info;
                        break;
                    }


                }
                // the currently connected device is updated last
                if (infoTmp != null) mDeviceInfos.add(infoTmp);
                int size = mDeviceInfos.size();
                // Copies the ordered list into an array for the update call; with three hits where
                // the connected device came first, it now sits at index 2.
                DeviceInfo[] deviceInfos = new DeviceInfo[size];
                for (int j = 0; j < size; j++) {

                    deviceInfos[j] = mDeviceInfos.get(j);
                    PrintUtils.print("修改网络设备的mesh = " + deviceInfos[j].meshAddress);
                }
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
     * A scan timeout hides progress even if addresses are still pending; those lights stay in
     * their old mesh.
     */
    private void onLeScanTimeout(LeScanEvent event) {
        System.out.println("换网 time out");
        mMainActivity.dismissProgress();
    }

    private void onDeviceStatusChanged(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        switch (deviceInfo.status) {
            case 10: // mesh update completed
                System.out.println("成功不" + deviceInfo.meshAddress);
                // After one light is moved, the next pending address is sought by a new scan.
                if (mIntegers.size() > 0) {
                    scan();
                }

                break;
            case 12: // mesh update failed
                System.out.println("失败不" + deviceInfo.meshAddress);
                // A failed light's address goes back into the pending list, so the rescan below
                // always runs and retries it. For example, [] after removing 7, then a failure on
                // 7, gives [7] and one more scan.
                mIntegers.add(deviceInfo.meshAddress);
                if (mIntegers.size() > 0) {
                    scan();
                }

                break;
            default:
                System.out.println("其他的？ =" + deviceInfo.status);
                break;
        }
    }

    private void onMeshEvent(MeshEvent event) {
        System.out.println("onMeshEvent  1111");
        // A mesh error only hides progress; the pending addresses and the registered listeners are
        // left as they are.
        mMainActivity.dismissProgress();
    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position, int offsetTotal) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed scans first, so no scan starts after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters the same five event types that startScan subscribes to.
        mMyApplication.removeEventListener(LeScanEvent.LE_SCAN, this);
        mMyApplication.removeEventListener(LeScanEvent.LE_SCAN_TIMEOUT, this);
        mMyApplication.removeEventListener(DeviceEvent.STATUS_CHANGED, this);
        mMyApplication.removeEventListener(MeshEvent.UPDATE_COMPLETED, this);
        mMyApplication.removeEventListener(MeshEvent.ERROR, this);

    }
}
