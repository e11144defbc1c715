/*
 * Reserves horSize pixels below each item through getItemOffsets and paints a filled rectangle of
 * horColor into that space in onDraw. The Builder collects the size and colour. An unset size is
 * 0, which reserves and draws nothing, and an unset colour is 0, which is fully transparent.
 */
package com.lorralix.easythings.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider for vertical lists: a line of horSize pixels in horColor below every item.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int   mHorSize;
    private final Paint mPaint;

    public GridItemDecoration(Builder builder) {
        mHorSize = builder.horSize;
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(builder.horColor);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, the last one included; nothing is reserved at the top or sides.
        outRect.set(0, 0, 0, mHorSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn just for items currently laid
        // out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the item's bottom margin and follows translationY, so the line moves
            // with items during animations; e.g. bottom 300, margin 8 and translation -12.4 give a
            // top of 296.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(child.getLeft(), top, child.getRight(), top + mHorSize, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int horSize;
        private int horColor;

        public Builder(Context context) {
            mContext = context;
        }

        /** Line height in pixels. */
        public Builder horSize(int size) {
            horSize = size;
            return this;
        }

        /** Line colour, given as a colour resource id. */
        public Builder horColor(int colorRes) {
            // Resolved once, here, through the Builder's Context, so the colour follows that
            // Context's theme and configuration.
            horColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }
    }
}
