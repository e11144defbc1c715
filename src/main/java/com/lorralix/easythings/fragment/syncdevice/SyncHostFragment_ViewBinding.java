/*
 * Connects SyncHostFragment's toolbar, toolbar icon, title and RecyclerView to views under source,
 * and a single unbind returns each of the four fields to null.
 */
package com.lorralix.easythings.fragment.syncdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills SyncHostFragment's views from source; unbind clears them.
 */
public class SyncHostFragment_ViewBinding implements Unbinder {
  private SyncHostFragment target;

  @UiThread
  public SyncHostFragment_ViewBinding(SyncHostFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent under source or holds a
    // view of another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncHostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws rather than touching the
    // fragment again.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarIv = null;
    target.mToolbarTitle = null;
    target.mRcv = null;
  }
}
