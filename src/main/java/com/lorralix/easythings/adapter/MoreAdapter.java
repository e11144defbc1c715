package com.lorralix.easythings.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

public class MoreAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    /**
     * One icon per row, looked up by the row's place in the data list (below the switch header), so
     * it must stay in step with it (the thirteen rows of more_items; 0 for a row without an icon).
     */
    int [] pics ={0,R.mipmap.network,R.mipmap.change_network,R.mipmap.third_party_support,0,R.mipmap.scheduling,
            0,0,0,0,R.mipmap.cell_left_themes,R.mipmap.guidelines,R.mipmap.about};

    public MoreAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An empty string marks a row with no content, and its ll_more view is set to GONE.
        if(TextUtils.isEmpty(item)){
            helper.setGone(R.id.ll_more,true);
        }else{
            helper.setGone(R.id.ll_more,false);
            helper.setText(R.id.more_item,item).setImageResource(R.id.more_icon,pics[helper.getLayoutPosition() - getHeaderLayoutCount()]);
        }

    }
}
