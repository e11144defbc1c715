/*
 * Connects the sort dialog's text views and click handlers after its layout exists, and undoes
 * this on unbind. Five clickable views go to SortDialog.onViewClicked through debouncing
 * listeners. The title view is only assigned to a field, and the cancel view only gets a click
 * handler. unbind nulls the dialog's fields and every stored view, so a binding object can be used
 * for exactly one bind/unbind cycle.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class FixManuallyFragment2$SortDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it also marks whether this binding has already been cleared.
   */
  private FixManuallyFragment2.SortDialog target;

  private View scanQrView;

  private View manuallyView;

  private View discoverView;

  private View helpView;

  private View cancelView;

  public FixManuallyFragment2$SortDialog_ViewBinding(FixManuallyFragment2.SortDialog target) {
    // Looks the views up from the dialog window's decor view, so setContentView must have run
    // before this constructor is used.
    this(target, target.getWindow().getDecorView());
  }

  public FixManuallyFragment2$SortDialog_ViewBinding(final FixManuallyFragment2.SortDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, naming the field and
    // method in the message, so a layout without tv_scanQr fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_scanQr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scanQr, "field 'tvScanQr'", TextView.class);
    scanQrView = view;
    // The debouncing listener drops a second click arriving before the main thread's next frame,
    // so a double tap sends one sort message instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manually, "field 'tvManually' and method 'onViewClicked'");
    target.tvManually = Utils.castView(view, R.id.tv_manually, "field 'tvManually'", TextView.class);
    manuallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discover, "field 'tvDiscover' and method 'onViewClicked'");
    target.tvDiscover = Utils.castView(view, R.id.tv_discover, "field 'tvDiscover'", TextView.class);
    discoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    // Cancel has no field in the dialog; it is bound only so its click reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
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
    FixManuallyFragment2.SortDialog target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanQr = null;
    target.tvManually = null;
    target.tvDiscover = null;
    target.tvHelp = null;
    target.dialogTitle = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reach it.
    scanQrView.setOnClickListener(null);
    scanQrView = null;
    manuallyView.setOnClickListener(null);
    manuallyView = null;
    discoverView.setOnClickListener(null);
    discoverView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
