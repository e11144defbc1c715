/*
 * Lets the user choose which action a door sensor triggers on a light device, and returns the
 * chosen action type code to the screen that opened it. The device and any existing action travel
 * as fragment arguments, which onCreate reads. initData builds the action list from the device's
 * type, and initView, which relies on that list, shows it with the current code passed to the
 * adapter. A tap stores the row's code under "type", sets it as a RESULT_OK fragment result and
 * goes back.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.SensorActionTypeAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.SensorActionBean;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.util.DeviceType;
import com.telink.util.GetTypeUtils;

import java.util.ArrayList;

public class DoorSensorActionTypeFragment extends BaseBackFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    static final String DEVICE = "device";
    static final String ACTION = "action";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    private DeviceBean deviceBean;
    private SensorActionBean actionBean;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Action rows in display order. A list position indexes this list directly, but the value that
     * matters is each entry's type code.
     */
    ArrayList<SensorActionBean> datas;
    /**
     * 当前sensor的动作，-1表示没选任何
     * type0：点亮灯
     * type1：熄灭灯
     * type2：调用场景
     * type3：所有属性
     * type4：亮度
     * type5：RGB
     * type6：cct
     * type7：白光
     */
    int currentAction = -1;
    private SensorActionTypeAdapter sensorActionTypeAdapter;

    /**
     * action may be null when no action has been chosen yet. Both objects are stored as
     * Serializable in the arguments Bundle.
     */
    public static DoorSensorActionTypeFragment newInstance(DeviceBean deviceBean, SensorActionBean action) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DEVICE, deviceBean);
        bundle.putSerializable(ACTION, action);
        DoorSensorActionTypeFragment deviceSceneFragment = new DoorSensorActionTypeFragment();
        deviceSceneFragment.setArguments(bundle);
        return deviceSceneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance; otherwise
        // getArguments returns null and this line throws.
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
        actionBean = (SensorActionBean) getArguments().getSerializable(ACTION);
    }

    @Override
    public void initData() {
        super.initData();
        // With no existing action, currentAction stays -1, so the adapter receives a code that
        // matches no row.
        if (actionBean != null) {
            currentAction = actionBean.getType();
        }
        datas = new ArrayList<>();
        // Device type and child type together pick the switch case, and so which action codes are
        // offered.
        DeviceType deviceType = GetTypeUtils.getType(deviceBean.getType(), deviceBean.getChildType());
        // Codes are not contiguous within a device. For DIM the list holds 0, 1, 2 and 4, so
        // position 3 carries code 4. The code, not the position, is what gets returned.
        switch (deviceType) {
            case ONOFF:
                datas.add(new SensorActionBean(0, getString(R.string.light_on)));
                datas.add(new SensorActionBean(1, getString(R.string.light_off)));
                datas.add(new SensorActionBean(2, getString(R.string.scene)));
                break;
            case CCT:
                datas.add(new SensorActionBean(0, getString(R.string.light_on)));
                datas.add(new SensorActionBean(1, getString(R.string.light_off)));
                datas.add(new SensorActionBean(2, getString(R.string.scene)));
                datas.add(new SensorActionBean(3, getString(R.string.allAttr)));
                datas.add(new SensorActionBean(4, getString(R.string.brightness)));
                // CCT devices skip code 5 and offer colour temperature as 6.
                datas.add(new SensorActionBean(6, getString(R.string.color_temperature)));
                break;
            case DIM:
                datas.add(new SensorActionBean(0, getString(R.string.light_on)));
                datas.add(new SensorActionBean(1, getString(R.string.light_off)));
                datas.add(new SensorActionBean(2, getString(R.string.scene)));
                datas.add(new SensorActionBean(4, getString(R.string.brightness)));
                break;
            case RGB:
                datas.add(new SensorActionBean(0, getString(R.string.light_on)));
                datas.add(new SensorActionBean(1, getString(R.string.light_off)));
                datas.add(new SensorActionBean(2, getString(R.string.scene)));
                datas.add(new SensorActionBean(3, getString(R.string.allAttr)));
                datas.add(new SensorActionBean(4, getString(R.string.brightness)));
                datas.add(new SensorActionBean(5, getString(R.string.rgb)));
                break;
            case RGBW:
                datas.add(new SensorActionBean(0, getString(R.string.light_on)));
                datas.add(new SensorActionBean(1, getString(R.string.light_off)));
                datas.add(new SensorActionBean(2, getString(R.string.scene)));
                datas.add(new SensorActionBean(3, getString(R.string.allAttr)));
                datas.add(new SensorActionBean(4, getString(R.string.brightness)));
                datas.add(new SensorActionBean(5, getString(R.string.rgb)));
                // RGBW offers white as code 7 in place of the colour temperature code 6 that
                // RGBCCT gets.
                datas.add(new SensorActionBean(7, getString(R.string.white)));
                break;
            case RGBCCT:
                datas.add(new SensorActionBean(0, getString(R.string.light_on)));
                datas.add(new SensorActionBean(1, getString(R.string.light_off)));
                datas.add(new SensorActionBean(2, getString(R.string.scene)));
                datas.add(new SensorActionBean(3, getString(R.string.allAttr)));
                datas.add(new SensorActionBean(4, getString(R.string.brightness)));
                datas.add(new SensorActionBean(5, getString(R.string.rgb)));
                datas.add(new SensorActionBean(6, getString(R.string.color_temperature)));
                break;
            // Any other device type leaves datas empty, so the list shows no rows and nothing can
            // be picked.
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.actionType);
        initToolbarNav(mToolbar);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on the same datas list that the click handler indexes, which keeps
        // positions in step. currentAction gives the adapter the starting code.
        sensorActionTypeAdapter = new SensorActionTypeAdapter(R.layout.item_switch_action, datas, currentAction);
        // Adds a 1 dp divider between rows, converted to pixels for the screen density.
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        rcv.setAdapter(sensorActionTypeAdapter);
        sensorActionTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position comes from the adapter built on datas, so it is a valid index into
                // datas.
                SensorActionBean action = datas.get(position);
                currentAction = action.getType();
                // The adapter is told the new code before the screen closes.
                sensorActionTypeAdapter.setCurrentAction(action.getType());
                Bundle bundle = new Bundle();
                // The caller reads the code under "type". For example, tapping the fourth row on a
                // DIM device returns 4.
                bundle.putInt("type", currentAction);
                setFragmentResult(RESULT_OK, bundle);
                // Leaves right after setting the result, so one tap both picks the action and
                // closes the list.
                _mActivity.onBackPressed();
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_sensor_action_type;
    }
}
