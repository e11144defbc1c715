/*
 * Wires a device-control screen's views into the fields of a DeviceControlFragment and routes taps
 * on ten image views to that fragment's single onViewClicked handler. The constructor looks up
 * every view by resource id under one root view, casts it and stores it on the fragment, attaching
 * a debouncing click listener where a click method is bound. The constructor must run once before
 * the fragment reads any bound field, and unbind must run at most once afterwards; it nulls the
 * fragment's fields and detaches the listeners so the fragment no longer holds views.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.view.CctPickerView2;
import com.lorralix.easythings.view.ColorPickerView2;

/**
 * Holds only what unbind needs: the fragment and the clickable views whose listeners must later be
 * removed.
 */
public class DeviceControlFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private DeviceControlFragment target;

  /**
   * Each of these ten fields keeps the exact view that received a listener, so unbind can clear
   * that listener without looking the view up again.
   */
  private View toolbarIvView;
  private View ivConfigView;
  private View ivRunView;
  private View ivCctView;
  private View ivRgbView;
  private View ivRgbSeekbarView;
  private View ivRunControlView;
  private View ivModeView;
  private View ivSwitchView;
  private View autoModeView;

  /**
   * source is the root to search, usually the fragment's inflated layout; every id below must
   * exist under it, or the lookup fails before later fields are set.
   */
  public DeviceControlFragment_ViewBinding(final DeviceControlFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it in one step, throwing with the
    // quoted description if the view is missing or of another type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    View view;
    // The two-step form is used for clickable views because the uncast View is needed both for the
    // listener and for the saved reference.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    // castView only checks and narrows the type; the lookup itself has already succeeded.
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    // Stored before the listener is set, so the listener installed here is always the one unbind
    // later removes.
    toolbarIvView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has
    // handled the current one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to the same method, so onViewClicked must tell the source apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // The toolbar is only stored; its listener-bearing child is the toolbar_iv view above.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_config, "field 'mIvConfig' and method 'onViewClicked'");
    target.mIvConfig = Utils.castView(view, R.id.iv_config, "field 'mIvConfig'", ImageView.class);
    ivConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run, "field 'mIvRun' and method 'onViewClicked'");
    target.mIvRun = Utils.castView(view, R.id.iv_run, "field 'mIvRun'", ImageView.class);
    ivRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cct, "field 'mIvCct' and method 'onViewClicked'");
    target.mIvCct = Utils.castView(view, R.id.iv_cct, "field 'mIvCct'", ImageView.class);
    ivCctView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rgb, "field 'mIvRgb' and method 'onViewClicked'");
    target.mIvRgb = Utils.castView(view, R.id.iv_rgb, "field 'mIvRgb'", ImageView.class);
    ivRgbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Container views such as this one are stored without listeners so the fragment can show or
    // hide whole groups.
    target.mLlBars = Utils.findRequiredViewAsType(source, R.id.ll_bars, "field 'mLlBars'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar' and method 'onViewClicked'");
    target.mIvRgbSeekbar = Utils.castView(view, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar'", ImageView.class);
    ivRgbSeekbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The R, G, B, white and brightness rows below each store a value label, a SeekBar and the row
    // layout; seekbar listeners, if any, are set by the fragment itself.
    target.mIvColorBg = Utils.findRequiredViewAsType(source, R.id.iv_colorBg, "field 'mIvColorBg'", ImageView.class);
    target.mColorPick = Utils.findRequiredViewAsType(source, R.id.colorPick, "field 'mColorPick'", ColorPickerView2.class);
    target.mTvRValue = Utils.findRequiredViewAsType(source, R.id.tv_r_value, "field 'mTvRValue'", TextView.class);
    target.mSbR = Utils.findRequiredViewAsType(source, R.id.sb_r, "field 'mSbR'", SeekBar.class);
    target.mLlR = Utils.findRequiredViewAsType(source, R.id.ll_r, "field 'mLlR'", LinearLayout.class);
    target.mTvGValue = Utils.findRequiredViewAsType(source, R.id.tv_g_value, "field 'mTvGValue'", TextView.class);
    target.mSbG = Utils.findRequiredViewAsType(source, R.id.sb_g, "field 'mSbG'", SeekBar.class);
    target.mLlG = Utils.findRequiredViewAsType(source, R.id.ll_g, "field 'mLlG'", LinearLayout.class);
    target.mTvBValue = Utils.findRequiredViewAsType(source, R.id.tv_b_value, "field 'mTvBValue'", TextView.class);
    target.mSbB = Utils.findRequiredViewAsType(source, R.id.sb_b, "field 'mSbB'", SeekBar.class);
    target.mLlB = Utils.findRequiredViewAsType(source, R.id.ll_b, "field 'mLlB'", LinearLayout.class);
    target.mLlSeekBars = Utils.findRequiredViewAsType(source, R.id.ll_seekBars, "field 'mLlSeekBars'", LinearLayout.class);
    target.mTvWhiteValue = Utils.findRequiredViewAsType(source, R.id.tv_white_value, "field 'mTvWhiteValue'", TextView.class);
    target.mTvWhite = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'mTvWhite'", TextView.class);
    target.mSbWhite = Utils.findRequiredViewAsType(source, R.id.sb_white, "field 'mSbWhite'", SeekBar.class);
    target.mLlWhite = Utils.findRequiredViewAsType(source, R.id.ll_white, "field 'mLlWhite'", LinearLayout.class);
    target.mTvBrValue = Utils.findRequiredViewAsType(source, R.id.tv_br_value, "field 'mTvBrValue'", TextView.class);
    target.mSbBr = Utils.findRequiredViewAsType(source, R.id.sb_br, "field 'mSbBr'", SeekBar.class);
    target.mLlBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'mLlBrightness'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_runControl, "field 'mIvRunControl' and method 'onViewClicked'");
    target.mIvRunControl = Utils.castView(view, R.id.iv_runControl, "field 'mIvRunControl'", ImageView.class);
    ivRunControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The colour-temperature picker is a custom view; a layout whose cctPick node has another
    // class makes this cast throw.
    target.mCctPick = Utils.findRequiredViewAsType(source, R.id.cctPick, "field 'mCctPick'", CctPickerView2.class);
    target.mTabRun = Utils.findRequiredViewAsType(source, R.id.tab_run, "field 'mTabRun'", TabLayout.class);
    target.mTvModeName = Utils.findRequiredViewAsType(source, R.id.tv_modeName, "field 'mTvModeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onViewClicked'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    ivModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRun = Utils.findRequiredViewAsType(source, R.id.ll_run, "field 'mLlRun'", LinearLayout.class);
    // The WheelView comes from a third-party picker library and is stored as-is with no listener.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheelView'", WheelView.class);
    // The five colour swatches are RoundedImageView, while each border beside them is a plain
    // ImageView, so swapping the two classes in the layout makes these casts fail.
    target.mIvColor1 = Utils.findRequiredViewAsType(source, R.id.iv_color1, "field 'mIvColor1'", RoundedImageView.class);
    target.mIvColor1Border = Utils.findRequiredViewAsType(source, R.id.iv_color1_border, "field 'mIvColor1Border'", ImageView.class);
    target.mIvColor2 = Utils.findRequiredViewAsType(source, R.id.iv_color2, "field 'mIvColor2'", RoundedImageView.class);
    target.mIvColor2Border = Utils.findRequiredViewAsType(source, R.id.iv_color2_border, "field 'mIvColor2Border'", ImageView.class);
    target.mIvColor3 = Utils.findRequiredViewAsType(source, R.id.iv_color3, "field 'mIvColor3'", RoundedImageView.class);
    target.mIvColor3Border = Utils.findRequiredViewAsType(source, R.id.iv_color3_border, "field 'mIvColor3Border'", ImageView.class);
    target.mIvColor4 = Utils.findRequiredViewAsType(source, R.id.iv_color4, "field 'mIvColor4'", RoundedImageView.class);
    target.mIvColor4Border = Utils.findRequiredViewAsType(source, R.id.iv_color4_border, "field 'mIvColor4Border'", ImageView.class);
    target.mIvColor5 = Utils.findRequiredViewAsType(source, R.id.iv_color5, "field 'mIvColor5'", RoundedImageView.class);
    target.mIvColor5Border = Utils.findRequiredViewAsType(source, R.id.iv_color5_border, "field 'mIvColor5Border'", ImageView.class);
    target.mLlColors = Utils.findRequiredViewAsType(source, R.id.ll_colors, "field 'mLlColors'", LinearLayout.class);
    // The shadow needs no specific type, so it is stored as a plain View without a cast.
    target.mViewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mViewShadow'");
    // The switch image is bound like the other clickable images and shares the same handler.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Sensor fields drop the m prefix used above; these names must match the fragment's own fields
    // exactly.
    target.llSensor = Utils.findRequiredViewAsType(source, R.id.ll_sensor, "field 'llSensor'", LinearLayout.class);
    target.rlAutoMode = Utils.findRequiredViewAsType(source, R.id.rlAutoMode, "field 'rlAutoMode'", RelativeLayout.class);
    // autoMode is the tenth and last clickable view; the fragment's handler must include its id.
    view = Utils.findRequiredView(source, R.id.autoMode, "field 'autoMode' and method 'onViewClicked'");
    target.autoMode = Utils.castView(view, R.id.autoMode, "field 'autoMode'", ImageView.class);
    autoModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lux and status labels are display-only and are looked up under the ids luxValue and
    // statusValue.
    target.tvLuxValue = Utils.findRequiredViewAsType(source, R.id.luxValue, "field 'tvLuxValue'", TextView.class);
    target.tvStatusValue = Utils.findRequiredViewAsType(source, R.id.statusValue, "field 'tvStatusValue'", TextView.class);
  }

  /**
   * Releases the fragment's view references, usually when its view is destroyed, so the views can
   * be freed while the fragment lives on.
   */
  @Override
  public void unbind() {
    DeviceControlFragment target = this.target;
    // A second call finds target already null and throws rather than acting on views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy is kept for the clearing below, while the field is nulled first so a
    // re-entrant or later call hits the guard above.
    this.target = null;

    // Each field set in the constructor is cleared here; a field added there but not here would
    // keep its view alive after unbind.
    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mIvConfig = null;
    target.mIvRun = null;
    target.mIvCct = null;
    target.mIvRgb = null;
    target.mLlBars = null;
    target.mIvRgbSeekbar = null;
    target.mIvColorBg = null;
    target.mColorPick = null;
    target.mTvRValue = null;
    target.mSbR = null;
    target.mLlR = null;
    target.mTvGValue = null;
    target.mSbG = null;
    target.mLlG = null;
    target.mTvBValue = null;
    target.mSbB = null;
    target.mLlB = null;
    target.mLlSeekBars = null;
    target.mTvWhiteValue = null;
    target.mTvWhite = null;
    target.mSbWhite = null;
    target.mLlWhite = null;
    target.mTvBrValue = null;
    target.mSbBr = null;
    target.mLlBrightness = null;
    target.mIvRunControl = null;
    target.mCctPick = null;
    target.mTabRun = null;
    target.mTvModeName = null;
    target.mIvMode = null;
    target.mLlRun = null;
    target.mWheelView = null;
    target.mIvColor1 = null;
    target.mIvColor1Border = null;
    target.mIvColor2 = null;
    target.mIvColor2Border = null;
    target.mIvColor3 = null;
    target.mIvColor3Border = null;
    target.mIvColor4 = null;
    target.mIvColor4Border = null;
    target.mIvColor5 = null;
    target.mIvColor5Border = null;
    target.mLlColors = null;
    target.mViewShadow = null;
    target.mIvSwitch = null;
    target.llSensor = null;
    target.rlAutoMode = null;
    target.autoMode = null;
    target.tvLuxValue = null;
    target.tvStatusValue = null;

    // Removing the listener breaks the view-to-listener-to-fragment chain, so a view still held
    // elsewhere no longer keeps the fragment reachable.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
    ivConfigView.setOnClickListener(null);
    ivConfigView = null;
    ivRunView.setOnClickListener(null);
    ivRunView = null;
    ivCctView.setOnClickListener(null);
    ivCctView = null;
    ivRgbView.setOnClickListener(null);
    ivRgbView = null;
    ivRgbSeekbarView.setOnClickListener(null);
    ivRgbSeekbarView = null;
    ivRunControlView.setOnClickListener(null);
    ivRunControlView = null;
    ivModeView.setOnClickListener(null);
    ivModeView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    // autoModeView is released last; these ten pairs match the ten listeners set in the
    // constructor.
    autoModeView.setOnClickListener(null);
    autoModeView = null;
  }
}
