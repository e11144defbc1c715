/*
 * Binds the fragment's views from its inflated root and wires three image views to the fragment's
 * click handler. The constructor looks each view up by id and casts it to the field's declared
 * type, then assigns it into the fragment. The same three views each get a debouncing listener
 * that forwards to target.onViewClicked. unbind later reverses this by nulling every field and
 * detaching those listeners, so the constructor must run first and unbind only once.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class DevicesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, which doubles as the
   * already-unbound marker.
   */
  private DevicesFragment target;

  /**
   * This and the next two fields keep the clickable views so unbind can remove their listeners
   * after the fragment's fields are cleared.
   */
  private View view2131296771;

  private View view2131296772;

  private View view2131296488;

  public DevicesFragment_ViewBinding(final DevicesFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "", RecyclerView.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_noDevice, "field 'mLlNoDevice'", LinearLayout.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "", SwipeRefreshLayout.class);
    // The lookup and the cast are separate steps because the uncast view is also stored in a field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view2131296771 = view;
    // The debouncing listener drops a click that follows another too closely; all three views call
    // the same onViewClicked, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_scan, "field 'mToolbarScan' and method 'onViewClicked'");
    target.mToolbarScan = Utils.castView(view, R.id.toolbar_scan, "field 'mToolbarScan'", ImageView.class);
    view2131296772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "", TextView.class);
    target.tvNoTip = Utils.findRequiredViewAsType(source, R.id.tv_no_tip, "", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesFragment target = this.target;
    // A second unbind call fails here instead of dereferencing null listener views.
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

    // Removing the listeners drops the anonymous classes that still reference the fragment through
    // target.
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296772.setOnClickListener(null);
    view2131296772 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
  }
}
