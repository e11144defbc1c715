/*
 * A bottom-navigation tab view. It is a frame with a borderless touch-feedback background, holding
 * a centred vertical stack of an icon above a small label. The label colour follows two inputs:
 * the selected state and a theme flag. setSelected and invalidate(int) both map these to one of
 * four colour resources. invalidate(int) is the only method that stores the theme, so setSelected
 * uses theme 0 until it has been called. setTabPosition records the tab index and selects the tab
 * at position 0, so the first tab starts highlighted.
 */
package com.lorralix.easythings.view2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.R;

import skin.support.widget.SkinCompatFrameLayout;
import skin.support.widget.SkinCompatImageView;

public class BottomBarTab extends SkinCompatFrameLayout {
    private Context mContext;
    /**
     * Stays -1 until setTabPosition is called; getTabPosition returns it as stored.
     */
    private int mTabPosition = -1;
    private TextView mTvTitle;
    private SkinCompatImageView mIcon;
    /**
     * Theme flag read by setSelected and invalidate(int): 0 picks the default colours, and any
     * other value picks the "_white" variants. It is package-private and starts at 0.
     */
    int theme;

    public BottomBarTab(Context context, int icon, CharSequence title) {
        this(context, null, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int icon, CharSequence title) {
        this(context, attrs, 0, icon, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int icon, CharSequence title) {
        super(context, attrs, defStyleAttr);
        init(context, icon, title);
    }

    private void init(Context context, int icon, CharSequence title) {
        mContext = context;
        // Resolves the borderless selectable-item background from the context's theme; the array
        // is recycled once index 0 has been read.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable drawable = typedArray.getDrawable(0);
        this.setBackgroundDrawable(drawable);
        typedArray.recycle();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);

        mIcon = new SkinCompatImageView(context);
        // Sets a 48x32 dp icon box converted to pixels for the screen density; at density 3.0 this
        // is 144x96 px, and the cast truncates any fraction.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(width, height);
        imgLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mIcon.setBackgroundResource(icon);
        mIcon.setLayoutParams(imgLayoutParams);
        // The icon starts tinted with the normal label colour; selection changes only the label
        // text colour.
        mIcon.setColorFilter(ContextCompat.getColor(context, com.lorralix.easyhome.ble.R.color.bottom_text_normal));
        linearLayout.addView(mIcon);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLayoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // setTextSize(float) takes sp units, so the 10 scales with the user's font-size setting.
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(ContextCompat.getColor(context, com.lorralix.easyhome.ble.R.color.bottom_text_normal));
        mTvTitle.setLayoutParams(tvLayoutParams);
        linearLayout.addView(mTvTitle);

        addView(linearLayout);
    }

    /**
     * Refreshes the icon's skin, stores the theme, then recolours the label from the current
     * selected state with the same mapping as setSelected; call it on theme changes so later
     * setSelected calls use the new flag.
     */
    public void invalidate(int theme) {
        super.invalidate();
        mIcon.applySkin();
        this.theme = theme;
        if (isSelected()) {
            if (theme == 0) {
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.lorralix.easyhome.ble.R.color.bottom_text_select));
            } else {
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.lorralix.easyhome.ble.R.color.bottom_text_select_white));
            }
        } else {
            if (theme == 0) {
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.lorralix.easyhome.ble.R.color.bottom_text_normal));
            } else {
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.lorralix.easyhome.ble.R.color.bottom_text_normal_white));
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call comes first so isSelected() and the drawable state already reflect the
        // new value.
        super.setSelected(selected);
        // Four-way choice; for example, selected with theme 1 gives bottom_text_select_white, and
        // unselected with theme 0 gives bottom_text_normal.
        if (selected) {
            if (theme == 0) {
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.lorralix.easyhome.ble.R.color.bottom_text_select));
            } else {
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.lorralix.easyhome.ble.R.color.bottom_text_select_white));
            }
        } else {
            if (theme == 0) {
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.lorralix.easyhome.ble.R.color.bottom_text_normal));
            } else {
                mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.lorralix.easyhome.ble.R.color.bottom_text_normal_white));
            }
        }
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;

        // Only position 0 is selected here; other positions leave the selection as it was, so
        // selecting other tabs is up to the caller.
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /**
     * Converts dp to pixels the same way init does inline, using the given context's display
     * metrics.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
