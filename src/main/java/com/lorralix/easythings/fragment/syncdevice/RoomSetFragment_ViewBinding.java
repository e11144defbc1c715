/*
 * Connects RoomSetFragment's toolbar, toolbar icon, title and the sync host row to views under
 * source; unbind nulls them again and rejects a second call.
 */
package com.lorralix.easythings.fragment.syncdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills RoomSetFragment's views from source; unbind clears them.
 */
public class RoomSetFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound.
   */
  private RoomSetFragment target;

  @UiThread
  public RoomSetFragment_ViewBinding(RoomSetFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The sync host row is bound as a RelativeLayout, so the view with id rl_sync_host must be one
    // or binding throws.
    target.syncHost = Utils.findRequiredViewAsType(source, R.id.rl_sync_host, "field 'syncHost'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomSetFragment target = this.target;
    // Reaching this throw means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarIv = null;
    target.mToolbarTitle = null;
    target.syncHost = null;
  }
}
