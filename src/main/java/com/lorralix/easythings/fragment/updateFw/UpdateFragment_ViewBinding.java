/*
 * Assigns UpdateFragment's annotated view fields from the inflated layout and clears them again.
 * The constructor looks up each id and throws if a view is missing or has the wrong type. unbind
 * nulls every field and can succeed only once.
 */
package com.lorralix.easythings.fragment.updateFw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class UpdateFragment_ViewBinding implements Unbinder {
  private UpdateFragment target;

  @UiThread
  public UpdateFragment_ViewBinding(UpdateFragment target, View source) {
    // The target is kept so unbind can reach the same fragment's fields later.
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.startUpdate = Utils.findRequiredViewAsType(source, R.id.startUpdate, "field 'startUpdate'", TextView.class);
    target.updateFail = Utils.findRequiredViewAsType(source, R.id.updateFail, "field 'updateFail'", TextView.class);
    target.reTry = Utils.findRequiredViewAsType(source, R.id.reTry, "field 'reTry'", TextView.class);
    target.updatePic = Utils.findRequiredViewAsType(source, R.id.update_pic, "field 'updatePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdateFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.startUpdate = null;
    target.updateFail = null;
    target.reTry = null;
    target.updatePic = null;
  }
}
