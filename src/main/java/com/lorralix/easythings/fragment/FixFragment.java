/*
 * Scans for Bluetooth mesh devices of the current network, lists each device once by MAC address,
 * and marks any device whose mesh address was already reported by another device. Tapping a marked
 * row stops scanning and connects to that device; when the status event reports login, a free
 * address is sent to it and a six-second timer restarts the scan so the device shows up again.
 * Refresh, back, cancel and the timer all stop the Bluetooth adapter first and then call scan(),
 * which clears the lists shared with the adapter. Event listeners are registered when data is
 * initialised and removed in onDestroyView.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.FixAdapter;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.bluetooth.event.DeviceEvent;
import com.telink.bluetooth.event.LeScanEvent;
import com.telink.bluetooth.light.DeviceInfo;
import com.telink.bluetooth.light.LeScanParameters;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan results and connection status arrive through performed(), which routes them to onLeScan()
 * and change(); the lists below are the state both of them share.
 */
public class FixFragment extends BaseBackFragment implements EventListener<String> {
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.count)
    TextView count;
    /**
     * mDatas is the same list object handed to FixAdapter, so rows are cleared and added in place;
     * macs mirrors it by MAC for duplicate checks.
     */
    List<DeviceInfo> mDatas = new ArrayList<>();
    FixAdapter mAdapter;

    List<String> macs = new ArrayList<>();

    List<Integer> meshAddList = new ArrayList<>();
    List<Integer> allMeshList = new ArrayList<>();
    List<Integer> fixMeshAddList = new ArrayList<>();

    private OneSelectDialog oneSelectDialog;
    private LeScanParameters params;

    /**
     * Message 0 is posted six seconds after a new address is sent; when it fires, the progress
     * dialog closes and a fresh scan starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                oneSelectDialog.dismiss();
                BluetoothService.Instance().getAdapter().stop();
                scan();
            }
        }
    };

    public static FixFragment newInstance() {
        Bundle args = new Bundle();
        FixFragment fragment = new FixFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        Network network = mMyApplication.getNetwork();
        // Built once and reused by every scan(), so refreshes keep the same mesh name, timeout and
        // mode.
        params = LeScanParameters.create();
        params.setMeshName(network.getName());
        params.setOutOfMeshName("kick");
        params.setTimeoutSeconds(100);
        params.setScanMode(false);
        startScan();
    }

    private void startScan() {
        // Listeners are added before the first scan so no early result is missed.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        scan();
    }

    private void scan() {
        // The pool is rebuilt in descending order, 254 down to 1, so get(0) later yields the
        // highest address nobody uses.
        allMeshList.clear();
        for (int i = 254; i > 0; i--) {
            allMeshList.add(i);
        }
        macs.clear();
        mDatas.clear();
        meshAddList.clear();
        fixMeshAddList.clear();
        if (mAdapter != null) {
            mAdapter.setFixMesh(fixMeshAddList);
        }


        // The adapter is started with the activity and scanning begins 500 ms later on the
        // handler, after the callers have already stopped the adapter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothService.Instance().getAdapter().start(mActivity);
                BluetoothService.Instance().startScan(params);
            }
        }, 500);
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.fix_conflict);
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_refresh_normal);
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));
        mAdapter = new FixAdapter(mActivity, R.layout.item_fix, mDatas, fixMeshAddList);
        rcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceInfo info = mDatas.get(position);
                if (fixMeshAddList.contains(info.meshAddress)) {
                    // A failure to stop scanning is ignored so the disconnect and connect still
                    // run.
                    try {
                        BluetoothService.Instance().getAdapter().stopScan();
                    } catch (Exception e) {

                    }
                    BluetoothService.Instance().getAdapter().disconnect();
                    BluetoothService.Instance().connect(info.macAddress, 30);
                    oneSelectDialog = new OneSelectDialog("", getString(R.string.Connecting), getString(R.string.cancel));
                    oneSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                        // Cancelling while connecting drops the connection attempt and starts a
                        // new scan.
                        @Override
                        public void onYesClick() {
                            oneSelectDialog.dismiss();
                            BluetoothService.Instance().getAdapter().stop();
                            scan();
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    oneSelectDialog.show(getFragmentManager(), "");


                }
            }
        });

        // Refresh stops the adapter and rescans, which resets the device list, the counts and all
        // conflict marks.
        toolbarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BluetoothService.Instance().getAdapter().stop();
                scan();
            }
        });

    }


    @Override
    public void performed(Event<String> event) {
        // Scan timeout is deliberately a no-op, so the list keeps whatever was found; unknown
        // types are only printed.
        switch (event.getType()) {
            case "com.telink.bluetooth.light.EVENT_LE_SCAN":
                onLeScan((LeScanEvent) event);
                break;
            case "com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT":

                break;
            case "com.telink.bluetooth.light.EVENT_STATUS_CHANGED":
                change((DeviceEvent) event);
                break;
            default:
                System.out.println("fix--> "+event.getType());
                break;
        }
    }

    private void change(DeviceEvent event) {
        DeviceInfo deviceInfo = event.getArgs();
        System.out.println("deviceInfo.status = " + deviceInfo.status);
        switch (deviceInfo.status) {
            // logged in: assign the first free mesh address
            case 3:
                // Any connecting dialog is closed before the next dialog replaces it.
                if (null != oneSelectDialog && oneSelectDialog.isVisible()) {
                    oneSelectDialog.dismiss();
                }
                // Removing every address seen in this scan leaves only unused ones; for example,
                // seen addresses 254 and 10 leave 253 at the head of the pool.
                allMeshList.removeAll(meshAddList);
                // The pool is empty only when all 254 addresses were reported by scanned devices.
                if (allMeshList.size() == 0) {
                    oneSelectDialog = new OneSelectDialog("", getString(R.string.cannotSupportMore), getString(R.string.cancel));
                    oneSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onYesClick() {
                            oneSelectDialog.dismiss();
                            BluetoothService.Instance().getAdapter().stop();
                            scan();
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                    oneSelectDialog.show(getFragmentManager(), "");
                    return;
                }
                int value = allMeshList.get(0);
                System.out.println("$value new meshAddress = " + value);
                // The chosen address travels as a single byte; values up to 254 keep their bit
                // pattern even though Java bytes are signed.
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xE0, 0, new byte[]{(byte) value});
                mHandler.sendEmptyMessageDelayed(0, 6000);
                oneSelectDialog = new OneSelectDialog("", getString(R.string.updatingMeshAddress), getString(R.string.cancel));
                oneSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
                        oneSelectDialog.dismiss();
                        // Cancelling removes the pending six-second message so scan() does not run
                        // twice.
                        mHandler.removeMessages(0);
                        BluetoothService.Instance().getAdapter().stop();
                        scan();
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                oneSelectDialog.show(getFragmentManager(), "");
                break;
            // connection failed
            case 4:

                oneSelectDialog.dismiss();
                // On this dialog, cancel only stops the adapter and does not rescan; the user must
                // refresh to see devices again.
                oneSelectDialog = new OneSelectDialog("", getString(R.string.failed_connect), getString(R.string.cancel));
                oneSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
                        oneSelectDialog.dismiss();
                        BluetoothService.Instance().getAdapter().stop();
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                oneSelectDialog.show(getFragmentManager(), "");
                break;

            default:
                break;
        }

    }

    private void onLeScan(LeScanEvent event) {
        DeviceInfo info = event.getArgs();
        // Repeated reports from the same MAC return early, so one device never counts as a
        // conflict with itself.
        if (!macs.contains(info.macAddress)) {
            macs.add(info.macAddress);
            mDatas.add(info);
            count.setText(getString(R.string.devices) + ":" + mDatas.size());
            mAdapter.notifyDataSetChanged();
        } else {
            return;
        }

        if (meshAddList.contains(info.meshAddress)) {
            fixMeshAddList.add(info.meshAddress);
            mAdapter.setFixMesh(fixMeshAddList);
        } else {
            meshAddList.add(info.meshAddress);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_fix;
    }

    @Override
    public boolean onBackPressedSupport() {
        // The adapter is stopped before the fragment is left so scanning or a connection does not
        // continue.
        BluetoothService.Instance().getAdapter().stop();
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are removed and pending handler work is dropped so no event or timer touches
        // the destroyed views.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_LE_SCAN_TIMEOUT", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_STATUS_CHANGED", this);
        mHandler.removeCallbacksAndMessages(null);
        if (null != oneSelectDialog && oneSelectDialog.isVisible()) {
            oneSelectDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
