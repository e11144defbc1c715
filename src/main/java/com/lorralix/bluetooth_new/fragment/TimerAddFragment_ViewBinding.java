/*
 * Connects the view fields of TimerAddFragment to views found under a given source view, and
 * routes clicks on eight of them to the fragment's onViewClicked. The constructor does every
 * lookup and listener setup in one pass. unbind later clears both the fragment's fields and those
 * listeners, and may run only once per binding.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class TimerAddFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private TimerAddFragment target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * fragment's own fields are cleared.
   */
  private View toolbarIvView;

  private View llTargetView;

  private View llActionView;

  private View llTimeView;

  private View llDateView;

  private View llDaysView;

  private View llLabelView;

  private View btnCreateTimerView;

  @UiThread
  public TimerAddFragment_ViewBinding(final TimerAddFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // DebouncingOnClickListener drops a further click that arrives before its re-enable post has
    // run on the main thread. doClick passes the clicked view on, so onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar, its text view and the tab layout are bound without click handling.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.mTabTimer = Utils.findRequiredViewAsType(source, R.id.tab_timer, "field 'mTabTimer'", TabLayout.class);
    target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTvTarget'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_target, "field 'mLlTarget' and method 'onViewClicked'");
    target.mLlTarget = Utils.castView(view, R.id.ll_target, "field 'mLlTarget'", RelativeLayout.class);
    llTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action, "field 'mLlAction' and method 'onViewClicked'");
    target.mLlAction = Utils.castView(view, R.id.ll_action, "field 'mLlAction'", RelativeLayout.class);
    llActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'onViewClicked'");
    target.mLlTime = Utils.castView(view, R.id.ll_time, "field 'mLlTime'", RelativeLayout.class);
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'mLlDate' and method 'onViewClicked'");
    target.mLlDate = Utils.castView(view, R.id.ll_date, "field 'mLlDate'", RelativeLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_days, "field 'mLlDays' and method 'onViewClicked'");
    target.mLlDays = Utils.castView(view, R.id.ll_days, "field 'mLlDays'", RelativeLayout.class);
    llDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_label, "field 'mLlLabel' and method 'onViewClicked'");
    target.mLlLabel = Utils.castView(view, R.id.ll_label, "field 'mLlLabel'", RelativeLayout.class);
    llLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_createTimer, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = Utils.castView(view, R.id.btn_createTimer, "field 'mBtnCreate'", AppCompatButton.class);
    btnCreateTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerAddFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing everything twice.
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

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // captures the fragment.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
    llTargetView.setOnClickListener(null);
    llTargetView = null;
    llActionView.setOnClickListener(null);
    llActionView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llDaysView.setOnClickListener(null);
    llDaysView = null;
    llLabelView.setOnClickListener(null);
    llLabelView = null;
    btnCreateTimerView.setOnClickListener(null);
    btnCreateTimerView = null;
  }
}
