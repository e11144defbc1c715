/*
 * Connects WhitelistFragmnent's toolbar, title, RecyclerView and toolbar text view, and sends taps
 * on that text view to the fragment's onViewClicked. unbind nulls the four fields and detaches the
 * listener, so each binding pairs with exactly one unbind.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills WhitelistFragmnent's views and click handlers from source; unbind
 * clears them.
 */
public class WhitelistFragmnent_ViewBinding implements Unbinder {
  private WhitelistFragmnent target;

  /**
   * Kept only so unbind can remove the click listener, which holds the fragment.
   */
  private View toolbarTvView;

  @UiThread
  public WhitelistFragmnent_ViewBinding(final WhitelistFragmnent target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // Found untyped first because the same view serves both the field and the click listener, then
    // cast with its own type check.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhitelistFragmnent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.rcv = null;
    target.toolbarTv = null;

    // Removing the listener stops the view from keeping the fragment reachable after unbind.
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
  }
}
