/*
 * Collects a name and password for a new network, enables the toolbar confirm icon only while both
 * have valid lengths, and returns the entry to the caller as a fragment result. initData loads
 * every stored network name before initView wires the text watchers. check() keeps the icon's
 * selected state current, and onViewClicked treats that state as the go-ahead. It then rejects a
 * name already stored, packs a Network under key "network" and pops back to the caller.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorralix.bluetooth_new.Dao.NetworkDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.Network;
import com.lorralix.bluetooth_new.utils.PrintUtils;

import java.util.ArrayList;
import java.util.List;

public class NetWorkCreateFragment extends BaseBackFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_netName)
    EditText mEtNetName;
    @BindView(R.id.et_netPassword)
    EditText mEtNetPassword;
    Unbinder unbinder;
    NetworkDao mNetworkDao;
    /**
     * Names of every stored network, filled once in initData. onViewClicked uses it for an exact,
     * case-sensitive duplicate test through String.equals, so a network added after this fragment
     * opened isn't in it.
     */
    List<String> names;

    public static NetWorkCreateFragment newInstance() {

        Bundle args = new Bundle();
        NetWorkCreateFragment fragment = new NetWorkCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_net_create;
    }

    @Override
    public void initData() {
        super.initData();
        mNetworkDao = new NetworkDao(mActivity);
        List<Network> list = mNetworkDao.query();
        names = new ArrayList<>();
        for (Network net:list) {
            names.add(net.getName());
        }
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.networks);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.drawable.ok_selector);
        // Starts deselected so the icon can't confirm anything until check() has seen valid input.
        mToolbarIv.setSelected(false);
        // Both fields re-run check() after every edit, so the icon reflects the current contents
        // of both fields.
        mEtNetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });
        mEtNetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                check();
            }
        });

    }

    /**
     * The icon's selected state serves as the form's validity flag. The name is measured untrimmed
     * and the password after trimming, and both must be 4 to 16 characters inclusive. For example,
     * name "ab c" counts 4 and passes, while password " abc " trims to 3 and fails.
     */
    private void check(){
        String name = mEtNetName.getText().toString();
        String password = mEtNetPassword.getText().toString().trim();
        if (name.length() >= 4 && name.length() <= 16 && password.length() >= 4 && password.length() <= 16) {
            mToolbarIv.setSelected(true);
        } else {
            mToolbarIv.setSelected(false);
        }
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // Proceeds only when check() last marked the input valid; otherwise it only logs a
        // message.
        if (mToolbarIv.isSelected()){
            String name = mEtNetName.getText().toString();
            // A duplicate name stops here with just a log line, and the form stays open for
            // another try.
            if (names.contains(name)){
                PrintUtils.print("contains this name");
                return;
            }
            String password = mEtNetPassword.getText().toString().trim();
            Network network = new Network();
            network.setName(name);
            network.setPassword(password);
            Bundle bundle = new Bundle();
            bundle.putSerializable("network",network);
            // The caller reads the Network under key "network" in its onFragmentResult.
            // onBackPressed then pops this fragment and returns to the caller.
            setFragmentResult(RESULT_OK, bundle);
            _mActivity.onBackPressed();
        } else
        {
            PrintUtils.print("selecetsfe ");
        }
    }

}
