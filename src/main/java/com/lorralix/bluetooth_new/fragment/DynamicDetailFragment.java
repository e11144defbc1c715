/*
 * Shows a device's list of timed actions as a curve, lets the user edit it, and writes the list
 * back over Bluetooth mesh. initData registers for raw dynamic packets. For a single device (type
 * 0) it sends the current time and then 32 query commands. Replies arrive either in performed as a
 * raw packet or in onEvent as EventBus JSON; each is parsed into a DynamicActionBean, merged by
 * time into the sorted actions list and redrawn through the handler. The radio buttons pick which
 * value the curve plots, and tapping a point opens ActionDialog or EditDynamicActionFragment,
 * whose results return in onFragmentResult. doSave encodes the list and sends it from a worker
 * thread, and handler message 1 then closes the screen.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorralix.bluetooth_new.MyApplication;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.DynamicActionBean;
import com.lorralix.bluetooth_new.bean.DynamicDeviceBean;
import com.lorralix.bluetooth_new.events.AppDynamicEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.HandleDateUtils;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view.ActionDialog;
import com.lorralix.bluetooth_new.view.CurveLine;
import com.telink.bluetooth.event.DynamicEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailFragment extends BaseBackFragment implements EventListener<String>{

    private MyApplication mApplication;

    /**
     * Bundle key under which newInstance stores, and onCreate reads, the device bean.
     */
    static final String DEVICE = "device";

    /**
     * ToolBar
     */
    Toolbar toolbar;
    TextView toolbarTitle;
    ImageView toolbarScan;
    ImageView toolbarIv;
    TextView toolbarTv;

    CurveLine curveLine;//折线图
    TextView removeAll,addAction;
    RadioGroup radioGroup;
    RadioButton rbBr,rbColor,rbCct,rbW;

    /**
     * Actions behind the curve, kept sorted after every insert; send replaces the list, so it
     * stays null until initData has run.
     */
    List<DynamicActionBean> actions;
    /**
     * Action last tapped on the curve; a result code of 100 removes this exact instance.
     */
    private DynamicActionBean actionBean;

    DynamicDeviceBean dynamicDeviceBean;

    /**
     * Request code for adding an action; the edit path from the dialog passes a literal 0, which
     * equals this, so both return through the same branch.
     */
    private static final int ACTION=0;

    /**
     * Builds parallel lists of brightness values and "HH:mm" labels and plots them in curve mode
     * 0; for example, hour 7 and min 5 give the label "07:05".
     */
    private void setBrLine(){
        ArrayList<Integer> values = new ArrayList<>();
        ArrayList<String> times = new ArrayList<>();
        for (DynamicActionBean action : actions) {
            values.add(action.getBr());
            times.add(String.format("%02d",action.getHour())+":"+
                            String.format("%02d",action.getMin()));
        }
        if (curveLine!=null){
            curveLine.updateTime(0,values,times);
        }
    }
    /**
     * Same as setBrLine but plots getCtw; both the CCT and W buttons use this.
     */
    private void setCtwLine(){
        ArrayList<Integer> values = new ArrayList<>();
        ArrayList<String> times = new ArrayList<>();
        for (DynamicActionBean action : actions) {
            values.add(action.getCtw());
            times.add(String.format("%02d",action.getHour())+":"+
                    String.format("%02d",action.getMin()));
        }
        if (curveLine!=null){
            curveLine.updateTime(0,values,times);
        }
    }
    /**
     * Packs r, g and b into one opaque ARGB int and plots it in curve mode 1; for example, r=255,
     * g=0, b=0 gives 0xFFFF0000, which is -65536.
     */
    private void setColors(){
        ArrayList<Integer> values = new ArrayList<>();
        ArrayList<String> times = new ArrayList<>();
        for (DynamicActionBean action : actions) {
            int r = action.getR();
            int g = action.getG();
            int b = action.getB();
            int i = Color.rgb(r, g, b);
            System.out.println(r+" "+g+" "+b+" $value Color="+i);
            values.add(i);
            times.add(String.format("%02d",action.getHour())+":"+
                    String.format("%02d",action.getMin()));
        }
        if (curveLine!=null){
            curveLine.updateTime(1,values,times);
        }
    }
    /**
     * Passes the bean as a Serializable argument so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static DynamicDetailFragment newInstance(DynamicDeviceBean dynamicDeviceBean){
        Bundle args = new Bundle();
        args.putSerializable(DEVICE,dynamicDeviceBean);
        DynamicDetailFragment dynamicFragment = new DynamicDetailFragment();
        dynamicFragment.setArguments(args);
        return dynamicFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        dynamicDeviceBean = (DynamicDeviceBean) getArguments().getSerializable(DEVICE);
    }

    @Override
    public void initData() {
        super.initData();
        mApplication = (MyApplication) mActivity.getApplication();
        // Raw packets of this type reach performed; onDestroyView removes the listener.
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_DYNAMIC",this);
        send();
    }

    private void send() {
        // For types other than 0 nothing is queried, so the list starts empty.
        actions = new ArrayList<>();
        int type = dynamicDeviceBean.getType();
        if (type==0){
            int meshAddress = dynamicDeviceBean.getDeviceBean().getMeshAddress();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Seven bytes: the year as high byte then low byte, the month made 1-based because
            // Calendar.MONTH counts from 0, then the day, hour, minute and second.
            byte[] time = new byte[]{(byte) (year>>8&0xff),(byte) (year&0xff),
            (byte) (calendar.get(Calendar.MONTH)+1),(byte) calendar.get(Calendar.DAY_OF_MONTH),
            (byte) calendar.get(Calendar.HOUR_OF_DAY),(byte) calendar.get(Calendar.MINUTE),
            (byte) calendar.get(Calendar.SECOND)};
            // The time goes out first, before the queued query commands.
            BluetoothService.Instance().sendCommandNoResponse((byte) 0xe4,meshAddress,time);
            byte[] bytes;
            // The third argument is 0 for the first query and 200 for every later one.
            for (int i = 0; i < scanDatas.size(); i++) {
                bytes = scanDatas.get(i);
                if (i==0){
                    BluetoothService.Instance().sendCustomCommand(meshAddress,bytes,0);
                }else {
                    BluetoothService.Instance().sendCustomCommand(meshAddress,bytes,200);
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        //判断是否为浅色系主题
        if ("Light".equals(PreferenceUtils.getString(mActivity, "theme_name"))){
            rbBr.setButtonDrawable(R.drawable.rb_checked_light);
            rbColor.setButtonDrawable(R.drawable.rb_checked_light);
            rbCct.setButtonDrawable(R.drawable.rb_checked_light);
            rbW.setButtonDrawable(R.drawable.rb_checked_light);
        }else {
            rbBr.setButtonDrawable(R.drawable.rb_checked);
            rbColor.setButtonDrawable(R.drawable.rb_checked);
            rbCct.setButtonDrawable(R.drawable.rb_checked);
            rbW.setButtonDrawable(R.drawable.rb_checked);
        }
        // Type 0 shows the device name, 1 shows a fixed string and 2 shows the room name; any
        // other type leaves the title unchanged.
        switch (dynamicDeviceBean.getType()){
            case 0:
                toolbarTitle.setText(dynamicDeviceBean.getDeviceBean().getName());
                break;
            case 1:
                toolbarTitle.setText(R.string.all_lights);
                break;
            case 2:
                toolbarTitle.setText(dynamicDeviceBean.getRoomBean().getName());
                break;
        }
        initToolbarNav(toolbar);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.save);
        // Only single devices hide buttons: child type 0x31 leaves just rbBr, and child types not
        // listed hide nothing.
        if (dynamicDeviceBean.getType()==0){
            switch (dynamicDeviceBean.getDeviceBean().getChildType()){
                case 0x31:
                    rbColor.setVisibility(View.GONE);
                    rbCct.setVisibility(View.GONE);
                    rbW.setVisibility(View.GONE);
                    break;
                case 0x32:
                    rbColor.setVisibility(View.GONE);
                    rbW.setVisibility(View.GONE);
                    break;
                case 0x33:
                    rbCct.setVisibility(View.GONE);
                    rbW.setVisibility(View.GONE);
                    break;
                case 0x34:
                    rbCct.setVisibility(View.GONE);
                    break;
                case 0x35:
                    rbW.setVisibility(View.GONE);
                    break;
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_br:
                        setBrLine();
                        break;
                    case R.id.rb_color:
                        setColors();
                        break;
                    case R.id.rb_cct:
                    case R.id.rb_w:
                        setCtwLine();
                        break;
                }
            }
        });
        // position indexes actions directly; the dialog is given position + 1.
        curveLine.setOnCliclkListener(new CurveLine.OnCliclkListener() {
            @Override
            public void onClick(final int position) {
                System.out.println("$position "+position);
                actionBean = actions.get(position);
                ActionDialog actionDialog = new ActionDialog(mActivity, actionBean, position + 1,dynamicDeviceBean.getDeviceBean().getChildType());
                actionDialog.setOnClickItem(new ActionDialog.OnClickItem() {
                    @Override
                    public void onClickItem() {
                            // Edit flag true; the result comes back to onFragmentResult under
                            // ACTION.
                            startForResult(EditDynamicActionFragment.newInstance(actionBean,true,dynamicDeviceBean.getDeviceBean().getChildType()),0);

                    }

                    @Override
                    public void onClickDelete() {
                        // Removes by index, which matches because the curve plots actions in list
                        // order.
                        actions.remove(position);
                        freshLine();
                    }

                    @Override
                    public void onClickEnable(boolean enable) {
                        // work stores the inverse of enable: enabled gives 0 and disabled gives 1,
                        // and it is the last byte sent per action in doSave.
                        actionBean.setEnable(enable);
                        actionBean.setWork(enable?0:1);
                    }
                });
                actionDialog.show();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_dynamic;
    }

    /**
     * Dispatches by view id; ids not listed are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addAction:
                // Starts from a blank bean with the edit flag false, so the result is merged as a
                // new action.
                startForResult(EditDynamicActionFragment.newInstance(new DynamicActionBean(),false,dynamicDeviceBean.getDeviceBean().getChildType()),ACTION);
                break;
            case R.id.removeAll:
                actions.clear();
                freshLine();
                break;
            case R.id.toolbar_tv:
                doSave();
                break;
        }
    }
    /**
     * Encodes each action as 9 bytes: 16, hour, min, br, r, g, b, ctw, work; for example, 8:30 at
     * brightness 100 starts {16, 8, 30, 100, …}, and values above 127 become negative bytes
     * through the cast.
     */
    private void doSave() {
        List<byte[]> actionsDate = new ArrayList<>();
        for (DynamicActionBean action : actions) {
            byte[] bytes = new byte[]{16,(byte) action.getHour(),(byte) action.getMin(),(byte) action.getBr(),
                    (byte)action.getR(),(byte) action.getG(),(byte) action.getB(),(byte) action.getCtw()
            ,(byte) action.getWork()};
            actionsDate.add(bytes);
        }
        int meshAddress = dynamicDeviceBean.getDeviceBean().getMeshAddress();
        // With no actions, only one empty command is sent and the screen closes at once, without a
        // progress dialog.
        if (actionsDate.size()==0){
            BluetoothService.Instance().sendCustomCommand(meshAddress,new byte[]{});
            _mActivity.onBackPressed();
        }else {
            sendDelay(meshAddress, actionsDate);
            mMainActivity.showProgress();
        }

    }
    /**
     * Uses the looper of the thread that constructs the fragment, so work posted from the
     * sendDelay thread and from event callbacks runs there. Message 0 redraws the brightness curve
     * whatever button is checked, and message 1 ends the save.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==0){
                setBrLine();
            }else if (msg.what==1){
                mMainActivity.dismissProgress();
                _mActivity.onBackPressed();
            }
            return true;
        }
    });

    /**
     * On its own thread it sends an empty command, waits 200 ms, then sends each record followed
     * by 200 ms, sends another empty command and posts message 1 after 200 + n*200 ms; for 3
     * actions that is 800 ms of sleeping plus an 800 ms delay.
     */
    private void sendDelay(final int dstAddress, final List<byte[]> actiondatas) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothService.Instance().sendCustomCommand(dstAddress,new byte[]{});
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < actiondatas.size(); i++) {
                    byte[] action = actiondatas.get(i);
                    BluetoothService.Instance().sendCustomCommand(dstAddress,action);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                BluetoothService.Instance().sendCustomCommand(dstAddress,new byte[]{});
                handler.sendEmptyMessageDelayed(1,200+actiondatas.size()*200);
            }
        }).start();
    }
    /**
     * The ACTION request has three outcomes: RESULT_OK with edit false replaces any action with
     * the same time and re-sorts; RESULT_OK with edit true only redraws; result code 100 deletes
     * the last tapped action.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode==ACTION){
            if (resultCode== _mActivity.RESULT_OK){
                boolean isEdit = data.getBoolean("edit");
                DynamicActionBean actionBean = (DynamicActionBean) data.getSerializable("action");
                if (!isEdit){
                    for (DynamicActionBean dynamicActionBean : actions) {
                        if (dynamicActionBean.getTime()==actionBean.getTime()){
                            // Breaking right after the remove stops the for-each before its
                            // iterator could see the changed list.
                            actions.remove(dynamicActionBean);
                            break;
                        }
                    }
                    actions.add(actionBean);
                    // Ordering comes from DynamicActionBean's own compareTo.
                    Collections.sort(actions);
                    freshLine();
                }else {
                    freshLine();
                }
            }else if (resultCode==100){
                actions.remove(actionBean);
                freshLine();
            }
        }
    }

    /**
     * Redraws for the checked button; if none is checked, nothing is drawn.
     */
    private void freshLine() {
        switch (radioGroup.getCheckedRadioButtonId()){
            case R.id.rb_br:
                setBrLine();
                break;
            case R.id.rb_cct:
            case R.id.rb_w:
                setCtwLine();
                break;
            case R.id.rb_color:
                setColors();
                break;
        }
    }
    /**
     * Thirty-two two-byte queries {0x10, 0x80 + i} for i from 0 to 31; for example, i=5 gives
     * second byte 0x85, which is -123 as a signed byte.
     */
    List<byte[]> scanDatas = getScanDydates();
    private List<byte[]> getScanDydates() {
        List<byte[]> init= new ArrayList<>();
        for (int i = 0; i < 32; i++) {
            init.add(new byte[]{0x10, (byte) (i+0x80)});
        }
        return init;
    }


    @Subscribe
    public void onEvent(AppDynamicEvent appEvent) {
        System.out.println("as app dynamic device ");
        JSONObject jsonObject = appEvent.getJsonObject();
        try {
            jsonObject.getInt("opcode");
            // params is a hex string decoded into the same fields that performed reads at offset
            // 10 higher in the raw packet.
            int address = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] args = Arrays.hexToBytes(params);
            // Replies from any other mesh address are dropped.
            if (address != dynamicDeviceBean.getDeviceBean().getMeshAddress()){
                return;
            }
            // Bytes 2 to 8 all 0, or all 0xFF (read as -1 in a signed byte), mark that no further
            // actions follow.
            if (args[2]==0&&args[3]==0&&args[4]==0&&args[5]==0&&args[6]==0&&args[7]==0&&args[8]==0){
                BluetoothService.Instance().clearQueue();//终止获取动态情景
                return;
            }else if (args[2]==-1&&args[3]==-1&&args[4]==-1&&args[5]==-1&&args[6]==-1&args[7]==-1&&args[8]==-1){
                BluetoothService.Instance().clearQueue();//终止获取动态情景
                return;
            }
            // Same merge as in onFragmentResult: an action with an equal time is replaced, then
            // the list is re-sorted.
            DynamicActionBean actionBean = HandleDateUtils.handleAppDynamic(address,args);
            for (DynamicActionBean bean : actions) {
                if (bean.getTime()==actionBean.getTime()){
                    actions.remove(bean);
                    break;
                }
            }
            actions.add(actionBean);
            Collections.sort(actions);
            // Redraws through the handler rather than touching the view from the event thread.
            handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stops raw dynamic packets from reaching this fragment once its views are gone.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_DYNAMIC",this);
    }

    @Override
    public void performed(Event<String> event) {
        if ("com.telink.bluetooth.light.EVENT_DYNAMIC".equals(event.getType())){
            byte[] data = ((DynamicEvent) event).getArgs();
            // Shorter packets, or null, are ignored.
            if (data != null&&data.length>=20){
                byte src = data[3];
                byte dst = data[4];
                // Bytes 3 and 4 form the address low byte first; for example, 0x05 and 0x01 give
                // 0x0105, which is 261.
                int i = (src & 0xFF) | ((dst & 0xFF) << 8);
                if (i != dynamicDeviceBean.getDeviceBean().getMeshAddress()){
                    return;
                }
                // Bytes 12 to 18 carry the same end markers that onEvent checks in args 2 to 8.
                if (data[12]==0&&data[13]==0&&data[14]==0&&data[15]==0&&data[16]==0&&data[17]==0&&data[18]==0){
                    BluetoothService.Instance().clearQueue();//终止获取动态情景
                    return;
                }else if (data[12]==-1&&data[13]==-1&&data[14]==-1&&data[15]==-1&&data[16]==-1&&data[17]==-1&&data[18]==-1){
                    BluetoothService.Instance().clearQueue();//终止获取动态情景
                    return;
                }
                DynamicActionBean actionBean = HandleDateUtils.handleDynamic(data);
                for (DynamicActionBean bean : actions) {
                    if (bean.getTime()==actionBean.getTime()){
                        actions.remove(bean);
                        break;
                    }
                }
                actions.add(actionBean);
                Collections.sort(actions);
                handler.sendEmptyMessage(0);
            }
        }
    }


}
