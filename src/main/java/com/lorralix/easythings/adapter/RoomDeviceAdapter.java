/*
 * Renders a vlayout section of square device tiles. Each tile shows a device's name, a type label
 * taken from its child type code, and its on, off or offline state. Binding is split:
 * onBindViewHolder sizes the tile, and onBindViewHolderWithOffset fills its content and attaches
 * click handlers. The bean comes from offsetTotal - 1, not from position. When isDevice is false,
 * the tile at position 0 is drawn as the all-lights tile and shows an on label instead of a
 * brightness.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

import java.util.List;

public class RoomDeviceAdapter extends DelegateAdapter.Adapter<RoomDeviceAdapter.RoomDeviceViewHolder> {


    private Context mContext;
    private LayoutHelper mLayoutHelper;

    private List<DeviceBean> mDeviceBeanList;
    OnDelegateItemClickListener mListener;
    boolean isDevice;
    /**
     * The anonymous listeners pass this field because `this` inside them would mean the listener.
     */
    private RoomDeviceAdapter adapter;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public RoomDeviceAdapter(Context context, LayoutHelper layoutHelper, List<DeviceBean> deviceBeans,boolean isDevice, OnDelegateItemClickListener listener){

        // The tile side is (screen width - 40dp - 20dp) / 3. For example, a 1080px screen at
        // density 3 gives (1080 - 120 - 60) / 3 = 300px.
        this(context, layoutHelper, deviceBeans,isDevice,listener,
                new VirtualLayoutManager.LayoutParams((ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(20+20)-ConvertUtils.dp2px(20))/3,(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(20+20)-ConvertUtils.dp2px(20))/3));

    }

    public RoomDeviceAdapter(Context context, LayoutHelper layoutHelper, List<DeviceBean> deviceBeans,boolean isDevice,OnDelegateItemClickListener listener,
                            VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;

        this.mLayoutHelper = layoutHelper;
        this.mDeviceBeanList = deviceBeans;
        this.mLayoutParams = layoutParams;
        this.mListener = listener;
        this.isDevice = isDevice;
        adapter = this;
    }

    /**
     * This does not refresh the list, so the caller must notify the adapter afterwards.
     */
    public void setDeviceBeanList(List<DeviceBean> mDeviceBeanList) {
        this.mDeviceBeanList = mDeviceBeanList;
    }

    /**
     * The new listener is attached only on later binds.
     */
    public void setListener(OnDelegateItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_roomdevice,parent,false));
    }

    @Override
    public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
        // The shared params are copied so each holder gets its own instance. An aspect ratio of 1
        // keeps the tile square.
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(mLayoutParams);
        layoutParams.mAspectRatio = 1f;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {
        // With no listener set, this bind attaches no click handlers.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handlers are reattached on every bind, so the captured position follows
                    // the recycled view.
                    mListener.onClick(adapter, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onLongClick(adapter, position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        // offsetTotal is the row's place in the whole DelegateAdapter. Subtracting one means
        // exactly one row must come before this section, so the tile at offsetTotal 1 shows list
        // index 0.
        DeviceBean deviceBean =  mDeviceBeanList.get(offsetTotal - 1);
        //设置名称
        ((TextView)holder.itemView.findViewById(R.id.device_name)).setText(deviceBean.getName());
        //设置设备类型
        String deviceType ="";
        // Codes 48 to 53 select the onOff, dim, cct, rgb, rgbw and rgbcct strings. Any other code
        // leaves the type label empty.
        switch (deviceBean.getChildType()){
            case 48:
                deviceType = mContext.getString(R.string.onOff);
                break;
            case 49:
                deviceType = mContext.getString(R.string.dim);
                break;
            case 50:
                deviceType = mContext.getString(R.string.cct);
                break;
            case 51:
                deviceType = mContext.getString(R.string.rgb);
                break;
            case 52:
                deviceType = mContext.getString(R.string.rgbw);
                break;
            case 53:
                deviceType = mContext.getString(R.string.rgbcct);
                break;
        }
        ((TextView)holder.itemView.findViewById(R.id.device_type)).setText(deviceType);

        //设备ICON
        ImageView device_icon = holder.itemView.findViewById(R.id.device_icon);
        //离线ICON
        ImageView device_offline = holder.itemView.findViewById(R.id.device_offline);
        //亮度
        TextView deviceStatus = holder.itemView.findViewById(R.id.device_status);

        // Only in room mode is the icon set here. In device mode it keeps the layout's drawable.
        if(!isDevice){
            if(position ==0)
              device_icon.setImageResource(R.drawable.alllight_selector);
            else
                device_icon.setImageResource(R.drawable.light_selector);
        }

        //设备状态
        switch (deviceBean.getStatus()){
            case ON:
                // Setting the selected state on both the tile and the icon lets their selector
                // drawables show the on look.
                holder.itemView.setSelected(true);
                deviceStatus.setVisibility(View.VISIBLE);
                //设置亮度
                if(isDevice){
                    deviceStatus.setText(deviceBean.getBrightness()+"%");
                }else{
                    // In room mode, the tile at position 0 shows the on string rather than a
                    // brightness percentage.
                    if(position ==0)
                        deviceStatus.setText(R.string.on);
                    else
                        deviceStatus.setText(deviceBean.getBrightness()+"%");
                }

                device_icon.setSelected(true);
                device_offline.setVisibility(View.INVISIBLE);
                break;
            case OFF:
                holder.itemView.setSelected(false);
                device_icon.setSelected(false);

                deviceStatus.setVisibility(View.VISIBLE);
                deviceStatus.setText(R.string.off);

                device_offline.setVisibility(View.INVISIBLE);
                break;
            case OFFLINE:
                holder.itemView.setSelected(false);
                device_icon.setSelected(false);

                // An offline tile hides the status text but keeps its space, and shows the offline
                // icon instead.
                deviceStatus.setVisibility(View.INVISIBLE);
                device_offline.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count comes from the list size alone, apart from the offset used to pick a bean.
        return mDeviceBeanList.size();
    }

    public static class RoomDeviceViewHolder extends RecyclerView.ViewHolder {
        //statistics codes
        public static int createdTimes = 0;
        public static volatile int existing = 0;

        public RoomDeviceViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            synchronized (RoomDeviceViewHolder.class) {
                existing++;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // The decrement runs on the finalizer thread under the same class lock as the
            // constructor's increment.
            synchronized (RoomDeviceViewHolder.class) {
                existing--;
            }
            super.finalize();
        }
    }
}
