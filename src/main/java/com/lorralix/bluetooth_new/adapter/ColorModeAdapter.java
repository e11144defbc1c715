/*
 * Shows color modes as square tiles in a vlayout DelegateAdapter section, each with a name, an
 * icon and up to five color swatches. The default constructor sizes tiles so three fit across the
 * screen; onBindViewHolder applies that size with a 1:1 aspect ratio, and
 * onBindViewHolderWithOffset fills the tile from the ColorModeBean list. A selected bean gets
 * opaque swatches and selected-state icon, tile and borders; an unselected one gets
 * half-transparent swatches. Taps and long presses go to an OnDelegateItemClickListener with the
 * local position.
 */
package com.lorralix.bluetooth_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.ColorModeBean;

import java.util.List;

public class
ColorModeAdapter extends DelegateAdapter.Adapter<ColorModeAdapter.RoomDeviceViewHolder> {

    OnDelegateItemClickListener mListener;

    public ColorModeAdapter(Context context, LayoutHelper layoutHelper, List<ColorModeBean> tvScenesBeanList , OnDelegateItemClickListener mListener) {
        // Width and height are both (screen width − 40dp − 20dp) / 3; on a 1080px-wide screen at
        // 3px per dp that is (1080 − 120 − 60) / 3 = 300px per tile.
        this(context, layoutHelper, tvScenesBeanList, mListener, new VirtualLayoutManager.LayoutParams((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40) - ConvertUtils.dp2px(20)) / 3, (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40) - ConvertUtils.dp2px(20)) / 3));
    }

    public ColorModeAdapter(Context context, LayoutHelper layoutHelper, List<ColorModeBean> tvScenesBeanList , OnDelegateItemClickListener mListener, VirtualLayoutManager.LayoutParams layoutParams) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mColorModeBeanList = tvScenesBeanList;
        mLayoutParams = layoutParams;
        this.mListener = mListener;
        // Kept so the anonymous click listeners, where this refers to the listener, can pass the
        // adapter itself to mListener.
        adapter = this;
    }

    /**
     * Rows bound while a listener was set read this field at tap time, so a replacement reaches
     * them without a rebind; rows bound while it was null get listeners only on their next bind.
     */
    public void setListener(OnDelegateItemClickListener mListener) {
        this.mListener = mListener;
    }

    private Context mContext;

    private VirtualLayoutManager.LayoutParams mLayoutParams;

    private List<ColorModeBean> mColorModeBeanList;

    private LayoutHelper mLayoutHelper;

    private ColorModeAdapter adapter;

    /**
     * Holds -1 until setCurrentMesh is called.
     */
    int mCurrentMesh = -1;

    /**
     * Stores the value and forces every tile to rebind.
     */
    public void setCurrentMesh(int mCurrentMesh) {
        this.mCurrentMesh = mCurrentMesh;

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

    @Override
    public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
        // Each tile gets its own copy of the shared params, and mAspectRatio 1 asks the layout to
        // keep the tile as tall as it is wide.
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(mLayoutParams);
        layoutParams.mAspectRatio = 1;
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, final int position, final int offsetTotal) {
        // The callbacks report position as captured at this bind, not the index the bean below is
        // read from.
        if (mListener != null) {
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
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }
        // The bean comes from offsetTotal - 1, not from position; the two agree only when
        // offsetTotal is one more than position, e.g. position 2 with offsetTotal 3 reads index 2.
        // When offsetTotal is larger than the list size, get throws IndexOutOfBoundsException.
        ColorModeBean mColorModeBean = mColorModeBeanList.get(offsetTotal -1);
        TextView mode_name = holder.itemView.findViewById(R.id.mode_name);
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


        mode_name.setText(mColorModeBean.getName());

        // Selected state is pushed to the icon, the tile and all five borders so their drawables
        // can show a selected look; both branches set every flag and every visibility because a
        // recycled tile keeps whatever the previous bean left.
        if (mColorModeBean.isSelected()) {
            mode_icon.setSelected(true);
            holder.itemView.setSelected(true);
            iv_color1_border.setSelected(true);
            iv_color2_border.setSelected(true);
            iv_color3_border.setSelected(true);
            iv_color4_border.setSelected(true);
            iv_color5_border.setSelected(true);
            // A swatch whose color equals Color.BLACK (opaque black) is hidden together with its
            // border using GONE, so it takes no space; any other color fills the swatch with a
            // ColorDrawable. Example: colors red, blue, black, black, black show two swatches.
            if (mColorModeBean.getColor1() == Color.BLACK) {
                iv_color1.setVisibility(View.GONE);
                iv_color1_border.setVisibility(View.GONE);
            } else {
                iv_color1.setVisibility(View.VISIBLE);
                iv_color1_border.setVisibility(View.VISIBLE);
                iv_color1.setImageDrawable(new ColorDrawable(mColorModeBean.getColor1()));
                // Alpha 255 draws the selected tile's swatches fully opaque.
                iv_color1.setImageAlpha(255);
            }

            // Slots two to five follow the same rule, each checked on its own: black in slot 2
            // hides only slot 2 and its border.
            if (mColorModeBean.getColor2() == Color.BLACK) {
                iv_color2.setVisibility(View.GONE);
                iv_color2_border.setVisibility(View.GONE);
            } else {
                iv_color2.setVisibility(View.VISIBLE);
                iv_color2_border.setVisibility(View.VISIBLE);
                iv_color2.setImageDrawable(new ColorDrawable(mColorModeBean.getColor2()));
                iv_color2.setImageAlpha(255);
            }

            if (mColorModeBean.getColor3() == Color.BLACK) {
                iv_color3.setVisibility(View.GONE);
                iv_color3_border.setVisibility(View.GONE);
            } else {
                iv_color3.setVisibility(View.VISIBLE);
                iv_color3_border.setVisibility(View.VISIBLE);
                iv_color3.setImageDrawable(new ColorDrawable(mColorModeBean.getColor3()));
                iv_color3.setImageAlpha(255);
            }

            if (mColorModeBean.getColor4() == Color.BLACK) {
                iv_color4.setVisibility(View.GONE);
                iv_color4_border.setVisibility(View.GONE);
            } else {
                iv_color4.setVisibility(View.VISIBLE);
                iv_color4_border.setVisibility(View.VISIBLE);
                iv_color4.setImageDrawable(new ColorDrawable(mColorModeBean.getColor4()));
                iv_color4.setImageAlpha(255);
            }

            if (mColorModeBean.getColor5() == Color.BLACK) {
                iv_color5.setVisibility(View.GONE);
                iv_color5_border.setVisibility(View.GONE);
            } else {
                iv_color5.setVisibility(View.VISIBLE);
                iv_color5_border.setVisibility(View.VISIBLE);
                iv_color5.setImageDrawable(new ColorDrawable(mColorModeBean.getColor5()));
                iv_color5.setImageAlpha(255);
            }


        } else {
            // Mirrors the selected branch but clears every selected flag.
            mode_icon.setSelected(false);
            holder.itemView.setSelected(false);
            iv_color1_border.setSelected(false);
            iv_color2_border.setSelected(false);
            iv_color3_border.setSelected(false);
            iv_color4_border.setSelected(false);
            iv_color5_border.setSelected(false);
            if (mColorModeBean.getColor1() == Color.BLACK) {
                iv_color1.setVisibility(View.GONE);
                iv_color1_border.setVisibility(View.GONE);
            } else {
                iv_color1.setVisibility(View.VISIBLE);
                iv_color1_border.setVisibility(View.VISIBLE);
                iv_color1.setImageDrawable(new ColorDrawable(mColorModeBean.getColor1()));
                // Alpha 127 of 255 draws unselected swatches at about half opacity, so the
                // selected tile stands out.
                iv_color1.setImageAlpha(127);
            }

            if (mColorModeBean.getColor2() == Color.BLACK) {
                iv_color2.setVisibility(View.GONE);
                iv_color2_border.setVisibility(View.GONE);
            } else {
                iv_color2.setVisibility(View.VISIBLE);
                iv_color2_border.setVisibility(View.VISIBLE);
                iv_color2.setImageDrawable(new ColorDrawable(mColorModeBean.getColor2()));
                iv_color2.setImageAlpha(127);
            }

            if (mColorModeBean.getColor3() == Color.BLACK) {
                iv_color3.setVisibility(View.GONE);
                iv_color3_border.setVisibility(View.GONE);
            } else {
                iv_color3.setVisibility(View.VISIBLE);
                iv_color3_border.setVisibility(View.VISIBLE);
                iv_color3.setImageDrawable(new ColorDrawable(mColorModeBean.getColor3()));
                iv_color3.setImageAlpha(127);
            }

            if (mColorModeBean.getColor4() == Color.BLACK) {
                iv_color4.setVisibility(View.GONE);
                iv_color4_border.setVisibility(View.GONE);
            } else {
                iv_color4.setVisibility(View.VISIBLE);
                iv_color4_border.setVisibility(View.VISIBLE);
                iv_color4.setImageDrawable(new ColorDrawable(mColorModeBean.getColor4()));
                iv_color4.setImageAlpha(127);
            }

            if (mColorModeBean.getColor5() == Color.BLACK) {
                iv_color5.setVisibility(View.GONE);
                iv_color5_border.setVisibility(View.GONE);
            } else {
                iv_color5.setVisibility(View.VISIBLE);
                iv_color5_border.setVisibility(View.VISIBLE);
                iv_color5.setImageDrawable(new ColorDrawable(mColorModeBean.getColor5()));
                iv_color5.setImageAlpha(127);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mColorModeBeanList.size();
    }

    /**
     * Carries no fields of its own; each bind looks its views up by id.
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
