/*
 * Connects BindFragment's toolbar and list fields to views in the inflated layout and sends
 * toolbar image clicks to its onViewClicked. The constructor fills every field and sets the
 * listener, and unbind clears them again, so the fields are only usable between the two calls.
 */
package com.lorralix.easythings.fragment;

import androidx.annotation.CallSuper;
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

/**
 * Binds the views of fragment_devices. A click on toolbar_iv calls onViewClicked() with no
 * argument.
 */
public class BindFragment_ViewBinding implements Unbinder {
  private BindFragment target;

  /**
   * Kept so unbind can detach the toolbar_iv click listener.
   */
  private View view2131296771;

  @UiThread
  public BindFragment_ViewBinding(final BindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is dropped, since toolbar_iv is the only clickable view bound here.
        target.onViewClicked();
      }
    });
    // mToolbarTv is bound but gets no click listener.
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindFragment target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbarTv = null;
    target.mToolbar = null;
    target.mRcv = null;

    // The stored view is used because target.mToolbarIv was already nulled above.
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
  }
}
