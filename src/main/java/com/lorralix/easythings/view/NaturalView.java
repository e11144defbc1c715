/*
 * Draws one half-transparent coloured column per entry of datas, each 1/24 of the padded width,
 * over a cropped background image. Touching or dragging across the strip moves a bubble that shows
 * that column's hour, CCT and DIM values. setDatas supplies the list and hides the message views.
 * showNoNatural, showInvalidData and showText instead show a centred message over a
 * half-transparent overlay and turn the columns off. onMeasure sets the column width diff, which
 * both layoutBox overloads use to convert between an x coordinate and an index into datas; boxX
 * keeps the bubble's x so onLayout can put it back.
 */
package com.lorralix.easythings.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.NaturalPointBean;

import java.util.List;

public class NaturalView extends RelativeLayout {

    private ImageView imageView;
    private TextView  textView;
    private TextView  textView2;
    /**
     * While true, dispatchDraw skips the columns. It starts true, so nothing is drawn until
     * setDatas or dismissNoNatural clears it.
     */
    boolean showNoNatural = true;
    private Paint      paint;
    private TextView   cctText;
    private TextView   dimText;
    private TextView   timeText;
    private LinearLayout textLayout;
    /**
     * layoutBox clamps the index to 0..23 and reads datas at it, so the list needs an entry for
     * every column the user can touch.
     */
    List<NaturalPointBean> datas;
    private int measuredHeight;
    private int measuredWidth;
    /**
     * Horizontal inset of 20dp in pixels on each side of the strip; it is also the bubble's top
     * offset.
     */
    int padding;
    /**
     * Width of one column: (measuredWidth - 2 * padding) / 24. For example, 1080 px wide with 60
     * px padding gives 40 px.
     */
    private float  diff;
    /**
     * Null until the first layoutBox call; updateBox reads its position, so a point must have been
     * selected first.
     */
    NaturalPointBean currentBean;

