/*
 * Lists the device addresses from 1 to 254 that no saved BleDevice occupies. After the enter
 * animation ends, a background thread reads every device, removes their addresses from the range
 * and posts what remains to a main-thread handler. The handler appends the addresses to the
 * adapter's list, switches between the empty state and the list, and updates the count. Pending
 * messages are dropped with the view, and the worker is shut down with the fragment.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.FixAddressAdapter;
import com.lorralix.easythings.bean.BleDevice;
import com.lorralix.easythings.dailogs.SetAddrDialog;
import com.lorralix.easythings.dailogs.SettingAddrDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FixAddressFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    List<Integer> mDatas = new ArrayList<>();
    FixAddressAdapter mAdapter;
    BleDevice currentDevice;
    int newAddress;
    /**
     * Message code that ties the worker's list message to the check in mHandler.
     */
    final int msg_show_list = 0x0106;
    @BindView(R.id.addressCount)
    TextView deviceCount;
    @BindView(R.id.emptyGroup)
    Group emptyGroup;
    @BindView(com.chad.library.R.id.scrollView)
    NestedScrollView scrollView;
    SettingAddrDialog settingAddrDialog;
    SetAddrDialog setAddrDialog;

    public static FixAddressFragment newInstance() {
        Bundle args = new Bundle();
        FixAddressFragment fragment = new FixAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_fix_address;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The query runs on the worker thread, so the database read does not block the main
        // thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Addresses 1..254 that no stored device uses yet
                List<Integer> ids = new ArrayList<>();
                for (int i = 1; i < 255; i++) {
                    ids.add(i);
                }
                List<BleDevice> all = mMyApplication.db.bleDeviceDao().getAll();

                List<Integer> addrList = new ArrayList<>();
                for (BleDevice d : all) {
                    addrList.add(d.address);
                }
                // removeAll drops each value in the range that any device uses, duplicates
                // included, and device addresses outside 1..254 remove nothing. For example,
                // devices at 1 and 3 leave 2, 4, 5 ... 254, which is 252 entries.
                ids.removeAll(addrList);
                // mDatas is the same list given to the adapter, so the handler fills it in place
                // on the main thread rather than replacing it.
                mHandler.obtainMessage(msg_show_list, ids).sendToTarget();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.available_new_addresses);
        initToolbarNav(toolbar);

        // mDatas is still empty at this point, so the count is first formatted with 0; the handler
        // rewrites it once at least one address arrives.
        deviceCount.setText(getString(R.string.address_count, mDatas.size()));
        mAdapter = new FixAddressAdapter(this.mActivity, R.layout.item_available_address, mDatas);
        rcv.setAdapter(mAdapter);
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_show_list) {
                mDatas.addAll((List<Integer>) msg.obj);
                // When no address is free, the empty group replaces the scroll view and the count
                // text keeps its earlier value.
                if (mDatas.isEmpty()) {
                    emptyGroup.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    deviceCount.setText(getString(R.string.address_count, mDatas.size()));
                    emptyGroup.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * A single-thread executor runs queued lookups one at a time, in the order they were
     * submitted.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing pending messages stops a list that arrives after the view is gone from being
        // applied to released views.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        // shutdown lets a lookup that is already running finish but accepts no new tasks, so the
        // worker thread ends with the fragment.
        super.onDestroy();
        ((ExecutorService) executor).shutdown();
    }
}
