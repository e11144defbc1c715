/*
 * Renders home-screen device rows with a name, a type label and icon chosen from the device's type
 * and child type, an on/off/offline status, and a connection indicator. Each bind runs in order:
 * the type switch sets icon and label, then a second switch on the raw type number sets the status
 * views and may overwrite the label. After that, the isDevice flag and the connected flag adjust
 * the result. The isDevice flag is fixed at construction; it picks between brightness and plain On
 * text, and it swaps the icon for alllight_selector when false.
 */
package com.lorralix.easythings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.telink.bluetooth.light.ConnectionStatus;
import com.telink.util.DeviceType;
import com.telink.util.GetTypeUtils;

import java.util.List;

public class DeviceHomeAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    /**
     * Fixed at construction. When false, the offline marker is hidden, alllight_selector is forced
     * and ON rows read On instead of a percentage.
     */
    boolean isDevice;

    public DeviceHomeAdapter(int layoutResId, List<DeviceBean> data, boolean isDevice) {
        super(layoutResId, data);
        this.isDevice = isDevice;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {

        ImageView connectedStatus = helper.getView(R.id.connectedStatus);


        TextView device_name = helper.getView(R.id.device_name);
        device_name.setText(item.getName());
        ImageView device_icon = helper.getView(R.id.device_icon);
        // Resolves the device kind from both type and child type; the label and icon below follow
        // this value, not the raw type.
        DeviceType type = GetTypeUtils.getType(item.getType(), item.getChildType());
        String typeStr = "";
        // Light kinds share light_selector and each gets its own label. The three curtain kinds
        // get curtain_selector and leave the label empty, as does any kind not listed.
        switch (type) {
            case RGB:
                typeStr = getContext().getString(R.string.rgb);
                device_icon.setImageResource(R.drawable.light_selector);
                break;
            case RGBW:
                typeStr = getContext().getString(R.string.rgbw);
                device_icon.setImageResource(R.drawable.light_selector);
                break;
            case RGBCCT:
                typeStr = getContext().getString(R.string.rgbcct);
                device_icon.setImageResource(R.drawable.light_selector);
                break;
            case CCT:
                device_icon.setImageResource(R.drawable.light_selector);
                typeStr = getContext().getString(R.string.cct);
                break;
            case DIM:
                device_icon.setImageResource(R.drawable.light_selector);
                typeStr = getContext().getString(R.string.dim);
                break;
            case ONOFF:
                device_icon.setImageResource(R.drawable.light_selector);
                typeStr = getContext().getString(R.string.onOff);
                break;
            case CURTAIN_NORMAL:
            case CURTAIN_SHUTTER:
            case CURTAIN_DOOYA:
                device_icon.setImageResource(R.drawable.curtain_selector);
                break;
        }
        TextView type_tv = helper.getView(R.id.device_type);
        type_tv.setText(typeStr);
        ImageView offline = helper.getView(R.id.device_offline);
        TextView statusTv = helper.getView(R.id.device_status);
        // Status follows the raw type number, not the resolved kind. -1 and 1 show on, off or
        // offline; 7 shows only online or offline, with blank texts; any other number leaves the
        // status views as they are.
        switch (item.getType()) {
            case -1:
            case 1:
                switch (item.getStatus()) {
                    case ON:
                        helper.itemView.setSelected(true);
                        statusTv.setVisibility(View.VISIBLE);
                        // Single devices show brightness unless the kind is ONOFF, so brightness
                        // 80 reads 80%. When isDevice is false the text is On.
                        if (isDevice) {
                            if (type == DeviceType.ONOFF) {
                                statusTv.setText(R.string.on);
                            } else
                                statusTv.setText(item.getBrightness() + "%");
                        } else {
                            statusTv.setText(R.string.on);
                        }
                        device_icon.setSelected(true);
                        offline.setVisibility(View.INVISIBLE);
                        break;
                    case OFF:
                        helper.itemView.setSelected(false);
                        statusTv.setVisibility(View.VISIBLE);
                        statusTv.setText(R.string.off);
                        device_icon.setSelected(false);
                        offline.setVisibility(View.INVISIBLE);
                        break;
                    case OFFLINE:
                        helper.itemView.setSelected(false);
                        device_icon.setSelected(false);
                        statusTv.setVisibility(View.INVISIBLE);
                        offline.setVisibility(View.VISIBLE);
                        // Offline rows reuse the type label for the offline text and hide the
                        // status text.
                        type_tv.setText(R.string.offline);
                        break;
                }
                break;
            case 7:
                if (item.getStatus() != ConnectionStatus.OFFLINE) {
                    helper.itemView.setSelected(true);
                    device_icon.setSelected(true);
                    statusTv.setVisibility(View.VISIBLE);
                    statusTv.setText("");
                    offline.setVisibility(View.INVISIBLE);
                    type_tv.setText("");
                } else {
                    helper.itemView.setSelected(false);
                    device_icon.setSelected(false);
                    statusTv.setVisibility(View.INVISIBLE);
                    offline.setVisibility(View.VISIBLE);
                    type_tv.setText(R.string.offline);
                }
                break;
        }
        // Runs after both switches, so it overrides the icon and offline marker they set.
        if (!isDevice) {
            offline.setVisibility(View.GONE);
            device_icon.setImageResource(R.drawable.alllight_selector);
        }

        // The connection indicator's selected state mirrors isConnected on each bind.
        if(!item.isConnected){
            connectedStatus.setSelected(false);
        }
        else {
            connectedStatus.setSelected(true);
        }

    }
}
