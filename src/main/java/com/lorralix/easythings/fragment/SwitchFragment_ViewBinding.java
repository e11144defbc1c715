/*
 * Connects SwitchFragment's toolbar title, toolbar icon, toolbar text, toolbar and RecyclerView
 * fields to the views with those ids under the source view. Clicks on the toolbar icon go to
 * onViewClicked through a debouncing listener. unbind nulls those fields and removes the listener,
 * and it may run only once: a second call throws IllegalStateException.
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

public class SwitchFragment_ViewBinding implements Unbinder {
  private SwitchFragment target;

  private View toolbarIvView;

  @UiThread
  public SwitchFragment_ViewBinding(final SwitchFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    // Kept so unbind can still remove the listener after the target's field is cleared.
    toolbarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Required like the others: a missing or wrongly typed view makes binding throw.
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind fails at the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbarTv = null;
    target.mToolbar = null;
    target.mRcv = null;

    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
