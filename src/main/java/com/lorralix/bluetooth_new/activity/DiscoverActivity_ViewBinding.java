/*
 * Connects DiscoverActivity to its layout: looks up the toolbar, panel and list views by id,
 * assigns them to the activity's package-visible fields, and routes taps on the cancel and add
 * toolbar views to onViewClicked. ButterKnife.bind creates it after setContentView, and unbind
 * undoes every assignment and listener.
 */
package com.lorralix.bluetooth_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class DiscoverActivity_ViewBinding implements Unbinder {
  private DiscoverActivity target;

  private View toolbarCancelView;
  private View toolbarTvView;

  @UiThread
  public DiscoverActivity_ViewBinding(DiscoverActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverActivity_ViewBinding(final DiscoverActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_cancel, "field 'toolbarCancel' and method 'onViewClicked'");
    target.toolbarCancel = Utils.castView(view, R.id.toolbar_cancel, "field 'toolbarCancel'", TextView.class);
    // The view is kept so unbind can detach its listener after the activity field has been
    // cleared.
    toolbarCancelView = view;
    // The debouncing listener drops a rapid repeat tap before forwarding the view to
    // onViewClicked, which tells the two buttons apart by id.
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
    target.clRequire = Utils.findRequiredViewAsType(source, R.id.cl_require, "field 'clRequire'", ConstraintLayout.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.rcvMacs = Utils.findRequiredViewAsType(source, R.id.rcv_macs, "field 'rcvMacs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarCancel = null;
    target.toolbarTv = null;
    target.clRequire = null;
    target.llScan = null;
    target.rcvMacs = null;

    // Removing the listeners drops their references to the activity.
    toolbarCancelView.setOnClickListener(null);
    toolbarCancelView = null;
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
  }
}
