/*
 * Shows each SceneBean's name and hides the select mark unless the scene is checked. The checked
 * state is read on every bind, so the mark follows the list items whenever rows are redrawn.
 */
package com.lorralix.easythings.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.SceneBean;

import java.util.List;

/**
 * The scenes stored in a device; the checked one carries the select mark.
 */
public class SunSceneAdapter extends BaseQuickAdapter<SceneBean, BaseViewHolder> {

    public SunSceneAdapter(int layoutResId, List<SceneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneBean item) {
        // Uses setGone rather than setVisible, so an unchecked row takes no space for the mark.
        helper.setText(R.id.tv_actionScene, item.getName())
                .setGone(R.id.iv_actionOnSelect, !item.isChecked());
    }
}
