/*
 * Connects a DynamicFragment's toolbar views, its RecyclerView and its SwipeRefreshLayout to the
 * matching ids in an inflated layout, and clears them on unbind under Butterknife's Unbinder
 * contract. Each lookup throws if the id is missing or the view has a different type, so a
 * mismatched layout fails at binding time. No click listeners are installed, so unbind only nulls
 * the seven fields.
 */
package com.lorralix.easythings.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    target.toolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicFragment target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarScan = null;
    target.toolbarIv = null;
    target.toolbarTv = null;
    target.toolbar = null;
    target.rcv = null;
    target.srf = null;
  }
}
