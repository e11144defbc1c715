/*
 * Connects an option fragment in this package to its layout. The constructor finds seven views in
 * source, casts them to their widget types and assigns them to the fragment. The two switch images
 * get a debouncing listener that passes the tapped view to the fragment's onViewClicked. unbind
 * clears those fields and listeners once; a second call throws because the target is already null.
 */
package com.lorralix.easythings.fragment;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class OptionFragment_ViewBinding implements Unbinder {
  private OptionFragment target;

  /**
   * Held so unbind can detach the listeners, which keep a reference to the fragment.
   */
  private View ivSwitch1Click;
  private View ivSwitch2Click;

  public OptionFragment_ViewBinding(final OptionFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'mTvOption1'", TextView.class);
    // Throws if iv_switch1 is missing from source; the description text names both the field and
    // the click method in that error.
    view = Utils.findRequiredView(source, R.id.iv_switch1, "field 'mIvSwitch1' and method 'onViewClicked'");
    target.mIvSwitch1 = Utils.castView(view, R.id.iv_switch1, "field 'mIvSwitch1'", ImageView.class);
    ivSwitch1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'mTvOption2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch2, "field 'mIvSwitch2' and method 'onViewClicked'");
    target.mIvSwitch2 = Utils.castView(view, R.id.iv_switch2, "field 'mIvSwitch2'", ImageView.class);
    ivSwitch2Click = view;
    // Both switches go to the same method, which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown so a repeated call is caught by the check above.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mTvOption1 = null;
    target.mIvSwitch1 = null;
    target.mTvOption2 = null;
    target.mIvSwitch2 = null;

    ivSwitch1Click.setOnClickListener(null);
    ivSwitch1Click = null;
    ivSwitch2Click.setOnClickListener(null);
    ivSwitch2Click = null;
  }
}
