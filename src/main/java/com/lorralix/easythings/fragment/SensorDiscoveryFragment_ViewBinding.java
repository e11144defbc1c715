/*
 * Fills a sensor discovery screen's view fields from its inflated layout by resource id, and
 * routes taps on the two toolbar text views to the fragment's onViewClicked. The constructor does
 * every lookup at once. unbind undoes this by nulling each field and detaching both listeners, so
 * the fragment no longer holds views after teardown.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class SensorDiscoveryFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected and refused.
   */
  private SensorDiscoveryFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View toolbarCancelView;

  private View toolbarTvView;

  public SensorDiscoveryFragment_ViewBinding(final SensorDiscoveryFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The required lookup throws an exception naming the field and method if the layout lacks this
    // id, so a layout change shows up here at bind time.
    view = Utils.findRequiredView(source, R.id.toolbar_cancel, "field 'toolbarCancel' and method 'onViewClicked'");
    target.toolbarCancel = Utils.castView(view, R.id.toolbar_cancel, "field 'toolbarCancel'", TextView.class);
    toolbarCancelView = view;
    // The debouncing listener drops a further tap that arrives while an earlier one is still being
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.counts = Utils.findRequiredViewAsType(source, R.id.counts, "field 'counts'", TextView.class);
    target.clRequire = Utils.findRequiredViewAsType(source, R.id.cl_require, "field 'clRequire'", ConstraintLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.rcvMacs = Utils.findRequiredViewAsType(source, R.id.rcv_macs, "field 'rcvMacs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SensorDiscoveryFragment target = this.target;
    // This guard means unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.toolbarCancel = null;
    target.toolbarTv = null;
    target.counts = null;
    target.clRequire = null;
    target.llScan = null;
    target.rcvMacs = null;

    toolbarCancelView.setOnClickListener(null);
    toolbarCancelView = null;
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
  }
}
