/*
 * Binds DeviceNameFragment's toolbar, title and edit text from source, and makes a tap on the
 * toolbar image call onViewClicked() with no argument. Only the toolbar image gets a listener; the
 * edit text is a plain lookup. unbind nulls the four fields and then detaches that listener.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills DeviceNameFragment's views and click handlers from source; unbind
 * clears them.
 */
public class DeviceNameFragment_ViewBinding implements Unbinder {
  private DeviceNameFragment target;

  private View toolbarIvView;

  @UiThread
  public DeviceNameFragment_ViewBinding(final DeviceNameFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
    // If toolbar_iv is absent, the exception message names both the toolbarIv field and
    // onViewClicked, since the view serves both.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
    target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    toolbarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNameFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and that second call is
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.etEdit = null;
    target.toolbarIv = null;

    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
