/*
 * Renders each SelectBean as a row with its name, showing the actionSelect mark only on the row
 * whose value equals the value given at construction.
 */
package com.lorralix.easythings.fragment.sensorSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

class SelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    int value;

    public SelectAdapter(int layoutResId, List<SelectBean> data, int value) {
        super(layoutResId, data);
        this.value = value;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        helper.setText(R.id.actionName, item.name);
        if (value == item.value) {
            helper.setVisible(R.id.actionSelect, true);
        } else {
            helper.setVisible(R.id.actionSelect, false);

        }
    }
}
