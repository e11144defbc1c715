/*
 * Binds the scene fragment's title, toolbar icon, toolbar, grid and refresh views from the
 * inflated layout and wires the icon to onViewClicked. unbind undoes all of this. Each lookup is
 * required, so a layout missing one of these ids fails at bind time rather than later. unbind may
 * run only once: it clears the target first and throws on a second call, then nulls every bound
 * field and removes the click listener.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class ScenesFragment_ViewBinding implements Unbinder {
  private ScenesFragment target;

  private View toolbarIvClickView;

  public ScenesFragment_ViewBinding(final ScenesFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvClickView = view;
    // The debouncing listener drops a click that follows another too closely, so a rapid double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.srf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'srf'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.srf = null;

    // The listener is removed through the kept view reference, because the mToolbarIv field has
    // already been nulled.
    toolbarIvClickView.setOnClickListener(null);
    toolbarIvClickView = null;
  }
}
