/*
 * Ties ConfigNetFragment's fields to its layout and routes taps on five views to the fragment's
 * single onViewClicked(View): the local-net row, share row, scan icon, clear text and import row.
 * That method gets the tapped view and must tell them apart itself, for example by id. The network
 * id field and its row are bound without a listener. Each wired view is also held here, because
 * unbind nulls the fragment's fields first and still needs the views to remove their listeners.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills ConfigNetFragment's views and click handlers from source; unbind
 * clears them.
 */
public class ConfigNetFragment_ViewBinding implements Unbinder {
  private ConfigNetFragment target;

  private View rlLocalNetView;
  private View rlShareView;
  private View scanView;
  private View clearView;
  private View importNetView;

  @UiThread
  public ConfigNetFragment_ViewBinding(final ConfigNetFragment target, View source) {
    this.target = target;

    // view is reused for each clickable lookup: it is found untyped, cast into the fragment's
    // field, kept in the matching View field, then given a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_localNet, "field 'rlLocalNet' and method 'onViewClicked'");
    target.rlLocalNet = Utils.castView(view, R.id.rl_localNet, "field 'rlLocalNet'", RelativeLayout.class);
    rlLocalNetView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still awaiting its re-enable on the main thread, so a rapid double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // netId here and rlNetId below are plain lookups; this binding adds no listener to them, so
    // touching them does not reach onViewClicked through it.
    target.netId = Utils.findRequiredViewAsType(source, R.id.netId, "field 'netId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'onViewClicked'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", ImageView.class);
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.importNet, "field 'importNet' and method 'onViewClicked'");
    target.importNet = Utils.castView(view, R.id.importNet, "field 'importNet'", RelativeLayout.class);
    importNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNetId = Utils.findRequiredViewAsType(source, R.id.rl_netId, "field 'rlNetId'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigNetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.rlLocalNet = null;
    target.rlShare = null;
    target.netId = null;
    target.scan = null;
    target.clear = null;
    target.importNet = null;
    target.rlNetId = null;

    // These five calls match the five listeners set in the constructor. Adding a clickable view
    // means adding a field, a listener and a removal here.
    rlLocalNetView.setOnClickListener(null);
    rlLocalNetView = null;
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    importNetView.setOnClickListener(null);
    importNetView = null;
  }
}
