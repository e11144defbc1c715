/*
 * Lets the user pick a child type for one device and sends it to the device. initData maps the
 * device type to a list of labels and a parallel list of codes: seven for type 1, two for type 7.
 * It preselects the row whose code equals the current child type. Tapping a row only records the
 * chosen code. The toolbar confirm deletes the device record, sends the command and, 500 ms later,
 * returns RESULT_OK, goes back and posts a DeviceTypeEvent.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.DeviceTypeAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.events.DeviceTypeEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeDeviceTypeFragment extends BaseBackFragment {

    static final String DEVICE = "device";
    private DeviceBean deviceBean;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    private View head;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    int currentType;
    int currentPosition;
    DeviceTypeAdapter adapter;
    private List<String> datas;
    private List<Integer> types;

    /**
     * Runs once, 500 ms after confirm. The result is set and the screen popped only while the
     * fragment is still attached, but the DeviceTypeEvent is posted either way.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (ChangeDeviceTypeFragment.this.isAdded()) {
                ChangeDeviceTypeFragment.this.setFragmentResult(RESULT_OK, new Bundle());
                ChangeDeviceTypeFragment.this._mActivity.onBackPressed();
            }
            EventBus.getDefault().post(new DeviceTypeEvent(deviceBean));
            return true;
        }
    });


    public static ChangeDeviceTypeFragment newInstance(DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putSerializable(DEVICE, deviceBean);
        ChangeDeviceTypeFragment fragment = new ChangeDeviceTypeFragment();
        fragment.setArguments(args);
        return fragment;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device comes from the arguments, so the fragment must be built through newInstance.
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_more;
    }

    @Override
    public void initData() {
        super.initData();
        // Labels and codes are matched by index, so each string array must have as many entries as
        // the codes added here: seven for type 1, two for type 7.
        switch (deviceBean.getType()) {
            case 1:
                datas = Arrays.asList(getResources().getStringArray(R.array.types));
                types = new ArrayList<>();
                types.add(0x30);
                types.add(0x31);
                types.add(0x32);
                types.add(0x33);
                types.add(0x34);
                types.add(0x35);
                types.add(0xff);
                break;
            case 7:
                datas = Arrays.asList(getResources().getStringArray(R.array.curtainTypes));
                types = new ArrayList<>();
                types.add(1);
                types.add(2);
                break;

        }
        // currentPosition keeps its default 0 when the child type is not among the codes, so the
        // first row is then shown as chosen.
        currentType = deviceBean.getChildType();
        for (int i = 0; i < types.size(); i++) {
            if (currentType == types.get(i)) {
                currentPosition = i;
                break;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        head = View.inflate(mActivity, R.layout.item_headtext, null);
        mToolbarTitle.setText(R.string.light_type);
        initToolbarNav(mToolbar);
        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_ok);

        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));

        adapter = new DeviceTypeAdapter(R.layout.item_device_type, datas, currentPosition);
        adapter.addHeaderView(head);
        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseAdapter, @NonNull View view, int position) {
                // The clicked position indexes types directly; currentType is what confirm sends.
                currentType = types.get(position);
                System.out.println("BaseQuickAdapter currentType = " + currentType);
                currentPosition = position;
                adapter.setPosition(currentPosition);
            }
        });

    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // A pending message means confirm already ran, so repeat taps within the 500 ms window
        // send nothing.
        if (handler.hasMessages(0)) {
            return;
        }
        //移除灯
        System.out.println("currentType = " + currentType);
        // The stored device record is deleted before the command goes out.
        mMyApplication.getDaoSession().getDeviceBeanDao().delete(deviceBean);
        switch (deviceBean.getType()) {
            case 1:
                // Code 0xff is sent as the two bytes {0, 0xff}; any other light code gets a 1
                // between, e.g. 0x32 sends {0, 1, 0x32}.
                if(currentType==0xff){
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0, (byte) (currentType)});
                }else {
                    BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0, 1, (byte) (currentType)});
                }

                break;

            case 7:
                // Curtain codes are sent as {0x25, 1, code}, e.g. choice 2 sends {0x25, 1, 2}.
                BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{(byte) 0x25, 1, (byte) (currentType)});
                break;
        }

        System.out.println("ChangeDeviceTypeFragment bac");
        handler.sendEmptyMessageDelayed(0,500);
    }
}
