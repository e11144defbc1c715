/*
 * Shows the about screen: initView sets the toolbar title, sets up back navigation and fills the
 * version text, and initLayout names the layout those views come from.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.lorralix.easyhome.ble.R;

public class AboutFragment extends BaseBackFragment {

    TextView mToolbarTitle;
    Toolbar mToolbar;
    TextView mTvVersion;

    /**
     * The arguments bundle stays empty; the screen takes no parameters.
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.about);
        initToolbarNav(mToolbar);
        // The localized label and the app's version name are joined with one space.
        mTvVersion.setText(getString(R.string.version) + " " + AppUtils.getAppVersionName());
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_about;
    }
}
