/*
 * Lists the saved networks with a built-in local entry at index 0, whose id is the MQTT service's
 * app ID. It lets the user switch or delete networks. A row tap outside edit mode saves the choice
 * to preferences and Constants.current_network_id. It then reconnects MQTT as gateway for local or
 * as app for a saved network, and posts a NetworkChangeEvent. The toolbar text toggles edit mode,
 * in which delete buttons remove rows from the list and the database. The footer opens
 * AddNetworkFragmnent, and its RESULT_OK reloads the list.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.NetDao;
import com.lorralix.easythings.adapter.NetAdapter;
import com.lorralix.easythings.bean.Constants;
import com.lorralix.easythings.bean.NetBean;
import com.lorralix.easythings.events.NetworkChangeEvent;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.GridItemDecoration;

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
     * Same list object the adapter shows, so positions from click callbacks index into it
     * directly.
     */
    private List<NetBean> datas;
    NetAdapter netAdapter;
    /**
     * Id of the network currently in use; rows with this id are shown as current and tapping one
     * does nothing.
     */
    private String appID;
    private View head;
    private NetDao netDao;

    public static ChangeNetworkFragmnent newInstance() {
        Bundle args = new Bundle();
        ChangeNetworkFragmnent fragment = new ChangeNetworkFragmnent();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_more;
    }

    @Override
    public void initData() {
        super.initData();
        netDao = new NetDao(mActivity);
        datas = netDao.query();
        // The local entry is built here and never stored, so it must be added again whenever the
        // list is reloaded from netDao.
        NetBean zeroBean = new NetBean();//本地网络为第0个
        zeroBean.setName(getString(R.string.local));
        zeroBean.setNetId(mMyApplication.getMyMqttService().getAppID());
        datas.add(0, zeroBean);
        // With no saved preference the app counts as local.
        boolean isLocal = PreferenceUtils.getBoolean(mActivity, "isLocal", true);
        if (isLocal) {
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
                .horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        // Gets both the current id and the local id, so it can tell the current row and the local
        // row apart.
        netAdapter = new NetAdapter(R.layout.item_net, datas, appID, mMyApplication.getMyMqttService().getAppID());
        netAdapter.addHeaderView(head);
        View footView = View.inflate(mActivity, R.layout.item_whitelistfoot, null);
        TextView addUser=footView.findViewById(R.id.addUser);
        addUser.setText(R.string.add_net);
        addUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(AddNetworkFragmnent.newInstance(), 0);
            }
        });
        netAdapter.addFooterView(footView);
        netAdapter.addChildClickViewIds(R.id.deleteNet);
        rcv.setAdapter(netAdapter);
        netAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The toolbar label doubles as the mode flag: while it reads the edit string the
                // list is not in edit mode, and only then do taps switch networks.
                String edit = toolbarTv.getText().toString();
                if (getString(R.string.edit).equals(edit)) {

                    NetBean s = datas.get(position);
                    if (s.getNetId().equals(appID)) {
                        return;
                    } else {
                        appID = s.getNetId();
                        netAdapter.setCurrentId(appID);
                        // Index 0 is always the local entry added in initData or onFragmentResult.
                        if (position == 0) {//本地
                            PreferenceUtils.putBoolean(mActivity, "isLocal", true);
                            Constants.current_network_id = appID;
                            boolean as_gateway = PreferenceUtils.getBoolean(mActivity, "is_as_gateway", false);
                            try {
                                mMyApplication.getMyMqttService().connectAsGateway(as_gateway);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            EventBus.getDefault().post(new NetworkChangeEvent(true));
                        } else {
                            PreferenceUtils.putBoolean(mActivity, "isLocal", false);

                            // Id and name are saved together with isLocal false so the next start
                            // restores this network through the branch in initData.
                            PreferenceUtils.putString(mActivity, "network_id", appID);
                            PreferenceUtils.putString(mActivity, "network_name", s.getName());
                            Constants.current_network_id = appID;


                            try {
                                System.out.println("$value " + " connectAsApp");
                                mMyApplication.getMyMqttService().connectAsApp(appID);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            EventBus.getDefault().post(new NetworkChangeEvent(false));

                        }
                    }
                }
            }
        });


        netAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Removes the row from the list before checking it; if it was the current network,
                // the app falls back to local and reconnects as gateway.
                NetBean bean = datas.get(position);
                datas.remove(bean);
                if (bean.getNetId().equals(appID)) {
                    appID = mMyApplication.getMyMqttService().getAppID();
                    netAdapter.setCurrentId(appID);
                    PreferenceUtils.putBoolean(mActivity, "isLocal", true);
                    Constants.current_network_id = appID;
                    //切到local
                    boolean as_gateway = PreferenceUtils.getBoolean(mActivity, "is_as_gateway", false);
                    try {
                        mMyApplication.getMyMqttService().connectAsGateway(as_gateway);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new NetworkChangeEvent(true));
                }
                // The header is dropped only once no rows at all remain.
                if (datas.size() == 0) {
                    adapter.removeHeaderView(head);
                }
                adapter.notifyDataSetChanged();
                //从数据库移除
                netDao.delete(bean);
            }
        });
    }

    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {
        String edit = toolbarTv.getText().toString();
        // Flips between edit and done and tells the adapter, which controls whether delete buttons
        // show.
        if (getString(R.string.edit).equals(edit)) {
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
        // Request code 0 is the add-network screen opened from the footer.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            System.out.println(" add user onFragmentResult  okokok");
            // datas is replaced rather than refilled, so the click handlers and the adapter keep
            // sharing the new list after setNewData.
            datas = netDao.query();
            NetBean zeroBean = new NetBean();//本地网络为第0个
            zeroBean.setName(getString(R.string.local));
            zeroBean.setNetId(mMyApplication.getMyMqttService().getAppID());
            datas.add(0, zeroBean);
            netAdapter.setNewData(datas);
        }
    }
}
