/*
 * Shows a help web page under a toolbar with back navigation. initView sets the toolbar title and
 * navigation, initLayout supplies the layout with the web view, and the page request is made in
 * onLazyInitView rather than in initView.
 */
package com.lorralix.easythings.fragment.ThirdSupport;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.fragment.BaseBackFragment;

public class CloudHelpFragmnent extends BaseBackFragment {
    public static CloudHelpFragmnent newInstance() {

        Bundle args = new Bundle();

        CloudHelpFragmnent fragment = new CloudHelpFragmnent();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // A single fixed help address is loaded here, and nothing in this class loads it again.
        webView.loadUrl("https://docs.example/help/ble_setup_help");
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.help);
        initToolbarNav(mToolbar);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_moreinfo;
    }
}
