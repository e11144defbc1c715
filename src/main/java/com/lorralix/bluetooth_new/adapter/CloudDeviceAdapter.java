/*
 * Renders a sectioned list of cloud devices: BaseSectionQuickAdapter sends header items to
 * convertHead, which writes item.header into the title, and content items to convert, which writes
 * the wrapped device's name and MAC.
 */
package com.lorralix.bluetooth_new.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.CloudDeviceForAdapter;

import java.util.List;

public class CloudDeviceAdapter extends BaseSectionQuickAdapter<CloudDeviceForAdapter, BaseViewHolder> {

    public CloudDeviceAdapter(int layoutResId, int sectionHeadResId, List<CloudDeviceForAdapter> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CloudDeviceForAdapter item) {
        helper.setText(R.id.tv_headText, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudDeviceForAdapter item) {
        // item.t is read directly, so every content item must carry a device; header items never
        // reach this method.
        helper.setText(R.id.deviceName, item.t.getName())
                .setText(R.id.deviceMac, item.t.getMac());
    }


}
