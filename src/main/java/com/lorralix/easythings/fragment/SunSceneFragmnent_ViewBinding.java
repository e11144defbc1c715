/*
 * Fills SunSceneFragmnent's toolbar title, toolbar and list from source by id, with each view cast
 * to its field's type. unbind nulls those fields, and no click handlers are bound.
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
 * Butter Knife binding: fills SunSceneFragmnent's views from source; unbind clears them.
 */
public class SunSceneFragmnent_ViewBinding implements Unbinder {
  private SunSceneFragmnent target;

  @UiThread
  public SunSceneFragmnent_ViewBinding(SunSceneFragmnent target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A missing rcv, or one that is not a RecyclerView, fails here with the field named.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SunSceneFragmnent target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.rcv = null;
  }
}
