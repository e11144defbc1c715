/*
 * Shows a page titled with the "about" string that loads a bundled HTML file into a WebView, under
 * a toolbar set up for back navigation.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;

public class MoreInfoFragmnent extends BaseBackFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webView)
    WebView webView;

    public static MoreInfoFragmnent newInstance() {

        Bundle args = new Bundle();
        MoreInfoFragmnent fragment = new MoreInfoFragmnent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.about);
        initToolbarNav(mToolbar);
        webView.loadUrl("file:///android_asset/gateway_more_information.html");
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_moreinfo;
    }
}
