/*
 * Scans for Bluetooth LE advertisements while the screen is visible and lists device addresses
 * read from fixed byte positions of each advertisement, so the user can tick which ones to keep.
 * onCreate wires the toolbar and a list adapter over the shared `datas` list. onStart starts the
 * scan only when Bluetooth is on, and each result goes through handleScanRecord, is de-duplicated
 * by address and appended already selected. The add button stops the scan and stores every
 * selected address through MacDao before closing, while cancel and onStop only stop the scan.
 */
package com.lorralix.bluetooth_new.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.Dao.MacDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.DiscoveryAdapter;
import com.lorralix.bluetooth_new.bean.DiscoveryMacBean;
import com.lorralix.bluetooth_new.utils.FullScreenUtils;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;
import com.lorralix.bluetooth_new.view.GridItemDecoration;
import com.telink.util.Arrays;

import java.util.ArrayList;
import java.util.List;

public class DiscoverActivity extends AppCompatActivity {


    TextView toolbarTitle;
    TextView toolbarCancel;
    TextView toolbarTv;
    ConstraintLayout clRequire;
    LinearLayout llScan;
    RecyclerView rcvMacs;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Backing list shared by the adapter, the row click listener, the scan callback and
     * onViewClicked; entries are only appended, never removed, so a row position keeps pointing at
     * the same item.
     */
    List<DiscoveryMacBean> datas = new ArrayList<>();
    private DiscoveryAdapter discoveryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenUtils.setStatusBar(DiscoverActivity.this, false, true);
        // Only the exact stored value "Dark" passes false; any other value, including the default
        // "Light", passes true.
        if (PreferenceUtils.getString(this, "theme_name", "Light").equals("Dark"))
            FullScreenUtils.setStatusTextColor(false, DiscoverActivity.this);
        else
            FullScreenUtils.setStatusTextColor(true, DiscoverActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover);
        // Must follow setContentView because the bound fields are looked up in the inflated
        // layout; until then toolbarTv and the other view fields are null.
        ButterKnife.bind(this);
        toolbarTv.setVisibility(View.VISIBLE);
        toolbarTv.setText(R.string.add);
        toolbarCancel.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.discovery);
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // BluetoothManager returns a null adapter on a device without Bluetooth, which is why
        // onStart and stopScan both check for null.
        bluetoothAdapter = bluetoothManager.getAdapter();
        rcvMacs.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp divider between rows.
        rcvMacs.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(this).horSize(ConvertUtils.dp2px(1)).horColor(R.color.white_15)));

        discoveryAdapter = new DiscoveryAdapter(R.layout.item_discoverymac, datas);
        rcvMacs.setAdapter(discoveryAdapter);
        discoveryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the selection in place and redraws only that row; this flag is what the
                // add button reads when saving.
                DiscoveryMacBean discoveryMacBean = datas.get(position);
                discoveryMacBean.setSelect(!discoveryMacBean.isSelect());
                discoveryAdapter.notifyItemChanged(position);
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-checked on every onStart, so coming back after turning Bluetooth on shows the list
        // and starts scanning, while a missing or disabled adapter shows the requirement panel and
        // starts nothing.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            clRequire.setVisibility(View.GONE);
            llScan.setVisibility(View.VISIBLE);
            // The same scanCallback instance is later passed to stopScan, which is how the
            // platform identifies which scan to stop.
            bluetoothAdapter.getBluetoothLeScanner().startScan(scanCallback);
        } else {
            clRequire.setVisibility(View.VISIBLE);
            llScan.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onStop() {
        // Stopping here ends scanning whenever the screen is hidden; onStart restarts it, and
        // because datas is kept, earlier entries stay and repeats are filtered out.
        stopScan();
        super.onStop();
    }

    private void stopScan() {
        // Can run more than once, since cancel and add call it and onStop follows; the scanner is
        // null-checked because it may be unavailable when Bluetooth is off.
        if (bluetoothAdapter != null) {
            BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        }
    }

    /**
     * Called from the click listeners attached in DiscoverActivity_ViewBinding; it switches on the
     * id of the tapped toolbar view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_cancel:
                stopScan();
                finish();
                break;
            case R.id.toolbar_tv:
                stopScan();
                MacDao macDao = new MacDao(DiscoverActivity.this);
                // Only ticked entries are inserted; since new entries start selected, everything
                // found is saved unless the user unticks it.
                for (DiscoveryMacBean item : datas) {
                    if (item.isSelect()) {
                        macDao.insert(item.getMac());
                    }
                }
                finish();
                break;
        }
    }

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            String mac;
            // The hex dump is only printed; the address is parsed separately from the raw bytes
            // below.
            String scanRecord = Arrays.bytesToHexString(result.getScanRecord().getBytes(), "");
            System.out.println("scanRecord =" + scanRecord);
            mac = handleScanRecord(result.getScanRecord().getBytes());
            System.out.println("scanRecord = mac =" + mac);
            // An empty string means the record did not match the expected layout, so nothing is
            // added.
            if (!TextUtils.isEmpty(mac)) {
                // Duplicates are detected by string equality against the current list, rebuilt for
                // every result.
                List<String> macList = new ArrayList<>();
                for (DiscoveryMacBean item : datas) {
                    macList.add(item.getMac());
                }
                if (!macList.contains(mac)) {
                    // New entries start selected (true), so the add button saves them by default.
                    DiscoveryMacBean discoveryMacBean = new DiscoveryMacBean(mac, true);
                    datas.add(discoveryMacBean);
                    discoveryAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results and scan failures are only logged; neither changes the list.
            super.onBatchScanResults(results);
            System.out.println("onBatchScanResults =" + results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            System.out.println("onScanFailed =" + errorCode);
        }
    };

    // Reads the masked device address from the manufacturer data in the advertisement
    public String handleScanRecord(byte[] data) {
        // The highest index read below is 24, so records shorter than 25 bytes are rejected before
        // any indexing.
        if (data == null || data.length < 25) {
            return "";
        }
        int value = data[16];
        System.out.println("$value key===" + value);
        // Java bytes are signed, so a byte of 0xff reads as -1; masking turns it into 255 for the
        // comparison.
        value = value & 0xff;
        if (value != 255) {
            System.out.println("$value 222222");
            return "";
        }
        byte m0 = data[17];
        byte m1 = data[18];
        byte m2 = data[19];
        byte m3 = data[20];
        // The four expected values are all positive, so comparing the signed bytes directly is
        // exact.
        if (m0 == 17 && m1 == 2 && m2 == 24 && m3 == 3) {
            // Bytes 21 to 24 are taken in reverse order: data[21..24] = 0A 0B 0C 0D gives macBytes
            // 0D 0C 0B 0A, whose hex text follows the four asterisks.
            byte m4 = data[24];
            byte m5 = data[23];
            byte m6 = data[22];
            byte m7 = data[21];
            byte[] macBytes = {m4, m5, m6, m7};
            String mac = Arrays.bytesToHexString(macBytes, "");
            // The asterisk-prefixed string is the value shown, compared for duplicates and later
            // stored by MacDao.
            mac = "****" + mac;
            return mac;
        } else {
            System.out.println("$value 111111");
            return "";
        }
    }
}
