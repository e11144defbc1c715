/*
 * Lists the saved networks from NetworkDao in a RecyclerView, with a header label and a footer of
 * create, share, import and change actions, and lets the user switch to or delete a network.
 * initData loads mDatas, and initView then hands that same list to NetworkAdapter, so later
 * removals and additions on mDatas show only after notifyDataSetChanged. The toolbar text toggles
 * isEdit. Outside edit mode a row tap switches network, and in edit mode the select icon deletes
 * the row. Switching stores the name and password in preferences and restarts MainActivity, while
 * a created network comes back through onFragmentResult to be inserted and appended.
 */
package com.lorralix.easythings.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.NetworkDao;
import com.lorralix.easythings.activity.MainActivity;
import com.lorralix.easythings.adapter.NetworkAdapter;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.GridItemDecoration;

import java.util.List;

public class NetWorkFragment extends BaseBackFragment {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    Unbinder unbinder;
    /**
     * Chooses what row taps do: false lets onItemClick switch networks, true lets the child click
     * on iv_net_select delete; only onViewClicked flips it.
     */
    private boolean isEdit=false;
    NetworkAdapter mAdapter;
    /**
     * The same list object backs mAdapter, so any change here needs notifyDataSetChanged before it
     * appears.
     */
    List<Network> mDatas;
    private NetworkDao mNetworkDao;

    public static NetWorkFragment newInstance() {
        Bundle args = new Bundle();

        NetWorkFragment fragment = new NetWorkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initData() {
        super.initData();
        // initView builds the adapter on mDatas, so this query must already have filled it by
        // then.
        mNetworkDao = new NetworkDao(mActivity);
        mDatas = mNetworkDao.query();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.networks);
        mToolbarTv.setVisibility(View.VISIBLE);
        mToolbarTv.setText(R.string.edit);
        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mRcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));
        mAdapter=new NetworkAdapter(R.layout.item_network,mDatas);
        View headView=View.inflate(mActivity,R.layout.item_headtext,null);
        TextView tv_head=headView.findViewById(R.id.tv_headText);
        tv_head.setText(R.string.network);
        mAdapter.addHeaderView(headView);
        View footView=View.inflate(mActivity,R.layout.item_netfoot,null);
        TextView tv_create=footView.findViewById(R.id.tv_createNet);
        TextView tv_share=footView.findViewById(R.id.tv_shareNet);
        TextView tv_import=footView.findViewById(R.id.tv_importNet);
        TextView tv_change=footView.findViewById(R.id.tv_changeNet);
        mAdapter.addFooterView(footView);
        mRcv.setAdapter(mAdapter);
        // Seeds the adapter with the active network's name; row taps and deletions later replace
        // it through the same setter.
        mAdapter.setNetWorkName(mMyApplication.getNetwork().getName());
        // Only clicks on iv_net_select reach the child-click listener below.
        mAdapter.addChildClickViewIds(R.id.iv_net_select);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isEdit){
                    Network network = mDatas.get(position);
                    mAdapter.setNetWorkName(network.getName());
                    todoChangeNetwork(network);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEdit){
                    Network network = mDatas.get(position);
                    // Deleting the active network first switches to the first other listed network.
                    if (network.getName().equals(mMyApplication.getNetwork().getName())) {
                        // With rows A, B, C, deleting A at index 0 makes B (index 1) active, and
                        // deleting B at index 1 picks A (index 0); with a single row, index 0 is
                        // the row being deleted.
                        Network next = mDatas.get(position == 0 && mDatas.size() > 1 ? 1 : 0);
                        mAdapter.setNetWorkName(next.getName());
                        todoChangeNetwork(next);
                    }
                    // The row leaves mDatas and the database together, and the adapter is
                    // refreshed only after both.
                    mDatas.remove(position);
                    mNetworkDao.delete(network);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CREATE tags this request so onFragmentResult can recognise the returned network.
                startForResult(NetWorkCreateFragment.newInstance(), CREATE);
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(NetWorkShareFragment.newInstance());
            }
        });
        tv_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with the IMPORT request code.
                startForResult(NetworkImportFragment.newInstance(),IMPORT);
            }
        });
        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(NetworkChangeFragment.newInstance());
            }
        });
    }

    /**
     * Writes the chosen network's name and password under net_name and net_password first, so they
     * are stored before the current MainActivity is closed and a new one is started from
     * mActivity.
     */
    private void todoChangeNetwork(Network network) {
        PreferenceUtils.putString(mActivity,"net_name",network.getName());
        PreferenceUtils.putString(mActivity,"net_password",network.getPassword());
        ((MainActivity)mActivity).close();
        startActivity(new Intent(mActivity, MainActivity.class));

    }

    /**
     * The button reads done while editing and edit otherwise, and the adapter always receives the
     * same flag as isEdit.
     */
    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {
        if (isEdit){
            isEdit=false;
            mToolbarTv.setText(R.string.edit);
            mAdapter.setEdit(false);
        }else {
            isEdit=true;
            mAdapter.setEdit(true);
            mToolbarTv.setText(R.string.done);
        }
    }
    /**
     * Request codes for startForResult; onFragmentResult acts only on CREATE.
     */
    private final static  int CREATE=0;
    private final static int IMPORT=1;
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A created network arrives serialized under the key network; the DAO insert returns its
        // row id, narrowed to int and set on the object before it joins mDatas.
        if (requestCode==CREATE && resultCode==RESULT_OK){
            Network network= (Network) data.getSerializable("network");
            int id=(int)mNetworkDao.insert(network);
            network.setId(id);
            mDatas.add(network);
            mAdapter.notifyDataSetChanged();
        }
    }
}
