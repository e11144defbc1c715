/*
 * Labels group rows. A list of exactly one entry shows the bare group string. Otherwise each row
 * shows the group string followed by item + 1, so item 0 reads as number 1.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    Context mContext;
    public GroupAdapter(Context context,int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        TextView tv_group = helper.getView(R.id.tv_group);
        if(getData().size()==1){
            tv_group.setText(R.string.group);
        }else{
            tv_group.setText(mContext.getString(R.string.group)+" "+(item+1));
        }
    }
}
