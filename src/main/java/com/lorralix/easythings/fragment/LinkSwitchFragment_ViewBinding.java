/*
 * Binds a fragment's toolbar, an EditText, press-type and action areas, three number rows with
 * selection marks, groups of index icons and press rows to views found by id in a root view.
 * Sixteen views take clicks. Each is kept in a private field and given a debounced listener that
 * forwards the clicked view to the fragment's single onViewClicked handler. Three of them, the
 * short-press row and the two long-press rows, reach the fragment only through that handler,
 * because no fragment field holds them. unbind nulls the fragment's fields, detaches all sixteen
 * listeners, and can run only once.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Butter Knife binding: fills LinkSwitchFragment's views and click handlers from source; unbind
 * clears them.
 */
public class LinkSwitchFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the binding was already released.
   */
  private LinkSwitchFragment target;

  /**
   * These sixteen fields keep the clickable views, in lookup order, only so unbind can remove
   * their listeners, which capture the fragment.
   */
  private View scanView;
  private View number1View;
  private View number2View;
  private View number3View;
  private View toolbarTvView;
  private View index1View;
  private View index21View;
  private View index22View;
  private View index41View;
  private View index42View;
  private View index43View;
  private View index44View;
  /**
   * Holds the view with id rl_action, not rlAction; the two ids are separate views.
   */
  private View rlActionView;
  /**
   * These three views are stored only here and not in the fragment, because their lookups bind a
   * method but no field.
   */
  private View rlShortPressView;
  private View rlLongPressStartView;
  private View rlLongPressStopView;

  /**
   * Must run on the UI thread. The first absent id or wrongly typed view throws
   * IllegalStateException, and the fields and listeners set before it stay in place.
   */
  @UiThread
  public LinkSwitchFragment_ViewBinding(final LinkSwitchFragment target, View source) {
    this.target = target;

    // Holds each clickable view untyped between findRequiredView and castView, so the same
    // reference can be stored and given its listener.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchId = Utils.findRequiredViewAsType(source, R.id.switchId, "field 'switchId'", EditText.class);
    // The lookup description names both the field and onViewClicked, so a missing scan view is
    // reported with both.
    view = Utils.findRequiredView(source, R.id.scan, "field 'scan' and method 'onViewClicked'");
    target.scan = Utils.castView(view, R.id.scan, "field 'scan'", ImageView.class);
    scanView = view;
    // All sixteen listeners call the same onViewClicked with the clicked view, so the fragment can
    // tell the sources apart only by that argument. DebouncingOnClickListener filters rapid repeat
    // clicks first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pressType, a LinearLayout, and action, a TextView, are stored without listeners.
    target.pressType = Utils.findRequiredViewAsType(source, R.id.pressType, "field 'pressType'", LinearLayout.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", TextView.class);
    target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", ImageView.class);
    target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", ImageView.class);
    target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", ImageView.class);
    // number1 to number3 take clicks, while select1 to select3, looked up just above, are
    // ImageViews that are only stored.
    view = Utils.findRequiredView(source, R.id.number1, "field 'number1' and method 'onViewClicked'");
    target.number1 = Utils.castView(view, R.id.number1, "field 'number1'", RelativeLayout.class);
    number1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number2, "field 'number2' and method 'onViewClicked'");
    target.number2 = Utils.castView(view, R.id.number2, "field 'number2'", RelativeLayout.class);
    number2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number3, "field 'number3' and method 'onViewClicked'");
    target.number3 = Utils.castView(view, R.id.number3, "field 'number3'", RelativeLayout.class);
    number3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
    target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
    toolbarTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each index group starts with its RelativeLayout (rlIndex1, rlIndex2, rlIndex4), followed by
    // its clickable icons: one, two and four of them. The containers get no listener.
    target.rlIndex1 = Utils.findRequiredViewAsType(source, R.id.rl_index1, "field 'rlIndex1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.index1, "field 'index1' and method 'onViewClicked'");
    target.index1 = Utils.castView(view, R.id.index1, "field 'index1'", ImageView.class);
    index1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlIndex2 = Utils.findRequiredViewAsType(source, R.id.rl_index2, "field 'rlIndex2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.index2_1, "field 'index2_1' and method 'onViewClicked'");
    target.index2_1 = Utils.castView(view, R.id.index2_1, "field 'index2_1'", ImageView.class);
    index21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index2_2, "field 'index2_2' and method 'onViewClicked'");
    target.index2_2 = Utils.castView(view, R.id.index2_2, "field 'index2_2'", ImageView.class);
    index22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlIndex4 = Utils.findRequiredViewAsType(source, R.id.rl_index4, "field 'rlIndex4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.index4_1, "field 'index4_1' and method 'onViewClicked'");
    target.index4_1 = Utils.castView(view, R.id.index4_1, "field 'index4_1'", ImageView.class);
    index41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index4_2, "field 'index4_2' and method 'onViewClicked'");
    target.index4_2 = Utils.castView(view, R.id.index4_2, "field 'index4_2'", ImageView.class);
    index42View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index4_3, "field 'index4_3' and method 'onViewClicked'");
    target.index4_3 = Utils.castView(view, R.id.index4_3, "field 'index4_3'", ImageView.class);
    index43View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.index4_4, "field 'index4_4' and method 'onViewClicked'");
    target.index4_4 = Utils.castView(view, R.id.index4_4, "field 'index4_4'", ImageView.class);
    index44View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // shortPressSelect, longPressStartSelect and longPressStopSelect are ImageViews stored without
    // listeners, separate from the clickable press rows bound at the end.
    target.shortPressSelect = Utils.findRequiredViewAsType(source, R.id.shortPressSelect, "field 'shortPressSelect'", ImageView.class);
    target.longPressStartSelect = Utils.findRequiredViewAsType(source, R.id.longPressStartSelect, "field 'longPressStartSelect'", ImageView.class);
    target.longPressStopSelect = Utils.findRequiredViewAsType(source, R.id.longPressStopSelect, "field 'longPressStopSelect'", ImageView.class);
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    target.llSwitch = Utils.findRequiredViewAsType(source, R.id.ll_switch, "field 'llSwitch'", LinearLayout.class);
    // The field rlCustom is filled from the id ll_custom, so a rename on either side must keep
    // this pairing.
    target.rlCustom = Utils.findRequiredViewAsType(source, R.id.ll_custom, "field 'rlCustom'", LinearLayout.class);
    // Two different ids feed two fields here: rlAction, a LinearLayout that is only stored, and
    // rl_action, a clickable RelativeLayout stored in rl_Action. Swapping them would bind the
    // wrong view or fail the type cast.
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rlAction, "field 'rlAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_action, "field 'rl_Action' and method 'onViewClicked'");
    target.rl_Action = Utils.castView(view, R.id.rl_action, "field 'rl_Action'", RelativeLayout.class);
    rlActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Method-only binding: the view gets a listener and is kept for unbind, but no fragment field
    // receives it, so the fragment can react to it only inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_shortPress, "method 'onViewClicked'");
    rlShortPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_longPressStart, "method 'onViewClicked'");
    rlLongPressStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup, so a missing rl_longPressStop throws after every other view and
    // listener has already been set.
    view = Utils.findRequiredView(source, R.id.rl_longPressStop, "method 'onViewClicked'");
    rlLongPressStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the fragment's 31 fields, then detaches all sixteen listeners. Clearing this.target
   * first means a second call throws IllegalStateException rather than calling methods on views
   * already set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LinkSwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.switchId = null;
    target.scan = null;
    target.pressType = null;
    target.action = null;
    target.select1 = null;
    target.select2 = null;
    target.select3 = null;
    target.number1 = null;
    target.number2 = null;
    target.number3 = null;
    target.toolbarTv = null;
    target.rlIndex1 = null;
    target.index1 = null;
    target.rlIndex2 = null;
    target.index2_1 = null;
    target.index2_2 = null;
    target.rlIndex4 = null;
    target.index4_1 = null;
    target.index4_2 = null;
    target.index4_3 = null;
    target.index4_4 = null;
    target.shortPressSelect = null;
    target.longPressStartSelect = null;
    target.longPressStopSelect = null;
    target.rlSwitch = null;
    target.llSwitch = null;
    target.rlCustom = null;
    target.rlAction = null;
    target.rl_Action = null;

    // Removing each listener breaks the link from the view to the fragment that the anonymous
    // listener created. The three method-only views are cleared the same way even though the
    // fragment never held them.
    scanView.setOnClickListener(null);
    scanView = null;
    number1View.setOnClickListener(null);
    number1View = null;
    number2View.setOnClickListener(null);
    number2View = null;
    number3View.setOnClickListener(null);
    number3View = null;
    toolbarTvView.setOnClickListener(null);
    toolbarTvView = null;
    index1View.setOnClickListener(null);
    index1View = null;
    index21View.setOnClickListener(null);
    index21View = null;
    index22View.setOnClickListener(null);
    index22View = null;
    index41View.setOnClickListener(null);
    index41View = null;
    index42View.setOnClickListener(null);
    index42View = null;
    index43View.setOnClickListener(null);
    index43View = null;
    index44View.setOnClickListener(null);
    index44View = null;
    rlActionView.setOnClickListener(null);
    rlActionView = null;
    rlShortPressView.setOnClickListener(null);
    rlShortPressView = null;
    rlLongPressStartView.setOnClickListener(null);
    rlLongPressStartView = null;
    rlLongPressStopView.setOnClickListener(null);
    rlLongPressStopView = null;
  }
}
