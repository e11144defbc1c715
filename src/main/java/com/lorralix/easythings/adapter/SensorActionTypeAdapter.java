/*
 * Lists sensor action types by name and marks rows whose type equals currentAction.
 * setCurrentAction stores the new value and redraws all rows, so moving the selection takes a
 * single call.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.SensorActionBean;

import java.util.List;

/**
 * Sensor action types by name; the row whose type is the current action carries the select mark
 * (-1 marks none).
 */
public class SensorActionTypeAdapter extends BaseQuickAdapter<SensorActionBean, BaseViewHolder> {
    int currentAction;

    public SensorActionTypeAdapter(int layoutResId, List<SensorActionBean> data, int currentAction) {
        super(layoutResId, data);
        this.currentAction = currentAction;
    }

    public void setCurrentAction(int currentAction) {
        this.currentAction = currentAction;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SensorActionBean item) {
        // Compares plain ints, so with currentAction -1 no row is marked unless some type is
        // itself -1.
        helper.setText(R.id.actionName, item.getName())
                .setVisible(R.id.actionSelect, item.getType() == currentAction);
    }
}
