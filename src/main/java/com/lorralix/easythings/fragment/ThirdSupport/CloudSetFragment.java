/*
 * Shows the third-party support page with a titled back toolbar and one help row. A tap on that
 * row pushes CloudHelpFragmnent on top. Views are bound by field before initView runs, and
 * initView fills in the title and back navigation.
 */
package com.lorralix.easythings.fragment.ThirdSupport;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.fragment.BaseBackFragment;

/**
 * Third-party (cloud) support page opened from More: a toolbar and a help entry that opens
 * CloudHelpFragmnent.
 */
public class CloudSetFragment extends BaseBackFragment {
    /**
     * The arguments bundle is empty; no arguments are passed to this page.
     */
    public static CloudSetFragment newInstance() {

        Bundle args = new Bundle();

        CloudSetFragment fragment = new CloudSetFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.third_party_support);
        // The toolbar gets back navigation from BaseBackFragment.
        initToolbarNav(mToolbar);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_cloudset;
    }

    @OnClick(R.id.rl_help)
    public void onViewClicked() {
        // Pushes the help page on top of this one.
        start(CloudHelpFragmnent.newInstance());
    }
}
