/*
 * Base for bottom-anchored value-picking dialogs: subclasses supply the layout and may extend
 * initView, while the base wires the cancel, done and default buttons. Done dismisses and passes
 * currentValue to the OneClickListener, default passes defaultValue instead, and cancel only
 * dismisses. Back and outside touches do not close it, so one of these buttons must end it.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.interfaces.OneClickListener;

public abstract class BaseDialog extends Dialog {

    //当前值
    int currentValue;
    //最大值
    int max;
    //最小值
    int min;
    //提示信息（弹窗标题内容）
    String tipTitle;
    //方法点击回调接口
    OneClickListener oneClickListener;

    public TextView defaultTv;

    Context mContext;

    public BaseDialog(Context context, String tipTitle, int max, int min, int currentValue) {
        super(context);
        mContext = context;
        this.tipTitle = tipTitle;
        this.currentValue = currentValue;
        this.max = max;
        this.min = min;
    }

    public OneClickListener getOneClickListener() {
        return oneClickListener;
    }

    //点击事件回调
    public void setOneClickListener(OneClickListener oneClickListener) {
        this.oneClickListener = oneClickListener;
    }

    private TextView cancelTv;
    private TextView doneTv;
    private WheelView wheelView;
    int defaultValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());
        //设置弹窗在底部
        Window window = this.getWindow();
        //设置弹窗内容部分水平铺满
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        // With both flags off, only the three buttons close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }

    public abstract int getLayout();

    @Override
    protected void onStart() {
        super.onStart();
        // Views are looked up here, after the layout is set in onCreate; a subclass layout lacking
        // any of these ids fails with a null pointer on the listener calls below.
        cancelTv = findViewById(R.id.cancel);
        doneTv = findViewById(R.id.done);
        defaultTv = findViewById(R.id.defaultBtn);

        // Dismisses first, then reports currentValue as last set, only if a listener is present.
        doneTv.setOnClickListener(view -> {
            this.dismiss();
            if (oneClickListener != null) {
                oneClickListener.onOkClick(currentValue);
            }
        });

        cancelTv.setOnClickListener(view -> {
            this.dismiss();
        });
        // Reports defaultValue, 0 unless a subclass changes it, only when a listener is set; the
        // dialog is dismissed either way.
        defaultTv.setOnClickListener(view -> {
            currentValue = defaultValue;
            if (oneClickListener != null) {
                defaultValue();
            }
            dismiss();
        });


        // Subclass hook, called after the buttons are wired; onStart runs on every show, so this
        // runs each time as well.
        initView();
    }

    private void defaultValue() {
        currentValue = defaultValue;
        oneClickListener.onOkClick(defaultValue);
    }


    public void initView() {

    }
}
