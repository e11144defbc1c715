/*
 * Connects thirteen views from an inflated layout to the fields of a FixManuallyFragment2 and
 * later disconnects them. Construction performs every lookup at once and writes the results
 * directly into the fragment. unbind clears the same thirteen fields and may be called a single
 * time per instance.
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

public class FixManuallyFragment2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. Its null state is what makes a second unbind
   * fail.
   */
  private FixManuallyFragment2 target;

  /**
   * If an id is absent from source, or belongs to a view of another class, its lookup throws
   * during construction and names the field in the message.
   */
  public FixManuallyFragment2_ViewBinding(FixManuallyFragment2 target, View source) {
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
    // Unlike the other ids, the scroll view's id is taken from the adapter library's R class.
    target.scrollView = Utils.findRequiredViewAsType(source, com.chad.library.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", Group.class);
  }

  @Override
  public void unbind() {
    FixManuallyFragment2 target = this.target;
    // A null target here means unbind has already run for this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no view references, so any later read of these
    // fields sees null.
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
