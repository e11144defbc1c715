/*
 * Binds ChangeDeviceTypeFragment's views from an inflated layout and routes taps on the toolbar
 * icon to its onViewClicked. The constructor looks up each required view and assigns it to the
 * target's fields. unbind clears those fields and the click listener, and may run only once per
 * binding.
 */
package com.lorralix.easythings.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class ChangeDeviceTypeFragment_ViewBinding implements Unbinder {
  private ChangeDeviceTypeFragment target;

  private View toolbarIvView;

  public ChangeDeviceTypeFragment_ViewBinding(final ChangeDeviceTypeFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This view is both a field and a click target, so it is kept in toolbarIvView for removing
    // the listener in unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
    target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    toolbarIvView = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeDeviceTypeFragment target = this.target;
    // Clearing target makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.toolbarIv = null;
    target.rcv = null;

    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
