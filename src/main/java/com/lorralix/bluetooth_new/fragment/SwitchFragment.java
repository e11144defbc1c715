/*
 * Lists switch-type devices from the shared Devices registry in a three-column grid, and opens a
 * GroupFragment for the tapped device. initData shows progress and asks the main activity to
 * auto-connect. The list itself is filled only by update, which runs when list, type or clear
 * events arrive on EventBus. update keeps devices of types 2, 3 and 10 to 13 that have a MAC
 * address, replaces mDatas with them and passes the new list to the adapter. The toolbar icon
 * repeats the progress and connect request.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.SwitchAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.Devices;
import com.lorralix.bluetooth_new.events.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SwitchFragment extends BaseBackFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    /**
     * Stays null until the first update call; the item decoration checks for null before using it.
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
        // Registers here and unregisters in onDestroy, so events are received only between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.switches);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_refresh_normal);
        mRcv.setLayoutManager(new GridLayoutManager(mActivity,3));
        final int left = ConvertUtils.dp2px(20);
        final int top = ConvertUtils.dp2px(16);
        final int deliver = ConvertUtils.dp2px(10);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = params.getViewLayoutPosition();
                // Same three-column spacing as in the scenes grid; for example, position 5 gives
                // (5-2)%3 == 0, so it gets no left offset and deliver on top.
                if (position == 0){
                    if (mDatas != null && mDatas.size() != 0) {
                        outRect.set(left,top,0,0);
                    }else {
                        outRect.set(0,0,0,0);
                    }
                }else if (position == 1) {
                    outRect.set(deliver,top,0,0);
                }else if (position == 2) {
                    outRect.set(0,top,0,0);
                }
                else {
                    if (position%3 == 0){
                        outRect.set(left,deliver,0,0);
                    }else if ((position-1)%3 == 0){
                        outRect.set(deliver,deliver,0,0);
                    }else if ((position-2)%3 == 0){
                        outRect.set(0,deliver,0,0);
                    }
                }
            }
        });
        mAdapter = new SwitchAdapter(R.layout.item_roomdevice,mDatas);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes mDatas directly, which holds because update passes
                // this same list to the adapter.
                DeviceBean deviceBean = mDatas.get(position);
                start(GroupFragment.newInstance(deviceBean));
            }
        });
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        mMainActivity.showProgress();
        mMainActivity.autoConnect();
    }
    @Subscribe
    public void event(BaseEvent baseEvent) {
        switch (baseEvent.getEventMessage()) {
            case "updateList":
                System.out.println("SwitchFragment接收事件 list");
                update();
                break;
            case "updateType":
                System.out.println("SwitchFragment接收事件 Type");
                update();
                break;
            case "updateName":
                // Name changes only redraw; the list itself is not rebuilt.
                mAdapter.notifyDataSetChanged();
                break;
            case "clearList":
                update();
                break;
            case "import net success":
                // Only reconnects and does not rebuild the list here.
                mMainActivity.autoConnect();
                break;
            default:
                break;
        }
    }
    public void update() {
        List<DeviceBean> devices = Devices.getInstance().get();
        List<DeviceBean> switchDevices = new ArrayList<>();
        for (DeviceBean device : devices) {
            int type = device.getType();
            System.out.println("SwitchFragment type---> " + type);
            System.out.println("SwitchFragment mac---> " + device.getMacAddress());

            // For example, a device of type 12 with a null MAC address is skipped, and a device of
            // type 4 is skipped whatever its MAC address.
            if (type == 2 || type == 3 || type == 10   || type == 11 || type == 12 || type == 13 ) {
                if(device.getMacAddress() != null)
                switchDevices.add(device);
            }
        }
        System.out.println("SwitchFragment Deveces.size()---" + switchDevices.size() );

        // Replaces the list rather than changing it, so the click handler and the adapter both see
        // the new one.
        mDatas = switchDevices;
        mAdapter.setNewData(mDatas);
        int size = mDatas.size();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }


}
