/*
 * Lists the stored networks, marks the one in use, and lets the user switch to one, delete entries
 * in edit mode, or open screens to create, share, import or change networks. initData loads mDatas
 * from NetworkDao, and the adapter displays that same list, so it is changed in place and each
 * change is followed by notifyDataSetChanged. Switching writes the name and password to
 * preferences, closes MainActivity and starts it again. A created network comes back through
 * onFragmentResult, where it is inserted into the database and appended to the list.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.Dao.NetworkDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.activity.MainActivity;
import com.lorralix.bluetooth_new.adapter.NetworkAdapter;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;

import java.util.List;

public class NetWorkFragment extends BaseBackFragment {
    /**
     * Request codes passed to startForResult; onFragmentResult acts on CREATE only.
     */
    private static final int CREATE = 0;
    private static final int IMPORT = 1;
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
     * Held by mAdapter as its data, so every add or remove here must be followed by a notify call
     * to keep the rows in step.
     */
    List<Network> mDatas;
    private NetworkDao mNetworkDao;
    NetworkAdapter mAdapter;
    /**
     * Toggled by the toolbar text. While true, row taps are ignored and child clicks delete; while
     * false, row taps switch the current network.
     */
    private boolean isEdit = false;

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
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        mRcv.setLayoutManager(manager);
        // Divider between rows that is 1dp high, converted to pixels, in the white_15 colour.
        GridItemDecoration decoration = new GridItemDecoration
                (new GridItemDecoration.Builder(mActivity)
                        .horSize(ConvertUtils.dp2px(1f))
                        .horColor(R.color.white_15));
        mRcv.addItemDecoration(decoration);
        mAdapter = new NetworkAdapter(R.layout.item_network, mDatas);
        View view1 = View.inflate(mActivity,R.layout.item_headtext,null);
        TextView headclick = view1.findViewById(R.id.tv_headText);
        headclick.setText(R.string.network);
        mAdapter.addHeaderView(view1);
        // The footer holds the create, share, import and change actions, whose click listeners are
        // set further down.
        View view = View.inflate(mActivity,R.layout.item_netfoot,null);
        TextView createNet = view.findViewById(R.id.tv_createNet);
        TextView shareNet = view.findViewById(R.id.tv_shareNet);
        TextView importNet = view.findViewById(R.id.tv_importNet);
        TextView changeNet = view.findViewById(R.id.tv_changeNet);
        mAdapter.addFooterView(view);

        mRcv.setAdapter(mAdapter);
        // Marks the network currently in use, using the name taken from the application object.
        mAdapter.setNetWorkName(mMyApplication.getNetwork().getName());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isEdit) {
            Network network = mDatas.get(position);
            mAdapter.setNetWorkName(network.getName());
            todoChangeNetwork(network);
        }

            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEdit) {
                    Network network = mDatas.get(position);
                    // When deleting the current network, first switch to another list entry; the
                    // only network is kept. This runs before the row is removed from mDatas.
                    if (network.getName().equals(mMyApplication.getNetwork().getName())){
                        if (mDatas.size() < 2) {
                            return;
                        }
                        // Picks the first row unless that row is the one being deleted. Deleting
                        // row 0 switches to row 1, and deleting row 3 switches to row 0.
                        Network next = mDatas.get(position == 0 ? 1 : 0);
                        mAdapter.setNetWorkName(next.getName());
                        todoChangeNetwork(next);
                    }
                    // The entry is removed from the list and the view is refreshed before the
                    // database delete, which still has the network object to work with.
                    mDatas.remove(position);
                    mAdapter.notifyDataSetChanged();
                    mNetworkDao.delete(network);
                }
            }
        });

        createNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(NetWorkCreateFragment.newInstance(), CREATE);
            }
        });

        shareNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(NetWorkShareFragment.newInstance());
            }
        });

        importNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(NetworkImportFragment.newInstance(), IMPORT);
            }
        });
        changeNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(NetworkChangeFragment.newInstance());
            }
        });

    }

    /**
     * Saves the choice under the preference keys net_name and net_password, then closes the host
     * and launches a fresh MainActivity. The host must be a MainActivity, or the cast throws
     * ClassCastException.
     */
    private void todoChangeNetwork(Network network) {
        PreferenceUtils.putString(mActivity,"net_name",network.getName());
        PreferenceUtils.putString(mActivity,"net_password", network.getPassword());
        MainActivity activity = (MainActivity) mActivity;
        activity.close();
        Intent intent = new Intent(mActivity,MainActivity.class);
        startActivity(intent);

    }

    /**
     * Flips edit mode and keeps the adapter and the toolbar label (edit or done) in step with
     * isEdit.
     */
    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {
        if (isEdit){
            isEdit = false;
            mToolbarTv.setText(R.string.edit);
            mAdapter.setEdit(false);
        } else {
            isEdit = true;
            mAdapter.setEdit(true);
            mToolbarTv.setText(R.string.done);

        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a confirmed CREATE is handled. The row id returned by insert is narrowed to int and
        // stored on the network before it is appended and shown.
        if (requestCode == CREATE && resultCode == RESULT_OK){
            Network net = (Network) data.getSerializable("network");
            long id = mNetworkDao.insert(net);
            net.setId((int) id);
            mDatas.add(net);
            mAdapter.notifyDataSetChanged();
        }
    }
}
