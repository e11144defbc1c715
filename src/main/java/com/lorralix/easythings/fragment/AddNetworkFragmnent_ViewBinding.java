/*
 * Binds AddNetworkFragmnent's views from its layout. Clicks on the toolbar Save text and the scan
 * icon go to onViewClicked with the clicked view, so the fragment can switch on its id. unbind
 * nulls every bound field and detaches both listeners, and it may run only once; a second call
 * throws IllegalStateException. A required id missing from the layout makes the constructor fail.
 */
package com.lorralix.easythings.fragment;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class AddNetworkFragmnent_ViewBinding implements Unbinder {
  private AddNetworkFragmnent target;

  private View view2131296774;

  private View view2131296693;

  public AddNetworkFragmnent_ViewBinding(final AddNetworkFragmnent target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView followed by castView is used where the view also needs a click listener, so
    // the plain View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; its id selects save or scan in the fragment.
        target.onViewClicked(p0);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanQr, "field 'scanQr' and method 'onViewClicked'");
    target.scanQr = Utils.castView(view, R.id.scanQr, "field 'scanQr'", ImageView.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_type must exist in the layout even though the fragment hides it.
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.netId = Utils.findRequiredViewAsType(source, R.id.netId, "field 'netId'", EditText.class);
  }

  @Override
  public void unbind() {
    AddNetworkFragmnent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.toolbarTv = null;
    target.username = null;
    target.tvId = null;
    target.scanQr = null;
    target.rlType = null;
    target.netId = null;

    // Both listeners are removed so the views no longer keep the fragment reachable through them.
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
  }
}
