/*
 * Binds the fragment's toolbar title, icon, toolbar and RecyclerView from a source view, and wires
 * the icon's click to onViewClicked through a debouncing listener. unbind clears those fields and
 * the listener, and it can run only once per binding.
 */
package com.lorralix.easythings.fragment;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class RoomDeviceFragment_ViewBinding implements Unbinder {
  private RoomDeviceFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View toolbarIvView;

  @UiThread
  public RoomDeviceFragment_ViewBinding(final RoomDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomDeviceFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mRcv = null;

    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
