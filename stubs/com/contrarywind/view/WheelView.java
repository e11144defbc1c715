// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served): shows the
// selected item between two lines with its neighbours; a drag or a tap on a neighbour selects.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /**
     * The row count is fixed here; the library's WheelView lets callers change it with
     * setItemsVisibleCount.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemHeight;
    private final int mTouchSlop;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    private boolean mCyclic = true;
    private String mLabel;
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;

    private float mDownY;
    private float mDragOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mItemHeight = mTextPaint.getTextSize() * 2;
        mDividerPaint.setColor(0xFFD5D5D5);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = clamp(mCurrentItem);
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = mAdapter == null ? currentItem : clamp(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, count() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mDividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mDividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int k = -reach; k <= reach; k++) {
            int index = mCurrentItem + k;
            if (mCyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(mAdapter.getItem(index));
            if (k == 0 && mLabel != null && !mLabel.isEmpty()) {
                text = text + " " + mLabel;
            }
            mTextPaint.setColor(k == 0 ? mTextColorCenter : mTextColorOut);
            canvas.drawText(text, getWidth() / 2f, centerY + k * mItemHeight + mDragOffset + baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragOffset = event.getY() - mDownY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                int steps;
                if (Math.abs(dy) < mTouchSlop) {
                    // A tap on a neighbour row selects that row.
                    steps = Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                    performClick();
                } else {
                    steps = -Math.round(dy / mItemHeight);
                }
                mDragOffset = 0;
                // Release jumps straight to the new row, with no fling, and calls the listener at
                // once; the library's WheelView animates the scroll and posts the callback after a
                // short delay.
                select(mCurrentItem + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void select(int index) {
        int next = mCyclic ? Math.floorMod(index, count()) : clamp(index);
        invalidate();
        if (next != mCurrentItem) {
            mCurrentItem = next;
            if (mListener != null) {
                mListener.onItemSelected(next);
            }
        }
    }
}
