/*
 * Binds the device list fragment's eleven views and routes clicks from its refresh icon and two
 * scan icons to the fragment's onViewClicked, then undoes both in unbind. Each clicked view is
 * kept in a field so unbind can detach its listener. unbind clears target first, so a second call
 * throws IllegalStateException.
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

public class DevicesFragmentNew_ViewBinding implements Unbinder {
  private DevicesFragmentNew target;

  /**
   * The three clickable views are held only so unbind can remove their listeners.
   */
  private View view2131296727;

  private View view2131296726;

  private View view2131296673;

  public DevicesFragmentNew_ViewBinding(final DevicesFragmentNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or of the wrong type, and the description
    // string names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mLlNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_noDevice, "field 'mLlNoDevice'", LinearLayout.class);
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SwipeRefreshLayout.class);
    // Views that are both fields and click targets are found once, cast for the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view2131296727 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open two
    // add dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_scan, "field 'mToolbarScan' and method 'onViewClicked'");
    target.mToolbarScan = Utils.castView(view, R.id.toolbar_scan, "field 'mToolbarScan'", ImageView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onViewClicked'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last three views are fields only and get no listener.
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvNoTip = Utils.findRequiredViewAsType(source, R.id.tv_no_tip, "field 'tvNoTip'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicesFragmentNew target = this.target;
    // Because target is cleared before the fields are nulled, a repeated unbind fails fast instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree once it is unbound.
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

    // Removing the listeners stops the old views from calling into the fragment after unbinding.
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
  }
}
