/*
 * Connects a DateDialog to its layout. It finds the cancel and done text views and the date picker
 * in the dialog's window, stores them in the dialog's fields, and sends clicks on both text views
 * to the dialog's onViewClicked. unbind reverses this by clearing the fields and the listeners,
 * and it may run once, because a second call throws.
 */
package com.lorralix.easythings.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DateDialog_ViewBinding implements Unbinder {
  private DateDialog target;

  private View cancelView;

  private View doneView;

  /**
   * Searches from the dialog window's decor view, so the dialog's content must already be in place
   * before binding.
   */
  public DateDialog_ViewBinding(DateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DateDialog_ViewBinding(final DateDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "field 'mDone' and method 'onViewClicked'");
    target.mDone = Utils.castView(view, R.id.done, "field 'mDone'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", DatePicker.class);
  }

  @Override
  public void unbind() {
    DateDialog target = this.target;
    // target is cleared first, so any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mDone = null;
    target.mDate = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
