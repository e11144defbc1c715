package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.TargetBean;

import java.util.List;

/**
 * Timer targets under "lights" and "rooms" headers. A light row also shows how many of its timers
 * are on; the selected target carries the select mark.
 */
public class TimerTargetAdapter3 extends BaseSectionQuickAdapter<TargetBean, BaseViewHolder> {

    public TimerTargetAdapter3(int sectionHeadResId, int layoutResId, List<TargetBean> data) {
        super(sectionHeadResId, layoutResId, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, TargetBean item) {
        helper.setText(R.id.tv_headText, item.getHeader());
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetBean item) {
        if (item.isDevice()) {
            helper.setText(R.id.tv_targetName, item.getDeviceBean().getName())
                    .setText(R.id.tv_timerCount, String.valueOf(item.getDeviceBean().getNumbers()))
                    .setGone(R.id.tv_timerCount, false);
        } else {
            helper.setText(R.id.tv_targetName, item.getRoomBean().getName())
                    .setGone(R.id.tv_timerCount, true);
        }
        // INVISIBLE keeps the mark's space so the row does not shift.
        helper.setVisible(R.id.iv_targetSelect, item.isSelect());
    }
}
