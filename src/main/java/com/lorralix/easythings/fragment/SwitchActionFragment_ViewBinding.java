/*
 * Sets SwitchActionFragment's list, toolbar title and toolbar from source, casting each view by id
 * to its field's type. unbind clears those fields and forgets the fragment, and no click handlers
 * are involved.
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
 * Butter Knife binding: fills SwitchActionFragment's views from source; unbind clears them.
 */
public class SwitchActionFragment_ViewBinding implements Unbinder {
  private SwitchActionFragment target;

  @UiThread
  public SwitchActionFragment_ViewBinding(SwitchActionFragment target, View source) {
    this.target = target;

    // Any missing id or type mismatch throws and names the field.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchActionFragment target = this.target;
    // target being null means unbind already ran, so it throws rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
