/*
 * Looks up a fragment's toolbar icon, title, toolbar and list by id in a root view, assigns them
 * to the fragment's m-prefixed fields, and clears them in unbind.
 */
package com.lorralix.easythings.fragment;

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
 * Butter Knife binding: fills HelpFragmnent's views from source; unbind clears them.
 */
public class HelpFragmnent_ViewBinding implements Unbinder {
  private HelpFragmnent target;

  /**
   * Runs on the UI thread, and the views must already be inflated in source, because each required
   * lookup throws IllegalStateException when its id is missing.
   */
  @UiThread
  public HelpFragmnent_ViewBinding(HelpFragmnent target, View source) {
    this.target = target;

    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragmnent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarIv = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRcv = null;
  }
}
