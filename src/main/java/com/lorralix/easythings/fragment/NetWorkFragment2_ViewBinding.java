/*
 * Binds NetWorkFragment2's annotated fields to views found in a source view and routes clicks on
 * the four action views to its onViewClicked. The constructor looks up each view and fails when a
 * required id is missing or of the wrong type. It keeps each clickable view in its own field and
 * attaches a DebouncingOnClickListener. unbind reverses this by clearing the target's view fields
 * and the listeners, and it may succeed only once per binding.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class NetWorkFragment2_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and that null is how a second unbind is detected.
   */
  private NetWorkFragment2 target;

  /**
   * Clickable views kept so unbind can remove their listeners; the four fields follow the logout,
   * change, share and import order used in the constructor.
   */
  private View view7f09042a;

  private View view7f090415;

  private View view7f090440;

  private View view7f090428;

  public NetWorkFragment2_ViewBinding(final NetWorkFragment2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // string names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHeadText = Utils.findRequiredViewAsType(source, R.id.tv_headText, "field 'mTvHeadText'", TextView.class);
    target.mTvNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_networkName, "field 'mTvNetworkName'", TextView.class);
    // For clickable views the view is found first, then cast into the fragment field, kept here
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    view7f09042a = view;
    // The debouncing listener forwards to doClick with the clicked view, so onViewClicked can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changeNet, "field 'mTvChangeNet' and method 'onViewClicked'");
    target.mTvChangeNet = Utils.castView(view, R.id.tv_changeNet, "field 'mTvChangeNet'", TextView.class);
    view7f090415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shareNet, "field 'mTvShareNet' and method 'onViewClicked'");
    target.mTvShareNet = Utils.castView(view, R.id.tv_shareNet, "field 'mTvShareNet'", TextView.class);
    view7f090440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_importNet, "field 'mTvImportNet' and method 'onViewClicked'");
    target.mTvImportNet = Utils.castView(view, R.id.tv_importNet, "field 'mTvImportNet'", TextView.class);
    view7f090428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetWorkFragment2 target = this.target;
    // A second call throws because the first one set target to null.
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

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
    view7f090415.setOnClickListener(null);
    view7f090415 = null;
    view7f090440.setOnClickListener(null);
    view7f090440 = null;
    view7f090428.setOnClickListener(null);
    view7f090428 = null;
  }
}
