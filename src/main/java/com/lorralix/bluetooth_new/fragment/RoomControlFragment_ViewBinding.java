/*
 * Connects a RoomControlFragment to the views of its inflated layout using ButterKnife helpers.
 * The constructor looks up each view by resource id, stores it in the fragment's fields and gives
 * nine image views a debounced click listener. Every one of those listeners calls the same
 * onViewClicked method with the clicked view, so the fragment must tell them apart itself. The
 * class keeps its own reference to each clickable view so that unbind can detach the listeners,
 * and it clears every fragment field. Call unbind once, after the constructor.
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

/**
 * One instance serves one fragment and one inflated layout; after unbind it cannot be reused,
 * because the target reference is gone.
 */
public class RoomControlFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private RoomControlFragment target;

  /**
   * This field and the eight like it below keep the views that received a click listener, so
   * unbind can reach them after the fragment's own fields have been nulled.
   */
  private View view604;

  private View view616;

  private View view600;

  private View view593;

  private View view595;

  private View view623;

  private View view622;

  private View view607;

  private View view638;

  /**
   * The source view must already contain every id looked up here; any missing id, or a view of the
   * wrong class, fails the whole binding with an exception instead of leaving a field null.
   */
  public RoomControlFragment_ViewBinding(final RoomControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast; the quoted text only names the
    // field in the error message if the view is absent.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Clickable views take two steps: a plain lookup first, so the same View object can be both
    // cast into the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view604 = view;
    // The debouncing listener ignores a further click until the main thread has run its posted
    // re-enable, so a fast double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind sets the listener back to null.
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The config, run, CCT and RGB icons below use the same pattern as the toolbar icon and report
    // to the same handler; the fragment sees which one was tapped only through the view passed in.
    view = Utils.findRequiredView(source, R.id.iv_config, "field 'mIvConfig' and method 'onViewClicked'");
    target.mIvConfig = Utils.castView(view, R.id.iv_config, "field 'mIvConfig'", ImageView.class);
    view616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_run, "field 'mIvRun' and method 'onViewClicked'");
    target.mIvRun = Utils.castView(view, R.id.iv_run, "field 'mIvRun'", ImageView.class);
    view600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cct, "field 'mIvCct' and method 'onViewClicked'");
    target.mIvCct = Utils.castView(view, R.id.iv_cct, "field 'mIvCct'", ImageView.class);
    view593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rgb, "field 'mIvRgb' and method 'onViewClicked'");
    target.mIvRgb = Utils.castView(view, R.id.iv_rgb, "field 'mIvRgb'", ImageView.class);
    view595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields that have no listener, such as this layout and the seek bars below, need no
    // stored view reference, because unbind only nulls them.
    target.mLlBars = Utils.findRequiredViewAsType(source, R.id.ll_bars, "field 'mLlBars'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar' and method 'onViewClicked'");
    target.mIvRgbSeekbar = Utils.castView(view, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar'", ImageView.class);
    view623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvColorBg = Utils.findRequiredViewAsType(source, R.id.iv_colorBg, "field 'mIvColorBg'", ImageView.class);
    target.mColorPick = Utils.findRequiredViewAsType(source, R.id.colorPick, "field 'mColorPick'", ColorPickerView2.class);
    target.mTvRValue = Utils.findRequiredViewAsType(source, R.id.tv_r_value, "field 'mTvRValue'", TextView.class);
    // Only the fragment's field is set for the seek bars; change listeners, if any, must be
    // attached by the fragment.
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
    view622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCctPick = Utils.findRequiredViewAsType(source, R.id.cctPick, "field 'mCctPick'", CctPickerView2.class);
    target.mTabRun = Utils.findRequiredViewAsType(source, R.id.tab_run, "field 'mTabRun'", TabLayout.class);
    target.mTvModeName = Utils.findRequiredViewAsType(source, R.id.tv_modeName, "field 'mTvModeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onViewClicked'");
    target.mIvMode = Utils.castView(view, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
    view607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlRun = Utils.findRequiredViewAsType(source, R.id.ll_run, "field 'mLlRun'", LinearLayout.class);
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheelView'", WheelView.class);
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
    // Looked up without a type check, so the field holds a plain View of whatever class the layout
    // declares.
    target.mViewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mViewShadow'");
    // The switch icon is the ninth and last clickable view; its reference goes into view638.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    view638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set, typically when the fragment's view is destroyed, so
   * the fragment no longer holds views from a layout that is gone.
   */
  @Override
  public void unbind() {
    RoomControlFragment target = this.target;
    // A second call fails at once instead of nulling fields on an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the instance is already marked as released while the
    // remaining work runs.
    this.target = null;

    // Every field the constructor assigned is nulled, including the plain views that never had a
    // listener.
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

    // Each stored clickable view loses its listener and then the stored reference; both steps are
    // needed, because the listener alone would keep the fragment reachable from the view.
    view604.setOnClickListener(null);
    view604 = null;
    view616.setOnClickListener(null);
    view616 = null;
    view600.setOnClickListener(null);
    view600 = null;
    view593.setOnClickListener(null);
    view593 = null;
    view595.setOnClickListener(null);
    view595 = null;
    view623.setOnClickListener(null);
    view623 = null;
    view622.setOnClickListener(null);
    view622 = null;
    view607.setOnClickListener(null);
    view607 = null;
    view638.setOnClickListener(null);
    view638 = null;
  }
}
