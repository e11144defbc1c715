/*
 * Wires a DeviceEditFragment to its inflated layout. The constructor looks up each view by id and
 * stores it in the fragment's fields. Clicks on show, btn_delete, changeType and changePwm all go
 * to the fragment's single onViewClicked handler, which has to branch on the view id. unbind
 * reverses this by nulling those fields and detaching the click listeners, and may run only once
 * per binding.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class DeviceEditFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks this binding as already
   * released.
   */
  private DeviceEditFragment target;

  /**
   * Each of these four fields keeps one clickable view only so that unbind can remove its listener
   * after the fragment's fields are cleared.
   */
  private View view2131296717;

  private View view2131296311;

  private View view2131296328;

  private View view2131296327;

  public DeviceEditFragment_ViewBinding(final DeviceEditFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the layout
    // lacks the id or the view has another type, so dropping or retyping a view in the layout
    // fails here at bind time.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'mEtEdit'", EditText.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tvMac'", TextView.class);
    // The shared local view lets one lookup serve both the field cast and the listener
    // registration.
    view = Utils.findRequiredView(source, R.id.show, "field 'show' and method 'onViewClicked'");
    target.show = Utils.castView(view, R.id.show, "field 'show'", TextView.class);
    view2131296717 = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run once after an accepted click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", AppCompatButton.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeType, "field 'changeType' and method 'onViewClicked'");
    target.changeType = Utils.castView(view, R.id.changeType, "field 'changeType'", TextView.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPwm = Utils.findRequiredViewAsType(source, R.id.tv_pwm, "field 'tvPwm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changePwm, "field 'changePwm' and method 'onViewClicked'");
    target.changePwm = Utils.castView(view, R.id.changePwm, "field 'changePwm'", TextView.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMac = Utils.findRequiredViewAsType(source, R.id.ll_mac, "field 'llMac'", LinearLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.llPwm = Utils.findRequiredViewAsType(source, R.id.ll_pwm, "field 'llPwm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DeviceEditFragment target = this.target;
    // Reading target into a local and then clearing the field makes a second unbind call throw
    // instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mEtEdit = null;
    target.tvMac = null;
    target.show = null;
    target.btnDelete = null;
    target.tvType = null;
    target.changeType = null;
    target.tvPwm = null;
    target.changePwm = null;
    target.llMac = null;
    target.llType = null;
    target.llPwm = null;

    // The anonymous listeners capture the fragment, so leaving them attached would keep it
    // reachable through these views.
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
