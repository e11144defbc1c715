/*
 * Binds each DeviceBean to a list row by showing its name and toggling a selection mark from its
 * selected flag.
 */
package com.lorralix.bluetooth_new.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DeviceBean;

import java.util.List;

public class TimerTargetAdapter2 extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {

    private Context mContext;

    public TimerTargetAdapter2(Context context, int layoutResId, List<DeviceBean> datas) {
        super(layoutResId, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceBean item) {

        baseViewHolder.setText(R.id.tv_targetName,item.getName());

        // INVISIBLE rather than GONE keeps the mark's space in the row, so names stay aligned
        // whether or not a row is selected; both branches are needed because recycled rows keep
        // the previous item's visibility.
        ImageView imageView = baseViewHolder.itemView.findViewById(R.id.iv_targetSelect);
        if (item.isSelected()){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.INVISIBLE);
        }

    }
}
