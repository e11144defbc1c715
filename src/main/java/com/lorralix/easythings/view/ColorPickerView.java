/*
 * Draws a hue-and-saturation color wheel centered in the view and lets the user pick a color by
 * touching or dragging on it. The wheel is rendered once into a cached bitmap, and each draw
 * scales it into the current radius. Each draw then places a pointer from mHSV, where hue is the
 * angle and saturation is the distance from the center. A touch that starts inside the wheel sets
 * inCircle; while it stays set, each DOWN or MOVE turns the finger position into a full-brightness
 * HSV. That value goes to the callback through onChangeColor, and the lift then calls
 * onStopChangeColor.
 */
package com.lorralix.easythings.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class ColorPickerView extends View {

    // Constants
    private final static float PI = 3.1415925f;

    private Paint leftPaint;

    private Bitmap mGradualChangeBitmap;

    private Paint mPointerPaint;
    private Paint mIconPaint;
    private Paint mIconBorderPaint;
    private Paint mEffectPaint;
    private Paint mEffectBorderPaint;

    private float mDensity;
    boolean isEffectshow = false;


    private float[] mHSV;//[0~360,0~1,0~1]
    /**
     * Pointer position is relative to the view center, not to the view's top-left corner.
     */
    private float pointerx;
    private float pointery;
    private int[] mColors;
    private int point_radius = 12;
    /**
     * Set only by an ACTION_DOWN inside the wheel and cleared on ACTION_UP. It gates drag updates,
     * the preview bubble and the stop callback.
     */
    private boolean inCircle = false;

    /**
     * Stays 0 until the first onDraw, so x*x+y*y < 0 fails and every touch before then counts as
     * outside the wheel.
     */
    int RADIUS;
    private int CENTER_X;
    private int CENTER_Y;
    private int mEffectColor=Color.WHITE;
    private ColorPickHSVCallback callback = null;

    /**
     * Copy of the last HSV passed to onChangeColor. In the white core its saturation is 0 while
     * mHSV keeps the real distance ratio.
     */
    private float[] sendHSV=new float[3];
    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mColors = new int[]{0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
        mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointerPaint.setStyle(Paint.Style.STROKE);
        mPointerPaint.setStrokeWidth(6);
        mPointerPaint.setColor(0xFF000000);

        mHSV = new float[3];

        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mMetrics);
        mDensity = mMetrics.density;
        int density = mMetrics.densityDpi;
        // For example, density 3 gives a 45 px pointer radius.
        point_radius = Math.round(15 * mDensity);

        mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIconPaint.setStyle(Paint.Style.FILL);

        mIconBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIconBorderPaint.setStrokeWidth(2f * mDensity);
        mIconBorderPaint.setStyle(Paint.Style.STROKE);
        mIconBorderPaint.setColor(Color.WHITE);

        mEffectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEffectPaint.setStyle(Paint.Style.FILL);

        mEffectBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEffectBorderPaint.setStyle(Paint.Style.STROKE);
        mEffectBorderPaint.setStrokeWidth(2f * mDensity);
        mEffectBorderPaint.setColor(Color.argb(127,255,255,255));
    }

    /**
     * Only stores the HSV and the fill color; the next onDraw turns mHSV into the pointer
     * position.
     */
    public void initView(int color){
        Color.colorToHSV(color,this.mHSV);
        this.mEffectColor=color;
        invalidate();
    }
    /**
     * Converts polar HSV to offsets from the center, negating y because screen y grows downward.
     * Hue 300 at saturation 1 gives cos 0.5 and sin -0.866, so the pointer sits at (0.5R, 0.866R),
     * below and right of the center.
     */
    private void changePointerColor(float[] hsv) {
        double hsvradian = hsv[0] / 180 * PI;
        pointerx = (float) ((RADIUS * hsv[1]) * Math.cos(hsvradian));
        pointery = (float) ((-1 * RADIUS * hsv[1]) * Math.sin(hsvradian));
    }
    private static int PADDING;
    /**
     * Built only on the first call and sized from the RADIUS at that moment. Later draws scale
     * this same bitmap into the current radius.
     */
    private Bitmap getGradual() {
        if (mGradualChangeBitmap == null) {
            leftPaint = new Paint();
            leftPaint.setStrokeWidth(1);
            mGradualChangeBitmap = Bitmap.createBitmap(RADIUS * 2, RADIUS * 2,//画布大小需要从初始位置到达RADIUS*2位置。所以即使3个参数（x,y,radius）中的x,y的任意一个小于RADIUS，也会引起显示不全。
                    Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(mGradualChangeBitmap);
            SweepGradient sweepGradient = new SweepGradient(RADIUS, RADIUS, mColors, null);
            RadialGradient radialGradient = new RadialGradient(RADIUS, RADIUS, RADIUS, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.REPEAT);
            RadialGradient radialGradientCenter = new RadialGradient(RADIUS, RADIUS, 12 * 2 * mDensity, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
            // SCREEN with a white-to-black radial gradient lightens the hue sweep toward the
            // middle. The second gradient adds a white core of 24dp, the same radius inside which
            // touches report saturation 0.
            ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SCREEN);
            ComposeShader composeShaderCenter = new ComposeShader(composeShader, radialGradientCenter, PorterDuff.Mode.SCREEN);
            leftPaint.setShader(composeShaderCenter);
            leftPaint.setAntiAlias(true);
            canvas1.drawOval(new RectF(new Rect(0, 0, RADIUS * 2, RADIUS * 2)), leftPaint);
        }
        return mGradualChangeBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PADDING = this.getPaddingBottom();
        // Recomputed every frame. For example, a width of 1080 px at density 3 with no padding
        // gives (1080 - 270) / 2 = 405.
        RADIUS = Math.round(((this.getWidth()-(90*mDensity))/2) - PADDING ) ;
        CENTER_Y =(this.getBottom()-this.getTop())/2;
        CENTER_X=(this.getRight()-this.getLeft())/2;
        // Overwrites the pointer position set by touch handling, so the drawn pointer always
        // follows mHSV.
        changePointerColor(mHSV);
        canvas.translate(CENTER_X, CENTER_Y);

        Paint mpaint=new Paint();
        mpaint.setAntiAlias(true);
        ColorMatrix cm = new ColorMatrix();
        // Unit scale on all four channels, so the filter leaves the bitmap's colors unchanged.
        cm.setScale(1.0f, 1.0f, 1.0f, 1.0f );
        mpaint.setColorFilter(new ColorMatrixColorFilter(cm));


        canvas.drawBitmap(getGradual(), null, new Rect(-RADIUS, -RADIUS, RADIUS, RADIUS), mpaint);
        // Same color as the effect color but at half alpha.
        mIconPaint.setColor(Color.argb(127,Color.red(this.mEffectColor),Color.green(this.mEffectColor),Color.blue(this.mEffectColor)));

        canvas.drawCircle(pointerx, pointery, point_radius, mIconPaint);
        canvas.drawCircle(pointerx, pointery, point_radius, mIconBorderPaint);
        if (inCircle){

            this.mEffectPaint.setColor(this.mEffectColor);
            // Preview bubble, radius 22dp and 41dp above the pointer, shown only while a drag is
            // active.
            canvas.drawCircle(pointerx, pointery - (41*mDensity), Math.round(22*mDensity), mEffectPaint);
            canvas.drawCircle(pointerx, pointery - (41*mDensity), Math.round(22*mDensity), mEffectBorderPaint);
        }
        canvas.save();
        canvas.restore();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private int ave(int s, int d, float p) {
        return s + Math.round(p * (d - s));
    }

    /**
     * Linear RGB blend between neighbouring stops. For example, unit 0.25 gives p = 1.5, so i = 1
     * and the fraction is 0.5. Blending magenta and blue gives red 255 + round(-127.5) = 128, so
     * the result is 0xFF8000FF.
     */
    private int interpColor(int colors[], float unit) {
        if (unit <= 0) return colors[0];
        if (unit >= 1) return colors[colors.length - 1];

        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;

        // now p is just the fractional part [0...1) and i is the index
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);

        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - CENTER_X;
        float y = event.getY() - CENTER_Y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(((x * x) + (y * y)) < (RADIUS * RADIUS)) {
                    this.inCircle = true;
                    float noptX = x;
                    float noptY = y;
                    // atan2 returns a value in [-pi, pi], so this gives a fraction in [-0.5, 0.5].
                    // Negative values wrap up by 1; for example, straight up on screen gives
                    // -0.25, which becomes 0.75.
                    float hsvradian = (float) Math.atan2(noptY, noptX) / (PI * 2);
                    float unit = hsvradian < 0 ? hsvradian + 1 : hsvradian;
                    float[] hsv =new float[3];
                    Color.colorToHSV(interpColor(mColors, unit), hsv);
                    float c = ((x * x) + (y * y));
                    if (c < (RADIUS * RADIUS)) {
                        pointerx = x;
                        pointery = y;
                        // Within the 24dp white core the reported saturation is forced to 0.
                        if (c < (24 * mDensity) * 24 * mDensity) {
                            hsv[1] = 0;
                        } else {
                            hsv[1] = (float) (Math.sqrt((x * x) + (y * y)) / RADIUS);
                        }
                        // Keeps the true distance ratio so the redrawn pointer stays under the
                        // finger even when 0 was reported.
                        mHSV[1] = (float) (Math.sqrt(pointerx * pointerx + pointery * pointery) / RADIUS);
                    } else {
                        pointerx = (float) (noptX / Math.sqrt(c) * RADIUS);
                        pointery = (float) (noptY / Math.sqrt(c) * RADIUS);
                        hsv[1] = 1;
                        mHSV[1] = 1;
                    }
                    hsv[2] = mHSV[2];
                    // Brightness is always 1, so every reported color is at full value.
                    hsv[2] = 1;
                    this.mEffectColor = Color.HSVToColor(hsv);
                    if (callback != null) {
                        sendHSV[0]=hsv[0];
                        sendHSV[1]=hsv[1];
                        sendHSV[2]=hsv[2];
                        callback.onChangeColor(hsv);
                    }
                    // The array just given to the callback now gets mHSV's saturation and becomes
                    // mHSV itself.
                    hsv[1] = mHSV[1];
                    mHSV = hsv;
                    invalidate();
                }else{
                    this.inCircle = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves from a gesture that began outside the wheel are ignored, though the view
                // still redraws.
                if (this.inCircle) {
                    float noptX = x;
                    float noptY = y;
                    float hsvradian = (float) Math.atan2(noptY, noptX) / (PI * 2);
                    float unit = hsvradian < 0 ? hsvradian + 1 : hsvradian;
                    float[] hsv =new float[3];
                    Color.colorToHSV(interpColor(mColors, unit), hsv);
                    float c = ((x * x) + (y * y));
                    if (c < (RADIUS * RADIUS)) {
                        pointerx = x;
                        pointery = y;
                        if (c < (24 * mDensity) * 24 * mDensity) {
                            hsv[1] = 0;
                        } else {
                            hsv[1] = (float) (Math.sqrt((x * x) + (y * y)) / RADIUS);
                        }
                        mHSV[1] = (float) (Math.sqrt(pointerx * pointerx + pointery * pointery) / RADIUS);
                    } else {
                        // Drags past the rim are clamped onto it along the same angle. With R =
                        // 400 and a touch at (600, 800), c is 1e6 and its square root is 1000, so
                        // the pointer lands at (240, 320).
                        pointerx = (float) (noptX / Math.sqrt(c) * RADIUS);
                        pointery = (float) (noptY / Math.sqrt(c) * RADIUS);
                        hsv[1] = 1;
                        mHSV[1] = 1;
                    }
                    hsv[2] = mHSV[2];
                    hsv[2] = 1;
                    this.mEffectColor = Color.HSVToColor(hsv);
                    if (callback != null) {
                        sendHSV[0]=hsv[0];
                        sendHSV[1]=hsv[1];
                        sendHSV[2]=hsv[2];
                        callback.onChangeColor(hsv);
                    }
                    hsv[1] = mHSV[1];
                    mHSV = hsv;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // Receives both the drawn HSV and the last value that was sent.
                if (callback != null && this.inCircle) {
                    callback.onStopChangeColor(mHSV,sendHSV);
                }
                this.inCircle = false;
                invalidate();
                break;
        }
        // Returning true for every event keeps later MOVE and UP events of the gesture coming to
        // this view.
        return true;
    }

    public void setColorCallback(ColorPickHSVCallback callback) {
        this.callback = callback;
    }

}
