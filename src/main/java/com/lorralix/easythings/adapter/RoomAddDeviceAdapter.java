/*
 * Rows for picking devices for a room. The check image's selected state follows item.isSelected,
 * and the device icon is always drawn selected. When showColorSet is true, a colour-setting button
 * is shown only on selected devices.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

import java.util.List;

public class RoomAddDeviceAdapter  extends BaseQuickAdapter<DeviceBean,BaseViewHolder> {

    Context mContext;
    boolean showColorSet;

    public RoomAddDeviceAdapter(Context context,boolean showColorSet,int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.showColorSet = showColorSet;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.tv_name, item.getName());

        ImageView icon = helper.itemView.findViewById(R.id.iv_icon);

        ImageView select = helper.itemView.findViewById(R.id.iv_select);
        ImageView colorSet = helper.itemView.findViewById(R.id.iv_setColor);

        if(item.isSelected()){
            select.setSelected(true);
        }else{
            select.setSelected(false);
        }
        // The icon is set selected regardless of the item, so its selector always shows the
        // selected look.
        icon.setSelected(true);

        // When showColorSet is false, the colour button's visibility is left as the layout
        // declares it.
        if(showColorSet){
            if(item.isSelected()){
                colorSet.setVisibility(View.VISIBLE);
            }else{
                colorSet.setVisibility(View.GONE);
            }
        }

    }
}
