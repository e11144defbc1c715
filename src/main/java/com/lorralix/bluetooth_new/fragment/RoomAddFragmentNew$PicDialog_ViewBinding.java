/*
 * Connects the picture-choice dialog's layout to its fields and its click handler. The constructor
 * looks up four required text views under a root view, which by default is the dialog window's
 * decor view. It casts each one into a field on the dialog and gives it a debouncing click
 * listener that forwards to the dialog's onViewClicked. The views are also kept here so that
 * unbind can later detach their listeners. unbind must run after the constructor and at most once.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class RoomAddFragmentNew$PicDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound. unbind sets it to null, and that null also marks the binding as already
     * cleared.
     */
    private RoomAddFragmentNew.PicDialog target;

    private View tvTakeView;
    private View tvChoseView;
    private View tvDefaultsView;
    private View tvCancelView;

    @UiThread
    public RoomAddFragmentNew$PicDialog_ViewBinding(RoomAddFragmentNew.PicDialog target) {
        // Uses the decor view as the search root, so the dialog's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoomAddFragmentNew$PicDialog_ViewBinding(final RoomAddFragmentNew.PicDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent from the layout; the description string only feeds that error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_take, "field 'mTvTake' and method 'onViewClicked'");
        target.mTvTake = Utils.castView(view, R.id.tv_take, "field 'mTvTake'", TextView.class);
        tvTakeView = view;
        // All four views share one handler, which tells the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chose, "field 'mTvChose' and method 'onViewClicked'");
        target.mTvChose = Utils.castView(view, R.id.tv_chose, "field 'mTvChose'", TextView.class);
        tvChoseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_defaults, "field 'mTvDefaults' and method 'onViewClicked'");
        target.mTvDefaults = Utils.castView(view, R.id.tv_defaults, "field 'mTvDefaults'", TextView.class);
        tvDefaultsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomAddFragmentNew.PicDialog target = this.target;
        // A second unbind throws here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTake = null;
        target.mTvChose = null;
        target.mTvDefaults = null;
        target.mTvCancel = null;

        tvTakeView.setOnClickListener(null);
        tvTakeView = null;
        tvChoseView.setOnClickListener(null);
        tvChoseView = null;
        tvDefaultsView.setOnClickListener(null);
        tvDefaultsView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
