/*
 * Lets the user move selected online mesh devices from the app's current network to a new mesh
 * name and password that they type in. initData keeps the devices that are not offline, and
 * initView shows them in a list where each tap toggles a device's selection. The toolbar action
 * checks the input, collects the selected mesh addresses into mIntegers and, once the user
 * confirms, registers for Telink events and starts a scan. Each scan result whose address is still
 * pending is sent a mesh update, and status events rescan while addresses remain. A timeout, an
 * error, or an update completing with nothing pending hides the progress; onDestroy cancels queued
 * scans and unregisters the listeners.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorralix.easyhome.ble.R;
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

/**
 * 换网 fragment，name 和 pwd 由用户输入
 */
public class NetworkChangeFragment2 extends BaseBackFragment implements OnTargetDelegateItemClickListener, EventListener<String> {
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_netName)
    EditText mTvNetName;
    @BindView(R.id.et_netpwd)
    EditText mEtNetpwd;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    List<DeviceInfo> mDeviceInfos = new ArrayList<>();
    /**
     * Online devices built in initData, in the same order as the adapter rows, so onClick can
     * index this list directly by adapter position.
     */
    private List<DeviceBean> deviceBeanList;
    private ChangeNetDeviceAdapter DeviceAdapter;

    private TwoSelectDialog dialog;
    /**
     * Target network made from the typed name and password; onLeScan3 reads it as the new mesh
     * credentials for each device.
     */
    Network currentNetwork;
    /**
     * Mesh addresses of selected devices still waiting to be moved: filled in onViewClicked,
     * drained in onLeScan3, and refilled when a status event reports status 12.
     */
    private List<Integer> mIntegers;


    public static NetworkChangeFragment2 newInstance() {
        // Passes an empty argument bundle; the fragment reads nothing from it.
        Bundle args = new Bundle();
        NetworkChangeFragment2 fragment = new NetworkChangeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Its only use here is postDelayed in scan, which lets onDestroy cancel a pending scan through
     * removeCallbacksAndMessages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public int initLayout() {
        return R.layout.fragment_changenet;
    }

    @Override
    public void initData() {
        super.initData();
        // Selection is cleared on every device, offline ones included, before the filter runs. For
        // example, five devices with two offline give three rows, all unselected.
        List<DeviceBean> s = Devices.getInstance().get();
        deviceBeanList = new ArrayList<>();
        for (DeviceBean x : s) {
            x.setSelected(false);
            if (x.getStatus() != ConnectionStatus.OFFLINE) {
                deviceBeanList.add(x);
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

        // A single ChangeNetDeviceAdapter with a LinearLayoutHelper sits inside the
        // DelegateAdapter, so adapter positions equal indexes into deviceBeanList.
        VirtualLayoutManager manager = new VirtualLayoutManager(mActivity);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                VirtualLayoutManager.LayoutParams layoutParams = (VirtualLayoutManager.LayoutParams) view.getLayoutParams();
                int vp = layoutParams.getViewPosition();

                // Every row, whatever its position, gets a 1 px top offset, which leaves a thin
                // gap between rows.
                outRect.set(0, 1, 0, 0);


            }
        };
        mRcv.addItemDecoration(itemDecoration);
        mRcv.setLayoutManager(manager);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(pool);
        // Caps recycled views of view type 0 at 20 in the pool created just above.
        pool.setMaxRecycledViews(0, 20);
        DelegateAdapter adapter = new DelegateAdapter(manager, true);
        mRcv.setAdapter(adapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        LinearLayoutHelper helper = new LinearLayoutHelper();
        // The adapter gets the same list object and this fragment as its click listener, so
        // selection changes made in onClick show up after notifyItemChanged.
        DeviceAdapter = new ChangeNetDeviceAdapter(mActivity, helper, deviceBeanList, NetworkChangeFragment2.this);
        adapters.add(DeviceAdapter);
        adapter.setAdapters(adapters);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept in unbinder so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mMyApplication.removeEventListener(this);
    }

    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position, int type) {
        PrintUtils.print("device " + position);
        // Flips the tapped device's selected flag; onViewClicked later reads these flags to build
        // mIntegers.
        DeviceBean deviceBean = deviceBeanList.get(position);
        deviceBean.setSelected(!deviceBean.isSelected());
        DeviceAdapter.notifyItemChanged(position);


    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position, int subPos) {

    }

    Unbinder unbinder;

    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {
        // Only the password is trimmed, so a password made only of spaces becomes empty and is
        // rejected, while the name keeps its spaces.
        String netName = mTvNetName.getText().toString();
        String netPwd = mEtNetpwd.getText().toString().trim();


        if (TextUtils.isEmpty(netName) || TextUtils.isEmpty(netPwd)) {
            ToastUtils.showToastLong(mActivity, getString(R.string.input_name_pwd));
            return;
        }
        currentNetwork = new Network();
        currentNetwork.setName(netName);
        currentNetwork.setPassword(netPwd);


        // A typed name equal to the current network's name stops here, whatever password was
        // typed.
        if (currentNetwork.getName().equals(mMyApplication.getNetwork().getName())) {
            //本设备已经属于该网络
            ToastUtils.showToastLong(mActivity, getString(R.string.network_same_tip));
            return;
        }
        // Collects the mesh address of each selected row. For example, selected rows with
        // addresses 3 and 7 give [3, 7].
        mIntegers = new ArrayList<>();
        for (DeviceBean bean : deviceBeanList) {
            if (bean.isSelected()) {
                mIntegers.add(bean.getMeshAddress());
            }
        }
        if (mIntegers.size() == 0) {
            ToastUtils.showToastLong(mActivity, getString(R.string.network_nolight_tip));
            return;
        }

        // The title names the target network and the message names the current one that the
        // devices will leave.
        String title = this.getString(R.string.sureswitch) + " \"" + currentNetwork.getName() + "\" ?";
        String message = this.getString(R.string.removefrom) + " \"" + mMyApplication.getNetwork().getName() + "\".";
        dialog = new TwoSelectDialog(title, message);
        dialog.show(getFragmentManager(), "");
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                // Progress stays on screen until a timeout, an error, or an update completion with
                // no addresses left hides it.
                mMainActivity.showProgress();
                mDeviceInfos = new ArrayList<>();
                startScan();
            }

            @Override
            public void onNoClick() {

            }
        });

    }


    private void startScan() {
        // The listeners are registered before scan posts its runnable, so no scan or update event
        // arrives before this fragment is listening.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);
        scan();
    }

    private void scan() {
        // The scan runs 500 ms after posting and looks for devices under the current network's
        // mesh name, with a 10 second timeout. If the app has no network, the runnable returns and
        // no scan starts.
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Network network = mMyApplication.getNetwork();

                if (network == null) {
                    return;
                }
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
        // Dispatches on the event type string and casts each event to the class its handler
        // expects; any other type is only logged.
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                this.onDeviceStatusChanged((DeviceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_LE_SCAN"://扫描到设备
                this.onLeScan3((LeScanEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ERROR":
                this.onMeshEvent((MeshEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED":
                this.onUpdateCompleted((MeshEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT":
                this.onLeScanTimeout((LeScanEvent) event);
                break;
            default:
                System.out.println("换网 qita--> " + event.getType());
                break;
        }
    }


    /**
     * 换网 update 完成回调
     */
    private void onUpdateCompleted(MeshEvent event) {
        // Addresses are removed from mIntegers before updateMesh is called, so the list is already
        // empty when the last pending update completes.
        PrintUtils.print("换网完成");
        if (mIntegers.size() == 0)//所有目标设备处理完后隐藏进度
            mMainActivity.dismissProgress();
    }

    private void onLeScan3(LeScanEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        System.out.println("换网 中" + deviceInfo.meshAddress);
        System.out.println("换网 jihe中" + mIntegers);
        // mIntegers holds the selected mesh addresses still waiting for an update. A match is
        // removed before its update is sent, so each device gets one request per attempt; any
        // other device found triggers another scan while addresses are still pending.
        if (mIntegers.contains(deviceInfo.meshAddress)) { // 是否要进行换网
            System.out.println("换网 时   有设备");
            // Boxing to Integer makes remove(Object) delete the address value rather than an
            // index. With [3, 5] and address 5, remove(int) would look up index 5 and fail, while
            // remove(Integer) leaves [3].
            Integer scanAddress = deviceInfo.meshAddress;
            mIntegers.remove(scanAddress);

            //update mesh name and password
            LeUpdateParameters params = Parameters.createUpdateParameters();
            // The old credentials come from the app's current network and the new ones from
            // currentNetwork. Only this one scanned device is put in the update list.
            params.setOldMeshName(mMyApplication.getNetwork().getName());
            params.setOldPassword(mMyApplication.getNetwork().getPassword());
            params.setNewMeshName(currentNetwork.getName());
            params.setNewPassword(currentNetwork.getPassword());
            params.setUpdateDeviceList(deviceInfo);
            BluetoothService.Instance().updateMesh(params);
        } else {
            System.out.println("换网 时 没有设备");
            if (mIntegers.size() > 0) {
                scan();
            }
        }
    }


    private void onLeScanTimeout(LeScanEvent event) {
        System.out.println("换网 time out");
        // Progress is hidden even if addresses are still pending; they are not retried unless
        // another scan is started.
        mMainActivity.dismissProgress();
    }

    /**
     * 单个设备换网结果处理，还有待处理设备时继续扫描
     */
    private void onDeviceStatusChanged(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();

        // Status 10 only rescans while addresses remain. Status 12 puts the device's address back
        // into mIntegers so the next scan result for it sends the update again. Other statuses are
        // just logged.
        int status = deviceInfo.status;
        switch (status) {
            case 10:
                System.out.println("成功不" + deviceInfo.meshAddress);
                if (mIntegers.size() > 0)
                    scan();
                break;
            case 12:
                System.out.println("失败不" + deviceInfo.meshAddress);
                mIntegers.add(deviceInfo.meshAddress);
                if (mIntegers.size() > 0)
                    scan();
                break;
            default:
                System.out.println("其他的？ =" + deviceInfo.status);
                break;
        }
    }


    private void onMeshEvent(MeshEvent event) {
        System.out.println("onMeshEvent  1111");
        // An error hides the progress without rescanning, so pending addresses stay in mIntegers.
        mMainActivity.dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued scan runnables are cancelled first, so none of them starts a scan after the five
        // event types registered in startScan are removed below.
        mHandler.removeCallbacksAndMessages(null);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);
    }


}
