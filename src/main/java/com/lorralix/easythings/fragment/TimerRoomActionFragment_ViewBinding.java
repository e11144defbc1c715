/*
 * Connects the views of TimerRoomActionFragment's layout to its fields and clears them again. The
 * constructor looks up each id under the given root view and assigns the typed result. unbind
 * nulls the same eight fields so the views are not held after teardown.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class TimerRoomActionFragment_ViewBinding implements Unbinder {
  private TimerRoomActionFragment target;

  public TimerRoomActionFragment_ViewBinding(TimerRoomActionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has the wrong type, naming the field in
    // the message. A layout missing any of these views therefore fails at bind time.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rl_on = Utils.findRequiredViewAsType(source, R.id.rl_actionOn, "field 'rl_on'", RelativeLayout.class);
    target.rl_off = Utils.findRequiredViewAsType(source, R.id.rl_actionOff, "field 'rl_off'", RelativeLayout.class);
    target.mRl_onselect = Utils.findRequiredViewAsType(source, R.id.iv_actionOnSelect, "field 'mRl_onselect'", ImageView.class);
    target.mRl_offselect = Utils.findRequiredViewAsType(source, R.id.iv_actionOffSelect, "field 'mRl_offselect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimerRoomActionFragment target = this.target;
    // A second call finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbarTv = null;
    target.mToolbar = null;
    target.rl_on = null;
    target.rl_off = null;
    target.mRl_onselect = null;
    target.mRl_offselect = null;
  }
}
