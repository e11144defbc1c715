/*
 * Binds one group's device list into a horizontal strip inside a SubAdapter row, reusing
 * SubAdapter's holder type. Each item gets a left margin and shows its offset in the enclosing
 * DelegateAdapter as text. When a listener is set, taps and long presses forward this adapter, the
 * row index given at construction and the item's current layout position.
 */
package com.lorralix.bluetooth_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DeviceBean;

import java.util.List;

public class SubDevicesAdapter extends DelegateAdapter.Adapter<SubAdapter.MainViewHolder> {
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    private List<DeviceBean> mDeviceBeanList;
    private SubAdapter.onSubDeviceItemClickListener mListener;
    private SubDevicesAdapter adapter;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int subDevicePosition;
    private int subPosition;

    public SubDevicesAdapter(Context context, LayoutHelper layoutHelper, List<DeviceBean> list, int position, SubAdapter.onSubDeviceItemClickListener listener) {
        // Items default to full width and content height before the margin is added.
        this(context, layoutHelper, list, position, listener, new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT));
    }

    public SubDevicesAdapter(Context context, LayoutHelper layoutHelper, List<DeviceBean> list, int position, SubAdapter.onSubDeviceItemClickListener listener, VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mDeviceBeanList = list;
        this.mLayoutParams = layoutParams;
        this.mListener = listener;
        this.subPosition = position;
        // Kept so the anonymous listeners, where this means the listener itself, can hand this
        // adapter to the callback.
        this.adapter = this;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public SubAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubAdapter.MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vlayout_child, parent, false));
    }

    @Override
    public void onBindViewHolder(SubAdapter.MainViewHolder holder, int position) {
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(mLayoutParams);
        // Adds a 30-pixel left margin on a fresh copy, so the shared template keeps its own
        // margins.
        layoutParams.setMargins(30, 0, 0, 0);
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(final SubAdapter.MainViewHolder holder, int position, int offsetTotal) {
        // Holds only the offset of the most recently bound item.
        this.subDevicePosition = offsetTotal;
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at click time, so the index follows the holder if
                    // items have moved since binding.
                    mListener.onClick(adapter, subPosition, holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onLongClick(adapter, subPosition, holder.getLayoutPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        TextView switch_name = (TextView) holder.itemView.findViewById(R.id.device_name);
        // Shows offsetTotal, the item's position across the whole DelegateAdapter. With this
        // adapter alone in the strip, as SubAdapter sets it up, that equals position.
        switch_name.setText(Integer.toString(offsetTotal));
    }

    @Override
    public int getItemCount() {
        return mDeviceBeanList.size();
    }
}
