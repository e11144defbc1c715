/*
 * Connects the easythings TimerLabelFragment's toolbar title, toolbar and label EditText fields to
 * the views in the inflated layout, using androidx types. unbind() sets those three fields back to
 * null and throws IllegalStateException if called a second time.
 */
package com.lorralix.easythings.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class TimerLabelFragment_ViewBinding implements Unbinder {
  private TimerLabelFragment target;

  @UiThread
  public TimerLabelFragment_ViewBinding(TimerLabelFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerLabelFragment target = this.target;
    // The target reference is cleared first, so this check catches a repeated unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvLabel = null;
  }
}
