/*
 * Binds SunDurationFragment's toolbar and hour, minute and second fields, and sends clicks on the
 * toolbar icon and reset text to onViewClicked. The two clickable views are kept here as well as
 * in the fragment's fields, so unbind can remove their listeners. It does this after nulling every
 * field and its own target.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills SunDurationFragment's views and click handlers from source; unbind
 * clears them.
 */
public class SunDurationFragment_ViewBinding implements Unbinder {
  private SunDurationFragment target;

  /**
   * Held only for unbind, which clears their click listeners.
   */
  private View toolbarIvView;
  private View resetdurationView;

  @UiThread
  public SunDurationFragment_ViewBinding(final SunDurationFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView followed by castView gives both the raw View for the listener and the typed
    // field.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
    target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    toolbarIvView = view;
    // The debounced listener ignores rapid repeat taps and passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // sceneHour is typed as EditText while the minute and second views are TextView; a layout that
    // changes either type fails here.
    target.sceneHour = Utils.findRequiredViewAsType(source, R.id.sceneHour, "field 'sceneHour'", EditText.class);
    target.sceneMinutes = Utils.findRequiredViewAsType(source, R.id.sceneMinutes, "field 'sceneMinutes'", TextView.class);
    target.sceneSeconds = Utils.findRequiredViewAsType(source, R.id.sceneSeconds, "field 'sceneSeconds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resetduration, "field 'resetduration' and method 'onViewClicked'");
    target.resetduration = Utils.castView(view, R.id.resetduration, "field 'resetduration'", TextView.class);
    resetdurationView = view;
    // The reset text shares onViewClicked with the toolbar icon.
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
    SunDurationFragment target = this.target;
    // A second unbind throws because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarIv = null;
    target.sceneHour = null;
    target.sceneMinutes = null;
    target.sceneSeconds = null;
    target.resetduration = null;

    // Listeners are removed last so the captured fragment reference is dropped with them.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
    resetdurationView.setOnClickListener(null);
    resetdurationView = null;
  }
}
