/*
 * Wires the network setup fragment to its layout. The constructor looks up twelve views in the
 * inflated source view, casts each one to its expected widget type and stores it in the fragment's
 * fields. Seven of those views also get a debouncing click listener that forwards the clicked view
 * to the fragment's onViewClicked. The views that received listeners are held here as well, so
 * that unbind can detach them. unbind must run once; afterwards the fragment's bound fields are
 * null, and a second call throws.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class NetworkSetupFragmnent_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private NetworkSetupFragmnent target;

  /**
   * Raw references to the seven clickable views, kept only so unbind can remove their listeners
   * without going through the fragment's fields.
   */
  private View toolbarTvClick;
  private View rlNetIdClick;
  private View gatewaySwitchClick;
  private View rlMoreInfoClick;
  private View whitelistSwitchClick;
  private View rlWhiteSetClick;
  private View resetNetClick;

  public NetworkSetupFragmnent_ViewBinding(final NetworkSetupFragmnent target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the fragment field,
    // remembered in its Click field and given a listener. Each lookup throws if the id is absent
    // from source, and the quoted description names the field in that error.
    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvClick = view;
    // Every clickable view shares one handler on the fragment, which must tell them apart by the
    // view passed in. The debouncing base class drops a click that arrives while an earlier one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.networkName = Utils.findRequiredViewAsType(source, R.id.networkName, "field 'networkName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_netId, "field 'rlNetId' and method 'onViewClicked'");
    target.rlNetId = Utils.castView(view, R.id.rl_netId, "field 'rlNetId'", RelativeLayout.class);
    rlNetIdClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gatewaySwitch, "field 'gatewaySwitch' and method 'onViewClicked'");
    target.gatewaySwitch = Utils.castView(view, R.id.gatewaySwitch, "field 'gatewaySwitch'", ImageView.class);
    gatewaySwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gatewayStatus = Utils.findRequiredViewAsType(source, R.id.gatewayStatus, "field 'gatewayStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_moreInfo, "field 'rlMoreInfo' and method 'onViewClicked'");
    target.rlMoreInfo = Utils.castView(view, R.id.rl_moreInfo, "field 'rlMoreInfo'", RelativeLayout.class);
    rlMoreInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whitelistSwitch, "field 'whitelistSwitch' and method 'onViewClicked'");
    target.whitelistSwitch = Utils.castView(view, R.id.whitelistSwitch, "field 'whitelistSwitch'", ImageView.class);
    whitelistSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_whiteSet, "field 'rlWhiteSet' and method 'onViewClicked'");
    target.rlWhiteSet = Utils.castView(view, R.id.rl_whiteSet, "field 'rlWhiteSet'", RelativeLayout.class);
    rlWhiteSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetNet, "field 'resetNet' and method 'onViewClicked'");
    target.resetNet = Utils.castView(view, R.id.resetNet, "field 'resetNet'", TextView.class);
    resetNetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain view with no click handler, so it needs no entry among the Click fields.
    target.llOtherNet = Utils.findRequiredViewAsType(source, R.id.ll_otherNet, "field 'llOtherNet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Taking a local copy and nulling the field first makes any later call fail at the check below
    // instead of running the teardown twice.
    NetworkSetupFragmnent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the view hierarchy be released once the
    // fragment no longer shows it.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.toolbarTv = null;
    target.networkName = null;
    target.rlNetId = null;
    target.gatewaySwitch = null;
    target.gatewayStatus = null;
    target.rlMoreInfo = null;
    target.whitelistSwitch = null;
    target.rlWhiteSet = null;
    target.resetNet = null;
    target.llOtherNet = null;

    // Listeners are removed from the stored views because each anonymous listener holds the
    // fragment as its target.
    toolbarTvClick.setOnClickListener(null);
    toolbarTvClick = null;
    rlNetIdClick.setOnClickListener(null);
    rlNetIdClick = null;
    gatewaySwitchClick.setOnClickListener(null);
    gatewaySwitchClick = null;
    rlMoreInfoClick.setOnClickListener(null);
    rlMoreInfoClick = null;
    whitelistSwitchClick.setOnClickListener(null);
    whitelistSwitchClick = null;
    rlWhiteSetClick.setOnClickListener(null);
    rlWhiteSetClick = null;
    resetNetClick.setOnClickListener(null);
    resetNetClick = null;
  }
}
