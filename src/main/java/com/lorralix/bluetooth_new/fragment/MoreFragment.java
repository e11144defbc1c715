/*
 * Builds the "more" menu screen: initData copies the more_items string array into mDatas, and
 * initView shows those strings in a divided list with a switch header row. Taps on the header or
 * on a row ask the parent MainFragment to open a sibling screen, with one row launching
 * GuideActivity instead. Two network rows need API 24 or later and otherwise show a notice dialog.
 * initView builds the adapter over mDatas, so initData must have run first.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.activity.GuideActivity;
import com.lorralix.bluetooth_new.adapter.MoreAdapter;
import com.lorralix.bluetooth_new.fragment.ThirdSupport.CloudSetFragment;
import com.lorralix.bluetooth_new.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;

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
     * List the adapter displays; it is null until initData fills it.
     */
    List<String> mDatas;
    MoreAdapter mAdapter;


    /**
     * The arguments bundle is empty, so nothing is read from it later.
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
        // Arrays.asList returns a fixed-size view, so its entries are copied into the ArrayList to
        // keep mDatas growable.
        List<String> datas = Arrays.asList(getResources().getStringArray(R.array.more_items));
        mDatas.addAll(datas);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.more);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Draws a 1dp horizontal divider in the white_15 colour between rows; dp2px scales the 1dp
        // to the screen density.
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));
        mAdapter = new MoreAdapter(R.layout.item_more, mDatas);
        // Header row holding the switch entry; tapping it opens SwitchFragment through the parent.
        View headView = View.inflate(mActivity, R.layout.head_switch, null);
        headView.findViewById(R.id.ll_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainFragment) getParentFragment()).startBrotherFragment(SwitchFragment.newInstance());
            }
        });
        mAdapter.addHeaderView(headView);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions are matched against fixed numbers, and 0, 4 and any position above 8
                // have no case and do nothing. Every branch casts the parent fragment to
                // MainFragment, so this fragment must be hosted inside one.
                switch (position) {
                    case 1:
                        // Network setup requires API 24 (N) or later; older devices get the notice
                        // dialog from show() instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ((MainFragment) getParentFragment()).startBrotherFragment
                                    (NetworkSetupFragmnent.newInstance());
                        } else {
                            show();
                        }
                        break;
                    case 3:
                        ((MainFragment) getParentFragment()).startBrotherFragment
                                (CloudSetFragment.newInstance());
                        break;
                    case 5:
                        ((MainFragment) getParentFragment()).startBrotherFragment
                                (TimerFragment.newInstance());
                        break;
                    case 8:
                        ((MainFragment) getParentFragment()).startBrotherFragment
                                (AboutFragmnent.newInstance());
                        break;
                    // ThemeFragment is started for a result under request code 5 rather than
                    // opened plainly.
                    case 6:
                        ((MainFragment) getParentFragment()).startBrotherFragmentForResult
                                (ThemeFragment.newInstance(), 5);
                        break;
                    case 7:
                        Intent intent = new Intent(mActivity, GuideActivity.class);
                        // The boolean fromMore extra is set to true for GuideActivity.
                        intent.putExtra("fromMore", true);
                        startActivity(intent);
                        break;
                    // Same API 24 check as position 1, here guarding the change-network screen.
                    case 2:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ((MainFragment) getParentFragment()).startBrotherFragment
                                    (ChangeNetworkFragmnent.newInstance());
                        } else {
                            show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Shows a one-button dialog built from the tip and need27 strings, added through the fragment
     * manager with an empty tag.
     */
    private void show() {
        new OneSelectDialog(getString(R.string.tip), getString(R.string.need27)).show(getFragmentManager(), "");
    }

    @Override
    public int initLayout() {
        // Layout id for this screen's view.
        return R.layout.fragment_more;
    }


}
