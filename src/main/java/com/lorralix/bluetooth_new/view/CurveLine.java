/*
 * Draws a chart of integer values with one text label per value, spaced 50dp apart, either as a
 * smoothed curve with dot markers (type 0) or as a horizontal gradient bar whose colours come from
 * the values themselves. Callers pass both lists through updateTime, which requests a new layout
 * so the width follows the entry count, and then a redraw. Each onDraw draws the axes, derives a
 * vertical scale from the values, rebuilds the point positions and a tap box around each point,
 * and then renders the chosen style. Touch handling reads the tap boxes from the latest draw to
 * report which point was tapped. Text and line colours are read from the stored theme preference
 * when the view is constructed.
 */
package com.lorralix.bluetooth_new.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CurveLine extends View {
    /**
     * Values for type: NUMBER draws the curve and enables tap callbacks, and onDraw treats any
     * other value, such as COLOR, as the gradient-bar mode.
     */
    public static final int NUMBER = 0;
    public static final int COLOR = 1;
    private float smoothness = 0.3f;// 控制曲线的曲率
    /**
     * Plotted values. dataList must hold at least as many labels, because drawing reads both lists
     * by the same index.
     */
    private ArrayList<Integer> timeList;
    /**
     * Screen positions of the points, rebuilt on each draw by toGetXy. buttons holds a 44dp square
     * hit box around each point, in the same order.
     */
    private ArrayList<PointF> xyList;
    private ArrayList<String> dataList;
    private ArrayList<RectF> buttons;
    /**
     * Vertical pixels per value unit and horizontal pixels per entry (fixed at 50dp), both set in
     * measure.
     */
    private float oneHeight, oneWidth;
    private Paint linePaint;
    private Paint shadowPaint;
    private Paint textPaint;
    private Paint circlePaint;
    private Paint circlePaint2;
    private Paint mPaint;
    /**
     * Tap detection state: where and when the finger went down, and whether the gesture still
     * counts as a tap.
     */
    float downX, downY;
    long downTime;
    boolean isUp;

    private Paint baseShadow;
    private Path baseLinePath;
    /**
     * Height in pixels reserved under the plot, subtracted when the vertical scale is computed.
     */
    private float buttomHeiht;
    private int type;
    private float maxTime, sumHeight, sumWidth;
    int textColor;

    // 实现构造方法
    public CurveLine(Context context) {
        super(context);
        initPaint(context);
    }

    public CurveLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    /**
     * initColor must run first because each paint copies textColor or lineColor when it is
     * created.
     */
    private void initPaint(Context context) {
        initColor(context);
        initPaint();
    }

    /**
     * Picks black text for the Light theme and white text otherwise. On API 23 and later
     * Context.getColor is used, and below that the older Resources call.
     */
    public void initColor(Context context) {
        if ("Light".equals(PreferenceUtils.getString(context, "theme_name"))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textColor = context.getColor(R.color.black);
            } else {
                textColor = context.getResources().getColor(R.color.black);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textColor = context.getColor(R.color.white);
            } else {
                textColor = context.getResources().getColor(R.color.white);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lineColor = context.getColor(R.color.blue_text);
        } else {
            lineColor = context.getResources().getColor(R.color.blue_text);
        }
    }

    /**
     * Builds every paint from the current colours. Calling it again after initColor rebuilds the
     * paints with the new colours.
     */
    public void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(textColor);
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dp2px(getContext(), 12));
        linePaint.setStrokeWidth(dp2px(getContext(), 1));

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#CBF2ED"));//指定画笔颜色
        shadowPaint.setAntiAlias(true);//指定是否使用抗锯齿功能，如果使用，会使绘图速度变慢

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dp2px(getContext(), 11));

        // The stroked ring and the white fill are drawn together as the dot marker at each curve
        // point.
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(lineColor);
        circlePaint.setStrokeWidth(dp2px(getContext(), 2));
        circlePaint.setStyle(Paint.Style.STROKE);

        circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint2.setColor(Color.WHITE);
        circlePaint2.setStyle(Paint.Style.FILL);

        baseShadow = new Paint();
        baseShadow.setAntiAlias(true);//抗锯齿
        baseShadow.setColor(0x50FFFFFF);//填充色
        baseShadow.setStyle(Paint.Style.FILL);//画笔模式
        buttomHeiht = dp2px(35);

        // Shared paint for the curve and the axes. Each drawing method resets its colour and width
        // before use, so these settings are only defaults.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(dp2px(getContext(), 2));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint.setColor(lineColor);
    }

    Canvas canvas;

    /**
     * Receives the index of the tapped point. It is called only in NUMBER mode.
     */
    public interface OnCliclkListener {
        void onClick(int index);
    }

    public void setOnCliclkListener(OnCliclkListener onCliclkListener) {
        this.onCliclkListener = onCliclkListener;
    }

    OnCliclkListener onCliclkListener;


    /**
     * Keeps the height the parent allowed but replaces the width through invaliWidth.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpe = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        System.out.println("onMeasure");
        invaliWidth();
    }

    /**
     * The width is the larger of two values: the screen width minus 20dp on each side, or room for
     * every entry plus two spare slots at 50dp each. For example, 10 entries at density 2 need
     * 1200px, which exceeds the 1000px left on a 1080px screen.
     */
    private void invaliWidth() {
        System.out.println("invaliWidth");
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
        int width = ScreenUtils.getScreenWidth() - dp2px(20) * 2;
        int measWidth = 0;
        if (this.timeList != null) {
            measWidth = (this.timeList.size() + 2) * dp2px(50);
        }
        if (width > measWidth) {
            sumWidth = width;
        } else {
            sumWidth = measWidth;
        }

        setMeasuredDimension((int) sumWidth, (int) sumHeight);
    }

    int widthMeasureSpe, heightMeasureSpec;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Sets the vertical scale. The top value is the largest entry but never below 100, and the
     * plot height excludes the bottom band and two lines of text. For example, a 300px view with a
     * 35px band, 11px text and values up to 80 gives oneHeight = (300-35-22)/100 = 2.43px per
     * unit.
     */
    private void measure() {
        maxTime = 100f;
        for (int i = 0; i < timeList.size(); i++) {
            if (maxTime <= timeList.get(i)) {
                maxTime = timeList.get(i);
            }
        }
        if (maxTime < 20) {
            maxTime = 20;
        }
        Rect rect3 = new Rect();
        textPaint.getTextBounds("分", 0, 1, rect3);

        oneHeight = (sumHeight - buttomHeiht - rect3.height() * 2) / maxTime;
        oneWidth = dp2px(50);
    }

    /**
     * Overload that keeps the current type.
     */
    public void updateTime(ArrayList<Integer> timeList, ArrayList<String> dataList) {
        this.timeList = timeList;
        this.dataList = dataList;
        // The lists are stored even when empty, but no redraw is requested then. Otherwise it
        // then calls requestLayout, so the width is recomputed for a new entry count.
        if (this.timeList == null || this.timeList.size() <= 0) return;
        if (this.dataList == null || this.dataList.size() <= 0) return;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the display mode together with the data. Unlike the other overload, it lays out and
     * redraws again even for null or empty lists, and onDraw then stops after the axes if either
     * list is null.
     */
    public void updateTime(int type, ArrayList<Integer> timeList, ArrayList<String> dataList) {
        this.type = type;
        this.timeList = timeList;
        this.dataList = dataList;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        System.out.println("onDraw");
        super.onDraw(canvas);
        this.canvas = canvas;

        // The axes are drawn before the null check, so a chart with no data still shows them.
        drawBottomLine(canvas);
        if (null == this.timeList || null == this.dataList) return;
        // measure recomputes maxTime by its own rules, so the scale uses that value rather than
        // the one from getMaxTime.
        this.maxTime = getMaxTime(timeList);
        measure();
        // Points and hit boxes are rebuilt on every draw, so taps always match what was last
        // drawn.
        toGetXy();
        // type 0 is NUMBER. drawLine adds the 0 and 100 axis labels.
        if (type == 0) {
            drawLine(canvas);
            toDrawLine(canvas);
        } else {
            drawColors(canvas);
        }
    }

    /**
     * 获取原始的连接点
     */
    private void toGetXy() {
        // Entry i sits at 35dp plus i times 50dp. Its height is its value times oneHeight,
        // measured up from the bottom and lifted by 15dp plus half a digit's height.
        int padding = dp2px(35);
        xyList = new ArrayList<>();
        buttons = new ArrayList<>();
        for (int i = 0; i < this.timeList.size(); i++) {
            float x = i * oneWidth;
            float y = sumHeight - oneHeight * (float) this.timeList.get(i);
            Rect rect = new Rect();
            mPaint.getTextBounds("0", 0, 1, rect);
            PointF pointF = new PointF(x + padding, y - dp2px(15) - rect.height() / 2);
            xyList.add(pointF);
            int dp = dp2px(22);
            // A 44dp square centred on the point, used by onTouchEvent for hit testing.
            buttons.add(new RectF(pointF.x - dp, pointF.y - dp, pointF.x + dp, pointF.y + dp));
        }

    }

    int lineColor;

    /**
     * Joins the points with cubic Bezier segments, then draws a dot marker and a label under each
     * point.
     */
    private void toDrawLine(Canvas canvas) {
        if ((xyList != null) && (xyList.size() != 0)) {
            float controlX = 0;
            float controlY = 0;
            List<PointF> endPointList = new ArrayList<PointF>();
            endPointList.addAll(xyList);
            baseLinePath = new Path();
            baseLinePath.moveTo(endPointList.get(0).x, endPointList.get(0).y);

            int size = endPointList.size();
            System.out.println("size =" + size);
            /**
             * 计算控制点的公式
             * xA1= xA +（xB-xA）/2*  smoothness
             * yA1= yA +（yB-yA）/2*  smoothness
             * xB1= xB -（xB-xA）/2*  smoothness
             * yB1= yB -（yB-yA）/2*  smoothness
             * 其中   smoothness 值越小，曲率越大
             */
            for (int i = 1; i < size; i++) {
                PointF pointB = endPointList.get(i);
                PointF pointA = endPointList.get(i - 1);
                // controlX and controlY still hold the offset from the previous segment, so the
                // first control point continues the previous tangent. The offset is zero for the
                // first segment.
                float xA1 = pointA.x + controlX;
                float yA1 = pointA.y + controlY;
                // The point after B steers the second control point. The last segment has no such
                // point, so B itself is used.
                int indext = i + 1;
                if (indext >= size) {
                    indext = i;
                }
                System.out.println("i = " + i + "   index = " + indext);
                PointF pointM = endPointList.get(indext);
                // The offset is half the span from A to the following point, times smoothness. For
                // example, with A.x=35, B.x=85 and next x=135, controlX = (135-35)/2*0.3 = 15, so
                // xB1 = 70 and the next segment starts at xA1 = 85+15 = 100.
                controlX = (pointM.x - pointA.x) / 2 * smoothness;
                controlY = (pointM.y - pointA.y) / 2 * smoothness;
                float xB1 = pointB.x - controlX;
                float yB1 = pointB.y - controlY;
                // When the first control point is level with B, the second one is kept at the same
                // level so the segment stays flat.
                if (yA1 == pointB.y) {
                    yB1 = yA1;
                }
                baseLinePath.cubicTo(xA1, yA1, xB1, yB1, pointB.x, pointB.y);
            }
            mPaint.setColor(lineColor);
            mPaint.setStrokeWidth(dp2px(2));
            canvas.drawPath(baseLinePath, mPaint);
            for (int i = 0; i < size; i++) {
                float x = endPointList.get(i).x;
                float y = endPointList.get(i).y;
                String number = String.valueOf(timeList.get(i));

                Rect rect = new Rect();
                linePaint.getTextBounds(number, 0, number.length(), rect);
                canvas.drawCircle(x, y, dp2px(3), circlePaint);
                canvas.drawCircle(x, y, dp2px(2), circlePaint2);
                Rect rect2 = new Rect();
                textPaint.getTextBounds(dataList.get(i), 0, dataList.get(i).length(), rect2);

                // Labels are centred on the point's x and sit just above the view's bottom edge.
                canvas.drawText(dataList.get(i), x - rect2.width() / 2, sumHeight - dp2px(2), textPaint);
            }
            drawLine(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A gesture counts as a tap only when the finger stays within 10dp of the down point and
        // lifts within 500ms. Other gestures are passed on to View.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("down");
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is required to receive the move and up events that
                // follow.
                isUp = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float xError = x - downX;
                float yError = y - downY;
                // Squared distances are compared to avoid a square root. Moves inside the 10dp
                // radius are consumed and keep the tap alive.
                if (xError * xError + yError * yError < dp2px(10) * dp2px(10)) {
                    System.out.println("move in in ");
                    return true;
                } else {
                    System.out.println("move out ");
                }
                isUp = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!isUp) {
                    System.out.println("up   out ");
                    return super.onTouchEvent(event);
                }
                if (System.currentTimeMillis() - downTime < 500) {
                    int index = 0;
                    RectF clickButton = null;
                    // The first box that contains the lift point wins. A lift outside every box
                    // falls through to View.
                    for (int i = 0; buttons != null && i < buttons.size(); i++) {
                        RectF rectF = buttons.get(i);
                        if (rectF.contains(event.getX(), event.getY())) {
                            clickButton = rectF;
                            index = i;
                            break;
                        }
                    }

                    if (clickButton == null) {
                        System.out.println("up   out ");
                        return super.onTouchEvent(event);
                    }
                    // Taps in colour mode are consumed but not reported.
                    if (null != onCliclkListener && type == NUMBER) {
                        onCliclkListener.onClick(index);
                    }
                    System.out.println("up   in ");
                    return true;
                } else {
                    System.out.println("up   out ");
                    return super.onTouchEvent(event);
                }
            default:
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Colour mode draws the labels under each point, then the gradient bar.
     */
    public void drawColors(Canvas canvas) {
        if ((xyList != null) && (xyList.size() != 0)) {
            List<PointF> endPointList = new ArrayList<PointF>();
            endPointList.addAll(xyList);
            for (int i = 0; i < endPointList.size(); i++) {
                float x = endPointList.get(i).x;
                float y = endPointList.get(i).y;
                Rect rect2 = new Rect();
                textPaint.getTextBounds(dataList.get(i), 0, dataList.get(i).length(), rect2);

                canvas.drawText(dataList.get(i), x - rect2.width() / 2, sumHeight - dp2px(2), textPaint);
            }
            drawColors(canvas, endPointList);
        }
    }

    /**
     * Draws the 0 and 100 axis labels at the heights those values map to, so the 100 label moves
     * with oneHeight.
     */
    private void drawLine(Canvas canvas) {
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(dp2px(0.5f));
        Rect rect = new Rect();
        mPaint.getTextBounds("0", 0, 1, rect);
        canvas.drawText("0", 0, sumHeight - dp2px(15) - rect.height(), textPaint);
        canvas.drawText("100", 0, sumHeight - oneHeight * 100 - dp2px(15) - rect.height() - dp2px(4), textPaint);
    }

    /**
     * The horizontal baseline sits 11dp plus half the label height above the bottom. The vertical
     * axis sits 10px right of the width of the text "100", so the labels fit to its left.
     */
    private void drawBottomLine(Canvas canvas) {
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(dp2px(1));
        Rect rect = new Rect();
        textPaint.getTextBounds("100", 0, 3, rect);
        canvas.drawLine(0, sumHeight - dp2px(11) - rect.height() / 2, sumWidth, sumHeight - dp2px(11) - rect.height() / 2, mPaint);
        canvas.drawLine(0 + rect.width() + 10, 0, 0 + rect.width() + 10, sumHeight, mPaint);

    }

    /**
     * 填充区域
     *
     * @param canvas
     * @param endPointList
     */
    private void drawArea(Canvas canvas, List<PointF> endPointList) {
        //构建线性渐变（参数：x0,y0,x1,y1,渐变的颜色数组，每个颜色的相对位置，平铺方式）
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, new int[]{Color.parseColor("#BAEFE6"), Color.parseColor("#D7F5F0"), Color.parseColor("#F9FEFD")}, new float[]{0.5f, 0.65f, 0.85f}, Shader.TileMode.REPEAT);
        baseShadow.setShader(linearGradient);//为Paint设置Shader对象（线性渐变）
        if (endPointList.size() > 0) {
            if (this.xyList != null && this.xyList.size() > 0) {
                // Extends the curve path from toDrawLine down to the bottom band at the last point
                // and then the first, so closing it encloses the area under the curve.
                // baseLinePath must already hold the curve.
                baseLinePath.lineTo(xyList.get(endPointList.size() - 1).x, sumHeight - buttomHeiht);//线到右下角
                baseLinePath.lineTo(xyList.get(0).x, sumHeight - buttomHeiht);//线到左下角
                baseLinePath.close();//自动和第一个点封闭
                canvas.drawPath(baseLinePath, baseShadow);
            }
        }
    }

    /**
     * Uses each value directly as an ARGB colour int in a left-to-right gradient. A single value
     * is paired with 0, which is fully transparent, because the gradient needs two colours.
     */
    private void drawColors(Canvas canvas, List<PointF> endPointList) {

        int[] rgbArray;
        if (this.timeList.size() == 1) {
            rgbArray = new int[]{this.timeList.get(0), 0};
        } else {

            rgbArray = new int[this.timeList.size()];
            float[] positions = new float[this.timeList.size()];
            for (int i = 0; i < this.timeList.size(); i++) {
                rgbArray[i] = this.timeList.get(i);
                positions[i] = (i + 1) / ((float) this.timeList.size() + 1);
            }

        }


        if (this.timeList != null) {
            int size = this.timeList.size();
            float v = dp2px(50);
        }

        if (endPointList.size() > 0) {
            if (this.xyList != null && this.xyList.size() > 0) {

                Rect rect = new Rect();
                mPaint.getTextBounds("0", 0, 1, rect);
                // The top edge is where the value 100 maps, offset the same way as the baseline,
                // so the bar fills the band between the 100 level and the baseline.
                float top = (sumHeight - oneHeight * 100) - rect.height() / 2 - dp2px(11);
                // A single entry gets a bar 50dp wide. With more entries the bar spans from the
                // first point to the last, which is (n-1) times 50dp.
                if (endPointList.size() == 1) {
                    LinearGradient linearGradient = new LinearGradient(endPointList.get(0).x, 0.0f, endPointList.get(0).x + dp2px(50), 0.0f, rgbArray, null, Shader.TileMode.CLAMP);
                    baseShadow.setShader(linearGradient);//为Paint设置Shader对象（线性渐变）
                    canvas.drawRect(new RectF(endPointList.get(0).x, top, endPointList.get(0).x + dp2px(50), sumHeight - dp2px(11) - rect.height() / 2), baseShadow);
                } else {
                    LinearGradient linearGradient = new LinearGradient(endPointList.get(0).x, 0.0f, endPointList.get(0).x + (endPointList.size() - 1) * dp2px(50), 0.0f, rgbArray, null, Shader.TileMode.CLAMP);
                    baseShadow.setShader(linearGradient);//为Paint设置Shader对象（线性渐变）
                    canvas.drawRect(new RectF(endPointList.get(0).x, top, endPointList.get(0).x + (endPointList.size() - 1) * dp2px(50), sumHeight - dp2px(11) - rect.height() / 2), baseShadow);
                }
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 50dp at density
     * 2.75 gives 137.5 + 0.5 = 138.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the largest value, raised to at least 10 and then multiplied by 1.2, and also stores
     * it in maxTime. For example, [5, 8] gives 12, [50] gives 60, and an empty list gives 12.
     */
    public float getMaxTime(List<Integer> list) {
        this.maxTime = 0;
        for (int i = 0; i < list.size(); i++) {
            if (maxTime < list.get(i)) {
                maxTime = list.get(i);
            }
        }
        if (maxTime <= 10) {
            maxTime = 10;
        }
        maxTime *= 1.2;
        return maxTime;
    }

    /**
     * dp 2 px
     */
    public int dp2px(Context context, float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5f);
    }


    /**
     * dp 2 px
     */
    public float dp2px(Resources resources, float dp) {
        // Unlike the other overloads, this one keeps the fraction, so the 0.5 is added but never
        // rounded away.
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    /**
     * sp 2 px
     */
    public float sp2px(Resources resources, float sp) {
        // scaledDensity includes the user's font size setting, so sizes converted here follow that
        // setting.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
