/*
 * Collects a name and password for a new network and returns them as a Network in a RESULT_OK
 * fragment result. initData loads the names of saved networks through NetworkDao. Both text fields
 * rerun check on every edit, which marks the toolbar OK icon selected only when the name and the
 * trimmed password are each 4 to 16 characters long. A tap on the icon only logs unless the icon
 * is selected, and it also stops if the name is already saved; otherwise it builds the Network,
 * sets the result and goes back.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.NetworkDao;
import com.lorralix.easythings.bean.Network;
import com.lorralix.easythings.utils.PrintUtils;

import java.util.ArrayList;
import java.util.List;

public class NetWorkCreateFragment extends BaseBackFragment {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.et_netName)
    EditText mEtNetName;
    @BindView(R.id.et_netPassword)
    EditText mEtNetPassword;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Names of saved networks, used for the exact-match duplicate check on confirm.
     */
    List<String> names;
    Unbinder unbinder;
    NetworkDao mNetworkDao;

    public static NetWorkCreateFragment newInstance() {
        Bundle bundle = new Bundle();
        NetWorkCreateFragment fragment = new NetWorkCreateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        mNetworkDao = new NetworkDao(mActivity);
        List<Network> query = mNetworkDao.query();
        names = new ArrayList<>();
        for (Network network : query) {
            names.add(network.getName());
        }
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.networks);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.drawable.ok_selector);
        // Starts unselected, so confirming does nothing until check passes.
        mToolbarIv.setSelected(false);
        mEtNetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                check();
            }
        });
        mEtNetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                check();
            }
        });
    }

    private void check() {
        String netName = mEtNetName.getText().toString();
        // The password is trimmed but the name is not; for example, a name "ab" followed by two
        // spaces passes with length 4, while a password " ab " trims to length 2 and fails.
        String netPwd = mEtNetPassword.getText().toString().trim();
        if (netName.length() >= 4 && netName.length() <= 16 && netPwd.length() >= 4 && netPwd.length() <= 16) {
            mToolbarIv.setSelected(true);
        } else {
            mToolbarIv.setSelected(false);
        }
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // The icon's selected state doubles as the validity flag set by check.
        if (mToolbarIv.isSelected()) {
            String name = mEtNetName.getText().toString();
            // The comparison is case-sensitive on the untrimmed name, and a duplicate only logs a
            // message and keeps the screen open.
            if (names.contains(name)) {
                PrintUtils.print("contains this name");
                return;
            }
            String pwd = mEtNetPassword.getText().toString().trim();
            Network network = new Network();
            network.setName(name);
            network.setPassword(pwd);
            Bundle result = new Bundle();
            result.putSerializable("network", network);
            // The caller receives the new Network under the "network" key.
            setFragmentResult(RESULT_OK, result);
            _mActivity.onBackPressed();
        } else {
            PrintUtils.print("selecetsfe ");
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_net_create;
    }
}
