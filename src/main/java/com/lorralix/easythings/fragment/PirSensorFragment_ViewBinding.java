/*
 * Puts PirSensorFragment's layout views into its fields and sends clicks on the toolbar text, the
 * sensor ID row and the unlink view to onViewClicked, which tells them apart by view ID. unbind
 * reverses all of this and may run only once per binding.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class PirSensorFragment_ViewBinding implements Unbinder {
    private PirSensorFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    private View toolbarTvView;
    private View rlSensorIdView;
    private View unlinkView;

    public PirSensorFragment_ViewBinding(final PirSensorFragment target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // findRequiredView fails at bind time if the layout lacks this ID, so the layout and the
        // @BindView IDs must match.
        View tbtV = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbar_tv' and method 'onViewClicked'");
        target.toolbar_tv = Utils.castView(tbtV, R.id.toolbar_tv, "field 'toolbar_tv'", TextView.class);
        toolbarTvView = tbtV;
        // Debouncing listeners drop rapid repeat taps before they reach onViewClicked, so one tap
        // cannot start two link commands.
        tbtV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View rlV = Utils.findRequiredView(source, R.id.rl_sensorId, "field 'rl_sensorId' and method 'onViewClicked'");
        target.rl_sensorId = Utils.castView(rlV, R.id.rl_sensorId, "field 'rl_sensorId'", RelativeLayout.class);
        rlSensorIdView = rlV;
        rlV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View uV = Utils.findRequiredView(source, R.id.unlink, "field 'unnlink' and method 'onViewClicked'");
        target.unnlink = Utils.castView(uV, R.id.unlink, "field 'unnlink'", TextView.class);
        unlinkView = uV;
        uV.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sensorId = Utils.findRequiredViewAsType(source, R.id.sensorId, "field 'sensorId'", TextView.class);
    }


    @Override
    public void unbind() {
        PirSensorFragment target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mToolbarTitle = null;
        target.toolbar_tv = null;
        target.mToolbar = null;
        target.rl_sensorId = null;
        target.unnlink = null;
        target.sensorId = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, so the views
        // no longer reference it.
        toolbarTvView.setOnClickListener(null);
        toolbarTvView = null;
        rlSensorIdView.setOnClickListener(null);
        rlSensorIdView = null;
        unlinkView.setOnClickListener(null);
        unlinkView = null;

    }
}
