/*
 * Creates or edits one timed lighting action of a dynamic sequence by changing the passed
 * DynamicActionBean in place. The time picker, both hour and minute wheels, the value dialogs and
 * the duration sub-screen all write into that bean. The light type derived from childType decides
 * which rows are visible. Done returns the bean under "action" with the "edit" flag. Delete
 * returns result code 100 with an empty Bundle. In duration mode the time row is replaced by a
 * duration row. That row opens DynamicDurationFragment, and onFragmentResult stores its
 * hour/minute reply as total minutes.
 */
package com.lorralix.easythings.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DynamicActionBean;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.BrDialog;
import com.lorralix.easythings.view.CctDialog;
import com.lorralix.easythings.view.ColorDialog;
import com.lorralix.easythings.view.WhiteDialog;
import com.telink.util.DeviceType;
import com.telink.util.GetTypeUtils;

/**
 * 编辑动态动作
 */
public class EditDynamicActionFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.timePicker)
    TimePicker timePicker;
    @BindView(R.id.wheelHour)
    WheelView wheelHour;
    @BindView(R.id.wheelMin)
    WheelView wheelMin;
    @BindView(R.id.enable)
    ImageView enable;
    @BindView(R.id.rl_br)
    RelativeLayout rlBr;
    @BindView(R.id.rl_cct)
    RelativeLayout rlCct;
    @BindView(R.id.color_value)
    RoundedImageView colorValue;
    @BindView(R.id.rl_color)
    RelativeLayout rlColor;
    @BindView(R.id.br_value)
    TextView brValue;
    @BindView(R.id.cct_value)
    TextView cctValue;
    @BindView(R.id.rl_ctenable)
    RelativeLayout rlCtenable;
    @BindView(R.id.enableText)
    TextView enableText;
    @BindView(R.id.w_value)
    TextView wValue;
    @BindView(R.id.rl_w)
    RelativeLayout rlW;
    @BindView(R.id.deleteAction)
    TextView deleteAction;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.rl_duration)
    RelativeLayout rlDuration;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.durationHead)
    View durationHead;
    @BindView(R.id.toolbar_scan)
    ImageView toolbarScan;


    private WhiteDialog whiteDialog;

    CctDialog cctDialog;

    BrDialog brDialog;

    /**
     * Argument keys shared by both factory methods and onCreate; the duration flag uses the
     * literal "isDuration" instead.
     */
    static final String ISEDIT = "isEdit";
    static final String CHILDTYPE = "child type";

    static final String ACTION = "action";

    /**
     * Chooses the title, whether the delete row is shown, and whether the start time comes from
     * the bean or from the picker's current time.
     */
    boolean isEdit = false;
    boolean isDuration = false;

    /**
     * Raw type code; GetTypeUtils.getLightType maps it to the DeviceType that drives row
     * visibility.
     */
    int childType;

    DynamicActionBean actionBean;

    private ColorDialog colorDialog;


    /**
     * Differs from newInstance2 only in storing isDuration as false, so the time row is shown and
     * the duration row stays as laid out.
     */
    public static EditDynamicActionFragment newInstance(DynamicActionBean action, boolean isEdit, int childType) {
        Bundle args = new Bundle();
        args.putBoolean(ISEDIT, isEdit);
        args.putSerializable(ACTION, action);
        args.putInt(CHILDTYPE, childType);
        EditDynamicActionFragment fragment = new EditDynamicActionFragment();
        args.putBoolean("isDuration", false);
        fragment.setArguments(args);
        return fragment;
    }

    public static EditDynamicActionFragment newInstance2(DynamicActionBean action, boolean isEdit, int childType) {
        Bundle args = new Bundle();
        args.putBoolean(ISEDIT, isEdit);
        args.putSerializable(ACTION, action);
        args.putInt(CHILDTYPE, childType);
        args.putBoolean("isDuration", true);
        EditDynamicActionFragment fragment = new EditDynamicActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEdit = getArguments().getBoolean(ISEDIT);
        childType = getArguments().getInt(CHILDTYPE);
        actionBean = (DynamicActionBean) getArguments().getSerializable(ACTION);
        // Defaults to false if the key is absent.
        isDuration = getArguments().getBoolean("isDuration", false);
    }

    @Override
    public void initView() {
        super.initView();
        if (isDuration) {
            rlDuration.setVisibility(View.VISIBLE);
            durationHead.setVisibility(View.VISIBLE);
            rlTime.setVisibility(View.GONE);
            // Duration is held as total minutes; for example 125 is shown as "2h 5m".
            int time = actionBean.getDuration();
            int hour = time / 60;
            int min = time % 60;
            duration.setText(hour + "h " + min + "m");
        }
        // A missing theme setting counts as "Light", which gives black wheel text; any other theme
        // name gives white text.
        if ("Light".equals(PreferenceUtils.getString(mActivity, "theme_name", "Light"))) {
            wheelHour.setAdapter(new HourAdapter());
            wheelHour.setTextColorCenter(0xFF000000);
            wheelHour.setTextColorOut(0xFF000000);
            wheelMin.setAdapter(new MinAdapter());
            wheelMin.setTextColorCenter(0xFF000000);
            wheelMin.setTextColorOut(0xFF000000);
        } else {
            wheelHour.setAdapter(new HourAdapter());
            wheelHour.setTextColorCenter(0xFFFFFFFF);
            wheelHour.setTextColorOut(0xFFFFFFFF);
            wheelMin.setAdapter(new MinAdapter());
            wheelMin.setTextColorCenter(0xFFFFFFFF);
            wheelMin.setTextColorOut(0xFFFFFFFF);
        }

        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.done);
        if (isEdit) {
            toolbarTitle.setText(R.string.edit_action);
            deleteAction.setVisibility(View.VISIBLE);
        } else {
            toolbarTitle.setText(R.string.add_action);
            deleteAction.setVisibility(View.GONE);
        }
        initToolbarNav(toolbar);
        DeviceType type = GetTypeUtils.getLightType(childType);
        // Hides the rows that do not apply to each light type. Types without a case keep the
        // layout's default visibility. RGBCCT and RGBW also show the enable row, and RGBW relabels
        // it as the white enable.
        switch (type) {
            case RGB:
                rlCct.setVisibility(View.GONE);
                rlW.setVisibility(View.GONE);
                break;
            case CCT:
                rlColor.setVisibility(View.GONE);
                rlW.setVisibility(View.GONE);
                break;
            case DIM:
                rlColor.setVisibility(View.GONE);
                rlCct.setVisibility(View.GONE);
                rlW.setVisibility(View.GONE);
                break;
            case ONOFF:
                rlColor.setVisibility(View.GONE);
                rlCct.setVisibility(View.GONE);
                rlW.setVisibility(View.GONE);
                rlBr.setVisibility(View.GONE);
                break;
            case RGBCCT:
                rlW.setVisibility(View.GONE);
                rlCtenable.setVisibility(View.VISIBLE);
                break;
            case RGBW:
                rlCct.setVisibility(View.GONE);
                rlCtenable.setVisibility(View.VISIBLE);
                enableText.setText(R.string.whiteEnable);
                break;
        }

        // 24-hour mode keeps hours in 0 to 23, matching the 24 HourAdapter items.
        timePicker.setIs24HourView(true);
        if (isEdit) {
            // setHour/setMinute exist from API 23; older devices use the
            // setCurrentHour/setCurrentMinute forms.
            if (Build.VERSION.SDK_INT >= 23) {
                timePicker.setHour(actionBean.getHour());
                timePicker.setMinute(actionBean.getMin());
            } else {
                timePicker.setCurrentHour(actionBean.getHour());
                timePicker.setCurrentMinute(actionBean.getMin());
            }
            int h = actionBean.getHour();
            int m = actionBean.getMin();
            // Wheel indices equal the hour and minute values because the adapters list 0 to 23 and
            // 0 to 59 in order.
            wheelHour.setCurrentItem(h);
            wheelMin.setCurrentItem(m);
        } else {
            // A new action starts from the picker's current time and writes it into the bean, so
            // Done returns a valid time even if nothing is touched. For 7:30, time becomes 7*60+30
            // = 450.
            int h, m;
            if (Build.VERSION.SDK_INT >= 23) {
                h = timePicker.getHour();
                m = timePicker.getMinute();
            } else {
                h = timePicker.getCurrentHour();
                m = timePicker.getCurrentMinute();
            }
            wheelHour.setCurrentItem(h);
            wheelMin.setCurrentItem(m);
            actionBean.setHour(h);
            actionBean.setMin(m);
            actionBean.setTime(h * 60 + m);
        }

        // Color.rgb packs the channels with full alpha for the preview swatch.
        int color = Color.rgb(actionBean.getR(), actionBean.getG(), actionBean.getB());
        brValue.setText(actionBean.getBr() + "");
        colorValue.setImageDrawable(new ColorDrawable(color));
        // The CCT row and the white row both show ctw, because one field backs both.
        cctValue.setText(actionBean.getCtw() + "");
        wValue.setText(actionBean.getCtw() + "");
        enable.setSelected(actionBean.isEnable());

        // The picker and the wheels update the same bean fields, so the last control changed
        // decides the saved time.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                System.out.println("hourOfDay" + hourOfDay);
                System.out.println("minute" + minute);
                actionBean.setHour(hourOfDay);
                actionBean.setMin(minute);
                actionBean.setTime(hourOfDay * 60 + minute);
            }
        });

        wheelHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Rebuilds the total from the new hour and the stored minute; hour 8 with minute
                // 15 gives 495.
                actionBean.setHour(index);
                actionBean.setTime(actionBean.getHour() * 60 + actionBean.getMin());
            }
        });
        wheelMin.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                actionBean.setMin(index);
                actionBean.setTime(actionBean.getHour() * 60 + actionBean.getMin());
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_editaction;
    }

    @OnClick({R.id.deleteAction, R.id.rl_br, R.id.rl_cct, R.id.rl_color, R.id.enable, R.id.rl_w, R.id.toolbar_tv, R.id.rl_duration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv:
                // Returns the bean that was edited in place; "edit" tells the caller whether to
                // replace an existing action or add a new one.
                Bundle args = new Bundle();
                args.putSerializable("action", actionBean);
                args.putBoolean("edit", isEdit);
                setFragmentResult(RESULT_OK, args);
                _mActivity.onBackPressed();
                break;
            case R.id.deleteAction:
                // Code 100 is the delete signal; the empty Bundle carries no data.
                setFragmentResult(100, new Bundle());
                _mActivity.onBackPressed();
                break;
            case R.id.enable:
                // Keeps the icon's selected state and the bean's enable flag in step.
                if (enable.isSelected()) {
                    enable.setSelected(false);
                    actionBean.setEnable(false);
                } else {
                    enable.setSelected(true);
                    actionBean.setEnable(true);
                }
                break;
            case R.id.rl_br:
                // Each value dialog starts from the bean's current value and commits on dismiss.
                // Any way of closing it therefore saves the dialog's value.
                brDialog = new BrDialog(mActivity, actionBean.getBr());
                brDialog.show();
                brDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int temp = brDialog.getBrValue();
                        brValue.setText(temp + "%");
                        actionBean.setBr(temp);
                    }
                });
                break;
            case R.id.rl_cct:
                cctDialog = new CctDialog(mActivity, actionBean.getCtw());
                cctDialog.show();
                cctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int temp = cctDialog.getBrValue();
                        cctValue.setText(temp + "");
                        actionBean.setCtw(temp);
                    }
                });
                break;
            case R.id.rl_color:
                // The current channels seed the color dialog. On dismiss the chosen color is split
                // back into red, green and blue, and its alpha is not stored.
                int old = Color.rgb(actionBean.getR(), actionBean.getG(), actionBean.getB());
                colorDialog = new ColorDialog(mActivity, old);
                colorDialog.show();
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int color = colorDialog.getColor();
                        colorValue.setImageDrawable(new ColorDrawable(color));
                        int r = Color.red(color);
                        int g = Color.green(color);
                        int b = Color.blue(color);
                        actionBean.setR(r);
                        actionBean.setG(g);
                        actionBean.setB(b);
                    }
                });
                break;
            case R.id.rl_w:
                // Writes the same ctw field as the CCT dialog, so the white and CCT rows share one
                // value.
                whiteDialog = new WhiteDialog(mActivity, actionBean.getCtw());
                whiteDialog.show();
                whiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int temp = whiteDialog.getBrValue();
                        wValue.setText(temp + "");
                        actionBean.setCtw(temp);
                    }
                });
                break;
            case R.id.rl_duration:
                // Splits total minutes for the sub-screen; 90 opens it at 1 hour 30 minutes.
                // Request code 0 is the one onFragmentResult checks.
                int dur = actionBean.getDuration();
                DynamicDurationFragment f2 = DynamicDurationFragment.newInstance(dur / 60, dur % 60);
                startForResult(f2, 0);
                break;

        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the duration request with an OK result changes anything; other results are ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            int hour = data.getInt("hour");
            int minute = data.getInt("minute");
            // Normalizes the reply into hours and minutes for display, so hour 1 with minute 75
            // gives 135 minutes, stored as 135 and shown as "2h 15m".
            int min = hour * 60 + minute;
            int h = min / 60;
            int m = min % 60;
            actionBean.setDuration(h * 60 + m);
            duration.setText(h + "h " + m + "m");
        }
    }


    /**
     * Wheel items 0 to 23, each labelled by its own index; indexOf always answers 0.
     */
    class HourAdapter implements WheelAdapter {
        @Override
        public int getItemsCount() {
            return 24;
        }

        @Override
        public String getItem(int index) {
            return index + "";
        }

        @Override
        public int indexOf(Object o) {
            return 0;
        }
    }

    /**
     * Wheel items 0 to 59, each labelled by its own index; indexOf always answers 0.
     */
    class MinAdapter implements WheelAdapter {
        @Override
        public int getItemsCount() {
            return 60;
        }

        @Override
        public String getItem(int index) {
            return index + "";
        }

        @Override
        public int indexOf(Object o) {
            return 0;
        }
    }
}
