package com.lorralix.easythings.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.telink.bluetooth.light.DeviceInfo;

import java.util.List;

public class FixAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
    List<Integer> fixMesh;
    Context context;
    public FixAdapter(Context context,int layoutResId, List<DeviceInfo> data,List<Integer> fixMesh) {
        super(layoutResId, data);
        this.fixMesh=fixMesh;
        this.context=context;
    }

    public void setFixMesh(List<Integer> fixMesh) {
        this.fixMesh = fixMesh;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceInfo item) {
        helper.setText(R.id.meshName,item.deviceName)
                .setText(R.id.macMesh,item.macAddress+"-"+Integer.toString(item.meshAddress,16).toUpperCase());
        // The theme is read from preferences on every bind and defaults to Light. Only the exact
        // value Dark selects white for normal rows; any other value selects black333.
        if(PreferenceUtils.getString(context,"theme_name","Light").equals("Dark")) {
            helper.setTextColor(R.id.macMesh, (!fixMesh.contains(item.meshAddress)) ? context.getResources().getColor(R.color.white) : Color.RED);
        }else {
            helper.setTextColor(R.id.macMesh, (!fixMesh.contains(item.meshAddress)) ? context.getResources().getColor(R.color.black333) : Color.RED);
        }
    }
}
