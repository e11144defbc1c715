/*
 * Assigns UpdateFwFragment's view fields from the layout and sends clicks on checkUpdate and
 * recheck to onViewClicked. Each lookup throws if the id is missing or the view has the wrong
 * type. The two clickable views are also kept in view7f090093 and view7f0902be so unbind can
 * detach their listeners after nulling every field. A second unbind throws.
 */
package com.lorralix.easythings.fragment.updateFw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class UpdateFwFragment_ViewBinding implements Unbinder {
  private UpdateFwFragment target;

  /**
   * Holds the checkUpdate view so unbind can remove its click listener.
   */
  private View view7f090093;

  /**
   * Holds the recheck view for the same reason.
   */
  private View view7f0902be;

  @UiThread
  public UpdateFwFragment_ViewBinding(final UpdateFwFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.checking = Utils.findRequiredViewAsType(source, R.id.checking, "field 'checking'", TextView.class);
    View view;
    // The untyped view is kept for the listener, and castView stores the typed TextView in the
    // fragment field.
    view = Utils.findRequiredView(source, R.id.checkUpdate, "field 'checkUpdate' and method 'onViewClicked'");
    target.checkUpdate = Utils.castView(view, R.id.checkUpdate, "field 'checkUpdate'", TextView.class);
    view7f090093 = view;
    // DebouncingOnClickListener drops clicks that follow another within a short window, so a quick
    // double tap starts one check instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noUpdateTv = Utils.findRequiredViewAsType(source, R.id.noUpdateTv, "field 'noUpdateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recheck, "field 'recheck' and method 'onViewClicked'");
    target.recheck = Utils.castView(view, R.id.recheck, "field 'recheck'", TextView.class);
    view7f0902be = view;
    // recheck shares onViewClicked with checkUpdate, and that method tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.searchIv, "field 'searchIv'", ImageView.class);
    target.noUpdateIv = Utils.findRequiredViewAsType(source, R.id.noUpdateIv, "field 'noUpdateIv'", ImageView.class);
    target.noUpdateGroup = Utils.findRequiredViewAsType(source, R.id.noUpdateGroup, "field 'noUpdateGroup'", Group.class);
  }

  @Override
  public void unbind() {
    UpdateFwFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws at the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.checking = null;
    target.checkUpdate = null;
    target.noUpdateTv = null;
    target.recheck = null;
    target.searchIv = null;
    target.noUpdateIv = null;
    target.noUpdateGroup = null;

    // Detaching the listeners removes the views' references to the fragment through the click
    // handlers.
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f0902be.setOnClickListener(null);
    view7f0902be = null;
  }
}
