/*
 * Lists discovered MAC addresses and shows a macSelect mark on each row whose bean reports
 * isSelect; every bind also prints that flag to standard output.
 */
package com.lorralix.bluetooth_new.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DiscoveryMacBean;

import java.util.List;

public class DiscoveryAdapter extends BaseQuickAdapter<DiscoveryMacBean, BaseViewHolder> {

    public DiscoveryAdapter(int layoutResId, List<DiscoveryMacBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryMacBean item) {
        System.out.println("$value  shua xin"+" "+item.isSelect());
        // Visibility is set from the bean on every bind, so recycled rows follow their current
        // item.
        helper.setText(R.id.mac, item.getMac())
                .setVisible(R.id.macSelect, item.isSelect());
    }


}
