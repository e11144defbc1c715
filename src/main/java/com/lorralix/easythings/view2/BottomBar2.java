/*
 * Lays out BottomBarTab views in a horizontal row with equal weight and numbers them in the order
 * addItem is called. mCurrentPosition tracks the selection and starts at 0. Each tab's click
 * handler deselects the previous tab, selects the tapped one and tells the listener, calling
 * onTabSelected and then onTabUnselected. A tap on the current tab calls only onTabReselected.
 */
package com.lorralix.easythings.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: the tabs share the width equally in the order they are added, the first one
 * starts selected, and a tap reports the change to the OnTabSelectedListener.
 */
public class BottomBar2 extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * Index into mTabs of the selected tab; only tab clicks change it, since there is no setter.
     */
    private int mCurrentPosition = 0;

    public BottomBar2(Context context) {
        this(context, null);
    }

    public BottomBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab at the next position and returns this bar, so calls can be chained. */
    public BottomBar2 addItem(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tab.getTabPosition();
                // A tap on the current tab changes no state and only reports a reselect.
                if (mCurrentPosition == position) {
                    if (mListener != null) {
                        mListener.onTabReselected(position);
                    }
                    return;
                }
                int prePosition = mCurrentPosition;
                mTabs.get(prePosition).setSelected(false);
                tab.setSelected(true);
                mCurrentPosition = position;
                if (mListener != null) {
                    mListener.onTabSelected(position, prePosition);
                    mListener.onTabUnselected(prePosition);
                }
            }
        });
        // The position is the tab's index in mTabs, assigned before the add, so the first tab gets
        // 0 and the second gets 1.
        tab.setTabPosition(mTabs.size());
        // Width 0 with weight 1 splits the bar evenly, e.g. four tabs on a 1080px bar get 270px
        // each.
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        addView(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    public BottomBarTab getItem(int index) {
        // Throws IndexOutOfBoundsException for an index that has not been added.
        return mTabs.get(index);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
