/*
 * Shows a menu of sensor kinds for one device and opens the matching sensor settings screen,
 * passing on the same device it was created with. The device travels through the fragment
 * arguments, so instances must come from newInstance for onCreate to find it.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;

public class SensorFragment extends BaseBackFragment {


    static final String DEVICE = "device";
    private DeviceBean deviceBean;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_pir)
    RelativeLayout rl_pir;
    @BindView(R.id.rl_micSensor)
    RelativeLayout rl_micSensor;
    @BindView(R.id.rl_doorSensor)
    RelativeLayout rl_doorSensor;

    public static SensorFragment newInstance(DeviceBean deviceBean) {
        Bundle args = new Bundle();
        args.putSerializable(DEVICE,deviceBean);
        SensorFragment fragment = new SensorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the device stored by newInstance. It is passed unchanged to whichever sensor
        // screen is opened.
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.sensor);
        initToolbarNav(mToolbar);
        // With this row hidden, a tap can never reach the microwave case below.
        rl_micSensor.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_pir,R.id.rl_micSensor,R.id.rl_doorSensor})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.rl_pir:
                // start pushes the new screen on top of this one, so back returns here.
                start(PirSensorFragment.newInstance(deviceBean));
                break;

            case R.id.rl_micSensor:
                start(MicrowaveMotionSensorFragment.newInstance(deviceBean));
                break;

            case R.id.rl_doorSensor:
                start(DoorSensorFragment.newInstance(deviceBean));
                break;

        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_sensor;
    }
}
