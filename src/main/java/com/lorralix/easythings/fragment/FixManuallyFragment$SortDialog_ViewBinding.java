/*
 * Connects the sort dialog's text views to its fields and sends clicks on five of them to the
 * dialog's single onViewClicked method. The constructor looks up each required view under a root
 * view, stores it on the dialog and keeps each clickable view in its own field so that unbind can
 * remove its listener later. unbind clears the dialog's fields and all five listeners, and it may
 * run only once.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class FixManuallyFragment$SortDialog_ViewBinding implements Unbinder {
  private FixManuallyFragment.SortDialog target;

  private View view7f09043e;

  private View view7f09042c;

  private View view7f090420;

  private View view7f090426;

  private View view7f090414;

  public FixManuallyFragment$SortDialog_ViewBinding(FixManuallyFragment.SortDialog target) {
    // The window's decor view is used as the lookup root, so the dialog's content view must
    // already be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public FixManuallyFragment$SortDialog_ViewBinding(final FixManuallyFragment.SortDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_scanQr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scanQr, "field 'tvScanQr'", TextView.class);
    view7f09043e = view;
    // All five listeners forward to the same onViewClicked, which tells the clicks apart by view
    // id, and the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manually, "field 'tvManually' and method 'onViewClicked'");
    target.tvManually = Utils.castView(view, R.id.tv_manually, "field 'tvManually'", TextView.class);
    view7f09042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discover, "field 'tvDiscover' and method 'onViewClicked'");
    target.tvDiscover = Utils.castView(view, R.id.tv_discover, "field 'tvDiscover'", TextView.class);
    view7f090420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // dialogTitle gets a field but no click handler, so no view reference is kept for it.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    // tv_cancel has a click handler but no field on the dialog, so only the view reference kept
    // here lets unbind reach it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view7f090414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FixManuallyFragment.SortDialog target = this.target;
    // target is nulled below, so a second unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanQr = null;
    target.tvManually = null;
    target.tvDiscover = null;
    target.tvHelp = null;
    target.dialogTitle = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // dialog through the anonymous listeners.
    view7f09043e.setOnClickListener(null);
    view7f09043e = null;
    view7f09042c.setOnClickListener(null);
    view7f09042c = null;
    view7f090420.setOnClickListener(null);
    view7f090420 = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f090414.setOnClickListener(null);
    view7f090414 = null;
  }
}
