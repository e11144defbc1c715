/*
 * Binds the four TextViews of the mode dialog's layout to its fields and sends every click on them
 * to a single onViewClicked, then undoes all of it in unbind. The one-argument constructor
 * searches under the dialog window's decor view. The two-argument one does a lookup, a cast and a
 * listener install for each view in turn. unbind clears the dialog's fields and each view's
 * listener, and it may succeed only once.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DynamicLightFragment$ModeDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared, so a second unbind throws.
   */
  private DynamicLightFragment.ModeDialog target;

  /**
   * Each view reference is kept so unbind can detach the listener from the same view that received
   * it.
   */
  private View oneTimeView;

  private View repeatView;

  private View keepRepeatView;

  private View tvCancelView;

  @UiThread
  public DynamicLightFragment$ModeDialog_ViewBinding(DynamicLightFragment.ModeDialog target) {
    // Searching from the decor view covers the whole dialog content, so setContentView must
    // already have run; ModeDialog calls it in onCreate, before onStart binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicLightFragment$ModeDialog_ViewBinding(final DynamicLightFragment.ModeDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.oneTime, "field 'oneTime' and method 'onViewClicked'");
    target.oneTime = Utils.castView(view, R.id.oneTime, "field 'oneTime'", TextView.class);
    oneTimeView = view;
    // All four listeners call the same onViewClicked, which tells the views apart by id; the
    // debouncing base drops rapid repeated clicks before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'onViewClicked'");
    target.repeat = Utils.castView(view, R.id.repeat, "field 'repeat'", TextView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keepRepeat, "field 'keepRepeat' and method 'onViewClicked'");
    target.keepRepeat = Utils.castView(view, R.id.keepRepeat, "field 'keepRepeat'", TextView.class);
    keepRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicLightFragment.ModeDialog target = this.target;
    // Reading and nulling target first makes a repeated call fail here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneTime = null;
    target.repeat = null;
    target.keepRepeat = null;
    target.tvCancel = null;

    // Removing the listeners lets go of the anonymous listeners, each of which holds the dialog.
    oneTimeView.setOnClickListener(null);
    oneTimeView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    keepRepeatView.setOnClickListener(null);
    keepRepeatView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
