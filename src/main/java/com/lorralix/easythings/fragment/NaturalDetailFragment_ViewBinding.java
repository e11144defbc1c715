/*
 * Looks up each required view of a NaturalDetailFragment by resource id inside a source view and
 * assigns it to the matching fragment field. unbind later sets those fields back to null. The
 * constructor needs the fragment's inflated layout: each lookup throws if its id is missing or the
 * view has the wrong type, and the quoted field name only labels that error. unbind works once,
 * because target is cleared first and a second call throws IllegalStateException.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.view.NaturalView;

public class NaturalDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private NaturalDetailFragment target;

  public NaturalDetailFragment_ViewBinding(NaturalDetailFragment target, View source) {
    this.target = target;

    // Every lookup below fails fast rather than leaving a field null, so the layout must contain
    // all fourteen ids with these view types.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
    target.toolbarCancel = Utils.findRequiredViewAsType(source, R.id.toolbar_cancel, "field 'toolbarCancel'", TextView.class);
    target.toolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.naturalView = Utils.findRequiredViewAsType(source, R.id.naturalView, "field 'naturalView'", NaturalView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.model1 = Utils.findRequiredViewAsType(source, R.id.model1, "field 'model1'", RadioButton.class);
    target.model2 = Utils.findRequiredViewAsType(source, R.id.model2, "field 'model2'", RadioButton.class);
    target.model3 = Utils.findRequiredViewAsType(source, R.id.model3, "field 'model3'", RadioButton.class);
    target.model4 = Utils.findRequiredViewAsType(source, R.id.model4, "field 'model4'", RadioButton.class);
    target.rlTemplate = Utils.findRequiredViewAsType(source, R.id.rlTemplate, "field 'rlTemplate'", RelativeLayout.class);
    target.naturalEnable = Utils.findRequiredViewAsType(source, R.id.naturalEnable, "field 'naturalEnable'", ImageView.class);
    target.resetAll = Utils.findRequiredViewAsType(source, R.id.resetAll, "field 'resetAll'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so it can be cleared before the fragment's fields are reset,
    // which makes a repeated unbind throw at the check below.
    NaturalDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer holds references to views from its old layout.
    target.toolbarTitle = null;
    target.toolbarScan = null;
    target.toolbarCancel = null;
    target.toolbarTv = null;
    target.toolbar = null;
    target.naturalView = null;
    target.radioGroup = null;
    target.model1 = null;
    target.model2 = null;
    target.model3 = null;
    target.model4 = null;
    target.rlTemplate = null;
    target.naturalEnable = null;
    target.resetAll = null;
  }
}
