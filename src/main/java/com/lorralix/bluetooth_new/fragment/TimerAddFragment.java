/*
 * Builds or edits one scheduled timer for a mesh light, keeping every choice in a single TimerBean
 * that the rows, dialogs and child screens all read and write. onCreate either takes the bean from
 * the arguments in edit mode or fills a new one with the current date and time, and initView
 * renders it. onViewClicked either opens a picker dialog or starts a child fragment whose answer
 * comes back through onFragmentResult. Saving or deleting sends byte commands through
 * BluetoothService and hands a result to the previous fragment; two seconds later mHandler hides
 * the progress and goes back. The selected tab is tracked both in the bean's type and in
 * timerType, which sendTimer checks.
 */
package com.lorralix.bluetooth_new.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.ScheduleAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.bean.SceneBean;
import com.lorralix.bluetooth_new.bean.TimerBean;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.TimerUtils;
import com.lorralix.bluetooth_new.view.DateDialog;
import com.lorralix.bluetooth_new.view.TimerDialog;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.Calendar;
import java.util.List;

public class TimerAddFragment extends BaseBackFragment implements EventListener<String> {

    /**
     * Bundle key for the TimerBean passed to newInstance and read back in onCreate.
     */
    private static String ARG_MSG = "timerBean";
    /**
     * Bundle key for the mode string; only the value "edit", in any letter case, turns on edit
     * mode.
     */
    private static String ARG_MSG_EDIT = "edit";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.tab_timer)
    TabLayout mTabTimer;
    @BindView(R.id.tv_target)
    TextView mTvTarget;
    @BindView(R.id.ll_target)
    RelativeLayout mLlTarget;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.ll_action)
    RelativeLayout mLlAction;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_time)
    RelativeLayout mLlTime;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.ll_date)
    RelativeLayout mLlDate;
    @BindView(R.id.tv_days)
    TextView mTvDays;
    @BindView(R.id.ll_days)
    RelativeLayout mLlDays;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.ll_label)
    RelativeLayout mLlLabel;
    @BindView(R.id.btn_createTimer)
    AppCompatButton mBtnCreate;
    private DateDialog mDateDialog;
    /**
     * True when editing an existing timer. It shows the toolbar save icon, turns the bottom button
     * into delete, and makes sendTimer send a change payload instead of an add payload.
     */
    private boolean isEdit;
    /**
     * Every message, whatever its what value, hides the progress and leaves the screen. Both save
     * and delete post one 2000 ms after sending, so the progress stays up for that long.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mMainActivity.dismissProgress();
            _mActivity.onBackPressed();
        }
    };
    private TimerDialog mTimerDialog;
    ScheduleAdapter mAdapter;
    List<TimerBean> mDatas;
    /**
     * The timer being built. The tab listener, both dialog dismiss listeners, onFragmentResult and
     * sendTimer all share it, so each picker writes straight into it.
     */
    TimerBean mTimerBean;
    /**
     * Day names from R.array.weeks, indexed by the day numbers in the weeks string. initString
     * reads it, so it must be loaded before the days text is built.
     */
    private String[] mWeekArray;
    /**
     * Request codes for startForResult, matched again in onFragmentResult.
     */
    private static final int TARGET = 0;
    private static final int ACTION = 1;
    private static final int TIME = 2;
    private static final int DAYS = 3;
    private static final int Label = 4;
    private TimerDateFragmentDialog mTimerDateFragmentDialog;
    private TimerTimeFragmentDialog mTimerTimeFragmentDialog;

    /**
     * Pass "edit" together with the bean to change. Any other value, including null, makes
     * onCreate discard the bean and start a new one.
     */
    public static TimerAddFragment newInstance(TimerBean mTimerBean, String edit) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, mTimerBean);
        args.putString(ARG_MSG_EDIT, edit);
        TimerAddFragment fragment = new TimerAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTimerBean = (TimerBean) getArguments().getSerializable(ARG_MSG);
        String edit = getArguments().getString(ARG_MSG_EDIT);
        // equalsIgnoreCase on the literal returns false for null, so a missing mode also means a
        // new timer.
        if ("edit".equalsIgnoreCase(edit)) {
            isEdit = true;
        } else {
            isEdit = false;
            // A new timer is enabled and set to the current year, month, day, hour and minute. It
            // is weekly (type 0) on all seven days "0,1,2,3,4,5,6," and uses action 0.
            mTimerBean = new TimerBean();
            //获取日历实例
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 stores January as 1 and December as 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            mTimerBean.setEnable(true);
            mTimerBean.setYear(year);
            mTimerBean.setMonth(month);
            mTimerBean.setDay(day);
            mTimerBean.setHour(hour);
            mTimerBean.setMin(minute);
            mTimerBean.setType(0);
            mTimerBean.setWeeks("0,1,2,3,4,5,6,");
            mTimerBean.setAction(0);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_timer_add;
    }

    @Override
    public void initData() {
        super.initData();
        mWeekArray = getResources().getStringArray(R.array.weeks);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.scheduling);
        initToolbarNav(mToolbar);
        // In edit mode the toolbar icon becomes the save action, and the bottom button reads
        // delete and takes the seek_r color.
        if (isEdit) {
            mToolbarIv.setVisibility(View.VISIBLE);
            mToolbarIv.setImageResource(R.drawable.ok_selector);
            mToolbarIv.setSelected(true);
            mBtnCreate.setText(R.string.delete);
            mBtnCreate.setBackgroundColor(getResources().getColor(R.color.seek_r));
        } else {
            mToolbarIv.setVisibility(View.GONE);
        }
        mTabTimer.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTimer.addTab(mTabTimer.newTab().setText(R.string.week));
        mTabTimer.addTab(mTabTimer.newTab().setText(R.string.day));
        // A new timer has no light yet, so the target row keeps its layout text.
        if (mTimerBean.getLight() != null) {
            mTvTarget.setText(mTimerBean.getLight().getName());
        }
        getActionString();
        // Values are zero-padded: hour 7 and minute 5 show as 07:05, and the date row likewise
        // shows month 3, day 9 as 03/09.
        String time = String.format("%02d", mTimerBean.getHour()) + ":" + String.format("%02d", mTimerBean.getMin());
        mTvTime.setText(time);
        String date = String.format("%02d", mTimerBean.getMonth()) + "/" + String.format("%02d", mTimerBean.getDay());
        mTvDate.setText(date);
        mTvDays.setText(initString(mTimerBean));
        // Tab 0 is weekly (type 0) and shows the days row; tab 1 is date-based (type 1) and shows
        // the date row. Switching from weekly to dated resets the date to today and the hour to
        // the current hour, keeping the minute. A bean already of type 1 keeps its stored date.
        mTabTimer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    timerType = 0;
                    mTimerBean.setType(0);
                    mLlDate.setVisibility(View.GONE);
                    mLlDays.setVisibility(View.VISIBLE);
                } else {
                    timerType = 1;
                    mLlDate.setVisibility(View.VISIBLE);
                    mLlDays.setVisibility(View.GONE);
                    if (mTimerBean.getType() == 0) {
                        //获取日历实例
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DATE);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        mTimerBean.setEnable(true);
                        mTimerBean.setYear(year);
                        mTimerBean.setMonth(month);
                        mTimerBean.setDay(day);
                        mTimerBean.setHour(hour);
                        String date = String.format("%02d", mTimerBean.getMonth()) + "/" + String.format("%02d", mTimerBean.getDay());
                        mTvDate.setText(date);
                    }
                    // The type is set only after the check above, so the date reset runs only on a
                    // switch away from type 0.
                    mTimerBean.setType(1);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first addTab already selected tab 0, so selecting it again does not reach
        // onTabSelected; that is why visibility and timerType are also set here directly.
        // Selecting tab 1 does run the listener, which finds type 1 and keeps the date.
        if (mTimerBean.getType() == 0) {
            mTabTimer.getTabAt(0).select();
            timerType = 0;
            mLlDate.setVisibility(View.GONE);
            mLlDays.setVisibility(View.VISIBLE);
        } else {
            mTabTimer.getTabAt(1).select();
            timerType = 1;
            mLlDate.setVisibility(View.VISIBLE);
            mLlDays.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors the selected tab (0 weekly, 1 dated). sendTimer uses it to require a non-empty weeks
     * string only in weekly mode.
     */
    int timerType = 0;

    /**
     * Registered as an EventListener, but it ignores every event.
     */
    @Override
    public void performed(Event<String> event) {

    }

    /**
     * Target, action, days and label start child fragments whose answers arrive in
     * onFragmentResult under the request codes above. Time and date instead open dialogs that
     * write back when dismissed.
     */
    @OnClick({R.id.toolbar_iv, R.id.ll_target, R.id.ll_action, R.id.ll_time, R.id.ll_date, R.id.ll_days, R.id.ll_label, R.id.btn_createTimer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv:
                sendTimer();
                break;
            case R.id.ll_target:
                // Passes the current light, which is null for a new timer.
                startForResult(TimerTargetFragment.newInstance(mTimerBean.getLight()), TARGET);
                break;
            case R.id.ll_action:
                // The action screen is given the chosen light, so a target must be picked first;
                // otherwise only a toast appears.
                if (mTimerBean.getLight() != null) {
                    startForResult(TimerActionFragment.newInstance(mTimerBean.getAction(), mTimerBean.getScene(),
                            mTimerBean.getLight()), ACTION);
                } else {
                    ToastUtils.showShort(getString(R.string.select_target));
                }
                break;
            case R.id.ll_time:
                System.out.println("hour = " + mTimerBean.getHour() + " min = " + mTimerBean.getMin());
                // The dialog is built once, with the bean's time at first open, and then reused.
                // Each later dismissal copies its hour and minute into the bean and the time row.
                if (mTimerDialog == null) {
                    mTimerDialog = new TimerDialog(mActivity, mTimerBean.getHour(), mTimerBean.getMin());
                    mTimerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            int hour = mTimerDialog.getHour();
                            int min = mTimerDialog.getMin();
                            mTimerBean.setMin(min);
                            mTimerBean.setHour(hour);
                            String time = String.format("%02d", hour) + ":" + String.format("%02d", min);
                            mTvTime.setText(time);
                        }
                    });
                }
                mTimerDialog.show();
                break;
            case R.id.ll_date:
                //弹出日期选择框
                System.out.println("year = " + mTimerBean.getYear() + " month= " + mTimerBean.getMonth() + " day= " + mTimerBean.getDay());
                if (mDateDialog == null) {
                    //获取日历实例
                    if (mTimerBean.getYear() == 0) {
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        mTimerBean.setYear(year);
                    }
                    // The month goes in one lower than the stored 1-to-12 value, while the month
                    // read back on dismiss is stored as returned.
                    mDateDialog = new DateDialog(mActivity, mTimerBean.getYear(), mTimerBean.getMonth() - 1, mTimerBean.getDay());
                    mDateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            int year = mDateDialog.getYear();
                            int month = mDateDialog.getMonth();
                            int day = mDateDialog.getDay();
                            mTimerBean.setYear(year);
                            mTimerBean.setMonth(month);
                            mTimerBean.setDay(day);
                            String date = String.format("%02d", month) + "/" + String.format("%02d", day);
                            mTvDate.setText(date);
                        }
                    });
                }
                mDateDialog.show();
                break;
            case R.id.ll_days:
                startForResult(TimerWeeksFragment.newInstance(mTimerBean.getWeeks()), DAYS);
                break;
            case R.id.ll_label:
                startForResult(TimerLabelFragment.newInstance(mTimerBean.getName()), Label);
                break;
            // In edit mode this button deletes after a yes/no dialog; otherwise it saves, just
            // like the toolbar icon.
            case R.id.btn_createTimer:
                if (isEdit) {
                    String tip = getString(R.string.suredeletealarm) + " " + mTimerBean.getLight().getName() + " ?";
                    TwoSelectDialog dialog = new TwoSelectDialog(tip);
                    dialog.show(getFragmentManager(), "");
                    dialog.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onYesClick() {
                            mMainActivity.showProgress();
                            // Delete sends command -27 to the light address with payload {1, timer
                            // address}. It then returns result code 100 with no data and closes
                            // after 2000 ms through mHandler.
                            BluetoothService.Instance().sendCommandNoResponse((byte) -27, mTimerBean.getLightAddress(), new byte[]{1, (byte) mTimerBean.getTimerAddress()});
                            setFragmentResult(100, null);
                            mHandler.sendEmptyMessageDelayed(0, 2000);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });
                } else {
                    sendTimer();
                }
                break;
        }
    }

    /**
     * First checks that a light is chosen and, in weekly mode, that the weeks string is not empty;
     * otherwise it shows a toast and stops. It then sends two commands to the light's mesh
     * address: -28 with the phone's current date and time, then -27 with the add or change payload
     * from TimerUtils. Finally it returns result -1 with the bean under "timer", and mHandler
     * closes the screen 2000 ms later.
     */
    private void sendTimer() {
        if (mTimerBean.getLight() == null) {
            com.lorralix.bluetooth_new.utils.ToastUtils.showToast(mActivity, getString(R.string.noTargetTip));
            return;
        }
        if (timerType == 0 && TextUtils.isEmpty(mTimerBean.getWeeks())) {
            com.lorralix.bluetooth_new.utils.ToastUtils.showToast(mActivity, getString(R.string.noweektip));
            return;
        }
        mMainActivity.showProgress();
        Calendar calendar = Calendar.getInstance();
        // Seven bytes: year low byte, year high byte, month 1 to 12, day, hour, minute; bytes[6]
        // stays 0.
        byte[] bytes = new byte[7];
        int year = calendar.get(Calendar.YEAR);
        // The year goes low byte first: a value of 0x0102 is sent as 0x02, then 0x01.
        bytes[0] = (byte) (year & 0xFF);
        bytes[1] = (byte) (year >> 8 & 0xFF);
        bytes[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        bytes[3] = (byte) (calendar.get(Calendar.DAY_OF_MONTH));
        bytes[4] = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
        bytes[5] = (byte) (calendar.get(Calendar.MINUTE));
        BluetoothService.Instance().sendCommandNoResponse((byte) -28, mTimerBean.getLight().getMeshAddress(), bytes);
        // A new timer gets the add payload and an edited one gets the change payload. Both go to
        // the same address with the same trailing arguments.
        if (!isEdit) {
            byte[] addSendTimer = TimerUtils.getAddSendTimer(mTimerBean);
            BluetoothService.Instance().sendCommandNoResponse((byte) -27, mTimerBean.getLight().getMeshAddress()
                    , addSendTimer, 1000, false);
        } else {
            byte[] changeSendTimer = TimerUtils.getChangeSendTimer(mTimerBean);
            BluetoothService.Instance().sendCommandNoResponse((byte) -27, mTimerBean.getLight().getMeshAddress()
                    , changeSendTimer, 1000, false);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("timer", mTimerBean);
        // -1 is the same success code that onFragmentResult checks for this screen's own children.
        setFragmentResult(-1, bundle);
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimerDialog != null && mTimerDialog.isShowing()) {
            mTimerDialog.dismiss();
            mTimerDialog = null;
        }
        if (mDateDialog != null && mDateDialog.isShowing()) {
            mDateDialog.dismiss();
            mDateDialog = null;
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Each branch acts only on result code -1, so a child screen closed without that code
        // changes nothing.
        switch (requestCode) {
            case TARGET:
                if (resultCode == -1) {
                    DeviceBean device = (DeviceBean) data.get("device");
                    // A result without a device leaves the current target as it was.
                    if (device != null) {
                        mTimerBean.setLight(device);
                        mTvTarget.setText(device.getName());
                    }
                }
                break;
            case ACTION:
                if (resultCode == -1) {
                    // A missing action defaults to 0.
                    int action = data.getInt("action", 0);
                    SceneBean scene = (SceneBean) data.getSerializable("scene");
                    mTimerBean.setAction(action);
                    mTimerBean.setScene(scene);
                    // Shows the same labels as getActionString, and for action 2 also copies the
                    // scene's address into the bean. This happens only when a scene came back; any
                    // other value leaves the text unchanged.
                    switch (mTimerBean.getAction()) {
                        case 0:
                            mTvAction.setText(R.string.on);
                            break;
                        case 1:
                            mTvAction.setText(R.string.off);
                            break;
                        case 2:
                            if (mTimerBean.getScene() != null) {
                                mTimerBean.setSceneAddress(scene.getSceneAddress());
                                mTvAction.setText(mTimerBean.getScene().getName());
                            }
                            break;
                    }
                }
                break;
            case DAYS:
                if (resultCode == -1) {
                    String weeks = data.getString("weeks");
                    // The weeks string is stored as returned and then turned into text by
                    // initString.
                    mTimerBean.setWeeks(weeks);
                    mTvDays.setText(initString(mTimerBean));
                }
                break;
            case Label:
                if (resultCode == -1) {
                    mTimerBean.setName(data.getString("label"));
                    mTvLabel.setText(mTimerBean.getName());
                }
                break;
        }
    }

    /**
     * Turns the weeks string of comma-terminated day numbers into display text. Four exact values,
     * "0,1,2,3,4,5,6,", "", "0,6," and "1,2,3,4,5,", map to fixed strings; anything else is joined
     * from mWeekArray.
     */
    private String initString(TimerBean mTimerBean) {
        mTimerBean.getType();
        String weeksTemp = "";
        String weeks = mTimerBean.getWeeks();
        if (weeks.equals("0,1,2,3,4,5,6,")) {
            weeksTemp = getString(R.string.onallday);
        } else if (weeks.equals("")) {
            weeksTemp = getString(R.string.onnoday);
        } else if (weeks.equals("0,6,")) {
            weeksTemp = getString(R.string.onweekday);
        } else if (weeks.equals("1,2,3,4,5,")) {
            weeksTemp = getString(R.string.onworkday);
        } else {
            // split drops the trailing empty piece, so "1,3," gives ["1","3"] and the text becomes
            // mWeekArray[1] + "," + mWeekArray[3]. Every number must be a valid index into
            // mWeekArray.
            String[] split = weeks.split(",");
            for (int i = 0; i < split.length; i++) {
                Integer integer = Integer.valueOf(split[i]);
                if (i == split.length - 1) {
                    weeksTemp = weeksTemp + mWeekArray[integer];
                } else {
                    weeksTemp = weeksTemp + mWeekArray[integer] + ",";
                }
            }
        }
        return weeksTemp;
    }


    /**
     * Shows on or off for actions 0 and 1, and the scene name for action 2 when a scene is set.
     * Any other case leaves the action text untouched.
     */
    private void getActionString() {
        switch (mTimerBean.getAction()) {
            case 0:
                mTvAction.setText(R.string.on);
                break;
            case 1:
                mTvAction.setText(R.string.off);
                break;
            case 2:
                if (mTimerBean.getScene() != null) {
                    mTvAction.setText(mTimerBean.getScene().getName());
                }
                break;
        }
    }
}
