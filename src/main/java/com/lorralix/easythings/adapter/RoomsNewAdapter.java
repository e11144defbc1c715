/*
 * Room rows show the room name and a bundled picture chosen by pic_id. An off marker is visible
 * only when the room is off, and the row's selected state follows isOn.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.RoomBean;

import java.util.List;

public class RoomsNewAdapter extends BaseQuickAdapter<RoomBean,BaseViewHolder> {

    Context mContext;
    public RoomsNewAdapter(Context context,int layoutResId, List<RoomBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {

        // room pictures are consecutive resources, picked by offset from the first one
        helper.setText(R.id.roomName,item.getName())
                .setImageResource(R.id.iv_roomPic,item.getPic_id()+R.mipmap.room_pic_00)
                .setVisible(R.id.iv_off,!item.isOn());

        // The selected state lets selector drawables in the row reflect whether the room is on.
        helper.itemView.setSelected(item.isOn());

    }
}
