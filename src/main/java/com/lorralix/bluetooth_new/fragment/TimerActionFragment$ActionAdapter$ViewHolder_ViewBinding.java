/*
 * Wires the two views of one action row into its ViewHolder fields, and nulls them again on
 * unbind. findRequiredViewAsType fails if an id is missing or holds a view of another type, and
 * names the quoted field in its message.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class TimerActionFragment$ActionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TimerActionFragment.ActionAdapter.ViewHolder target;

    @UiThread
    public TimerActionFragment$ActionAdapter$ViewHolder_ViewBinding(TimerActionFragment.ActionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvActionScene = Utils.findRequiredViewAsType(source, R.id.tv_actionScene, "field 'mTvActionScene'", TextView.class);
        target.mIvActionOnSelect = Utils.findRequiredViewAsType(source, R.id.iv_actionOnSelect, "field 'mIvActionOnSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimerActionFragment.ActionAdapter.ViewHolder target = this.target;
        // The target field serves as a bound flag, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvActionScene = null;
        target.mIvActionOnSelect = null;
    }
}
