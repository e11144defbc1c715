/*
 * Looks up each view the fragment needs in the source view by resource id and stores it in the
 * fragment's fields. It also sends clicks on the toolbar text, add, remove-all and edit-name views
 * through a debouncing listener to the fragment's single onViewClicked method. The constructor
 * does every lookup at once and keeps the four clickable views here, so unbind can later clear
 * both the fragment's fields and those listeners. unbind may run only once after construction,
 * because a second call throws.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.view.CurveLine;

public class DynamicDetailTimeFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the fragment's fields; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private DynamicDetailTimeFragment target;

  /**
   * This and the next three View fields hold only the views that got a click listener, so unbind
   * can detach those listeners again.
   */
  private View toolbarTvView;

  private View addActionView;

  private View removeAllView;

  private View editNameView;

  public DynamicDetailTimeFragment_ViewBinding(final DynamicDetailTimeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in the library's error message if the id is missing from the
    // layout or the view has a different type, so a layout mismatch fails here rather than later.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    // Clickable views are fetched as plain View and then cast, so the same reference can be both
    // stored in the fragment field and given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvView = view;
    // The debouncing listener suppresses rapid repeat clicks; all four clickable views call the
    // same onViewClicked, which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rbBr = Utils.findRequiredViewAsType(source, R.id.rb_br, "field 'rbBr'", RadioButton.class);
    target.rbColor = Utils.findRequiredViewAsType(source, R.id.rb_color, "field 'rbColor'", RadioButton.class);
    target.rbCct = Utils.findRequiredViewAsType(source, R.id.rb_cct, "field 'rbCct'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.addAction, "field 'addAction' and method 'onViewClicked'");
    target.addAction = Utils.castView(view, R.id.addAction, "field 'addAction'", TextView.class);
    addActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeAll, "field 'removeAll' and method 'onViewClicked'");
    target.removeAll = Utils.castView(view, R.id.removeAll, "field 'removeAll'", TextView.class);
    removeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editName, "field 'editName' and method 'onViewClicked'");
    target.editName = Utils.castView(view, R.id.editName, "field 'editName'", TextView.class);
    editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbW = Utils.findRequiredViewAsType(source, R.id.rb_w, "field 'rbW'", RadioButton.class);
    target.curveLine = Utils.findRequiredViewAsType(source, R.id.curveLine, "field 'curveLine'", CurveLine.class);
  }

  @Override
  public void unbind() {
    DynamicDetailTimeFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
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
    target.editName = null;
    target.rbW = null;
    target.curveLine = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping the fragment reachable after unbinding.
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
    addActionView.setOnClickListener(null);
    addActionView = null;
    removeAllView.setOnClickListener(null);
    removeAllView = null;
    editNameView.setOnClickListener(null);
    editNameView = null;
  }
}
