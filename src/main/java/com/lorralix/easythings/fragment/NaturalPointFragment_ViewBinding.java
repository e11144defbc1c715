/*
 * Assigns each bound view of a NaturalPointFragment by resource id from the source view, and
 * unbind sets those fields back to null. Each lookup throws if its id is absent or the view has a
 * different type, so the layout must contain all ten ids. unbind clears target first, so a second
 * call throws IllegalStateException.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.lorralix.easyhome.ble.R;

public class NaturalPointFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private NaturalPointFragment target;

  public NaturalPointFragment_ViewBinding(NaturalPointFragment target, View source) {
    this.target = target;

    // A failed lookup throws an exception that names the quoted field, rather than leaving the
    // field null.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
    target.toolbarCancel = Utils.findRequiredViewAsType(source, R.id.toolbar_cancel, "field 'toolbarCancel'", TextView.class);
    target.toolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheelView, "field 'wheelView'", WheelView.class);
    target.cctSeek = Utils.findRequiredViewAsType(source, R.id.cctSeek, "field 'cctSeek'", SeekBar.class);
    target.dimSeek = Utils.findRequiredViewAsType(source, R.id.dimSeek, "field 'dimSeek'", SeekBar.class);
    target.cctValue = Utils.findRequiredViewAsType(source, R.id.cctValue, "field 'cctValue'", TextView.class);
    target.dimValue = Utils.findRequiredViewAsType(source, R.id.dimValue, "field 'dimValue'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    NaturalPointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment holds no references to its old views.
    target.toolbarTitle = null;
    target.toolbarScan = null;
    target.toolbarCancel = null;
    target.toolbarTv = null;
    target.toolbar = null;
    target.wheelView = null;
    target.cctSeek = null;
    target.dimSeek = null;
    target.cctValue = null;
    target.dimValue = null;
  }
}
