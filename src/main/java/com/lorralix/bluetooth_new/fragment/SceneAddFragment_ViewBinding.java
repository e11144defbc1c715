/*
 * Binds SceneAddFragment's views by resource id and sends clicks on the toolbar icon, the scene
 * icon and the create button to its onViewClicked, which tells them apart by view id. The
 * constructor must run before the fragment uses its view fields. unbind reverses it by clearing
 * those fields and detaching the three listeners.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class SceneAddFragment_ViewBinding implements Unbinder {
  private SceneAddFragment target;

  /**
   * The three clickable views are kept here so that unbind can still detach their listeners after
   * the fragment's own fields have been nulled.
   */
  private View view2131296771;

  private View view2131296489;

  private View view2131296309;

  public SceneAddFragment_ViewBinding(final SceneAddFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
    target.mToolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
    view2131296771 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on delete or create
    // fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_scene_icon, "field 'mIvSceneIcon' and method 'onViewClicked'");
    target.mIvSceneIcon = Utils.castView(view, R.id.iv_scene_icon, "field 'mIvSceneIcon'", ImageView.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    target.mEtSceneName = Utils.findRequiredViewAsType(source, R.id.et_sceneName, "field 'mEtSceneName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_createScene, "field 'mBtnCreateScene' and method 'onViewClicked'");
    target.mBtnCreateScene = Utils.castView(view, R.id.btn_createScene, "field 'mBtnCreateScene'", AppCompatButton.class);
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SceneAddFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbarIv = null;
    target.mToolbar = null;
    target.mIvSceneIcon = null;
    target.mRcv = null;
    target.mEtSceneName = null;
    target.mBtnCreateScene = null;

    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
