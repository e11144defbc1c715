/*
 * Lists timer targets of any BaseStatus subtype as rows for a vlayout DelegateAdapter. Each row
 * shows the target's name and a marker that is visible only for the target whose mesh address
 * equals the static MusicTargetFragment.currentMesh. When a listener is set, taps and long presses
 * pass this adapter with the item's local position and its position across the whole
 * DelegateAdapter. The marker is recomputed only on bind, so after currentMesh changes the adapter
 * must be notified for rows to update.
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
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.BaseStatus;
import com.lorralix.easythings.fragment.MusicTargetFragment;

import java.util.List;

public class TimerTargetAdapter extends DelegateAdapter.Adapter<TimerTargetAdapter.RoomDeviceViewHolder> {
    private Context mContext;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private LayoutHelper mLayoutHelper;
    /**
     * Stored as given and only read; the wildcard lets lists of any BaseStatus subtype be passed
     * in.
     */
    private List< ? extends BaseStatus> mBaseStatusList;
    OnTargetDelegateItemClickListener mListener;
    private TimerTargetAdapter adapter;

    public TimerTargetAdapter(Context context, LayoutHelper layoutHelper, List< ? extends BaseStatus> baseStatusList, OnTargetDelegateItemClickListener listener) {
        // Rows default to full width and content height.
        this(context, layoutHelper, baseStatusList, listener, new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT));

    }

    public TimerTargetAdapter(Context context, LayoutHelper layoutHelper, List< ? extends BaseStatus> baseStatusList, OnTargetDelegateItemClickListener listener, VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mBaseStatusList = baseStatusList;
        this.mLayoutParams = layoutParams;
        this.mListener = listener;
        // Lets the anonymous listeners pass this adapter, since inside them this refers to the
        // listener.
        this.adapter = this;
    }

    /**
     * Handlers read mListener when clicked, so a new listener applies to rows already wired. Rows
     * bound while it was null get no handlers until they are rebound.
     */
    public void setListener(OnTargetDelegateItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_timer_target, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(mLayoutParams);
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, final int position, final int offsetTotal) {
        if(mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and offsetTotal are fixed at bind time, so a click reports where
                    // the row was when last bound.
                    mListener.onClick(adapter, position, offsetTotal);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onLongClick(adapter, position, offsetTotal);
                    // Returning true consumes the long press, so no click follows.
                    return true;
                }
            });
        }
        BaseStatus baseStatus = mBaseStatusList.get(position);
        TextView tv_target_name = (TextView) holder.itemView.findViewById(R.id.tv_targetName);
        tv_target_name.setText(baseStatus.getName());

        ImageView iv_target_select = (ImageView) holder.itemView.findViewById(R.id.iv_targetSelect);
        if (baseStatus.getMeshAddress() == MusicTargetFragment.currentMesh) {
            iv_target_select.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so names stay aligned whether or not a row is
            // selected.
            iv_target_select.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mBaseStatusList.size();
    }

    public static class RoomDeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * createdTimes counts every holder built, while existing is decremented in finalize, so it
         * tracks holders not yet finalized.
         */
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
            synchronized (RoomDeviceViewHolder.class) {
                existing--;
            }
            super.finalize();
        }
    }
}
