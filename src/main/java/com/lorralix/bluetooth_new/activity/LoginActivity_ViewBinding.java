/*
 * Connects LoginActivity to its layout: looks up the name and password fields, the login button
 * and the save and auto toggles by id, assigns them to the activity's fields, and routes taps on
 * the button and both toggles to onViewClicked. ButterKnife.bind creates it after setContentView,
 * and unbind reverses every assignment and listener.
 */
package com.lorralix.bluetooth_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;
  private View loginSaveView;
  private View loginAutoView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.mLoginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'mLoginPwd'", EditText.class);
    target.mLoginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'mLoginName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", AppCompatButton.class);
    // Each clickable view is kept in its own field so unbind can detach its listener later.
    loginButtonView = view;
    // All three listeners forward to the same onViewClicked, which tells them apart by view id;
    // the debouncing wrapper drops a rapid repeat tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_save, "field 'mLoginSave' and method 'onViewClicked'");
    target.mLoginSave = Utils.castView(view, R.id.login_save, "field 'mLoginSave'", ImageView.class);
    loginSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_auto, "field 'mLoginAuto' and method 'onViewClicked'");
    target.mLoginAuto = Utils.castView(view, R.id.login_auto, "field 'mLoginAuto'", ImageView.class);
    loginAutoView = view;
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
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginPwd = null;
    target.mLoginName = null;
    target.mBtnLogin = null;
    target.mLoginSave = null;
    target.mLoginAuto = null;

    // Removing the listeners drops their references to the activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginSaveView.setOnClickListener(null);
    loginSaveView = null;
    loginAutoView.setOnClickListener(null);
    loginAutoView = null;
  }
}
