package com.lorralix.easythings.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Fills TimerActionFragment's toolbar title, toolbar icon, toolbar text, toolbar and scene list
 * fields from the inflated layout, and nulls all five on unbind. Each required lookup fails when
 * its id is missing or the view is not of the stated class, with the quoted field name in the
 * message.
 */
public class TimerActionFragment_ViewBinding implements Unbinder {
    private TimerActionFragment target;

    @UiThread
    public TimerActionFragment_ViewBinding(TimerActionFragment target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
        target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLvScene = Utils.findRequiredViewAsType(source, R.id.lv_scene, "field 'mLvScene'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimerActionFragment target = this.target;
        // target serves as a bound flag: it is null after the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment holds no references to the unbound view tree.
        target.mToolbarTitle = null;
        target.mToolbarIv = null;
        target.mToolbarTv = null;
        target.mToolbar = null;
        target.mLvScene = null;
    }
}
