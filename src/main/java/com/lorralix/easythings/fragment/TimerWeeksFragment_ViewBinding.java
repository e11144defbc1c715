/*
 * Connects TimerWeeksFragment's toolbar title, week ListView and toolbar to views under source;
 * unbind nulls the same three fields, and a second unbind throws.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills TimerWeeksFragment's views from source; unbind clears them.
 */
public class TimerWeeksFragment_ViewBinding implements Unbinder {
  private TimerWeeksFragment target;

  @UiThread
  public TimerWeeksFragment_ViewBinding(TimerWeeksFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The week list is looked up under the id lv_scene, so the fragment's layout must hold a
    // ListView with that id or binding throws.
    target.mLvWeek = Utils.findRequiredViewAsType(source, R.id.lv_scene, "field 'mLvWeek'", ListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerWeeksFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mLvWeek = null;
    target.mToolbar = null;
  }
}
