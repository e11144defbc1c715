/*
 * Fills a vlayout DelegateAdapter section with a fixed number of item_head views that carry no
 * data, so binding does nothing. The layout helper and count come from the constructor and never
 * change. The nested holder keeps static counters of created and live instances, updated in its
 * constructor and finalizer.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lorralix.easyhome.ble.R;

 public  class EmptyAdapter extends DelegateAdapter.Adapter<EmptyAdapter.EmptyHolder> {

    private Context mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Number of blank rows; getItemCount returns it unchanged.
     */
    private int mCount;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    public EmptyAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public EmptyAdapter(Context context, LayoutHelper layoutHelper, int count, VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mCount = count;
        mLayoutParams = layoutParams;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public EmptyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_head, parent, false));
    }


    @Override
    public int getItemCount() {
        return mCount;
    }

    @Override
    public void onBindViewHolder(EmptyHolder holder, int position) {
    }

    static  class EmptyHolder extends RecyclerView.ViewHolder {

        /**
         * Holders built minus holders finalized. It is changed under the class lock because
         * finalize runs on the garbage collector's finalizer thread, not the UI thread.
         */
        public static volatile int existing;
        /**
         * Counts every holder ever built and is never decreased.
         */
        public static int createdTimes;
        public EmptyHolder(View itemView) {
            super(itemView);
            createdTimes++;
            synchronized (EmptyHolder.class) {
                existing++;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            synchronized (EmptyHolder.class) {
                existing--;
            }
            super.finalize();
        }
    }
}
