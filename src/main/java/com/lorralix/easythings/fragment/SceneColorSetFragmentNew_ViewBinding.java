/*
 * Binds a SceneColorSetFragmentNew to its inflated layout and releases it again. The constructor
 * resolves every required view by id into the fragment's fields: toolbar parts, colour and
 * colour-temperature pickers, the seek bars with their value labels and rows, run controls, five
 * colour swatches with borders, and curtain controls. Eight of these views also get a debouncing
 * click listener, and every one of those listeners forwards to the fragment's single
 * onViewClicked. unbind reverses all of this exactly once: it nulls every field and detaches those
 * eight listeners. A second call throws, and the fragment must not use these fields afterwards.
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

public class SceneColorSetFragmentNew_ViewBinding implements Unbinder {
    /**
     * Null after unbind. That null is the only state unbind checks before it throws.
     */
    private SceneColorSetFragmentNew target;

    /**
     * One field per view that gets a click listener, kept so unbind can detach it. Views bound
     * only as fields are not kept here.
     */
    private View toolbarIvView;
    private View ivCctView;
    private View ivRgbView;
    private View ivRgbSeekbarView;
    private View ivSwitchView;
    private View ivRunControlView;
    private View ivTimeView;
    private View ivModeView;

    /**
     * Lookups run in layout-independent order, and the first missing id or wrong type throws
     * IllegalStateException. When that happens, earlier fields are already assigned and earlier
     * listeners attached, but no binding object exists to undo them.
     */
    public SceneColorSetFragmentNew_ViewBinding(final SceneColorSetFragmentNew target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // Clickable views are found untyped first so the same instance can be stored here for
        // unbind, then cast for the fragment's field. The description names both the field and the
        // method, so a missing view's error covers both bindings.
        View toolbar_iv = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
        target.mToolbarIv = Utils.castView(toolbar_iv, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
        this.toolbarIvView = toolbar_iv;
        // The clicked view is passed through unchanged; it is the only thing that tells the eight
        // sources apart in the shared handler.
        toolbar_iv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only, with no listener; the layout just has to contain a TextView with
        // this id.
        target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View iv_cct = Utils.findRequiredView(source, R.id.iv_cct, "field 'mIvCct' and method 'onViewClicked'");
        target.mIvCct = Utils.castView(iv_cct, R.id.iv_cct, "field 'mIvCct'", ImageView.class);
        this.ivCctView = iv_cct;
        iv_cct.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iv_rgb = Utils.findRequiredView(source, R.id.iv_rgb, "field 'mIvRgb' and method 'onViewClicked'");
        target.mIvRgb = Utils.castView(iv_rgb, R.id.iv_rgb, "field 'mIvRgb'", ImageView.class);
        this.ivRgbView = iv_rgb;
        iv_rgb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlBars = Utils.findRequiredViewAsType(source, R.id.ll_bars, "field 'mLlBars'", LinearLayout.class);
        View iv_rgbSeekbar = Utils.findRequiredView(source, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar' and method 'onViewClicked'");
        target.mIvRgbSeekbar = Utils.castView(iv_rgbSeekbar, R.id.iv_rgbSeekbar, "field 'mIvRgbSeekbar'", ImageView.class);
        this.ivRgbSeekbarView = iv_rgbSeekbar;
        iv_rgbSeekbar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvColorBg = Utils.findRequiredViewAsType(source, R.id.iv_colorBg, "field 'mIvColorBg'", ImageView.class);
        // Custom picker classes are checked by type too, so the layout must declare these exact
        // view classes or a subclass of them.
        target.mColorPick = Utils.findRequiredViewAsType(source, R.id.colorPick, "field 'mColorPick'", ColorPickerView2.class);
        target.mCctPick = Utils.findRequiredViewAsType(source, R.id.cctPick, "field 'mCctPick'", CctPickerView2.class);
        target.mTvRValue = Utils.findRequiredViewAsType(source, R.id.tv_r_value, "field 'mTvRValue'", TextView.class);
        // The red, green, blue, white, brightness and curtain seek bars are bound as fields only.
        // This class attaches no change listener to any of them.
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
        // No type is given here, so any kind of view with this id satisfies the field.
        target.mViewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mViewShadow'");
        View iv_switch = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
        target.mIvSwitch = Utils.castView(iv_switch, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
        this.ivSwitchView = iv_switch;
        // Like every click listener in this constructor, this one holds the final target, which is
        // why unbind must remove it.
        iv_switch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the toolbar icon: kept untyped in this class for listener removal, and
        // typed in the fragment.
        View iv_runControl = Utils.findRequiredView(source, R.id.iv_runControl, "field 'mIvRunControl' and method 'onViewClicked'");
        target.mIvRunControl = Utils.castView(iv_runControl, R.id.iv_runControl, "field 'mIvRunControl'", ImageView.class);
        this.ivRunControlView = iv_runControl;
        iv_runControl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View iv_time = Utils.findRequiredView(source, R.id.iv_time, "field 'mIvTime' and method 'onViewClicked'");
        target.mIvTime = Utils.castView(iv_time, R.id.iv_time, "field 'mIvTime'", ImageView.class);
        this.ivTimeView = iv_time;
        iv_time.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The tab layout and wheel are bound without listeners; reacting to tab or wheel selection
        // is left to the fragment.
        target.mTabRun = Utils.findRequiredViewAsType(source, R.id.tab_run, "field 'mTabRun'", TabLayout.class);
        target.mTvModeName = Utils.findRequiredViewAsType(source, R.id.tv_modeName, "field 'mTvModeName'", TextView.class);
        View iv_mode = Utils.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onViewClicked'");
        target.mIvMode = Utils.castView(iv_mode, R.id.iv_mode, "field 'mIvMode'", ImageView.class);
        this.ivModeView = iv_mode;
        iv_mode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheelView'", WheelView.class);
        target.mLlRun = Utils.findRequiredViewAsType(source, R.id.ll_run, "field 'mLlRun'", LinearLayout.class);
        // Each swatch is a RoundedImageView paired with a plain ImageView border. Both are
        // required, so all ten ids must exist in the layout.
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
        target.mLlCurtain = Utils.findRequiredViewAsType(source, R.id.ll_curtain, "field 'mLlCurtain'", LinearLayout.class);
        target.mSbCurtain = Utils.findRequiredViewAsType(source, R.id.sb_curtain, "field 'mSbCurtain'", SeekBar.class);
        // The description string carries the field name exactly as declared, without the m prefix,
        // so error messages match the fragment's field.
        target.curtainValue = Utils.findRequiredViewAsType(source, R.id.tv_curtain_value, "field 'curtainValue'", TextView.class);

    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the nulling below still reaches
        // the fragment.
        SceneColorSetFragmentNew target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected once the fragment's view is
        // destroyed, even if the fragment instance itself lives on.
        target.mToolbarTitle = null;
        target.mToolbarIv = null;
        target.mToolbarTv = null;
        target.mToolbar = null;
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
        target.mIvTime = null;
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
        target.mLlCurtain = null;
        target.mSbCurtain = null;
        target.curtainValue = null;

        // Every one of the eight stored views is non-null here, because the constructor would have
        // thrown before this binding existed otherwise. Each listener is detached before its field
        // is cleared.
        this.toolbarIvView.setOnClickListener(null);
        this.toolbarIvView = null;
        this.ivCctView.setOnClickListener(null);
        this.ivCctView = null;
        this.ivRgbView.setOnClickListener(null);
        this.ivRgbView = null;
        this.ivRgbSeekbarView.setOnClickListener(null);
        this.ivRgbSeekbarView = null;
        this.ivSwitchView.setOnClickListener(null);
        this.ivSwitchView = null;
        this.ivRunControlView.setOnClickListener(null);
        this.ivRunControlView = null;
        this.ivTimeView.setOnClickListener(null);
        this.ivTimeView = null;
        // This is the last of the eight. After it, the binding holds no views and no target, and
        // cannot be reused.
        this.ivModeView.setOnClickListener(null);
        this.ivModeView = null;

    }
}
