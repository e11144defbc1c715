/*
 * Binds a RoomAddFragmentNew to its layout with ButterKnife helpers, filling its toolbar, room
 * name text box, device list and room picture fields. The toolbar icon and the room picture both
 * get a debounced click listener that calls the fragment's shared onViewClicked method. unbind
 * later clears those fields and detaches both listeners.
 */
package com.lorralix.easythings.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorralix.easyhome.ble.R;

public class RoomAddFragmentNew_ViewBinding implements Unbinder {
  private RoomAddFragmentNew target;

  private View view604;

  private View view651;

  /**
   * Any missing id, or a view of the wrong class, raises an exception during construction, so a
   * successful binding means every field is non-null.
   */
  public RoomAddFragmentNew_ViewBinding(final RoomAddFragmentNew target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_iv, "field 'toolbarIv' and method 'onViewClicked'");
    target.toolbarIv = Utils.castView(view, R.id.toolbar_iv, "field 'toolbarIv'", ImageView.class);
    view604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The field is named like a text label but holds an EditText, which the cast enforces.
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", EditText.class);
    target.rcvDevices = Utils.findRequiredViewAsType(source, R.id.rcv_devices, "field 'rcvDevices'", RecyclerView.class);
    // The room picture and the toolbar icon report to the same handler, which must tell them apart
    // from the view passed in.
    view = Utils.findRequiredView(source, R.id.roomPic, "field 'roomPic' and method 'onViewClicked'");
    target.roomPic = Utils.castView(view, R.id.roomPic, "field 'roomPic'", ImageView.class);
    view651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomAddFragmentNew target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarIv = null;
    target.toolbar = null;
    target.tvRoomName = null;
    target.rcvDevices = null;
    target.roomPic = null;

    // Removing the listeners drops the views' hold on the fragment captured by the anonymous
    // listeners.
    view604.setOnClickListener(null);
    view604 = null;
    view651.setOnClickListener(null);
    view651 = null;
  }
}
