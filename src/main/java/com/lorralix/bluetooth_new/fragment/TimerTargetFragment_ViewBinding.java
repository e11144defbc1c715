/*
 * Connects TimerTargetFragment's toolbar title, toolbar icon, toolbar text, toolbar and list
 * fields to the views in the inflated layout. No click listeners are attached, so unbind() only
 * sets the same five fields back to null.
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
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class TimerTargetFragment_ViewBinding implements Unbinder {
  private TimerTargetFragment target;

  @UiThread
  public TimerTargetFragment_ViewBinding(TimerTargetFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerTargetFragment target = this.target;
    // unbind() sets target to null, so a second call throws here instead of touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbarTv = null;
    target.mToolbar = null;
    // After unbinding, the fragment must not touch these view fields until they are bound again.
    target.mRcv = null;
  }
}
