/*
 * Builds one bottom navigation tab: a frame with a borderless click-feedback background holding a
 * centred vertical column of an icon above a small title. All three constructors chain into init,
 * which creates the child views once. After that, invalidate(int) records a theme code and
 * re-skins the icon, and setSelected uses that stored code to choose the title colour: 0 picks the
 * default colours, any other value the white variants. setTabPosition stores the tab's index and
 * selects the tab at index 0.
 */
package com.lorralix.bluetooth_new.view2;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorralix.bluetooth_new.R;

import skin.support.widget.SkinCompatFrameLayout;
import skin.support.widget.SkinCompatImageView;

public class BottomBarTab extends SkinCompatFrameLayout {
    private SkinCompatImageView mIcon;
    private TextView mTvTitle;
    private Context mContext;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int id, CharSequence str) {
        super(context, attrs, defStyleAttr);
        init(context, id, str);
    }

    /**
     * Passes null attrs, and then default style 0, down the chain to init.
     */
    public BottomBarTab(Context context, int id, CharSequence str) {
        this(context, null, id, str);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int id, CharSequence str) {
        this(context, attrs, 0, id, str);
    }

    private void init(Context context, int id, CharSequence str) {
        mContext = context;
        //设置背景（默认包含点击效果）
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(a.getDrawable(0));
        // The TypedArray is pooled, so it is recycled once the drawable has been read.
        a.recycle();

        //设置图标和title
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layout.setLayoutParams(layoutParams);

        mIcon = new SkinCompatImageView(context);
        // The icon box is 48x32 dp converted to pixels; for example, at density 2.0 it is 96x64
        // px.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dip2px(context, 48), dip2px(context, 32));
        imageParams.topMargin = dip2px(context, 2);
        // The id argument is a drawable resource used as the icon's background, not a view id.
        mIcon.setBackgroundResource(id);
        mIcon.setLayoutParams(imageParams);
        // The icon is tinted with the normal colour only here; selection later changes the title
        // colour, never this filter.
        mIcon.setColorFilter(ContextCompat.getColor(context, R.color.bottom_text_normal));
        layout.addView(mIcon);

        mTvTitle = new TextView(context);
        mTvTitle.setText(str);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.bottomMargin = dip2px(context, 2);
        // The single-argument setTextSize uses sp, so the title is 10sp.
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.bottom_text_normal));
        mTvTitle.setLayoutParams(textParams);
        layout.addView(mTvTitle);

        addView(layout);
    }


    /**
     * Call this before setSelected when a non-default theme is wanted, because theme starts at 0
     * and setSelected only reads it.
     */
    public void invalidate(int theme) {
        super.invalidate();
        // Re-applies the current skin resources to the icon after a skin or theme change.
        mIcon.applySkin();
        this.theme = theme;
        if (isSelected()) {
            if (theme == 0)
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_text_select));
            else
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_text_select_white));
        } else {
            if (theme == 0)
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_text_normal));
            else
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_text_normal_white));
        }

    }

    /**
     * A theme code of 0 selects the default title colours; any other value selects the white
     * variants.
     */
    int theme;

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            if (theme == 0)
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_text_select));
            else
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_text_select_white));
        } else {
            if (theme == 0)
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_text_normal));
            else
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.bottom_text_normal_white));
        }
    }

    public void setTabPosition(int position) {
        mTabPosition = position;
        // Only index 0 selects itself; other indexes leave the selection state unchanged.
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * The result is truncated toward zero; for example, 1 dp at density 1.75 gives 1.75 px, which
     * becomes 1.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
