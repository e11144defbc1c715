/*
 * Finds a fragment's toolbar icon, title, toolbar, list and count label by id in a root view and
 * stores them in the fragment. unbind reverses this, once per binding.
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
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills FixFragment's views from source; unbind clears them.
 */
public class FixFragment_ViewBinding implements Unbinder {
  private FixFragment target;

  @UiThread
  public FixFragment_ViewBinding(FixFragment target, View source) {
    this.target = target;

    // An id missing from source, or a view not of the requested class, makes the lookup throw
    // IllegalStateException, with the quoted field name in the message.
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixFragment target = this.target;
    // A null here means unbind already ran, and the check turns a double unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarIv = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.rcv = null;
    target.count = null;
  }
}
