/*
 * Binds the door-sensor action screen's toolbar, ten clickable rows and their value views from an
 * inflated view tree into the fragment's fields. It also sends every row's clicks to the
 * fragment's single onViewClicked handler. The constructor does all lookups up front, so a missing
 * view or a view of the wrong type throws during binding rather than at first use. Each clickable
 * row is kept in a private field so unbind can remove its listener after the fragment's own fields
 * are nulled. A binding can be unbound only once.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;

public class DoorSensorActionFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is set to null by unbind, which also marks the
     * binding as spent.
     */
    private DoorSensorActionFragment target;

    /**
     * The ten View fields below hold the clickable rows so their listeners can be removed in
     * unbind. They are needed because the matching fragment fields are already null by the time
     * listeners are cleared.
     */
    private View view7f0902f1;
    private View view7f0902f0;
    private View view7f0902f3;
    private View view7f0902f7;
    private View view7f0902f4;
    private View view7f090349;
    private View view7f090305;
    private View view7f090323;
    private View view7f090309;
    private View view7f0902f2;

    /**
     * source is the root of the fragment's inflated layout, and every id must be found under it.
     * The description strings only name the field and method in the exception message when a
     * lookup or cast fails.
     */
    public DoorSensorActionFragment_ViewBinding(final DoorSensorActionFragment target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view;
        // view is reused for each clickable row. The untyped reference goes into a private field
        // for unbind, while the cast copy goes into the fragment.
        view = Utils.findRequiredView(source, R.id.rl_actionType, "field 'rl_actionType' and method 'onViewClicked'");
        target.rl_actionType = Utils.castView(view, R.id.rl_actionType, "field 'rl_actionType'", RelativeLayout.class);
        view7f0902f1 = view;
        // Butterknife's debouncing listener ignores a click that arrives before an earlier bound
        // click has been handled, so a quick double tap on rows runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten rows call the same onViewClicked, so the fragment must tell them apart
                // by the id of p0.
                target.onViewClicked(p0);
            }
        });
        // Value views are looked up without listeners; they only display the settings the rows
        // open.
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_actionScene, "field 'rl_actionScene' and method 'onViewClicked'");
        target.rl_actionScene = Utils.castView(view, R.id.rl_actionScene, "field 'rl_actionScene'", RelativeLayout.class);
        view7f0902f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.actionScene = Utils.findRequiredViewAsType(source, R.id.actionScene, "field 'actionScene'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_br, "field 'rl_br' and method 'onViewClicked'");
        target.rl_br = Utils.castView(view, R.id.rl_br, "field 'rl_br'", RelativeLayout.class);
        view7f0902f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.br_value = Utils.findRequiredViewAsType(source, R.id.br_value, "field 'br_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_color, "field 'rl_color' and method 'onViewClicked'");
        target.rl_color = Utils.castView(view, R.id.rl_color, "field 'rl_color'", RelativeLayout.class);
        view7f0902f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the other value views, color_value is a RoundedImageView. If the layout uses
        // another type for this id, the cast throws.
        target.color_value = Utils.findRequiredViewAsType(source, R.id.color_value, "field 'color_value'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_cct, "field 'rl_cct' and method 'onViewClicked'");
        target.rl_cct = Utils.castView(view, R.id.rl_cct, "field 'rl_cct'", RelativeLayout.class);
        view7f0902f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cct_value = Utils.findRequiredViewAsType(source, R.id.cct_value, "field 'cct_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_w, "field 'rl_w' and method 'onViewClicked'");
        target.rl_w = Utils.castView(view, R.id.rl_w, "field 'rl_w'", RelativeLayout.class);
        view7f090349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.w_value = Utils.findRequiredViewAsType(source, R.id.w_value, "field 'w_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_duration, "field 'rl_duration' and method 'onViewClicked'");
        target.rl_duration = Utils.castView(view, R.id.rl_duration, "field 'rl_duration'", RelativeLayout.class);
        view7f090305 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_r, "field 'rl_r' and method 'onViewClicked'");
        target.rl_r = Utils.castView(view, R.id.rl_r, "field 'rl_r'", RelativeLayout.class);
        view7f090323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.r_value = Utils.findRequiredViewAsType(source, R.id.r_value, "field 'r_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_g, "field 'rl_g' and method 'onViewClicked'");
        target.rl_g = Utils.castView(view, R.id.rl_g, "field 'rl_g'", RelativeLayout.class);
        view7f090309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.g_value = Utils.findRequiredViewAsType(source, R.id.g_value, "field 'g_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_b, "field 'rl_b' and method 'onViewClicked'");
        target.rl_b = Utils.castView(view, R.id.rl_b, "field 'rl_b'", RelativeLayout.class);
        view7f0902f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // b_value is the last lookup, and no listener is attached after it, so the ten listener
        // fields are all set once the constructor returns.
        target.b_value = Utils.findRequiredViewAsType(source, R.id.b_value, "field 'b_value'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be nulled first while the fragment's fields are still
        // cleared through it.
        DoorSensorActionFragment target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references to the old view tree, so the
        // views can be freed while the fragment itself lives on.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.rl_actionType = null;
        target.type = null;
        target.rl_actionScene = null;
        target.actionScene = null;
        target.rl_br = null;
        target.br_value = null;
        target.rl_color = null;
        target.color_value = null;
        target.rl_cct = null;
        target.cct_value = null;
        target.rl_w = null;
        target.w_value = null;
        target.rl_duration = null;
        target.duration = null;
        target.rl_r = null;
        target.r_value = null;
        target.rl_g = null;
        target.g_value = null;
        target.rl_b = null;
        target.b_value = null;

        // Each anonymous listener captured the fragment as target. Removing it stops the views
        // from keeping the fragment reachable, and nulling the field drops this binding's hold on
        // the view.
        view7f0902f1.setOnClickListener(null);
        view7f0902f1 = null;
        view7f0902f0.setOnClickListener(null);
        view7f0902f0 = null;
        view7f0902f3.setOnClickListener(null);
        view7f0902f3 = null;
        view7f0902f7.setOnClickListener(null);
        view7f0902f7 = null;
        view7f0902f4.setOnClickListener(null);
        view7f0902f4 = null;
        view7f090349.setOnClickListener(null);
        view7f090349 = null;
        view7f090305.setOnClickListener(null);
        view7f090305 = null;
        view7f090323.setOnClickListener(null);
        view7f090323 = null;
        view7f090309.setOnClickListener(null);
        view7f090309 = null;
        view7f0902f2.setOnClickListener(null);
        view7f0902f2 = null;
    }
}
