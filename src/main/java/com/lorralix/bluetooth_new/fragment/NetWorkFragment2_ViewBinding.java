/*
 * Wires NetWorkFragment2's view fields to views in the source layout and routes clicks on the
 * logout, change-network, share-network and import-network views to the fragment's one
 * onViewClicked(View) handler. The constructor does every lookup at once and fails through Utils
 * if a required id is missing or has the wrong type. The four clickable views are also kept in
 * this object's own fields so that unbind() can detach their listeners after the fragment's fields
 * are cleared. unbind() works once per binding; a second call throws IllegalStateException.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class NetWorkFragment2_ViewBinding implements Unbinder {
  private NetWorkFragment2 target;

  /**
   * Each of the four *View fields holds a clickable view apart from the target's typed field, so
   * unbind() can still reach it after the target field is set to null.
   */
  private View tvLogoutView;

  private View tvChangeNetView;

  private View tvShareNetView;

  private View tvImportNetView;

  public NetWorkFragment2_ViewBinding(final NetWorkFragment2 target, View source) {
    this.target = target;

    // Reused for each clickable view: found as a plain View, cast to TextView for the target's
    // field, stored for unbinding, then given a listener.
    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHeadText = Utils.findRequiredViewAsType(source, R.id.tv_headText, "field 'mTvHeadText'", TextView.class);
    target.mTvNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_networkName, "field 'mTvNetworkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    tvLogoutView = view;
    // The debouncing listener ignores a quick repeat tap, so one tap gives one onViewClicked call;
    // all four views share that handler, which gets the tapped view as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changeNet, "field 'mTvChangeNet' and method 'onViewClicked'");
    target.mTvChangeNet = Utils.castView(view, R.id.tv_changeNet, "field 'mTvChangeNet'", TextView.class);
    tvChangeNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shareNet, "field 'mTvShareNet' and method 'onViewClicked'");
    target.mTvShareNet = Utils.castView(view, R.id.tv_shareNet, "field 'mTvShareNet'", TextView.class);
    tvShareNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_importNet, "field 'mTvImportNet' and method 'onViewClicked'");
    target.mTvImportNet = Utils.castView(view, R.id.tv_importNet, "field 'mTvImportNet'", TextView.class);
    tvImportNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled first, which makes a later call hit the
    // exception.
    NetWorkFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbarTv = null;
    target.mToolbar = null;
    target.mTvHeadText = null;
    target.mTvNetworkName = null;
    target.mTvLogout = null;
    target.mTvChangeNet = null;
    target.mTvShareNet = null;
    target.mTvImportNet = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // fragment.
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvChangeNetView.setOnClickListener(null);
    tvChangeNetView = null;
    tvShareNetView.setOnClickListener(null);
    tvShareNetView = null;
    tvImportNetView.setOnClickListener(null);
    tvImportNetView = null;
  }
}
