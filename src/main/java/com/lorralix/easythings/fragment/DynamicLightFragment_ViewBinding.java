/*
 * Looks up a fragment's toolbar parts, swipe-to-refresh container and list by id in a root view
 * and stores them in the fragment's fields, with no click handlers. unbind later nulls every field
 * it set, along with the binding's own reference to the fragment.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills DynamicLightFragment's views from source; unbind clears them.
 */
public class DynamicLightFragment_ViewBinding implements Unbinder {
  private DynamicLightFragment target;

  /**
   * Must run on the main thread. If any of the seven ids is missing from source, or names a view
   * of another class, the lookup throws IllegalStateException, and the fields assigned before it
   * stay set.
   */
  @UiThread
  public DynamicLightFragment_ViewBinding(DynamicLightFragment target, View source) {
    this.target = target;

    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SwipeRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicLightFragment target = this.target;
    // A second call finds the reference already nulled and throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarIv = null;
    target.toolbarTitle = null;
    target.toolbarTv = null;
    target.toolbarScan = null;
    target.toolbar = null;
    target.srf = null;
    target.rcv = null;
  }
}
