/*
 * Lists files by name in a layout chosen by the caller.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.io.File;
import java.util.List;

public class ImportnetAdapter extends BaseQuickAdapter<File, BaseViewHolder> {


    public ImportnetAdapter( int layoutResId, List<File> data) {
        super( layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        // getName gives only the last path segment, not the full path.
        helper.setText(R.id.tv_fileName, item.getName());
    }
}
