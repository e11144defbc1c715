/*
 * Draws a circular RGB picker: a ring bitmap scaled to the view, plus a drag marker tinted with
 * the current color and anchored by its bottom center on a pointer held in coordinates relative to
 * the view center. Touch input drives it: a down press must land on the marker's rectangle; moves
 * then drag the pointer, keeping it inside the radius or snapping it to the rim. The pointer's
 * angle picks the hue from the `mColors` stops, its distance over `RADIUS` gives the saturation,
 * and the value stays at 1. Each move reports through `onChangeColor`, and lifting reports through
 * `onStopChangeColor`. `RADIUS`, the center and `mTapRect` are only set in `onDraw`, so a draw
 * must happen before touches or `initView` positions can be trusted.
 */
package com.lorralix.easythings.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.BitmapUtils;

/**
 * RGB调色板,可常规拖动调色点的路径,移动的调色点手势不在颜色点上,则会自动将颜色点移动到对应角度边缘的位置
 */
public class ColorPickerView2 extends View {

    /**
     * Current hue, saturation and value; the hue is in degrees, and the saturation is the
     * pointer's distance from the center as a fraction of `RADIUS`.
     */
    private float[] mHSV;
    /**
     * Seven stops, red, yellow, green, cyan, blue, magenta and red again, so unit 0 and unit 1
     * both give red and the hue wraps without a seam.
     */
    private int[] mColors;
    private Paint mPointerPaint;
    private Paint leftPaint , mIconPaint , mEffectPaint , mEffectBorderPaint;
    int RADIUS;// 半径
    private static int PADDING;// 间距
    private static final float PI = 3.1415925F;
    private int CENTER_X;
    private int CENTER_Y;
    private float mDensity;
    private ColorPickHSVCallback callback = null;// 回调
    /**
     * Pointer position relative to the view center, which `onDraw` moves the canvas origin to.
     */
    private float pointerx = 0.f, pointery = 0.f; // 调色点坐标
    private int point_radius = 12; // 调色点半径
    private boolean inCircle = false;// 判断手指是否在圆内
    private Bitmap mRgbBitmap, mTapBitmap, mGradualChangeBitmap;
    private Bitmap mRgbTap;  //渐变的背景点
    private Bitmap mTapBlack , mTapWhite;  //黑白色的指针
    private int mRgbTapWidth , mRgbTapHeight;
    /**
     * Hit area for the marker in center-relative coordinates, rebuilt on each draw and tested on
     * ACTION_DOWN.
     */
    private RectF mTapRect;
    private int mEffectColor = Color.WHITE;

    boolean isEffectshow = false;
    boolean isInit = false;
    /**
     * Copy of the last HSV sent by `onChangeColor`, passed again with `mHSV` when the finger
     * lifts.
     */
    private float[] sendHSV = new float[3];

    Paint p;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     */
    public ColorPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mColors = new int[]{0xffff0000, 0xffffff00, Color.GREEN/*0xff00ff00*/, Color.CYAN/*0xff00ffff*/, Color.BLUE/*0xff0000ff*/, Color.MAGENTA/*0xffff00ff*/, 0xffff0000};
        mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointerPaint.setStyle(Paint.Style.STROKE);
        mPointerPaint.setStrokeWidth(6);
        mPointerPaint.setColor(Color.BLACK);
        mHSV = new float[3];
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        int xdpi = dm.densityDpi;

        point_radius = Math.round(15 * mDensity);

        mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIconPaint.setStyle(Paint.Style.FILL);

        mEffectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEffectPaint.setStyle(Paint.Style.FILL);

        mEffectBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEffectBorderPaint.setStyle(Paint.Style.STROKE);
        mEffectBorderPaint.setStrokeWidth(2 * mDensity);
        mEffectBorderPaint.setColor(Color.argb(127, 255, 255, 255));

        mRgbBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.rgb_ring);
        mRgbTap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.rgb_tap);
        mTapBlack = BitmapFactory.decodeResource(context.getResources(), R.mipmap.new_tap_black);
        mTapWhite = BitmapFactory.decodeResource(context.getResources(), R.mipmap.new_tap_white);
        mRgbTapWidth = mRgbTap.getWidth();
        mRgbTapHeight = mRgbTap.getHeight();
        // Places the marker image so its bottom center sits on the pointer, which starts at the
        // origin.
        tapLeft = 0 - mRgbTapWidth / 2;
        tapTop = 0 - mRgbTapHeight;

        p = new Paint();
        p.setAntiAlias(true);//锯齿不显示

    }

    /**
     * Sets the picker to an ARGB color, for example `0xff00ffff`, which gives hue 180, saturation
     * 1 and value 1. `RADIUS` may still be 0 before the first draw, so `isInit` makes `onDraw`
     * place the pointer again once the radius is known.
     */
    public void initView(int color) {
        isInit = true;
        Color.colorToHSV(color, mHSV);
        mEffectColor = color;
        System.out.println("init h = " + mHSV[0] + "        " + Color.red(mEffectColor));
        System.out.println("init s = " + mHSV[1] + "        " + Color.green(mEffectColor));
        System.out.println("init v = " + mHSV[2] + "        " + Color.blue(mEffectColor));
        changePointerColor(mHSV);
        invalidate();
    }

    /**
     * 修改指针位置
     *
     * @param hsv
     */
    private void changePointerColor(float[] hsv) {
        float h = hsv[0];
        // The hue is turned into radians and turned a quarter turn; negating both terms puts hue 0
        // at (0, -R), the top. Hue 90 gives a = PI, so the pointer lands at (R, 0), the right
        // side.
        double a = h / 180.0f * PI + PI / 2f;
        System.out.println("setcolor angle" + a);
        pointerx = (float) (RADIUS * -1 * hsv[1] * Math.cos(a));
        pointery = (float) (RADIUS * -1 * hsv[1] * Math.sin(a));
        tapLeft = pointerx - mRgbTapWidth / 2;
        tapTop = pointery - mRgbTapHeight;
        System.out.println(RADIUS + "init pointerx = " + pointerx);
        System.out.println("init pointery = " + pointery);
    }

    private Bitmap getGradual() {
        if(mGradualChangeBitmap == null) {
            leftPaint = new Paint();
            leftPaint.setStrokeWidth(1);
            mGradualChangeBitmap = Bitmap.createBitmap(RADIUS * 2, RADIUS * 2, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(mGradualChangeBitmap);
            SweepGradient shader_SweepGradient = new SweepGradient(RADIUS, RADIUS, mColors, null);// 色彩不同渐变
            RadialGradient shader_RadialGradient = new RadialGradient(RADIUS, RADIUS, RADIUS, Color.WHITE, 0xff000000, Shader.TileMode.REPEAT);// 明度渐变
            RadialGradient transparentToWhite = new RadialGradient(RADIUS, RADIUS, 24 * mDensity, 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
            ComposeShader mcomposerShader = new ComposeShader(shader_SweepGradient, shader_RadialGradient, PorterDuff.Mode.SCREEN);
            ComposeShader mext_ComposeShader = new ComposeShader(mcomposerShader, transparentToWhite, PorterDuff.Mode.SCREEN);
            leftPaint.setShader(mext_ComposeShader);
            leftPaint.setAntiAlias(true);

            canvas.drawOval(new RectF(new Rect(0, 0, 2 * RADIUS, 2 * RADIUS)), leftPaint);
        }
        return mGradualChangeBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PADDING = getPaddingBottom();
        // The ring leaves 45 dp on each side, minus padding; for example, a 1080 px width at
        // density 3 with no padding gives (1080 - 270) / 2 = 405.
        RADIUS = Math.round((getWidth() - 90 * mDensity) / 2f - PADDING);
        CENTER_Y = (getBottom() - getTop()) / 2;
        CENTER_X = (getRight() - getLeft()) / 2;

        // Repeats the pointer placement from `initView` now that `RADIUS` is real, and only once,
        // so later drags are not reset. The effect color is rebuilt from `mHSV`.
        if(isInit) {
            changePointerColor(mHSV);
            mEffectColor = Color.HSVToColor(mHSV);
            isInit = false;
        }
        mRgbBitmap = BitmapUtils.zoomImg(mRgbBitmap, RADIUS * 2 , RADIUS * 2);

        // Uses the black marker within a third of the radius and the white one beyond it; the
        // third uses integer division, so 405 gives 135.
        if(pointerx * pointerx + pointery * pointery < RADIUS / 3 * (RADIUS / 3)) {
            mTapBitmap = mTapBlack;
        }else {
            mTapBitmap = mTapWhite;
        }

        canvas.translate(CENTER_X, CENTER_Y);

        //色彩转换矩阵
        ColorMatrix mColorMatrix = new ColorMatrix();

        // The identity matrix leaves the ring's colors as they are, but it also replaces the tint
        // filter that the shared paint `p` kept from the previous frame.
        mColorMatrix.setScale(1, 1, 1, 1);
        p.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));

        canvas.drawBitmap(mRgbBitmap, null, new Rect(-RADIUS, -RADIUS, RADIUS, RADIUS), p);

        // SRC_IN keeps the tap bitmap's shape and alpha but fills it with the chosen color; the
        // black or white marker is then drawn on top without a filter.
        p.setColorFilter(new PorterDuffColorFilter(mEffectColor, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mRgbTap , tapLeft , tapTop , p);
        canvas.drawBitmap(mTapBitmap , tapLeft , tapTop , mIconPaint);

        // Built in the translated frame, so ACTION_DOWN must subtract the center before testing
        // it.
        mTapRect = new RectF(tapLeft, tapTop, mRgbTapWidth + tapLeft, mRgbTapHeight + tapTop);
        canvas.save();
        canvas.restore();

    }

    /**
     * Linear step from s toward d by fraction p, rounded; with s = 255, d = 0 and p = 0.5,
     * `Math.round(-127.5)` is -127, giving 128.
     */
    private int ave(int s, int d, float p) {
        return s + Math.round(p * (d - s));
    }

    private int interpColor(int colors[], float unit) {
        if (unit <= 0) {
            return colors[0];
        } else if (unit >= 1) {
            return colors[colors.length - 1];
        }
        // Scales unit onto the gaps between stops. Unit 0.25 gives p = 1.5, which blends yellow
        // and green halfway to (128, 255, 0), a hue near 90.
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p -= i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);
        return Color.argb(a, r, g, b);
    }

    float downx, downy, cdx, cdy;
    float tapLeft, tapTop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float mx = event.getX();
        float my = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  // 判断按下的位置是否在调色点上
                // Converts to center-relative coordinates to match `mTapRect` and the pointer.
                downx = event.getX() - CENTER_X;
                downy = event.getY() - CENTER_Y;
                if(mTapRect.contains(downx , downy)){
                    inCircle = true;
                    // Keeps the finger's offset from the pointer, so snapping to the rim uses
                    // where the pointer would be, not where the finger is.
                    cdx = downx - pointerx;
                    cdy = downy - pointery;
                }
                break;
            case MotionEvent.ACTION_MOVE:  // 重新计算调色点坐标，并更新
                if (inCircle) {
                    System.out.println("tap move");
                    float curx = event.getX() - CENTER_X, cury = event.getY() - CENTER_Y;
                    float dx = curx - downx, dy = cury - downy;
                    // Moves by the change since the last event, but only if the result stays
                    // within the radius; the last position is then advanced so each move applies
                    // just its own change.
                    if ((pointerx + dx) * (pointerx + dx) + (pointery + dy) * (pointery + dy) <= RADIUS * RADIUS) { // 未超出色带半径，跟随手指移动
                        pointerx += dx;
                        pointery += dy;
                        tapLeft += dx;
                        tapTop += dy;
                        downx = curx;
                        downy = cury;
                        System.out.println("tap move");
                    } else {  // 超出色带半径时，将点移动到对应角度的边缘上
                        System.out.println("tap move  out");

                        // The angle of the finger position minus the grab offset picks the rim
                        // point, and the pointer is set to exactly R at that angle.
                        float a = (float) Math.atan2(cury-cdy, curx-cdx);
                        pointerx = (float) (RADIUS * Math.cos(a));
                        pointery = (float) (RADIUS * Math.sin(a));
                        tapLeft = pointerx - mRgbTapWidth / 2;
                        tapTop = pointery - mRgbTapHeight;
                        // Sets the last position to match the snapped pointer plus the offset, so
                        // the next move is measured from the rim.
                        downx = pointerx + cdx;
                        downy = pointery + cdy;

                    }

                    float angle2 = 1.5707963f;
                    // Reverses the mapping in `changePointerColor`: the top point (0, -R) gives
                    // atan2 = -PI/2, plus a quarter turn is 0, which means red. A negative result
                    // is wrapped into the range 0 to 1.
                    float h = ((float) Math.atan2(pointery, pointerx) + angle2) / (PI * 2);
                    float unit = h < 0 ? h + 1 : h;

                    int color = interpColor(mColors, unit);
                    float[] hsv = new float[3];
                    Color.colorToHSV(color, hsv);

                    // The distance over the radius is at most about 1, because both branches keep
                    // the pointer within the circle.
                    hsv[1] = mHSV[1] = (float) (Math.sqrt(pointerx * pointerx + pointery * pointery) / RADIUS);
                    // The value is fixed at full brightness, whatever `initView` set.
                    hsv[2] = 1;

                    mEffectColor = color = Color.HSVToColor(hsv);

                    if (callback != null) {
                        sendHSV[0] = hsv[0];
                        sendHSV[1] = hsv[1];
                        sendHSV[2] = hsv[2];
                        callback.onChangeColor(hsv);
                    }
                    mHSV[0] = hsv[0];
                    mHSV[2] = hsv[2];
                    invalidate();
                }else {
                    System.out.println("tap don't move");
                }

                break;
            case MotionEvent.ACTION_UP:
                // Only a drag that began on the marker sends a final callback; a cancel clears the
                // drag without one.
                if (callback != null && inCircle) {
                    System.out.println("h = " + mHSV[0]);
                    System.out.println("s = " + mHSV[1]);
                    System.out.println("v = " + mHSV[2]);
                    callback.onStopChangeColor(mHSV , sendHSV);
                }
                inCircle = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                inCircle = false;

        }
        // Returning true for every action keeps later MOVE and UP events coming to this view.
        return true;
    }

    /**
     * The callback may be null, and each call to it checks for that.
     */
    public void setColorCallback(ColorPickHSVCallback callback) {
        this.callback = callback;
    }

}
