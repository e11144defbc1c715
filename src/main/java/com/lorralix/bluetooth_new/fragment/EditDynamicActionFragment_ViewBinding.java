/*
 * Binds the views of an EditDynamicActionFragment layout into the fragment's fields with
 * ButterKnife, and sends clicks on seven of them to the fragment's onViewClicked. The constructor
 * resolves each view from the source hierarchy by id and fails at once if a view is missing or has
 * the wrong type. Clickable views are also kept in this object's own fields. unbind is meant to
 * run once, at teardown: it nulls the fragment's fields and detaches the listeners, so the old
 * hierarchy is no longer referenced.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.bluetooth_new.R;

public class EditDynamicActionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings; it is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private EditDynamicActionFragment target;

  /**
   * Each of these fields holds a clickable view found in the constructor. It is kept only so
   * unbind can remove that view's click listener later.
   */
  private View toolbarTvView;

  private View rlBrView;

  private View rlColorView;

  private View rlCctView;

  private View deleteActionView;

  private View enableView;

  private View rlWView;

  @UiThread
  public EditDynamicActionFragment_ViewBinding(final EditDynamicActionFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if R.id.toolbar_title is absent from source or is not a
    // TextView; the quoted string names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    // For clickable views the lookup and the cast are split, so the raw View can be stored for
    // unbind and also given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // then passes on the clicked view. All seven sources share one onViewClicked, so it must tell
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.brValue = Utils.findRequiredViewAsType(source, R.id.br_value, "field 'brValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_br, "field 'rlBr' and method 'onViewClicked'");
    target.rlBr = Utils.castView(view, R.id.rl_br, "field 'rlBr'", RelativeLayout.class);
    rlBrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.colorValue = Utils.findRequiredViewAsType(source, R.id.color_value, "field 'colorValue'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_color, "field 'rlColor' and method 'onViewClicked'");
    target.rlColor = Utils.castView(view, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
    rlColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cctValue = Utils.findRequiredViewAsType(source, R.id.cct_value, "field 'cctValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cct, "field 'rlCct' and method 'onViewClicked'");
    target.rlCct = Utils.castView(view, R.id.rl_cct, "field 'rlCct'", RelativeLayout.class);
    rlCctView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlCtenable is bound but gets no click listener, unlike the rows around it.
    target.rlCtenable = Utils.findRequiredViewAsType(source, R.id.rl_ctenable, "field 'rlCtenable'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.deleteAction, "field 'deleteAction' and method 'onViewClicked'");
    target.deleteAction = Utils.castView(view, R.id.deleteAction, "field 'deleteAction'", TextView.class);
    deleteActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enable, "field 'enable' and method 'onViewClicked'");
    target.enable = Utils.castView(view, R.id.enable, "field 'enable'", ImageView.class);
    enableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.wValue = Utils.findRequiredViewAsType(source, R.id.w_value, "field 'wValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_w, "field 'rlW' and method 'onViewClicked'");
    target.rlW = Utils.castView(view, R.id.rl_w, "field 'rlW'", RelativeLayout.class);
    rlWView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.wheelHour = Utils.findRequiredViewAsType(source, R.id.wheelHour, "field 'wheelHour'", WheelView.class);
    target.wheelMin = Utils.findRequiredViewAsType(source, R.id.wheelMin, "field 'wheelMin'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDynamicActionFragment target = this.target;
    // A second call finds target already null and throws, so unbind is single-use; clearing it
    // next makes any later call fail before touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the destroyed view tree be collected while the fragment
    // instance itself lives on.
    target.toolbarTitle = null;
    target.toolbarScan = null;
    target.toolbarIv = null;
    target.toolbarTv = null;
    target.toolbar = null;
    target.brValue = null;
    target.rlBr = null;
    target.colorValue = null;
    target.rlColor = null;
    target.cctValue = null;
    target.rlCct = null;
    target.rlCtenable = null;
    target.deleteAction = null;
    target.enable = null;
    target.timePicker = null;
    target.wValue = null;
    target.rlW = null;
    target.tvTime = null;
    target.wheelHour = null;
    target.wheelMin = null;

    // The anonymous listeners capture target, so they are removed from the stored views; otherwise
    // the views would keep the fragment reachable.
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
    rlBrView.setOnClickListener(null);
    rlBrView = null;
    rlColorView.setOnClickListener(null);
    rlColorView = null;
    rlCctView.setOnClickListener(null);
    rlCctView = null;
    deleteActionView.setOnClickListener(null);
    deleteActionView = null;
    enableView.setOnClickListener(null);
    enableView = null;
    rlWView.setOnClickListener(null);
    rlWView = null;
  }
}
