/*
 * Scans Bluetooth LE advertisements and lists sensors of one kind, set by the "type" argument:
 * motion sensors for MOTION_SENSOR and door sensors for any other value. initData starts the scan
 * only when the adapter is enabled; otherwise it shows a layout asking for Bluetooth. The scan
 * callback filters each result by name, manufacturer data and two type bytes, shortens the address
 * to a mac key and appends unseen keys to datas, which backs the list adapter. Picking an entry
 * stops the scan and returns its mac as a fragment result; cancel and onDestroy also stop the
 * scan.
 */
package com.lorralix.easythings.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.DiscoverySensorAdapter;
import com.lorralix.easythings.bean.DiscoveryMacBean;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.util.Arrays;

import java.util.ArrayList;
import java.util.List;

public class SensorDiscoveryFragment extends BaseBackFragment {


    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.counts)
    TextView counts;
    @BindView(R.id.rcv_macs)
    RecyclerView rcvMacs;
    @BindView(R.id.toolbar_cancel)
    TextView toolbarCancel;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.cl_require)
    ConstraintLayout clRequire;

    /**
     * Passed to newInstance as "type"; any value other than MOTION_SENSOR is treated as a door
     * sensor.
     */
    public static final int SENSOR = 0;
    public static final int MOTION_SENSOR = 1;


    /**
     * Shared with the adapter: the scan callback appends here, then calls notifyDataSetChanged.
     */
    List<DiscoveryMacBean> datas = new ArrayList<>();
    private DiscoverySensorAdapter discoveryAdapter;

    BluetoothAdapter bluetoothAdapter;


    public static SensorDiscoveryFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        SensorDiscoveryFragment fragment = new SensorDiscoveryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext and getArguments must be non-null here, so the fragment has to be created
        // through newInstance.
        BluetoothManager bluetoothManager = (BluetoothManager) getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
         bluetoothAdapter = bluetoothManager.getAdapter();
         type = getArguments().getInt("type");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void initData() {
        super.initData();
        // Reads the adapter state only at this moment; turning Bluetooth on later does not start a
        // scan from here.
        if (bluetoothAdapter != null&&bluetoothAdapter.isEnabled()) {
            clRequire.setVisibility(View.GONE);
            llScan.setVisibility(View.VISIBLE);
            BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
            leScanner.startScan(scanCallback);
        }else {
            clRequire.setVisibility(View.VISIBLE);
            llScan.setVisibility(View.GONE);
        }
    }

    /**
     * Set from the arguments in onCreate.
     */
    private int type = 0;
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Results with a positive RSSI are discarded.
            if (result.getRssi() > 0) {
                return;
            }
            String name = result.getDevice().getName();
            String address = result.getDevice().getAddress();
            System.out.println("name = " + name + "   address = " + address);
            // Only devices advertising exactly this name pass.
            if (!"Srm@7478@a".equals(name))
                return;
            // Manufacturer data is looked up under the id 0x211; if it is absent or shorter than
            // 11 bytes, the result is dropped.
            byte[] bytes = result.getScanRecord().getManufacturerSpecificData().get(0x211);
            String bytesHex = Arrays.bytesToHexString(bytes, "");
            System.out.println("bytes1String =" + bytesHex);
            if (bytes == null) return;
            System.out.println("bytes1String2222 =");
            if (bytes.length < 11) {
                return;
            }
            //去掉多的字节串
            if (bytes.length > 27) {
                // Payloads over 27 bytes lose their first 6 bytes, so index 0 then refers to the
                // original byte 6. Example: a 30-byte payload becomes 24 bytes.
                bytes = java.util.Arrays.copyOfRange(bytes, 6, bytes.length);
                String bytes1String = Arrays.bytesToHexString(bytes, "");
                System.out.println("bytes1String 长=" + bytes1String);
            }
            System.out.println("bytes1String33333 =");
            // Masking with 0xff compares each byte as an unsigned 0-255 value; the payload must
            // start with 0x11, 0x02.
            if (!((bytes[0] & 0xff) == 0x11 && (bytes[1] & 0xff) == 0x02))
                return;
            System.out.println("bytes1String44444 =" + type);
            //微波传感器
            if (type == MOTION_SENSOR) {
                //第6字节为0x01、第7字节为0x3C/0x3E/0x3F/0x40的为微波传感器
                if ((bytes[6] & 0xff) != 0x1 || (bytes[7] & 0xff )!= 0x3C && (bytes[7] & 0xff )!= 0x3E && (bytes[7] & 0xff )!= 0x3F && (bytes[7] & 0xff )!= 0x40) {
                    // Reached when byte 6 is not 0x01 or byte 7 is none of 0x3C, 0x3E, 0x3F and
                    // 0x40; && binds tighter than ||, so the four byte-7 tests form one group.
                    System.out.println(bytes[7]&0xff);
                    System.out.println("$value 返回了 " + (bytes[7]&0xff));
                    return;
                }
            } else {
                //门磁传感器
                if (!((bytes[6] & 0xff )== 0x4 && (bytes[7] & 0xff )== 0x1)) {
                    // Door sensors need byte 6 to be exactly 0x04 and byte 7 exactly 0x01.
                    System.out.println("bytes1String555 =");
                    return;
                }
            }
            System.out.println("66666 =");
            String replace = address.replace(":", "");
            System.out.println("bytes1String =replace=mac=" + replace);
            // The key is the address without colons and without its first four hex digits.
            // Example: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF", then "CCDDEEFF".
            String mac = replace.substring(4);
            System.out.println("bytes1String =mac=mac=" + mac);
            if (TextUtils.isEmpty(mac)) {
                return;
            }
            // The mac list is rebuilt from datas on each result, so repeated advertisements from
            // one sensor add only one row.
            List<String> macList = new ArrayList<>();
            for (DiscoveryMacBean bean : datas) {
                macList.add(bean.getMac());
            }
            if (!macList.contains(mac)) {
                // The label depends only on the fragment type, not on the payload.
                String sensor = getString(R.string.door_sensor);
                if (type == MOTION_SENSOR) {
                    sensor = getString(R.string.microwave_motion_sensor);
                }

                DiscoveryMacBean bean = new DiscoveryMacBean(mac, false, sensor );
                datas.add(bean);

                discoveryAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            System.out.println("onBatchScanResults =" + results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            System.out.println("onScanFailed =" + errorCode);
        }
    };

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.discovery);
        initToolbarNav(mToolbar);

        rcvMacs.setLayoutManager(new LinearLayoutManager(mActivity));
        rcvMacs.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(mActivity)
                .horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));
        discoveryAdapter = new DiscoverySensorAdapter(R.layout.item_discovery_sensor, datas);
        rcvMacs.setAdapter(discoveryAdapter);
        discoveryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiscoveryMacBean bean = datas.get(position);
                // The scan is stopped before leaving, so no more results are appended to datas
                // after the fragment is popped.
                BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
                if (leScanner != null) {
                    leScanner.stopScan(scanCallback);
                }
                Bundle bundle = new Bundle();
                bundle.putString("mac", bean.getMac());
                // The caller receives RESULT_OK with the chosen key under "mac"; onBackPressed
                // then pops this fragment.
                setFragmentResult(RESULT_OK, bundle);
                _mActivity.onBackPressed();
            }
        });
    }

    @OnClick({R.id.toolbar_cancel, R.id.toolbar_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_cancel:
                // the scanner is null while Bluetooth is off
                if (bluetoothAdapter != null) {
                    BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
                    if (leScanner != null) {
                        leScanner.stopScan(scanCallback);
                    }
                }
                _mActivity.onBackPressed();
                break;
            // Bound to the same handler, but it does nothing.
            case R.id.toolbar_tv:
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_sensor_discovery;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the scanner is null while Bluetooth is off
        if (bluetoothAdapter != null) {
            // Covers leaving by any path other than cancel or a pick from the list.
            BluetoothLeScanner leScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (leScanner != null) {
                leScanner.stopScan(scanCallback);
            }
        }
    }
}
