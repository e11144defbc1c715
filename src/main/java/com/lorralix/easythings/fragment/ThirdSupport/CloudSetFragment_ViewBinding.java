/*
 * Binds CloudSetFragment's toolbar fields and attaches a debounced click listener to the help row,
 * which has no field of its own. The row's View is kept only here, so unbind can remove the
 * listener after nulling the fragment's fields.
 */
package com.lorralix.easythings.fragment.ThirdSupport;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Binds CloudSetFragment's toolbar and sends clicks on the help row to onViewClicked.
 */
public class CloudSetFragment_ViewBinding implements Unbinder {
  private CloudSetFragment target;

  private View rlHelpView;

  @UiThread
  public CloudSetFragment_ViewBinding(final CloudSetFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // rl_help is looked up but never stored in the fragment; only this binding holds it.
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored, since onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudSetFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;

    // Removing the listener drops its captured fragment reference.
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
  }
}
