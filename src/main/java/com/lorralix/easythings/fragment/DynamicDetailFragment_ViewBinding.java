/*
 * Connects DynamicDetailFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's fields. The toolbar save text, add-action
 * and remove-all views also get click listeners that all call onViewClicked, and the binding keeps
 * these three views so unbind can detach them. unbind then nulls the fields and listeners and may
 * run only once.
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

public class DynamicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second call is detected.
   */
  private DynamicDetailFragment target;

  private View toolbarTvView;

  private View addActionView;

  private View removeAllView;

  public DynamicDetailFragment_ViewBinding(final DynamicDetailFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    // Fails at once if the layout lacks this id, naming the field and method in the message.
    View view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps on
    // Save do not start two saves.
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
    target.rbW = Utils.findRequiredViewAsType(source, R.id.rb_w, "field 'rbW'", RadioButton.class);
    target.curveLine = Utils.findRequiredViewAsType(source, R.id.curveLine, "field 'curveLine'", CurveLine.class);
  }

  /**
   * Must follow binding; after it, every bound field in the fragment is null, so code that runs
   * later must check the views, as the curveLine guards do.
   */
  @Override
  public void unbind() {
    DynamicDetailFragment target = this.target;
    // A second call throws instead of clearing things twice.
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

    // Listeners are removed so the views no longer hold a reference to the fragment.
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
    addActionView.setOnClickListener(null);
    addActionView = null;
    removeAllView.setOnClickListener(null);
    removeAllView = null;
  }
}
