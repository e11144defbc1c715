/*
 * Connects the add-device dialog's views to its fields and to its one click handler. The
 * constructor looks up five views by id under a root view. It stores four of them in the dialog's
 * TextView fields and gives each of the five a debouncing listener that forwards to the dialog's
 * onViewClicked. The views are also kept here so that unbind can detach the listeners. unbind
 * works once: a second call finds target already null and throws.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DevicesFragment$AddDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to mean the bindings are
   * already cleared.
   */
  private DevicesFragment.AddDialog target;

  /**
   * View references are kept so unbind can remove their click listeners.
   */
  private View scanQrView;

  private View manuallyView;

  private View helpView;

  private View cancelView;

  private View discoverView;

  public DevicesFragment$AddDialog_ViewBinding(DevicesFragment.AddDialog target) {
    // Searches from the window's decor view. The dialog's content view must already be set, or
    // findRequiredView will not find the ids and throws.
    this(target, target.getWindow().getDecorView());
  }

  public DevicesFragment$AddDialog_ViewBinding(final DevicesFragment.AddDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in this description, if the id is not
    // under source.
    view = Utils.findRequiredView(source, R.id.tv_scanQr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scanQr, "field 'tvScanQr'", TextView.class);
    scanQrView = view;
    // All five listeners call the same onViewClicked, which tells the buttons apart by view id.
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
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'help' and method 'onViewClicked'");
    target.help = Utils.castView(view, R.id.tv_help, "field 'help'", TextView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_discover only gets a click listener; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_discover, "method 'onViewClicked'");
    discoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevicesFragment.AddDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the dialog's view fields so it no longer holds the views after unbinding.
    target.tvScanQr = null;
    target.tvManually = null;
    target.help = null;
    target.tvCancel = null;

    scanQrView.setOnClickListener(null);
    scanQrView = null;
    manuallyView.setOnClickListener(null);
    manuallyView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    discoverView.setOnClickListener(null);
    discoverView = null;
  }
}
