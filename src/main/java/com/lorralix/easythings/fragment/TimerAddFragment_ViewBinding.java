/*
 * Binds the views of a TimerAddFragment when constructed and releases them again in unbind. The
 * constructor looks up each view in source by id and stores it, cast to the right type, in the
 * matching target field. For the eight clickable views (toolbar icon, six rows and the create
 * button) it also installs a debouncing click listener that passes the clicked view to
 * target.onViewClicked, and keeps that view in a private field. unbind is meant to run once after
 * construction: it nulls every target field, detaches each stored listener and drops the
 * references, and a second call throws IllegalStateException.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorralix.easyhome.ble.R;

public class TimerAddFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private TimerAddFragment target;

    /**
     * Each of these eight fields keeps one clickable view so unbind can remove its listener after
     * the target's own fields are already cleared.
     */
    private View view7f0903fb;
    private View view7f0901e6;
    private View view7f0901cc;
    private View view7f0901e7;
    private View view7f0901d3;
    private View view7f0901d4;
    private View view7f0901d6;
    private View view7f090079;

    /**
     * Every lookup is required: a missing id or a view of the wrong type makes the ButterKnife
     * helper throw, with the quoted field description in the message, so the layout must contain
     * all of these ids.
     */
    public TimerAddFragment_ViewBinding(final TimerAddFragment target, View source) {
        this.target = target;

        // Scratch holder that keeps the raw View between findRequiredView and castView, so the
        // same instance can be stored for unbinding and given a listener.
        View view;
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The toolbar icon is both a field and a click target, so it is fetched untyped first and
        // then cast, unlike the plain findRequiredViewAsType lookups.
        view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
        target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
        view7f0903fb = view;
        // A DebouncingOnClickListener lets only the first of a burst of rapid clicks through to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call the same onViewClicked with the clicked view, so the
                // fragment has to tell the sources apart from that view, for example by its id.
                target.onViewClicked(p0);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
        target.mTabTimer = Utils.findRequiredViewAsType(source, R.id.tab_timer, "field 'mTabTimer'", TabLayout.class);
        target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTvTarget'", TextView.class);
        // Each settings row follows the same steps: find the row, cast it to RelativeLayout,
        // remember it for unbind, then route its clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_target, "field 'mLlTarget' and method 'onViewClicked'");
        target.mLlTarget = Utils.castView(view, R.id.ll_target, "field 'mLlTarget'", RelativeLayout.class);
        view7f0901e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_action, "field 'mLlAction' and method 'onViewClicked'");
        target.mLlAction = Utils.castView(view, R.id.ll_action, "field 'mLlAction'", RelativeLayout.class);
        view7f0901cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'onViewClicked'");
        target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", RelativeLayout.class);
        view7f0901e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_date, "field 'mLlDate' and method 'onViewClicked'");
        target.mLlDate = Utils.castView(view, R.id.ll_date, "field 'mLlDate'", RelativeLayout.class);
        view7f0901d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_days, "field 'mLlDays' and method 'onViewClicked'");
        target.mLlDays = Utils.castView(view, R.id.ll_days, "field 'mLlDays'", RelativeLayout.class);
        view7f0901d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_label, "field 'mLlLabel' and method 'onViewClicked'");
        target.mLlLabel = Utils.castView(view, R.id.ll_label, "field 'mLlLabel'", RelativeLayout.class);
        view7f0901d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The create button is typed as AppCompatButton, and its clicks go to the same handler as
        // the rows.
        view = Utils.findRequiredView(source, R.id.btn_createTimer, "field 'mBtnCreate' and method 'onViewClicked'");
        target.mBtnCreate = Utils.castView(view, R.id.btn_createTimer, "field 'mBtnCreate'", AppCompatButton.class);
        view7f090079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the target's fields before the listeners, so no forwarded click can reach a
     * half-cleared fragment through a target that is still set.
     */
    @Override
    public void unbind() {
        TimerAddFragment target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on the
        // already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbarIv = null;
        target.mToolbar = null;
        target.mToolbarTv = null;
        target.mTabTimer = null;
        target.mTvTarget = null;
        target.mLlTarget = null;
        target.mTvAction = null;
        target.mLlAction = null;
        target.mTvTime = null;
        target.mLlTime = null;
        target.mTvDate = null;
        target.mLlDate = null;
        target.mTvDays = null;
        target.mLlDays = null;
        target.mTvLabel = null;
        target.mLlLabel = null;
        target.mBtnCreate = null;

        // The constructor either set all eight stored views or threw, so each one is non-null here
        // on the first unbind.
        view7f0903fb.setOnClickListener(null);
        view7f0903fb = null;
        view7f0901e6.setOnClickListener(null);
        view7f0901e6 = null;
        view7f0901cc.setOnClickListener(null);
        view7f0901cc = null;
        view7f0901e7.setOnClickListener(null);
        view7f0901e7 = null;
        view7f0901d3.setOnClickListener(null);
        view7f0901d3 = null;
        view7f0901d4.setOnClickListener(null);
        view7f0901d4 = null;
        view7f0901d6.setOnClickListener(null);
        view7f0901d6 = null;
        view7f090079.setOnClickListener(null);
        view7f090079 = null;
    }
}
