/*
 * Fills DeviceEnergyFragment's six reading text views and its toolbar from source. It wires two
 * tappable views, the clear-energy-used row and the toolbar image, to the same
 * onViewClicked(View). Because both taps share one handler, the fragment learns which one was
 * tapped only from the view it is passed. References to both wired views are kept here so unbind
 * can remove their listeners after nulling the fragment's fields.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills DeviceEnergyFragment's views and click handlers from source; unbind
 * clears them.
 */
public class DeviceEnergyFragment_ViewBinding implements Unbinder {
  private DeviceEnergyFragment target;

  private View rlClearEnergyUsedView;
  private View toolbarIvView;

  @UiThread
  public DeviceEnergyFragment_ViewBinding(final DeviceEnergyFragment target, View source) {
    this.target = target;

    View view;
    // Any of these lookups throws IllegalStateException, with the quoted field name in its
    // message, if the id is missing from the layout or holds another view type.
    target.outputPower = Utils.findRequiredViewAsType(source, R.id.outputPower, "field 'outputPower'", TextView.class);
    target.outputCurrent = Utils.findRequiredViewAsType(source, R.id.outputCurrent, "field 'outputCurrent'", TextView.class);
    target.output = Utils.findRequiredViewAsType(source, R.id.output, "field 'output'", TextView.class);
    target.used = Utils.findRequiredViewAsType(source, R.id.used, "field 'used'", TextView.class);
    target.totalUsed = Utils.findRequiredViewAsType(source, R.id.total_used, "field 'totalUsed'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_energy_used, "field 'rlClearEnergyUsed' and method 'onViewClicked'");
    target.rlClearEnergyUsed = Utils.castView(view, R.id.rl_clear_energy_used, "field 'rlClearEnergyUsed'", RelativeLayout.class);
    rlClearEnergyUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // toolbar_iv gets its own listener instance. It forwards the same way as the one above, and
    // the view passed in is toolbar_iv itself.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
    target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    toolbarIvView = view;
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
    DeviceEnergyFragment target = this.target;
    // A second unbind throws here instead of dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outputPower = null;
    target.outputCurrent = null;
    target.output = null;
    target.used = null;
    target.totalUsed = null;
    target.input = null;
    target.rlClearEnergyUsed = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarIv = null;

    // Listeners come off only after the fields are cleared, using the views saved in the
    // constructor.
    rlClearEnergyUsedView.setOnClickListener(null);
    rlClearEnergyUsedView = null;
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
