/*
 * Connects NetWorkCreateFragment's annotated fields to views in its inflated layout and routes
 * clicks on the toolbar icon to onViewClicked. The constructor looks up each required view and
 * fails if an id is missing or the view has the wrong type. unbind clears those fields and the
 * click listener, and it may run only once per binding.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class NetWorkCreateFragment_ViewBinding implements Unbinder {
  private NetWorkCreateFragment target;

  private View toolbarIvView;

  @UiThread
  public NetWorkCreateFragment_ViewBinding(final NetWorkCreateFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The icon view is kept in a field so unbind can detach its listener.
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps confirms only once.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtNetName = Utils.findRequiredViewAsType(source, R.id.et_netName, "field 'mEtNetName'", EditText.class);
    target.mEtNetPassword = Utils.findRequiredViewAsType(source, R.id.et_netPassword, "field 'mEtNetPassword'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NetWorkCreateFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mEtNetName = null;
    target.mEtNetPassword = null;

    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
