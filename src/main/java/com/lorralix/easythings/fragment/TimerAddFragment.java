/*
 * Lets the user create, edit or delete a scheduled timer for one mesh light or a whole room, and
 * sends the result over Bluetooth. onCreate either takes the passed TimerBean (edit mode) or
 * builds a new one set to now, repeating every day. initView fills the rows from that bean, and
 * each row click opens a picker fragment or dialog whose result is written back into the same
 * bean. On save, sendTimer first sends the phone's current date and time to the target, then sends
 * an add or change command, returns the bean to the caller and closes the screen two seconds later
 * through mHandler.
 */
package com.lorralix.easythings.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.ScheduleAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.RoomBean;
import com.lorralix.easythings.bean.SceneBean;
import com.lorralix.easythings.bean.TargetBean;
import com.lorralix.easythings.bean.TimerBean;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.TimerUtils;
import com.lorralix.easythings.view.DateDialog;
import com.lorralix.easythings.view.TimerDialog;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class TimerAddFragment extends BaseBackFragment implements EventListener<String> {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static String ARG_MSG ="timerBean";
    private static String ARG_MSG_EDIT ="edit";
    /**
     * Request codes passed to startForResult by onViewClicked and matched again in
     * onFragmentResult to tell which picker returned.
     */
    private static  final int  TARGET =0;
    private static  final int  ACTION =1;
    private static  final int  TIME =2;
    private static  final int  DAYS =3;
    private static  final int  Label =4;

    @BindView(R.id.ll_target)
    RelativeLayout mLlTarget;
    @BindView(R.id.ll_action)
    RelativeLayout mLlAction;
    @BindView(R.id.ll_time)
    RelativeLayout mLlTime;
    @BindView(R.id.ll_days)
    RelativeLayout mLlDays;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_days)
    TextView mTvDays;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.ll_label)
    RelativeLayout mLlLabel;
    @BindView(R.id.btn_createTimer)
    AppCompatButton mBtnCreate;
    List<TimerBean> mDatas;
    ScheduleAdapter mAdapter;
    /**
     * The one bean every row edits; in edit mode it comes from the arguments, otherwise onCreate
     * creates it, and it is what sendTimer encodes and returns.
     */
    TimerBean mTimerBean;
    @BindView(R.id.tv_target)
    TextView mTvTarget;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tab_timer)
    TabLayout mTabTimer;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.ll_date)
    RelativeLayout mLlDate;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    /**
     * Day names indexed by the numbers in the weeks string, so position 0 to 6 must match the day
     * order used by the weeks picker; loaded in initData.
     */
    private String[] mWeekArray;





    /**
     * True only when the edit argument equals "edit" in any letter case; it locks the target row
     * and turns the bottom button into delete.
     */
    private boolean isEdit ; //是否编辑闹钟的标志位
    /**
     * Both dialogs are created on first click with the bean's values at that moment and then
     * reused, so later opens keep the dialog's own state.
     */
    private DateDialog mDateDialog;
    private TimerDialog mTimerDialog;
    private TimerDateFragmentDialog mTimerDateFragmentDialog;
    private TimerTimeFragmentDialog mTimerTimeFragmentDialog;

    /**
     * Any edit value other than "edit" puts the screen in add mode, where onCreate throws away the
     * passed bean and starts a fresh one.
     */
    public static TimerAddFragment newInstance(TimerBean timerBean,String edit){
        Bundle bundle =new Bundle();
        bundle.putSerializable(ARG_MSG,timerBean);
        bundle.putString(ARG_MSG_EDIT,edit);
        TimerAddFragment f =new TimerAddFragment();
        f.setArguments(bundle);
        return  f;
    }
    // 命令发送后延迟关闭进度框并返回
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message closes the screen: the save and delete paths both post message 0 with a
            // 2000 ms delay so the commands can go out before the progress box is dismissed and
            // the fragment is popped; onDestroy removes a pending one.
            mMainActivity.dismissProgress();
            _mActivity.onBackPressed();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set by newInstance, so the fragment must be built through it.
        mTimerBean = (TimerBean) getArguments().getSerializable(ARG_MSG);
        String isEditOrAdd = getArguments().getString(ARG_MSG_EDIT);
        // Calling equalsIgnoreCase on the literal keeps a missing edit argument (null) from
        // throwing; it just means add mode.
        if ("edit".equalsIgnoreCase(isEditOrAdd)){
            isEdit = true;
        }else {
            isEdit = false;
            mTimerBean = new TimerBean();
            // New timers default to the current minute and date; Calendar months start at 0, so a
            // MONTH value of 2 is stored as 3.
            Calendar startTime = Calendar.getInstance();
            int currentYear = startTime.get(Calendar.YEAR);
            mTimerBean.setEnable(true);//默认开启
            mTimerBean.setYear(currentYear);
            mTimerBean.setMonth(startTime.get(Calendar.MONTH)+1);
            mTimerBean.setDay(startTime.get(Calendar.DAY_OF_MONTH));
            mTimerBean.setHour(startTime.get(Calendar.HOUR_OF_DAY));
            mTimerBean.setMin(startTime.get(Calendar.MINUTE));
            mTimerBean.setType(0);
            mTimerBean.setWeeks("0,1,2,3,4,5,6,");//默认是天天启动的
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
        // initString reads this array when the weeks string is not one of its fixed patterns.
        mWeekArray = getResources().getStringArray(R.array.weeks);
    }


    /**
     * Which kind of target is chosen: edit mode takes it from isRoomTime, add mode starts at
     * targetType_null until the target picker returns, and the action row and sendTimer check it
     * first.
     */
    int targetType=0;
    int targetType_null=0;//没有选中目标
    int targetType_device=1;//选中的是单个灯
    int targetType_room=2;//选中的是房间
    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.scheduling);
        initToolbarNav(mToolbar);
        if (isEdit){
            mToolbarIv.setVisibility(View.VISIBLE);
            mToolbarIv.setImageResource(R.drawable.ok_selector);
            mToolbarIv.setSelected(true);
            mBtnCreate.setText(R.string.delete);
            mBtnCreate.setBackgroundColor(getResources().getColor(R.color.seek_r));
            // The target row is locked in edit mode, so this value stays fixed for the whole
            // screen.
            targetType = mTimerBean.isRoomTime()?targetType_room:targetType_device;
            if (mTimerBean.isRoomTime()){
                if (mTimerBean.getRoomBean() != null){
                    mTvTarget.setText(mTimerBean.getRoomBean().getName());
                }
            }else {
                if (mTimerBean.getLight() != null){
                    mTvTarget.setText(mTimerBean.getLight().getName());
                }
            }


        }else {
            targetType= targetType_null;
            mToolbarIv.setVisibility(View.GONE);

        }
        // Tab 0 means a weekly repeating timer (type 0) and tab 1 a one-off date timer (type 1);
        // the two rows ll_days and ll_date swap visibility to match.
        mTabTimer.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabTimer.addTab(mTabTimer.newTab().setText(R.string.week));
        mTabTimer.addTab(mTabTimer.newTab().setText(R.string.day));
        getActionString();
        // Two-digit padding, for example hour 7 and minute 5 show as "07:05"; the date row is
        // built the same way as month/day.
        String min =String.format("%02d",mTimerBean.getMin());
        String hour =String.format("%02d",mTimerBean.getHour());
        String timeNew = hour+":"+min;
        mTvTime.setText(timeNew);
        String month =String.format("%02d",mTimerBean.getMonth());
        String day =String.format("%02d",mTimerBean.getDay());
        String dateNew = month+"/"+day;
        mTvDate.setText(dateNew);
        mTvDays.setText(initString(mTimerBean));
        // The first tab added to an empty TabLayout is already selected, so selecting tab 0 below
        // only fires onTabReselected; that is why the block after this listener also sets the row
        // visibility by hand.
        mTabTimer.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching to the weekly tab keeps the stored date but hides it; sendTimer then
                // needs a non-empty weeks string.
                if (tab.getPosition() == 0){
                    timerType = 0;
                    mTimerBean.setType(0);
                    mLlDate.setVisibility(View.GONE);
                    mLlDays.setVisibility(View.VISIBLE);
                }else {
                    timerType = 1;
                    mLlDate.setVisibility(View.VISIBLE);
                    mLlDays.setVisibility(View.GONE);
                    // Coming from a weekly timer, the date is reset to today; the time shown is
                    // kept. Reopening an existing date timer keeps its stored date, because its
                    // type is already 1.
                    if (mTimerBean.getType() == 0){
                        //说明之前是循环 要把日期的部分数据更新掉
                        Calendar startTime = Calendar.getInstance();
                        int currentYear = startTime.get(Calendar.YEAR);
                        mTimerBean.setEnable(true);//默认开启
                        mTimerBean.setYear(currentYear);
                        mTimerBean.setMonth(startTime.get(Calendar.MONTH)+1);
                        mTimerBean.setDay(startTime.get(Calendar.DAY_OF_MONTH));
                        String month =String.format("%02d",mTimerBean.getMonth());
                        String day =String.format("%02d",mTimerBean.getDay());
                        String dateNew = month+"/"+day;
                        mTvDate.setText(dateNew);
                    }
                    // Set only after the check above, so the check still sees the type the bean
                    // had before the switch.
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
        // Puts the tabs, timerType and visible row into the state of the loaded or default bean;
        // for type 1 the select call also runs onTabSelected, which leaves the stored date alone.
        if (mTimerBean.getType() == 0){
            mTabTimer.getTabAt(0).select();
            timerType = 0;
            mLlDate.setVisibility(View.GONE);
            mLlDays.setVisibility(View.VISIBLE);
        }else {
            mTabTimer.getTabAt(1).select();
            timerType = 1;
            mLlDate.setVisibility(View.VISIBLE);
            mLlDays.setVisibility(View.GONE);
        }

    }


    /**
     * One handler for every clickable row and both buttons, chosen by view id.
     */
    @OnClick({R.id.ll_target, R.id.btn_createTimer, R.id.ll_action, R.id.ll_time, R.id.ll_days, R.id.ll_label, R.id.toolbar_iv, R.id.ll_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_target:
                // An existing timer cannot be moved to another target, so the row does nothing in
                // edit mode.
                if (isEdit){
                    return;
                }
                startForResult(TimerTargetFragment2.newInstance(mTimerBean.getLight()), TARGET);
                break;
            case R.id.ll_action:
                // The action picker depends on the target kind: a light gets the current action,
                // scene and light, a room gets only the current action, and with no target a toast
                // asks for one first.
                if (targetType == targetType_null){
                    ToastUtils.showShort(getString(R.string.select_target));
                }else if (targetType == targetType_device){

                    startForResult(TimerActionFragment.newInstance(mTimerBean.getAction(), mTimerBean.getScene(), mTimerBean.getLight()), ACTION);

                }else {
                    startForResult(TimerRoomActionFragment.newInstance(mTimerBean.getAction()), ACTION);
                }
                break;
            case R.id.ll_time:
                System.out.println("hour = "+mTimerBean.getHour()+ " min = " + mTimerBean.getMin());
                // Any dismissal of the dialog copies its hour and minute into the bean and the
                // time row, for example 9 and 30 become "09:30".
                if (mTimerDialog == null){
                    mTimerDialog = new TimerDialog(mActivity, mTimerBean.getHour(), mTimerBean.getMin());
                    mTimerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            int hour = mTimerDialog.getHour();
                            int min = mTimerDialog.getMin();
                            mTimerBean.setMin(min);
                            mTimerBean.setHour(hour);
                            String minNew =String.format("%02d",min);
                            String hourNew =String.format("%02d",hour);
                            String  timeStr = hourNew+":"+minNew;
                            mTvTime.setText(timeStr);
                        }
                    });
                }
                mTimerDialog.show();

                break;
            case R.id.ll_days:
                // The current weeks string is passed in, and the picker's result comes back under
                // "weeks" in onFragmentResult.
                startForResult(TimerWeeksFragment.newInstance(mTimerBean.getWeeks()), DAYS);
                break;
            case R.id.btn_createTimer:
                if(isEdit){
                    // Name shown in the delete prompt: the room or light name from the bean, or
                    // the text already in the target row when that object is missing.
                    String name = mTimerBean.isRoomTime()?(mTimerBean.getRoomBean() != null ? mTimerBean.getRoomBean().getName() : mTvTarget.getText().toString()):(mTimerBean.getLight() != null ? mTimerBean.getLight().getName() : mTvTarget.getText().toString());
                    String string = getString(R.string.suredeletealarm,name);
                    TwoSelectDialog dialog = new TwoSelectDialog(string);
                    dialog.show(getFragmentManager(),"");
                    dialog.setOnDialogClickListener(new OnDialogClickListener() {
                        @Override
                        public void onYesClick() {
                            mMainActivity.showProgress();
                            if (mTimerBean.isRoomTime()) {
                                 // A room timer is stored as a separate timer slot on each device,
                                 // so every device address gets its own delete command with its
                                 // own slot number; the payload is 0x01 followed by the low byte
                                 // of the timer address.
                                 HashMap<Integer,Integer>  deivceAddr_timerAddrMap = mTimerBean.getDeviceAddr_timerAddrMap();
                                 Set<Integer> integers = deivceAddr_timerAddrMap.keySet();
                                for (int address :integers){
                                    int timerAddress = deivceAddr_timerAddrMap.get(address);
                                    mTimerBean.setTimerAddress(timerAddress);
                                    byte[] delete_byte = new byte[]{0x01, (byte) mTimerBean.getTimerAddress()};
                                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xE5, address, delete_byte);
                                    // The result code 100 is set once per device, but each call
                                    // sets the same value, so the caller sees one result.
                                    setFragmentResult(100,null);
                                }
                            }else {
                                byte[] delete_byte = new byte[]{0x01, (byte) mTimerBean.getTimerAddress()};
                                BluetoothService.Instance().sendCommandNoResponse((byte) 0xE5, mTimerBean.getLightAddress(), delete_byte);
                                setFragmentResult(100,null);
                            }
                            // Closing waits 2000 ms and is not tied to any reply, because
                            // sendCommandNoResponse is used for every command.
                            mHandler.sendEmptyMessageDelayed(0,2000);
                        }

                        @Override
                        public void onNoClick() {

                        }
                    });

                }else {
                    sendTimer();
                }
                break;
            case R.id.ll_label:
                //编辑名字
                startForResult(TimerLabelFragment.newInstance(mTimerBean.getName()), Label);
                break;
            case R.id.toolbar_iv:
                sendTimer();
                break;
            case R.id.ll_date:
                System.out.println("year = "+mTimerBean.getYear() +" month= " + mTimerBean.getMonth()+" day= "+ mTimerBean.getDay());
                if (mDateDialog == null){
                    // A bean with year 0 is given the current year before the dialog is built, so
                    // the dialog never opens at year zero.
                    if (mTimerBean.getYear()==0){
                        Calendar startTime = Calendar.getInstance();
                        int currentYear = startTime.get(Calendar.YEAR);
                        mTimerBean.setYear(currentYear);

                    }
                    mDateDialog = new DateDialog(mActivity,mTimerBean.getYear(), mTimerBean.getMonth()-1, mTimerBean.getDay());
                    mDateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // On any dismissal the dialog's year, month and day are written into
                            // the bean unchanged, and the row shows month and day padded to two
                            // digits.
                            int year =mDateDialog.getYear();
                            int month = mDateDialog.getMonth();
                            int day = mDateDialog.getDay();
                            mTimerBean.setYear(year);
                            mTimerBean.setMonth(month);
                            mTimerBean.setDay(day);
                            String month_str =String.format("%02d",month);
                            String  day_str =String.format("%02d",day);
                            String dateNew = month_str+"/"+day_str;
                            mTvDate.setText(dateNew);
                        }
                    });
                }
                mDateDialog.show();

                break;
            default:
        }
    }
    /**
     * Mirrors the selected tab; sendTimer uses it to decide whether an empty weeks string blocks
     * saving.
     */
    int timerType =0; //循环是0   日期闹钟是1

    /**
     * Checks run in order: a target must be chosen, then a weekly timer needs at least one day; a
     * date timer skips the weeks check.
     */
    private void sendTimer() {
        if (targetType == targetType_null){
            com.lorralix.easythings.utils.ToastUtils.showToast(mActivity,getString(R.string.noTargetTip));
        }
        else if (timerType ==0 && TextUtils.isEmpty(mTimerBean.getWeeks())){
            com.lorralix.easythings.utils.ToastUtils.showToast(mActivity,getString(R.string.noweektip));
        }else {
            mMainActivity.showProgress();
            Calendar startTime = Calendar.getInstance();
            //day和month和hour和min现将时间校准下
            byte[] params = new byte[7];
            int currentYear = startTime.get(Calendar.YEAR);
            params[0] = (byte) (currentYear & 0xff);
            params[1] = (byte) (currentYear >> 8 & 0xff);
            params[2] = (byte) (startTime.get(Calendar.MONTH) + 1);
            params[3] = (byte) startTime.get(Calendar.DAY_OF_MONTH);
            params[4] = (byte) (startTime.get(Calendar.HOUR_OF_DAY));
            params[5] = (byte) (startTime.get(Calendar.MINUTE));
            // The target address is a light's or a room's mesh address, whichever onFragmentResult
            // stored, so one clock sync covers a whole room.
            BluetoothService.Instance().sendCommandNoResponse((byte) 0xE4, mTimerBean.getTargetAddress(), params);
            // A new timer goes to the target address as one command built by TimerUtils from the
            // whole bean.
            if (!isEdit) {
                //添加新的timer
                byte[] addSendTimer = TimerUtils.getAddSendTimer(mTimerBean);
                BluetoothService.Instance().sendCommandNoResponse((byte) 0xE5, mTimerBean.getTargetAddress(), addSendTimer,1000,false);
            } else {
                //修改原先的闹钟 这里区分是  基于灯的修改还是基于房间的
                if (mTimerBean.isRoomTime()){
                    //房间
                    HashMap<Integer,Integer>  deivceAddr_timerAddrMap = mTimerBean.getDeviceAddr_timerAddrMap();
                    Set<Integer> integers = deivceAddr_timerAddrMap.keySet();
                    for (int address :integers){
                        int timerAddress = deivceAddr_timerAddrMap.get(address);
                        mTimerBean.setTimerAddress(timerAddress);
                        byte[] changeSendTimer = TimerUtils.getChangeSendTimer(mTimerBean);
                        BluetoothService.Instance().sendCommandNoResponse((byte) 0xE5, address, changeSendTimer,1000,false);
                    }
                }else {
                    byte[] changeSendTimer = TimerUtils.getChangeSendTimer(mTimerBean);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xE5, mTimerBean.getTargetAddress(), changeSendTimer,1000,false);

                }
            }
            // The caller gets the edited bean under the key "timer" together with RESULT_OK.
            Bundle bundle =new Bundle();
            bundle.putSerializable("timer",mTimerBean);
            setFragmentResult(RESULT_OK,bundle);
            mHandler.sendEmptyMessageDelayed(0,2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending close message is removed so it cannot run for a destroyed fragment, and the
        // progress box it would have closed is dismissed here.
        if (mHandler.hasMessages(0)){
            mHandler.removeMessages(0);
            mMainActivity.dismissProgress();
        }
        // Open dialogs are dismissed and dropped so none stays on screen after the fragment is
        // gone.
        if (mTimerDialog != null && mTimerDialog.isShowing()){
            mTimerDialog.dismiss();
            mTimerDialog = null;
        }
        if (mDateDialog != null && mDateDialog.isShowing()){
            mDateDialog.dismiss();
            mDateDialog = null;
        }
    }

    @Override
    public void performed(Event<String> event) {


    }


    /**
     * Each picker result is written into mTimerBean and shown in its row; results without
     * RESULT_OK are ignored.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TARGET:
                if (resultCode == RESULT_OK) {
                    // The target picker returns a TargetBean under "device"; a null one leaves the
                    // current target unchanged.
                    TargetBean target = (TargetBean) data.get("device");
                    if (target == null) {
                        return;
                    } else if (target.isDevice()) {
                        DeviceBean light = target.getDeviceBean();
                        mTvTarget.setText(light.getName());
                        // A light target stores its mesh address and the light itself, and that
                        // light is later handed to the target and action pickers.
                        mTimerBean.setTargetAddress(light.meshAddress);
                        mTimerBean.setLight(light);
                        targetType= targetType_device;

                    }else {
                        RoomBean room = target.getRoomBean();
                        mTvTarget.setText(room.getName());
                        // A room target stores only the room's mesh address, which sendTimer then
                        // uses for the clock sync and the add command.
                        mTimerBean.setTargetAddress(room.meshAddress);
                        targetType =targetType_room;
                    }
                }
                break;
            case DAYS:
                if (resultCode == RESULT_OK){
                    String weeks = data.getString("weeks");
                    mTimerBean.setWeeks(weeks);
                    mTvDays.setText(initString(mTimerBean));
                }
                break;
            case Label:
                if (resultCode == RESULT_OK){
                    mTimerBean.setName(data.getString("label"));
                    mTvLabel.setText(mTimerBean.getName());
                }
                break;
            case ACTION:
                if (resultCode == RESULT_OK){
                    // A missing "action" extra counts as action 0, the on action.
                    int action = data.getInt("action",0);
                    SceneBean scene = (SceneBean) data.getSerializable("scene");
                    mTimerBean.setAction(action);
                    mTimerBean.setScene(scene);
                    switch (mTimerBean.getAction()) {
                        case 0:
                            mTvAction.setText(R.string.on);

                            break;
                        case 1:
                            mTvAction.setText(R.string.off);
                            break;
                        // Action 2 is a scene: the scene's address is copied into the bean for
                        // encoding, and its name is shown; with no scene returned the row text
                        // stays as it was.
                        case 2:
                            if (mTimerBean.getScene() != null) {
                                mTimerBean.setSceneAddress(scene.getSceneAddress());
                                mTvAction.setText(mTimerBean.getScene().getName());
                            }
                            break;
                        default:
                            break;
                    }
                }


                break;
        }
    }
    /**
     * Turns the comma-terminated weeks string into row text: four exact strings map to fixed
     * labels, anything else lists day names, for example "1,3," splits into "1" and "3" (split
     * drops the empty end) and gives mWeekArray[1] + "," + mWeekArray[3].
     */
    private String initString(TimerBean bean) {
        int type = bean.getType();

        String weeks = bean.getWeeks();
        if (weeks.equals("0,1,2,3,4,5,6,")) {
            String or = getString(R.string.onallday);

            return or;
        } else if (weeks.equals("")) {
            String onnoday = getString(R.string.onnoday);

            return onnoday;
        } else if (weeks.equals("0,6,")) {
            String onweekday = getString(R.string.onweekday);

            return onweekday;
        } else if (weeks.equals("1,2,3,4,5,")) {
            String onworkday = getString(R.string.onworkday);

            return onworkday;
        } else {
            String s ="";
            String[] split = weeks.split(",");
            for (int i = 0; i < split.length; i++) {
                int week = 0;
                week = Integer.valueOf(split[i]).intValue();
                if (i == split.length - 1) {
                    s += mWeekArray[week];
                } else {
                    s += mWeekArray[week]+",";
                }
            }
            return s;
        }

    }

    /**
     * Shows the bean's action when the screen opens; unlike the action result path it only sets
     * text and does not copy the scene address.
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
            default:
                break;
        }
    }

}
