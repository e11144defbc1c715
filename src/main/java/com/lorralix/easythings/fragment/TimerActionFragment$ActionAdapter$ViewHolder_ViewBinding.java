/*
 * Binds the list row holder's scene text view and check image view from a row view through
 * ButterKnife's Utils, which fails if either id is missing, and unbind clears both fields again so
 * the holder no longer references the row's views.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class TimerActionFragment$ActionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimerActionFragment.ActionAdapter.ViewHolder target;

  public TimerActionFragment$ActionAdapter$ViewHolder_ViewBinding(TimerActionFragment.ActionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvActionScene = Utils.findRequiredViewAsType(source, R.id.tv_actionScene, "field 'mTvActionScene'", TextView.class);
    target.mIvActionOnSelect = Utils.findRequiredViewAsType(source, R.id.iv_actionOnSelect, "field 'mIvActionOnSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimerActionFragment.ActionAdapter.ViewHolder target = this.target;
    // Unbinding is allowed only once: the first call nulls target, so a second call throws instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvActionScene = null;
    target.mIvActionOnSelect = null;
  }
}
