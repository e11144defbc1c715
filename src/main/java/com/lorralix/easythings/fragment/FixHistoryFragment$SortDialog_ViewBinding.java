/*
 * Binds the sort dialog's title and its five tappable rows, and sends every tap to the dialog's
 * onViewClicked. unbind undoes this. The constructor looks views up under the given root, so the
 * dialog's content view must already be set. All the lookups are required, and a missing id stops
 * binding with an exception. The text in each lookup names the field or method, for that error.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class FixHistoryFragment$SortDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog whose fields get set. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private FixHistoryFragment.SortDialog target;

  /**
   * The bound views are kept here so that unbind can remove their click listeners later.
   */
  private View tvScanQrView;

  private View tvManuallyView;

  private View tvDiscoverView;

  private View tvHelpView;

  /**
   * The cancel row has no field on the dialog, so this reference is the only one that lets unbind
   * reach its listener.
   */
  private View cancelView;

  @UiThread
  public FixHistoryFragment$SortDialog_ViewBinding(FixHistoryFragment.SortDialog target) {
    // Uses the window's decor view as the search root, so every id in the dialog layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FixHistoryFragment$SortDialog_ViewBinding(final FixHistoryFragment.SortDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_scanQr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scanQr, "field 'tvScanQr'", TextView.class);
    tvScanQrView = view;
    // The debounced listener ignores a second tap that arrives before the first is handled, so a
    // quick double tap triggers only one sort message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manually, "field 'tvManually' and method 'onViewClicked'");
    target.tvManually = Utils.castView(view, R.id.tv_manually, "field 'tvManually'", TextView.class);
    tvManuallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discover, "field 'tvDiscover' and method 'onViewClicked'");
    target.tvDiscover = Utils.castView(view, R.id.tv_discover, "field 'tvDiscover'", TextView.class);
    tvDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is only displayed and not clickable, so no view reference or listener is kept for
    // it.
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialogTitle, "field 'dialogTitle'", TextView.class);
    // Only a click is bound here. onViewClicked has no case for this id, so the tap just dismisses
    // the dialog.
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
  @CallSuper
  public void unbind() {
    FixHistoryFragment.SortDialog target = this.target;
    // Calling unbind twice throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanQr = null;
    target.tvManually = null;
    target.tvDiscover = null;
    target.tvHelp = null;
    target.dialogTitle = null;

    // Clearing the listeners stops the views from keeping the anonymous listeners, and through
    // them the dialog.
    tvScanQrView.setOnClickListener(null);
    tvScanQrView = null;
    tvManuallyView.setOnClickListener(null);
    tvManuallyView = null;
    tvDiscoverView.setOnClickListener(null);
    tvDiscoverView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
