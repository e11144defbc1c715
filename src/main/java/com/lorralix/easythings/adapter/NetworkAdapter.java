/*
 * Rows show a network name and one icon with two roles. In edit mode the icon is a delete icon on
 * every network except one fixed name. Outside edit mode it is a tick shown only on the network
 * named netWorkName. Both setters redraw all rows.
 */
package com.lorralix.easythings.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.Network;

import java.util.List;

public class NetworkAdapter extends BaseQuickAdapter<Network, BaseViewHolder> {

    boolean isEdit;
    String netWorkName;

    public NetworkAdapter(int layoutResId, List<Network> data) {
        super(layoutResId, data);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setNetWorkName(String netWorkName) {
        this.netWorkName = netWorkName;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Network item) {
        helper.setText(R.id.tv_net_name,item.getName());
        ImageView select = helper.itemView.findViewById(R.id.iv_net_select);
        if(isEdit){
            // The network with this fixed name never gets a delete icon.
            if(item.getName().equals("Srm@7478@a")){
                select.setVisibility(View.GONE);
            }else{
                select.setVisibility(View.VISIBLE);
                select.setImageResource(R.mipmap.cell_delete_normal);
            }
        }else{
            // The tick image is set again on each bind because a recycled view may still show the
            // delete icon.
            select.setImageResource(R.mipmap.cell_right_selected);
            // If netWorkName is null, no row is ticked.
            if(item.getName().equals(netWorkName)){
                select.setVisibility(View.VISIBLE);
            }else{
                select.setVisibility(View.GONE);
            }
        }

    }
}
