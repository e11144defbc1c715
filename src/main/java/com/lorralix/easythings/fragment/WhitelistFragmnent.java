/*
 * Lists the app whitelist entries held by the MQTT service's whitelist manager and lets the user
 * add, edit and delete them. initData fetches the list, and initView builds the adapter with a
 * header shown only for a non-empty list and a footer add button. The toolbar text toggles an edit
 * mode that gates item clicks and is passed to the adapter. Adding or editing opens
 * AddUserFragmnent with request code 0, and a successful result reloads the list from the manager,
 * while a deletion updates the local list and the manager together.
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
import com.lorralix.easythings.adapter.WhiteListAdapter;
import com.lorralix.easythings.view.GridItemDecoration;
import com.lorralix.easythingssdk.AppWhitelist;
import com.lorralix.easythingssdk.MyMqttService;

import java.util.ArrayList;

public class WhitelistFragmnent extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    private MyMqttService myMqttService;
    private ArrayList<AppWhitelist> appWhitelist = new ArrayList<>();
    WhiteListAdapter adapter;
    public static WhitelistFragmnent newInstance() {

        Bundle args = new Bundle();

        WhitelistFragmnent fragment = new WhitelistFragmnent();
        fragment.setArguments(args);
        return fragment;
    }
    private View head;

    @Override
    public void initData() {
        super.initData();
        myMqttService = mMyApplication.getMyMqttService();
        appWhitelist=myMqttService.getAppWhitelistManager().getAppWhitelist();
    }



    @Override
    public void initView() {
        super.initView();
        head = View.inflate(mActivity,R.layout.item_headtext,null);
        mToolbarTitle.setText(R.string.whitelist_setup);
        initToolbarNav(mToolbar);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.edit);
        toolbarTv.setTextColor(mActivity.getResources().getColor(R.color.blue_text));

        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
        .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));
        adapter = new WhiteListAdapter(R.layout.item_whitelist,appWhitelist);
        // The header appears only when there is at least one entry; the delete handler removes it
        // and the result handler restores it as the list empties or refills.
        if(appWhitelist.size()>0){
            adapter.addHeaderView(head);

        }

        View view = View.inflate(mActivity,R.layout.item_whitelistfoot,null);
        view.findViewById(R.id.addUser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entry opens the add form; edits use the same request code 0, so
                // onFragmentResult refreshes after either.
                startForResult(AddUserFragmnent.newInstance(null),0);

            }
        });

        adapter.addFooterView(view);
        rcv.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.delete);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The toolbar label doubles as the mode flag: while it reads the edit string the
                // list is not in edit mode and a tap opens that entry for editing, while in edit
                // mode taps do nothing.
                String s = toolbarTv.getText().toString();
                if (getString(R.string.edit).equals(s)) {//非编辑模式
                    AppWhitelist appWhitelist1 = appWhitelist.get(i);
                    startForResult(AddUserFragmnent.newInstance(appWhitelist1), 0);



                }



            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                      // The local list is updated and redrawn first, then the manager is told to
                      // drop the same entry by its app ID, and the header is taken away once no
                      // entries remain.
                      AppWhitelist remove = appWhitelist.get(i);
                      appWhitelist.remove(remove);
               if(appWhitelist.size()==0){
                   baseQuickAdapter.removeHeaderView(head);
               }
               baseQuickAdapter.notifyDataSetChanged();

                myMqttService.getAppWhitelistManager().removeAppWhitelist(remove.getAppID());



            }
        });
    }

    @OnClick(R.id.toolbar_tv)
    public void onViewClicked() {
           // Flips the label between edit and done and tells the adapter, so the label and the
           // adapter's edit state change together.
           String s = toolbarTv.getText().toString();
           if(getString(R.string.edit).equals(s)){
               toolbarTv.setText(R.string.done);
               adapter.setEdit(true);
           }else {
               toolbarTv.setText(R.string.edit);
               adapter.setEdit(false);

           }




    }

    @Override
    public int initLayout() {
        return R.layout.fragment_more;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        System.out.println(" add user onFragmentResult");
        // Only a successful result for request code 0 triggers a reload. The list field is
        // replaced with the manager's current list before it is handed to the adapter, so later
        // item lookups and deletions use the list the adapter shows.
        if(requestCode==0&&resultCode==RESULT_OK){
            System.out.println(" add user onFragmentResult  okokok");
            appWhitelist = myMqttService.getAppWhitelistManager().getAppWhitelist();
            adapter.setNewData(appWhitelist);

            if(appWhitelist.size()>0){
                adapter.setHeaderView(head);

            }
        }




    }
}
