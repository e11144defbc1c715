/*
 * Copies views from an inflated layout into a DevicesFragment's fields and routes clicks on three
 * image views to its onViewClicked method. The constructor does all the lookups, and unbind undoes
 * them. Each lookup names the field it fills, so a missing view or a view of the wrong class fails
 * with that name rather than leaving the field null. The three clickable views are also kept here,
 * because the target's fields alone are not enough for unbind to reach them after it clears them.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DevicesFragment_ViewBinding implements Unbinder {
  private DevicesFragment target;

  /**
   * The views holding click listeners, kept so unbind can detach the listeners after the target's
   * fields have been nulled.
   */
  private View toolbarIvView;
  private View toolbarScanView;
  private View ivScanView;

  /**
   * The source view must contain every id used below; a single absent id stops binding before any
   * listener is attached to the later views.
   */
  public DevicesFragment_ViewBinding(final DevicesFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_noDevice, "field 'mLlNoDevice'", LinearLayout.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // All three listeners call the same onViewClicked, so the fragment has to branch on the
    // clicked view's id. The debouncing wrapper drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_scan, "field 'mToolbarScan' and method 'onViewClicked'");
    target.mToolbarScan = Utils.castView(view, R.id.toolbar_scan, "field 'mToolbarScan'", ImageView.class);
    toolbarScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvNoTip = Utils.findRequiredViewAsType(source, R.id.tv_no_tip, "field 'tvNoTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesFragment target = this.target;
    // A second unbind call throws. This check works only because the target reference is cleared
    // before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.mLlNoDevice = null;
    target.mSrf = null;
    target.mToolbarIv = null;
    target.mToolbarScan = null;
    target.mIvScan = null;
    target.mToolbarTv = null;
    target.tvNo = null;
    target.tvNoTip = null;

    // Removing the listeners matters because each anonymous listener captures the fragment, and
    // the view would otherwise keep it reachable.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
    toolbarScanView.setOnClickListener(null);
    toolbarScanView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
