/*
 * Shows a list of settings entries from a string-array resource in a RecyclerView, with an extra
 * header row above them, and opens a page for each tapped entry through the parent MainFragment.
 * initData fills mDatas, and initView passes it to the adapter, so initData has to run first. Item
 * taps are dispatched on their position alone, so changing the order of the resource array changes
 * which page each row opens. Some entries are guarded: network pages need Android N or later, and
 * firmware update needs the "isLocal" preference to be true; otherwise a tip dialog is shown.
 */
package com.lorralix.easythings.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.lorralix.easythings.activity.GuideActivity;
import com.lorralix.easythings.adapter.MoreAdapter;
import com.lorralix.easythings.fragment.ThirdSupport.CloudSetFragment;
import com.lorralix.easythings.fragment.updateFw.UpdateFwFragment;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreFragment extends BaseSuportFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * Holds a copy of the more_items array; the ArrayList wrapper gives the adapter a growable
     * list instead of the fixed-size Arrays.asList view.
     */
    List<String> mDatas;
    MoreAdapter mAdapter;

    @Override
    public int initLayout() {
        return R.layout.fragment_more;
    }

    /**
     * The arguments Bundle is empty; the fragment needs no parameters.
     */
    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.more_items));
        mDatas.addAll(strings);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.more);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        // dp2px turns 1 dp into pixels for the screen density, for example 3 px at a density of
        // 3.0, so the divider keeps the same physical thickness.
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));//自定义的divider
        mAdapter = new MoreAdapter(R.layout.item_more, mDatas);
        // The header row opens the switch page through its own listener, separately from the item
        // click listener below.
        View head_switch = View.inflate(mActivity, R.layout.head_switch, null);
        head_switch.findViewById(R.id.ll_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment()).startBrotherFragment(SwitchFragment.newInstance());
            }
        });
        mAdapter.addHeaderView(head_switch);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the listed positions do anything; 0, 4, 9 and anything above 12 fall
                // through without an action.
                switch (position) {
                    case 1://设备配网
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            ((MainFragment) getParentFragment()).startBrotherFragment(NetworkSetupFragmnent.newInstance());
                        } else {
                            // On devices below Android N this tip dialog replaces the network
                            // setup page; case 2 does the same for the Wi-Fi change page.
                            show();
                        }

                        break;
                    case 2://wifi修改
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            ((MainFragment) getParentFragment()).startBrotherFragment(ChangeNetworkFragmnent.newInstance());
                        } else {
                            show();
                        }

                        break;
                    case 3://cloud
                        ((MainFragment) getParentFragment()).startBrotherFragment(CloudSetFragment.newInstance());

                        break;
                    case 5://timer
                        ((MainFragment) getParentFragment()).startBrotherFragment(TimerFragmentNew.newInstance());
                        break;
                    case 6://自然光
                        ((MainFragment) getParentFragment()).startBrotherFragment(NaturalFragment.newInstance());
                        break;
                    case 7://sun
                        ((MainFragment) getParentFragment()).startBrotherFragment(SunFragmnent.newInstance());
                        break;
                    case 8://firmware upgrade
                        // The default is true, so when the preference has never been stored the
                        // firmware page opens; only a stored false shows the "not supported"
                        // dialog.
                        boolean isLocal = PreferenceUtils.getBoolean(mActivity, "isLocal", true);
                        if (!isLocal) {
                            new OneSelectDialog(getString(R.string.tip), getString(R.string.remoteNotSupport)).show(getFragmentManager(), "");
                        } else {
                            ((MainFragment) getParentFragment()).startBrotherFragment(UpdateFwFragment.newInstance());
                        }

                        break;
                    case 10://theme
                        ((MainFragment) getParentFragment()).startBrotherFragmentForResult(ThemeFragment.newInstance(), 5);
                        break;
                    case 11://guide
                        Intent intent = new Intent(mActivity, GuideActivity.class);
                        // The extra tells GuideActivity that it was opened from this list and not
                        // at startup.
                        intent.putExtra("fromMore", true);
                        startActivity(intent);
                        break;
                    case 12://about
                        ((MainFragment) getParentFragment()).startBrotherFragment(AboutFragment.newInstance());
                        break;

                }
            }
        });
    }

    /**
     * The dialog is shown with an empty tag, so it cannot later be found by tag.
     */
    private void show() {
        new OneSelectDialog(getString(R.string.tip), getString(R.string.need27)).show(getFragmentManager(), "");
    }
}
