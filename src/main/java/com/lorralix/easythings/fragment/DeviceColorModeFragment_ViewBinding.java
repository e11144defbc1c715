/*
 * Binds DeviceColorModeFragment's toolbar title, add icon, toolbar and list to views found in the
 * source layout, and routes taps on the add icon to onViewClicked. unbind reverses each assignment
 * and detaches the click listener; it works once, and a second call throws.
 */
package com.lorralix.easythings.fragment;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DeviceColorModeFragment_ViewBinding implements Unbinder {
  private DeviceColorModeFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131296771;

  @UiThread
  public DeviceColorModeFragment_ViewBinding(final DeviceColorModeFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view2131296771 = view;
    // Forwards taps to onViewClicked through ButterKnife's debouncing listener, which drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceColorModeFragment target = this.target;
    // A null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mRcv = null;

    view2131296771.setOnClickListener(null);
    view2131296771 = null;
  }
}
