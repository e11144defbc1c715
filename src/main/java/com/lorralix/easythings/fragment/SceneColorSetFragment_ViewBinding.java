/*
 * Connects a SceneColorSetFragment to its inflated view tree. The constructor looks up each view
 * by id in the source view, casts it to the field's type and stores it on the fragment. It also
 * gives eight clickable image views debounced click listeners that all forward to the fragment's
 * onViewClicked. Those eight views are kept in private fields so unbind can later detach their
 * listeners. unbind clears every bound field and listener and may run only once per binding. The
 * constructor must run on a tree that already contains every listed id, since each lookup is
 * required.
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

public class SceneColorSetFragment_ViewBinding implements Unbinder {
    /**
     * The fragment receiving the bindings. unbind sets it to null, and that null is also how a
     * second unbind call is detected.
     */
    private SceneColorSetFragment target;

    /**
     * These eight fields keep the views that received click listeners, only so unbind can remove
     * those listeners. They hold the same objects as the fragment's matching ImageView fields,
     * which unbind clears separately.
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
     * source is the root to search. Lookups run in the order written, so the first missing or
     * mistyped id stops binding with an IllegalStateException, and fields assigned before it stay
     * set.
     */
    public SceneColorSetFragment_ViewBinding(final SceneColorSetFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one call. The quoted description
        // is used only to name the field in the error message.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        View view;
        // For clickable views the lookup and the cast are split. The raw View can then be kept for
        // unbind and given a listener, and the description names both the field and the method for
        // the error text.
        view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
        target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
        toolbarIvView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // dispatched, so a quick double tap reaches onViewClicked once. Every listener here calls
        // the same method, which must tell the sources apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The same split lookup, cast, keep and listen pattern is used for each clickable view:
        // the CCT and RGB toggles here, then the seekbar toggle, switch, run control, time and
        // mode buttons.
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
        // Plain views with no click handling get a single typed lookup and are not kept in this
        // class.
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
        // mViewShadow is bound without a cast, so any view type at that id is accepted.
        target.mViewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mViewShadow'");
        // A missing iv_switch aborts binding here, after all the slider views above were already
        // assigned.
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'mIvSwitch' and method 'onViewClicked'");
        target.mIvSwitch = Utils.castView(view, R.id.iv_switch, "field 'mIvSwitch'", ImageView.class);
        ivSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_runControl, "field 'mIvRunControl' and method 'onViewClicked'");
        target.mIvRunControl = Utils.castView(view, R.id.iv_runControl, "field 'mIvRunControl'", ImageView.class);
        ivRunControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_time, "field 'mIvTime' and method 'onViewClicked'");
        target.mIvTime = Utils.castView(view, R.id.iv_time, "field 'mIvTime'", ImageView.class);
        ivTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The run tab, mode name and wheel are bound in the middle of the listener-bearing views,
        // so the lookup order follows the layout's order rather than grouping by kind.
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
        // The id and field names don't always match (wheel to mWheelView, tv_curtain_value to
        // curtainValue), so the id constant, not the field name, is what ties a field to the
        // layout.
        target.mWheelView = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheelView'", WheelView.class);
        target.mLlRun = Utils.findRequiredViewAsType(source, R.id.ll_run, "field 'mLlRun'", LinearLayout.class);
        // The five colour swatches are each bound as a RoundedImageView paired with a separate
        // ImageView border.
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
        // Last lookup: if the curtain value text is missing, every other field has already been
        // set by the time the exception is thrown.
        target.curtainValue = Utils.findRequiredViewAsType(source, R.id.tv_curtain_value, "field 'curtainValue'", TextView.class);
    }

    /**
     * Releases the bindings in two stages: first the fragment's view fields, then the listeners
     * held by this object.
     */
    @Override
    public void unbind() {
        SceneColorSetFragment target = this.target;
        // A second call fails before any field is touched, because the first call left target
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even a partial run leaves this binding marked as
        // used.
        this.target = null;

        // Nulling the fragment's fields lets the old view tree be collected while the fragment
        // object itself is still referenced elsewhere.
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

        // Listener removal goes through this class's own copies, because the fragment's fields
        // were nulled above. Clearing each listener also drops the anonymous listener's hold on
        // the fragment. All eight views must be non-null here, which the constructor guarantees
        // once it completes.
        toolbarIvView.setOnClickListener(null);
        toolbarIvView = null;
        ivCctView.setOnClickListener(null);
        ivCctView = null;
        ivRgbView.setOnClickListener(null);
        ivRgbView = null;
        ivRgbSeekbarView.setOnClickListener(null);
        ivRgbSeekbarView = null;
        ivSwitchView.setOnClickListener(null);
        ivSwitchView = null;
        ivRunControlView.setOnClickListener(null);
        ivRunControlView = null;
        ivTimeView.setOnClickListener(null);
        ivTimeView = null;
        ivModeView.setOnClickListener(null);
        ivModeView = null;
    }
}
