/*
 * Shows one row per switch group of a stored device and lets the user open a binding screen for a
 * chosen group or rename the device. The device arrives serialized in the arguments and is read in
 * onCreate. initData then builds the list of group indices that initView hands to the adapter, so
 * initData has to run before initView. Tapping a row turns the device's MAC address and the row
 * index into a number passed to BindFragment. The rename result comes back through
 * onFragmentResult, which saves it to the database.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.GroupAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.bluetooth.event.TypeInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseBackFragment {

    /**
     * Argument key under which newInstance stores the device and onCreate reads it back.
     */
    private static final String ARG_MSG = "switchDevice";
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    Unbinder unbinder;
    private DeviceBean mDeviceBean;
    private GroupAdapter mAdapter;
    /**
     * Request code for the rename screen, matched again in onFragmentResult.
     */
    private static final int EDITNAME = 0;
    /**
     * Holds the values 0 to n-1, one per group, where n is the group count for the device's child
     * type.
     */
    List<Integer> mDatas;


    public static GroupFragment newInstance(DeviceBean device) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, device);
        GroupFragment fragment = new GroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceBean = (DeviceBean) getArguments().getSerializable(ARG_MSG);
    }

    @Override
    public void initData() {
        super.initData();
        getgroups();
    }

    private void getgroups() {
        mDatas = new ArrayList<>();
        // A count of zero leaves the list empty, so only the header and footer rows appear.
        int switchGroupCounts = TypeInfo.getSwitchGroupCounts(mDeviceBean.getChildType());
        for (int i = 0; i < switchGroupCounts; i++) {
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
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        mAdapter = new GroupAdapter(mActivity, R.layout.item_group, mDatas);
        View headView = View.inflate(mActivity, R.layout.item_headtext, null);
        TextView tv_headText = (TextView) headView.findViewById(R.id.tv_headText);
        tv_headText.setText(R.string.groups);
        mAdapter.addHeaderView(headView);
        View footView = View.inflate(mActivity, R.layout.item_group_foot, null);
        ImageView iv_switchPic = (ImageView) footView.findViewById(R.id.iv_switchPic);
        // switch pictures are consecutive resources, offset by the device's child type
        iv_switchPic.setImageResource(R.mipmap.switch_pic_0 + mDeviceBean.getChildType());
        mAdapter.addFooterView(footView);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String macAddress = mDeviceBean.getMacAddress();
                PrintUtils.print("macAddress = " + macAddress);

                String s = "";
                // With a single group the label has no number. Otherwise it is 1-based, so row
                // position 2 gets the group text followed by 3.
                if (mDatas.size() == 1) {
                    s = getString(R.string.group);
                } else {
                    s = getString(R.string.group) + " " + (position + 1);
                }
                start(BindFragment.newInstance(handleMac(macAddress, position), s));
            }
        });
    }

    /**
     * Strips the colons, takes the last four hex digits, adds the row position and sets the top
     * bit. Because + binds tighter than |, an address ending 12:34 at position 1 gives (0x1234 +
     * 1) | 0x8000 = 0x9235. Fewer than four remaining characters, or non-hex digits, make this
     * throw.
     */
    private int handleMac(String macAddress, int position) {
        String replace = macAddress.replace(":", "");
        String substring = replace.substring(replace.length() - 4);
        int i = Integer.parseInt(substring, 16);
        int res = i + position | 0x8000;
        return res;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // Opens the edit screen with the current name and address. Its answer arrives in
        // onFragmentResult under request code EDITNAME.
        startForResult(DeviceEditFragmentNew.newInstance(mDeviceBean, mDeviceBean.getName(), mDeviceBean.getMacAddress()), EDITNAME);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == EDITNAME) {
            String name = data.getString("name");
            // An empty or missing name leaves the title, the bean and the stored row unchanged.
            if (!TextUtils.isEmpty(name)) {
                mDeviceBean.setName(name);
                mToolbarTitle.setText(name);
                // Writes the renamed bean back through the DAO, so the new name persists beyond
                // this screen.
                mMyApplication.getDaoSession().getDeviceBeanDao().update(mDeviceBean);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

}
