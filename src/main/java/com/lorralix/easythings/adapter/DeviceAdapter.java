/*
 * Binds a list of DeviceBean items to rows built from the layout passed in, writing only each
 * device's name into the view with id name.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

import java.util.List;

public class DeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {



    public DeviceAdapter(int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.name,item.getName());
    }
}
