/*
 * Lists the local network and the stored remote networks, switches the MQTT connection between
 * them, and lets the user delete or add networks. initData builds datas with a local entry at
 * index 0, whose id comes from the MQTT service, followed by the NetDao rows. It also restores the
 * selected id into appID from the isLocal and network_id preferences. Outside edit mode, a row tap
 * updates appID, the preferences and Constants.current_network_id, reconnects as gateway or app,
 * and posts a NetworkChangeEvent. The toolbar text doubles as the edit-mode flag, and child-view
 * clicks delete rows. Adding goes through AddNetworkFragmnent with request code 0, after which
 * onFragmentResult rebuilds the list.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.Dao.NetDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.NetAdapter;
import com.lorralix.bluetooth_new.bean.Constants;
import com.lorralix.bluetooth_new.bean.NetBean;
import com.lorralix.bluetooth_new.events.NetworkChangeEvent;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeNetworkFragmnent extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Index 0 holds the local entry built in code; the rest mirror NetDao rows.
     */
    private List<NetBean> datas;
    NetAdapter netAdapter;
    private NetDao netDao;
    /**
     * Id of the selected network. It is compared with row ids to decide whether a tap is a no-op
     * and is passed to the adapter as the current id.
     */
    private String appID;
    private View head;


    public static ChangeNetworkFragmnent newInstance() {
        Bundle args = new Bundle();
        ChangeNetworkFragmnent fragment = new ChangeNetworkFragmnent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        netDao = new NetDao(mActivity);
        // The add(0, ...) below needs query() to return a mutable list.
        datas = netDao.query();

        NetBean netBean = new NetBean();
        netBean.setName(getString(R.string.local));
        netBean.setNetId(mMyApplication.getMyMqttService().getAppID());

        datas.add(0, netBean);


        // isLocal defaults to true, so with no saved preference the local network id is selected.
        if (PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {

            appID = mMyApplication.getMyMqttService().getAppID();
        } else {
            appID = PreferenceUtils.getString(mActivity, "network_id");
        }
    }

    @Override
    public void initView() {
        super.initView();

        head = View.inflate(mActivity, R.layout.item_headtext, null);

        mToolbarTitle.setText(R.string.change_network);
        initToolbarNav(mToolbar);

        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.edit);
        toolbarTv.setTextColor(mActivity.getResources().getColor(R.color.blue_text));

        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));

        // The adapter gets both the selected id and the local id so it can tell the two apart.
        netAdapter = new NetAdapter(R.layout.item_net, datas, appID, mMyApplication.getMyMqttService().getAppID());
        netAdapter.addHeaderView(head);

        View view = View.inflate(mActivity, R.layout.item_whitelistfoot, null);
        TextView addUser = view.findViewById(R.id.addUser);
        addUser.setText(R.string.add_net);
        addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the one onFragmentResult checks before reloading the list.
                startForResult(AddNetworkFragmnent.newInstance(), 0);
            }
        });

        netAdapter.addFooterView(view);
        rcv.setAdapter(netAdapter);

        netAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The toolbar shows the edit label only when not in edit mode, so taps switch
                // networks only outside edit mode.
                String value = toolbarTv.getText().toString();

                if (getString(R.string.edit).equals(value)) {

                    NetBean netBean = datas.get(position);
                    // Tapping the network already selected returns early, avoiding a needless
                    // reconnect.
                    if (netBean.getNetId().equals(appID)) {
                        return;
                    }

                    appID = netBean.getNetId();
                    netAdapter.setCurrentId(appID);
                    //position 为0 的是本地网络


                    if (position == 0) {
                        // For the local network only the isLocal flag is stored. The is_as_gateway
                        // preference (default false) then picks the connection mode.
                        PreferenceUtils.putBoolean(mActivity, "isLocal", true);
                        Constants.current_network_id = appID;
                        boolean isAsGateway = PreferenceUtils.getBoolean(mActivity, "is_as_gateway", false);
                        try {
                            mMyApplication.getMyMqttService().connectAsGateway(isAsGateway);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new NetworkChangeEvent(true));
                    } else {
                        // For a remote network the id and name are saved so that initData can
                        // restore this choice on the next visit.
                        PreferenceUtils.putBoolean(mActivity, "isLocal", false);
                        PreferenceUtils.putString(mActivity, "network_id", appID);
                        PreferenceUtils.putString(mActivity, "network_name", netBean.getName());
                        Constants.current_network_id = appID;
                        //连接到服务器
                        try {
                            System.out.println("$value  connectAsApp");
                            // If connecting throws, the error is printed and the
                            // NetworkChangeEvent below still posts, with the preferences already
                            // changed.
                            mMyApplication.getMyMqttService().connectAsApp(appID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        EventBus.getDefault().post(new NetworkChangeEvent(false));
                    }


                }
            }
        });
        netAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is removed from the list first and from NetDao only after the adapter
                // refresh.
                NetBean netBean = datas.get(position);

                datas.remove(netBean);
                // Deleting the selected network falls back to the local one, using the same steps
                // as tapping row 0.
                if (netBean.getNetId().equals(appID)) {
                    appID = mMyApplication.getMyMqttService().getAppID();
                    netAdapter.setCurrentId(appID);
                    //切换到本地网络


                    PreferenceUtils.putBoolean(mActivity, "isLocal", true);
                    Constants.current_network_id = appID;
                    boolean isAsGateway = PreferenceUtils.getBoolean(mActivity, "is_as_gateway", false);
                    try {
                        mMyApplication.getMyMqttService().connectAsGateway(isAsGateway);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new NetworkChangeEvent(true));

                }

                // The header is dropped once no rows are left.
                if (datas.size() == 0) {
                    adapter.removeHeaderView(head);
                }
                adapter.notifyDataSetChanged();
                netDao.delete(netBean);
            }
        });


    }

    /**
     * Toggles between edit and done; the label text is the only record of the mode, and row taps
     * read it back.
     */
    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {

        String s = toolbarTv.getText().toString();
        if (getString(R.string.edit).equals(s)) {

            toolbarTv.setText(R.string.done);
            netAdapter.setEdit(true);
        } else {
            toolbarTv.setText(R.string.edit);

            netAdapter.setEdit(false);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        System.out.println(" add user onFragmentResult");
        // Rebuilds the list from NetDao with a fresh local entry at 0 and swaps it into the
        // adapter. datas is reassigned so that later position lookups use the new list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            System.out.println(" add user onFragmentResult  okokok");

            datas = netDao.query();
            NetBean netBean = new NetBean();
            netBean.setName(getString(R.string.local));
            netBean.setNetId(mMyApplication.getMyMqttService().getAppID());

            datas.add(0, netBean);
            netAdapter.setNewData(datas);
        }

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_more;
    }
}
