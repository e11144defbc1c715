/*
 * Lists device type names and shows a typeSelect mark on one row chosen by a stored position;
 * setPosition moves the mark by rebinding every row.
 */
package com.lorralix.bluetooth_new.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorralix.bluetooth_new.R;

import java.util.List;

public class DeviceTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int position;

    public DeviceTypeAdapter(int layoutResId, List<String> data, int position) {
        super(layoutResId, data);
        this.position = position;
    }

    /**
     * @param position 更新type位置
     */
    public void setPosition(int position) {
        this.position = position;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.types, item);

        // The mark goes to the row whose adapter position is one more than the stored value:
        // position 2 marks the row at adapter position 3, and every other row is unmarked.
        if (position + 1 == helper.getAdapterPosition()) {
            helper.setVisible(R.id.typeSelect, true);
        } else {
            helper.setVisible(R.id.typeSelect, false);
        }
    }


}
