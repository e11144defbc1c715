/*
 * Binds NetWorkCreateFragment's views by resource id and wires toolbar_iv to call onViewClicked
 * through a debouncing click listener. unbind sets the fields to null, detaches that listener and
 * drops its own view reference; a second call throws IllegalStateException.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class NetWorkCreateFragment_ViewBinding implements Unbinder {
  private NetWorkCreateFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View toolbarIvView;

  public NetWorkCreateFragment_ViewBinding(final NetWorkCreateFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // A single lookup feeds both the field and the listener; a missing id or wrong type throws an
    // error naming both the field and the method.
    View view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtNetName = Utils.findRequiredViewAsType(source, R.id.et_netName, "field 'mEtNetName'", EditText.class);
    target.mEtNetPassword = Utils.findRequiredViewAsType(source, R.id.et_netPassword, "field 'mEtNetPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    NetWorkCreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mEtNetName = null;
    target.mEtNetPassword = null;

    // Removing the listener means the view no longer points back to the fragment through this
    // binding.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
