/*
 * Binds RoomsFragment's toolbar title, toolbar, list and toolbar icon from its layout through
 * Butter Knife. Debounced taps on the icon are routed to the fragment's no-argument onViewClicked.
 * unbind clears those fields and the listener, and may be called only once.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class RoomsFragment_ViewBinding implements Unbinder {
  private RoomsFragment target;

  /**
   * Held so unbind can remove the click listener from the toolbar icon.
   */
  private View view7f0901ce;

  /**
   * Throws if any of the four ids is missing from source, naming the field in the message.
   */
  @UiThread
  public RoomsFragment_ViewBinding(final RoomsFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view7f0901ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulling target first makes a repeated call throw IllegalStateException; dropping the listener
   * releases its captured fragment reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoomsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.mToolbarIv = null;

    view7f0901ce.setOnClickListener(null);
    view7f0901ce = null;
  }
}
