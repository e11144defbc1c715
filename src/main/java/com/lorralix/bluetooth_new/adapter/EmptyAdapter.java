/*
 * Supplies a fixed number of blank rows to a vlayout DelegateAdapter. Each row inflates item_head
 * and has nothing bound to it, so only the count and the LayoutHelper given at construction shape
 * the section. The LayoutHelper is returned unchanged when the delegate asks for it. The nested
 * holder keeps class-wide counters of holders built and holders not yet finalized.
 */
package com.lorralix.bluetooth_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lorralix.bluetooth_new.R;

public class EmptyAdapter extends DelegateAdapter.Adapter<EmptyAdapter.EmptyHolder>  {


    private Context mContext;
    private LayoutHelper mLayoutHelper;

    private int mCount = 0;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public EmptyAdapter(Context context, LayoutHelper layoutHelper, int count){

        // The three-argument form defaults to full width and content height.
        this(context, layoutHelper, count,
                new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                        VirtualLayoutManager.LayoutParams.WRAP_CONTENT));

    }

    public EmptyAdapter(Context context, LayoutHelper layoutHelper, int count, VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;

        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public EmptyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because the RecyclerView attaches it
        // itself.
        return new EmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_head,parent,false));
    }

    /**
     * Binding is empty because the rows carry no per-position content.
     */
    @Override
    public void onBindViewHolder(EmptyHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is fixed at construction, and zero makes the section contribute no rows.
        return mCount;
    }

    static class EmptyHolder extends RecyclerView.ViewHolder {
        //statistics codes
        public static int createdTimes = 0;
        public static volatile int existing = 0;

        public EmptyHolder(View itemView) {
            super(itemView);
            // Both counters change under the class lock, the same lock finalize takes.
            synchronized (EmptyHolder.class) {
                createdTimes++;
                existing++;
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // Finalize runs on the finalizer thread, so the decrement shares the constructor's
            // lock.
            synchronized (EmptyHolder.class) {
                existing--;
            }
            super.finalize();
        }
    }
}
