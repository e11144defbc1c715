/*
 * Shows help strings as rows of the More list layout, putting each string in more_item and hiding
 * more_icon.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

/**
 * Help entries in the More row layout, text only (no icon).
 */
public class HelpAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HelpAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Hiding the icon on every bind keeps a recycled row from ever showing one.
        helper.setText(R.id.more_item, item)
                .setGone(R.id.more_icon, true);
    }
}
