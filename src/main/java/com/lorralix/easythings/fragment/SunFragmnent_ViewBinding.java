/*
 * Fills SunFragmnent's toolbar title, toolbar and list from source by id, casting each view to its
 * field's type. unbind nulls them again, and no listeners are attached.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills SunFragmnent's views from source; unbind clears them.
 */
public class SunFragmnent_ViewBinding implements Unbinder {
  private SunFragmnent target;

  @UiThread
  public SunFragmnent_ViewBinding(SunFragmnent target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Throws if rcv is absent from source or is not a RecyclerView.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunFragmnent target = this.target;
    // target doubles as the cleared flag, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.rcv = null;
  }
}
