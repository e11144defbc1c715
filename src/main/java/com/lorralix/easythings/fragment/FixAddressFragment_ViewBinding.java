/*
 * Looks up a fragment's toolbar, list, count label, empty-state group and scroll container by id
 * in a root view and writes them into the fragment's fields; unbind nulls them all. No click
 * handlers are wired, so unbind has only fields to clear.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills FixAddressFragment's views from source; unbind clears them.
 */
public class FixAddressFragment_ViewBinding implements Unbinder {
  private FixAddressFragment target;

  @UiThread
  public FixAddressFragment_ViewBinding(FixAddressFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    // The field deviceCount is filled from the id addressCount, so the layout name and the field
    // name differ here; renaming either side means updating this line.
    target.deviceCount = Utils.findRequiredViewAsType(source, R.id.addressCount, "field 'deviceCount'", TextView.class);
    target.emptyGroup = Utils.findRequiredViewAsType(source, R.id.emptyGroup, "field 'emptyGroup'", Group.class);
    // This id comes from the com.chad.library R class, not the app's, so the layout must hold a
    // NestedScrollView under that library's scrollView id.
    target.scrollView = Utils.findRequiredViewAsType(source, com.chad.library.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarIv = null;
    target.toolbarTitle = null;
    target.rcv = null;
    target.deviceCount = null;
    target.emptyGroup = null;
    target.scrollView = null;
  }
}
