package com.lorralix.bluetooth_new.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DeviceBean;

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
        // Both buttons raise child-click events, so the handler must tell them apart by view id.
        helper.setText(R.id.tv_name, item.getName()).addOnClickListener(R.id.iv_select)
                .addOnClickListener(R.id.iv_setColor);

        ImageView icon = helper.itemView.findViewById(R.id.iv_icon);

        ImageView select = helper.itemView.findViewById(R.id.iv_select);
        ImageView colorSet = helper.itemView.findViewById(R.id.iv_setColor);

        if(item.isSelected()){
            select.setSelected(true);
        }else{
            select.setSelected(false);
        }
        // The icon is drawn in its selected state on every row, whatever the item's state.
        icon.setSelected(true);

        // With showColorSet false, the colour button's visibility is never set here and stays as
        // the layout declares it.
        if(showColorSet){
            if(item.isSelected()){
                colorSet.setVisibility(View.VISIBLE);
            }else{
                colorSet.setVisibility(View.GONE);
            }
        }

    }
}
