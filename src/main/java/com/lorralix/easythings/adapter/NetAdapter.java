/*
 * Lists networks, ticking the one whose id equals currentId. In edit mode each row shows a delete
 * button, except the entry whose id equals localId. Both setters redraw every row.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.NetBean;

import java.util.List;

public class NetAdapter extends BaseQuickAdapter<NetBean, BaseViewHolder> {

    String currentId;
    String localId;
    boolean isEdit =false;
    public NetAdapter(int layoutResId, List<NetBean> data, String currentId, String localId) {
        super(layoutResId, data);
        this.currentId = currentId;
        this.localId = localId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, NetBean item) {
        // getNetId is dereferenced here, so each item needs a non-null id.
        helper.setText(R.id.netName,item.getName()).setGone(R.id.deleteNet,!isEdit)
        .setVisible(R.id.select,item.getNetId().equals(currentId));
        // This runs after the edit-mode setting, so the local network never shows a delete button.
        // localId must not be null.
        if(localId.equals(item.getNetId())){
            helper.setGone(R.id.deleteNet,true);
        }
    }
}
