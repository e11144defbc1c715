/*
 * Lets the user tick online devices, type a new mesh name and password, and move each ticked
 * device from the app's current mesh into that new mesh one at a time. initData takes a snapshot
 * of the non-offline devices, and initView shows them in a one-adapter vlayout list where a tap
 * toggles a device's selected flag. The toolbar action checks the input, gathers the selected mesh
 * addresses into the pending list mIntegers and, once the dialog is confirmed, registers for five
 * Telink event types and starts a delayed scan of the current mesh. Each scan hit on a pending
 * address removes it and sends a mesh update, and status events start further scans while
 * addresses remain. onDestroy drops pending handler posts and the listeners.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorralix.bluetooth_new.R;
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
 * Handles both list row clicks and Telink events, so the adapter callbacks and the Bluetooth
 * results both come back to this one instance.
 */
public class NetworkChangeFragment2 extends BaseBackFragment implements OnTargetDelegateItemClickListener, EventListener<String> {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.tv_netName)
    EditText mTvNetName;
    @BindView(R.id.et_netpwd)
    EditText mEtNetpwd;


    Unbinder unbinder;
    /**
     * The rows of the list, in adapter order, so onClick can index it directly with the row
     * position.
     */
    private List<DeviceBean> mDeviceBeanList;
    private ChangeNetDeviceAdapter mDeviceAdapter;
    /**
     * The target network built from the input fields; onLeScan3 reads its name and password for
     * every update, so it must be set before the scan starts.
     */
    Network mCurrentNetwork;
    /**
     * Used only to post delayed scan runnables; onDestroy removes everything queued on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Passes an empty arguments bundle; the fragment reads everything it needs from singletons and
     * the input fields.
     */
    public static NetworkChangeFragment2 newInstance() {
        Bundle args = new Bundle();
        NetworkChangeFragment2 fragment = new NetworkChangeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        List<DeviceBean> list = Devices.getInstance().get();
        mDeviceBeanList = new ArrayList<>();
        for (DeviceBean device :
                list) {
            // Clears every flag before filtering, so a selection from an earlier visit does not
            // carry over into the list.
            device.setSelected(false);
            // Offline devices are left out because they cannot be reached by the scan that
            // performs the change.
            if (device.getStatus() != ConnectionStatus.OFFLINE)
                mDeviceBeanList.add(device);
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
                VirtualLayoutManager.LayoutParams layoutParams = (VirtualLayoutManager.LayoutParams) view.getLayoutParams();

                int position = layoutParams.getViewPosition();
                // Every item gets a 1-pixel top offset, which shows as a thin gap between rows.
                outRect.set(0, 1, 0, 0);

            }
        };
        mRcv.addItemDecoration(itemDecoration);
        mRcv.setLayoutManager(manager);

        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        // Lets view type 0 keep up to 20 recycled views in the pool that the RecyclerView uses.
        viewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
        mRcv.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // The adapter gets the same list object, so a flag toggled in onClick shows up after
        // notifyItemChanged without rebuilding the list.
        mDeviceAdapter = new ChangeNetDeviceAdapter(mActivity, new LinearLayoutHelper(), mDeviceBeanList, this);
        adapters.add(mDeviceAdapter);

        delegateAdapter.setAdapters(adapters);
    }

    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {
        // Only the password is trimmed, so a name with surrounding spaces is kept as typed and
        // also counts as not empty.
        String name = mTvNetName.getText().toString();
        String pwd = mEtNetpwd.getText().toString().trim();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showToastLong(mActivity, getString(R.string.input_name_pwd));
            return;
        }
        mCurrentNetwork = new Network();//网络
        mCurrentNetwork.setName(name);
        mCurrentNetwork.setPassword(pwd);

        // Only names are compared: the same name with a different password is still rejected.
        if (mCurrentNetwork.getName().equals(mMyApplication.getNetwork().getName())) {
            ToastUtils.showToastLong(mActivity, getString(R.string.network_same_tip));
            return;
        }

        // The pending list is rebuilt on every press, so only devices selected now are moved.
        mIntegers = new ArrayList<>();
        for (DeviceBean device :
                mDeviceBeanList) {
            if (device.isSelected()) {
                // The address is cut to its low 8 bits and made unsigned: for example 421 (0x1A5)
                // becomes byte 0xA5, which is -91, and -91 & 0xFF gives 165.
                byte meshAddress = (byte) device.getMeshAddress();
                mIntegers.add(meshAddress & 0xFF);
            }
        }

        if (mIntegers.size() == 0) {
            ToastUtils.showToastLong(mActivity, getString(R.string.network_nolight_tip));
            return;
        }
        String s = getString(R.string.sureswitch) + " \"" + mCurrentNetwork.getName() + "\" ?";
        String s1 = getString(R.string.removefrom) + " \"" + mMyApplication.getNetwork().getName() + "\".";
        mDialog = new
                TwoSelectDialog(s, s1);

        mDialog.show(getFragmentManager(), "");
        mDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                // Shows progress before scanning; it is dismissed by a timeout, an error, or an
                // update completion that finds the pending list empty.
                mMainActivity.showProgress();
                mDeviceInfos = new ArrayList<>();
                startScan();
            }

            @Override
            public void onNoClick() {

            }
        });
    }

    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position, int subPosition) {
        PrintUtils.print("device " + position);
        DeviceBean device = mDeviceBeanList.get(position);
        device.setSelected(!device.isSelected());
        mDeviceAdapter.notifyItemChanged(position);
    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position, int subPosition) {

    }

    private TwoSelectDialog mDialog;
    /**
     * Mesh addresses still waiting to be moved; a scan hit removes one and a status of 12 adds one
     * back.
     */
    private List<Integer> mIntegers;

    /**
     * The listeners must be in place before the scan starts, or the first results would be missed.
     */
    private void startScan() {//加载周围设备
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);
        scan();
    }

    /**
     * Waits 500 ms and then scans for devices of the current mesh with a 10-second timeout; the
     * network is read when the runnable runs, and if it is null no scan starts.
     */
    private void scan() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Network network = mMyApplication.getNetwork();
                if (network == null)
                    return;
                System.out.println("换网 前");

                LeScanParameters params = LeScanParameters.create();
                params.setMeshName(network.getName());//网络
                params.setOutOfMeshName("kick");//都是"kick"
                params.setTimeoutSeconds(10);//超时
                params.setScanMode(true);//最高扫描扫描
                BluetoothService.Instance().startScan(params);//开始扫描
            }
        }, 500);
    }


    List<DeviceInfo> mDeviceInfos = new ArrayList<>();

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_LE_SCAN":
                onLeScan3((LeScanEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT":
                onLeScanTimeout((LeScanEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                onDeviceStatusChanged((DeviceEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED":
                onUpdateCompleted((MeshEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_ERROR":
                onMeshEvent((MeshEvent) event);
                break;
            default:
                System.out.println("换网 qita--> " + event.getType());
                break;
        }
    }

    private void onUpdateCompleted(MeshEvent  event) {
        PrintUtils.print("换网完成");
        // Progress is dismissed only when no address is pending; otherwise later scans keep it up.
        if(mIntegers.size()==0)
         mMainActivity.dismissProgress();
    }

    /**
     * Each hit handles at most one device. A device not in the queue triggers a new scan while
     * the queue is not empty.
     */
    private void onLeScan3(LeScanEvent event) {//扫描到设备
        DeviceInfo deviceInfo = event.getArgs();
        System.out.println("换网 中" + deviceInfo.meshAddress);
        System.out.println("换网 jihe中" + mIntegers);

        // Trace with pending [3, 5]: a hit on 5 removes it and sends the update, leaving [3]; a
        // later hit on 7 misses, and because one address is still pending a new scan is posted.
        if (mIntegers.contains(deviceInfo.meshAddress)) {//如果是含有这个地址
            System.out.println("换网 时   有设备");
            Integer integer = deviceInfo.meshAddress;
            // Passing an Integer selects remove(Object), which deletes by value; an int would call
            // remove(int) and delete by index instead.
            mIntegers.remove(integer);
            // The old credentials come from the app's current network and the new ones from the
            // user's input, and the update targets only the device just found.
            LeUpdateParameters params = Parameters.createUpdateParameters();
            params.setOldMeshName(mMyApplication.getNetwork().getName());
            params.setOldPassword(mMyApplication.getNetwork().getPassword());
            params.setNewMeshName(mCurrentNetwork.getName());
            params.setNewPassword(mCurrentNetwork.getPassword());
            params.setUpdateDeviceList(deviceInfo);

            BluetoothService.Instance().updateMesh(params);//更新

        } else {
            System.out.println("换网 时 没有设备");
            if (mIntegers.size() > 0) {
                scan();
            }
        }
    }

    private void onLeScanTimeout(LeScanEvent event) {

        System.out.println("换网 time out");
        // Progress is hidden on timeout even if addresses are still pending.
        mMainActivity.dismissProgress();
    }

    private void onDeviceStatusChanged(DeviceEvent event) {//设备的变化
        DeviceInfo deviceInfo = event.getArgs();
        // Status 10 only starts the next scan while addresses remain; status 12 puts the device's
        // address back into the pending list and scans again; any other status is just logged.
        switch (deviceInfo.status) {
            case 10://成功
                System.out.println("成功不" + deviceInfo.meshAddress);
                if (mIntegers.size() > 0)
                 scan();
                break;
            case 12://失败，重新加入待换网列表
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
        // Any error event hides the progress.
        mMainActivity.dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending scan posts are removed first, so no scan starts after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);

        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_UPDATE_COMPLETED", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_ERROR", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binding is kept so onDestroyView can release the views again.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the view fields and the click listener once the view hierarchy is gone.
        unbinder.unbind();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_changenet;
    }
}
