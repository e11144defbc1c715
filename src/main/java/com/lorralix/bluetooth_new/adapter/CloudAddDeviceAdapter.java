/*
 * Renders a sectioned list where header rows show a title and content rows show a cloud device's
 * name and MAC with a selectable add button. BaseSectionQuickAdapter sends each item to
 * convertHead or convert by kind, and reports add-button taps through its child-click listener.
 */
package com.lorralix.bluetooth_new.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.CloudAddForAdapter;

import java.util.List;

public class CloudAddDeviceAdapter extends BaseSectionQuickAdapter<CloudAddForAdapter, BaseViewHolder> {

    public CloudAddDeviceAdapter(int layoutResId, int sectionHeadResId, List<CloudAddForAdapter> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CloudAddForAdapter item) {
        helper.setText(R.id.tv_headText, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudAddForAdapter item) {
        helper.setText(R.id.deviceName, item.t.getName())
                .setText(R.id.deviceMac, item.t.getMac())
                .addOnClickListener(R.id.addSelect);

        ImageView addSelect = helper.getView(R.id.addSelect);
        // Set on every bind from item.t, so a recycled row never keeps another device's selected
        // state.
        addSelect.setSelected(item.t.isSelect());
    }


}
