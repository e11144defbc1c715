/*
 * Sets MoreInfoFragmnent's toolbar title, toolbar and WebView fields from an inflated view on the
 * UI thread, and nulls them when unbind is called.
 */
package com.lorralix.easythings.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class MoreInfoFragmnent_ViewBinding implements Unbinder {
  private MoreInfoFragmnent target;

  @UiThread
  public MoreInfoFragmnent_ViewBinding(MoreInfoFragmnent target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreInfoFragmnent target = this.target;
    // Clearing the target before the fields makes any later unbind call throw, so each binding is
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    // Nulling the fields drops the fragment's references to the views while the fragment object
    // itself stays alive.
    target.webView = null;
  }
}
