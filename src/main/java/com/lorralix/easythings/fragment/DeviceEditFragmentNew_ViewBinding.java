/*
 * Connects a DeviceEditFragmentNew to the views of its inflated layout. The constructor finds each
 * required view by id under the source view and stores it in the fragment's package-visible
 * fields. It also hooks fourteen row and button views to the one shared handler
 * target.onViewClicked, so the fragment must tell clicks apart by view id. Each clicked view is
 * also kept in a private field so unbind can later detach its listener. Construct the binding once
 * the layout exists, and call unbind exactly once when those views are torn down; after that the
 * fragment's view fields are null.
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

/**
 * Holds the bound fragment plus one reference per clickable view, so every listener installed in
 * the constructor can be removed again in unbind.
 */
public class DeviceEditFragmentNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private DeviceEditFragmentNew target;

  /**
   * This field and the thirteen like it below hold the views that got click listeners. The
   * fragment's own fields are cleared first in unbind, so these are the only way left to reach the
   * views and detach the listeners.
   */
  private View rlNameClick;

  private View rlMacClick;

  private View rlLightTypeClick;

  private View rlPwmClick;

  private View rlPairingClick;

  private View rlSwitchClick;

  private View rlRestoreClick;

  private View rlEnergyClick;

  private View rlCalibrationClick;

  private View deleteClick;

  private View rlSwitchTypeClick;

  private View rlSensorClick;

  private View rlOnoffDurationClick;

  private View rlMicSensorClick;

  /**
   * Each required lookup throws if the id is missing under source. Each cast throws if the view
   * has an unexpected type, and the description string names the field in that error. So a layout
   * change that drops or retypes one of these views fails here, not at first use.
   */
  public DeviceEditFragmentNew_ViewBinding(final DeviceEditFragmentNew target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // One local is reused for every view that is both stored and clickable: it is found untyped,
    // cast for the field, then remembered and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameClick = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled. The anonymous class captures target, which is why unbind must clear these
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.macAddress = Utils.findRequiredViewAsType(source, R.id.mac, "field 'macAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mac, "field 'rlMac' and method 'onViewClicked'");
    target.rlMac = Utils.castView(view, R.id.rl_mac, "field 'rlMac'", RelativeLayout.class);
    rlMacClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lightType = Utils.findRequiredViewAsType(source, R.id.lightType, "field 'lightType'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lightType, "field 'rlLightType' and method 'onViewClicked'");
    target.rlLightType = Utils.castView(view, R.id.rl_lightType, "field 'rlLightType'", RelativeLayout.class);
    rlLightTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pwm = Utils.findRequiredViewAsType(source, R.id.pwm, "field 'pwm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pwm, "field 'rlPwm' and method 'onViewClicked'");
    target.rlPwm = Utils.castView(view, R.id.rl_pwm, "", RelativeLayout.class);
    rlPwmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pairing = Utils.findRequiredViewAsType(source, R.id.pairing, "field 'pairing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pairing, "field 'rlPairing' and method 'onViewClicked'");
    target.rlPairing = Utils.castView(view, R.id.rl_pairing, "field 'rlPairing'", RelativeLayout.class);
    rlPairingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch, "field 'rlSwitch' and method 'onViewClicked'");
    target.rlSwitch = Utils.castView(view, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    rlSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_restore, "field 'rlRestore' and method 'onViewClicked'");
    target.rlRestore = Utils.castView(view, R.id.rl_restore, "field 'rlRestore'", RelativeLayout.class);
    rlRestoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_energy, "field 'rlEnergy' and method 'onViewClicked'");
    target.rlEnergy = Utils.castView(view, R.id.rl_energy, "field 'rlEnergy'", RelativeLayout.class);
    rlEnergyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Calibration, "field 'rlCalibration' and method 'onViewClicked'");
    target.rlCalibration = Utils.castView(view, R.id.rl_Calibration, "field 'rlCalibration'", RelativeLayout.class);
    rlCalibrationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    // Unlike the other clickable rows, this view is cast to TextView, so the layout must declare
    // it as a TextView or a subclass.
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.calibration = Utils.findRequiredViewAsType(source, R.id.calibration, "field 'calibration'", TextView.class);
    // The rows from here to the end use underscore field names, and the description strings match
    // them, so error messages name the field exactly as the fragment declares it.
    view = Utils.findRequiredView(source, R.id.rl_SwitchType, "field 'rl_SwitchType' and method 'onViewClicked'");
    target.rl_SwitchType = Utils.castView(view, R.id.rl_SwitchType, "field 'rl_SwitchType'", RelativeLayout.class);
    rlSwitchTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sensor, "field 'rl_sensor' and method 'onViewClicked'");
    target.rl_sensor = Utils.castView(view, R.id.rl_sensor, "field 'rl_sensor'", RelativeLayout.class);
    rlSensorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchType = Utils.findRequiredViewAsType(source, R.id.switchType, "field 'switchType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_onoff_duration, "field 'rl_onoff_duration' and method 'onViewClicked'");
    target.rl_onoff_duration = Utils.castView(view, R.id.rl_onoff_duration, "field 'rl_onoff_duration'", RelativeLayout.class);
    rlOnoffDurationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.onOffDuration = Utils.findRequiredViewAsType(source, R.id.onOffDuration, "field 'onOffDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_micSensor, "field 'rl_micSensor' and method 'onViewClicked'");
    target.rl_micSensor = Utils.castView(view, R.id.rl_micSensor, "field 'rl_micSensor'", RelativeLayout.class);
    rlMicSensorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target reference first, so a second call throws IllegalStateException instead of
   * clearing twice.
   */
  @Override
  public void unbind() {
    DeviceEditFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 25 view fields the constructor set, so the fragment stops holding views after its
    // view hierarchy is gone.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.name = null;
    target.rlName = null;
    target.macAddress = null;
    target.rlMac = null;
    target.lightType = null;
    target.tvType = null;
    target.rlLightType = null;
    target.pwm = null;
    target.rlPwm = null;
    target.pairing = null;
    target.rlPairing = null;
    target.rlSwitch = null;
    target.rlRestore = null;
    target.rlEnergy = null;
    target.rlCalibration = null;
    target.delete = null;
    target.calibration = null;
    target.rl_SwitchType = null;
    target.rl_sensor = null;
    target.switchType = null;
    target.rl_onoff_duration = null;
    target.onOffDuration = null;
    target.rl_micSensor = null;

    // Removing each listener drops the view's hold on the anonymous listener, and through it on
    // the fragment, before the stored view reference is itself nulled.
    rlNameClick.setOnClickListener(null);
    rlNameClick = null;
    rlMacClick.setOnClickListener(null);
    rlMacClick = null;
    rlLightTypeClick.setOnClickListener(null);
    rlLightTypeClick = null;
    rlPwmClick.setOnClickListener(null);
    rlPwmClick = null;
    rlPairingClick.setOnClickListener(null);
    rlPairingClick = null;
    rlSwitchClick.setOnClickListener(null);
    rlSwitchClick = null;
    rlRestoreClick.setOnClickListener(null);
    rlRestoreClick = null;
    rlEnergyClick.setOnClickListener(null);
    rlEnergyClick = null;
    rlCalibrationClick.setOnClickListener(null);
    rlCalibrationClick = null;
    deleteClick.setOnClickListener(null);
    deleteClick = null;
    rlSwitchTypeClick.setOnClickListener(null);
    rlSwitchTypeClick = null;
    rlSensorClick.setOnClickListener(null);
    rlSensorClick = null;
    rlOnoffDurationClick.setOnClickListener(null);
    rlOnoffDurationClick = null;
    rlMicSensorClick.setOnClickListener(null);
    rlMicSensorClick = null;
  }
}
