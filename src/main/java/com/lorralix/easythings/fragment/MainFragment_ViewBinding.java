/*
 * Connects MainFragment's two view fields to the inflated layout. The constructor looks up each
 * view by id in source and fails if it is missing or of the wrong type. unbind sets both fields
 * and the stored target to null.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.view2.BottomBar2;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.mFlTabContainer = Utils.findRequiredViewAsType(source, R.id.fl_tab_container, "field 'mFlTabContainer'", FrameLayout.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", BottomBar2.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second call to unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlTabContainer = null;
    target.mBottomBar = null;
  }
}
