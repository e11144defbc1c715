/*
 * Shows colour modes as square tiles inside a vlayout DelegateAdapter, each tile carrying a name,
 * an icon and up to five colour swatches. Tile size comes from layout params fixed at
 * construction. onBindViewHolder applies a square copy of those params, and
 * onBindViewHolderWithOffset fills the content from the bean list and wires click and long-click
 * callbacks to the listener. A bean's selected flag drives the selected state of the tile, icon
 * and borders, and also the swatch opacity. Swatches equal to black are hidden. setCurrentMesh
 * stores a value and redraws every tile.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.ColorModeBean;

import java.util.List;

public class ColorModeAdapter extends DelegateAdapter.Adapter<ColorModeAdapter.RoomDeviceViewHolder> {
    private Context mContext;
    private List<ColorModeBean> mColorModeBeanList;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Receives tile clicks and long clicks. When it is null at bind time no handlers are attached
     * in that bind, and it can be swapped later with setListener.
     */
    OnDelegateItemClickListener mListener;
    /**
     * Always points to this instance; the anonymous click handlers pass it to the listener, where
     * a bare this would name the handler itself.
     */
    private ColorModeAdapter adapter;
    /**
     * Starts at -1 and is written by setCurrentMesh.
     */
    int mCurrentMesh = -1;

    public ColorModeAdapter(Context context, LayoutHelper layoutHelper, List<ColorModeBean> colorModeBeanList, OnDelegateItemClickListener mListener) {
        // Each tile is a third of the screen width after taking 40dp and 20dp off, and that value
        // is used for both width and height: on a 1080px screen at density 3 that is (1080 - 120 -
        // 60) / 3 = 300px square. The integer division drops any remainder.
        this(context, layoutHelper, colorModeBeanList, mListener, new VirtualLayoutManager.LayoutParams((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f) - ConvertUtils.dp2px(20f)) / 3, (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f) - ConvertUtils.dp2px(20f)) / 3));
    }

    public ColorModeAdapter(Context context, LayoutHelper layoutHelper, List<ColorModeBean> colorModeBeanList, OnDelegateItemClickListener mListener, VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mColorModeBeanList = colorModeBeanList;
        mLayoutParams = layoutParams;
        this.mListener = mListener;
        this.adapter = this;
    }

    public void setListener(OnDelegateItemClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stores the value and calls notifyDataSetChanged so every visible tile is bound again.
     */
    public void setCurrentMesh(int currentMesh) {
        mCurrentMesh = currentMesh;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomDeviceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_colormode, parent, false));
    }

    /**
     * Sizes the tile by building a fresh params object from the shared one, so the aspect ratio
     * set here never touches mLayoutParams; ratio 1 keeps the tile square.
     */
    @Override
    public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
        // for item layout, use new layout params
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(mLayoutParams);
        //设定帧布局宽高比
        layoutParams.mAspectRatio = 1f;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(final RoomDeviceViewHolder holder, final int position, int offsetTotal) {
        // Handlers are set only when a listener exists at bind time, and each handler reports the
        // position captured at this bind.
        if (this.mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(adapter, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onLongClick(adapter, position);
                    // Returning true consumes the long press, so the click handler does not also
                    // fire for it.
                    return true;
                }
            });
        }
        ColorModeBean bean = mColorModeBeanList.get(offsetTotal - 1);
        ((TextView) holder.itemView.findViewById(R.id.mode_name)).setText(bean.getName());
        ImageView mode_icon = holder.itemView.findViewById(R.id.mode_icon);
        ImageView iv_color1 = holder.itemView.findViewById(R.id.iv_color1);
        ImageView iv_color2 = holder.itemView.findViewById(R.id.iv_color2);
        ImageView iv_color3 = holder.itemView.findViewById(R.id.iv_color3);
        ImageView iv_color4 = holder.itemView.findViewById(R.id.iv_color4);
        ImageView iv_color5 = holder.itemView.findViewById(R.id.iv_color5);
        ImageView iv_color1_border = holder.itemView.findViewById(R.id.iv_color1_border);
        ImageView iv_color2_border = holder.itemView.findViewById(R.id.iv_color2_border);
        ImageView iv_color3_border = holder.itemView.findViewById(R.id.iv_color3_border);
        ImageView iv_color4_border = holder.itemView.findViewById(R.id.iv_color4_border);
        ImageView iv_color5_border = holder.itemView.findViewById(R.id.iv_color5_border);

        // Selected beans show swatches fully opaque (alpha 255) and mark the tile, icon and
        // borders selected. The else branch repeats the same swatch logic at alpha 127, roughly
        // half opacity.
        if (bean.isSelected()) {
            mode_icon.setSelected(true);
            holder.itemView.setSelected(true);
            iv_color1_border.setSelected(true);
            iv_color2_border.setSelected(true);
            iv_color3_border.setSelected(true);
            iv_color4_border.setSelected(true);
            iv_color5_border.setSelected(true);
            // A colour equal to Color.BLACK is treated as an empty slot: swatch and border go GONE
            // and take no space. Any other colour is drawn as a solid ColorDrawable. The same
            // check repeats for each of the five slots.
            if (bean.getColor1() == Color.BLACK) {
                iv_color1.setVisibility(View.GONE);
                iv_color1_border.setVisibility(View.GONE);
            } else {
                iv_color1.setVisibility(View.VISIBLE);
                iv_color1_border.setVisibility(View.VISIBLE);
                iv_color1.setImageDrawable(new ColorDrawable(bean.getColor1()));
                iv_color1.setImageAlpha(255);
            }
            if (bean.getColor2() == Color.BLACK) {
                iv_color2.setVisibility(View.GONE);
                iv_color2_border.setVisibility(View.GONE);
            } else {
                iv_color2.setVisibility(View.VISIBLE);
                iv_color2_border.setVisibility(View.VISIBLE);
                iv_color2.setImageDrawable(new ColorDrawable(bean.getColor2()));
                iv_color2.setImageAlpha(255);
            }
            if (bean.getColor3() == Color.BLACK) {
                iv_color3.setVisibility(View.GONE);
                iv_color3_border.setVisibility(View.GONE);
            } else {
                iv_color3.setVisibility(View.VISIBLE);
                iv_color3_border.setVisibility(View.VISIBLE);
                iv_color3.setImageDrawable(new ColorDrawable(bean.getColor3()));
                iv_color3.setImageAlpha(255);
            }
            if (bean.getColor4() == Color.BLACK) {
                iv_color4.setVisibility(View.GONE);
                iv_color4_border.setVisibility(View.GONE);
            } else {
                iv_color4.setVisibility(View.VISIBLE);
                iv_color4_border.setVisibility(View.VISIBLE);
                iv_color4.setImageDrawable(new ColorDrawable(bean.getColor4()));
                iv_color4.setImageAlpha(255);
            }
            if (bean.getColor5() == Color.BLACK) {
                iv_color5.setVisibility(View.GONE);
                iv_color5_border.setVisibility(View.GONE);
            } else {
                iv_color5.setVisibility(View.VISIBLE);
                iv_color5_border.setVisibility(View.VISIBLE);
                iv_color5.setImageDrawable(new ColorDrawable(bean.getColor5()));
                iv_color5.setImageAlpha(255);
            }
        } else {
            mode_icon.setSelected(false);
            holder.itemView.setSelected(false);
            iv_color1_border.setSelected(false);
            iv_color2_border.setSelected(false);
            iv_color3_border.setSelected(false);
            iv_color4_border.setSelected(false);
            iv_color5_border.setSelected(false);
            if (bean.getColor1() == Color.BLACK) {
                iv_color1.setVisibility(View.GONE);
                iv_color1_border.setVisibility(View.GONE);
            } else {
                iv_color1.setVisibility(View.VISIBLE);
                iv_color1_border.setVisibility(View.VISIBLE);
                iv_color1.setImageDrawable(new ColorDrawable(bean.getColor1()));
                iv_color1.setImageAlpha(127);
            }
            if (bean.getColor2() == Color.BLACK) {
                iv_color2.setVisibility(View.GONE);
                iv_color2_border.setVisibility(View.GONE);
            } else {
                iv_color2.setVisibility(View.VISIBLE);
                iv_color2_border.setVisibility(View.VISIBLE);
                iv_color2.setImageDrawable(new ColorDrawable(bean.getColor2()));
                iv_color2.setImageAlpha(127);
            }
            if (bean.getColor3() == Color.BLACK) {
                iv_color3.setVisibility(View.GONE);
                iv_color3_border.setVisibility(View.GONE);
            } else {
                iv_color3.setVisibility(View.VISIBLE);
                iv_color3_border.setVisibility(View.VISIBLE);
                iv_color3.setImageDrawable(new ColorDrawable(bean.getColor3()));
                iv_color3.setImageAlpha(127);
            }
            if (bean.getColor4() == Color.BLACK) {
                iv_color4.setVisibility(View.GONE);
                iv_color4_border.setVisibility(View.GONE);
            } else {
                iv_color4.setVisibility(View.VISIBLE);
                iv_color4_border.setVisibility(View.VISIBLE);
                iv_color4.setImageDrawable(new ColorDrawable(bean.getColor4()));
                iv_color4.setImageAlpha(127);
            }
            if (bean.getColor5() == Color.BLACK) {
                iv_color5.setVisibility(View.GONE);
                iv_color5_border.setVisibility(View.GONE);
            } else {
                iv_color5.setVisibility(View.VISIBLE);
                iv_color5_border.setVisibility(View.VISIBLE);
                iv_color5.setImageDrawable(new ColorDrawable(bean.getColor5()));
                iv_color5.setImageAlpha(127);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference, so changes the caller makes to that list appear after
        // a notify call.
        return mColorModeBeanList.size();
    }

    /**
     * Plain holder; the views are looked up by id on every bind rather than cached here.
     */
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
