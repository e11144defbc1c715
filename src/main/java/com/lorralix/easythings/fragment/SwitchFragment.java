/*
 * Lists the known devices of the switch types in a three-column grid and opens a GroupFragment for
 * the device that is tapped. initData shows progress, asks the main activity to connect and
 * registers for EventBus events. Those events then drive update, which rebuilds the list from the
 * Devices store. The list field starts null and is set only by update, so the grid shows no
 * devices until update runs. The toolbar icon repeats the connect step, and onDestroy unregisters
 * from EventBus.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.SwitchAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.events.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwitchFragment extends BaseBackFragment {

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;

    /**
     * Null until update first runs. The item decoration and the click handler read it, and update
     * replaces it with the same list it gives the adapter, so positions line up.
     */
    List<DeviceBean> mDatas;
    SwitchAdapter mAdapter;
    Unbinder unbinder;


    public static SwitchFragment newInstance() {

        Bundle args = new Bundle();

        SwitchFragment fragment = new SwitchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        mMainActivity.showProgress();
        mMainActivity.autoConnect();
        // This registration is paired with the unregister in onDestroy; the event method below
        // receives events only while registered.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);

        mToolbarTitle.setText(R.string.switches);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_refresh_normal);

        mRcv.setLayoutManager(new GridLayoutManager(mActivity, 3));

        // Spacing for three columns: column 0 gets a 20dp left gap, column 1 a 10dp gap and column
        // 2 none. The first row gets a 16dp top gap and later rows 10dp. For example, position 4
        // fails the first four tests, and (4 - 1) % 3 is 0, so it gets 10dp left and 10dp top as
        // the middle cell of row two.
        final int left = ConvertUtils.dp2px(20);
        final int top = ConvertUtils.dp2px(16);
        final int deliver = ConvertUtils.dp2px(10);


        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (pos == 0) {
                    // With no device data, position 0 gets no offset at all.
                    if (mDatas == null || mDatas.size() == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else {
                        outRect.set(left, top, 0, 0);
                    }
                } else if (pos == 1) {
                    outRect.set(deliver, top, 0, 0);
                } else if (pos == 2) {
                    outRect.set(0, top, 0, 0);
                } else if (pos % 3 == 0) {
                    outRect.set(left, deliver, 0, 0);
                } else if ((pos - 1) % 3 == 0) {
                    outRect.set(deliver, deliver, 0, 0);
                } else if ((pos - 2) % 3 == 0) {
                    outRect.set(0, deliver, 0, 0);
                }

            }
        });
        mAdapter = new SwitchAdapter(R.layout.item_roomdevice, mDatas);
        mRcv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads the field rather than the adapter; this matches because update gives both
                // the same list.
                DeviceBean device = mDatas.get(position);

                start(GroupFragment.newInstance(device));
            }
        });


    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }


    /**
     * Dispatches on the message text. A network import success reconnects; list, type and clear
     * messages rebuild the list through update; any other message is ignored.
     */
    @Subscribe
    public void event(BaseEvent event) {
        String message = event.getEventMessage();
        switch (message) {
            case "import net success":
                mMainActivity.autoConnect();
                break;
            case "updateList":
                System.out.println("SwitchFragment接收事件 list");
                update();
                break;
            case "updateType":
                System.out.println("SwitchFragment接收事件 Type");
                update();
                break;
            case "updateName":
                // Name messages only redraw; they do not refilter the devices.
                mAdapter.notifyDataSetChanged();
                break;
            case "clearList":
                update();
                break;
        }

    }

    /**
     * Handles the refresh icon made visible in initView. It shows progress and reconnects, as
     * initData does, without registering for events again.
     */
    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        mMainActivity.showProgress();
        mMainActivity.autoConnect();
    }

    /**
     * Filters the shared device list down to types 2, 3, 10, 11, 12 and 13 with a non-null MAC
     * address, then makes that list both the field and the adapter data. A type 2 device with a
     * null MAC is dropped, and a type 4 device is dropped whatever its MAC.
     */
    public void update() {

        List<DeviceBean> deveces = Devices.getInstance().get();
        List<DeviceBean> list=new ArrayList<>();

        for (DeviceBean device:deveces) {
            int type=device.getType();
            System.out.println("SwitchFragment type---> "+type);
            System.out.println("SwitchFragment mac---> "+device.getMacAddress());
            // keep only switch device types that have a MAC address
            if(type==2||type==3||type==10||type==11||type==12||type==13){
                if(device.getMacAddress()!=null){
                    list.add(device);
                }
            }
        }

        System.out.println("SwitchFragment Deveces.size()---"+list.size());

        mDatas =list;

        mAdapter.setNewData(list);

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
