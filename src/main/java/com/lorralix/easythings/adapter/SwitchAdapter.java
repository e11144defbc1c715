/*
 * Binds DeviceBean items into three-per-row square cells through BaseQuickAdapter, which calls
 * convert once for each item it shows. Only the name and type label change from item to item; the
 * icon, the selected state and the hidden views are the same for every cell.
 */
package com.lorralix.easythings.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

import java.util.List;

/**
 * Square grid cells for switches, each drawn as selected with its offline and status views hidden.
 */
public class SwitchAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public SwitchAdapter(int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        // Same three-column square sizing as the scene grid: (width - 40dp - 20dp) / 3.
        int screenWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20 * 2) - ConvertUtils.dp2px(10 * 2)) / 3;

		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		helper.itemView.setLayoutParams(l);

        ImageView device_icon = helper.getView(R.id.device_icon);
        // The cell view itself is marked selected, apart from the icon, which always uses the
        // selected switch image.
        helper.itemView.setSelected(true);
        device_icon.setImageResource(R.mipmap.switch_selected);
        // The type label is "BLRC" plus getChildType() + 1 padded to two digits, so child type 0
        // shows "BLRC01" and child type 9 shows "BLRC10".
        helper.setGone(R.id.device_offline, true)
                .setGone(R.id.device_status, true)
                .setText(R.id.device_name, item.getName())
                .setText(R.id.device_type, "BLRC" + String.format("%02d", item.getChildType() + 1));
    }
}
