/*
 * Binds the views of an inflated layout into EditDynamicActionFragment's fields and wires its
 * click handling, then undoes both on request. The constructor looks up each id in source, checks
 * the view's type and assigns it to the matching target field. For the eight clickable views it
 * also keeps the view in a private field and installs a listener that forwards to
 * target.onViewClicked. unbind clears every target field, removes those eight listeners and
 * forgets the target, so it can run only once per binding and only after the constructor has
 * completed.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;

public class EditDynamicActionFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private EditDynamicActionFragment target;

    /**
     * Clickable views are held here only so unbind can detach their listeners, since the target
     * fields holding the same views are nulled first.
     */
    private View toolbarTvView;
    private View rlBrView;
    private View rlColorView;
    private View rlCctView;
    private View deleteActionView;
    private View enableView;
    private View rlWView;
    private View rlDurationView;

    /**
     * source must be the root of the inflated layout. Every lookup is required, so a missing id or
     * a view of another class stops binding with an error that quotes the description string.
     */
    public EditDynamicActionFragment_ViewBinding(final EditDynamicActionFragment target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarScan = Utils.findRequiredViewAsType(source, R.id.toolbar_scan, "field 'toolbarScan'", ImageView.class);
        target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
        // Clickable views are fetched untyped first, so the same View can be cast into the target
        // field, kept for unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
        target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
        toolbarTvView = view;
        // The debouncing listener drops taps that follow an accepted tap too quickly and hands any
        // other tap to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call the same onViewClicked with the clicked view, so that
                // method tells the sources apart by the view it receives.
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.brValue = Utils.findRequiredViewAsType(source, R.id.br_value, "field 'brValue'", TextView.class);
        // view is reused for each clickable lookup, so it must be copied into its own field before
        // the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.rl_br, "field 'rlBr' and method 'onViewClicked'");
        target.rlBr = Utils.castView(view, R.id.rl_br, "field 'rlBr'", RelativeLayout.class);
        rlBrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.colorValue = Utils.findRequiredViewAsType(source, R.id.color_value, "field 'colorValue'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_color, "field 'rlColor' and method 'onViewClicked'");
        target.rlColor = Utils.castView(view, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
        rlColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cctValue = Utils.findRequiredViewAsType(source, R.id.cct_value, "field 'cctValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_cct, "field 'rlCct' and method 'onViewClicked'");
        target.rlCct = Utils.castView(view, R.id.rl_cct, "field 'rlCct'", RelativeLayout.class);
        rlCctView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlCtenable is bound but, unlike the rows around it, gets no click listener here.
        target.rlCtenable = Utils.findRequiredViewAsType(source, R.id.rl_ctenable, "field 'rlCtenable'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.deleteAction, "field 'deleteAction' and method 'onViewClicked'");
        target.deleteAction = Utils.castView(view, R.id.deleteAction, "field 'deleteAction'", TextView.class);
        deleteActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.enable, "field 'enable' and method 'onViewClicked'");
        target.enable = Utils.castView(view, R.id.enable, "field 'enable'", ImageView.class);
        enableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display views such as timePicker and the two wheels get no listener; reading or
        // observing their values is left to the fragment.
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
        target.wValue = Utils.findRequiredViewAsType(source, R.id.w_value, "field 'wValue'", TextView.class);
        target.enableText = Utils.findRequiredViewAsType(source, R.id.enableText, "field 'enableText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_w, "field 'rlW' and method 'onViewClicked'");
        target.rlW = Utils.castView(view, R.id.rl_w, "field 'rlW'", RelativeLayout.class);
        rlWView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_duration, "field 'rlDuration' and method 'onViewClicked'");
        target.rlDuration = Utils.castView(view, R.id.rl_duration, "field 'rlDuration'", RelativeLayout.class);
        rlDurationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        // durationHead is taken without a type cast and assigned as a plain View.
        target.durationHead = Utils.findRequiredView(source, R.id.durationHead, "field 'durationHead'");
        target.wheelHour = Utils.findRequiredViewAsType(source, R.id.wheelHour, "field 'wheelHour'", WheelView.class);
        target.wheelMin = Utils.findRequiredViewAsType(source, R.id.wheelMin, "field 'wheelMin'", WheelView.class);
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field is nulled before any clearing, so a repeat
        // call finds null and throws instead of clearing twice.
        EditDynamicActionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the view hierarchy be released even if the fragment
        // object stays alive; any access to these fields after unbind sees null.
        target.toolbarTitle = null;
        target.toolbarScan = null;
        target.toolbarIv = null;
        target.toolbarTv = null;
        target.toolbar = null;
        target.brValue = null;
        target.rlBr = null;
        target.colorValue = null;
        target.rlColor = null;
        target.cctValue = null;
        target.rlCct = null;
        target.rlCtenable = null;
        target.deleteAction = null;
        target.enable = null;
        target.timePicker = null;
        target.wValue = null;
        target.enableText = null;
        target.rlW = null;
        target.tvTime = null;
        target.rlDuration = null;
        target.rlTime = null;
        target.duration = null;
        target.durationHead = null;
        target.wheelHour = null;
        target.wheelMin = null;

        // Listeners are detached through the kept references because the target fields were nulled
        // above. Each listener refers to the target, so a listener left attached would keep the
        // fragment reachable from its view.
        toolbarTvView.setOnClickListener(null);
        toolbarTvView = null;
        rlBrView.setOnClickListener(null);
        rlBrView = null;
        rlColorView.setOnClickListener(null);
        rlColorView = null;
        rlCctView.setOnClickListener(null);
        rlCctView = null;
        deleteActionView.setOnClickListener(null);
        deleteActionView = null;
        enableView.setOnClickListener(null);
        enableView = null;
        rlWView.setOnClickListener(null);
        rlWView = null;
        rlDurationView.setOnClickListener(null);
        rlDurationView = null;
    }
}
