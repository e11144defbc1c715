package com.lorralix.easythings.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.BleDevice;
import com.lorralix.easythings.utils.PreferenceUtils;

import java.util.List;

/**
 * Name, MAC and mesh address of each scanned device. Addresses in fixMesh (repeated ones) are
 * shown in red.
 */
public class FixManuallyAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    List<Integer> fixMesh;
    Context context;

    public FixManuallyAdapter(Context context, int layoutResId, List<BleDevice> data, List<Integer> fixMesh) {
        super(layoutResId, data);
        this.fixMesh = fixMesh;
        this.context = context;
    }

    public void setFixMesh(List<Integer> fixMesh) {
        this.fixMesh = fixMesh;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        helper.setText(R.id.name, item.name)
                .setText(R.id.mac, item.mac)
                .setText(R.id.address, String.valueOf(item.address))
                // The delete button is shown only by a long press; recycled rows start hidden.
                .setGone(R.id.delete, true);
        int normal = PreferenceUtils.getString(context, "theme_name", "Light").equals("Dark")
                ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black333);
        helper.setTextColor(R.id.address, fixMesh.contains(item.address) ? Color.RED : normal);
    }
}
