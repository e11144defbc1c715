/*
 * Shows a pull-to-refresh list of the stored devices whose type is 1, preceded by one header row
 * when any device exists, and opens a detail screen for a tapped device. initData rebuilds the
 * datas list from the Devices singleton, and initView builds the adapter on that list. The swipe
 * refresh and an EventBus TabSelectedEvent for tab position 3 both rerun initData and hand the new
 * list to the adapter. The fragment registers on the default EventBus in onCreate and unregisters
 * in onDestroy.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.Dao.RoomDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.DynamicAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.bean.DynamicDeviceBean;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
import com.lorralix.bluetooth_new.view2.TabSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicFragment extends BaseSuportFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
    Unbinder unbinder1;

    List<DynamicDeviceBean> datas;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_scan)
    ImageView toolbarScan;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private DynamicAdapter dynamicAdapter;

    public DynamicFragment() {
    }

    /**
     * Attaches an empty argument bundle; the fragment takes no parameters.
     */
    public static DynamicFragment newInstance() {
        Bundle qrScanBundle = new Bundle();
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(qrScanBundle);
        return fragment;
    }

    private RoomDao roomDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        super.initData();
        // A new list is built on every call rather than cleared, so the adapter keeps showing its
        // old list until setNewData is given this one.
        datas = new ArrayList<>();
        List<DeviceBean> list = Devices.getInstance().get();
        // The header is added whenever any device exists, even if none has type 1; for example,
        // three devices of type 2 give a list holding only the header row.
        if (list.size() > 0) {
            DynamicDeviceBean deviceBean = new DynamicDeviceBean();
            deviceBean.setHead(true);
            datas.add(deviceBean);
        }
        for (DeviceBean bean : list) {
            if (bean.getType() == 1) {
                DynamicDeviceBean deviceBena = new DynamicDeviceBean();
                deviceBena.setDeviceBean(bean);
                deviceBena.setName(bean.name);
                // The row type is set to 0 whatever the device's own type is.
                deviceBena.setType(0);
                datas.add(deviceBena);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.dynamic);
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // setNewData is needed because initData replaced datas with a fresh list the
                // adapter does not hold yet.
                dynamicAdapter.setNewData(datas);
                srf.setRefreshing(false);
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Separates rows with a 1dp divider in the white_15 colour.
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        // The click handler below indexes datas by adapter position, so the two stay aligned only
        // while the adapter shows this same list.
        dynamicAdapter = new DynamicAdapter(R.layout.item_dynamic, datas);
        rcv.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicDeviceBean dynamicDeviceBean = datas.get(position);
                // The header row opens nothing; other rows open DynamicDetailFragment through the
                // parent, so this fragment must sit inside a MainFragment or the cast fails.
                if (dynamicDeviceBean.isHead()) return;
                ((MainFragment)getParentFragment()).startBrotherFragment(DynamicDetailFragment.newInstance(dynamicDeviceBean));
            }
        });
    }

    @Subscribe
    public void onEvents(TabSelectedEvent event) {
        // Only the tab at position 3 triggers a reload; other tab selections are ignored.
        if (event.position == 3) {
            initData();
            dynamicAdapter.setNewData(datas);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the register call in onCreate; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initLayout() {
        // The fragment_scenes layout must contain the rcv, srf and toolbar ids bound to the fields
        // above.
        return R.layout.fragment_scenes;
    }

}
