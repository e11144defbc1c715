/*
 * Wires a SmartAppActivity's views into its fields and sends clicks on four image views and the
 * confirm button to one onViewClicked handler. The constructor finds each required view under the
 * source view, casts it into the matching target field and keeps its own reference to every
 * clickable view. unbind reverses this: it nulls the target's fields and detaches each click
 * listener. The content view must be set before binding, and unbind may run only once.
 */
package com.lorralix.easythings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Holds the target and every clickable view so unbind can release both later.
 */
public class SmartAppActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and null then marks the bindings as already cleared.
   */
  private SmartAppActivity target;

  /**
   * Kept only so unbind can detach the listener; the same object is also stored in target.mIvHome.
   */
  private View mHomeView;

  private View mOfficeView;

  private View mShopView;

  private View mHotelView;

  private View mConfirmView;

  public SmartAppActivity_ViewBinding(SmartAppActivity target) {
    // Searches from the decor view, so it covers the whole window and finds nothing until the
    // layout has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SmartAppActivity_ViewBinding(final SmartAppActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_home is absent, and this description names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'mIvHome' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before assigning it to the field.
    target.mIvHome = Utils.castView(view, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    mHomeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once; the handler tells the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_office, "field 'mIvOffice' and method 'onViewClicked'");
    target.mIvOffice = Utils.castView(view, R.id.iv_office, "field 'mIvOffice'", ImageView.class);
    mOfficeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop, "field 'mIvShop' and method 'onViewClicked'");
    target.mIvShop = Utils.castView(view, R.id.iv_shop, "field 'mIvShop'", ImageView.class);
    mShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hotel, "field 'mIvHotel' and method 'onViewClicked'");
    target.mIvHotel = Utils.castView(view, R.id.iv_hotel, "field 'mIvHotel'", ImageView.class);
    mHotelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description gets no listener, so it has no saved view and unbind only clears its field.
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", AppCompatButton.class);
    mConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartAppActivity target = this.target;
    // A second call stops here instead of calling methods on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHome = null;
    target.mIvOffice = null;
    target.mIvShop = null;
    target.mIvHotel = null;
    target.mTvDescribe = null;
    target.mBtnConfirm = null;

    // Detaching the listeners stops the views from holding a reference to the activity through the
    // anonymous classes.
    mHomeView.setOnClickListener(null);
    mHomeView = null;
    mOfficeView.setOnClickListener(null);
    mOfficeView = null;
    mShopView.setOnClickListener(null);
    mShopView = null;
    mHotelView.setOnClickListener(null);
    mHotelView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
