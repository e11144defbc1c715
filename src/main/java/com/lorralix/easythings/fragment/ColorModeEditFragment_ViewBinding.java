/*
 * Attaches a ColorModeEditFragment to its inflated layout. The constructor stores each required
 * view in the fragment's fields and gives four of them (the toolbar check icon, the clear icon and
 * the two mode icons) a listener that calls the fragment's onViewClicked. unbind, allowed once
 * after the constructor, clears those fields and removes the listeners. Only click wiring happens
 * here; the seekbar and picker listeners are set by the fragment's own initView.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.view.ColorPickerView2;

public class ColorModeEditFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private ColorModeEditFragment target;

  /**
   * Kept so unbind can still detach listeners after it has nulled the fragment's fields.
   */
  private View toolbarIvView;

  private View ivClearView;

  private View ivRgbView;

  private View ivRgbSeekbarView;

  public ColorModeEditFragment_ViewBinding(final ColorModeEditFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw IllegalStateException with
    // this description, so the layout must contain every id bound below.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // Debounced: a click arriving before the previous debounced click has been re-enabled on the
    // main thread is dropped, so a quick double tap on the check icon does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call one method, which switches on the view id.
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
    // The picker and the three bars are stored without listeners here; the fragment attaches its
    // own in initView.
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
  }

  @Override
  public void unbind() {
    ColorModeEditFragment target = this.target;
    // Nulling target first makes the method one-shot.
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

    // Each listener holds target, so it is cleared to stop the views from referencing the
    // fragment. These four fields are always set once construction has finished.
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
