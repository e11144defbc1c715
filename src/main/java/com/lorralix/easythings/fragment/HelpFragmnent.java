/*
 * Lists help topics taken from a string array resource and routes a tapped topic to one of two
 * repair screens. initData copies the array into mDatas before initView builds the adapter over
 * that list. Leaving the screen through the back key also posts an event on the default EventBus.
 */
package com.lorralix.easythings.fragment;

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
import com.lorralix.easythings.adapter.HelpAdapter;
import com.lorralix.easythings.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HelpFragmnent extends BaseBackFragment {


    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    List<String> mDatas;
    HelpAdapter mAdapter;

    public static HelpFragmnent newInstance() {
        Bundle args = new Bundle();
        HelpFragmnent fragment = new HelpFragmnent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        // The array's order defines the row positions that the click handler below switches on.
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.helps));
        mDatas.addAll(strings);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.help);
        initToolbarNav(mToolbar);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        mAdapter = new HelpAdapter(R.layout.item_more, mDatas);
        View headView = View.inflate(mActivity, R.layout.item_headtext, null);
        // The header layout is added as it is inflated; no text is set on it here.
        mAdapter.addHeaderView(headView);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 and 1 both open FixFragment; every other position opens
                // FixManuallyFragment2.
                switch (position) {
                    case 0:
                    case 1:
                        start(FixFragment.newInstance());
                        break;
                    default:
                        start(FixManuallyFragment2.newInstance());
                        break;
                }


            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_more;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Posts the plain string "FixFragment" before the normal back handling runs, so
        // subscribers to String events on the default bus are notified of the exit.
        EventBus.getDefault().post("FixFragment");
        return super.onBackPressedSupport();
    }
}
