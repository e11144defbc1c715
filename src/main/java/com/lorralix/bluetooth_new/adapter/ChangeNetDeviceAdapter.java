/*
 * Lists DeviceBean entries as rows of a vlayout DelegateAdapter section, reusing the
 * network-change row layout with its picture hidden and a check mark on each row whose bean
 * reports isSelected. onBindViewHolder gives each row its layout params, and
 * onBindViewHolderWithOffset wires clicks and fills the name and mark. Several rows can be marked
 * at once, since each bean carries its own flag. Taps and long presses go to an
 * OnTargetDelegateItemClickListener with the local position and offsetTotal.
 */
package com.lorralix.bluetooth_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DeviceBean;

import java.util.List;

public class ChangeNetDeviceAdapter extends DelegateAdapter.Adapter<ChangeNetDeviceAdapter.RoomDeviceViewHolder> {

    OnTargetDelegateItemClickListener mListener;
    String netName;

    public void setNetName(String netName) {
        // Stores the name and forces every row to rebind.
        this.netName = netName;
        notifyDataSetChanged();
    }

    public ChangeNetDeviceAdapter(Context context, LayoutHelper layoutHelper, List<DeviceBean> networkList, OnTargetDelegateItemClickListener mListener) {
        // Default row size: full parent width, height wrapped to content.
        this(context, layoutHelper, networkList, mListener, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ChangeNetDeviceAdapter(Context context, LayoutHelper layoutHelper, List<DeviceBean> networkList, OnTargetDelegateItemClickListener mListener, VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        // mNetworkList holds DeviceBean items; both getItemCount and binding read this same list,
        // so the caller's later changes to it show after a refresh.
        mNetworkList = networkList;
        mLayoutParams = layoutParams;
        this.mListener = mListener;
        // Kept so the anonymous click listeners, where this refers to the listener, can pass the
        // adapter itself to mListener.
        adapter = this;
    }

    /**
     * Rows bound while a listener was set read this field at click time, so a replacement reaches
     * them without a rebind; rows bound while it was null get listeners only on their next bind.
     */
    public void setListener(OnTargetDelegateItemClickListener mListener) {
        this.mListener = mListener;
    }

    private Context mContext;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    private List<DeviceBean> mNetworkList;

    private LayoutHelper mLayoutHelper;

    private ChangeNetDeviceAdapter adapter;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_net_change, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
        // Each row gets its own copy of mLayoutParams, so no two item views share one params
        // object.
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(mLayoutParams);
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, final int position, final int offsetTotal) {
        // The callbacks report position and offsetTotal as captured at this bind, not as they are
        // at tap time.
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(adapter, position, offsetTotal);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onLongClick(adapter, position, offsetTotal);
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }
        DeviceBean mRoomDeviceBean = mNetworkList.get(position);
        TextView tv_change_name = holder.itemView.findViewById(R.id.tv_change_name);
        ImageView iv_pic = holder.itemView.findViewById(R.id.iv_pic);
        ImageView iv_change_select = holder.itemView.findViewById(R.id.iv_change_select);

        tv_change_name.setText(mRoomDeviceBean.getName());
        // The picture slot of the shared layout is collapsed with GONE, so it takes no space in
        // this list.
        iv_pic.setVisibility(View.GONE);

        // Selection comes from the bean, so a caller changes the bean's flag and then refreshes
        // the adapter for the mark to follow; INVISIBLE keeps the icon's space so rows do not
        // shift.
        if (mRoomDeviceBean.isSelected()) {
            iv_change_select.setVisibility(View.VISIBLE);
        } else {
            iv_change_select.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mNetworkList.size();
    }

    public static class RoomDeviceViewHolder extends RecyclerView.ViewHolder {

        public RoomDeviceViewHolder(View itemView) {
            super(itemView);
            // createdTimes counts every holder built and existing those not yet finalized; the
            // class lock keeps concurrent updates from being lost.
            synchronized (RoomDeviceViewHolder.class) {
                createdTimes++;
                existing++;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            synchronized (RoomDeviceViewHolder.class) {
                existing--;
            }
            super.finalize();
        }

        public static int createdTimes = 0;
        public static volatile int existing = 0;
    }
}
