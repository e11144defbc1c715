/*
 * Assigns NetIdDialog's qrCode, netId and copy fields from the views under a root, by default the
 * dialog's decor view. Each lookup throws if its view is missing. A click on copy calls
 * onViewClicked. unbind nulls the fields, removes the listener, and throws if called a second
 * time.
 */
package com.lorralix.easythings.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class NetIdDialog_ViewBinding implements Unbinder {
  private NetIdDialog target;

  /**
   * Holds the copy view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view7f0900b5;

  public NetIdDialog_ViewBinding(NetIdDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetIdDialog_ViewBinding(final NetIdDialog target, View source) {
    this.target = target;

    View view;
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.netId = Utils.findRequiredViewAsType(source, R.id.netId, "field 'netId'", TextView.class);
    // The description text names both the field and the click method, for the error message if the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    view7f0900b5 = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not copy
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NetIdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.netId = null;
    target.copy = null;

    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
  }
}
