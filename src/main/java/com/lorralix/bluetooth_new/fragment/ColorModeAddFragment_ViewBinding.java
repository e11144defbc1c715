/*
 * Binds the views of a color mode add screen into a ColorModeAddFragment and routes their clicks
 * back to it. The constructor looks up each required view in the inflated source hierarchy, casts
 * it to the field's type and stores it on the target. For the toolbar icon, the five color rows
 * and the delete button, it also installs a debouncing listener that forwards to
 * target.onViewClicked. Those clickable views are kept in this binder's own fields so unbind can
 * detach their listeners later. The constructor runs once after inflation, and unbind may run only
 * once afterwards, since a second call throws.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.bluetooth_new.R;

public class ColorModeAddFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null, and that null is also the
   * guard against a second unbind.
   */
  private ColorModeAddFragment target;

  /**
   * The clickable views are held here as well as on the target because unbind clears the target's
   * fields first and still needs these references to remove the listeners.
   */
  private View toolbarIvView;

  private View rlColor1View;

  private View rlColor2View;

  private View rlColor3View;

  private View rlColor4View;

  private View rlColor5View;

  private View btnDeleteModeView;

  @UiThread
  public ColorModeAddFragment_ViewBinding(final ColorModeAddFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // findRequiredView throws IllegalStateException with this description if the layout lacks the
    // id, so a renamed or deleted layout id fails at bind time rather than as a later
    // NullPointerException.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the field description if
    // the layout declares an incompatible type.
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    toolbarIvView = view;
    // Every listener in this class forwards to the same target method, so onViewClicked must
    // switch on the view id to tell the toolbar icon, color rows and delete button apart; the
    // debouncing base class ignores a click that arrives before it has re-enabled itself, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtModeName = Utils.findRequiredViewAsType(source, R.id.et_modeName, "field 'mEtModeName'", EditText.class);
    // Each color slot has three views, the rounded swatch, a separate border image and the
    // RelativeLayout row; only the row is wired for clicks, and the swatch and border are
    // display-only here.
    target.mIvColor1 = Utils.findRequiredViewAsType(source, R.id.iv_color1, "field 'mIvColor1'", RoundedImageView.class);
    target.mIvColor1Border = Utils.findRequiredViewAsType(source, R.id.iv_color1_border, "field 'mIvColor1Border'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_color1, "field 'mRlColor1' and method 'onViewClicked'");
    target.mRlColor1 = Utils.castView(view, R.id.rl_color1, "field 'mRlColor1'", RelativeLayout.class);
    rlColor1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvColor2 = Utils.findRequiredViewAsType(source, R.id.iv_color2, "field 'mIvColor2'", RoundedImageView.class);
    target.mIvColor2Border = Utils.findRequiredViewAsType(source, R.id.iv_color2_border, "field 'mIvColor2Border'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_color2, "field 'mRlColor2' and method 'onViewClicked'");
    target.mRlColor2 = Utils.castView(view, R.id.rl_color2, "field 'mRlColor2'", RelativeLayout.class);
    rlColor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvColor3 = Utils.findRequiredViewAsType(source, R.id.iv_color3, "field 'mIvColor3'", RoundedImageView.class);
    target.mIvColor3Border = Utils.findRequiredViewAsType(source, R.id.iv_color3_border, "field 'mIvColor3Border'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_color3, "field 'mRlColor3' and method 'onViewClicked'");
    target.mRlColor3 = Utils.castView(view, R.id.rl_color3, "field 'mRlColor3'", RelativeLayout.class);
    rlColor3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvColor4 = Utils.findRequiredViewAsType(source, R.id.iv_color4, "field 'mIvColor4'", RoundedImageView.class);
    target.mIvColor4Border = Utils.findRequiredViewAsType(source, R.id.iv_color4_border, "field 'mIvColor4Border'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_color4, "field 'mRlColor4' and method 'onViewClicked'");
    target.mRlColor4 = Utils.castView(view, R.id.rl_color4, "field 'mRlColor4'", RelativeLayout.class);
    rlColor4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvColor5 = Utils.findRequiredViewAsType(source, R.id.iv_color5, "field 'mIvColor5'", RoundedImageView.class);
    target.mIvColor5Border = Utils.findRequiredViewAsType(source, R.id.iv_color5_border, "field 'mIvColor5Border'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_color5, "field 'mRlColor5' and method 'onViewClicked'");
    target.mRlColor5 = Utils.castView(view, R.id.rl_color5, "field 'mRlColor5'", RelativeLayout.class);
    rlColor5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The delete button shares the same handler as the color rows and the toolbar icon.
    view = Utils.findRequiredView(source, R.id.btn_deleteMode, "field 'mBtnDeleteMode' and method 'onViewClicked'");
    target.mBtnDeleteMode = Utils.castView(view, R.id.btn_deleteMode, "field 'mBtnDeleteMode'", AppCompatButton.class);
    btnDeleteModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any cleanup, so a later call sees null and
    // throws instead of clearing twice.
    ColorModeAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields means the fragment no longer keeps these views reachable
    // once its view hierarchy is gone.
    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mEtModeName = null;
    target.mIvColor1 = null;
    target.mIvColor1Border = null;
    target.mRlColor1 = null;
    target.mIvColor2 = null;
    target.mIvColor2Border = null;
    target.mRlColor2 = null;
    target.mIvColor3 = null;
    target.mIvColor3Border = null;
    target.mRlColor3 = null;
    target.mIvColor4 = null;
    target.mIvColor4Border = null;
    target.mRlColor4 = null;
    target.mIvColor5 = null;
    target.mIvColor5Border = null;
    target.mRlColor5 = null;
    target.mBtnDeleteMode = null;

    // Each anonymous listener captures the final target, so the listeners are removed from the
    // views themselves; otherwise the views would still hold the fragment.
    toolbarIvView.setOnClickListener(null);
    toolbarIvView = null;
    rlColor1View.setOnClickListener(null);
    rlColor1View = null;
    rlColor2View.setOnClickListener(null);
    rlColor2View = null;
    rlColor3View.setOnClickListener(null);
    rlColor3View = null;
    rlColor4View.setOnClickListener(null);
    rlColor4View = null;
    rlColor5View.setOnClickListener(null);
    rlColor5View = null;
    btnDeleteModeView.setOnClickListener(null);
    btnDeleteModeView = null;
  }
}
