/*
 * Shows cloud devices grouped under section headers, with item rows giving each device's name and
 * MAC and header rows giving the header text, without any selection state.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.CloudDeviceForAdapter;

import java.util.List;

public class CloudDeviceAdapter extends BaseSectionQuickAdapter<CloudDeviceForAdapter, BaseViewHolder> {
    public CloudDeviceAdapter(int headResId, int layoutResId, List<CloudDeviceForAdapter> data) {
        super(headResId, layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CloudDeviceForAdapter item) {
        // Only item rows reach this method, and each must wrap a device, since its name and MAC
        // are read directly.
        helper.setText(R.id.deviceName, item.getCloudGetAllDevices().getName()).setText(R.id.deviceMac, item.getCloudGetAllDevices().getMac());

    }

    @Override
    protected void convertHeader(BaseViewHolder baseViewHolder, CloudDeviceForAdapter cloudGroupForAdapter) {
        baseViewHolder.setText(R.id.tv_headText, cloudGroupForAdapter.getHeader());
    }


}
