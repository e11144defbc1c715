/*
 * Shows a list of DeviceBean items as rows inflated from the given layout resource;
 * BaseQuickAdapter inflates and recycles them, and convert fills in no per-item data.
 */
package com.lorralix.bluetooth_new.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorralix.bluetooth_new.bean.DeviceBean;

import java.util.List;

public class BindAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public BindAdapter(int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
    }


}
