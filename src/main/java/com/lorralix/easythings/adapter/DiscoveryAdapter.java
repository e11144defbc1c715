/*
 * Lists discovered devices by their MAC text, showing the macSelect mark on rows whose bean is
 * selected.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DiscoveryMacBean;

import java.util.List;

public class DiscoveryAdapter extends BaseQuickAdapter<DiscoveryMacBean, BaseViewHolder> {


    public DiscoveryAdapter(int layoutResId, List<DiscoveryMacBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryMacBean item) {
        // Writes a debug line with the selection flag to standard output on every bind.
        System.out.println("$value"+ "  shua xin "+ item.isSelect());
        helper.setText(R.id.mac,item.getMac()).setVisible(R.id.macSelect,item.isSelect());
    }
}
