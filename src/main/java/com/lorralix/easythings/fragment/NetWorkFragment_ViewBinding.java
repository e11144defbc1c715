/*
 * Looks up a NetWorkFragment's toolbar title, toolbar, list and clickable toolbar text in an
 * inflated view, and stores each one on the fragment. The constructor also attaches a click
 * handler to the toolbar text, and unbind() later clears these fields. Call unbind() only once per
 * binding, after the constructor has finished.
 */
package com.lorralix.easythings.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class NetWorkFragment_ViewBinding implements Unbinder {
  private NetWorkFragment target;

  /**
   * Kept because unbind() nulls target.mToolbarTv first, so this is the only reference left for
   * detaching the listener.
   */
  private View toolbarTvView;

  /**
   * Unlike the NetWorkFragment2 binding, the one clickable toolbar text calls the no-argument
   * onViewClicked(). The handler cannot see which view fired.
   */
  public NetWorkFragment_ViewBinding(final NetWorkFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, which leaves the earlier fields already
    // set on the fragment.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    // The message names both the field and the method, so a failed lookup points at both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'mToolbarTv' and method 'onViewClicked'");
    target.mToolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    toolbarTvView = view;
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps triggers only one
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws. The listener is detached so the toolbar view stops holding the
    // fragment.
    NetWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.mToolbarTv = null;

    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
  }
}
