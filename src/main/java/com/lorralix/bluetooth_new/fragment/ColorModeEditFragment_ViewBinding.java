/*
 * Binds the views of the color edit layout into a ColorModeEditFragment and connects four of them,
 * the toolbar check icon, the clear icon and the two mode tabs, to its onViewClicked. Every lookup
 * is required, so a missing id or a view of the wrong type fails in the constructor with the field
 * name in the message. The seek bars, labels, wheel and row layouts are only assigned to fields;
 * the fragment sets their listeners itself. unbind reverses both steps and may run only once.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.view.ColorPickerView2;

public class ColorModeEditFragment_ViewBinding implements Unbinder {
  private ColorModeEditFragment target;

  /**
   * These four views keep their own references so unbind can remove their listeners after the
   * target's fields are cleared; the set matches the ids in the fragment's click list.
   */
  private View toolbarIvView;

  private View ivClearView;

  private View ivRgbView;

  private View ivRgbSeekbarView;

  @UiThread
  public ColorModeEditFragment_ViewBinding(final ColorModeEditFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // All four listeners call one handler, which tells them apart by view id; debouncing means a
    // double tap on the check icon does not set the result and go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    ivClearView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar' and method 'onViewClicked'");
    target.mIvRgbSeekbar = Utils.castView(view, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar'", ImageView.class);
    ivRgbSeekbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvColorBg = Utils.findRequiredViewAsType(source, R.id.iv_colorBg, "field 'mIvColorBg'", ImageView.class);
    // The cast is to ColorPickerView2, so the layout's colorPick element must be that class or a
    // subclass, otherwise binding throws.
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
    // This is the group the fragment shows or hides when switching between wheel mode and seek bar
    // mode.
    target.mLlSeekBars = Utils.findRequiredViewAsType(source, R.id.ll_seekBars, "field 'mLlSeekBars'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ColorModeEditFragment target = this.target;
    // The target is nulled first, so a second unbind throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mIvClear = null;
    target.mIvRgb = null;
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

    // Removing the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer hold it.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivRgbView.setOnClickListener(null);
    ivRgbView = null;
    ivRgbSeekbarView.setOnClickListener(null);
    ivRgbSeekbarView = null;
  }
}
