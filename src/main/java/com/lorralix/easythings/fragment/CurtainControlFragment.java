/*
 * Shows one curtain or shutter device and lets the user drive it with an on/off switch and a
 * slider, sending each action over Bluetooth through BluetoothService and mirroring it into the
 * shared DeviceBean. The bean arrives in the arguments and is read into mBaseStatus in onCreate.
 * It is drawn in initView and changed by the switch, slider, rename and event handlers, then
 * returned to the caller on back press. Child type 1 keeps its level in the curtain value, and
 * every other type uses the shutter value. While registered, EventBus subscribers can rename the
 * page or pop it off the back stack.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.events.AppDeviceUpdateEvent;
import com.lorralix.easythings.events.DeviceEvents;
import com.lorralix.easythings.events.DeviceMessageEvent;
import com.lorralix.easythings.events.DeviceTypeEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.telink.bluetooth.light.ConnectionStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 窗帘
 * Curtain
 * **/

public class CurtainControlFragment extends BaseBackFragment {

    /**
     * 设备基类
     * DeviceBase
     * */
    DeviceBean mBaseStatus;
    /**
     * Request code for the rename screen; onFragmentResult uses it to recognise that screen's
     * reply.
     */
    private static final int EDITNAME = 0;

    /**
     * 传递设备信息
     * pass deviceBean
     * */
    private static String ARG_MSG = "device";

