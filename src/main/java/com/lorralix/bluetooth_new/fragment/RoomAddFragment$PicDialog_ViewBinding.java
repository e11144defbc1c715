/*
 * Connects RoomAddFragment.PicDialog to its layout. The constructor finds the dialog's four option
 * TextViews, stores them in the dialog's fields and sends every click on them to the dialog's one
 * onViewClicked method. unbind undoes all of it. The binding keeps its own references to the four
 * views so it can still remove their listeners after the dialog's fields are cleared.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class RoomAddFragment$PicDialog_ViewBinding implements Unbinder {
  private RoomAddFragment.PicDialog target;

  /**
   * Kept apart from the target's fields because unbind sets those to null first and still needs
   * these views to remove the listeners.
   */
  private View viewTake, viewChose, viewDefaults, viewCancel;

  @UiThread
  public RoomAddFragment$PicDialog_ViewBinding(RoomAddFragment.PicDialog target) {
    // Lookups search the dialog window's decor view, so the dialog's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomAddFragment$PicDialog_ViewBinding(final RoomAddFragment.PicDialog target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws an exception naming the field
    // and method instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_take, "field 'mTvTake' and method 'onViewClicked'");
    target.mTvTake = Utils.castView(view, R.id.tv_take, "field 'mTvTake'", TextView.class);
    viewTake = view;
    // The debouncing listener lets only one of several rapid clicks through. All four options
    // share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose, "field 'mTvChose' and method 'onViewClicked'");
    target.mTvChose = Utils.castView(view, R.id.tv_chose, "field 'mTvChose'", TextView.class);
    viewChose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_defaults, "field 'mTvDefaults' and method 'onViewClicked'");
    target.mTvDefaults = Utils.castView(view, R.id.tv_defaults, "field 'mTvDefaults'", TextView.class);
    viewDefaults = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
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
    RoomAddFragment.PicDialog target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTake = null;
    target.mTvChose = null;
    target.mTvDefaults = null;
    target.mTvCancel = null;

    viewTake.setOnClickListener(null);
    viewTake = null;
    viewChose.setOnClickListener(null);
    viewChose = null;
    viewDefaults.setOnClickListener(null);
    viewDefaults = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
