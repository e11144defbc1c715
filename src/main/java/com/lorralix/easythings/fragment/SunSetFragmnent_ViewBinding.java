/*
 * Binds a fragment's layout to its fields: the constructor looks up each view by resource id in a
 * root view, casts it to the expected widget type and stores it on the fragment. Twenty-four of
 * those views also get a debouncing click listener, and all of those listeners call the fragment's
 * one onViewClicked method. The views come in mirrored rise and set groups of rows (type, enable,
 * scene, on/off, brightness, color, W, CCT, duration), followed by time, location, sync and reset
 * views. The constructor must run on an already inflated view tree. Calling unbind once reverses
 * everything: it nulls the fragment's fields and removes each listener.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;

public class SunSetFragmnent_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
     */
    private SunSetFragmnent target;

    /**
     * Only views that received a click listener are kept here, because unbind needs each one again
     * to remove its listener; views that are only assigned to a fragment field need no entry.
     */
    private android.view.View toolbarTvView;
    private android.view.View rlRiseTypeView;
    private android.view.View riseEnableSwitchView;
    private android.view.View rlRiseSceneView;
    private android.view.View riseSwitchView;
    private android.view.View rlRiseBrView;
    private android.view.View rlRiseColorView;
    private android.view.View rlRiseWView;
    private android.view.View rlRiseCctView;
    private android.view.View rlRiseDurationView;
    private android.view.View llCustomView;
    private android.view.View setEnableSwitchView;
    private android.view.View rlSetTypeView;
    private android.view.View setSwitchView;
    private android.view.View rlSetSceneView;
    private android.view.View rlSetBrView;
    private android.view.View rlSetColorView;
    private android.view.View rlSetWView;
    private android.view.View rlSetCctView;
    private android.view.View rlSetDurationView;
    private android.view.View llSetcustomView;
    private android.view.View rlDateTimeView;
    private android.view.View syncView;
    private android.view.View resetView;

    /**
     * The source must be a root that contains every id below. Each required lookup throws
     * IllegalStateException, with its description string, when an id is missing. If that happens
     * partway through, the fields and listeners set up before the failure stay in place, and no
     * binding object is returned that could clear them.
     */
    public SunSetFragmnent_ViewBinding(final SunSetFragmnent target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType does the lookup and the cast in one call; it is used for views
        // that only need a field and no listener.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // Clickable views are fetched as a plain View first and then cast, so the same object goes
        // into both the fragment field and this binding's listener field.
        view = Utils.findRequiredView(source, R.id.toolbar_tv, "field 'toolbarTv' and method 'onViewClicked'");
        target.toolbarTv = Utils.castView(view, R.id.toolbar_tv, "field 'toolbarTv'", TextView.class);
        toolbarTvView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances. After one click, clicks on any other debounced view here, for example
        // riseSwitch right after rlRiseType, are ignored until a re-enable task posted to the main
        // thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is the only argument, so it alone tells onViewClicked which of
                // the 24 views fired; a new clickable view here relies on onViewClicked handling
                // its id.
                target.onViewClicked(p0);
            }
        });
        target.riseType = Utils.findRequiredViewAsType(source, R.id.riseType, "field 'riseType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_riseType, "field 'rlRiseType' and method 'onViewClicked'");
        target.rlRiseType = Utils.castView(view, R.id.rl_riseType, "field 'rlRiseType'", RelativeLayout.class);
        rlRiseTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rlRiseEnable row gets a field but no listener, so in this pair only riseEnableSwitch
        // reports clicks.
        target.riseEnable = Utils.findRequiredViewAsType(source, R.id.riseEnable, "field 'riseEnable'", TextView.class);
        target.rlRiseEnable = Utils.findRequiredViewAsType(source, R.id.rl_riseEnable, "field 'rlRiseEnable'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.riseEnableSwitch, "field 'riseEnableSwitch' and method 'onViewClicked'");
        target.riseEnableSwitch = Utils.castView(view, R.id.riseEnableSwitch, "field 'riseEnableSwitch'", ImageView.class);
        riseEnableSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both the scene text and its row are bound; only the row rl_riseScene gets a listener.
        target.riseScene = Utils.findRequiredViewAsType(source, R.id.riseScene, "field 'riseScene'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_riseScene, "field 'rlRiseScene' and method 'onViewClicked'");
        target.rlRiseScene = Utils.castView(view, R.id.rl_riseScene, "field 'rlRiseScene'", RelativeLayout.class);
        rlRiseSceneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like rlRiseEnable, the rlRiseOnOff row has no listener; riseSwitch below is the
        // clickable part of this group.
        target.rlRiseOnOff = Utils.findRequiredViewAsType(source, R.id.rl_riseOnOff, "field 'rlRiseOnOff'", RelativeLayout.class);
        target.riseOnOff = Utils.findRequiredViewAsType(source, R.id.riseOnOff, "field 'riseOnOff'", TextView.class);
        view = Utils.findRequiredView(source, R.id.riseSwitch, "field 'riseSwitch' and method 'onViewClicked'");
        target.riseSwitch = Utils.castView(view, R.id.riseSwitch, "field 'riseSwitch'", ImageView.class);
        riseSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Brightness, color, W, CCT and duration all follow the same pattern: a display view kept
        // only as a field, plus a clickable rl_ row stored in both places.
        target.riseBr = Utils.findRequiredViewAsType(source, R.id.riseBr, "field 'riseBr'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_riseBr, "field 'rlRiseBr' and method 'onViewClicked'");
        target.rlRiseBr = Utils.castView(view, R.id.rl_riseBr, "field 'rlRiseBr'", RelativeLayout.class);
        rlRiseBrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // riseColor must be a RoundedImageView. If the layout puts another widget type under this
        // id, castView throws IllegalStateException naming field 'riseColor'.
        target.riseColor = Utils.findRequiredViewAsType(source, R.id.riseColor, "field 'riseColor'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_riseColor, "field 'rlRiseColor' and method 'onViewClicked'");
        target.rlRiseColor = Utils.castView(view, R.id.rl_riseColor, "field 'rlRiseColor'", RelativeLayout.class);
        rlRiseColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.riseW = Utils.findRequiredViewAsType(source, R.id.riseW, "field 'riseW'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_riseW, "field 'rlRiseW' and method 'onViewClicked'");
        target.rlRiseW = Utils.castView(view, R.id.rl_riseW, "field 'rlRiseW'", RelativeLayout.class);
        rlRiseWView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.riseCct = Utils.findRequiredViewAsType(source, R.id.riseCct, "field 'riseCct'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_riseCct, "field 'rlRiseCct' and method 'onViewClicked'");
        target.rlRiseCct = Utils.castView(view, R.id.rl_riseCct, "field 'rlRiseCct'", RelativeLayout.class);
        rlRiseCctView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.riseDuration = Utils.findRequiredViewAsType(source, R.id.riseDuration, "field 'riseDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_riseDuration, "field 'rlRiseDuration' and method 'onViewClicked'");
        target.rlRiseDuration = Utils.castView(view, R.id.rl_riseDuration, "field 'rlRiseDuration'", RelativeLayout.class);
        rlRiseDurationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ll_custom container itself is clickable, in addition to the individual rise rows
        // bound above.
        view = Utils.findRequiredView(source, R.id.ll_custom, "field 'llCustom' and method 'onViewClicked'");
        target.llCustom = Utils.castView(view, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
        llCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The set side mirrors the rise side, but its lookup order differs: setEnableSwitch is
        // bound before rlSetType here, while rlRiseType comes first on the rise side. The order
        // only decides which missing view is reported first.
        target.setType = Utils.findRequiredViewAsType(source, R.id.setType, "field 'setType'", TextView.class);
        target.setEnable = Utils.findRequiredViewAsType(source, R.id.setEnable, "field 'setEnable'", TextView.class);
        target.rlSetEnable = Utils.findRequiredViewAsType(source, R.id.rl_setEnable, "field 'rlSetEnable'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.setEnableSwitch, "field 'setEnableSwitch' and method 'onViewClicked'");
        target.setEnableSwitch = Utils.castView(view, R.id.setEnableSwitch, "field 'setEnableSwitch'", ImageView.class);
        setEnableSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setType, "field 'rlSetType' and method 'onViewClicked'");
        target.rlSetType = Utils.castView(view, R.id.rl_setType, "field 'rlSetType'", RelativeLayout.class);
        rlSetTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The rlSetOnOff row, like rlSetEnable above, is bound without a listener; setSwitch is
        // the clickable view of this group.
        target.rlSetOnOff = Utils.findRequiredViewAsType(source, R.id.rl_setOnOff, "field 'rlSetOnOff'", RelativeLayout.class);
        target.setScene = Utils.findRequiredViewAsType(source, R.id.setScene, "field 'setScene'", TextView.class);
        target.setOnOff = Utils.findRequiredViewAsType(source, R.id.setOnOff, "field 'setOnOff'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setSwitch, "field 'setSwitch' and method 'onViewClicked'");
        target.setSwitch = Utils.castView(view, R.id.setSwitch, "field 'setSwitch'", ImageView.class);
        setSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setScene, "field 'rlSetScene' and method 'onViewClicked'");
        target.rlSetScene = Utils.castView(view, R.id.rl_setScene, "field 'rlSetScene'", RelativeLayout.class);
        rlSetSceneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.setBr = Utils.findRequiredViewAsType(source, R.id.setBr, "field 'setBr'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setBr, "field 'rlSetBr' and method 'onViewClicked'");
        target.rlSetBr = Utils.castView(view, R.id.rl_setBr, "field 'rlSetBr'", RelativeLayout.class);
        rlSetBrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like riseColor, setColor is cast to RoundedImageView and fails the same way on a type
        // mismatch.
        target.setColor = Utils.findRequiredViewAsType(source, R.id.setColor, "field 'setColor'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_setColor, "field 'rlSetColor' and method 'onViewClicked'");
        target.rlSetColor = Utils.castView(view, R.id.rl_setColor, "field 'rlSetColor'", RelativeLayout.class);
        rlSetColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.setW = Utils.findRequiredViewAsType(source, R.id.setW, "field 'setW'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setW, "field 'rlSetW' and method 'onViewClicked'");
        target.rlSetW = Utils.castView(view, R.id.rl_setW, "field 'rlSetW'", RelativeLayout.class);
        rlSetWView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.setCct = Utils.findRequiredViewAsType(source, R.id.setCct, "field 'setCct'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setCct, "field 'rlSetCct' and method 'onViewClicked'");
        target.rlSetCct = Utils.castView(view, R.id.rl_setCct, "field 'rlSetCct'", RelativeLayout.class);
        rlSetCctView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.setDuration = Utils.findRequiredViewAsType(source, R.id.setDuration, "field 'setDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_setDuration, "field 'rlSetDuration' and method 'onViewClicked'");
        target.rlSetDuration = Utils.castView(view, R.id.rl_setDuration, "field 'rlSetDuration'", RelativeLayout.class);
        rlSetDurationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_setcustom is the set-side counterpart of ll_custom and is clickable as a whole.
        view = Utils.findRequiredView(source, R.id.ll_setcustom, "field 'llSetcustom' and method 'onViewClicked'");
        target.llSetcustom = Utils.castView(view, R.id.ll_setcustom, "field 'llSetcustom'", LinearLayout.class);
        llSetcustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The timezone text and its row are display-only; the next row, rl_dateTime, is the only
        // clickable view in this time group.
        target.timezone = Utils.findRequiredViewAsType(source, R.id.timezone, "field 'timezone'", TextView.class);
        target.rlTimezone = Utils.findRequiredViewAsType(source, R.id.rl_timezone, "field 'rlTimezone'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_dateTime, "field 'rlDateTime' and method 'onViewClicked'");
        target.rlDateTime = Utils.castView(view, R.id.rl_dateTime, "field 'rlDateTime'", RelativeLayout.class);
        rlDateTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // dateTime, sunrise, sunset, longitude and latitude are assigned as fields only, so the
        // fragment can write to them but gets no clicks from them. The rl_longitude row has no
        // listener either.
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
        target.sunrise = Utils.findRequiredViewAsType(source, R.id.sunrise, "field 'sunrise'", TextView.class);
        target.sunset = Utils.findRequiredViewAsType(source, R.id.sunset, "field 'sunset'", TextView.class);
        target.longitude = Utils.findRequiredViewAsType(source, R.id.longitude, "field 'longitude'", TextView.class);
        target.rlLongitude = Utils.findRequiredViewAsType(source, R.id.rl_longitude, "field 'rlLongitude'", RelativeLayout.class);
        target.latitude = Utils.findRequiredViewAsType(source, R.id.latitude, "field 'latitude'", TextView.class);
        // sync and reset share the global debounce flag with every other listener here, so a quick
        // reset tap right after sync is dropped.
        view = Utils.findRequiredView(source, R.id.sync, "field 'sync' and method 'onViewClicked'");
        target.sync = Utils.castView(view, R.id.sync, "field 'sync'", android.widget.TextView.class);
        syncView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'");
        target.reset = Utils.castView(view, R.id.reset, "field 'reset'", android.widget.TextView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called exactly once per binding. The second call throws IllegalStateException,
     * because the target reference is cleared below.
     */
    @Override
    public void unbind() {
        SunSetFragmnent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the views are touched, so the binding counts as spent
        // even if a later step throws.
        this.target = null;

        // Nulling every fragment field means the fragment holds no views after unbind. Code that
        // reads one of these fields afterwards gets a NullPointerException instead of a view from
        // the old layout.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.toolbarTv = null;
        target.riseType = null;
        target.rlRiseType = null;
        target.riseEnable = null;
        target.rlRiseEnable = null;
        target.riseEnableSwitch = null;
        target.riseScene = null;
        target.rlRiseScene = null;
        target.rlRiseOnOff = null;
        target.riseOnOff = null;
        target.riseSwitch = null;
        target.riseBr = null;
        target.rlRiseBr = null;
        target.riseColor = null;
        target.rlRiseColor = null;
        target.riseW = null;
        target.rlRiseW = null;
        target.riseCct = null;
        target.rlRiseCct = null;
        target.riseDuration = null;
        target.rlRiseDuration = null;
        target.llCustom = null;
        target.setType = null;
        target.setEnable = null;
        target.rlSetEnable = null;
        target.setEnableSwitch = null;
        target.rlSetType = null;
        target.rlSetOnOff = null;
        target.setScene = null;
        target.setOnOff = null;
        target.setSwitch = null;
        target.rlSetScene = null;
        target.setBr = null;
        target.rlSetBr = null;
        target.setColor = null;
        target.rlSetColor = null;
        target.setW = null;
        target.rlSetW = null;
        target.setCct = null;
        target.rlSetCct = null;
        target.setDuration = null;
        target.rlSetDuration = null;
        target.llSetcustom = null;
        target.timezone = null;
        target.rlTimezone = null;
        target.rlDateTime = null;
        target.dateTime = null;
        target.sunrise = null;
        target.sunset = null;
        target.longitude = null;
        target.rlLongitude = null;
        target.latitude = null;
        target.sync = null;
        target.reset = null;

        // Each listener captures the fragment through the final constructor parameter. Removing
        // the listeners stops the views from calling onViewClicked after unbind and stops them
        // from keeping the fragment reachable; the listener fields are then nulled as well.
        toolbarTvView.setOnClickListener(null);
        toolbarTvView = null;
        rlRiseTypeView.setOnClickListener(null);
        rlRiseTypeView = null;
        riseEnableSwitchView.setOnClickListener(null);
        riseEnableSwitchView = null;
        rlRiseSceneView.setOnClickListener(null);
        rlRiseSceneView = null;
        riseSwitchView.setOnClickListener(null);
        riseSwitchView = null;
        rlRiseBrView.setOnClickListener(null);
        rlRiseBrView = null;
        rlRiseColorView.setOnClickListener(null);
        rlRiseColorView = null;
        rlRiseWView.setOnClickListener(null);
        rlRiseWView = null;
        rlRiseCctView.setOnClickListener(null);
        rlRiseCctView = null;
        rlRiseDurationView.setOnClickListener(null);
        rlRiseDurationView = null;
        llCustomView.setOnClickListener(null);
        llCustomView = null;
        setEnableSwitchView.setOnClickListener(null);
        setEnableSwitchView = null;
        rlSetTypeView.setOnClickListener(null);
        rlSetTypeView = null;
        setSwitchView.setOnClickListener(null);
        setSwitchView = null;
        rlSetSceneView.setOnClickListener(null);
        rlSetSceneView = null;
        rlSetBrView.setOnClickListener(null);
        rlSetBrView = null;
        rlSetColorView.setOnClickListener(null);
        rlSetColorView = null;
        rlSetWView.setOnClickListener(null);
        rlSetWView = null;
        rlSetCctView.setOnClickListener(null);
        rlSetCctView = null;
        rlSetDurationView.setOnClickListener(null);
        rlSetDurationView = null;
        llSetcustomView.setOnClickListener(null);
        llSetcustomView = null;
        rlDateTimeView.setOnClickListener(null);
        rlDateTimeView = null;
        syncView.setOnClickListener(null);
        syncView = null;
        // Every clickable view needs a field, a listener in the constructor and a pair of lines
        // here. Leaving out the pair for one view leaves its listener attached, still pointing at
        // the fragment.
        resetView.setOnClickListener(null);
        resetView = null;
    }
}
