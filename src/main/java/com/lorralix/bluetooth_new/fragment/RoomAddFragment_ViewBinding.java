/*
 * Wires a RoomAddFragment to its inflated layout through Butter Knife. The constructor looks up
 * each required view by id inside the given root and stores it in the fragment's fields. For the
 * back, image, delete and create views it also installs a debouncing click listener that forwards
 * the tapped view to the fragment's single onViewClicked(View). unbind reverses this and may run
 * only once; afterwards the fragment's view fields are null.
 */
package com.lorralix.bluetooth_new.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.bluetooth_new.R;

public class RoomAddFragment_ViewBinding implements Unbinder {
  private RoomAddFragment target;

  /**
   * Keeps the clickable views so unbind can detach their listeners after the fragment's own fields
   * have been cleared.
   */
  private View view7f0901d0;

  private View view7f0901ab;

  private View view7f0901cf;

  private View view7f090083;

  /**
   * If any of the seven ids is missing from source, the lookup throws and names the field in its
   * message, so the layout must contain all of them. All four listeners call the same handler with
   * the clicked view, so the fragment has to tell them apart by that view.
   */
  @UiThread
  public RoomAddFragment_ViewBinding(final RoomAddFragment target, View source) {
    this.target = target;

    target.mIvRoomIcon = Utils.findRequiredViewAsType(source, R.id.iv_room_icon, "field 'mIvRoomIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view7f0901d0 = view;
    // The debouncing listener suppresses a click that arrives before the previous debounced click
    // has been re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    view7f0901ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", EditText.class);
    target.mRcvDevices = Utils.findRequiredViewAsType(source, R.id.rcv_devices, "field 'mRcvDevices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_createRoom, "field 'mBtnCreate' and method 'onViewClicked'");
    target.mBtnCreate = Utils.castView(view, R.id.btn_createRoom, "field 'mBtnCreate'", Button.class);
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call fail with IllegalStateException instead of touching
   * nulled fields; removing the listeners drops their captured reference to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    RoomAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRoomIcon = null;
    target.mIvBack = null;
    target.mIvImage = null;
    target.mIvDelete = null;
    target.mTvRoomName = null;
    target.mRcvDevices = null;
    target.mBtnCreate = null;

    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
  }
}
