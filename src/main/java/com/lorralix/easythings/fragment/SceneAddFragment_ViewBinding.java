/*
 * Connects a SceneAddFragment to the views of an already inflated layout, and later disconnects
 * it. The constructor finds each required view by resource id and writes it into the fragment's
 * field. It also routes clicks on three views to the fragment's onViewClicked through debouncing
 * listeners. unbind then nulls those fields and detaches the listeners, and it can succeed only
 * once per binding.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class SceneAddFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled. unbind sets it to null, which is how a second unbind is detected.
     */
    private SceneAddFragment target;

    /**
     * Kept only so unbind can remove the listeners these views hold; the typed copies live in the
     * fragment.
     */
    private View toolbarIvView;
    private View ivSceneIconView;
    private View btnCreateSceneView;

    /**
     * Each lookup throws IllegalStateException when the id is missing from source or the view has
     * the wrong type, so a layout lacking any id fails here at bind time. Fields assigned before
     * the failing lookup stay set.
     */
    public SceneAddFragment_ViewBinding(final SceneAddFragment target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        View toolbar_iv = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'mToolbarIv' and method 'onViewClicked'");
        target.mToolbarIv = Utils.castView(toolbar_iv, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
        this.toolbarIvView = toolbar_iv;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable runs on the main thread, so a fast double tap reaches onViewClicked
        // once.
        toolbar_iv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View iv_scene_icon = Utils.findRequiredView(source, R.id.iv_scene_icon, "field 'mIvSceneIcon' and method 'onViewClicked'");
        target.mIvSceneIcon = Utils.castView(iv_scene_icon, R.id.iv_scene_icon, "field 'mIvSceneIcon'", ImageView.class);
        this.ivSceneIconView = iv_scene_icon;
        iv_scene_icon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
        target.mEtSceneName = Utils.findRequiredViewAsType(source, R.id.et_sceneName, "field 'mEtSceneName'", EditText.class);
        View btn_createScene = Utils.findRequiredView(source, R.id.btn_createScene, "field 'mBtnCreateScene' and method 'onViewClicked'");
        target.mBtnCreateScene = Utils.castView(btn_createScene, R.id.btn_createScene, "field 'mBtnCreateScene'", AppCompatButton.class);
        this.btnCreateSceneView = btn_createScene;
        btn_createScene.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        SceneAddFragment target = this.target;
        // Clearing target before the fields means any later call fails fast instead of touching
        // fields twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbarIv = null;
        target.mToolbar = null;
        target.mIvSceneIcon = null;
        target.mRcv = null;
        target.mEtSceneName = null;
        target.mBtnCreateScene = null;

        // Each anonymous listener captures the fragment, so a view that outlives it would
        // otherwise keep it reachable.
        this.toolbarIvView.setOnClickListener(null);
        this.toolbarIvView = null;
        this.ivSceneIconView.setOnClickListener(null);
        this.ivSceneIconView = null;
        this.btnCreateSceneView.setOnClickListener(null);
        this.btnCreateSceneView = null;

    }
}
