/*
 * Binds AddDeviceMacFragment's views from the inflated layout and wires the toolbar icon to
 * onViewClicked. unbind clears those references and the listener. Each required lookup fails if
 * its id is missing from the layout.
 */
package com.lorralix.easythings.fragment;

import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class AddDeviceMacFragment_ViewBinding implements Unbinder {
    private AddDeviceMacFragment target;

    private View view2131296771;

    public AddDeviceMacFragment_ViewBinding(final AddDeviceMacFragment target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
        target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
        view2131296771 = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
        // handled. This keeps a double tap on the confirm icon from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etEditMac = Utils.findRequiredViewAsType(source, R.id.et_editMac, "field 'etEditMac'", EditText.class);
    }

    @Override
    public void unbind() {
        AddDeviceMacFragment target = this.target;
        // Nulling target first makes a second unbind throw, instead of running against cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarIv = null;
        target.toolbar = null;
        target.etEditMac = null;

        // The stored view is kept only so its listener can be removed here.
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
    }
}
