/*
 * Connects the views of a network setup fragment's layout to fields on that fragment and sends
 * clicks on eight of them to its onViewClicked method. The constructor looks up each view by id
 * under the given root, casts it to the type the field expects, and for each clickable view keeps
 * its own reference and attaches a debouncing listener. unbind reverses this once: it nulls the
 * fragment's view fields and detaches every listener, so the fragment and the listeners stop
 * holding the views.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class NetworkSetupFragmnent_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private NetworkSetupFragmnent target;

  /**
   * These click views are held here, not read back from the fragment, because unbind nulls the
   * fragment's fields before it detaches the listeners.
   */
  private View toolbarTvClickView;

  private View rlNetIdClickView;

  private View rlConfigNetClickView;

  private View gatewaySwitchClickView;

  private View rlMoreInfoClickView;

  private View whitelistSwitchClickView;

  private View rlWhiteSetClickView;

  private View resetNetClickView;

  public NetworkSetupFragmnent_ViewBinding(final NetworkSetupFragmnent target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has a
    // different type; the quoted text names the field in that message.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Lookup and cast are split so the same raw view can be stored as the field, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvClickView = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so the fragment must
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // networkName, gatewayStatus, llOtherNet, the toolbar and its title are bound for display only
    // and get no listener.
    target.networkName = Utils.findRequiredViewAsType(source, R.id.networkName, "field 'networkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_netId, "field 'rlNetId' and method 'onViewClicked'");
    target.rlNetId = Utils.castView(view, R.id.rl_netId, "field 'rlNetId'", RelativeLayout.class);
    rlNetIdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_configNet, "field 'rlConfigNet' and method 'onViewClicked'");
    target.rlConfigNet = Utils.castView(view, R.id.rl_configNet, "field 'rlConfigNet'", RelativeLayout.class);
    rlConfigNetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gatewaySwitch, "field 'gatewaySwitch' and method 'onViewClicked'");
    target.gatewaySwitch = Utils.castView(view, R.id.gatewaySwitch, "field 'gatewaySwitch'", ImageView.class);
    gatewaySwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gatewayStatus = Utils.findRequiredViewAsType(source, R.id.gatewayStatus, "field 'gatewayStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_moreInfo, "field 'rlMoreInfo' and method 'onViewClicked'");
    target.rlMoreInfo = Utils.castView(view, R.id.rl_moreInfo, "field 'rlMoreInfo'", RelativeLayout.class);
    rlMoreInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whitelistSwitch, "field 'whitelistSwitch' and method 'onViewClicked'");
    target.whitelistSwitch = Utils.castView(view, R.id.whitelistSwitch, "field 'whitelistSwitch'", ImageView.class);
    whitelistSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_whiteSet, "field 'rlWhiteSet' and method 'onViewClicked'");
    target.rlWhiteSet = Utils.castView(view, R.id.rl_whiteSet, "field 'rlWhiteSet'", RelativeLayout.class);
    rlWhiteSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetNet, "field 'resetNet' and method 'onViewClicked'");
    target.resetNet = Utils.castView(view, R.id.resetNet, "field 'resetNet'", TextView.class);
    resetNetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOtherNet = Utils.findRequiredViewAsType(source, R.id.ll_otherNet, "field 'llOtherNet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NetworkSetupFragmnent target = this.target;
    // A second call to unbind fails here instead of dereferencing the already nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the bindings count as cleared from this point on.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.toolbarTv = null;
    target.networkName = null;
    target.rlNetId = null;
    target.rlConfigNet = null;
    target.gatewaySwitch = null;
    target.gatewayStatus = null;
    target.rlMoreInfo = null;
    target.whitelistSwitch = null;
    target.rlWhiteSet = null;
    target.resetNet = null;
    target.llOtherNet = null;

    // Removing each listener drops its reference to the fragment, which could otherwise outlive
    // the fragment through the view.
    toolbarTvClickView.setOnClickListener(null);
    toolbarTvClickView = null;
    rlNetIdClickView.setOnClickListener(null);
    rlNetIdClickView = null;
    rlConfigNetClickView.setOnClickListener(null);
    rlConfigNetClickView = null;
    gatewaySwitchClickView.setOnClickListener(null);
    gatewaySwitchClickView = null;
    rlMoreInfoClickView.setOnClickListener(null);
    rlMoreInfoClickView = null;
    whitelistSwitchClickView.setOnClickListener(null);
    whitelistSwitchClickView = null;
    rlWhiteSetClickView.setOnClickListener(null);
    rlWhiteSetClickView = null;
    resetNetClickView.setOnClickListener(null);
    resetNetClickView = null;
  }
}
