/*
 * Lists DeviceBean entries as one section of a vlayout DelegateAdapter, using the same row layout
 * as the network list. Each row shows the device name, hides the picture and shows a check mark
 * when the item's own selected flag is set. onBindViewHolder applies a per-row copy of the layout
 * params. onBindViewHolderWithOffset fills in the row and attaches click and long-click handlers
 * that report the local position and the section offset to the listener.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

import java.util.List;

public class ChangeNetDeviceAdapter extends DelegateAdapter.Adapter<ChangeNetDeviceAdapter.RoomDeviceViewHolder> {

    /**
     * Lets the anonymous click handlers pass this adapter to the listener.
     */
    private ChangeNetDeviceAdapter adapter;
    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Holds devices despite its name; the list is stored by reference, so callers that change it
     * must notify the adapter.
     */
    private List<DeviceBean> mNetworkList;

    private VirtualLayoutManager.LayoutParams mLayoutParams;
    OnTargetDelegateItemClickListener mListener;

    String netName;

    public void setNetName(String netName) {
        this.netName = netName;
        // Redraws every row, which re-reads each device's selected flag.
        notifyDataSetChanged();
    }

    public ChangeNetDeviceAdapter(Context context, LayoutHelper layoutHelper, List<DeviceBean> networkList,
                                   OnTargetDelegateItemClickListener listener) {
        // Defaults each row to full width and content height.
        this(context, layoutHelper, networkList, listener, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    public ChangeNetDeviceAdapter(Context context, LayoutHelper layoutHelper, List<DeviceBean> networkList,
                                   OnTargetDelegateItemClickListener listener, VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mNetworkList = networkList;
        mLayoutParams = layoutParams;
        mListener = listener;
        adapter = this;
    }
    public void setListener(OnTargetDelegateItemClickListener listener) {
        this.mListener = listener;

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the network row layout, which is why the picture view is hidden during binding.
        return new RoomDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_net_change, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
        // Copies the shared params so that no two rows hold the same LayoutParams object.
        VirtualLayoutManager.LayoutParams lp = new VirtualLayoutManager.LayoutParams(mLayoutParams);

        holder.itemView.setLayoutParams(lp);

    }

    @Override
    protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, final int position, final int offsetTotal) {
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // offsetTotal is where this section starts in the whole DelegateAdapter. For
                    // example, with 2 items in earlier sections, row 1 here is item 3 overall.
                    mListener.onClick(adapter, position, offsetTotal);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onLongClick(adapter, position, offsetTotal);
                    // Consuming the long press keeps it from also counting as a click.
                    return true;
                }
            });
        }
        DeviceBean roomDeviceList = mNetworkList.get(position);

        ((TextView) holder.itemView.findViewById(R.id.tv_change_name)).setText(roomDeviceList.getName());

        ImageView viewById = (ImageView)holder.itemView.findViewById(R.id.iv_pic);

        // GONE removes the picture from the layout, so the name takes its place.
        viewById.setVisibility(View.GONE);
        ImageView ivChangeSelect = (ImageView)holder.itemView.findViewById(R.id.iv_change_select);
        // Selection is a per-item flag, so several rows can show a check mark at once; the caller
        // sets the flags and then refreshes.
        if(roomDeviceList.isSelected()  )
        {
            ivChangeSelect.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps each row's width the same whether or not it is
            // checked.
            ivChangeSelect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mNetworkList.size();
    }

    public static class RoomDeviceViewHolder extends RecyclerView.ViewHolder {

        public static volatile int existing = 0;
        /**
         * Total number of holders ever constructed, while existing also drops when the collector
         * finalizes a holder.
         */
        public static int createdTimes = 0;

        public RoomDeviceViewHolder(View itemView) {
            super(itemView);
            createdTimes++;
            synchronized (RoomDeviceViewHolder.class) {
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

    }
}
