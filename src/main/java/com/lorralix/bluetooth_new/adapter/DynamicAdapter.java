/*
 * Lists DynamicDeviceBean names; convert hides the rl_dynamic block with GONE for head items and
 * shows it for all others.
 */
package com.lorralix.bluetooth_new.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DynamicDeviceBean;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<DynamicDeviceBean, BaseViewHolder> {

    public DynamicAdapter(int layoutResId, List<DynamicDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDeviceBean item) {
        View rl_dynamic = helper.getView(R.id.rl_dynamic);
        // Both branches set visibility because a recycled row may arrive from an item of the other
        // kind; the name is written either way.
        if (item.isHead()) {
            rl_dynamic.setVisibility(View.GONE);
        } else {
            rl_dynamic.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.name, item.getName());
    }


}
