/*
 * Connects the views in SceneColorSetFragment's layout to the fragment's fields and click handler,
 * and later undoes that link. The constructor looks up each view by id in the given source view
 * and stores it on the target. Nine image views also get a debouncing click listener that forwards
 * to target.onViewClicked, and each of those views is kept in its own field here. unbind must run
 * once, after the constructor; it clears the target's fields and those listeners so the fragment
 * and its old views stop referring to each other.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.view.CctPickerView2;
import com.lorralix.bluetooth_new.view.ColorPickerView2;

public class SceneColorSetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SceneColorSetFragment target;

  /**
   * Holds the toolbar image view so unbind can remove the click listener set in the constructor.
   * Each of the eight view fields below does the same for one other clickable view.
   */
  private View view7f090203;

  private View view7f0900cf;

  private View view7f0900c0;

  private View view7f0900e0;

  private View view7f0900e1;

  private View view7f0900ee;

  private View view7f0900e7;

  private View view7f0900e6;

  private View view7f0900d7;

  /**
   * Lookups run in the order written. If a required id is missing from source, or a view has the
   * wrong class, Butterknife's Utils throws an IllegalStateException whose message includes the
   * quoted field description. Fields bound before the failing lookup stay set.
   */
  public SceneColorSetFragment_ViewBinding(final SceneColorSetFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The view is fetched untyped first, so the
    // same object can be cast for the field and also given a listener.
    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Found untyped because it feeds both a field and a click method; castView then checks that it
    // really is an ImageView.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view7f090203 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap reaches onViewClicked once. The handler gets the tapped view and has to tell the
    // nine sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Same pattern as the toolbar image: a typed field, a saved reference for unbind and the
    // shared onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.iv_config, "field 'mIvConfig' and method 'onViewClicked'");
    target.mIvConfig = Utils.castView(view, R.id.iv_config, "field 'mIvConfig'", ImageView.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cct, "field 'mIvCct' and method 'onViewClicked'");
    target.mIvCct = Utils.castView(view, R.id.iv_cct, "field 'mIvCct'", ImageView.class);
    view7f0900c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rgb, "field 'mIvRgb' and method 'onViewClicked'");
    target.mIvRgb = Utils.castView(view, R.id.iv_rgb, "field 'mIvRgb'", ImageView.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bars layout is bound with no listener, unlike the seek bar image right after it.
    target.mLlBars = Utils.findRequiredViewAsType(source, R.id.ll_bars, "field 'mLlBars'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar' and method 'onViewClicked'");
    target.mIvRgbSeekbar = Utils.castView(view, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar'", ImageView.class);
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next twenty views, down to the shadow view, are bound without listeners. The seek bars
    // here get no change listener from this class, so any value handling has to be wired in the
    // fragment itself.
    target.mIvColorBg = Utils.findRequiredViewAsType(source, R.id.iv_colorBg, "field 'mIvColorBg'", ImageView.class);
    target.mColorPick = Utils.findRequiredViewAsType(source, R.id.colorPick, "field 'mColorPick'", ColorPickerView2.class);
    target.mCctPick = Utils.findRequiredViewAsType(source, R.id.cctPick, "field 'mCctPick'", CctPickerView2.class);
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
    target.mTvWhite = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'mTvWhite'", TextView.class);
    target.mTvWhiteValue = Utils.findRequiredViewAsType(source, R.id.tv_white_value, "field 'mTvWhiteValue'", TextView.class);
    target.mSbWhite = Utils.findRequiredViewAsType(source, R.id.sb_white, "field 'mSbWhite'", SeekBar.class);
    target.mLlWhite = Utils.findRequiredViewAsType(source, R.id.ll_white, "field 'mLlWhite'", LinearLayout.class);
    target.mTvBrValue = Utils.findRequiredViewAsType(source, R.id.tv_br_value, "field 'mTvBrValue'", TextView.class);
    target.mSbBr = Utils.findRequiredViewAsType(source, R.id.sb_br, "field 'mSbBr'", SeekBar.class);
    target.mLlBrightness = Utils.findRequiredViewAsType(source, R.id.ll_brightness, "field 'mLlBrightness'", LinearLayout.class);
    // Bound as a plain View with no cast, so any widget class carrying this id is accepted.
    target.mViewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mViewShadow'");
    // The switch, run control, run and mode image views are the last four click sources, and all
    // of them share onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    view7f0900ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_runControl, "field 'mIvRunControl' and method 'onViewClicked'");
    target.mIvRunControl = Utils.castView(view, R.id.iv_runControl, "field 'mIvRunControl'", ImageView.class);
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run, "field 'mIvRun' and method 'onViewClicked'");
    target.mIvRun = Utils.castView(view, R.id.iv_run, "field 'mIvRun'", ImageView.class);
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTabRun = Utils.findRequiredViewAsType(source, R.id.tab_run, "field 'mTabRun'", TabLayout.class);
    target.mTvModeName = Utils.findRequiredViewAsType(source, R.id.tv_modeName, "field 'mTvModeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onViewClicked'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheelView'", WheelView.class);
    target.mLlRun = Utils.findRequiredViewAsType(source, R.id.ll_run, "field 'mLlRun'", LinearLayout.class);
    // Five colour slots, each a RoundedImageView paired with a separate border ImageView, numbered
    // 1 to 5 to match their ids.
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
  }

  @Override
  public void unbind() {
    SceneColorSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be collected while the fragment
    // object itself lives on.
    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbarTv = null;
    target.mToolbar = null;
    target.mIvConfig = null;
    target.mIvCct = null;
    target.mIvRgb = null;
    target.mLlBars = null;
    target.mIvRgbSeekbar = null;
    target.mIvColorBg = null;
    target.mColorPick = null;
    target.mCctPick = null;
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
    target.mTvWhite = null;
    target.mTvWhiteValue = null;
    target.mSbWhite = null;
    target.mLlWhite = null;
    target.mTvBrValue = null;
    target.mSbBr = null;
    target.mLlBrightness = null;
    target.mViewShadow = null;
    target.mIvSwitch = null;
    target.mIvRunControl = null;
    target.mIvRun = null;
    target.mTabRun = null;
    target.mTvModeName = null;
    target.mIvMode = null;
    target.mWheelView = null;
    target.mLlRun = null;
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

    // The anonymous listeners hold the fragment. Without this step, a view kept alive elsewhere
    // would keep calling onViewClicked on a fragment whose fields are now null.
    view7f090203.setOnClickListener(null);
    view7f090203 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    view7f0900ee.setOnClickListener(null);
    view7f0900ee = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
  }
}
