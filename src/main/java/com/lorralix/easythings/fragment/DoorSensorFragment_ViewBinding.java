/*
 * Connects DoorSensorFragment's annotated fields to its layout views and routes clicks to
 * onViewClicked. The constructor looks each view up by ID in the given root, casts it to the
 * field's type and assigns it. The five clickable views also get a DebouncingOnClickListener that
 * forwards to onViewClicked, and they are kept here so unbind can detach them. unbind may run only
 * once; afterwards every bound field of the fragment is null.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DoorSensorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind clears it and uses it to detect a second call.
   */
  private DoorSensorFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View toolbarTvView;

  private View rlSensorIdView;

  private View rlOnActionView;

  private View rlOffActionView;

  private View unlinkView;

  public DoorSensorFragment_ViewBinding(final DoorSensorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent from the layout or the view has another
    // type, so a layout mismatch fails at bind time instead of later as a null field.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbar_tv' and method 'onViewClicked'");
    target.toolbar_tv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbar_tv'", TextView.class);
    toolbarTvView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // repeated taps on the link button from starting the link sequence twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_sensorId, "field 'rl_sensorId' and method 'onViewClicked'");
    target.rl_sensorId = Utils.castView(view, R.id.rl_sensorId, "field 'rl_sensorId'", RelativeLayout.class);
    rlSensorIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_onAction, "field 'rl_onAction' and method 'onViewClicked'");
    target.rl_onAction = Utils.castView(view, R.id.rl_onAction, "field 'rl_onAction'", RelativeLayout.class);
    rlOnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offAction, "field 'rl_offAction' and method 'onViewClicked'");
    target.rl_offAction = Utils.castView(view, R.id.rl_offAction, "field 'rl_offAction'", RelativeLayout.class);
    rlOffActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onAction = Utils.findRequiredViewAsType(source, R.id.onAction, "field 'onAction'", TextView.class);
    target.offAction = Utils.findRequiredViewAsType(source, R.id.offAction, "field 'offAction'", TextView.class);
    // The field keeps its own spelling, unnlink, while the view ID is unlink.
    view = Utils.findRequiredView(source, R.id.unlink, "field 'unnlink' and method 'onViewClicked'");
    target.unnlink = Utils.castView(view, R.id.unlink, "field 'unnlink'", TextView.class);
    unlinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sensorId = Utils.findRequiredViewAsType(source, R.id.sensorId, "field 'sensorId'", TextView.class);
  }

  @Override
  public void unbind() {
    DoorSensorFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.toolbar_tv = null;
    target.mToolbar = null;
    target.rl_sensorId = null;
    target.rl_onAction = null;
    target.rl_offAction = null;
    target.onAction = null;
    target.offAction = null;
    target.unnlink = null;
    target.sensorId = null;

    // Listeners are removed as well as the references nulled, since each listener holds the
    // fragment and would otherwise keep it reachable from the views.
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
    rlSensorIdView.setOnClickListener(null);
    rlSensorIdView = null;
    rlOnActionView.setOnClickListener(null);
    rlOnActionView = null;
    rlOffActionView.setOnClickListener(null);
    rlOffActionView = null;
    unlinkView.setOnClickListener(null);
    unlinkView = null;
  }
}
