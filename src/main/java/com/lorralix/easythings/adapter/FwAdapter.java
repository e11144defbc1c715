/*
 * Lists DeviceBean rows by name and shows the update mark when fwMap holds a non-null MeshOtaFile
 * under the device's mesh address. setFwMap swaps the map without notifying the adapter, so rows
 * change only after a separate refresh.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.telinkblemeshlib.MeshOtaFile;

import java.util.HashMap;
import java.util.List;

/**
 * Devices with newer firmware: the name, and the update mark where fwMap holds a file for the
 * device's mesh address.
 */
public class FwAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    Context context;
    HashMap<Integer, MeshOtaFile> fwMap;

    public FwAdapter(Context context, int layoutResId, List<DeviceBean> data, HashMap<Integer, MeshOtaFile> fwMap) {
        super(layoutResId, data);
        this.context = context;
        this.fwMap = fwMap;
    }

    public void setFwMap(HashMap<Integer, MeshOtaFile> fwMap) {
        this.fwMap = fwMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {
        // The int mesh address is boxed as the map key. A missing key and a key mapped to null
        // both hide the mark.
        helper.setText(R.id.name, item.getName())
                .setVisible(R.id.update, fwMap.get(item.getMeshAddress()) != null);
    }
}
