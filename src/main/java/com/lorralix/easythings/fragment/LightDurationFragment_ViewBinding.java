/*
 * Binds the views of a light-duration layout onto fields of a LightDurationFragment and routes
 * clicks on two of them to the fragment's onViewClicked method, using ButterKnife's runtime
 * helpers. The constructor looks up each view in the given source view and assigns it, and unbind
 * releases all of them. The two clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after the fragment's fields have been cleared.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class LightDurationFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private LightDurationFragment target;

    /**
     * Held only so unbind can remove the click listener from the toolbar icon.
     */
    private View toolbarIvView;
    private View resetdurationView;

    public LightDurationFragment_ViewBinding(final LightDurationFragment target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The required-view lookup throws an exception naming the field if the layout lacks this
        // id. A layout change therefore fails here rather than leaving a null field for later.
        View view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
        target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
        toolbarIvView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.sceneHour = Utils.findRequiredViewAsType(source, R.id.sceneHour, "field 'sceneHour'", EditText.class);
        target.sceneMinutes = Utils.findRequiredViewAsType(source, R.id.sceneMinutes, "field 'sceneMinutes'", TextView.class);
        target.sceneSeconds = Utils.findRequiredViewAsType(source, R.id.sceneSeconds, "field 'sceneSeconds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.resetduration, "field 'resetduration' and method 'onViewClicked'");
        target.resetduration = Utils.castView(view, R.id.resetduration, "field 'resetduration'", TextView.class);
        resetdurationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSetAll = Utils.findRequiredViewAsType(source, R.id.llSetAll, "field 'llSetAll'", LinearLayout.class);
        target.ivSetAll = Utils.findRequiredViewAsType(source, R.id.ivSetAll, "field 'ivSetAll'", ImageView.class);
    }

    @Override
    public void unbind() {
        LightDurationFragment target = this.target;
        // A second unbind call throws, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarIv = null;
        target.toolbar = null;
        target.sceneHour = null;
        target.sceneMinutes = null;
        target.sceneSeconds = null;
        target.resetduration = null;
        target.llSetAll = null;
        target.ivSetAll = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        toolbarIvView.setOnClickListener(null);
        toolbarIvView = null;
        resetdurationView.setOnClickListener(null);
        resetdurationView = null;
    }
}