    public NaturalView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Does not call super, so this layout never holds the listener itself; clicks come only from
     * the bubble and the overlay.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        textLayout.setOnClickListener(l);
        textView2.setOnClickListener(l);
    }

    /**
     * The message views are hidden even for an empty list, but only a non-empty list replaces
     * datas and triggers a redraw, so an empty list keeps any earlier data.
     */
    public void setDatas(List<NaturalPointBean> list) {

        showNoNatural = false;
        textView.setVisibility(GONE);
        textView2.setVisibility(GONE);
        if (!list.isEmpty()) {
            this.datas = list;
            invalidate();
        }
    }

    public NaturalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Creates every child once. The addView order sets the z-order: image at the bottom, then the
     * overlay textView2, the message textView, and the bubble textLayout on top.
     */
    private void init(Context context) {
        imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.picture);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        padding = ConvertUtils.dp2px(20);
        addView(imageView);
        textView = new TextView(context);
        textView2 = new TextView(context);
        textView.setText(R.string.notSetNatural);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setVisibility(GONE);
        textView2.setVisibility(GONE);
        textView2.setBackgroundColor(Color.argb(128, 255, 255, 255));//半透明
        // textView2 never gets text; it serves only as the translucent overlay under the message.
        addView(textView2);
        addView(textView);
        timeText = new TextView(context);
        timeText.setTextColor(Color.BLACK);

        cctText = new TextView(context);
        cctText.setTextColor(Color.BLACK);

        dimText = new TextView(context);
        dimText.setTextColor(Color.BLACK);
        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setBackgroundResource(R.mipmap.bubble_box);
        textLayout.setPadding(ConvertUtils.dp2px(10), ConvertUtils.dp2px(5), ConvertUtils.dp2px
                (10), ConvertUtils.dp2px(10));
        textLayout.addView(timeText);
        //把item设置为居中
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) timeText.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        timeText.setLayoutParams(layoutParams1);
        timeText.setGravity(Gravity.CENTER);
        textLayout.addView(cctText);
        textLayout.addView(dimText);
        addView(textLayout);
        // Hidden until the float layoutBox shows it on the first touch.
        textLayout.setVisibility(GONE);
        paint = new Paint();
        paint.setAntiAlias(true);//去除锯齿
    }

    /**
     * The text is reset here because showInvalidData or showText may have replaced it.
     */
    public void showNoNatural() {
        showNoNatural = true;
        textView.setVisibility(VISIBLE);
        textView.setText(R.string.notSetNatural);
        textView2.setVisibility(VISIBLE);
        invalidate();
    }

    public void showInvalidData() {
        showNoNatural = true;
        textView.setText(R.string.invalidData);
        textView.setVisibility(VISIBLE);
        textView2.setVisibility(VISIBLE);
        invalidate();
    }

    public void showText(int resId) {
        showNoNatural = true;
        textView.setText(resId);
        textView.setVisibility(VISIBLE);
        textView2.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Does not call invalidate, so the columns come back only on the next redraw.
     */
    public void dismissNoNatural() {
        showNoNatural = false;
        textView.setVisibility(GONE);
        textView2.setVisibility(GONE);
    }

    public void dismissBox() {
        textLayout.setVisibility(GONE);
    }

    /**
     * If the index is already shown, only the texts are refreshed and the bubble stays put;
     * otherwise layoutBox(int) moves it to that column.
     */
    public void updateBox(int position) {

        if (position == currentBean.getPosition()) {
            NaturalPointBean pointBean = datas.get(position);
            currentBean = pointBean;
            // Hour padded to two digits, e.g. 7 becomes "07:00".
            timeText.setText(String.format("%02d", pointBean.getTime()) + ":00");
            cctText.setText("CCT:" + pointBean.getCctValue() + "K");
            dimText.setText("DIM" + pointBean.getBr() + "%");
        } else {
            layoutBox(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        System.out.println("natural onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        diff = (float) (measuredWidth - padding * 2) / 24;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        System.out.println("natural onLayout");
        // The image and overlay share the strip's horizontal inset, so the columns line up over
        // them.
        imageView.layout(padding, 0, measuredWidth - padding, measuredHeight);

        // super.onLayout has just placed children by RelativeLayout rules; the bubble is moved
        // back to boxX. getWidth is 0 before its first layout.
        textLayout.layout(boxX, padding, boxX + textLayout
                .getWidth(), padding + textLayout.getMeasuredHeight());
        textView2.layout(padding, 0, measuredWidth - padding, measuredHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The columns are painted after the children, so at half opacity they also cover the
        // bubble.
        super.dispatchDraw(canvas);
        System.out.println("natural dispatchDraw");
        if (!showNoNatural && datas != null) {
            float left = padding;
            for (int i = 0; i < datas.size(); i++) {

                NaturalPointBean bean = datas.get(i);

                paint.setColor(bean.getColor());
                // setColor overwrites alpha, so the alpha of 128 must be set after it.
                paint.setAlpha(128);

                // Column i spans padding + i*diff to padding + (i+1)*diff. With padding 60 and
                // diff 40, column 2 covers 140 to 180.
                canvas.drawRect(new RectF(left + i * diff, 0, left + (i + 1) * diff,
                        measuredHeight), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = ev.getX();
                layoutBox(downX);
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                layoutBox(moveX);
                return true;
            case MotionEvent.ACTION_UP:
                break;
            default:
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    int boxX;

    /**
     * x is clamped to the strip and mapped to a column. With padding 60 and diff 40, x=150 gives
     * (150-60)/40 = 2.25, so index 2. x at the right edge gives 24, which is clamped to 23.
     */
    private void layoutBox(float moveX) {
        if (datas == null) {
            return;
        }
        if (moveX < padding) {
            moveX = padding;
        }

        if (moveX > (measuredWidth - padding)) {
            moveX = measuredWidth - padding;
        }
        System.out.println("natural x==" + moveX);
        // boxX centres the bubble on x but is not clamped, so near the ends the bubble can stick
        // out past the strip.
        boxX = (int) (moveX - textLayout.getWidth() / 2);
        if (textLayout.getVisibility() != VISIBLE) {
            textLayout.setVisibility(VISIBLE);
        }
        int position = (int) ((moveX - padding) / diff);
        if (position >= 24) {
            position = 23;
        }
        NaturalPointBean pointBean = datas.get(position);
        currentBean = pointBean;
        timeText.setText(String.format("%02d", pointBean.getTime()) + ":00");
        cctText.setText("CCT:" + pointBean.getCctValue() + "K");
        dimText.setText("DIM" + pointBean.getBr() + "%");
        // The bubble is laid out directly, without requestLayout, using its current width and
        // measured height.
        textLayout.layout(boxX, padding, boxX + textLayout
                .getWidth(), padding + textLayout.getMeasuredHeight());
    }

    /**
     * Centres the bubble on column position: padding + position*diff + diff/2 - half its width.
     * For position 2, padding 60, diff 40 and width 100, that is 110. Unlike the float overload,
     * it does not make the bubble visible.
     */
    private void layoutBox(int position) {
        System.out.println("layoutBox position="+position);
        boxX = (int) (padding + position * diff + diff / 2 - textLayout.getWidth() / 2);
        System.out.println(boxX+"layoutBox position="+position);
        NaturalPointBean pointBean = datas.get(position);
        currentBean = pointBean;
        timeText.setText(String.format("%02d", pointBean.getTime()) + ":00");
        cctText.setText("CCT:" + pointBean.getCctValue() + "K");
        dimText.setText("DIM" + pointBean.getBr() + "%");
        textLayout.layout(boxX, padding, boxX + textLayout
                .getWidth(), padding + textLayout.getMeasuredHeight());
    }

    public NaturalPointBean getCurrentBean() {
        return currentBean;
    }
}
