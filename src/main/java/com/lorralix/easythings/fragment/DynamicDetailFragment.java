/*
 * Shows, edits and saves the list of timed lighting actions held by one mesh device. For a single
 * device, the schedule is read by sending the current time followed by 32 query frames. Replies
 * come back either as EVENT_DYNAMIC events through performed or as EventBus AppDynamicEvents
 * through onEvent, and each decoded action replaces an entry with the same time in the sorted
 * actions list. The radio group picks which channel CurveLine draws. Tapping a point opens
 * ActionDialog or EditDynamicActionFragment, whose results update actions. Save encodes every
 * action into a 9-byte frame and sends them on a background thread, after which the handler closes
 * the screen.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.MyApplication;
import com.lorralix.easythings.bean.DynamicActionBean;
import com.lorralix.easythings.bean.DynamicDeviceBean;
import com.lorralix.easythings.events.AppDynamicEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.HandleDateUtils;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.ActionDialog;
import com.lorralix.easythings.view.CurveLine;
import com.telink.bluetooth.event.DynamicEvent;
import com.telink.util.Arrays;
import com.telink.util.DeviceType;
import com.telink.util.Event;
import com.telink.util.EventListener;
import com.telink.util.GetTypeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EventListener<String> so that MyApplication can hand EVENT_DYNAMIC events to
 * performed.
 */
