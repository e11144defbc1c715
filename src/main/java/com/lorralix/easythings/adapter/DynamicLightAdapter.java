/*
 * Lists dynamic modes grouped under header rows and marks with a running icon the entry whose
 * index matches the adapter's stored index. setIndex moves that mark and redraws every row.
 */
package com.lorralix.easythings.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceDynamicBean;

import java.util.List;

public class DynamicLightAdapter extends BaseQuickAdapter<DeviceDynamicBean, BaseViewHolder> {

    int index;

    public DynamicLightAdapter(int layoutResId, List<DeviceDynamicBean> data, int index) {
        super(layoutResId, data);
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceDynamicBean item) {
        View rlDynamic = helper.getView(R.id.rl_dynamic);
        View headText = helper.getView(R.id.headText);
        // Header rows show only headText. Entry rows show rl_dynamic, and iv_startRun appears when
        // the entry's index equals the stored one, so with index 3 only the entry reporting 3
        // shows it.
        if (item.isHeader()) {
            helper.setText(R.id.headText, item.getName());
            rlDynamic.setVisibility(View.GONE);
            headText.setVisibility(View.VISIBLE);
        } else {
            rlDynamic.setVisibility(View.VISIBLE);
            headText.setVisibility(View.GONE);
            helper.setVisible(R.id.iv_startRun, item.getIndex() == index ? true : false);
        }

        helper.setText(R.id.name, item.getName());
    }
}
