/*
 * Binds CurtainControlFragment's switch icon, shadow view, value text, seek bar and toolbar parts
 * from source, and sends taps on the toolbar image to onViewClicked(), which takes no view
 * argument. The seek bar gets no listener here, so any drag handling has to be set up by the
 * fragment itself. unbind clears all seven fields and then the one listener.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills CurtainControlFragment's views and click handlers from source;
 * unbind clears them.
 */
public class CurtainControlFragment_ViewBinding implements Unbinder {
  private CurtainControlFragment target;

  private View toolbarIvView;

  @UiThread
  public CurtainControlFragment_ViewBinding(final CurtainControlFragment target, View source) {
    this.target = target;

    View view;
    target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
    // view_shadow is looked up as a plain View, so any widget type at that id passes the cast
    // check.
    target.mViewShadow = Utils.findRequiredViewAsType(source, R.id.view_shadow, "field 'mViewShadow'", View.class);
    target.curtainValue = Utils.findRequiredViewAsType(source, R.id.curtainValue, "field 'curtainValue'", TextView.class);
    target.sbCurtain = Utils.findRequiredViewAsType(source, R.id.sb_curtain, "field 'sbCurtain'", SeekBar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
    target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    toolbarIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurtainControlFragment target = this.target;
    // Calling unbind twice throws here. target is nulled before anything else, so a second call is
    // caught even if the first one failed partway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_switch = null;
    target.mViewShadow = null;
    target.curtainValue = null;
    target.sbCurtain = null;
    target.toolbarTitle = null;
    target.toolbarIv = null;
    target.toolbar = null;

    // toolbarIvView is kept separately because target.toolbarIv was already nulled above.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
  }
}
