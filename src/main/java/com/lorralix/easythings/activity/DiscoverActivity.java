/*
 * Scans for Bluetooth LE advertisements and lists the devices it can extract an address tail from.
 * The user picks from that list and saves the picks. The scan callback adds entries to datas,
 * which the adapter displays; taps flip an entry's selection; getSelectSize refreshes the counter
 * after each change. Scanning starts in onStart only when the adapter exists and is enabled, and
 * stops in onStop, onDestroy or either toolbar button. The add button replaces any stored
 * DeviceBean whose address ends in the same eight characters, then inserts each selected mac
 * through MacDao.
 */
package com.lorralix.easythings.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.bluetooth_new.greendao.DeviceBeanDao;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.MacDao;
import com.lorralix.easythings.MyApplication;
import com.lorralix.easythings.adapter.DiscoveryAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.DiscoveryMacBean;
import com.lorralix.easythings.utils.FullScreenUtils;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.view.GridItemDecoration;
import com.telink.util.Arrays;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverActivity extends AppCompatActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_cancel)
    TextView toolbarCancel;
    @BindView(R.id.toolbar_tv)
    TextView toolbarTv;
    @BindView(R.id.counts)
    TextView counts;
    @BindView(R.id.cl_require)
    ConstraintLayout clRequire;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.rcv_macs)
    RecyclerView rcvMacs;
    /**
     * This list is shared with discoveryAdapter. Only the scan callback adds to it, so each entry
     * holds a non-empty result of handleScanRecord.
     */
    List<DiscoveryMacBean> datas = new ArrayList<>();
    BluetoothAdapter bluetoothAdapter;
    private DiscoveryAdapter discoveryAdapter;


    /**
     * Counts the selected entries and shows them against the total. For example, 2 selected out of
     * 5 found shows "2 / 5". With an empty list it shows "0 / 0".
     */
    public void getSelectSize() {
        int count = 0;
        for (DiscoveryMacBean discoveryMacBean : datas) {
            if (discoveryMacBean.isSelect()) {
                count++;
            }
        }
        counts.setText(count + " / " + datas.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar setup runs before super.onCreate. The status text color flag is false
        // only when the stored theme_name is "Dark"; any other value, including the default
        // "Light", passes true.
        FullScreenUtils.setStatusBar(this, false, true);
        String themeName = PreferenceUtils.getString(this, "theme_name", "Light");
        if (themeName.equals("Dark")) {
            FullScreenUtils.setStatusTextColor(false, this);

        } else {
            FullScreenUtils.setStatusTextColor(true, this);

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        ButterKnife.bind(this);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.add);
        toolbarCancel.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.discovery);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter can return null on a device without Bluetooth; onStart and the toolbar
        // handlers check for that before scanning.
        bluetoothAdapter = bluetoothManager.getAdapter();
        rcvMacs.setLayoutManager(new LinearLayoutManager(this));
        GridItemDecoration itemDecoration = new GridItemDecoration(new GridItemDecoration.Builder(this)
                .horSize(ConvertUtils.dp2px(1))
                .horColor(R.color.white_15));
        rcvMacs.addItemDecoration(itemDecoration);
        discoveryAdapter = new DiscoveryAdapter(R.layout.item_discoverymac, datas);
        rcvMacs.setAdapter(discoveryAdapter);
        // Each tap flips one entry's selection, redraws just that row and updates the counter.
        discoveryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiscoveryMacBean discoveryMacBean = datas.get(position);
                discoveryMacBean.setSelect(!discoveryMacBean.isSelect());
                discoveryAdapter.notifyItemChanged(position);
                getSelectSize();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Scanning restarts on each onStart and only runs when Bluetooth is available and on.
        // Otherwise the requirement panel replaces the scan list.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            clRequire.setVisibility(View.GONE);
            llScan.setVisibility(View.VISIBLE);

            bluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
        } else {
            clRequire.setVisibility(View.VISIBLE);
            llScan.setVisibility(View.GONE);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Exceptions are swallowed so that stopping works even when the adapter or scanner is null
        // or scanning never started.
        try {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        } catch (Exception e) {

        }
    }

    @OnClick({R.id.toolbar_cancel, R.id.toolbar_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_cancel:
                // Scanning stops before the screen closes so that no more callbacks change datas.
                if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null)
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                finish();
                break;
            case R.id.toolbar_tv:
                if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null)
                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                MacDao macDao = new MacDao(this);
                MyApplication app = (MyApplication) getApplication();
                DeviceBeanDao daoSession = app.getDaoSession().getDeviceBeanDao();
                List<DeviceBean> deviceBeans = daoSession.loadAll();
                // Indexes stored devices by the last eight characters of their upper-cased
                // address. For example, "A4C1381A2B3C" is keyed as "381A2B3C". Addresses shorter
                // than eight characters are skipped, and a later device with the same tail
                // overwrites an earlier one in the map.
                HashMap<String, DeviceBean> deviceBeanHashMap = new HashMap<>();
                for (DeviceBean deviceBean : deviceBeans) {
                    String macAddress = deviceBean.macAddress;
                    if (macAddress != null && macAddress.length() >= 8) {
                        deviceBeanHashMap.put(macAddress.toUpperCase().substring(macAddress.length() - 8), deviceBean);
                    }
                }
                // Only selected entries are saved. For each one, a stored device with a matching
                // tail is deleted first and then the mac is inserted.
                for (DiscoveryMacBean data : datas) {
                    if (data.isSelect()) {
                        String mac = data.getMac();
                        // Entries come from handleScanRecord as "****" followed by the hex digits,
                        // so the last eight characters are the hex part that is compared against
                        // the map keys.
                        DeviceBean deviceBeanFind = deviceBeanHashMap.get(mac.toUpperCase().substring(mac.length() - 8));
                        if (deviceBeanFind != null
                        ) {
                            daoSession.delete(deviceBeanFind);
                        }
                        macDao.insert(mac);
                    }
                }
                finish();
                break;
        }
    }

    /**
     * Each advertisement is parsed for an address tail. New tails are added to the list, built
     * with true as the second argument, and the counter is refreshed.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            String s = Arrays.bytesToHexString(result.getScanRecord().getBytes(), "");
            System.out.println("scanRecord =" + s);
            String macString = handleScanRecord(result.getScanRecord().getBytes());
            System.out.println("scanRecord = mac =" + macString);

            if (!TextUtils.isEmpty(macString)) {
                List<String> macList = new ArrayList<>();
                for (DiscoveryMacBean data : datas) {
                    macList.add(data.getMac());
                }
                // The existing macs are collected again on every result, so a device that keeps
                // advertising is listed only once.
                if (!macList.contains(macString)) {
                    DiscoveryMacBean discoveryMacBean = new DiscoveryMacBean(macString, true);
                    datas.add(discoveryMacBean);
                    discoveryAdapter.notifyDataSetChanged();
                    getSelectSize();
                }
            }
        }

        // Batch results and scan failures are only logged; they never change the list.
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

    /**
     * Reads fixed offsets of the raw record, so the record must be at least 25 bytes long or the
     * array access throws. The result is "****" plus the hex of bytes 24, 23, 22 and 21 only when
     * byte 16 and the four bytes after it match the expected values. Otherwise it is the empty
     * string, which the callback ignores.
     */
    public String handleScanRecord(byte[] scanRecord) {
        String mac = "";

        byte value = scanRecord[16];
        System.out.println("$value key===" + value);
        // Java bytes are signed, so 0xFF in the record reads as -1; masking with 0xFF turns it
        // into 255 for the comparison.
        if ((value & 0xFF) == 0xFF) {
            byte b1 = scanRecord[17];
            byte b2 = scanRecord[18];
            byte b3 = scanRecord[19];
            byte b4 = scanRecord[20];


            if (b1 == 0x11 && b2 == 0x02 && b3 == 0x18 && b4 == 0x03) {
                // the last four address bytes, stored in reverse order
                byte macByte[] = new byte[4];
                // For example, bytes 21 to 24 of 3C 2B 1A 38 give macByte 38 1A 2B 3C, which
                // yields "****381A2B3C".
                macByte[0] = scanRecord[24];
                macByte[1] = scanRecord[23];
                macByte[2] = scanRecord[22];
                macByte[3] = scanRecord[21];


                mac = "****";
                mac += Arrays.bytesToHexString(macByte, "");
            } else {
                System.out.println("$value 111111");
            }
        } else {
            System.out.println("$value 222222");
        }

        return mac;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        } catch (Exception e) {

        }

    }

    /**
     * Returns the delegate from SkinAppCompatDelegateImpl instead of the stock AppCompat one for
     * this activity.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }
}
