/*
 * Connects each view field of AttrFragment to the view with the matching id under a root view, and
 * clears those fields again on unbind. The constructor assigns every field in one pass. unbind
 * nulls the same fields and forgets the target, so one instance can be unbound only once.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class AttrFragment_ViewBinding implements Unbinder {
  private AttrFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or the view has another
   * type, so the layout must hold all fifteen views; the description string names the field in
   * that error.
   */
  public AttrFragment_ViewBinding(AttrFragment target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.toolbar_tv = Utils.findRequiredViewAsType(source, R.id.toolbar_tv, "field 'toolbar_tv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.attrName = Utils.findRequiredViewAsType(source, R.id.attrName, "field 'attrName'", TextView.class);
    target.currentValue = Utils.findRequiredViewAsType(source, R.id.currentValue, "field 'currentValue'", TextView.class);
    target.newValue = Utils.findRequiredViewAsType(source, R.id.newValue, "field 'newValue'", TextView.class);
    target.rl_newValue = Utils.findRequiredViewAsType(source, R.id.rl_newValue, "field 'rl_newValue'", RelativeLayout.class);
    target.rl_currentValue = Utils.findRequiredViewAsType(source, R.id.rl_currentValue, "field 'rl_currentValue'", RelativeLayout.class);
    target.rl_detection_distance = Utils.findRequiredViewAsType(source, R.id.rl_detection_distance, "field 'rl_detection_distance'", RelativeLayout.class);
    target.rl_speed_data = Utils.findRequiredViewAsType(source, R.id.rl_speed_data, "field 'rl_speed_data'", RelativeLayout.class);
    target.rl_signal = Utils.findRequiredViewAsType(source, R.id.rl_signal, "field 'rl_signal'", RelativeLayout.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    target.signal = Utils.findRequiredViewAsType(source, R.id.signal, "field 'signal'", TextView.class);
    target.tv_headText = Utils.findRequiredViewAsType(source, R.id.tv_headText, "field 'tv_headText'", TextView.class);
  }

  @Override
  public void unbind() {
    AttrFragment target = this.target;
    // A second call finds target already null and throws, so a repeated unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no references into the unbound layout.
    target.mToolbarTitle = null;
    target.toolbar_tv = null;
    target.mToolbar = null;
    target.attrName = null;
    target.currentValue = null;
    target.newValue = null;
    target.rl_newValue = null;
    target.rl_currentValue = null;
    target.rl_detection_distance = null;
    target.rl_speed_data = null;
    target.rl_signal = null;
    target.distance = null;
    target.speed = null;
    target.signal = null;
    target.tv_headText = null;
  }
}
