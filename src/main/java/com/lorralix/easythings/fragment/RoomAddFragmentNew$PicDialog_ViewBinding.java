/*
 * Binds PicDialog's four option TextViews from its view tree and sends each of their clicks to the
 * dialog's onViewClicked; unbind undoes this. The one-argument constructor searches the dialog
 * window's decor view. unbind clears target, so a second call throws.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class RoomAddFragmentNew$PicDialog_ViewBinding implements Unbinder {
  private RoomAddFragmentNew.PicDialog target;

  /**
   * Each bound view is kept only so unbind can detach its listener; the constructor sets all four
   * together.
   */
  private View takeView;

  private View choseView;

  private View defaultsView;

  private View cancelView;

  public RoomAddFragmentNew$PicDialog_ViewBinding(RoomAddFragmentNew.PicDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomAddFragmentNew$PicDialog_ViewBinding(final RoomAddFragmentNew.PicDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_take is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_take, "field 'mTvTake' and method 'onViewClicked'");
    target.mTvTake = Utils.castView(view, R.id.tv_take, "field 'mTvTake'", TextView.class);
    takeView = view;
    // All four views share one handler, which tells them apart by view id; the debouncing listener
    // ignores a click that arrives while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chose, "field 'mTvChose' and method 'onViewClicked'");
    target.mTvChose = Utils.castView(view, R.id.tv_chose, "field 'mTvChose'", TextView.class);
    choseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_defaults, "field 'mTvDefaults' and method 'onViewClicked'");
    target.mTvDefaults = Utils.castView(view, R.id.tv_defaults, "field 'mTvDefaults'", TextView.class);
    defaultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomAddFragmentNew.PicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTake = null;
    target.mTvChose = null;
    target.mTvDefaults = null;
    target.mTvCancel = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // the anonymous listener that captures target.
    takeView.setOnClickListener(null);
    takeView = null;
    choseView.setOnClickListener(null);
    choseView = null;
    defaultsView.setOnClickListener(null);
    defaultsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
