/*
 * Connects AddUserFragmnent to its layout. The constructor finds each required view by id, casts
 * it, stores it in the fragment's fields, and routes clicks on toolbar_tv and scanQr to
 * onViewClicked. unbind clears those fields and click listeners, and it may run only once. Both
 * listeners are DebouncingOnClickListener, so a rapid second tap is dropped.
 */
package com.lorralix.easythings.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class AddUserFragmnent_ViewBinding implements Unbinder {
  private AddUserFragmnent target;

  /**
   * Kept so that unbind can detach the toolbar_tv click listener.
   */
  private View view2131296774;

  /**
   * Kept so that unbind can detach the scanQr click listener.
   */
  private View view2131296693;

  @UiThread
  public AddUserFragmnent_ViewBinding(final AddUserFragmnent target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing from the layout or the view
    // has a different type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // This view is both a field and a click source, so it is found first and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanQr, "field 'scanQr' and method 'onViewClicked'");
    target.scanQr = Utils.castView(view, R.id.scanQr, "field 'scanQr'", ImageView.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.netId = Utils.findRequiredViewAsType(source, R.id.netId, "field 'netId'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserFragmnent target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.toolbarTv = null;
    target.username = null;
    target.tvId = null;
    target.scanQr = null;
    target.netId = null;
    target.type = null;

    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
  }
}
