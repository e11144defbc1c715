/*
 * Shows a vertical list of groups, one per SubBean, where each row has a title and a horizontal
 * nested RecyclerView filled from that bean's device list. Binding a row builds a fresh
 * VirtualLayoutManager, view pool and DelegateAdapter that wraps a SubDevicesAdapter. The row's
 * position is passed along, so child clicks reach the shared listener with both the row index and
 * the child's layout position. The list is stored as given, so changes to it show only after the
 * adapter is notified.
 */
package com.lorralix.bluetooth_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.SubBean;

import java.util.LinkedList;
import java.util.List;

public class SubAdapter extends DelegateAdapter.Adapter<SubAdapter.MainViewHolder> {
    private Context mContext;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private LayoutHelper mLayoutHelper;
    private List<SubBean> mSubBeanList;
    private onSubDeviceItemClickListener mListener;

    public SubAdapter(Context context, LayoutHelper layoutHelper, List<SubBean> list, onSubDeviceItemClickListener listener) {
        // Defaults each row to full width and content height.
        this(context, layoutHelper, list, listener, new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT));
    }

    public SubAdapter(Context context, LayoutHelper layoutHelper, List<SubBean> list, onSubDeviceItemClickListener listener, VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mSubBeanList = list;
        this.mLayoutParams = layoutParams;
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Gives each row its own copy of the stored params, so the shared template is never
        // altered by one row.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
    }

    @Override
    protected void onBindViewHolderWithOffset(MainViewHolder holder, final int position, final int offsetTotal) {
        SubBean subBean = mSubBeanList.get(position);
        TextView vLayoutHeaderView = (TextView) holder.itemView.findViewById(R.id.title_vlayout);
        vLayoutHeaderView.setText(subBean.getName());
        RecyclerView vLayoutBody = (RecyclerView) holder.itemView.findViewById(R.id.rcv_vlayout);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext, RecyclerView.HORIZONTAL);
        vLayoutBody.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        vLayoutBody.setRecycledViewPool(viewPool);
        // Keeps up to 20 recycled views of view type 0 in this row's own pool.
        viewPool.setMaxRecycledViews(0, 20);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        vLayoutBody.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Passing position lets the child report which row a click came from.
        SubDevicesAdapter subDevicesAdapter = new SubDevicesAdapter(mContext, layoutHelper, subBean.getDeviceBeanList(), position, mListener);
        adapters.add(subDevicesAdapter);
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public int getItemCount() {
        return mSubBeanList.size();
    }

    /**
     * Implementations receive the child adapter, the outer row index as lPosition and the child's
     * layout position as cPosition.
     */
    public interface onSubDeviceItemClickListener {
        void onClick(SubDevicesAdapter subDevicesAdapter, int lPosition, int cPosition);

        void onLongClick(SubDevicesAdapter subDevicesAdapter, int lPosition, int cPosition);
    }

    static class MainViewHolder extends RecyclerView.ViewHolder {
        /**
         * createdTimes counts every holder built, while existing drops in finalize, so it tracks
         * holders not yet finalized. Both change under the class lock, and holders built by
         * SubDevicesAdapter are counted too.
         */
        public static int createdTimes = 0;
        public static volatile int existing = 0;

        public MainViewHolder(View itemView) {
            super(itemView);
            synchronized (MainViewHolder.class) {
                createdTimes++;
                existing++;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            synchronized (MainViewHolder.class) {
                existing--;
            }
            super.finalize();
        }
    }
}
