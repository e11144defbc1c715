/*
 * Binds a DevicesFragment.AddDialog to its views: the scan QR, manual entry, cancel and discover
 * text views each send clicks to the dialog's onViewClicked, and the first three are also stored
 * in dialog fields. unbind clears those fields and all four listeners, and only once.
 */
package com.lorralix.bluetooth_new.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class DevicesFragment$AddDialog_ViewBinding implements Unbinder {
  private DevicesFragment.AddDialog target;

  private View view2131296828;

  private View view2131296811;

  private View view2131296790;

  private View view2131296800;

  /**
   * Used when binding the dialog itself; it searches the dialog window's decor view, so the
   * dialog's content view must already be set.
   */
  public DevicesFragment$AddDialog_ViewBinding(DevicesFragment.AddDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevicesFragment$AddDialog_ViewBinding(final DevicesFragment.AddDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_scanQr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scanQr, "field 'tvScanQr'", TextView.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manually, "field 'tvManually' and method 'onViewClicked'");
    target.tvManually = Utils.castView(view, R.id.tv_manually, "field 'tvManually'", TextView.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_discover is looked up only for its click handler and no dialog field receives it, which
    // is why unbind clears three fields but four listeners.
    view = Utils.findRequiredView(source, R.id.tv_discover, "method 'onViewClicked'");
    view2131296800 = view;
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
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanQr = null;
    target.tvManually = null;
    target.tvCancel = null;

    // Removing the listeners releases the anonymous handlers that capture the dialog.
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
  }
}
