/*
 * Lists the known devices for the dynamic feature and opens one of two detail screens for a tapped
 * device, depending on a saved preference flag. initData rebuilds the list from the shared device
 * collection and initView builds the list view over it. The list is rebuilt on pull-to-refresh and
 * when a matching tab-selection event arrives over EventBus. The fragment registers with the bus
 * in onCreate and unregisters in onDestroy. The toolbar text toggles the flag and stores it.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.RoomDao;
import com.lorralix.easythings.adapter.DynamicAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.bean.DynamicDeviceBean;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.lorralix.easythings.view2.TabSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends BaseSuportFragment {
    Unbinder unbinder1;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * The adapter's backing list. initData replaces it with a new list object, so each caller must
     * pass the new list to the adapter with setNewData afterwards.
     */
    List<DynamicDeviceBean> datas;
    private DynamicAdapter dynamicAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_scan)
    ImageView toolbarScan;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    private RoomDao roomDao;
    /**
     * Mirrors the stored "newDynamic" preference and decides both the toolbar label and which
     * screen a tap opens.
     */
    boolean newDynamic;


    public static DynamicFragment newInstance() {
        Bundle bundle = new Bundle();
        DynamicFragment mainFragment = new DynamicFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_scenes;
    }

    @Override
    public void initData() {
        super.initData();
        // Read before initView, which uses the flag to choose the toolbar label; the default is
        // false when nothing is stored.
        newDynamic = PreferenceUtils.getBoolean(mActivity, "newDynamic", false);
        datas = new ArrayList<>();
        List<DeviceBean> allDevices = Devices.getInstance().get();
        // The header entry is added whenever any device exists, even if none has type 1. For
        // example, 3 devices with 2 of type 1 give a header plus 2 rows, 3 entries in all, while 0
        // devices give an empty list.
        if (allDevices.size() > 0) {
            DynamicDeviceBean dynamicDeviceBean = new DynamicDeviceBean();
            dynamicDeviceBean.setHead(true);
            datas.add(dynamicDeviceBean);
        }
        for (DeviceBean deviceBean : allDevices) {
            // Only devices of type 1 are listed; each entry takes the device's name and is given
            // type 0.
            if (deviceBean.getType() == 1) {
                DynamicDeviceBean bean = new DynamicDeviceBean();
                bean.setDeviceBean(deviceBean);
                bean.setName(deviceBean.name);
                bean.setType(0);
                datas.add(bean);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.dynamic);
        if (newDynamic) {
            toolbarTv.setText(R.string.previous);
        } else {
            toolbarTv.setText(R.string.upgraded);
        }
        toolbarTv.setVisibility(View.VISIBLE);
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData creates a new list, so the adapter must be given it explicitly before
                // the spinner is stopped.
                initData();
                dynamicAdapter.setNewData(datas);
                srf.setRefreshing(false);
            }
        });
        toolbarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling updates the label and the stored preference but does not reload the
                // list; only later taps are affected.
                newDynamic = !newDynamic;
                if (newDynamic) {
                    toolbarTv.setText(R.string.previous);
                    PreferenceUtils.putBoolean(mActivity, "newDynamic", true);
                } else {
                    toolbarTv.setText(R.string.upgraded);
                    PreferenceUtils.putBoolean(mActivity, "newDynamic", false);
                }
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        GridItemDecoration gridItemDecoration = new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15));
        rcv.addItemDecoration(gridItemDecoration);
        dynamicAdapter = new DynamicAdapter(R.layout.item_dynamic, datas);
        rcv.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes datas directly, which matches the adapter only while datas
                // is the list last passed to it.
                DynamicDeviceBean bean = datas.get(position);
                // The header row is not a device, so taps on it are ignored.
                if (bean.isHead()) {
                    return;
                }
                // When the flag is true, DynamicLightFragment opens with the device itself;
                // otherwise DynamicDetailFragment opens with the whole list entry. Both go through
                // the parent fragment, which must be a MainFragment or the cast throws.
                if (newDynamic) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(DynamicLightFragment.newInstance(bean.getDeviceBean()));
                } else {
                    ((MainFragment) getParentFragment()).startBrotherFragment(DynamicDetailFragment.newInstance(bean));
                }
            }
        });
    }

    @Subscribe
    public void onEvents(TabSelectedEvent event) {
        // The fragment reacts only when the event's position is 3 and then rebuilds the list the
        // same way a refresh does.
        if(event.position==3){
            initData();
            dynamicAdapter.setNewData(datas);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }

}
