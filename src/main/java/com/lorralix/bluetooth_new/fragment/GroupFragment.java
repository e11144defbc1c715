/*
 * Shows the group slots of one switch device as a list and opens a binding screen for the slot the
 * user taps. The device arrives as a serialized argument. Its child type decides how many slots
 * are listed and which footer picture is shown. Each slot index is turned into a numeric group
 * address derived from the device MAC. Tapping the toolbar icon opens the device editor for a
 * result, and a returned non-empty name is shown and saved to the database.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.GroupAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
import com.telink.bluetooth.event.TypeInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseBackFragment {
    /**
     * Request code for the device-edit screen, matched in onFragmentResult.
     */
    private static final int EDITNAME = 0;
    private static final String ARG_MSG = "switchDevice";
    Unbinder unbinder;
    private DeviceBean mDeviceBean;
    private GroupAdapter mAdapter;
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
    List<Integer> mDatas;

    public static GroupFragment newInstance(DeviceBean bean) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, bean);
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the DeviceBean stored by newInstance, so the fragment must be created through
        // newInstance.
        mDeviceBean = (DeviceBean) getArguments().getSerializable(ARG_MSG);

    }

    @Override
    public void initData() {
        super.initData();
        getgroups();
    }

    private void getgroups() {
        mDatas = new ArrayList<>();
        // For a child type with three groups, this fills mDatas with 0, 1, 2, one list row per
        // entry.
        int count = TypeInfo.getSwitchGroupCounts(mDeviceBean.getChildType());
        for (int i = 0; i < count; i++) {
            mDatas.add(i);
        }
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(mDeviceBean.getName());
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_edit);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(new GridItemDecoration
                (new GridItemDecoration.Builder(mActivity)
                        .horSize(ConvertUtils.dp2px(1))
                        .horColor(R.color.white_15)));
        // mDatas must already have been built by getgroups through initData, because the adapter
        // takes that list as its data.
        mAdapter = new GroupAdapter(mActivity, R.layout.item_group, mDatas);


        View headview = View.inflate(mActivity, R.layout.item_headtext, null);
        TextView textView = headview.findViewById(R.id.tv_headText);
        textView.setText(R.string.groups);
        mAdapter.addHeaderView(headview);

        View footview = View.inflate(mActivity, R.layout.item_group_foot, null);
        ImageView imageView = footview.findViewById(R.id.iv_switchPic);
        // switch picture resources are laid out consecutively by child type
        imageView.setImageResource(R.mipmap.switch_pic_0 + mDeviceBean.getChildType());
        mAdapter.addFooterView(footview);

        mRcv.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String mac = mDeviceBean.getMacAddress();
                PrintUtils.print("macAddress = " + mac);
                String groupNmae;
                // A device with a single group gets the plain group label. Otherwise the label is
                // followed by a space and the 1-based slot number, so position 1 gives the label
                // plus " 2".
                if (mDatas.size() == 1) {
                    groupNmae = getString(R.string.group);
                } else {
                    groupNmae = getString(R.string.group) + ' ' + (position + 1);
                }

                start(BindFragment.
                        newInstance(handleMac(mac, position), groupNmae));
            }
        });
    }

    // group address: last two MAC bytes plus the group index, with the high bit set
    private int handleMac(String macAddress, int position) {
        // Strips the colons and keeps the last four hex digits, so "AA:BB:CC:DD:12:34" gives
        // "1234".
        macAddress = macAddress.replace(":", "");
        macAddress = macAddress.substring(macAddress.length() - 4);
        // Addition binds tighter than the OR, so the slot index is added first: 0x1234 plus
        // position 2 gives 0x1236, and OR 0x8000 gives 0x9236.
        return Integer.parseInt(macAddress, 16) + position | 0x8000;
    }


    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // Started for a result under EDITNAME, so the returned name arrives in onFragmentResult.
        startForResult(DeviceEditFragment
                .newInstance(mDeviceBean, mDeviceBean.getName(), mDeviceBean.getMacAddress()), EDITNAME);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDITNAME:
                String sss = data.getString("name");
                // An empty or missing name leaves the device unchanged. Otherwise the bean, the
                // toolbar title and the stored DAO row are updated together.
                if (!TextUtils.isEmpty(sss)) {
                    mDeviceBean.setName(sss);
                    mToolbarTitle.setText(sss);
                    mMyApplication.getDaoSession().getDeviceBeanDao().update(mDeviceBean);
                }
                break;
        }

    }

    @Override
    public boolean onBackPressedSupport() {

        return super.onBackPressedSupport();
    }

    @Override
    public int initLayout() {
        // Reuses the fragment_devices layout, which supplies the toolbar and rcv ids bound to the
        // fields above.
        return R.layout.fragment_devices;
    }

}
