/*
 * Shows a pull-to-refresh list of the devices in the shared Devices collection whose type is 1.
 * Tapping a device opens a NaturalDetailFragment for it, unless its light type is ONOFF, in which
 * case a notSupport toast is shown instead. initData and the refresh handler both filter into the
 * same datas list that is handed to DeviceAdapter. The fragment registers with the default
 * EventBus in onCreate and unregisters in onDestroy, and its event handler is empty.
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

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.DeviceAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.util.DeviceType;
import com.telink.util.GetTypeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NaturalFragment extends BaseBackFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.srf)
    SwipeRefreshLayout srf;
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


    private DeviceAdapter deviceAdapter;
    /**
     * Filtered device list, given to deviceAdapter when the adapter is built; both fill paths
     * clear it and refill it in place.
     */
    List<DeviceBean> datas = new ArrayList<>();

    public static NaturalFragment newInstance() {
        Bundle bundle = new Bundle();
        NaturalFragment fragment = new NaturalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    boolean newDynamic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus requires the class to have a
        // @Subscribe method, which onEvents supplies.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initData() {
        super.initData();
        datas.clear();
        // Keeps only devices whose getType() is 1; every other type is left out of the list.
        for (DeviceBean deviceBean : Devices.getInstance().get()) {
            if (deviceBean.getType() == 1) {
                datas.add(deviceBean);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(R.string.naturalLight);
        initToolbarNav(toolbar);
        srf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the initData filter so changes to Devices show up, then sets the list on
                // the adapter. The work is synchronous, so the spinner is stopped right away.
                datas.clear();
                for (DeviceBean deviceBean : Devices.getInstance().get()) {
                    if (deviceBean.getType() == 1) {
                        datas.add(deviceBean);
                    }
                }
                deviceAdapter.setList(datas);
                srf.setRefreshing(false);
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Draws one-dp horizontal dividers in the white_15 colour between rows.
        GridItemDecoration decoration = new GridItemDecoration(new GridItemDecoration.Builder(mActivity).
                horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15));
        rcv.addItemDecoration(decoration);
        deviceAdapter = new DeviceAdapter(R.layout.item_dynamic, datas);
        View view1 = View.inflate(mActivity, R.layout.item_head, null);
        deviceAdapter.addHeaderView(view1);
        rcv.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DeviceBean deviceBean = datas.get(position);
                int childType = deviceBean.getChildType();
                System.out.println("deviceBeanchildType=" + childType);
                // Lights whose child type maps to ONOFF stop here with the notSupport toast and
                // never reach the detail screen.
                if (GetTypeUtils.getLightType(childType) == DeviceType.ONOFF) {
                    ToastUtils.showLong(R.string.notSupport);
                    return;
                }
                // Opens the detail screen for the tapped device bean.
                start(NaturalDetailFragment.newInstance(deviceBean));
            }
        });
    }

    @Subscribe
    public void onEvents(BaseEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initLayout() {
        // Reuses the fragment_scenes layout, which must contain every @BindView id declared above.
        return R.layout.fragment_scenes;
    }
}
