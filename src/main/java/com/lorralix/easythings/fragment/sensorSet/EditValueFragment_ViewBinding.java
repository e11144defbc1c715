/*
 * Connects EditValueFragment's view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type;
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, naming the field
 * in the message. unbind nulls the same seven fields and forgets the target, so a second unbind
 * throws.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class EditValueFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks bindings that are already cleared.
     */
    private EditValueFragment target;

    public EditValueFragment_ViewBinding(EditValueFragment target, View source) {
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.toolbar_tv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'toolbar_tv'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.toolbar_iv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbar_iv'", ImageView.class);
        target.etValue = Utils.findRequiredViewAsType(source, R.id.etValue, "field 'etValue'", EditText.class);
        target.setDefault = Utils.findRequiredViewAsType(source, R.id.setDefault, "field 'setDefault'", TextView.class);
        target.tv_headText = Utils.findRequiredViewAsType(source, R.id.tv_headText, "field 'tv_headText'", TextView.class);
    }

    @Override
    public void unbind() {
        EditValueFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.toolbar_tv = null;
        target.mToolbar = null;
        target.toolbar_iv = null;
        target.etValue = null;
        target.setDefault = null;
        target.tv_headText = null;
    }
}
