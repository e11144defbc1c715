/*
 * Connects ChangeSwitchTypeFragment to its layout. The title, toolbar and list fields are looked
 * up in source, and the toolbar image is both stored and wired so that a tap calls onViewClicked()
 * with no argument. The constructor keeps its own reference to that image so unbind can detach the
 * listener after the fragment's fields are nulled.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills ChangeSwitchTypeFragment's views and click handlers from source;
 * unbind clears them.
 */
public class ChangeSwitchTypeFragment_ViewBinding implements Unbinder {
  private ChangeSwitchTypeFragment target;

  private View toolbarIvView;

  @UiThread
  public ChangeSwitchTypeFragment_ViewBinding(final ChangeSwitchTypeFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // The lookup is split into findRequiredView and then castView so the untyped view can also
    // receive the listener; castView throws if toolbar_iv is not an ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
    target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    toolbarIvView = view;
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
    ChangeSwitchTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.rcv = null;
    target.toolbarIv = null;

    // Removing the listener stops a late tap from calling onViewClicked on a fragment whose views
    // are already cleared.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
