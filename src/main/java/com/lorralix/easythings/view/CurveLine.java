/*
 * Draws a chart that is either a smoothed curve of integer values with dot markers and axis labels
 * (type NUMBER) or a horizontal gradient bar whose stops are the list values used as ARGB colors
 * (type COLOR). Callers hand in the value list and the bottom-label list through one of the
 * updateTime overloads, which request a new layout and a redraw. onMeasure widens the view to fit
 * the value count, and onDraw then scales the values, turns them into points and tap rectangles,
 * and paints the chosen mode. onTouchEvent matches short taps against those rectangles and reports
 * the index to the registered listener.
 */
package com.lorralix.easythings.view;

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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class CurveLine extends View {
    public static final int NUMBER = 0;
    public static final int COLOR = 1;
    Canvas canvas;
    /**
     * Pixel position of each value, rebuilt from timeList on every draw by toGetXy.
     */
    private ArrayList<PointF> xyList;
    /**
     * Values to plot; in COLOR mode each entry is used as an ARGB color int.
     */
    private ArrayList<Integer> timeList;
    /**
     * Bottom labels, read by the same index as timeList, so it needs at least as many entries.
     */
    private ArrayList<String> dataList;
    private float sumWidth;
    private float sumHeight;
    private Paint mPaint, shadowPaint,circlePaint;
    /**
     * Top of the vertical scale; measure() raises it to the largest value and to no less than 20,
     * but never lowers it.
     */
    private int maxTime =100;


    /**
     * Pixels per value unit, set by measure().
     */
    private float oneHeight;
    private float oneWidth;
    /**
     * Reserved band at the bottom for labels, 35dp, subtracted when scaling values.
     */
    private float buttomHeiht;
    private Paint baseShadow,textPaint,circlePaint2;
    private Path baseLinePath;
    /**
     * Fraction of half the neighbour-to-neighbour distance used as the Bezier control offset; 0
     * would give straight segments.
     */
    private float smoothness = 0.3f;
    /**
     * NUMBER or COLOR; any other value takes the COLOR branch in onDraw.
     */
    private int type;
    private Paint linePaint;

    public void setOnCliclkListener(OnCliclkListener onCliclkListener) {
        this.onCliclkListener = onCliclkListener;
    }

    OnCliclkListener onCliclkListener;
    public CurveLine(Context context) {
        super(context);
        initPaint(context);
    }


    public CurveLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }


    int textColor;
    int lineColor;

    public void setDrawText(boolean drawText) {
        isDrawText = drawText;
    }

    boolean isDrawText = true;

    /**
     * initColor must run first, because initPaint copies textColor and lineColor into the paints.
     */
    private void initPaint(Context context) {
        initColor(context);
        initPaint();
    }

    /**
     * Picks black text when the stored "theme_name" preference is "Light" (also the default when
     * unset) and white otherwise; the line color is blue_text in both cases. API 23+ uses
     * Context.getColor, and older levels use the deprecated Resources.getColor.
     */
    public void initColor(Context context) {
        if ("Light".equals(PreferenceUtils.getString(context, "theme_name", "Light"))) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                textColor = context.getColor(R.color.black);
            } else {
                textColor = context.getResources().getColor(R.color.black);
            }

        } else {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                textColor = context.getColor(R.color.white);
            } else {
                textColor = context.getResources().getColor(R.color.white);
            }

        }
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            lineColor = context.getColor(R.color.blue_text);
        } else {
            lineColor = context.getResources().getColor(R.color.blue_text);
        }


    }

    public void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(textColor);
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dp2px(getContext(), 12));
        linePaint.setStrokeWidth(dp2px(getContext(), 1f));

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.parseColor("#CBF2ED"));
        shadowPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dp2px(getContext(), 11));

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);//新建一个画笔
        circlePaint.setColor(lineColor);//设置画笔的颜色
        circlePaint.setStrokeWidth(dp2px(getContext(), 2f));

        circlePaint.setStyle(Paint.Style.STROKE);//设置成空心
        circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);//新建一个画笔
        circlePaint2.setColor(Color.WHITE);//设置画笔的颜色
        circlePaint2.setStyle(Paint.Style.FILL);//设置成实心



        baseShadow = new Paint();
        baseShadow.setAntiAlias(true);
        baseShadow.setColor(0x50ffffff);
        baseShadow.setStyle(Paint.Style.FILL);
        // 35dp, so at density 3 this is 105px.
        buttomHeiht = dp2px(35);


        //折线
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(dp2px(getContext(), 2f));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The earlier textColor set on this paint is replaced; the curve paint ends up in
        // lineColor.
        mPaint.setColor(lineColor);

    }

    int widthMeasureSpe;
    int heightMeasureSpec;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpe = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        System.out.println("onMeasure");
        // Replaces the size that super.onMeasure just set, keeping its height but recomputing the
        // width.
        invaliWidth();

    }

    /**
     * The width is the screen width minus 40dp, or 50dp per value plus two extra slots when that
     * is wider. At density 3 on a 1080px screen, contentWidth is 960; 4 values give 6*150=900, so
     * 960 wins, while 20 values give 22*150=3300.
     */
    private void invaliWidth() {
        System.out.println("invaliWidth");
        sumHeight = getMeasuredHeight();
        sumWidth = getMeasuredWidth();
        int contentWidth = ScreenUtils.getScreenWidth() - 2 * dp2px(20);
        int wtemp = 0;
        if (timeList != null) {
            wtemp = (int) ((timeList.size() + 2) * dp2px(50));
        }
        if (contentWidth > wtemp) {
            //当整体小于屏幕时，则占满屏幕
            sumWidth = contentWidth;
        } else {
            //当整体大于屏幕时则使用整体宽度
            sumWidth = wtemp;
        }
        setMeasuredDimension((int) sumWidth, (int) sumHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Derives the vertical scale from the current maxTime and values. With sumHeight 600,
     * buttomHeiht 105, a glyph height of 30 and maxTime 100, oneHeight = (600-105-60)/100 = 4.35px
     * per unit.
     */
    private void measure() {
        for (int i = 0; i < timeList.size(); i++) {
            if (maxTime <= timeList.get(i)) {
                maxTime = timeList.get(i);
            }
        }
        if (maxTime < 20) {
            maxTime = 20;
        }
        Rect rect = new Rect();
        textPaint.getTextBounds("分", 0, 1, rect);

        // Two text heights are kept free so the top label and the bottom labels fit.
        oneHeight = (sumHeight - buttomHeiht - rect.height() * 2) / maxTime;
        oneWidth = dp2px(50);
    }

    /**
     * This overload repaints only when both lists are non-empty, requesting layout so the width is
     * recomputed for a new count. It does not reset maxTime.
     */
    public void updateTime(ArrayList<Integer> timeList, ArrayList<String> bottomList) {
        this.timeList = timeList;
        this.dataList = bottomList;
        if (timeList != null && timeList.size() > 0) {

            if (this.dataList != null && this.dataList.size() > 0) {
                requestLayout();
                invalidate();
            }
        }

    }

    /**
     * Resets the scale to 100 before the next draw, so measure() starts again from 100 rather than
     * from a higher earlier value.
     */
    public void updateTime(int type, ArrayList<Integer> timeList, ArrayList<String> bottomList) {
        this.type = type;
        this.timeList = timeList;
        this.dataList = bottomList;
        maxTime = 100;
        requestLayout();
        invalidate();
    }

    /**
     * The given maxTime is still raised by measure() to the largest value and to at least 20.
     */
    public void updateTime(int type, ArrayList<Integer> timeList, ArrayList<String> bottomList, int maxTime) {
        this.type = type;
        this.timeList = timeList;
        this.dataList = bottomList;
        this.maxTime = maxTime;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        System.out.println("onDraw");
        super.onDraw(canvas);
        this.canvas = canvas;
        // The axis lines are drawn even before any data is set.
        drawBottomLine(canvas);//第一排线和图的分割线
        if (timeList == null || dataList == null) return;
        // The order matters: the scale must exist before toGetXy converts values to points.
        measure();
        toGetXy();
        if (type == NUMBER) {
            drawLine(canvas);
            toDrawLine(canvas);
        } else {
            drawColors(canvas);
        }

    }

    /**
     * Each point sits 50dp further right than the previous one after a 35dp left margin, and
     * higher by oneHeight per unit, lifted by 15dp plus half a digit height. At density 3, index 2
     * gets x = 2*150 + 105 = 405. It also rebuilds the tap rectangles, 22dp each side of the
     * point.
     */
    private void toGetXy() {
        int hinterval = dp2px(35);
        xyList = new ArrayList<>();
        buttons = new ArrayList<>();
        for (int i = 0; i < timeList.size(); i++) {
            float x = i * oneWidth;

            int maxN = timeList.get(i);
            float y = sumHeight - oneHeight * maxN;
            Rect rect = new Rect();
            mPaint.getTextBounds("0", 0, 1, rect);
            x = x + hinterval;
            y = y - dp2px(15) - rect.height() / 2;
            PointF pointF = new PointF(x, y);
            xyList.add(pointF);
            int dp = dp2px(22);
            buttons.add(new RectF(x - dp, y - dp, x + dp, y + dp));
        }
    }


    /**
     * Builds a cubic Bezier through all points, strokes it, then draws a ring and white dot on
     * each point and, if enabled, its bottom label centred under it.
     */
    private void toDrawLine(Canvas canvas) {
        if (xyList == null || xyList.size() == 0) {
            return;
        }
        List<PointF> temp = new ArrayList<>();
        temp.addAll(xyList);
        baseLinePath = new Path();
        baseLinePath.moveTo(temp.get(0).x, temp.get(0).y);
        int temlen = temp.size();
        System.out.println("size =" + temlen);
        float preConX = 0;
        float preConY = 0;
        for (int i = 1; i < temlen; i++) {
            float pX = temp.get(i).x;
            float pY = temp.get(i).y;
            float prePx = temp.get(i - 1).x;
            float prePy = temp.get(i - 1).y;
            // The first control point continues the tangent offset computed in the previous pass;
            // it is zero for the first segment.
            float fCX = prePx + preConX;
            float fCY = prePy + preConY;
            // For the last segment there is no next point, so the segment's own end point stands
            // in for it.
            int index = (i + 1) < temlen ? (i + 1) : i;
            System.out.println("i = " + i + "   index = " + index);
            float endX = temp.get(index).x;
            float endY = temp.get(index).y;
            // The offset is smoothness times half the vector from the previous point to the next
            // one, shared by both sides of the current point so the curve stays smooth. For
            // (0,100), (50,40), (100,100), the first segment gets controls (0,100) and (35,40),
            // and the second gets (65,40) and (92.5,91).
            preConX = ((endX - prePx) / 2) * smoothness;
            preConY = ((endY - prePy) / 2) * smoothness;
            float sCX = pX - preConX;
            float sCY = pY - preConY;
            //当两点在同一水平线上时将第二个控制点拉直
            if (fCY == pY) {
                sCY = fCY;
            }

            baseLinePath.cubicTo(fCX, fCY, sCX, sCY, pX, pY);
        }
        // drawBottomLine and drawLine leave mPaint in textColor with a thin stroke, so the curve
        // style is set again here.
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(dp2px(2));
        canvas.drawPath(baseLinePath, mPaint);
        for (int i = 0; i < temlen; i++) {
            float x = temp.get(i).x;
            float y = temp.get(i).y;
            String num = String.valueOf(timeList.get(i));
            Rect rec = new Rect();
            linePaint.getTextBounds(num, 0, num.length(), rec);
            canvas.drawCircle(x, y, dp2px(3), circlePaint);
            canvas.drawCircle(x, y, dp2px(2), circlePaint2);
            if (isDrawText) {
                Rect rect = new Rect();
                textPaint.getTextBounds(dataList.get(i), 0, dataList.get(i).length(), rect);
                canvas.drawText(dataList.get(i), x - rect.width() / 2, sumHeight - dp2px(2), textPaint);
            }
        }
        drawLine(canvas);
    }

    long downTime;
    float downX;
    float downY;
    boolean isUp;
    private ArrayList<RectF> buttons;
    /**
     * A tap is a down and up within 500ms that never strays more than 10dp from the down point and
     * lands inside a point's rectangle. It reports the first matching index, and only in NUMBER
     * mode.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("down");
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                // Returning true on down is what makes this view receive the following move and up
                // events.
                isUp = true;
                return true;
            case MotionEvent.ACTION_UP:
                if (!isUp) {
                    System.out.println("up   out ");
                    return super.onTouchEvent(event);
                }
                if (System.currentTimeMillis() - downTime < 500) {
                    RectF buttonsRect=null;
                    int index=0;
                    if (buttons != null) {
                        for (int i = 0; i < buttons.size(); i++) {
                            RectF rectF=buttons.get(i);

                            if (rectF.contains(event.getX(), event.getY())) {
                                buttonsRect = rectF;
                                index=i;
                                break;
                            }
                        }
                    }
                    if (buttonsRect==null){
                        System.out.println("up   out ");
                        return super.onTouchEvent(event);
                    }else{
                        if (onCliclkListener != null&&this.type==NUMBER) {
                            onCliclkListener.onClick(index);
                        }
                        System.out.println("up   in ");
                        return true;
                    }
                } else {

                    System.out.println("up   out ");
                    return super.onTouchEvent(event);
                }

            // The squared distance is compared with the squared 10dp limit, which avoids a square
            // root.
            case MotionEvent.ACTION_MOVE:
                //获取到手指移动后的坐标
                float moveX = event.getX();
                float moveY = event.getY();
                //计算手指移动距离的平方

                double distance = (
                        (moveX - (downX)) * (moveX - (downX))
                                + (moveY - (downY))
                                * (moveY - (downY)));
                //移动距离超出最小距离时不再视为点击

                if (distance < dp2px(10) * dp2px(10)) {
                    System.out.println("move in in ");
                    return true;
                } else {
                    System.out.println("move out ");
                    // Once moved too far, the gesture can no longer end as a tap, even if the
                    // finger returns.
                    isUp = false;
                    return super.onTouchEvent(event);
                }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * COLOR mode: draws the bottom labels under each point, then the gradient bar.
     */
    public void drawColors(Canvas canvas) {
        if (xyList == null || xyList.size() == 0) {
            return;
        }
        List<PointF> Points = new ArrayList<>();
        Points.addAll(xyList);
        for (int i = 0; i < Points.size(); i++) {
            float x = Points.get(i).x;
            float y = Points.get(i).y;
            if (isDrawText) {
                Rect rect = new Rect();
                textPaint.getTextBounds(dataList.get(i), 0, dataList.get(i).length(), rect);
                canvas.drawText(dataList.get(i), x - rect.width() / 2, sumHeight - dp2px(2), textPaint);
            }
        }
        drawColors(canvas, Points);


    }

    /**
     * Labels the scale with "0" and maxTime at the left edge; the maxTime label sits 4dp above the
     * height that maxTime maps to.
     */
    private void drawLine(Canvas canvas) {
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(dp2px(0.5f));
        Rect rect = new Rect();
        mPaint.getTextBounds("0", 0, 1, rect);
        canvas.drawText("0", 0, sumHeight - dp2px(15) - rect.height(), textPaint);
        canvas.drawText("" + maxTime, 0, sumHeight - oneHeight * maxTime - dp2px(15) - rect.height() - dp2px(4), textPaint);
    }

    /**
     * Draws the horizontal baseline across the whole width and a vertical axis just right of where
     * a "100" label would end, leaving room for the scale labels.
     */
    private void drawBottomLine(Canvas canvas) {
        mPaint.setColor(textColor);
        mPaint.setStrokeWidth(dp2px(1));
        Rect rect = new Rect();
        textPaint.getTextBounds("100", 0, 3, rect);
        canvas.drawLine(0, sumHeight - dp2px(11) - rect.height() / 2, sumWidth, sumHeight - dp2px(11) - rect.height() / 2, mPaint);
        canvas.drawLine(rect.width() + 0 + 10, 0, rect.width() + 0 + 10, sumHeight, mPaint);
    }

    /**
     * Extends the curve path down to the bottom band at the last and first point and fills it.
     * baseLinePath must already be built by toDrawLine, or the path is null.
     */
    private void drawArea(Canvas canvas, List<PointF> Points) {
        LinearGradient shader = new LinearGradient(0, 0, 0, 0.0f,
                new int[]{Color.parseColor("#BAEFE6"), Color.parseColor("#D7F5F0"), Color.parseColor("#F9FEFD")},//颜色数组
                new float[]{0.5f, 0.65f, 0.85f},//每个颜色的位置，值为 0-1，和颜色数组一一对应
                Shader.TileMode.REPEAT);
        baseShadow.setShader(shader);
        if (Points.size() > 0 && xyList != null && xyList.size() > 0) {
            baseLinePath.lineTo(xyList.get(Points.size() - 1).x, sumHeight - buttomHeiht);
            baseLinePath.lineTo(xyList.get(0).x, sumHeight - buttomHeiht);
            baseLinePath.close();
            canvas.drawPath(baseLinePath, baseShadow);
        }
    }

    /**
     * Turns the values into gradient colors spread evenly across the bar. One value becomes a 50dp
     * bar fading to 0, which is transparent in ARGB. More values span the first to the last
     * point's x.
     */
    private void drawColors(Canvas canvas, List<PointF> Points) {
        int[] mTabColorList;
        float[] mTabPositionList;
        if (timeList.size() == 1) {
            mTabColorList = new int[]{
                    timeList.get(0),
                    0,
            };
        } else {
            int count = timeList.size();
            mTabColorList = new int[count];
            mTabPositionList = new float[count];
            for (int i = 0; i < count; i++) {
                mTabColorList[i] = timeList.get(i);
                mTabPositionList[i] = (i + 1F) / (count + 1F);
            }
        }


        if (timeList != null) {
            int count = timeList.size();
            int endX = (int) dp2px(50);
        }
        if (Points.size() > 0 && xyList != null && xyList.size() > 0) {
            Rect rect = new Rect();
            mPaint.getTextBounds("0", 0, 1, rect);
           // The bar top uses a fixed 100 units rather than maxTime, so its height depends on
           // oneHeight.
           float top= sumHeight - oneHeight*100-rect.height()/2-dp2px(11);
            if (Points.size() == 1) {
                LinearGradient shader = new LinearGradient(Points.get(0).x, 0, Points.get(0).x + dp2px(50), 0,
                        mTabColorList,//颜色数组
                        null,//颜色均匀分布
                        Shader.TileMode.CLAMP);
                baseShadow.setShader(shader);
                float left= Points.get(0).x;
                float right= Points.get(0).x + dp2px(50);
                float bottom=sumHeight - dp2px(11)-rect.height()/2;
                canvas.drawRect(new RectF(left,top,right,bottom),baseShadow);
            } else {
                LinearGradient shader = new LinearGradient(Points.get(0).x, 0, Points.get(0).x + (Points.size() - 1) * dp2px(50), 0,
                        mTabColorList,//颜色数组
                        null,//颜色均匀分布
                        Shader.TileMode.CLAMP);
                baseShadow.setShader(shader);



                float left= Points.get(0).x;
                float right= Points.get(0).x + (Points.size() - 1) * dp2px(50);
                float bottom=sumHeight - dp2px(11)-rect.height()/2;
                canvas.drawRect(new RectF(left,top,right,bottom),baseShadow);

            }
        }

    }

    /**
     * Rounds to the nearest pixel; 50dp at density 2.75 gives (int)(137.5 + 0.5) = 138.
     */
    public int dp2px(float dpVal) {
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Also stores the result in maxTime. [5, 30] gives 30*1.2 = 36, and [3] is first raised to 10,
     * which gives 12.
     */
    public float getMaxTime(List<Integer> array) {
        maxTime = 0;
        for (int i = 0; i < array.size(); i++) {
            if (maxTime < array.get(i)) {
                maxTime = array.get(i);
            }
        }
        if (maxTime <= 10) {
            maxTime = 10;
        }
        maxTime = (int) (maxTime * 1.2);
        return maxTime;
    }

    /**
     * dp转换成px
     *
     * @param context 上下文
     * @param dpValue dpVlue值
     * @return int px
     */
    public int dp2px(Context context, float dpValue) {
        // 获取屏幕密度
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp转换成px
     *
     * @param resources 通过resources对象获取
     * @param dpValue   dpVlue值
     * @return float px
     */
    public float dp2px(Resources resources, float dpValue) {
        // 获取屏幕密度
        final float scale = resources.getDisplayMetrics().density;
        // Adds 0.5 but does not truncate, so the result is 0.5px above the exact value.
        return dpValue * scale + 0.5f;
    }

    /**
     * sp转换成px
     *
     * @param resources 通过resources对象获取
     * @param spValue   spValue值
     * @return float px
     */
    public float sp2px(Resources resources, float spValue) {
        // 获取SP
        final float scalSpValue = resources.getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, so the result also follows the user's font-size setting.
        return spValue * scalSpValue;
    }

    /**
     * Receives the index of the tapped point in timeList.
     */
    public interface OnCliclkListener {
        void onClick(int index);
    }

}
