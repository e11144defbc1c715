/*
 * Binds RoomsFragmentNew's five view fields to the views with matching ids in source. Clicks on
 * the toolbar icon go to onViewClicked through a debouncing listener. unbind may run only once: it
 * clears the fields and the click listener, and a second call throws IllegalStateException.
 */
package com.lorralix.easythings.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class RoomsFragmentNew_ViewBinding implements Unbinder {
  private RoomsFragmentNew target;

  /**
   * Toolbar icon view, kept so unbind can remove the click listener set on it.
   */
  private View view2131231155;

  @UiThread
  public RoomsFragmentNew_ViewBinding(final RoomsFragmentNew target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view2131231155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSrf = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mSrf'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomsFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call fails the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.mToolbarIv = null;
    target.mSrf = null;

    view2131231155.setOnClickListener(null);
    view2131231155 = null;
  }
}
