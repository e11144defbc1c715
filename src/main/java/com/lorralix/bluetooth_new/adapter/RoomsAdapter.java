/*
 * Binds each RoomBean to a card whose size comes from the screen width, showing the room's name
 * and picture. The picture loads from the bean's URI through Picasso when one is set, and
 * otherwise from a bundled mipmap. When the room is off, the picture is drawn in grey and an off
 * marker is shown.
 */
package com.lorralix.bluetooth_new.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.RoomBean;

import java.util.List;

public class RoomsAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {
    Context mContext;
    public RoomsAdapter(Context context,int layoutResId, List<RoomBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {
        // The card is the screen width less 40dp, and its height keeps a 188:355 ratio. For
        // example, a width of 1040px gives 1040*188/355f = 550.76, which truncates to 550px.
        int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width * 188 / 355f));
        int margin = ConvertUtils.dp2px(20);
        // The left margin is 20dp and the top margin is half that, 10dp. The right and bottom
        // margins are zero.
        layoutParams.setMargins(margin, margin / 2, 0, 0);

        helper.itemView.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_roomname, item.getName());
        ImageView roomIcon = helper.itemView.findViewById(R.id.iv_roomicon);
        ImageView roomOff = helper.itemView.findViewById(R.id.iv_room_off);
        // room pictures are consecutive resources, picked by offset from the first one
        if (TextUtils.isEmpty(item.getPic_uri())) {
            roomIcon.setImageResource(item.getPic_id() + R.mipmap.room_default_0);
        } else {
            // If the URI fails to load, Picasso falls back to the same bundled picture used when
            // no URI is set.
            Picasso.get().load(item.getPic_uri()).error(item.getPic_id() + R.mipmap.room_default_0).into(roomIcon);
        }

        if (item.isOn()) {
            // Holders are recycled, so the grey filter left by an earlier off room must be cleared
            // here.
            roomIcon.clearColorFilter();
            roomOff.setVisibility(View.GONE);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 removes all colour, turning the picture greyscale.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            roomIcon.setColorFilter(filter);
            roomOff.setVisibility(View.VISIBLE);
        }
    }
}
