/*
 * Draws a horizontal gradient bar with a round thumb and maps touches on the bar to a value from 0
 * to 100. onSizeChanged lays out the bar and builds its gradient from the colours that
 * NaturalUtils gives the STEPS values. onDraw places the thumb at mValue, and onTouchEvent turns
 * the finger's x position into mValue and reports the value and its colour to the
 * CctPickHSVCallback. getColorByValue blends between neighbouring steps so the thumb's colour
 * matches the gradient under it, and initView uses it in reverse to find a value from a colour.
 */
package com.lorralix.easythings.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorralix.easythings.utils.NaturalUtils;

/**
 * Colour-temperature picker: a horizontal bar from cold (value 0, left) to warm (value 100, right)
 * with a round thumb. Colours follow the app's own steps in NaturalUtils.getCctColorByValue.
 */
public class CctPickerView2 extends View {

    /** Values that NaturalUtils gives a colour of their own; 100 takes its warm default. */
    private static final int[] STEPS = {0, 10, 20, 30, 45, 60, 70, 80, 90, 100};

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels (14dp). The bar is inset by this radius at both ends so the thumb
     * stays inside the view at 0 and 100, and the bar is one radius tall.
     */
    private final float mThumbRadius;
    private final RectF mBar = new RectF();
    /**
     * Current value, 0–100; it stays 50 until initView, initViewByValue or a touch sets it.
     */
    private int mValue = 50;
    private CctPickHSVCallback callback;

    public CctPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 14 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3 * density);
        mBorderPaint.setColor(Color.WHITE);
    }

    /** Places the thumb on the value whose colour is nearest to the given one. */
    public void initView(int color) {
        // Checks all 101 values for the smallest squared RGB distance; on a tie the lower value
        // wins, since only a strictly smaller distance replaces best.
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int v = 0; v <= 100; v++) {
            int c = getColorByValue(v);
            int dr = Color.red(c) - Color.red(color);
            int dg = Color.green(c) - Color.green(color);
            int db = Color.blue(c) - Color.blue(color);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = v;
            }
        }
        mValue = best;
        invalidate();
    }

    /** Places the thumb on a value 0 to 100. */
    public void initViewByValue(int value) {
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setCctCallback(CctPickHSVCallback callback) {
        this.callback = callback;
    }

    /** Colour of a value, blended between the two steps around it. */
    public static int getColorByValue(int value) {
        // Finds the first pair of steps whose upper end is at or above value. E.g. 50 lies between
        // 45 and 60, so p = 5/15 ≈ 0.33 and each channel moves a third of the way from the colour
        // at 45 to the colour at 60.
        for (int i = 0; i < STEPS.length - 1; i++) {
            if (value <= STEPS[i + 1]) {
                int c0 = NaturalUtils.getCctColorByValue(STEPS[i]);
                int c1 = NaturalUtils.getCctColorByValue(STEPS[i + 1]);
                float p = (float) (value - STEPS[i]) / (STEPS[i + 1] - STEPS[i]);
                return Color.rgb(blend(Color.red(c0), Color.red(c1), p),
                        blend(Color.green(c0), Color.green(c1), p),
                        blend(Color.blue(c0), Color.blue(c1), p));
            }
        }
        // Reached only for values above 100.
        return NaturalUtils.getCctColorByValue(100);
    }

    private static int blend(int s, int d, float p) {
        // Rounds the offset, e.g. s 200, d 100 and p 0.33 give 200 + round(-33.0) = 167.
        return s + Math.round(p * (d - s));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cy = h / 2f;
        // The bar spans the padded width minus one thumb radius on each side and is centred
        // vertically.
        mBar.set(getPaddingLeft() + mThumbRadius, cy - mThumbRadius / 2,
                w - getPaddingRight() - mThumbRadius, cy + mThumbRadius / 2);
        int[] colors = new int[STEPS.length];
        float[] positions = new float[STEPS.length];
        for (int i = 0; i < STEPS.length; i++) {
            colors[i] = NaturalUtils.getCctColorByValue(STEPS[i]);
            // Each stop sits at value / 100, e.g. step 45 at 0.45 of the bar, so the gradient's
            // colours at the stops match getColorByValue and onDraw's thumb position.
            positions[i] = STEPS[i] / 100f;
        }
        mBarPaint.setShader(new LinearGradient(mBar.left, 0, mBar.right, 0, colors, positions, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mBar, mBar.height() / 2, mBar.height() / 2, mBarPaint);
        // The thumb's x is linear in the value: 0 is at mBar.left, 100 at mBar.right and 50 in the
        // middle.
        float x = mBar.left + mBar.width() * mValue / 100f;
        mThumbPaint.setColor(getColorByValue(mValue));
        canvas.drawCircle(x, mBar.centerY(), mThumbRadius, mThumbPaint);
        canvas.drawCircle(x, mBar.centerY(), mThumbRadius, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout the bar has no width, so touches are consumed without changing
        // the value and without dividing by zero.
        if (mBar.width() <= 0) {
            return true;
        }
        // Reverses onDraw's mapping. E.g. on a 200px bar starting at x 20, a touch at x 70 gives
        // round(50 * 100 / 200) = 25. Touches past either end clamp to 0 or 100.
        int value = Math.round((event.getX() - mBar.left) * 100 / mBar.width());
        mValue = Math.max(0, Math.min(100, value));
        int color = getColorByValue(mValue);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the drag while the finger slides along
                // the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (callback != null) {
                    callback.onChangeColor(color, mValue);
                }
                break;
            // ACTION_CANCEL and any other action update the thumb but report nothing.
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    callback.onStopChangeColor(color, mValue);
                }
                break;
        }
        invalidate();
        return true;
    }
}
