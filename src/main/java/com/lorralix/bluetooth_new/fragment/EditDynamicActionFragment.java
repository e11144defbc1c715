/*
 * Lets the user create or edit one timed action held in the DynamicActionBean passed in the
 * arguments: its hour and minute, an enable flag, br, RGB colour and ctw values. onCreate reads
 * the bean, the edit flag and a child type from the arguments. initView styles the hour and minute
 * wheels for the saved theme, hides rows by child type and shows the bean's values. It also keeps
 * the bean's hour, minute and minutes-of-day time in step with the time picker and both wheels.
 * onViewClicked opens a dialog per row and writes its value back into the bean on dismiss, and the
 * done and delete buttons return a result to the previous fragment before going back.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DynamicActionBean;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view.BrDialog;
import com.lorralix.bluetooth_new.view.CctDialog;
import com.lorralix.bluetooth_new.view.ColorDialog;
import com.lorralix.bluetooth_new.view.WhiteDialog;

public class EditDynamicActionFragment extends BaseBackFragment {


    /**
     * Changed in place by every listener below and returned whole through the done button.
     */
    DynamicActionBean actionBean;


    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    static final String ISEDIT = "isEdit";
    static final String ACTION = "action";
    static final String CHILDTYPE = "child type";
    TextView deleteAction;
    TimePicker timePicker;
    WheelView wheelHour;
    WheelView wheelMin;
    TextView tvTime;
    ImageView enable;
    RelativeLayout rlCtenable;
    RelativeLayout rlBr;
    TextView brValue;
    RelativeLayout rlColor;
    RoundedImageView colorValue;
    RelativeLayout rlCct;
    TextView cctValue;
    RelativeLayout rlW;
    TextView wValue;
    TextView toolbarTitle;
    ImageView toolbarScan;
    ImageView toolbarIv;
    TextView toolbarTv;
    Toolbar toolbar;
    /**
     * True when an existing action is being edited, which also makes the delete button visible.
     */
    boolean isEdit = false;
    int childType;

    public EditDynamicActionFragment() {
    }


    /**
     * type is the edit flag and t the child type that decides which rows initView hides; the bean
     * travels as a Serializable, so DynamicActionBean must be serializable.
     */
    public static EditDynamicActionFragment newInstance(DynamicActionBean edit, boolean type, int t) {
        Bundle qrScanBundle = new Bundle();
        qrScanBundle.putBoolean(ISEDIT, type);
        qrScanBundle.putSerializable(ACTION, edit);
        qrScanBundle.putInt(CHILDTYPE, t);

        EditDynamicActionFragment fragment = new EditDynamicActionFragment();
        fragment.setArguments(qrScanBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance; with no arguments set, getArguments returns null
        // and these calls throw NullPointerException.
        isEdit = getArguments().getBoolean(ISEDIT);
        childType = getArguments().getInt(CHILDTYPE);
        actionBean = (DynamicActionBean) getArguments().getSerializable(ACTION);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_editaction;
    }

    @Override
    public void initView() {
        super.initView();

        // The Light theme gets black wheel text, while any other or missing theme name gets white;
        // both branches install the same hour and minute adapters.
        if ("Light".equals(PreferenceUtils.getString(mActivity, "theme_name"))) {
            int textColorCenter = mActivity.getResources().getColor(R.color.black);
            wheelHour.setAdapter(new HourAdapter());
            wheelHour.setTextColorCenter(textColorCenter);
            wheelHour.setTextColorOut(textColorCenter);
            wheelMin.setAdapter(new MinAdapter());
            wheelMin.setTextColorCenter(textColorCenter);
            wheelMin.setTextColorOut(textColorCenter);
        } else {
            int textColorCenter = mActivity.getResources().getColor(R.color.white);
            wheelHour.setAdapter(new HourAdapter());
            wheelHour.setTextColorCenter(textColorCenter);
            wheelHour.setTextColorOut(textColorCenter);
            wheelMin.setAdapter(new MinAdapter());
            wheelMin.setTextColorCenter(textColorCenter);
            wheelMin.setTextColorOut(textColorCenter);
        }

        // The toolbar text acts as the done button in both add and edit modes.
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
        // hide the rows the device type does not support
        switch (childType) {
            // Rows hidden per child type: 49 leaves only br, 50 leaves br and cct, 51 leaves br
            // and colour, 52 leaves br, colour and w, 53 leaves br, colour and cct; any other
            // value shows every row.
            case 49:
                rlColor.setVisibility(View.GONE);
                rlCct.setVisibility(View.GONE);
                rlW.setVisibility(View.GONE);
                break;
            case 50:
                rlColor.setVisibility(View.GONE);
                rlW.setVisibility(View.GONE);
                break;
            case 51:
                rlCct.setVisibility(View.GONE);
                rlW.setVisibility(View.GONE);
                break;
            case 52:
                rlCct.setVisibility(View.GONE);
                break;

            case 53:
                rlW.setVisibility(View.GONE);
                break;
        }

        // The 24-hour view matches the hour wheel, which runs 0 to 23.
        timePicker.setIs24HourView(true);

        //设置Action属性
        if (isEdit) {
            // setHour and setMinute exist from API 23; older devices use setCurrentHour and
            // setCurrentMinute instead.
            if (Build.VERSION.SDK_INT >= 23) {
                timePicker.setHour(actionBean.getHour());
                timePicker.setMinute(actionBean.getMin());
            } else {
                timePicker.setCurrentHour(actionBean.getHour());
                timePicker.setCurrentMinute(actionBean.getMin());
            }
            // A wheel index equals the hour or minute value because both adapters label item i as
            // i.
            wheelHour.setCurrentItem(actionBean.getHour());
            wheelMin.setCurrentItem(actionBean.getMin());
        } else {
            // A new action starts at whatever the picker shows, by default the current time, and
            // time is stored as minutes since midnight; for example, 7:30 gives 7 * 60 + 30 = 450.
            int hour;
            int min;
            if (Build.VERSION.SDK_INT >= 23) {
                hour = timePicker.getHour();
                min = timePicker.getMinute();
            } else {
                hour = timePicker.getCurrentHour();
                min = timePicker.getCurrentMinute();
            }
            wheelHour.setCurrentItem(hour);
            wheelMin.setCurrentItem(min);
            actionBean.setHour(hour);
            actionBean.setMin(min);
            actionBean.setTime(hour * 60 + min);
        }
        // Color.rgb expects each bean component in 0 to 255.
        int color = Color.rgb(actionBean.getR(), actionBean.getG(), actionBean.getB());
        brValue.setText("" + actionBean.getBr());
        colorValue.setImageDrawable(new ColorDrawable(color));
        cctValue.setText("" + actionBean.getCtw());
        wValue.setText("" + actionBean.getCtw());
        enable.setSelected(actionBean.isEnable());
        // The picker, the hour wheel and the minute wheel each write to the bean independently and
        // are not synced with one another after setup, so the control touched last decides the
        // saved time.
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                System.out.println("hourOfDay" + hour);
                System.out.println("minute" + minute);
                actionBean.setHour(hour);
                actionBean.setMin(minute);
                actionBean.setTime(hour * 60 + minute);

            }
        });
        wheelHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                actionBean.setHour(index);
                // Recomputes time from the stored minute; for example, hour 23 with minute 59
                // gives 1439, the largest value the wheels allow.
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


    CctDialog cctDialog;
    BrDialog brDialog;
    private ColorDialog colorDialog;
    private WhiteDialog whiteDialog;

    /**
     * Each row builds a new dialog on every tap and reads its value only in the dismiss callback,
     * so any dismissal writes the dialog's current value into the bean, changed or not.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deleteAction:
                Bundle msg = new Bundle();
                // Delete returns result code 100 with an empty bundle, while done returns -1 with
                // the bean, so the caller can tell the two apart by the code alone.
                setFragmentResult(100, msg);
                _mActivity.onBackPressed();
                break;
            case R.id.enable:
                // enable and work move in opposite directions: enabling sets work to 0, and
                // disabling sets it to 1.
                if (enable.isSelected()) {
                    enable.setSelected(false);
                    actionBean.setEnable(false);
                    actionBean.setWork(1);
                } else {
                    enable.setSelected(true);
                    actionBean.setEnable(true);
                    actionBean.setWork(0);
                }
                break;
            case R.id.rl_br:
                brDialog = new BrDialog(mActivity, actionBean.getBr());
                brDialog.show();
                brDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int br = brDialog.getBrValue();
                        // After the dialog, br is shown with a percent sign appended.
                        brValue.setText(br + "%");
                        actionBean.setBr(br);
                    }
                });
                break;
            case R.id.rl_cct:
                // CctDialog and WhiteDialog both start from and write back ctw, so the cct and w
                // rows edit the same bean field.
                cctDialog = new CctDialog(mActivity, actionBean.getCtw());
                cctDialog.show();
                cctDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int ctw = cctDialog.getBrValue();
                        cctValue.setText(ctw + "");
                        actionBean.setCtw(ctw);
                    }
                });
                break;
            case R.id.rl_color:
                // The dialog starts from the bean's RGB values, and the chosen colour is split
                // back into its red, green and blue channels (0 to 255 each); alpha is not kept.
                int color = Color.rgb(actionBean.getR(), actionBean.getG(), actionBean.getB());
                colorDialog = new ColorDialog(mActivity, color);
                colorDialog.show();
                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int c1 = colorDialog.getColor();
                        colorValue.setImageDrawable(new ColorDrawable(c1));
                        int r = Color.red(c1);
                        int g = Color.green(c1);
                        int b = Color.blue(c1);
                        actionBean.setR(r);
                        actionBean.setG(g);
                        actionBean.setB(b);
                    }
                });
                break;
            case R.id.rl_w:
                whiteDialog = new WhiteDialog(mActivity, actionBean.getCtw());
                whiteDialog.show();
                whiteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int ctw = whiteDialog.getBrValue();
                        wValue.setText(ctw + "");
                        actionBean.setCtw(ctw);
                    }
                });
                break;
            case R.id.toolbar_tv:
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable(ACTION, actionBean);
                // Done returns the whole bean plus the edit flag under the key "edit"; -1 is the
                // value of Activity.RESULT_OK.
                bundle2.putBoolean("edit", isEdit);
                setFragmentResult(-1, bundle2);
                _mActivity.onBackPressed();

                break;
        }

    }

    /**
     * Supplies 60 minute labels, with item i showing i, so a wheel index can be stored directly as
     * the minute.
     */
    class MinAdapter implements WheelAdapter {

        @Override
        public String getItem(int index) {
            return "" + index;
        }

        @Override
        public int getItemsCount() {
            return 60;
        }

        @Override
        public int indexOf(Object o) {
            return 0;
        }
    }

    /**
     * Supplies 24 hour labels, with item i showing i, so the selected index is the hour itself.
     */
    class HourAdapter implements WheelAdapter {

        @Override
        public String getItem(int index) {
            return "" + index;
        }

        @Override
        public int getItemsCount() {
            return 24;
        }

        @Override
        public int indexOf(Object o) {
            return 0;
        }
    }
}
