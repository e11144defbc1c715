/*
 * Controls a curtain device with open, close and stop buttons plus a rename entry, sending each
 * press over Bluetooth through BluetoothService. initView picks the button icons from the device's
 * child type, and onViewClicked routes every bound click through one switch on the view id. Child
 * type 3 uses custom commands and shows an extra button that sends the mesh address. Other types
 * send command byte 0xD0 and remember the last direction in curtainState so that stop can resend
 * it. The bean comes from the arguments and is returned on back press, and EventBus events can
 * rename it or close the page.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CurtainControlFragmentNew extends BaseBackFragment  {
    /**
     * 设备基类
     * DeviceBase
     * */
    DeviceBean mBaseStatus;
    /**
     * Request code for the rename screen, matched in onFragmentResult.
     */
    private static final int EDITNAME = 0;

    /**
     * 传递设备信息
     * pass deviceBean
     * */
    private static String ARG_MSG = "device";

    /**
     * Argument key for the room flag read in onCreate.
     */
    private static String ARG_ROOM = "is room";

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

    @BindView(R.id.dooyaId)
    TextView dooyaId;
    @BindView(R.id.curtain_off)
    ImageView curtainOff;
    @BindView(R.id.curtain_on)
    ImageView curtainOn;
    @BindView(R.id.curtain_stop)
    ImageView curtainStop;

    /**
     * Last direction sent to a device that is not type 3, compared against stop, open and close
     * below; it starts at stop, so a stop press before any open or close sends nothing.
     */
    int curtainState=0;
    /**
     * Plain instance ints with values 0, 1 and 2, used only as the possible values of
     * curtainState.
     */
    int stop=0;
    int open=1;
    int close=2;

    /**
     * The arguments bundle keeps the device and room flag across fragment recreation.
     */
    public static CurtainControlFragmentNew newInstance(DeviceBean baseStatus, boolean isRoom) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG,baseStatus);
        args.putBoolean(ARG_ROOM,isRoom);
        CurtainControlFragmentNew fragment = new CurtainControlFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //register eventbus / 注册eventbus
        mBaseStatus = (DeviceBean) getArguments().getSerializable(ARG_MSG);
        isRoom = getArguments().getBoolean(ARG_ROOM);
        // Registration lasts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(mBaseStatus.getName());
        initToolbarNav(toolbar);
        toolbarIv.setVisibility(View.VISIBLE);

        // Types 3 and 2 both swap the open and close icons for the rotation selectors, and only
        // type 3 reveals the dooyaId button; any other type keeps the icons and visibility set by
        // the layout.
        if(3==mBaseStatus.getChildType()){
            curtainOn.setImageResource(R.drawable.clockwise_selector);
            curtainOff.setImageResource(R.drawable.anticlockwise_selector);
            dooyaId.setVisibility(View.VISIBLE);
        }else if (2==mBaseStatus.getChildType()){
            curtainOn.setImageResource(R.drawable.clockwise_selector);
            curtainOff.setImageResource(R.drawable.anticlockwise_selector);
        }

    }

    @OnClick({R.id.toolbar_iv, R.id.curtain_off, R.id.curtain_on, R.id.curtain_stop,R.id.dooyaId})
    public void onViewClicked(View view) {
        // All five bound views arrive here through the binding class, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.toolbar_iv:
                DeviceBean light=mBaseStatus;
                startForResult(DeviceEditFragmentNew.newInstance(light,light.getName(),light.getMacAddress()),EDITNAME);
                break;
            case R.id.curtain_off:
                // Type 3 sends 0x25 0x03 with 0 here and with 100 for the open button, the same
                // leading bytes CurtainControlFragment sends with its slider value for type 1
                // devices. Other types send the 0xD0 payload that fragment's switch uses and
                // record the direction.
                if(3==mBaseStatus.getChildType()){
                    BluetoothService.Instance().sendCustomCommand(mBaseStatus.getMeshAddress(), new byte[]{0x25, 0x03, 0});
                }else {
                    BluetoothService.Instance().sendCommandNoResponse((byte)0xD0,mBaseStatus.getMeshAddress(),new byte[]{0x00, 0x00, 0});
                    curtainState=close;
                }
                break;
            case R.id.curtain_on:
                if(3==mBaseStatus.getChildType()){
                    BluetoothService.Instance().sendCustomCommand(mBaseStatus.getMeshAddress(), new byte[]{0x25, 0x03, 100});
                }else {
                    BluetoothService.Instance().sendCommandNoResponse((byte)0xD0,mBaseStatus.getMeshAddress(),new byte[]{0x01, 0x00, 0});
                    curtainState= open;
                }
                break;
            case R.id.curtain_stop:
                if(3==mBaseStatus.getChildType()){
                    // Type 3 sends its own stop payload ending in stop, which is 0, and
                    // curtainState is left untouched for this type.
                    BluetoothService.Instance().sendCustomCommand(mBaseStatus.getMeshAddress(), new byte[]{0x25, 0x02, (byte) stop});
                }else {
                    // Stop resends the last direction's payload and resets the state: after an
                    // open press, stop sends the open bytes once, and a second stop sends nothing
                    // until open or close is pressed again.
                    if(curtainState==open){
                        BluetoothService.Instance().sendCommandNoResponse((byte)0xD0,mBaseStatus.getMeshAddress(),new byte[]{0x01, 0x00, 0});
                        curtainState=stop;
                    }else if(curtainState==close){
                        BluetoothService.Instance().sendCommandNoResponse((byte)0xD0,mBaseStatus.getMeshAddress(),new byte[]{0x00, 0x00, 0});
                        curtainState=stop;
                    }
                }
                break;
            case R.id.dooyaId:
                // The mesh address is cast to one byte, so only its low eight bits travel; address
                // 0x0105 would send 0x05.
                BluetoothService.Instance().sendCustomCommand(mBaseStatus.getMeshAddress(), new byte[]{0x25, 0x04, (byte) mBaseStatus.getMeshAddress()});
                break;
        }
    }


    /**
     * hand the device back to the previous fragment
     * */
    @Override
    public boolean onBackPressedSupport() {
        // Returns the bean, including any new name, to the caller before the base class handles
        // the back press.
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
            // Code 100 is ignored. Only RESULT_OK with a non-empty name renames, and the DAO write
            // also needs the isLocal preference, which defaults to true.
            if(resultCode==100){
                return;
            }else if(resultCode==RESULT_OK){
                String name=  data.getString("name");
                if(!TextUtils.isEmpty(name)){
                    mBaseStatus.setName(name);
                    toolbarTitle.setText(name);
                    if (mBaseStatus instanceof DeviceBean && (PreferenceUtils.getBoolean(mMainActivity,"isLocal",true))){
                        mMyApplication.getDaoSession().getDeviceBeanDao().update(mBaseStatus);
                    }
                }
            }
        }
    }

    @Subscribe
    public void event(DeviceMessageEvent event){
        // Only updateList is handled, and only by logging.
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
        // Any DeviceTypeEvent pops the top back-stack entry without reading the event.
        getFragmentManager().popBackStack();
    }

    /**
     * close this page, whatever the event carries
     * */
    @Subscribe
    public void deviceType(DeviceEvents event) {
        // A separate overload that EventBus selects by parameter type for DeviceEvents.
        getFragmentManager().popBackStack();
    }

    /**
     * update name
     * */
    @Subscribe
    public void deviceUpdate(AppDeviceUpdateEvent event){
        // Renames only when the event's mesh address matches this device.
        if (mBaseStatus.getMeshAddress() == event.getMesh()){
            mBaseStatus.setName(event.getName());
            toolbarTitle.setText(event.getName());
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public int initLayout() {
        // Layout whose ids must match the views bound in CurtainControlFragmentNew_ViewBinding.
        return R.layout.fragment_control_curtain_doora;
    }
}
