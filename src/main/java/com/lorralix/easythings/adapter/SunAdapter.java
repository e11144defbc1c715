/*
 * Shows each DeviceBean as a row with only its name set; no other field is bound.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

import java.util.List;

/**
 * The lights offered for sunrise/sunset, by name.
 */
public class SunAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public SunAdapter(int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        // A null name leaves the text view empty.
        helper.setText(R.id.name, item.getName());
    }
}
