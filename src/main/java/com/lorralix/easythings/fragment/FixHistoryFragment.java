/*
 * Shows the device records stored in the local database. The user can reorder them, delete one, or
 * clear them all. onEnterAnimationEnd reads the records on a single-thread executor and posts them
 * back to the UI thread. There they fill mDatas, which keeps database order, and mSortDatas, the
 * list the adapter displays. Then getRepeatAddrs marks duplicated addresses and msg_setList
 * switches between the list and the empty view. SortDialog and the other UI paths change the list
 * and the views only through mHandler messages on the main thread. Database deletes go to the
 * executor, after the in-memory lists have already been updated.
 */
package com.lorralix.easythings.fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.FixManuallyAdapter;
import com.lorralix.easythings.bean.BleDevice;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.dailogs.SetAddrDialog;
import com.lorralix.easythings.dailogs.SettingAddrDialog;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.telink.bluetooth.light.LeScanParameters;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class FixHistoryFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.deviceCount)
    TextView deviceCount;
    @BindView(R.id.deviceRescan)
    TextView deviceRescan;
    @BindView(R.id.deviceSort)
    TextView deviceSort;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(com.chad.library.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rescanTv)
    TextView rescanTv;
    @BindView(R.id.emptyTv)
    TextView emptyTv;
    @BindView(R.id.rlAddr)
    RelativeLayout rlAddr;
    @BindView(R.id.rlSort)
    RelativeLayout rlSort;
    @BindView(R.id.rlRescan)
    RelativeLayout rlRescan;
    @BindView(R.id.emptyGroup)
    Group emptyGroup;
    @BindView(R.id.scanning)
    TextView scanning;
    @BindView(R.id.rlScanning)
    RelativeLayout rlScanning;
    /**
     * Database order. The search-results sort rebuilds mSortDatas from this list.
     */
    List<BleDevice> mDatas = new ArrayList<>();
    /**
     * The same list object the adapter displays, so sorting it in place plus a notify call is
     * enough to redraw.
     */
    List<BleDevice> mSortDatas = new ArrayList<>();
    List<String> macs = new ArrayList<>();
    FixManuallyAdapter mAdapter;
    SortDialog sortDialog;
    BleDevice currentDevice;
    /**
     * The delete button shown by the most recent long press. It is hidden again by the next click
     * or long press.
     */
    View lastShow;
    int newAddress;
    List<Integer> exitMeshAddrList = new ArrayList<>();
    HashMap<String, Integer> macAddrMap = new HashMap<>();
    /**
     * Addresses that occur more than once. The adapter holds this same list, and getRepeatAddrs
     * rebuilds it.
     */
    List<Integer> fixMeshAddList = new ArrayList<>();
    SettingAddrDialog settingAddrDialog;
    SetAddrDialog setAddrDialog;

    final int msg_sort_result = 257; // Search result
    final int msg_sort_mac = 258;    // MAC
    final int msg_sort_address = 259;   //address
    final int msg_sort_repeat = 260;   // repeat
    final int msg_scan_timeout = 261;
    final int msg_show_list = 262;
    final int msg_setList = 263;
    /**
     * Built in initData from the network's name, with a 100-second timeout.
     */
    private LeScanParameters params;

    public static FixHistoryFragment newInstance() {
        Bundle args = new Bundle();
        FixHistoryFragment fragment = new FixHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msg_sort_result:
                    deviceSort.setText(R.string.search_results);
                    mSortDatas.clear();
                    mSortDatas.addAll(mDatas);
                    // Restores database order by copying mDatas, then gives the adapter the same
                    // mSortDatas object again.
                    mAdapter.setNewInstance(mSortDatas);
                    mAdapter.notifyDataSetChanged();
                    break;
                case msg_sort_address:
                    deviceSort.setText(R.string.address);
                    // Sorts in place in ascending order of address. List.sort is stable, so
                    // devices with equal addresses keep their current relative order.
                    mSortDatas.sort(new Comparator<BleDevice>() {
                        @Override
                        public int compare(BleDevice item1, BleDevice item2) {
                            return Integer.compare(item1.address, item2.address);
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                    break;
                case msg_sort_mac:
                    deviceSort.setText(R.string.mac);
                    mSortDatas.sort(new Comparator<BleDevice>() {
                        @Override
                        public int compare(BleDevice item1, BleDevice item2) {
                            // Ordered by plain String comparison, which is case-sensitive.
                            return item1.mac.compareTo(item2.mac);
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                    break;
                case msg_sort_repeat:
                    deviceSort.setText(R.string.repeat);
                    List<BleDevice> sameDevices = new ArrayList<>();
                    List<BleDevice> noSameDevices = new ArrayList<>();
                    sameDevices.addAll(mSortDatas);
                    for (BleDevice item1 : mSortDatas) {
                        if (fixMeshAddList.contains(item1.address)) {
                            noSameDevices.add(item1);
                        }
                    }
                    // removeAll matches entries with BleDevice.equals.
                    sameDevices.removeAll(noSameDevices);
                    mSortDatas.clear();
                    mSortDatas.addAll(noSameDevices);
                    mSortDatas.addAll(sameDevices);
                    mAdapter.notifyDataSetChanged();
                    sameDevices.clear();
                    noSameDevices.clear();
                    break;
                case msg_scan_timeout:
                    try {
                        // Any exception from stopping the scan is swallowed, so the scanning
                        // indicator still gets hidden.
                        BluetoothService.Instance().getAdapter().stopScan();
                    } catch (Exception ignored) {
                    }
                    rlScanning.setVisibility(View.GONE);
                    if (mSortDatas.size() == 0) {
                        emptyGroup.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }

                    break;
                case msg_show_list:
                    emptyGroup.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    break;
                case msg_setList:
                    // Final view state after loading: either the empty view or the list, and the
                    // loading indicator is hidden in both cases.
                    if (mSortDatas.isEmpty()) {
                        rlScanning.setVisibility(View.GONE);
                        emptyGroup.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    } else {
                        rlScanning.setVisibility(View.GONE);
                        emptyGroup.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The count comes from mDatas, so sorting never changes it.
                    deviceCount.setText(getString(R.string.device_count, mDatas.size()));
                    break;
            }
        }
    };
    /**
     * A single thread, so the database read, the deletes and the clear-all run one at a time in
     * the order they were submitted, all off the UI thread.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public int initLayout() {
        return R.layout.fragment_fix_manually;
    }

    @Override
    public void initData() {
        super.initData();
        Network network = mMyApplication.getNetwork();
        // Scans the current network by name, with a 100-second timeout.
        params = LeScanParameters.create();
        params.setMeshName(network.getName());
        params.setOutOfMeshName("kick");
        params.setTimeoutSeconds(100);
        params.setScanMode(false);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The database read runs off the main thread. Both lists are then filled on the UI thread,
        // and msg_setList shows the result there.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<BleDevice> all = mMyApplication.db.bleDeviceDao().getAll();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Two separate lists with the same elements, so sorting mSortDatas never
                        // reorders mDatas.
                        mSortDatas.clear();
                        mDatas.clear();
                        mSortDatas.addAll(all);
                        mDatas.addAll(all);
                        // getRepeatAddrs posts setFixMesh before msg_setList is queued, so the
                        // adapter has the duplicate set before the list is shown.
                        getRepeatAddrs();
                        mHandler.sendEmptyMessage(msg_setList);
                    }
                });
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.history_records);
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.clear1_light1);
        deviceCount.setText(getString(R.string.device_count, mDatas.size()));
        deviceRescan.setVisibility(View.GONE);
        rlAddr.setVisibility(View.VISIBLE);
        rescanTv.setText("");
        rescanTv.setEnabled(false);
        emptyTv.setText(R.string.no_history_tip);
        scanning.setText(R.string.loading);
        mAdapter = new FixManuallyAdapter(mActivity, R.layout.item_address, mSortDatas, fixMeshAddList);
        rcv.setAdapter(mAdapter);
        // With no animator, notifyItemRemoved and the other notify calls update rows without
        // animation.
        rcv.setItemAnimator(null);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A normal tap hides any delete button that is showing, including this row's.
                if (lastShow != null) {
                    lastShow.setVisibility(View.GONE);
                }
                view.findViewById(R.id.delete).setVisibility(View.GONE);

            }
        });
        // Returning true consumes the long press, so the item click doesn't also fire and hide the
        // button that was just shown.
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (lastShow != null) {
                    lastShow.setVisibility(View.GONE);
                }
                view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                lastShow = view.findViewById(R.id.delete);
                return true;
            }
        });
        mAdapter.addChildClickViewIds(R.id.delete);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter displays mSortDatas, so the position indexes that list. The device
                // is then removed from both lists by object.
                BleDevice device = mSortDatas.get(position);
                mDatas.remove(device);
                mSortDatas.remove(device);
                // Recomputes the duplicates, because removing one device can turn an address back
                // into a unique one.
                getRepeatAddrs();
                deviceCount.setText(getString(R.string.device_count, mDatas.size()));
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The database row is deleted in the background, after the list already
                        // shows the removal.
                        mMyApplication.db.bleDeviceDao().delete(device);
                    }
                });
                mAdapter.notifyItemRemoved(position);
                EventBus.getDefault().post("Delete a history");
            }
        });

        rlAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(new FixAddressFragment());
            }
        });
        toolbarIv.setOnClickListener(v -> {
            clearAll();
        });
        rlRescan.setOnClickListener(v -> {
            // Ignored while the loading indicator is visible.
            if (rlScanning.getVisibility() == View.VISIBLE) return;
            BluetoothService.Instance().getAdapter().stop();
        });

        rescanTv.setOnClickListener(v -> {
            rlScanning.setVisibility(View.VISIBLE);
            emptyGroup.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            BluetoothService.Instance().getAdapter().stop();
        });
        rlSort.setOnClickListener(v -> {
            // Sorting is blocked while loading. The dialog is created on first use and reused
            // after that.
            if (rlScanning.getVisibility() == View.VISIBLE) return;
            if (sortDialog == null) {
                sortDialog = new SortDialog(mActivity);
                sortDialog.show();
            } else if (!sortDialog.isShowing()) sortDialog.show();
        });
    }

    /**
     * Set to true once the user confirms clearing the history.
     */
    boolean clearAll = false;

    /**
     * Asks for confirmation first. On yes, both lists are emptied and all rows are deleted in the
     * background. The empty state is shown and RESULT_OK is reported to the fragment that started
     * this one.
     */
    private void clearAll() {
        TwoSelectDialog dialog = new TwoSelectDialog("", getString(R.string.clear), getString(R.string.cancel), getString(R.string.clearHistoryTip));
        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onYesClick() {
                mSortDatas.clear();
                mDatas.clear();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mMyApplication.db.bleDeviceDao().deleteAll();
                    }
                });
                mAdapter.notifyDataSetChanged();
                rlScanning.setVisibility(View.GONE);
                emptyGroup.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                clearAll = true;
                setFragmentResult(RESULT_OK, null);
            }

            @Override
            public void onNoClick() {

            }
        });
        dialog.show(getFragmentManager(), "");
    }


    /**
     * Collects every address that occurs more than once, once for each extra occurrence. For
     * addresses [3, 5, 3, 3] the result is [3, 3]. Callers only test membership, so the extra
     * copies are harmless. This is called on the UI thread, and the adapter is updated
     * through the handler.
     */
    private void getRepeatAddrs() {

        List<Integer> list = new ArrayList<>();
        // Reads mSortDatas. Both callers run it when mSortDatas and mDatas hold the same devices.
        for (BleDevice d : mSortDatas) {
            list.add(d.address);
        }
        List<Integer> repeat = new ArrayList<>();
        fixMeshAddList.clear();
        for (int i : list) {
            // repeat holds every address already seen, so any later match counts as an extra
            // occurrence.
            if (repeat.contains(i)) {
                fixMeshAddList.add(i);
            } else {
                repeat.add(i);
            }
        }
        repeat.clear();
        list.clear();
        // Posted rather than called directly, so the adapter update runs after the current handler
        // work.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setFixMesh(fixMeshAddList);
            }
        });

    }

    @Override
    public boolean onBackPressedSupport() {
        // Stops the Bluetooth adapter before the normal back handling runs.
        BluetoothService.Instance().getAdapter().stop();
        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages and posts, so none of them touch views after they are destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ExecutorService) executor).shutdown();
    }

    /**
     * An inner class, so clicks can reach the fragment's mHandler and message codes.
     */
    class SortDialog extends Dialog {
        @BindView(R.id.tv_help)
        TextView tvHelp;
        @BindView(R.id.dialogTitle)
        TextView dialogTitle;
        @BindView(R.id.tv_scanQr)
        TextView tvScanQr;
        @BindView(R.id.tv_manually)
        TextView tvManually;
        @BindView(R.id.tv_discover)
        TextView tvDiscover;

        Context mContext;

        public SortDialog(Context context) {
            super(context, R.style.DialogAddressStyle);
            this.mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_add_device);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Shown as a full-width sheet at the bottom of the screen.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);

        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binding happens here, after onCreate has set the content view, and it runs again on
            // every show, so the views are re-bound each time.
            ButterKnife.bind(this);
            // The layout's rows are relabelled as the four sort options.
            dialogTitle.setText(R.string.sort_by);
            tvScanQr.setText(R.string.search_results);
            tvManually.setText(R.string.mac);
            tvDiscover.setText(R.string.address);
            tvHelp.setText(R.string.repeat);
            tvHelp.setVisibility(View.VISIBLE);
        }

        @OnClick({R.id.tv_scanQr, R.id.tv_manually, R.id.tv_cancel, R.id.tv_help, R.id.tv_discover})
        public void onViewClicked(View view) {
            // Dismisses before sending the message. Cancel matches no case, so it only closes the
            // dialog.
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


}