public class DynamicDetailFragment extends BaseBackFragment implements EventListener<String> {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_scan)
    ImageView toolbarScan;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_br)
    RadioButton rbBr;
    @BindView(R.id.rb_color)
    RadioButton rbColor;

    /**
     * Built in the field initializer, so the 32 query frames exist before send() reads them.
     */
    List<byte[]> scanDatas = getScanDydates();

    /**
     * Request code shared by both startForResult calls; onFragmentResult acts only on this code.
     */
    private static final int ACTION =0;

    @BindView(R.id.rb_cct)
    RadioButton rbCct;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.addAction)
    TextView addAction;
    @BindView(R.id.removeAll)
    TextView removeAll;
    @BindView(R.id.rb_w)
    RadioButton rbW;

    /**
     * The action last opened from the chart; the dialog callbacks and result code 100 act on this
     * object, not on a fresh lookup.
     */
    private DynamicActionBean actionBean;
    @BindView(R.id.curveLine)
    CurveLine curveLine;

    private MyApplication mApplication;
    /**
     * Kept sorted by Collections.sort after every insert, so chart positions match list indices in
     * the click handler.
     */
    List<DynamicActionBean> actions;
    DynamicDeviceBean dynamicDeviceBean;
    static final String DEVICE = "device";

    /**
     * What 0 means: redraw the brightness curve on the handler's thread after a reply was merged.
     * What 1 means: hide progress and leave the screen after a save.
     */
    Handler handler =new Handler(new Handler.Callback() {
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
     * Builds parallel value and label lists in list order, so point i on the chart is
     * actions.get(i).
     */
    private void setBrLine() {
        ArrayList<Integer> mValues = new ArrayList<>();
        ArrayList<String> timeValues = new ArrayList<>();
        for (DynamicActionBean actionBean:actions){
            mValues.add(actionBean.getBr());
            // Labels are zero-padded to two digits each, e.g. hour 7, minute 5 gives "07:05".
            timeValues.add(String.format("%02d",actionBean.getHour())+":"+String.format("%02d",actionBean.getMin()));
        }
        // curveLine is set to null when the bindings are cleared, and handler messages can still
        // arrive after that.
        if (curveLine!=null) {
            curveLine.updateTime(0,mValues, timeValues);
        }
    }

    private void setCtwLine() {
        ArrayList<Integer> mValues = new ArrayList<>();
        ArrayList<String> timeValues = new ArrayList<>();
        for (DynamicActionBean actionBean:actions){
            mValues.add(actionBean.getCtw());
            timeValues.add(String.format("%02d",actionBean.getHour())+":"+String.format("%02d",actionBean.getMin()));
        }
        if (curveLine!=null) {
            // Same as the brightness curve but plots getCtw values and passes an extra 255 to
            // updateTime.
            curveLine.updateTime(0,mValues, timeValues,255);
        }
    }
    /**
     * Passes mode 1 so each value is a packed color rather than a level.
     */
    private void setColors() {
        ArrayList<Integer> mValues = new ArrayList<>();
        ArrayList<String> timeValues = new ArrayList<>();
        for (DynamicActionBean actionBean:actions){
            int R=actionBean.getR();
            int G=actionBean.getG();
            int B=actionBean.getB();
            // Color.rgb packs with alpha 0xFF, e.g. R=255, G=0, B=0 gives 0xFFFF0000.
            int color=Color.rgb(R,G,B);
            System.out.println(R+" "+G+" "+B+" $" +
                    "value Color="+color);
            mValues.add(color);
            timeValues.add(String.format("%02d",actionBean.getHour())+":"+String.format("%02d",actionBean.getMin()));
        }
        if (curveLine!=null) {
            curveLine.updateTime(1,mValues, timeValues);
        }
    }
    /**
     * The device bean travels through the arguments Bundle, so it is restored with the fragment.
     */
    public static DynamicDetailFragment newInstance(DynamicDeviceBean deviceBean){

        Bundle args = new Bundle();
        args.putSerializable(DEVICE, deviceBean);
        DynamicDetailFragment fragment = new DynamicDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int initLayout() {
        return R.layout.fragment_dynamic;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Requires creation through newInstance; otherwise getArguments() is null and this line
        // throws.
        dynamicDeviceBean=(DynamicDeviceBean)getArguments().getSerializable(DEVICE);
    }

    @Override
    public void initData() {
        super.initData();
        mApplication = (MyApplication) mActivity.getApplication();
        // The listener is registered before send(), so replies that arrive at once are not missed.
        mApplication.addEventListener("com.telink.bluetooth.light.EVENT_DYNAMIC",this);

       send();
    }

    /**
     * Resets actions, then, only for type 0 (single device), sends a time frame and the query
     * frames; other types leave the list empty.
     */
    private void send() {
        actions=new ArrayList<>();
        if (dynamicDeviceBean.getType()==0){
            int dstAddress=dynamicDeviceBean.getDeviceBean().getMeshAddress();
            // current date and time, followed by the queries for the stored actions
            Calendar calendar= Calendar.getInstance();
            int year=calendar.get(Calendar.YEAR);
            // Seven bytes: year low byte, year high byte, month, day, hour, minute, and a trailing
            // zero.
            byte[] para=new byte[]{
                    (byte) (year&0xFF),
                    (byte) (year>>8&0xFF),
                    (byte) (calendar.get(Calendar.MONTH)+1),
                    (byte) (calendar.get(Calendar.DAY_OF_MONTH)),
                    (byte) (calendar.get(Calendar.HOUR_OF_DAY)),
                    (byte) (calendar.get(Calendar.MINUTE)),
                    (byte) 0,
            };
            BluetoothService.Instance().sendCommandNoResponse((byte) 0xe4,dstAddress,para);
            for(int i=0;i<scanDatas.size();i++){
                byte[]scanByte=scanDatas.get(i);
                // The first query frame passes 0 as the third argument and every later one passes
                // 200.
                if (i==0){
                    BluetoothService.Instance().sendCustomCommand(dstAddress,scanByte,0);
                }else {
                    BluetoothService.Instance().sendCustomCommand(dstAddress,scanByte,200);
                }
            }

        }
    }

    @Override
    public void initView() {
        super.initView();
        // A missing "theme_name" preference counts as "Light".
        if ("Light".equals(PreferenceUtils.getString(mActivity,"theme_name", "Light"))) {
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
        // Type 1 titles all lights, 0 the device name and 2 the room name; any other type leaves
        // the title unchanged.
        switch (dynamicDeviceBean.getType()) {
            case 1:
                toolbarTitle.setText(R.string.all_lights);
                break;
            case 0:
                toolbarTitle.setText(dynamicDeviceBean.getDeviceBean().getName());
                break;
            case 2:
                toolbarTitle.setText(dynamicDeviceBean.getRoomBean().getName());
                break;
        }
        initToolbarNav(toolbar);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.save);
        // For a single device, channel buttons the device type cannot use are hidden, e.g. DIM
        // keeps only brightness and ONOFF hides all four; types not listed keep every button.
        if (dynamicDeviceBean.getType()==0){
            int type=dynamicDeviceBean.getDeviceBean().getType();
            int childType=dynamicDeviceBean.getDeviceBean().getChildType();
            DeviceType deviceType= GetTypeUtils.getType(type,childType);
            switch (deviceType){
                case RGBW:
                    rbCct.setVisibility(View.GONE);
                    break;
                case ONOFF:
                    rbColor.setVisibility(View.GONE);
                    rbCct.setVisibility(View.GONE);
                    rbW.setVisibility(View.GONE);
                    rbBr.setVisibility(View.GONE);
                    break;
                case DIM:
                    rbColor.setVisibility(View.GONE);
                    rbCct.setVisibility(View.GONE);
                    rbW.setVisibility(View.GONE);
                    break;
                case CCT:
                    rbColor.setVisibility(View.GONE);
                    rbW.setVisibility(View.GONE);
                    break;
                case RGB:
                    rbCct.setVisibility(View.GONE);
                    rbW.setVisibility(View.GONE);
                    break;
                case RGBCCT:
                    rbW.setVisibility(View.GONE);
                    break;
            }
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_br:
                        setBrLine();
                        break;
                    case R.id.rb_color:
                        setColors();
                        break;
                    case R.id.rb_cct:
                    // CCT and W share the ctw value, so both tabs draw the same curve.
                    case R.id.rb_w:
                        setCtwLine();
                        break;
                }
            }
        });
        curveLine.setOnCliclkListener(new CurveLine.OnCliclkListener() {
            @Override
            public void onClick(final int position) {
                System.out.println("$position "+position);
                actionBean=actions.get(position);
                // The dialog is given a 1-based index, so position 0 shows as 1.
                ActionDialog dialog=new ActionDialog(mActivity,actionBean,position+1,dynamicDeviceBean.getDeviceBean().getChildType());
                dialog.setOnClickItem(new ActionDialog.OnClickItem() {
                    @Override
                    public void onClickItem() {
                        startForResult(EditDynamicActionFragment.newInstance(actionBean,true,dynamicDeviceBean.getDeviceBean().getChildType()),ACTION);
                    }

                    @Override
                    public void onClickDelete() {
                        // Removal only changes the local list; the device is unchanged until Save.
                        actions.remove(position);
                        freshLine();

                    }

                    @Override
                    public void onClickEnable(boolean enable) {
                        // Changes the flag on the shared bean; doSave later writes it as the last
                        // frame byte.
                        actionBean.setEnable(enable);
                    }
                });
                dialog.show();
            }
        });
    }

    @OnClick({R.id.toolbar_tv, R.id.addAction, R.id.removeAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv:
                doSave();
                break;
            case R.id.addAction:
                 // A fresh bean with isEdit false, so onFragmentResult inserts it instead of
                 // treating it as an edit.
                 DynamicActionBean dynamicActionBean=new DynamicActionBean();
                 startForResult(EditDynamicActionFragment.newInstance(dynamicActionBean,false,dynamicDeviceBean.getDeviceBean().getChildType()),ACTION);
                break;
            case R.id.removeAll:
                // Clears the local list only; saving an empty list then sends the empty-list
                // sequence in sendDelay.
                actions.clear();
                freshLine();
                break;
        }
    }

    private void doSave() {
        mMainActivity.showProgress();
        List<byte[]>actiondatas=new ArrayList<>();
        for (DynamicActionBean actionBean:actions){
            // Frame layout: 0x10, hour, min, br, r, g, b, ctw, flag. Each int is cut to its low
            // byte, so 255 is sent as 0xFF.
            byte[] bytes=new byte[]{
                    (byte) 0x10,
                    (byte) actionBean.getHour(),
                    (byte) actionBean.getMin(),
                    (byte) actionBean.getBr(),
                    (byte) actionBean.getR(),
                    (byte) actionBean.getG(),
                    (byte) actionBean.getB(),
                    (byte) actionBean.getCtw(),
                    (byte) (actionBean.isEnable()?0:1)
            };
            actiondatas.add(bytes);
        }

        // Reads the device bean's address whatever the screen type is.
        int dstAddress=dynamicDeviceBean.getDeviceBean().getMeshAddress();
        sendDelay(dstAddress,actiondatas);

    }

    /**
     * Runs off the main thread because the 500 ms sleeps pace the frames. An interrupted sleep is
     * printed and sending goes on.
     */
    private void sendDelay(final int dstAddress, final List<byte[]> actiondatas) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] cmd= new byte[]{
                        (byte) 0x10,
                        (byte) 0xbb
                };

                // Every save starts with the [0x10, 0xbb] frame, then waits 500 ms.
                BluetoothService.Instance().sendCustomCommand(dstAddress,cmd);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // With no actions, a 0x10 frame of eight zero bytes is sent, then [0x10, 0xbb]
                // again, and no closing [0x10, 0xaa] frame.
                if (actiondatas.size()==0){
                    System.out.println("actiondatas size() =0");
                    BluetoothService.Instance().sendCustomCommand(dstAddress,new byte[]{
                            (byte) 0x10,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                            (byte) 0,
                    });
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    BluetoothService.Instance().sendCustomCommand(dstAddress,cmd);
                }else {
                    System.out.println("actiondatas size() !!="+actiondatas.size());
                    // One frame per action, 500 ms apart, in the sorted order of actions.
                    for(int i=0;i<actiondatas.size();i++){
                        byte[] actionByte=actiondatas.get(i);
                        BluetoothService.Instance().sendCustomCommand(dstAddress,actionByte);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    BluetoothService.Instance().sendCustomCommand(dstAddress,new byte[]{
                            (byte) 0x10,
                            (byte) 0xaa,
                    });
                }
                // Closes the screen after 200 + n×500 ms, e.g. 3 actions wait 1700 ms, counted
                // from when the sends have finished.
                handler.sendEmptyMessageDelayed(1,200+actiondatas.size()*500);
            }
        }).start();

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode==ACTION) {
            if (resultCode == RESULT_OK) {
                boolean isEdit = data.getBoolean("edit");
                DynamicActionBean actionBean = (DynamicActionBean) data.getSerializable("action");
                if (!isEdit) {
                    for (DynamicActionBean bean : actions) {
                        if (bean.getTime() == actionBean.getTime()) {
                            actions.remove(bean);
                            break;
                        }
                    }
                    actions.add(actionBean);
                    Collections.sort(actions);
                    freshLine();
                }else {
                    freshLine();
                }
            }else if (resultCode==100){
                actions.remove(this.actionBean);
                freshLine();
            }
        }

    }

    /**
     * Redraws whichever tab is checked; with none checked, nothing is drawn.
     */
    private void freshLine() {
        switch (radioGroup.getCheckedRadioButtonId()) {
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

    /**
     * 32 frames [0x10, 0x80+i], so the second byte runs 0x80 to 0x9F.
     */
    private List<byte[]> getScanDydates(){
        List<byte[]>dydatas=new ArrayList<>();
        for (int i=0;i<32;i++){
            byte[] bytes=new byte[]{
                    (byte) 0x10,(byte) (0x80+i)
            };
            dydatas.add(bytes);
        }
        return dydatas;
    }

    @Subscribe
    public void onEvent(AppDynamicEvent event){
        System.out.println("as app dynamic device ");
        JSONObject jsonObject=event.getJsonObject();

        try {
            jsonObject.getInt("opcode");
            int src = jsonObject.getInt("address");
            String params = jsonObject.getString("params");
            byte[] paramByte = Arrays.hexToBytes(params);
            // Replies from any other mesh address are ignored.
            if (src!=dynamicDeviceBean.getDeviceBean().getMeshAddress())
                return ;
            // When bytes 2–8 are all 0x00 or all 0xFF, the send queue is cleared and no action is
            // added.
            if (paramByte[2]==0&&paramByte[3]==0&&paramByte[4]==0&&paramByte[5]==0&&paramByte[6]==0&&paramByte[7]==0&&paramByte[8]==0){
                BluetoothService.Instance().clearQueue();
                return ;
            }else if (paramByte[2]==(byte) 0xff&&paramByte[3]==(byte) 0xff&&paramByte[4]==(byte) 0xff&&paramByte[5]==(byte) 0xff&&paramByte[6]==(byte) 0xff&&paramByte[7]==(byte) 0xff&&paramByte[8]==(byte) 0xff){
                BluetoothService.Instance().clearQueue();
                return ;
            }
            DynamicActionBean actionBean= HandleDateUtils.handleAppDynamic(src,paramByte);
            // Removes at most one entry with the same time; the break also stops the loop before
            // the removal can upset the iterator.
            for (DynamicActionBean bean:actions){
                if (bean.getTime()==actionBean.getTime()){
                    actions.remove(bean);
                    break;
                }
            }
            actions.add(actionBean);
            Collections.sort(actions);
            // Messages the handler instead of drawing here, and message 0 draws the brightness
            // curve whichever tab is selected.
            handler.sendEmptyMessage(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_DYNAMIC",this);
    }

    @Override
    public void performed(Event<String> event) {
        if ("com.telink.bluetooth.light.EVENT_DYNAMIC".equals(event.getType())) {
            byte[] bytes = ((DynamicEvent) event).getArgs();
            if (bytes != null && bytes.length >= 20) {
                // the source address is compared in full, low byte first
                int dstAddress=(bytes[3]&0xFF)|((bytes[4]&0xFF)<<8);
                if (dstAddress!=dynamicDeviceBean.getDeviceBean().getMeshAddress())
                    return;
                // Bytes 12–18 here get the same all-0x00 or all-0xFF test as bytes 2–8 in onEvent.
                if (bytes[12]==0&&bytes[13]==0&&bytes[14]==0&&bytes[15]==0&&bytes[16]==0&&bytes[17]==0&&bytes[18]==0){
                    BluetoothService.Instance().clearQueue();
                    return ;
                }else if (bytes[12]==(byte) 0xff&&bytes[13]==(byte) 0xff&&bytes[14]==(byte) 0xff&&bytes[15]==(byte) 0xff&&bytes[16]==(byte) 0xff&&bytes[17]==(byte) 0xff&&bytes[18]==(byte) 0xff){
                    BluetoothService.Instance().clearQueue();
                    return ;
                }
                // Merged the same way as in onEvent: replace by time, sort, then ask the handler
                // to redraw.
                DynamicActionBean actionBean= HandleDateUtils.handleDynamic(bytes);
                for (DynamicActionBean bean:actions){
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
