/*
 * Lets the user pick a light type for one mesh device and send it over Bluetooth. newInstance
 * stores the DeviceBean in the arguments and onCreate reads it back. initData builds the label
 * list and a parallel list of type codes, then finds the row of the device's current code, which
 * initView marks. Row taps only update currentType and currentPosition. The toolbar check icon
 * sends the command and, half a second later, returns a result to the previous screen and posts a
 * DeviceTypeEvent.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.DeviceTypeAdapter;
import com.lorralix.bluetooth_new.bean.DeviceBean;
import com.lorralix.bluetooth_new.events.DeviceTypeEvent;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeDeviceTypeFragment extends BaseBackFragment {
    static final String DEVICE = "device";
    int currentType;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Row index of currentType in types; it stays 0 when the device's code is not in the list.
     */
    int currentPosition;
    private View head;
    private DeviceBean deviceBean;
    private List<String> datas;
    DeviceTypeAdapter adapter;

    /**
     * Type codes matched to rows by index, in the same order as the labels in datas.
     */
    private List<Integer> types;


    /**
     * Runs 500 ms after a send. The isAdded check skips the result and back navigation once the
     * fragment is detached, but the DeviceTypeEvent is posted either way.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (isAdded()) {
                setFragmentResult(RESULT_OK, new Bundle());
                _mActivity.onBackPressed();
            }
            EventBus.getDefault().post(new DeviceTypeEvent());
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
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);

    }

    @Override
    public void initData() {
        super.initData();

        datas = Arrays.asList(getResources().getStringArray(R.array.types));

        types = new ArrayList<>();
        types.add(48);
        types.add(49);
        types.add(50);
        types.add(51);
        types.add(52);
        types.add(50);
        types.add(255);

        currentType = deviceBean.getChildType();


        // The first match wins: code 50 is listed at indexes 2 and 5, so the loop stops at 2.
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
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)));
        // The adapter gets the starting row so it can mark the device's current type before any
        // tap.
        adapter = new DeviceTypeAdapter(R.layout.item_device_type, datas, currentPosition);
        adapter.addHeaderView(head);

        rcv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only records the choice; nothing is sent until the check icon is pressed.
                currentType = types.get(position);

                System.out.println("BaseQuickAdapter currentType = " + currentType);
                currentPosition = position;
                ChangeDeviceTypeFragment.this.adapter.setPosition(currentPosition);
            }
        });


    }


    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {

        System.out.println("currentType = " + currentType);
        // Code 255 goes out as the two bytes {0, 255}. Any other code gets a 1 in between, so 48
        // sends {0, 1, 48}.
        if (currentType == 255) {
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0, (byte) currentType});
        } else {
            BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{0, 1, (byte) currentType});

        }


        System.out.println("ChangeDeviceTypeFragment bac");
        // Clearing any pending message first means repeated taps within 500 ms restart the delay,
        // so the screen closes and the event is posted once.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);


    }

    @Override
    public int initLayout() {
        return R.layout.fragment_more;
    }
}
