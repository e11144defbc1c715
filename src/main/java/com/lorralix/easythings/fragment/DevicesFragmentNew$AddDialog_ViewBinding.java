/*
 * Binds the add-device dialog's four text views and routes clicks from five views to the dialog's
 * single onViewClicked handler, then undoes both in unbind. One constructor searches the dialog
 * window's decor view and the other searches any given root. Each clicked view is kept in a field
 * so unbind can detach its listener. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class DevicesFragmentNew$AddDialog_ViewBinding implements Unbinder {
  private DevicesFragmentNew.AddDialog target;

  private View view2131296635;

  private View view2131296633;

  private View view2131296605;

  private View view2131296611;

  /**
   * Holds the discover view, which gets a click listener but has no matching field on the dialog.
   */
  private View view2131296619;

  public DevicesFragmentNew$AddDialog_ViewBinding(DevicesFragmentNew.AddDialog target) {
    // Lookups walk the decor view, so they succeed only once the dialog's content has been set;
    // AddDialog binds in onStart, after onCreate has set its layout.
    this(target, target.getWindow().getDecorView());
  }

  public DevicesFragmentNew$AddDialog_ViewBinding(final DevicesFragmentNew.AddDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message uses the description string to
    // name the field and method; castView also checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_scanQr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scanQr, "field 'tvScanQr'", TextView.class);
    view2131296635 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manually, "field 'tvManually' and method 'onViewClicked'");
    target.tvManually = Utils.castView(view, R.id.tv_manually, "field 'tvManually'", TextView.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'help' and method 'onViewClicked'");
    target.help = Utils.castView(view, R.id.tv_help, "field 'help'", TextView.class);
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The discover view is looked up only to attach its listener; no dialog field receives it.
    view = Utils.findRequiredView(source, R.id.tv_discover, "method 'onViewClicked'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevicesFragmentNew.AddDialog target = this.target;
    // Because target is cleared before the fields are nulled, a repeated unbind fails fast instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanQr = null;
    target.tvManually = null;
    target.help = null;
    target.tvCancel = null;

    // Removing the listeners stops these views from calling back into a dialog that is no longer
    // bound.
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
  }
}
