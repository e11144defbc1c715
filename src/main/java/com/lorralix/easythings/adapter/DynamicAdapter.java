/*
 * Lists dynamic-mode entries by name. Entries flagged as heads hide the rl_dynamic view, and every
 * other entry shows it.
 */
package com.lorralix.easythings.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DynamicDeviceBean;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<DynamicDeviceBean, BaseViewHolder> {

    public DynamicAdapter(int layoutResId, List<DynamicDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDeviceBean item) {
        View rlDynamic = helper.getView(R.id.rl_dynamic);
        // Both branches set visibility because rows are recycled; without the else, a reused head
        // row would keep rl_dynamic hidden.
        if (item.isHead()) {
            rlDynamic.setVisibility(View.GONE);
        }else {
            rlDynamic.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.name,item.getName());
    }
}
