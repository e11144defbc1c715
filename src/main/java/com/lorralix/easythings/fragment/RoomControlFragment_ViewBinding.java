/*
 * Binds the views of a room-control fragment layout to the fragment's fields and routes clicks on
 * nine icon views to the fragment's single onViewClicked method. The constructor does all lookups
 * in one pass over an already-inflated view tree. It keeps each click-bound view in a private
 * field so that unbind can later detach the listeners. Calls must come in the order constructor,
 * then at most one unbind; a second unbind throws.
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

import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.view.CctPickerView2;
import com.lorralix.easythings.view.ColorPickerView2;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can undo every binding with one
 * unbind call.
 */
public class RoomControlFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value marks that the bindings were
   * already cleared.
   */
  private RoomControlFragment target;

  /**
   * Only views that got a click listener have a field like this one; plain bound views need no
   * cleanup beyond nulling the fragment's field.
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

  /**
   * Takes the root view that holds every id below. A missing id or wrong view type throws during
   * construction, leaving any earlier fields already assigned.
   */
  public RoomControlFragment_ViewBinding(final RoomControlFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id and casts in one step. The quoted text only appears
    // in the exception message when the view is absent or of the wrong type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // Reused as scratch for each click-bound view, since these need the view both for the cast and
    // for attaching the listener.
    View view;
    // A plain lookup comes first because the same view object is then cast for the field and kept
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    // Casts the already-found view instead of searching again, so a type mismatch is reported
    // against this id and field.
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled, which guards against double taps firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click-bound view calls the same fragment method with the clicked view, so the
        // fragment must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // The toolbar itself gets no listener; only its icon view above is clickable.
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
    // Container views like this one are bound only so the fragment can change them, for example
    // their visibility; they carry no listeners.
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
    // From here to the brightness row, the colour picker and the labelled R, G, B, white and
    // brightness seek bars are bound. Each seek bar has a value label and a wrapping row layout.
    target.mIvColorBg = Utils.findRequiredViewAsType(source, R.id.iv_colorBg, "field 'mIvColorBg'", ImageView.class);
    // The colour picker is a project view type, so the cast checks that the layout uses that class
    // at this id.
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
    // Clicks on the run-control icon go through the same shared handler as the toolbar and tab
    // icons.
    view = Utils.findRequiredView(source, R.id.iv_runControl, "field 'mIvRunControl' and method 'onViewClicked'");
    target.mIvRunControl = Utils.castView(view, R.id.iv_runControl, "field 'mIvRunControl'", ImageView.class);
    ivRunControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The colour-temperature picker and the run tab bar are bound without listeners here, so any
    // change listeners on them must be set by the fragment itself.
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
    // The wheel view comes from a third-party picker library and, like the other pickers, is only
    // assigned here.
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheelView'", WheelView.class);
    // Five colour swatches follow, each paired with a separate border image view so the fragment
    // can mark one swatch without changing the swatch image.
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
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mViewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mViewShadow'");
    // The switch icon is the last click-bound view. It must also appear in unbind's listener
    // cleanup, or it would keep a listener pointing at the fragment.
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
    target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the references this binding created so the fragment's views and listeners can be
   * freed.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the target can be cleared before the fields are nulled.
    RoomControlFragment target = this.target;
    // Calling unbind twice is treated as a programming error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a second unbind throws even if this one fails partway.
    this.target = null;

    // Each of the forty-eight fields assigned in the constructor is set back to null here, so
    // stale view references are not kept after the views are gone.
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

    // Removing each listener drops the anonymous listener's captured reference to the fragment.
    // Nulling the held view then lets the view be released from this binding.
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
    // The nine listener removals match the nine listeners set in the constructor; adding a click
    // binding there needs a matching pair of lines here.
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
  }
}
