/*
 * Lists Network entries as rows of a vlayout DelegateAdapter section and puts a check mark on the
 * row whose name equals netName. The DelegateAdapter calls onBindViewHolder to give the row its
 * own layout params, then onBindViewHolderWithOffset to wire clicks and fill the name and mark.
 * Calling setNetName moves the mark by rebinding every row. Taps and long presses go to an
 * OnTargetDelegateItemClickListener with the row's local position and its offsetTotal.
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
import com.lorralix.bluetooth_new.bean.Network;

import java.util.List;

public class ChangeNetAdapter extends DelegateAdapter.Adapter<ChangeNetAdapter.RoomDeviceViewHolder> {

    OnTargetDelegateItemClickListener mListener;
    String netName;

    /**
     * The mark is only decided during binding, so storing a new name has to be followed by a full
     * rebind for it to show.
     */
    public void setNetName(String netName) {
        this.netName = netName;
        notifyDataSetChanged();
    }

    public ChangeNetAdapter(Context context, LayoutHelper layoutHelper, List<Network> networkList, OnTargetDelegateItemClickListener mListener) {
        // Default row size: full parent width, height wrapped to the row's content.
        this(context, layoutHelper, networkList, mListener,  new VirtualLayoutManager.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ChangeNetAdapter(Context context, LayoutHelper layoutHelper, List<Network> networkList, OnTargetDelegateItemClickListener mListener, VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mNetworkList = networkList;
        mLayoutParams = layoutParams;
        this.mListener = mListener;
        // Kept so the anonymous click listeners, where this refers to the listener itself, can
        // hand the adapter to mListener.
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

    private List<Network> mNetworkList;

    private LayoutHelper mLayoutHelper;

    private ChangeNetAdapter adapter;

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
        // position and offsetTotal are captured as they were at this bind; the callbacks report
        // those values even if the list shifts before the tap.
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
                    // Returning true consumes the long press, so a plain click is not also
                    // delivered for the same touch.
                    return true;
                }
            });
        }
        Network mRoomDeviceBean = mNetworkList.get(position);
        TextView tv_change_name = holder.itemView.findViewById(R.id.tv_change_name);
        ImageView iv_pic = holder.itemView.findViewById(R.id.iv_pic);
        ImageView iv_change_select = holder.itemView.findViewById(R.id.iv_change_select);

        tv_change_name.setText(mRoomDeviceBean.getName());

        // A null netName matches no row, so every mark stays hidden; INVISIBLE keeps the icon's
        // space, so the row layout does not shift when the mark moves.
        if (mRoomDeviceBean.getName().equals(netName)) {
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
            // createdTimes counts every holder ever built and existing counts those not yet
            // finalized; both change under the class lock so constructor and finalizer threads do
            // not lose updates.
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
