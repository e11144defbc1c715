/*
 * Binds MusicTargetFragment's toolbar, list and three mode tabs from an inflated view and sends
 * clicks on the tabs to the fragment's onViewClicked, in the ButterKnife binding style. unbind
 * nulls those fields, removes the tab listeners and drops the fragment, and throws if it is called
 * a second time.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class MusicTargetFragment_ViewBinding implements Unbinder {
  private MusicTargetFragment target;

  /**
   * The three tab views are kept only so unbind can remove their click listeners.
   */
  private View rgbView;

  private View cctView;

  private View dimView;

  /**
   * Each lookup throws, naming the field, if its id is missing or the view has the wrong type, so
   * the layout must hold all five ids.
   */
  @UiThread
  public MusicTargetFragment_ViewBinding(final MusicTargetFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rgb, "field 'mRgb' and method 'onViewClicked'");
    target.mRgb = Utils.castView(view, R.id.rgb, "field 'mRgb'", TextView.class);
    rgbView = view;
    // Debounced: further taps are ignored until the main thread re-enables clicks, so a quick
    // double tap switches the mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cct, "field 'mCct' and method 'onViewClicked'");
    target.mCct = Utils.castView(view, R.id.cct, "field 'mCct'", TextView.class);
    cctView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dim, "field 'mDim' and method 'onViewClicked'");
    target.mDim = Utils.castView(view, R.id.dim, "field 'mDim'", TextView.class);
    dimView = view;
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
    MusicTargetFragment target = this.target;
    // target doubles as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRcv = null;
    target.mRgb = null;
    target.mCct = null;
    target.mDim = null;

    // Removing the listeners drops their captured reference to the fragment.
    rgbView.setOnClickListener(null);
    rgbView = null;
    cctView.setOnClickListener(null);
    cctView = null;
    dimView.setOnClickListener(null);
    dimView = null;
  }
}
