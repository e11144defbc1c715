/*
 * Looks up a fragment's toolbar, toolbar icon, title and the EditText with id times in a root
 * view, stores each in the fragment, and nulls them in unbind.
 */
package com.lorralix.easythings.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

/**
 * Butter Knife binding: fills EditNameFragment's views from source; unbind clears them.
 */
public class EditNameFragment_ViewBinding implements Unbinder {
  private EditNameFragment target;

  /**
   * Runs on the UI thread and throws IllegalStateException if any of the four views is absent from
   * source or not of the stated class.
   */
  @UiThread
  public EditNameFragment_ViewBinding(EditNameFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarIv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameFragment target = this.target;
    // A second unbind throws, because the first one has already nulled the stored fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarIv = null;
    target.toolbarTitle = null;
    target.times = null;
  }
}
