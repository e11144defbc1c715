/*
 * Binds a room list row holder to its row view. The constructor finds the icon, name and switch
 * views by id and assigns them to the holder's fields, and unbind() clears those fields again.
 */
package com.lorralix.easythings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;

public class RoomEditDefaultActivity$DefaultsAdapter$RoomHolder_ViewBinding implements Unbinder {
  private RoomEditDefaultActivity.DefaultsAdapter.RoomHolder target;

  @UiThread
  public RoomEditDefaultActivity$DefaultsAdapter$RoomHolder_ViewBinding(
      RoomEditDefaultActivity.DefaultsAdapter.RoomHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the row lacks the id or the view is of
    // another type.
    target.mIvRoomicon = Utils.findRequiredViewAsType(source, R.id.iv_roomicon, "field 'mIvRoomicon'", RoundedImageView.class);
    target.mTvRoomname = Utils.findRequiredViewAsType(source, R.id.tv_roomname, "field 'mTvRoomname'", TextView.class);
    // The field named mTvSwitch is filled from the iv_room_off view as an ImageView.
    target.mTvSwitch = Utils.findRequiredViewAsType(source, R.id.iv_room_off, "field 'mTvSwitch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomEditDefaultActivity.DefaultsAdapter.RoomHolder target = this.target;
    // A second unbind() throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRoomicon = null;
    target.mTvRoomname = null;
    target.mTvSwitch = null;
  }
}
