/*
 * Lists devices that have newer firmware and opens UpdateFragment for the one tapped. A check
 * snapshots devices of type 1 or 7 into deviceBeanMap, keyed by mesh address, and sends a version
 * query. Each version reply arrives in performed, which finds the device, asks MeshOtaManager for
 * the latest OTA file, and adds the device to datas if it needs an update. The handler then shows
 * the list (UPDATE_LIST), or the no-update view once 2 s pass without a reply and datas is empty
 * (TIMEOUT). After a successful update the device leaves the list.
 */
package com.lorralix.easythings.fragment.updateFw;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.FwAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.fragment.BaseBackFragment;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.telinkblemeshlib.MeshDeviceType;
import com.lorralix.telinkblemeshlib.MeshOtaFile;
import com.lorralix.telinkblemeshlib.MeshOtaManager;
import com.telink.bluetooth.event.GetVersionEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateFwFragment extends BaseBackFragment implements EventListener<String> {
    private final int UPDATE_LIST = 0;
    private final int TIMEOUT = 1;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    public static UpdateFwFragment newInstance() {

        Bundle args = new Bundle();

        UpdateFwFragment fragment = new UpdateFwFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.firmware_updates);
        initToolbarNav(mToolbar);
        // The static fields must be set before newInstance, because UpdateFragment reads them when
        // it shows and starts the update. The file can be null if that address has no map entry.
        // currentDevice is kept so onFragmentResult knows which device to remove.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DeviceBean bean = datas.get(position);
                currentDevice = bean;
                UpdateFragment.deviceMeshId = bean.meshAddress;
                UpdateFragment.deviceName = bean.name;
                UpdateFragment.file = mMeshOtaFileMap.get(bean.meshAddress);
                startForResult(UpdateFragment.newInstance(), 0);

            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        // The version listener is registered here and removed in onDestroy. The adapter gets datas
        // and mMeshOtaFileMap themselves, and check() and performed change them in place.
        mMyApplication.addEventListener("com.telink.bluetooth.light.EVENT_GET_VERSION", this);
        adapter = new FwAdapter(getContext(), R.layout.item_update, datas, mMeshOtaFileMap);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_update_fw;
    }

    private FwAdapter adapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * All view changes caused by version replies go through this handler. It runs on the Looper of
     * the thread that created the fragment.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LIST:
                    // mRcv is null once views are unbound, so late messages are dropped.
                    if (mRcv == null) {
                        return true;
                    }
                    if (mRcv.getVisibility() != View.VISIBLE) {

                        mRcv.setVisibility(View.VISIBLE);
                        searchIv.setVisibility(View.GONE);
                        checking.setVisibility(View.GONE);
                    }
                    // The adapter is attached on the first result, not in initView.
                    if (mRcv.getAdapter() == null) {

                        mRcv.setAdapter(adapter);
                    }
                    adapter.setList(datas);

                    break;
                case TIMEOUT:
                    if (mRcv == null) {
                        return true;
                    }
                    // TIMEOUT only changes the screen when nothing was found; a list that already
                    // has devices stays as it is.
                    if (datas.isEmpty()) {
                        mRcv.setVisibility(View.GONE);
                        searchIv.setVisibility(View.GONE);
                        checking.setVisibility(View.GONE);
                        noUpdateGroup.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            return true;
        }
    });
    List<DeviceBean> datas = new ArrayList<>();

    @BindView(R.id.checking)
    TextView checking;
    @BindView(R.id.checkUpdate)
    TextView checkUpdate;

    @OnClick({R.id.checkUpdate, R.id.recheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkUpdate:
                // checkUpdate disappears for good, and later checks start from recheck.
                checkUpdate.setVisibility(View.GONE);
                checking.setVisibility(View.VISIBLE);
                check();
                break;
            case R.id.recheck:
                noUpdateGroup.setVisibility(View.GONE);
                checking.setVisibility(View.VISIBLE);
                searchIv.setVisibility(View.VISIBLE);
                check();
                break;
        }
    }

    @BindView(R.id.noUpdateTv)
    TextView noUpdateTv;
    @BindView(R.id.noUpdateIv)
    ImageView noUpdateIv;
    @BindView(R.id.noUpdateGroup)
    Group noUpdateGroup;

    /**
     * Clears all four collections so results from an earlier check don't mix in. The 2 s TIMEOUT
     * is posted first, so the no-update view appears even if no device answers. Devices whose type
     * is neither 1 nor 7 are left out of deviceBeanMap, so performed ignores their replies.
     */
    private void check() {
        handler.sendEmptyMessageDelayed(TIMEOUT, 2000);
        datas.clear();
        tempDataDevices.clear();
        mMeshOtaFileMap.clear();
        deviceBeanMap.clear();
        for (DeviceBean bean : Devices.getInstance().get()) {
            int type = bean.getType();
            if (type != 1 && type != 7) {
                continue;
            }
            MeshDeviceType meshDeviceType = new MeshDeviceType(bean.getType(), bean.getChildType());
            tempDataDevices.add(bean);
            int i = bean.meshAddress;
            deviceBeanMap.put(i, bean);
        }
        // The adapter gets the map now empty, and performed fills it as replies arrive.
        adapter.setFwMap(mMeshOtaFileMap);
        // The version query goes out once, to address 65535, without waiting for a response.
        // Replies come back later as EVENT_GET_VERSION events.
        BluetoothService.Instance().sendCommandNoResponse((byte) 0xc7, 65535, new byte[]{0x10}, false);
    }

    /**
     * tempDataDevices is the snapshot of eligible devices. mMeshOtaFileMap maps a mesh address to
     * its latest OTA file, and null values are possible. deviceBeanMap maps an address to its
     * device.
     */
    List<DeviceBean> tempDataDevices = new ArrayList<>();
    HashMap<Integer, MeshOtaFile> mMeshOtaFileMap = new HashMap<>();
    HashMap<Integer, DeviceBean> deviceBeanMap = new HashMap<>();

    @Override
    public void performed(Event<String> event) {
        if ("com.telink.bluetooth.light.EVENT_GET_VERSION".equals(event.getType())) {
            // Each reply cancels the pending timeout. Every path past the length check posts it
            // again, so the no-update view waits 2 s after the latest reply.
            handler.removeMessages(TIMEOUT);
            GetVersionEvent versionEvent = (GetVersionEvent) event;
            byte[] args = versionEvent.getArgs();
            // Replies shorter than 20 bytes are dropped.
            if (args == null || args.length < 20) {
                return;
            }
            // Builds a little-endian value from bytes 3 and 4, then keeps only the low byte. For
            // example, args[3]=0x05 and args[4]=0x01 give 0x0105 = 261, which becomes 5. The
            // lookup key is therefore byte 3 alone.
            int lightAddress = args[3] & 0xFF | (args[4] & 0xFF) << 8;
            lightAddress = lightAddress & 0xFF;

            // Bytes 11 to 14 are decoded as UTF-8 text. A result without "V" is treated as version
            // V0.1.
            byte[] versionBytes = { args[11], args[12], args[13], args[14]};
            try {
                String receivedVersion = new String(versionBytes, "utf-8");
                String deviceVersion = receivedVersion;
                if (!deviceVersion.contains("V")) {
                    deviceVersion = "V0.1";
                }

                System.out.println(receivedVersion + " 设备版本lightAddress= " + lightAddress + "deviceVersion= " + deviceVersion);
                // Replies from addresses that are not in the snapshot are ignored.
                DeviceBean deviceBean = deviceBeanMap.get(lightAddress);

                if (deviceBean == null) {
                    handler.sendEmptyMessageDelayed(TIMEOUT, 2000);
                    return;
                }
                MeshDeviceType meshDeviceType = new MeshDeviceType(deviceBean.getType(), deviceBean.getChildType());
                MeshOtaFile otaFile = MeshOtaManager.getInstance().getLatestOtaFile(meshDeviceType, deviceVersion);
                // The entry is written even when otaFile is null, replacing any earlier file for
                // that address.
                mMeshOtaFileMap.put(lightAddress, otaFile);
                if (otaFile == null) {
                    handler.sendEmptyMessageDelayed(TIMEOUT, 2000);
                    return;
                }
                // A type 1, child type 17 device reporting V3.6 is never listed, whatever file
                // exists.
                if (deviceBean.getType() == 1 && deviceBean.getChildType() == 17 && deviceVersion.equals("V3.6")) {
                    handler.sendEmptyMessageDelayed(TIMEOUT, 2000);
                    return;
                }
                // Only devices whose OTA file reports an update is needed for this version are
                // listed. Each one triggers a list refresh.
                if (otaFile.isNeedUpdate(deviceVersion)) {
                    datas.add(deviceBean);
                    handler.sendEmptyMessage(UPDATE_LIST);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessageDelayed(TIMEOUT, 2000);


        }

    }

    DeviceBean currentDevice;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The device is removed by equality. If the list is now empty, TIMEOUT shows the
            // no-update view at once; otherwise the list is refreshed.
            datas.remove(currentDevice);
            if (datas.size() == 0) {

                handler.sendEmptyMessage(TIMEOUT);
            } else {
                handler.sendEmptyMessage(UPDATE_LIST);
            }
        }
    }

    @BindView(R.id.recheck)
    TextView recheck;
    @BindView(R.id.searchIv)
    ImageView searchIv;

    @Override
    public boolean onBackPressedSupport() {
        // UpdateFragment stopped the adapter. Here it is restarted, with auto-connect and a
        // progress display, only when no login is active.
        boolean login = BluetoothService.Instance().isLogin();
        System.out.println("$value 走走走"+login);
        if (!login){
            BluetoothService.Instance().getAdapter().start(mActivity);
            mMainActivity.autoConnect();
            mMainActivity.showProgress();

        }

        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMyApplication.removeEventListener("com.telink.bluetooth.light.EVENT_GET_VERSION", this);
        // Drops every pending UPDATE_LIST and TIMEOUT so none run after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
