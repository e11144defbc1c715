/*
 * Binds a list of DeviceBean items to rows of the given layout, but convert sets nothing, so each
 * row shows its layout unchanged.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easythings.bean.DeviceBean;

import java.util.List;

public class BindAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public BindAdapter(int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {

    }
}
