/*
 * Shows one dynamic-sequence action in a bottom-docked card. onCreate fills the title and the time
 * and value rows from the DynamicActionBean, hides the rows that the light type from
 * GetTypeUtils.getLightType(childType) cannot use, and wires the enable, edit and delete controls
 * to the optional OnClickItem listener. The bean is only read here. The enable toggle changes only
 * the icon's selected state and reports it, so the listener has to apply the change. Edit and
 * delete close the dialog before they call the listener.
 */
package com.lorralix.easythings.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DynamicActionBean;
import com.telink.util.DeviceType;
import com.telink.util.GetTypeUtils;

/**
 * Shows one action of a dynamic sequence (its time or duration, brightness, colour or colour
 * temperature as the light type has them, and whether it is enabled) with edit and delete.
 */
public class ActionDialog extends Dialog {

    Context           mContext;
    DynamicActionBean actionBean;
    int               number;
    int               childType;
    boolean           isDuration;
    boolean           isEditable;
    OnClickItem       onClickItem;

    /**
     * Defaults to showing the start time rather than the duration, with edit and delete visible.
     */
    public ActionDialog(Context context, DynamicActionBean actionBean, int number, int childType) {
        this(context, actionBean, number, childType, false, true);
    }

    /**
     * number is shown in the title; isDuration shows the action's duration in place of its start
     * time; a non-editable action hides edit and delete.
     */
    public ActionDialog(Context context, DynamicActionBean actionBean, int number, int childType,
                        boolean isDuration, boolean isEditable) {
        super(context, R.style.time);
        mContext = context;
        this.actionBean = actionBean;
        this.number = number;
        this.childType = childType;
        this.isDuration = isDuration;
        this.isEditable = isEditable;
    }

    /**
     * The click handlers read this field when a click happens, so it can be set before or after
     * show; with none set, clicks only toggle the icon or dismiss.
     */
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        setCanceledOnTouchOutside(true);
        TextView title = (TextView) findViewById(R.id.dialog_title);
        TextView time = (TextView) findViewById(R.id.tv_time);
        TextView br = (TextView) findViewById(R.id.tv_br);
        TextView ctw = (TextView) findViewById(R.id.tv_ctw);
        View colorValue = findViewById(R.id.color_value);
        final ImageView enable = (ImageView) findViewById(R.id.enable);
        TextView edit = (TextView) findViewById(R.id.edit);
        TextView delete = (TextView) findViewById(R.id.delete);

        title.setText(mContext.getString(R.string.action) + " " + number);
        if (isDuration) {
            int duration = actionBean.getDuration();
            // Splits the duration into hours and minutes, e.g. 135 gives "2h 15m" and 45 gives "0h
            // 45m".
            time.setText(duration / 60 + "h " + duration % 60 + "m");
        } else {
            // Zero-padded, e.g. hour 7 and minute 5 give "07:05".
            time.setText(String.format("%02d:%02d", actionBean.getHour(), actionBean.getMin()));
        }
        br.setText(actionBean.getBr() + "%");
        ctw.setText(actionBean.getCtw() + "");
        // The swatch is filled before the type checks below, which may hide its row.
        colorValue.setBackgroundColor(Color.rgb(actionBean.getR(), actionBean.getG(), actionBean.getB()));
        DeviceType type = GetTypeUtils.getLightType(childType);
        // A row is hidden by hiding the value view's parent, so each value needs its own container
        // in the layout; colour shows only for RGB, RGBW and RGBCCT.
        if (type != DeviceType.RGB && type != DeviceType.RGBW && type != DeviceType.RGBCCT) {
            ((View) colorValue.getParent()).setVisibility(View.GONE);
        }
        // Colour temperature shows only for CCT, RGBW and RGBCCT; e.g. an RGB light keeps colour
        // and brightness but loses this row.
        if (type != DeviceType.CCT && type != DeviceType.RGBW && type != DeviceType.RGBCCT) {
            ((View) ctw.getParent()).setVisibility(View.GONE);
        }
        // An on/off light fails all three checks, so it shows no value rows at all.
        if (type == DeviceType.ONOFF) {
            ((View) br.getParent()).setVisibility(View.GONE);
        }
        if (!isEditable) {
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        // The icon's selected state stands for "enabled" and starts from the bean.
        enable.setSelected(actionBean.isEnable());
        enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state first, so the listener gets the new value; e.g. tapping an
                // enabled action reports false.
                enable.setSelected(!enable.isSelected());
                if (onClickItem != null) {
                    onClickItem.onClickEnable(enable.isSelected());
                }
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickItem != null) {
                    onClickItem.onClickItem();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickItem != null) {
                    onClickItem.onClickDelete();
                }
            }
        });

        // Docks the window at the bottom, full width and as tall as its content, with a
        // transparent background so only the layout's own drawables show.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(lp);
    }

    /**
     * onClickItem opens the action's editor, onClickDelete removes it and onClickEnable reports
     * the new enable state.
     */
    public interface OnClickItem {
        void onClickItem();

        void onClickDelete();

        void onClickEnable(boolean enable);
    }
}
