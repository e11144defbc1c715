/*
 * Binds SensorFragment's toolbar and its three sensor rows, whose clicks all go to one
 * onViewClicked. Each row is found, cast into its field and kept here with a debounced listener.
 * unbind first nulls the fragment's fields, then removes the three listeners and forgets the
 * views.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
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
 * Butter Knife binding: fills SensorFragment's views and click handlers from source; unbind clears
 * them.
 */
public class SensorFragment_ViewBinding implements Unbinder {
  private SensorFragment target;

  /**
   * One reference per clickable row, kept so unbind can clear its listener.
   */
  private View rlPirView;
  private View rlMicSensorView;
  private View rlDoorSensorView;

  @UiThread
  public SensorFragment_ViewBinding(final SensorFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The lookup message names both the field and the handler, so a missing row points to both at
    // once.
    view = Utils.findRequiredView(source, R.id.rl_pir, "field 'rl_pir' and method 'onViewClicked'");
    target.rl_pir = Utils.castView(view, R.id.rl_pir, "field 'rl_pir'", RelativeLayout.class);
    rlPirView = view;
    // Taps in quick succession are dropped before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_micSensor, "field 'rl_micSensor' and method 'onViewClicked'");
    target.rl_micSensor = Utils.castView(view, R.id.rl_micSensor, "field 'rl_micSensor'", RelativeLayout.class);
    rlMicSensorView = view;
    // The same handler serves every row; it must switch on the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_doorSensor, "field 'rl_doorSensor' and method 'onViewClicked'");
    target.rl_doorSensor = Utils.castView(view, R.id.rl_doorSensor, "field 'rl_doorSensor'", RelativeLayout.class);
    rlDoorSensorView = view;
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
    SensorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.rl_pir = null;
    target.rl_micSensor = null;
    target.rl_doorSensor = null;

    // Each listener holds the final target captured by the constructor, so removing it lets the
    // fragment be released.
    rlPirView.setOnClickListener(null);
    rlPirView = null;
    rlMicSensorView.setOnClickListener(null);
    rlMicSensorView = null;
    rlDoorSensorView.setOnClickListener(null);
    rlDoorSensorView = null;
  }
}
