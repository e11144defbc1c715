package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.lorralix.bluetooth_new.R;

/**
 * Shows the app's version name.
 */
public class AboutFragmnent extends BaseBackFragment {

    TextView mToolbarTitle;
    Toolbar mToolbar;
    TextView mTvVersion;

    /**
     * The arguments bundle is empty; the screen takes no parameters.
     */
    public static AboutFragmnent newInstance() {
        Bundle args = new Bundle();
        AboutFragmnent fragment = new AboutFragmnent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.about);
        initToolbarNav(mToolbar);
        // Shows the version label, a space, then the version name from
        // AppUtils.getAppVersionName().
        mTvVersion.setText(getString(R.string.version) + " " + AppUtils.getAppVersionName());
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_about;
    }
}
