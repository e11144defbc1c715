/*
 * Lists the mesh devices of type 1 or 7 in a three-column grid and reacts to taps, long taps and
 * EventBus events. Event handlers rebuild the list from the shared Devices store through update or
 * updateFirst. The empty panel, its scan icon and its tip text follow the list size and the
 * isLocal preference. A tap on a type-1 item sends a power command through BluetoothService and
 * shows progress, which the handler hides after eight seconds unless update hides it first. The
 * scan icons open AddDialog, which leads to QR scanning behind a camera permission check, manual
 * entry, help or discovery, and scan and discovery results come back through onActivityResult.
 */
package com.lorralix.easythings.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.zxing.client.android.CaptureActivity;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.activity.DiscoverActivity;
import com.lorralix.easythings.adapter.DeviceHomeAdapter;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.Devices;
import com.lorralix.easythings.events.BaseEvent;
import com.lorralix.easythings.events.DeviceEvents;
import com.lorralix.easythings.events.DeviceTypeEvent;
import com.lorralix.easythings.events.ImportSuccessEvent;
import com.lorralix.easythings.events.NetworkChangeEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PreferenceUtils;
import com.lorralix.easythings.utils.PrintUtils;
import com.lorralix.easythings.utils.ToastUtils;
import com.telink.bluetooth.light.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class DevicesFragmentNew extends BaseSuportFragment {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.ll_noDevice)
    LinearLayout mLlNoDevice;
    @BindView(R.id.srf)
    SwipeRefreshLayout mSrf;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_scan)
    ImageView mToolbarScan;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_no_tip)
    TextView tvNoTip;
    /**
     * Backing list shared with the adapter: update replaces it with a new list, while updateFirst
     * and clearList change it in place, and each then passes it to setList.
     */
    List<DeviceBean> mDatas;
    private DeviceHomeAdapter mAdapter;
    /**
     * Request codes matched in onActivityResult: SCAN for the QR capture activity and DISCOVER for
     * DiscoverActivity.
     */
    int SCAN = 1000;
    int DISCOVER = 1001;
    /**
     * Every message hides the progress indicator; doCLick posts message 0 eight seconds ahead as a
     * fallback in case no list update dismisses it first.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mMainActivity.dismissProgress();
            return true;
        }
    });

    public static DevicesFragmentNew newInstance() {
        Bundle args = new Bundle();
        DevicesFragmentNew fragment = new DevicesFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        super.initData();
        PrintUtils.print("device fragment init");
        // mDatas must exist before initView hands it to the adapter; registering here lets the
        // Subscribe methods below receive events until onDestroy unregisters.
        getDatas();
        EventBus.getDefault().register(this);
    }

    private void getDatas() {
        mDatas = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        // Pull-to-refresh hides the empty panel, asks the main activity to reconnect and shows
        // progress, then stops the spinner at once because the progress indicator takes over.
        mSrf.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mLlNoDevice.setVisibility(View.GONE);
                mMainActivity.autoConnect();
                mMainActivity.showProgress();
                mSrf.setRefreshing(false);
            }
        });
        mToolbarTitle.setText(R.string.devices);
        mToolbarIv.setVisibility(View.VISIBLE);
        mToolbarIv.setImageResource(R.mipmap.nav_refresh_normal);
        mToolbarScan.setVisibility(View.VISIBLE);
        // The toolbar scan icon shows only when isLocal is true or unset, since the default is
        // true; netEvent toggles it later.
        if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {
            mToolbarScan.setVisibility(View.GONE);
        }
        mRcv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mAdapter = new DeviceHomeAdapter(R.layout.item_roomdevice, mDatas, true);
        mRcv.setAdapter(mAdapter);
        // Tap and long-tap positions index mDatas directly, which works because the adapter always
        // holds that same list object.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                doCLick(position);
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                doLongClick(position);
                // Returning true consumes the long press so the plain item click does not also
                // fire.
                return true;
            }
        });
    }


    /**
     * The two scan views open the add dialog, and the refresh icon does what pull-to-refresh does,
     * minus the spinner reset.
     */
    @OnClick({R.id.toolbar_scan, R.id.toolbar_iv, R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_scan:
            case R.id.iv_scan:
                AddDialog addDialog = new AddDialog(mActivity);
                addDialog.show();
                break;
            case R.id.toolbar_iv:
                mLlNoDevice.setVisibility(View.GONE);
                mMainActivity.autoConnect();
                mMainActivity.showProgress();
                break;
        }
    }

    /**
     * Starts the capture activity limited to QR codes; its result comes back to onActivityResult
     * under SCAN, which shows progress and hides the empty panel.
     */
    private void goScan() {

        Intent intent = new Intent(_mActivity, CaptureActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_FORMATS", "QR_CODE");
        startActivityForResult(intent, SCAN);
    }

    private void doScan() {

        // Runtime camera permission exists only from API 23, so older versions go straight to
        // scanning.
        if (Build.VERSION.SDK_INT >= 23) {
            System.out.println("take photo  da yu 23");
            check();//判断摄像头权限
        } else {
            goScan();
        }
    }

    public void check() {
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 104 is matched in onRequestPermissionsResult; only the camera is
            // requested, so only the first result is checked there.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
        } else {
            goScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("grantResults  -> " + grantResults.length);

        // An empty result array, as returned when the request is interrupted, neither starts
        // scanning nor shows the camera tip.
        if (grantResults != null && grantResults.length != 0 && requestCode == 104) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                System.out.println("权限申请通过");
                goScan();
            } else {
                System.out.println("权限申请 camera 失败 ");
                ToastUtils.showToast(mActivity, getString(R.string.cameraTip));
            }
        }
    }

    /**
     * Dispatches on the event's message string, and strings not listed do nothing. The delete case
     * casts to DeviceEvents, so any event posted with that message must be a DeviceEvents.
     */
    @Subscribe
    public void event(BaseEvent event) {
        switch (event.getEventMessage()) {
            case "updateList":
                System.out.println("DeviceFragment接收事件 list");
                if (mSrf.isRefreshing()) {
                    mSrf.setRefreshing(false);
                }
                update();
                break;
            // Clears the list in place without touching the empty panel, unlike update, which
            // shows the panel when the list is empty.
            case "clearList":
                mDatas.clear();
                mAdapter.setList(mDatas);
                mAdapter.notifyDataSetChanged();
                break;
            case "updateListFirst":
                System.out.println("DeviceFragment接收事件 list UPDATE_LIST_FIRST");
                if (mSrf.isRefreshing()) {
                    mSrf.setRefreshing(false);
                }
                updateFirst();
                break;
            case "updateName":
                // Only redraws the rows; the list is not read again from Devices.
                mAdapter.notifyDataSetChanged();
                break;
            case "delete device":
                Devices.getInstance().delete(((DeviceEvents) event).getDeviceBean());
                update();
                break;

            case "updateType":
                update();
                break;

            case "import net success":
                mMainActivity.autoConnect();
                break;
        }
    }

    @Subscribe
    public void netEvent(NetworkChangeEvent event) {
        // Local mode shows the toolbar scan icon and reconnects; otherwise the icon is hidden and
        // no reconnect happens.
        if (event.isLocal()) {
            mToolbarScan.setVisibility(View.VISIBLE);
            mMainActivity.autoConnect();
        } else {
            mToolbarScan.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void deviceType(DeviceTypeEvent event) {
        mMainActivity.autoConnect();
    }

    @Subscribe
    public void importSuccessEvent(ImportSuccessEvent event) {
        mMainActivity.autoConnect();

    }

    @Subscribe
    public void fix(String fix) {
        // Receives every String posted on the bus; only the exact string FixFragment restarts the
        // Bluetooth adapter, reconnects and shows progress.
        if ("FixFragment".equals(fix)) {
            BluetoothService.Instance().getAdapter().start(mActivity);
            mMainActivity.autoConnect();
            mMainActivity.showProgress();
        }
    }

    /**
     * 更新列表
     */
    public void update() {
        // Keeps only type 1 and type 7 beans from the shared store; for example, stored types [1,
        // 3, 7] give a two-item list.
        List<DeviceBean> deviceBeans = Devices.getInstance().get();
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean bean : deviceBeans) {
            int type = bean.getType();
            if (type == 1 || type == 7) {
                list.add(bean);
            }
        }
        // Assigning a new list and passing that same object to setList keeps the adapter and
        // mDatas in step for the index lookups in doCLick and doLongClick.
        mDatas = list;
        mAdapter.setList(mDatas);
        mAdapter.notifyDataSetChanged();
        // With an empty list the panel shows, and its tip and scan icon depend on isLocal just as
        // the toolbar icon does; INVISIBLE keeps the icon's space in the layout, where GONE would
        // not.
        if (mDatas.size() == 0) {
            mLlNoDevice.setVisibility(View.VISIBLE);
            if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {
                mIvScan.setVisibility(View.INVISIBLE);
                tvNoTip.setText(R.string.app_noDevice_tip);
            } else {
                mIvScan.setVisibility(View.VISIBLE);
                tvNoTip.setText(R.string.no_device_tip2);
            }
        } else {
            mLlNoDevice.setVisibility(View.GONE);
        }
        // Hides the progress shown by a refresh, a tap or a scan result.
        mMainActivity.dismissProgress();

    }

    /**
     * Applies the same filter as update but refills the existing mDatas object, and leaves any
     * progress indicator showing.
     */
    public void updateFirst() {
        List<DeviceBean> deviceBeans = Devices.getInstance().get();
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean bean : deviceBeans) {
            int type = bean.getType();
            if (type == 1 || type == 7) {
                list.add(bean);
            }
        }
        System.out.println("DeviceFragment接收事件 list UPDATE_LIST_FIRST ===" + list.size());
        // Clearing and refilling in place keeps the list object the adapter already holds.
        mDatas.clear();
        mDatas.addAll(list);
        mAdapter.setList(mDatas);
        mAdapter.notifyDataSetChanged();

        if (mDatas.size() == 0) {
            mLlNoDevice.setVisibility(View.VISIBLE);
            if (!PreferenceUtils.getBoolean(mActivity, "isLocal", true)) {
                mIvScan.setVisibility(View.INVISIBLE);
                tvNoTip.setText(R.string.app_noDevice_tip);
            } else {
                mIvScan.setVisibility(View.VISIBLE);
                tvNoTip.setText(R.string.no_device_tip2);
            }
        } else {
            mLlNoDevice.setVisibility(View.GONE);
        }

        System.out.println("DeviceFragment接收事件 list UPDATE_LIST_FIRST dsadasad");

    }

    private void doCLick(int pos) {
        // pos comes from the adapter and indexes mDatas, which the adapter shares.
        DeviceBean device = mDatas.get(pos);
        int type = device.getType();
        switch (type) {
            case 1:
                int address = device.getMeshAddress();
                // toggle power: {0, 0, 0} turns off, {1, 0, 0} turns on
                if (device.getStatus() == ConnectionStatus.ON) {
                    System.out.println("no  ConnectionStatus.ON");
                    BluetoothService.Instance().sendCommandNoResponse((byte) -48, address, new byte[]{0, 0, 0});
                    mMainActivity.showProgress();
                    // Removing a pending message restarts the 8000 ms timer, so after several
                    // quick taps the progress hides 8 s after the last one.
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 8 * 1000);
                } else if (device.getStatus() == ConnectionStatus.OFF) {

                    System.out.println("no  ConnectionStatus.OFF");
                    BluetoothService.Instance().sendCommandNoResponse((byte) -48, address, new byte[]{1, 0, 0});
                    mMainActivity.showProgress();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, 8 * 1000);
                } else if (device.getStatus() == ConnectionStatus.OFFLINE) {
                    System.out.println("no ConnectionStatus.OFFLINE");
                    // Offline type-1 items return here, so their row is not redrawn.
                    return;
                }


                break;
            case 7:
                // A tap on a type-7 item opens its control screen, as a long press does, unless
                // the device is offline.
                if (device.getStatus() != ConnectionStatus.OFFLINE) {
                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CurtainControlFragmentNew.newInstance(device, false), 4);
                }
                break;
            default:

                break;

        }
        // Redraws the tapped row after a command or navigation; this also runs for types with no
        // case above.
        mAdapter.notifyItemChanged(pos);

    }

    /**
     * Online items open a control screen chosen by type, and other types do nothing; an offline
     * item of any type opens the edit screen with the bean, its name and its MAC address.
     */
    private void doLongClick(int pos) {
        DeviceBean device = mDatas.get(pos);
        if (device.getStatus() != ConnectionStatus.OFFLINE) {
            int type = device.getType();
            switch (type) {
                case 1:

                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(DeviceControlFragment.newInstance(device, false), 4);

                    break;
                case 7:

                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(CurtainControlFragmentNew.newInstance(device, false), 4);

                    break;
                default:

                    break;

            }
        } else {
            ((MainFragment) getParentFragment()).startBrotherFragment(DeviceEditFragmentNew.newInstance(device, device.name, device.macAddress));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep delivering
        // events to this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a scan, progress is shown and the empty panel hidden.
        if (requestCode == SCAN) {
            System.out.println("扫码返回");
            mMainActivity.showProgress();
            mLlNoDevice.setVisibility(View.GONE);
        } else if (requestCode == DISCOVER) {
            // Help and discovery stop the Bluetooth adapter before leaving, so returning from
            // discovery starts it again if it exists, then reconnects.
            if (BluetoothService.Instance().getAdapter() != null) {
                BluetoothService.Instance().getAdapter().start(mActivity);
            }
            mMainActivity.autoConnect();
            mMainActivity.showProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices_fresh;
    }

    /**
     * Declared as an inner, non-static class so its click cases can call the fragment's doScan,
     * startActivityForResult and getParentFragment.
     */
    class AddDialog extends Dialog {

        @BindView(R.id.tv_scanQr)
        TextView tvScanQr;
        @BindView(R.id.tv_manually)
        TextView tvManually;
        @BindView(R.id.tv_help)
        TextView help;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        Context mContext;

        public AddDialog(Context context) {

            super(context, R.style.DialogAddressStyle);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_add_device);
            Window window = getWindow();
            WindowManager.LayoutParams att = window.getAttributes();
            // Anchors the dialog to the bottom of the screen at full width.
            att.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            att.width = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(att);

        }

        @Override
        protected void onStart() {
            super.onStart();
            // Binding here, after onCreate has set the layout, lets the required view lookups
            // succeed; since it is done in onStart, it runs each time the dialog starts.
            ButterKnife.bind(this);
            // Makes help visible every time the dialog starts, whatever the layout sets.
            help.setVisibility(View.VISIBLE);


        }

        @OnClick({R.id.tv_scanQr, R.id.tv_manually, R.id.tv_cancel, R.id.tv_help, R.id.tv_discover})
        public void onViewClicked(View view) {
            // Dismisses before acting, so the dialog closes for every choice, cancel included.
            dismiss();
            switch (view.getId()) {
                case R.id.tv_scanQr:
                    doScan();
                    break;
                case R.id.tv_manually:

                    ((MainFragment) getParentFragment()).startBrotherFragmentForResult(AddDeviceMacFragment.newInstance(), 6);
                    break;
                case R.id.tv_help:
                    // Disconnects and stops the Bluetooth adapter before leaving this screen.
                    BluetoothService.Instance().getAdapter().disconnect();
                    BluetoothService.Instance().getAdapter().stop();
                    ((MainFragment) getParentFragment()).startBrotherFragment(HelpFragmnent.newInstance());
                    break;
                case R.id.tv_discover:
                    BluetoothService.Instance().getAdapter().disconnect();
                    BluetoothService.Instance().getAdapter().stop();
                    // Started from the fragment, so the result reaches the fragment's
                    // onActivityResult under DISCOVER.
                    startActivityForResult(new Intent(_mActivity, DiscoverActivity.class), DISCOVER);
                    break;
                default:
                    break;
            }

        }

    }
}
