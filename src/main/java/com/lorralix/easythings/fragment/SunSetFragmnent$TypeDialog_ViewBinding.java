/*
 * Binds a dialog's views by resource id: it stores the tv_custom view as a typed field on the
 * dialog and sends clicks from four views (tv_custom, tv_onoff, tv_scene and tv_cancel) to the
 * dialog's single onViewClicked method. The binding holds those four views so that unbind can
 * remove their listeners and release the dialog again.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class SunSetFragmnent$TypeDialog_ViewBinding implements Unbinder {
    private SunSetFragmnent.TypeDialog target;

    private android.view.View tvCustomView;
    private android.view.View tvOnoffView;
    private android.view.View tvSceneView;
    private android.view.View tvCancelView;

    /**
     * Searches the dialog window's whole decor view, so it must run after the dialog's content
     * view is set; otherwise findRequiredView throws IllegalStateException for tv_custom.
     */
    public SunSetFragmnent$TypeDialog_ViewBinding(SunSetFragmnent.TypeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SunSetFragmnent$TypeDialog_ViewBinding(final SunSetFragmnent.TypeDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_custom, "field 'tvCustom' and method 'onViewClicked'");
        target.tvCustom = Utils.castView(view, R.id.tv_custom, "field 'tvCustom'", TextView.class);
        tvCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_onoff, tv_scene and tv_cancel only get a listener and no dialog field, so the
        // listener field here is the only reference kept to each of them.
        view = Utils.findRequiredView(source, R.id.tv_onoff, "method 'onViewClicked'");
        tvOnoffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scene, "method 'onViewClicked'");
        tvSceneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SunSetFragmnent.TypeDialog target = this.target;
        // A null target marks the binding as already cleared, so a second unbind call fails here
        // instead of detaching the listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCustom = null;

        tvCustomView.setOnClickListener(null);
        tvCustomView = null;
        tvOnoffView.setOnClickListener(null);
        tvOnoffView = null;
        tvSceneView.setOnClickListener(null);
        tvSceneView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
