/*
 * Sets CloudHelpFragmnent's toolbar, toolbar title and WebView from source, each found by id and
 * cast to its field's type. unbind nulls them and the binding's own reference; no listeners are
 * attached.
 */
package com.lorralix.easythings.fragment.ThirdSupport;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills CloudHelpFragmnent's views from source; unbind clears them.
 */
public class CloudHelpFragmnent_ViewBinding implements Unbinder {
  private CloudHelpFragmnent target;

  @UiThread
  public CloudHelpFragmnent_ViewBinding(CloudHelpFragmnent target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The WebView is required; its absence or a different type throws here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudHelpFragmnent target = this.target;
    // Throws on a second unbind, since target is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.webView = null;
  }
}
