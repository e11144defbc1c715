/*
 * Shows theme names as three-per-row square cells and gives the "Dark" and "Light" cells their own
 * background and text color. It also marks the cell whose name matches the one given to
 * setThemeName. That method stores the name and rebinds every cell, so the checkmark moves to the
 * new match on the next bind.
 */
package com.lorralix.easythings.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorralix.easyhome.ble.R;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int[] themes = {R.mipmap.theme_dark_bg, R.mipmap.theme_light_bg};
    /**
     * Starts as null, so no cell shows a checkmark until setThemeName is called.
     */
    String mThemeName;
    Context mContext;

    public ThemeAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    /**
     * Null leaves every checkmark hidden, since equalsIgnoreCase(null) returns false.
     */
    public void setThemeName(String themeName) {
        mThemeName = themeName;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // At 1080px width and density 3: (1080 - 120 - 60) / 3 = 300px per side.
        int screenWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20 * 2) - ConvertUtils.dp2px(10 * 2)) / 3;

		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
		helper.itemView.setLayoutParams(l);

        ImageView checked = (ImageView) helper.itemView.findViewById(R.id.iv_theme_select);
        // Names match ignoring case. Only "Dark" and "Light" set an icon and text.
        if (item.equalsIgnoreCase("Dark")) {
            // Text colors come from mContext resources on each bind: white for the dark cell and
            // blue_text for the light one.
            helper .setImageResource(R.id.iv_theme_icon, R.mipmap.theme_dark_bg)
                    .setText(R.id.tv_theme_name, R.string.dark)
                    .setTextColor(R.id.tv_theme_name, mContext.getResources().getColor(R.color.white));
        } else if (item.equalsIgnoreCase("Light")) {
            helper .setImageResource(R.id.iv_theme_icon, R.mipmap.theme_light_bg)
                    .setText(R.id.tv_theme_name, R.string.light)
                    .setTextColor(R.id.tv_theme_name, mContext.getResources().getColor(R.color.blue_text));
        }
        // Exactly the items equal to mThemeName, ignoring case, show the checkmark.
        if (item.equalsIgnoreCase(mThemeName)) {
            helper.setVisible(R.id.iv_theme_select, true);
        } else {
            helper.setVisible(R.id.iv_theme_select, false);
        }
    }
}
