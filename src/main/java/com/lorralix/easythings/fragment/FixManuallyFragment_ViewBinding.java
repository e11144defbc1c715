/*
 * Looks up thirteen views in an inflated layout, stores them in a FixManuallyFragment's fields,
 * and clears them again on unbind. Its ids and field types are the same as those bound for
 * FixManuallyFragment2. The binder keeps the fragment until unbind and refuses any call after
 * that.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class FixManuallyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while bound. unbind sets this to null before clearing the fields.
   */
  private FixManuallyFragment target;

  /**
   * Lookups run in the listed order. The first id that is missing or has the wrong view class
   * throws an error naming that field.
   */
  public FixManuallyFragment_ViewBinding(FixManuallyFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.deviceCount = Utils.findRequiredViewAsType(source, R.id.deviceCount, "field 'deviceCount'", TextView.class);
    target.deviceRescan = Utils.findRequiredViewAsType(source, R.id.deviceRescan, "field 'deviceRescan'", TextView.class);
    target.rescanTv = Utils.findRequiredViewAsType(source, R.id.rescanTv, "field 'rescanTv'", TextView.class);
    target.rlSort = Utils.findRequiredViewAsType(source, R.id.rlSort, "field 'rlSort'", RelativeLayout.class);
    target.deviceSort = Utils.findRequiredViewAsType(source, R.id.deviceSort, "field 'deviceSort'", TextView.class);
    target.rlRescan = Utils.findRequiredViewAsType(source, R.id.rlRescan, "field 'rlRescan'", RelativeLayout.class);
    target.rlScanning = Utils.findRequiredViewAsType(source, R.id.rlScanning, "field 'rlScanning'", RelativeLayout.class);
    // This id is resolved through the adapter library's R, not the app's.
    target.scrollView = Utils.findRequiredViewAsType(source, com.chad.library.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", Group.class);
  }

  @Override
  public void unbind() {
    FixManuallyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are nulled means a repeated unbind hits the
    // exception above rather than running twice.
    this.target = null;

    // Every bound field returns to null, so the fragment must not use these views after unbinding.
    target.toolbarTitle = null;
    target.toolbarIv = null;
    target.toolbar = null;
    target.rcv = null;
    target.deviceCount = null;
    target.deviceRescan = null;
    target.rescanTv = null;
    target.rlSort = null;
    target.deviceSort = null;
    target.rlRescan = null;
    target.rlScanning = null;
    target.scrollView = null;
    target.emptyGroup = null;
  }
}
