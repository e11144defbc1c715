/*
 * Binds the four views of ChangePwmFragment from its layout. No click handlers are attached here
 * because the fragment sets its own listener on the toolbar icon. unbind nulls the same fields and
 * throws if called a second time.
 */
package com.lorralix.easythings.fragment;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class ChangePwmFragment_ViewBinding implements Unbinder {
  private ChangePwmFragment target;

  public ChangePwmFragment_ViewBinding(ChangePwmFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Each lookup fails with the quoted field name if the layout lacks that id or has the wrong
    // view type.
    target.mEtPwm = Utils.findRequiredViewAsType(source, R.id.et_pwm, "field 'mEtPwm'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangePwmFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mEtPwm = null;
  }
}
