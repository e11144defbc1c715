/*
 * Lays out a fixed number of square scene icons for a vlayout DelegateAdapter and marks one of
 * them as selected. Each icon image is picked by adding offsetTotal - 1 to the first icon
 * resource. The item whose offsetTotal - 1 equals mPosition is drawn selected, and setPosition
 * changes that choice and redraws every item. Clicks and long presses go to an optional listener
 * along with this adapter and the item's local position.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorralix.easyhome.ble.R;

public class SceneIconAdapter extends DelegateAdapter.Adapter<SceneIconAdapter.RoomDeviceViewHolder> {
    private Context mContext;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private LayoutHelper mLayoutHelper;
    /**
     * Item count, fixed at construction.
     */
    int mCount;
    OnDelegateItemClickListener mListener;
    private SceneIconAdapter adapter;
    private int mPosition;

    /**
     * Takes the zero-based index of the icon to highlight and rebinds all items, so the old
     * highlight clears.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }
    public SceneIconAdapter(Context context, LayoutHelper layoutHelper, int count, OnDelegateItemClickListener listener) {
        // The side length is a quarter of the screen width after removing 72dp and 48dp. On a
        // 1080px screen at density 3 that is (1080 - 216 - 144) / 4 = 180px, used for both width
        // and height.
        this(context, layoutHelper, count, listener, new VirtualLayoutManager.LayoutParams((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72) - ConvertUtils.dp2px(48)) / 4, (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72) - ConvertUtils.dp2px(48)) / 4 ));

    }

    public SceneIconAdapter(Context context, LayoutHelper layoutHelper, int count, OnDelegateItemClickListener listener, VirtualLayoutManager.LayoutParams layoutParams) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mCount = count;
        this.mLayoutParams = layoutParams;
        this.mListener = listener;
        // Lets the anonymous listeners pass this adapter rather than themselves.
        this.adapter = this;
    }

    public void setListener(OnDelegateItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_scene_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(mLayoutParams);
        // An aspect ratio of 1 keeps the item square when the layout helper sizes it.
        layoutParams.mAspectRatio=1;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, final int position, final int offsetTotal) {
        if(mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time, so the callback gets the index from the
                    // last bind.
                    mListener.onClick(adapter, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onLongClick(adapter, position);
                    return true;
                }
            });
        }
        ImageView iv_scene_icons = (ImageView) holder.itemView.findViewById(R.id.iv_scene_icons);
        // scene icon resources are consecutive, starting at the first icon's id
        iv_scene_icons.setImageResource(R.drawable.scene_icon_00 + (offsetTotal - 1));
        // For example, with mPosition 2 only the item at offsetTotal 3 is selected, which is the
        // one showing scene_icon_00 + 2.
        if (mPosition == offsetTotal - 1) {
            iv_scene_icons.setSelected(true);
        } else {
            iv_scene_icons.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public static class RoomDeviceViewHolder extends RecyclerView.ViewHolder {

        public RoomDeviceViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
