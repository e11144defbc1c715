/*
 * Lists sensor attributes, one row per AttrBean, showing its name next to a fixed cell_right_push
 * icon; taps are handled by whoever sets the item click listener.
 */
package com.lorralix.easythings.fragment.sensorSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

public class SensorAttrAdapter extends BaseQuickAdapter<AttrBean, BaseViewHolder> {
    public SensorAttrAdapter(int layoutResId, List<AttrBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttrBean item) {
        helper.setText(R.id.actionName, item.getName())
                .setImageResource(R.id.actionSelect, R.mipmap.cell_right_push);

    }
}
