/*
 * Binds ChangeNetworkFragmnent's views from an inflated layout and routes taps on the toolbar text
 * to its onViewClicked, which toggles edit mode. The constructor assigns each required view to the
 * target's fields. unbind nulls them, detaches the listener, and throws if called a second time.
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

public class ChangeNetworkFragmnent_ViewBinding implements Unbinder {
  private ChangeNetworkFragmnent target;

  private View toolbarTvView;

  public ChangeNetworkFragmnent_ViewBinding(final ChangeNetworkFragmnent target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The toolbar text view is held in toolbarTvView as well, because unbind must remove its click
    // listener.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvView = view;
    // The debouncing listener keeps rapid double taps from toggling edit mode twice.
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
    ChangeNetworkFragmnent target = this.target;
    // A null target means unbind already ran, so the call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.toolbarTv = null;
    target.rcv = null;

    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
  }
}
