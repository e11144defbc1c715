/*
 * Lists discovered sensors, writing each bean's MAC into the sensorId view and its name into
 * sensorName; it uses the same bean type as DiscoveryAdapter.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DiscoveryMacBean;

import java.util.List;

public class DiscoverySensorAdapter extends BaseQuickAdapter<DiscoveryMacBean, BaseViewHolder> {

    public DiscoverySensorAdapter(int layoutResId, List<DiscoveryMacBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoveryMacBean item) {
        helper.setText(R.id.sensorId,item.getMac()).setText(R.id.sensorName,item.getName());
    }
}
