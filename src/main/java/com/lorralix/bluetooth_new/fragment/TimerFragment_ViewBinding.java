/*
 * Connects TimerFragment's toolbar title, add icon, toolbar, list and refresh layout fields to the
 * views in the inflated layout, and sends clicks on the add icon to onViewClicked(). unbind()
 * clears those fields and the icon's listener. A second call throws IllegalStateException.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class TimerFragment_ViewBinding implements Unbinder {
  private TimerFragment target;

  /**
   * Kept so that unbind() can remove the click listener from the same view.
   */
  private View toolbarIvView;

  @UiThread
  public TimerFragment_ViewBinding(final TimerFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "", RecyclerView.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerFragment target = this.target;
    // target is set to null below, so this check makes a second unbind() fail instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.mSrf = null;

    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
