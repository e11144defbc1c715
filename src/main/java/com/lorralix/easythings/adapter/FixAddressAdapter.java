package com.lorralix.easythings.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

/**
 * One free mesh address per row, in decimal as the address dialogs show it.
 */
public class FixAddressAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    Context context;

    public FixAddressAdapter(Context context, int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.address, String.valueOf(item));
    }
}
