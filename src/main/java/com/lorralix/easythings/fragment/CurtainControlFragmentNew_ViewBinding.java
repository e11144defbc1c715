/*
 * Connects CurtainControlFragmentNew to its inflated layout. The constructor looks up each view
 * under source, stores it in the fragment's fields and routes clicks on five of them to
 * onViewClicked, and unbind reverses all of that. Each clickable view is also kept here so its
 * listener can be removed later. unbind may run only once.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class CurtainControlFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private CurtainControlFragmentNew target;

  /**
   * Clickable views are held only so unbind can detach their listeners after the fragment's own
   * fields are cleared.
   */
  private View view7f0903fb;

  private View view7f090102;

  private View view7f0900c3;

  private View view7f0900c4;

  private View view7f0900c5;

  public CurtainControlFragmentNew_ViewBinding(final CurtainControlFragmentNew target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under source and quotes the given description
    // in the message; castView likewise checks the view's type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
    target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    view7f0903fb = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar has no click handler, so it is not kept in a view field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.dooyaId, "field 'dooyaId' and method 'onViewClicked'");
    target.dooyaId = Utils.castView(view, R.id.dooyaId, "", TextView.class);
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curtain_off, "field 'curtainOff' and method 'onViewClicked'");
    target.curtainOff = Utils.castView(view, R.id.curtain_off, "field 'curtainOff'", ImageView.class);
    view7f0900c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curtain_on, "field 'curtainOn' and method 'onViewClicked'");
    target.curtainOn = Utils.castView(view, R.id.curtain_on, "field 'curtainOn'", ImageView.class);
    view7f0900c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curtain_stop, "field 'curtainStop' and method 'onViewClicked'");
    target.curtainStop = Utils.castView(view, R.id.curtain_stop, "field 'curtainStop'", ImageView.class);
    view7f0900c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CurtainControlFragmentNew target = this.target;
    // A second call finds target null and throws instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarIv = null;
    target.toolbar = null;
    target.dooyaId = null;
    target.curtainOff = null;
    target.curtainOn = null;
    target.curtainStop = null;

    // Removing the listeners, which hold target, stops the views from keeping the fragment
    // reachable.
    view7f0903fb.setOnClickListener(null);
    view7f0903fb = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
    view7f0900c4.setOnClickListener(null);
    view7f0900c4 = null;
    view7f0900c5.setOnClickListener(null);
    view7f0900c5 = null;
  }
}
