/*
 * Shows the attribute list for a microwave motion sensor and opens an editor for the tapped
 * attribute. The DeviceBean comes in through the arguments and is passed on to AttrFragment
 * together with the chosen AttrBean. initData registers this fragment for two sensor event names
 * on the application object and builds one AttrBean per entry of the sensorAttrs string array.
 * initView shows them through SensorAttrAdapter below a header row, and onDestroy undoes the
 * registration and drops any pending handler messages.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.fragment.BaseBackFragment;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;

public class MicrowaveMotionSensorSetFragment extends BaseBackFragment implements EventListener<String> {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView toolbar_tv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * Read from the arguments in onCreate; newInstance is what puts it there.
     */
    private DeviceBean deviceBean;
    static final String DEVICE = "device";

    private final int MSG_ON = 0;
    private final int MSG_OFF = 1;
    private final int MSG_DISMISS = 2;
    private final int MSG_ID = 3;

    String sensorIdMac = "00000000";

    /**
     * One AttrBean per sensorAttrs entry, in array order; the adapter shows this list and the
     * click handler reads it by position.
     */
    ArrayList<AttrBean> datas = new ArrayList<>();
    SensorAttrAdapter adapter;

    // Main-thread handler; messages are consumed without further handling
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });


    public static MicrowaveMotionSensorSetFragment newInstance(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, deviceBean);
        MicrowaveMotionSensorSetFragment fragment = new MicrowaveMotionSensorSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int initLayout() {
        // Reuses the door sensor settings layout, which supplies the toolbar views and the rcv
        // list.
        return R.layout.fragment_door_sensor_set;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and removed in onDestroy; the same listener object is used for both
        // event names.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_DOOR", this);
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_SENSOR_ID", this);

        initProgressBar();
        String[] sensorAttrs = getResources().getStringArray(R.array.sensorAttrs);
        for (int i = 0; i < sensorAttrs.length; i++) {
            // Index i is both the attribute number and the index into setCodeArray and
            // getCodeArray, so both arrays need at least as many entries as sensorAttrs or this
            // loop throws. Example: the third string becomes attribute 2 with the codes at index
            // 2.
            datas.add(new AttrBean(sensorAttrs[i], i, AttrBean.setCodeArray[i], AttrBean.getCodeArray[i]));
        }

    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.microwave_motion_sensor);
        initToolbarNav(mToolbar);
        adapter = new SensorAttrAdapter(R.layout.item_switch_action, datas);
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AttrBean attrBean = datas.get(position);
                // The same DeviceBean is passed on with the chosen attribute.
                start(AttrFragment.newInstance(deviceBean, attrBean));
            }
        });

        // The header is added after the adapter is set and takes up one row above the attributes.
        adapter.addHeaderView(View.inflate(_mActivity, R.layout.item_head, null));
    }

    @Override
    public void performed(Event<String> event) {

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        mMyApplication.removeEventListener(this);

    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

}
