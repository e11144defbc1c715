/*
 * Wires a DynamicDetailFragment's view fields to the views of an inflated layout, then clears them
 * again, under Butterknife's Unbinder contract. The constructor looks up each required view by
 * resource id and casts it to the field's type. For the toolbar text view, the add-action view and
 * the remove-all view it also installs a debouncing click listener that forwards to the fragment's
 * onViewClicked. Those three views are kept in fields so that unbind can detach their listeners
 * after it nulls every fragment field, and unbind may run only once per binding.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.view.CurveLine;

public class DynamicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private DynamicDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener from the toolbar text view.
   */
  private View view2131296774;

  private View view2131296287;

  private View view2131296640;

  public DynamicDetailFragment_ViewBinding(final DynamicDetailFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    // findRequiredView throws when the id is absent, naming the field and method in the message,
    // so a layout without this view fails at binding time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    view2131296774 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbBr = Utils.findRequiredViewAsType(source, R.id.rb_br, "field 'rbBr'", RadioButton.class);
    target.rbColor = Utils.findRequiredViewAsType(source, R.id.rb_color, "field 'rbColor'", RadioButton.class);
    target.rbCct = Utils.findRequiredViewAsType(source, R.id.rb_cct, "field 'rbCct'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.addAction, "field 'addAction' and method 'onViewClicked'");
    target.addAction = Utils.castView(view, R.id.addAction, "field 'addAction'", TextView.class);
    view2131296287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeAll, "field 'removeAll' and method 'onViewClicked'");
    target.removeAll = Utils.castView(view, R.id.removeAll, "field 'removeAll'", TextView.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rbW = Utils.findRequiredViewAsType(source, R.id.rb_w, "field 'rbW'", RadioButton.class);
    target.curveLine = Utils.findRequiredViewAsType(source, R.id.curveLine, "field 'curveLine'", CurveLine.class);
  }

  @Override
  public void unbind() {
    DynamicDetailFragment target = this.target;
    // A second call throws instead of silently doing nothing, because target is set to null just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarScan = null;
    target.toolbarIv = null;
    target.toolbarTv = null;
    target.toolbar = null;
    target.rbBr = null;
    target.rbColor = null;
    target.rbCct = null;
    target.radioGroup = null;
    target.addAction = null;
    target.removeAll = null;
    target.rbW = null;
    target.curveLine = null;

    // Listeners are detached from the retained views so the anonymous classes no longer reach the
    // fragment through them.
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296287.setOnClickListener(null);
    view2131296287 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
  }
}
