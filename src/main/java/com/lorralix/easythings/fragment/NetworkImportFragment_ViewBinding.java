/*
 * Binds NetworkImportFragment's toolbar and list views with ButterKnife: the constructor finds
 * each required view in the source layout and assigns it to the fragment's field, and unbind sets
 * those fields back to null.
 */
package com.lorralix.easythings.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class NetworkImportFragment_ViewBinding implements Unbinder {
    private NetworkImportFragment target;

    @UiThread
    public NetworkImportFragment_ViewBinding(NetworkImportFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so a
        // layout lacking these views fails at bind time.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'mToolbarIv'", ImageView.class);
        target.mToolbarTv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'mToolbarTv'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkImportFragment target = this.target;
        // unbind may run only once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbarIv = null;
        target.mToolbarTv = null;
        target.mToolbar = null;
        target.mRcv = null;
    }
}
