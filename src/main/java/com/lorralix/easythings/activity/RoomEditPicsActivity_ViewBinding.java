/*
 * Finds the toolbar title, toolbar and list of RoomEditPicsActivity by id and assigns them to its
 * fields. unbind clears those fields and drops the reference to the activity, so it can run only
 * once.
 */
package com.lorralix.easythings.activity;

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
 * Butter Knife binding: fills RoomEditPicsActivity's views from source; unbind clears them.
 */
public class RoomEditPicsActivity_ViewBinding implements Unbinder {
  private RoomEditPicsActivity target;

  @UiThread
  public RoomEditPicsActivity_ViewBinding(RoomEditPicsActivity target) {
    // With no root given, the decor view of the activity's window is searched, which needs the
    // content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomEditPicsActivity_ViewBinding(RoomEditPicsActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is absent or the view is not of the
    // requested class.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomEditPicsActivity target = this.target;
    // Guards against a repeated unbind, since target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRcv = null;
  }
}
