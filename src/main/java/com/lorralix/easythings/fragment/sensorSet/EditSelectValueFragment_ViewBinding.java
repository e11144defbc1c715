/*
 * Connects EditSelectValueFragment's toolbar, its title, text and icon views, and the RecyclerView
 * to views found under source; unbind sets the same five fields back to null and may run only
 * once.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills EditSelectValueFragment's views from source; unbind clears them.
 */
public class EditSelectValueFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on it.
   */
  private EditSelectValueFragment target;

  @UiThread
  public EditSelectValueFragment_ViewBinding(EditSelectValueFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws at once and names the quoted field, so no
    // field is left null to fail later.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.toolbar_tv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'toolbar_tv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbar_iv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbar_iv'", ImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSelectValueFragment target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.toolbar_tv = null;
    target.mToolbar = null;
    target.toolbar_iv = null;
    target.rcv = null;
  }
}
