/*
 * Connects the day-name text and the check mark of one week row to a WeekAdapter ViewHolder, and
 * nulls both on unbind. A missing id fails at construction, and a second unbind throws because the
 * target is already cleared.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class TimerWeeksFragment$WeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimerWeeksFragment.WeekAdapter.ViewHolder target;

  public TimerWeeksFragment$WeekAdapter$ViewHolder_ViewBinding(
      TimerWeeksFragment.WeekAdapter.ViewHolder target, View source) {
    this.target = target;

    // getView writes the day name into this text and toggles the visibility of the icon below.
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_actionScene, "field 'mTvGroup'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_actionOnSelect, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimerWeeksFragment.WeekAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGroup = null;
    target.mIvSelect = null;
  }
}
