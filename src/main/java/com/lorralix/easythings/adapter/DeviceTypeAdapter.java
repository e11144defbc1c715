/*
 * Lists type names as text rows and shows a selection mark on one row, chosen by the stored
 * position; setPosition moves the mark and redraws the list.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

public class DeviceTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int position;


    public DeviceTypeAdapter(int layoutResId, List<String> data, int position) {
        super(layoutResId, data);
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.types, item);
        // The mark sits one row after the stored position in adapter terms, so position 2 marks
        // adapter row 3.
        if (position + 1 == helper.getAdapterPosition()) {
            helper.setVisible(R.id.typeSelect, true);
        } else {
            helper.setVisible(R.id.typeSelect, false);
        }

    }
}
