/*
 * Shows cloud devices grouped under section headers. Each item row displays the wrapped device's
 * name and MAC, plus a select icon whose state mirrors the device's select flag. Header rows show
 * only the header text.
 */
package com.lorralix.easythings.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.CloudAddForAdapter;

import java.util.List;

public class CloudAddDeviceAdapter extends BaseSectionQuickAdapter<CloudAddForAdapter, BaseViewHolder> {
    public CloudAddDeviceAdapter(int headResId, int layoutResId, List<CloudAddForAdapter> data) {
        super(headResId, layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CloudAddForAdapter item) {
        helper.setText(R.id.deviceName, item.getCloudGetAllDevices().getName()).setText(R.id.deviceMac, item.getCloudGetAllDevices().getMac());
        ImageView addSelect = helper.getView(R.id.addSelect);
        // setSelected lets a state-list drawable switch the icon; this adapter reads the flag but
        // never changes it, so callers set it and refresh.
        addSelect.setSelected(item.getCloudGetAllDevices().isSelect());

    }

    @Override
    protected void convertHeader(BaseViewHolder baseViewHolder, CloudAddForAdapter cloudGroupForAdapter) {
        // Header items reach this method instead of convert, so they need no wrapped device.
        baseViewHolder.setText(R.id.tv_headText, cloudGroupForAdapter.getHeader());
    }


}
