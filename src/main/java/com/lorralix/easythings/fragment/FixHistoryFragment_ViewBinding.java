/*
 * Wires the views of an inflated layout into the matching fields of a FixHistoryFragment and later
 * releases them. The constructor looks up sixteen ids in the given root view and writes each cast
 * result straight into the fragment. unbind reverses this and works only once per binding object,
 * because it drops its own reference to the fragment first.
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

public class FixHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here is how unbind detects that it is being
   * called a second time.
   */
  private FixHistoryFragment target;

  /**
   * Each findRequiredViewAsType call throws if source has no view with that id or the view has
   * another class. The layout must therefore supply all sixteen ids with the listed types. The
   * quoted field name only labels that error.
   */
  public FixHistoryFragment_ViewBinding(FixHistoryFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.deviceCount = Utils.findRequiredViewAsType(source, R.id.deviceCount, "field 'deviceCount'", TextView.class);
    target.deviceRescan = Utils.findRequiredViewAsType(source, R.id.deviceRescan, "field 'deviceRescan'", TextView.class);
    target.rescanTv = Utils.findRequiredViewAsType(source, R.id.rescanTv, "field 'rescanTv'", TextView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.emptyTv, "field 'emptyTv'", TextView.class);
    target.scanning = Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", TextView.class);
    target.rlSort = Utils.findRequiredViewAsType(source, R.id.rlSort, "field 'rlSort'", RelativeLayout.class);
    target.deviceSort = Utils.findRequiredViewAsType(source, R.id.deviceSort, "field 'deviceSort'", TextView.class);
    target.rlRescan = Utils.findRequiredViewAsType(source, R.id.rlRescan, "field 'rlRescan'", RelativeLayout.class);
    target.rlAddr = Utils.findRequiredViewAsType(source, R.id.rlAddr, "field 'rlAddr'", RelativeLayout.class);
    target.rlScanning = Utils.findRequiredViewAsType(source, R.id.rlScanning, "field 'rlScanning'", RelativeLayout.class);
    // The scroll view id comes from the adapter library's generated R rather than the app's, so
    // the layout must use that library's id name.
    target.scrollView = Utils.findRequiredViewAsType(source, com.chad.library.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", Group.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before the fields are cleared makes a repeated
    // call fail at the check below instead of touching the fragment again.
    FixHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree, so the fragment must
    // not read these views after unbind.
    target.toolbarTitle = null;
    target.toolbarIv = null;
    target.toolbar = null;
    target.rcv = null;
    target.deviceCount = null;
    target.deviceRescan = null;
    target.rescanTv = null;
    target.emptyTv = null;
    target.scanning = null;
    target.rlSort = null;
    target.deviceSort = null;
    target.rlRescan = null;
    target.rlAddr = null;
    target.rlScanning = null;
    target.scrollView = null;
    target.emptyGroup = null;
  }
}
