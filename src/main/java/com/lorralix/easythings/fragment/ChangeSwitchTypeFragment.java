/*
 * Lets the user pick one of three switch modes for a device and send the choice over Bluetooth
 * mesh. The starting mode and the device come from the arguments. initData builds matching lists
 * of labels and mode codes 1 to 3 and finds the row of the current mode. Tapping a row only
 * changes the selection. The toolbar check icon sends a three-byte command carrying the mode, then
 * a delayed handler message returns RESULT_OK and closes the page.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChangeSwitchTypeFragment extends BaseBackFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.toolbar_iv)
    ImageView toolbarIv;
    private DeviceBean deviceBean;
    /**
     * datas and types run in parallel: index i holds the label and the mode code for the same row.
     */
    private List<String> datas = new ArrayList<>();
    private List<Integer> types = new ArrayList<>();
    private int type;
    private View head;

    static final String TYPE = "type";
    static final String DEVICE = "device";
    DeviceTypeAdapter adapter;
    /**
     * -1 means no row is selected, and it stays -1 when the passed type is not 1, 2 or 3.
     */
    int currentPosition = -1;

    public static ChangeSwitchTypeFragment newInstance(DeviceBean device, int type) {

        Bundle args = new Bundle();
        args.putSerializable(DEVICE, device);
        // The int is boxed and stored as Serializable, and onCreate reads it back with getInt,
        // which accepts the stored Integer.
        args.putSerializable(TYPE, type);
        ChangeSwitchTypeFragment fragment = new ChangeSwitchTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt(TYPE);
        deviceBean = (DeviceBean) getArguments().getSerializable(DEVICE);
    }

    @Override
    public void initData() {
        super.initData();
        datas.add(getString(R.string.normal_on_off));
        datas.add(getString(R.string.push_button));
        datas.add(getString(R.string.way_3));

        types.add(1);
        types.add(2);
        types.add(3);

        // Maps the mode code to its row, so type 2 gives currentPosition 1.
        for (int i = 0; i < 3; i++) {
            if (type == types.get(i)) {
                currentPosition = i;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        head = View.inflate(mActivity, R.layout.item_headtext, null);
        mToolbarTitle.setText(R.string.switch_type);
        initToolbarNav(mToolbar);

        toolbarIv.setVisibility(View.VISIBLE);
        toolbarIv.setImageResource(R.mipmap.nav_ok);
        rcv.setLayoutManager(new LinearLayoutManager(mActivity));
        rcv.addItemDecoration(new GridItemDecoration(new GridItemDecoration
                .Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15)
                ));
        // The adapter receives the starting row so it can mark it, and the inflated head view sits
        // above the rows as a header.
        adapter = new DeviceTypeAdapter(R.layout.item_device_type, datas, currentPosition);
        adapter.addHeaderView(head);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a row only changes local state and the adapter highlight; nothing is
                // sent until the check icon is tapped.
                type = types.get(position);
                currentPosition = position;
                ChangeSwitchTypeFragment.this.adapter.setPosition(currentPosition);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_more;
    }


    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        System.out.println("currentType = " + type);
        // If no row was tapped, type still holds the value from the arguments and is sent as is;
        // the cast keeps only its low 8 bits.
        BluetoothService.Instance().sendCustomCommand(deviceBean.getMeshAddress(), new byte[]{(byte) (0x07), (byte) 0x01, (byte) type});
        // Clearing any pending close first means repeated taps each send the command, but the page
        // closes once, 500 ms after the last tap.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onDestroyView() {
        // Drops any pending close so handleMessage cannot call setFragmentResult or onBackPressed
        // after the view is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // Closes the page after the command has had time to go out
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            setFragmentResult(RESULT_OK, new Bundle());
            _mActivity.onBackPressed();
            return true;
        }
    });
}
