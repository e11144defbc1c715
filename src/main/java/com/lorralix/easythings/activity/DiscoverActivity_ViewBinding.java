/*
 * Binds DiscoverActivity's views and click handlers by id and clears them again in unbind. The
 * constructor looks up each required view under the source view and stores it in the activity's
 * field. It routes both toolbar buttons to onViewClicked, which tells them apart by view id.
 * unbind nulls every field and removes both listeners, and a second call throws.
 */
package com.lorralix.easythings.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DiscoverActivity_ViewBinding implements Unbinder {
  private DiscoverActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view instance.
   */
  private View toolbarCancelView;

  private View toolbarTvView;

  @UiThread
  public DiscoverActivity_ViewBinding(DiscoverActivity target) {
    // With no source given, lookups start at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverActivity_ViewBinding(final DiscoverActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // The description string is used in the error message when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_cancel, "field 'toolbarCancel' and method 'onViewClicked'");
    target.toolbarCancel = Utils.castView(view, R.id.toolbar_cancel, "field 'toolbarCancel'", TextView.class);
    toolbarCancelView = view;
    // Both toolbar buttons share onViewClicked through a debouncing listener, so rapid repeated
    // taps are dropped.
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
  @CallSuper
  public void unbind() {
    DiscoverActivity target = this.target;
    // The target is cleared first, so any second call to unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarCancel = null;
    target.toolbarTv = null;
    target.counts = null;
    target.clRequire = null;
    target.llScan = null;
    target.rcvMacs = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    toolbarCancelView.setOnClickListener(null);
    toolbarCancelView = null;
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
  }
}
