/*
 * Connects a LoginActivity to its layout views and click handling. The constructor looks up each
 * bound view by id, casts it to the field's type, assigns it, and wires the login button and both
 * icons to the activity's onViewClicked. unbind() reverses this by nulling the fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.lorralix.easythings.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clicked views are kept here so unbind() can detach their listeners from the same objects.
   */
  private View loginButtonView;

  private View saveIconView;

  private View autoIconView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // When only the activity is given, lookups search its whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mLoginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'mLoginPwd'", EditText.class);
    target.mLoginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'mLoginName'", EditText.class);
    // The description names the field and the method, so a layout without this id fails with an
    // error that says which binding is missing.
    View view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", AppCompatButton.class);
    loginButtonView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession after one is
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_save, "field 'mLoginSave' and method 'onViewClicked'");
    target.mLoginSave = Utils.castView(view, R.id.login_save, "field 'mLoginSave'", ImageView.class);
    saveIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_auto, "field 'mLoginAuto' and method 'onViewClicked'");
    target.mLoginAuto = Utils.castView(view, R.id.login_auto, "field 'mLoginAuto'", ImageView.class);
    autoIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag, so a second unbind() throws instead of running on views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginPwd = null;
    target.mLoginName = null;
    target.mBtnLogin = null;
    target.mLoginSave = null;
    target.mLoginAuto = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    saveIconView.setOnClickListener(null);
    saveIconView = null;
    autoIconView.setOnClickListener(null);
    autoIconView = null;
  }
}
