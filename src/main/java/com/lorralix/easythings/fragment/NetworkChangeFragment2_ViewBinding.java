/*
 * Butter Knife binder for NetworkChangeFragment2: the constructor looks up seven views in the
 * inflated layout, assigns them to the fragment's fields, and makes the toolbar text view call
 * onViewClicked. unbind reverses this by clearing the fields and the listener, and it may be
 * called only once per binder.
 */
package com.lorralix.easythings.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class NetworkChangeFragment2_ViewBinding implements Unbinder {
  private NetworkChangeFragment2 target;

  private View toolbarTvView;

  /**
   * A missing view or one of the wrong type makes the Utils lookup throw, naming the field in its
   * message.
   */
  public NetworkChangeFragment2_ViewBinding(final NetworkChangeFragment2 target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    // One lookup serves both the mToolbarTv field and the click handler, and the view is also kept
    // so unbind can detach the listener.
    View view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'mToolbarTv' and method 'onViewClicked'");
    target.mToolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    toolbarTvView = view;
    // The debouncing listener runs the handler only once when several clicks arrive close
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvNetName = Utils.findRequiredViewAsType(source, R.id.tv_netName, "field 'mTvNetName'", EditText.class);
    target.mEtNetpwd = Utils.findRequiredViewAsType(source, R.id.et_netpwd, "field 'mEtNetpwd'", EditText.class);
  }

  @Override
  public void unbind() {
    NetworkChangeFragment2 target = this.target;
    // Clearing target right away makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.mToolbarTv = null;
    target.mTvNetName = null;
    target.mEtNetpwd = null;

    // Detaches the listener so the view no longer holds a reference to the fragment.
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
  }
}
