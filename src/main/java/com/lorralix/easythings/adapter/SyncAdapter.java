package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

import java.util.List;

/**
 * The room's lights; a light that syncs with the room carries the select mark.
 */
public class SyncAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    public SyncAdapter(int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        helper.setText(R.id.name, item.getName())
                .setVisible(R.id.syncSelect, item.isSync);
    }
}
