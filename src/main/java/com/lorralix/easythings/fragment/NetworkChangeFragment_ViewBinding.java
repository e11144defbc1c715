/*
 * Butter Knife binder for NetworkChangeFragment: it assigns the toolbar title, image, toolbar,
 * toolbar text and recycler view to the fragment's fields. A debouncing listener on the toolbar
 * text calls onViewClicked. unbind clears the fields and the listener, and a second call throws.
 */
package com.lorralix.easythings.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class NetworkChangeFragment_ViewBinding implements Unbinder {
  private NetworkChangeFragment target;

  private View toolbarTvView;

  /**
   * Each lookup throws if the view is missing or has the wrong type.
   */
  public NetworkChangeFragment_ViewBinding(final NetworkChangeFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    // The toolbar text view is looked up once, used for both the field and the click handler, and
    // kept for unbind.
    View view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'mToolbarTv' and method 'onViewClicked'");
    target.mToolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
    toolbarTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NetworkChangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mRcv = null;
    target.mToolbarTv = null;

    // Removing the listener stops the view from keeping the fragment reachable after unbinding.
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
  }
}
