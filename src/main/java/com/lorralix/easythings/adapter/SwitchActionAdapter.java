package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

/**
 * Switch action codes. Each code's name is the string resource at code +
 * R.string.mechanical_energy_switch_action_mode_00, as in LinkSwitchFragmentNew; the current action
 * carries the select mark.
 */
public class SwitchActionAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    int currentAction;

    public SwitchActionAdapter(int layoutResId, List<Integer> data, int currentAction) {
        super(layoutResId, data);
        this.currentAction = currentAction;
    }

    public void setCurrentAction(int currentAction) {
        this.currentAction = currentAction;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.actionName, item + R.string.mechanical_energy_switch_action_mode_00)
                .setVisible(R.id.actionSelect, item == currentAction);
    }
}
