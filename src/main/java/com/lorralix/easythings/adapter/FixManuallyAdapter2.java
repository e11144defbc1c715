package com.lorralix.easythings.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.telinkblemeshlib.MeshNode;

import java.util.List;

/**
 * FixManuallyAdapter for the nodes found by MeshManager: repeated addresses are shown in red.
 */
public class FixManuallyAdapter2 extends BaseQuickAdapter<MeshNode, BaseViewHolder> {
    List<Integer> fixMesh;
    Context context;

    public FixManuallyAdapter2(Context context, int layoutResId, List<MeshNode> data, List<Integer> fixMesh) {
        super(layoutResId, data);
        this.fixMesh = fixMesh;
        this.context = context;
    }

    public void setFixMesh(List<Integer> fixMesh) {
        this.fixMesh = fixMesh;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MeshNode item) {
        // The delete button is hidden on each bind, so a recycled row never keeps one shown by a
        // long press.
        helper.setText(R.id.name, item.getName())
                .setText(R.id.mac, item.getMacAddress())
                .setText(R.id.address, String.valueOf(item.getShortAddress()))
                .setGone(R.id.delete, true);
        // A stored "Dark" gives white; any other value, or none (default "Light"), gives black333.
        int normal = PreferenceUtils.getString(context, "theme_name", "Light").equals("Dark")
                ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black333);
        helper.setTextColor(R.id.address, fixMesh.contains(item.getShortAddress()) ? Color.RED : normal);
    }
}
