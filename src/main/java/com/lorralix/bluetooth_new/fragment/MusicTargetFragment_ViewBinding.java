/*
 * Binds MusicTargetFragment's toolbar, list and three mode buttons from the inflated layout, and
 * sends clicks on rgb, cct and dim to onViewClicked through debouncing listeners. unbind nulls the
 * fragment's fields, removes those three listeners, and throws if it is called a second time.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class MusicTargetFragment_ViewBinding implements Unbinder {
  private MusicTargetFragment target;

  /**
   * This and the next two fields keep the mode buttons only so unbind can remove their listeners
   * after the fragment's fields are nulled.
   */
  private View rgbView;

  private View cctView;

  private View dimView;

  public MusicTargetFragment_ViewBinding(final MusicTargetFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    // Fetched uncast first, so one object serves as the fragment field, the saved reference and
    // the listener's host. A missing id or a view of the wrong class throws.
    view = Utils.findRequiredView(source, R.id.rgb, "field 'mRgb' and method 'onViewClicked'");
    target.mRgb = Utils.castView(view, R.id.rgb, "field 'mRgb'", TextView.class);
    rgbView = view;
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
  public void unbind() {
    MusicTargetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, so a repeated unbind hits the check
    // above.
    this.target = null;

    target.mToolbar = null;
    target.mRcv = null;
    target.mRgb = null;
    target.mCct = null;
    target.mDim = null;

    rgbView.setOnClickListener(null);
    rgbView = null;
    cctView.setOnClickListener(null);
    cctView = null;
    dimView.setOnClickListener(null);
    dimView = null;
  }
}