    /**
     * Argument key for the room flag, read into isRoom in onCreate.
     */
    private static String ARG_ROOM = "is room";


    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.view_shadow)
    View mViewShadow;
    @BindView(R.id.curtainValue)
    TextView curtainValue;
    @BindView(R.id.sb_curtain)
    SeekBar sbCurtain;

    /**
     * toolbar title
     * */
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * toolbar image view
     * */
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;

    /**
     * toolbar
     * */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    boolean isRoom;


    /**
     * The device and room flag go into the arguments bundle rather than constructor fields, so
     * they are restored with the fragment when the system recreates it.
     */
    public static CurtainControlFragment newInstance(DeviceBean baseStatus, boolean isRoom) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG,baseStatus);
        args.putBoolean(ARG_ROOM,isRoom);
        CurtainControlFragment fragment = new CurtainControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //register eventbus / 注册eventbus
        mBaseStatus = (DeviceBean) getArguments().getSerializable(ARG_MSG);
        isRoom = getArguments().getBoolean(ARG_ROOM);
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // for the whole fragment lifetime, not only while the view is showing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(mBaseStatus.getName());
        initToolbarNav(toolbar);
        // The slider listener is attached only at the end of this method, so these setProgress
        // calls raise no callbacks and the label is written directly here.
        toolbarIv.setVisibility(View.VISIBLE);
        //根据curtain type 设置seekbar
        //set progress by type
        if (1 == mBaseStatus.getChildType()) {
            curtainValue.setText(mBaseStatus.getCurtainValue() + "");
            sbCurtain.setProgress(mBaseStatus.getCurtainValue());
        } else {
            sbCurtain.setProgress(mBaseStatus.getShutterValue());
            curtainValue.setText(mBaseStatus.getShutterValue() + "");
        }
        // An offline device gets an unselected switch and the shadow view laid over the controls.
        if (mBaseStatus.getStatus() == ConnectionStatus.ON) {
            iv_switch.setSelected(true);
            mViewShadow.setVisibility(View.GONE);
        } else {
            iv_switch.setSelected(false);
            mViewShadow.setVisibility(View.VISIBLE);
        }
        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's selected state, not the device, decides the direction: an
                // unselected switch sends the on payload and a selected one the off payload, both
                // with command byte 0xD0 and no reply awaited. Both level fields are forced to 100
                // or 0 whatever the child type, so either field reads the same value afterwards.
                int address = mBaseStatus.getMeshAddress();
                if (!iv_switch.isSelected()) {
                    iv_switch.setSelected(true);
                    mViewShadow.setVisibility(View.GONE);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, address, new byte[]{0x01, 0x00, 0});
                    mBaseStatus.setStatus(ConnectionStatus.ON);
                    // setProgress fires onProgressChanged when the value changes, which also
                    // rewrites the label, but onStopTrackingTouch does not run, so no slider
                    // command follows the switch command.
                    sbCurtain.setProgress(100);
                    mBaseStatus.setCurtainValue(100);
                    mBaseStatus.setShutterValue(100);
                } else {
                    iv_switch.setSelected(false);
                    mViewShadow.setVisibility(View.VISIBLE);
                    BluetoothService.Instance().sendCommandNoResponse((byte) 0xD0, address, new byte[]{0x00, 0x00, 0});
                    mBaseStatus.setStatus(ConnectionStatus.OFF);
                    sbCurtain.setProgress(0);
                    mBaseStatus.setCurtainValue(0);
                    mBaseStatus.setShutterValue(0);
                }
            }
        });
        // swallow clicks so the covered controls stay inactive
        mViewShadow.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // onProgressChanged runs for drags and for programmatic setProgress alike and only updates
        // the bean and label; the device is told only when the finger lifts.
        sbCurtain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (1 == mBaseStatus.getChildType()) {
                    mBaseStatus.setCurtainValue(progress);
                } else {
                    mBaseStatus.setShutterValue(progress);
                }
                curtainValue.setText(progress + "%");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is narrowed to one byte, so 75 goes out as 0x4B; type 1 sends it
                // after 0x25 0x03 and other types after 0x25 0x05.
                int value = seekBar.getProgress();
                if (1 == mBaseStatus.getChildType()) {
                    BluetoothService.Instance().sendCustomCommand(mBaseStatus.getMeshAddress(), new byte[]{(byte) 0x25, (byte) 0x03, (byte) value});
                } else {
                    BluetoothService.Instance().sendCustomCommand(mBaseStatus.getMeshAddress(), new byte[]{(byte) 0x25, (byte) 0x05, (byte) value});
                }
            }
        });
    }

    /**
     * Opens the rename screen with this device; its reply comes back through onFragmentResult
     * under EDITNAME.
     */
    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        DeviceBean light=mBaseStatus;
        startForResult(DeviceEditFragmentNew.newInstance(light,light.getName(),light.getMacAddress()),EDITNAME);
    }

    /**
     * hand the device back to the previous fragment
     * */
    @Override
    public boolean onBackPressedSupport() {
        // The result carries the mutated bean, including level, status and any new name, and is
        // set before the base class handles the back press.
        Bundle bundle=new Bundle();
        bundle.putSerializable("baseStatus",mBaseStatus);
        setFragmentResult(RESULT_OK,bundle);
        return super.onBackPressedSupport();
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        //return editName
        if(requestCode==EDITNAME){
            // A result code of 100 leaves everything unchanged; only RESULT_OK with a non-empty
            // name renames the device.
            if(resultCode==100){
                return;
            }else if(resultCode==RESULT_OK){
                String name=  data.getString("name");
                if(!TextUtils.isEmpty(name)){
                    mBaseStatus.setName(name);
                    toolbarTitle.setText(name);
                    // The DAO update runs only when the isLocal preference is true, which is also
                    // the default when it was never stored.
                    if (mBaseStatus instanceof DeviceBean && (PreferenceUtils.getBoolean(mMainActivity,"isLocal",true))){
                        mMyApplication.getDaoSession().getDeviceBeanDao().update(mBaseStatus);
                    }
                }
            }
        }
    }

    @Subscribe
    public void event(DeviceMessageEvent event){
        // Only the updateList message is acted on, and only by logging; any other message is
        // ignored.
        switch (event.getEventMessage()){
            case "updateList":
                System.out.println("devicecontrol  j接收事件 list");
                break;
        }
    }

   /**
    * close this page
    * */
    @Subscribe
    public void deviceType(DeviceTypeEvent event) {
        // Any DeviceTypeEvent pops the top back-stack entry; the event's contents are not read.
        getFragmentManager().popBackStack();
    }

    /**
     * close this page, whatever the event carries
     * */
    @Subscribe
    public void deviceType(DeviceEvents event) {
        // EventBus dispatches by parameter type, so this overload of deviceType receives
        // DeviceEvents separately from the one above.
        getFragmentManager().popBackStack();
    }

    /**
     * update name
     * */
    @Subscribe
    public void deviceUpdate(AppDeviceUpdateEvent event){
        // Only an event whose mesh address matches this device renames it; events for other
        // devices are ignored.
        if (mBaseStatus.getMeshAddress() == event.getMesh()){
            mBaseStatus.setName(event.getName());
            toolbarTitle.setText(event.getName());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int initLayout() {
        // Layout resource for this screen; its ids must match the views bound above.
        return R.layout.fragment_control_curtain;
    }

}
