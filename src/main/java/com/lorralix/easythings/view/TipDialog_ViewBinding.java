/*
 * Assigns TipDialog's tip TextView from a root view, by default the dialog's decor view, and
 * throws at construction if it is missing. unbind nulls the field and may run only once; a second
 * call throws.
 */
package com.lorralix.easythings.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  public TipDialog_ViewBinding(TipDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TipDialog_ViewBinding(TipDialog target, View source) {
    this.target = target;

    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  public void unbind() {
    TipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
  }
}
