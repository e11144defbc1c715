/*
 * Shows the color modes stored on one mesh device as a header row above a three-column grid. Known
 * modes for the current network and device are loaded from the local database. The device is then
 * asked over Bluetooth which mode slots it holds. The CUSTOM_RUN reply marks slots active and adds
 * placeholder modes for unknown ones, then the handler refreshes the grid and starts a background
 * thread that asks for each active mode's colors, which arrive as CUSTOM_RUN_COLOR events.
 * Long-click edits a mode, the toolbar icon adds one at the first free slot from 1 to 16, and
 * pressing back returns the selected mode to the caller, while the stopSend flag is shared between
 * the UI and the query thread.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.adapter.ColorModeAdapter;
import com.lorralix.easythings.adapter.OnDelegateItemClickListener;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.utils.PrintUtils;
import com.telink.bluetooth.event.RunEvent;
import com.telink.util.Arrays;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeviceColorModeFragment extends BaseBackFragment implements OnDelegateItemClickListener, EventListener<String> {
    /**
     * The same key reads the mode out of results from ColorModeAddFragment and carries the
     * selected mode back to the caller.
     */
    private static final String ARG_MSG = "colorMode";
    private static final String ARG_MSG_DEVICEMESH = "device_mesh";
    /**
     * MODE_ADD and MODE_EDIT are the request codes given to startForResult and matched in
     * onFragmentResult.
     */
    private static final int MODE_ADD = 0;
    private static final int MODE_EDIT = 1;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * The grid adapter displays this list; initData replaces it with the database result, and
     * performed appends placeholder modes to it.
     */
    List<ColorModeBean> mDatas = new ArrayList<>();
    private ColorModeAdapter mAdapter;
    /**
     * Built by getAllColors and keyed by the mode address as a decimal string, so each color reply
     * can find its bean from the address byte it carries.
     */
    private Map<String, ColorModeBean> mMeshColorModeMap;
    /**
     * Keyed the same way, filled from the database in initData and extended with placeholders in
     * performed, so one bean stands for each slot.
     */
    private Map<String, ColorModeBean> mMeshColorModeMapInDb;

    public static DeviceColorModeFragment newInstance(ColorModeBean msg_colorMode, int deviceMesh) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, msg_colorMode);
        args.putInt(ARG_MSG_DEVICEMESH, deviceMesh);
        DeviceColorModeFragment fragment = new DeviceColorModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    ColorModeBean mColorModeBean;

    int mDeviceMesh;
    /**
     * This is the address of the mode passed in, which performed preselects. It stays 0 when no
     * mode was given, and because slots start at 1, nothing is then preselected.
     */
    int colorMesh;

    ColorModeDao mColorModeDao;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColorModeBean = (ColorModeBean) getArguments().getSerializable(ARG_MSG);
        mDeviceMesh = getArguments().getInt(ARG_MSG_DEVICEMESH);
        if (mColorModeBean != null) {
            colorMesh = mColorModeBean.getColorMeshAddress();
        }
    }

    @Override
    public void initData() {
        super.initData();
        initProgressBar();

        mColorModeDao = new ColorModeDao(mActivity);
        mColorModeDao.queryAll();

        // Only modes stored under this network name and this device address are loaded.
        mDatas = mColorModeDao.queryByDeviceMeshNetname(mMyApplication.getNetwork().getName(), mDeviceMesh);
        mMeshColorModeMapInDb = new HashMap<>();
        for (ColorModeBean colorModeBean : mDatas) {
            mMeshColorModeMapInDb.put("" + colorModeBean.getColorMeshAddress(), colorModeBean);
            // Each stored mode also gets one color query at once, with its address in the fourth
            // byte of the command.
            getColor(colorModeBean);
            PrintUtils.print("color mode de mesh in db = " + colorModeBean.getColorMeshAddress());
        }

        System.out.println("cun存储的colormodes = " + mDatas.size());
        // The listener is registered after the database load, so that mMeshColorModeMapInDb
        // already exists when a slot reply reaches performed.
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
        getRun();
    }

    /**
     * 发自定义
     */
    private void getRun() {
        showProgress();
        PrintUtils.print("查询mode" + colorMesh);
        // This uses the same command shape as getColor but with 0 in the mode address byte. The
        // progress shown here is only dismissed through msg_dismiss at the end of the color pass.
        BluetoothService.Instance().sendCustomCommand(mDeviceMesh, new byte[]{0x01, 0x01, 0x00, 0});
    }

    /**
     * The query thread reads this flag and the UI thread writes it on back and destroy; the
     * synchronized accessors make that write visible to the thread.
     */
    boolean stopSend = false;

    public synchronized void setStopSend(boolean b) {
        stopSend = b;
    }

    public synchronized boolean getStopSend() {
        return stopSend;
    }

    int msg_getModes = 0;
    int msg_getModeColor = 1;
    int msg_dismiss = 2;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * adapter refreshes requested from event callbacks and from the query thread run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg_getModes arrives one second after a slot reply and is what starts the color
            // pass.
            if (msg.what == msg_getModes) {
                mAdapter.notifyDataSetChanged();
                getAllColors();
            } else if (msg.what == msg_getModeColor) {
                mAdapter.notifyDataSetChanged();
            } else if (msg_dismiss == msg.what) {
                dismissProgress();
            }
        }
    };
    /**
     * The count guard lets the color pass start only once, even if several slot replies each post
     * msg_getModes.
     */
    int count = 0;

    private void getAllColors() {
        PrintUtils.print("查询颜色");
        if (count != 0) {
            return;
        } else {
            ++count;
        }
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);

        // The map is rebuilt from mDatas at this moment, so placeholders added by performed are
        // included.
        mMeshColorModeMap = new HashMap<>();
        for (ColorModeBean colorModeBean : mDatas) {
            mMeshColorModeMap.put("" + colorModeBean.getColorMeshAddress(), colorModeBean);
        }

        // The thread iterates this copy, while the UI thread may still add to or remove from
        // mDatas.
        final List<ColorModeBean> modes = new ArrayList<>(mDatas);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ColorModeBean colorModeBean : modes) {
                    // Only slots that were set in the device's slot reply are queried.
                    if (!colorModeBean.isActive()) {
                        continue;
                    }
                    if (getStopSend()) {
                        break;
                    }
                    getColor(colorModeBean);
                    PrintUtils.print("color mode de mesh  = " + colorModeBean.getColorMeshAddress());
                    try {
                        // There is a 2500 ms pause per queried mode; for example, 3 active modes
                        // keep the progress up for 7.5 seconds.
                        Thread.sleep(100 * 25);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Posted whether the loop ran to the end or broke on stopSend.
                mHandler.sendEmptyMessage(msg_dismiss);
            }
        }).start();
    }

    private void getColor(ColorModeBean colorModeBean) {
        // The cast keeps the low 8 bits, and mode addresses 1 to 16 fit without change.
        byte[] bytes = new byte[]{0x01, 0x01, 0x00, (byte) colorModeBean.getColorMeshAddress()};
        BluetoothService.Instance().sendCustomCommand(mDeviceMesh, bytes);
    }


    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.modes);
        initToolbarNav(mToolbar);
        mToolbarIv.setImageResource(R.mipmap.nav_add);
        mToolbarIv.setVisibility(View.VISIBLE);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRcv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRcv.setAdapter(delegateAdapter);
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // The header adapter has no data list, reports exactly one item of view type 1, inflates
        // item_head for it and binds nothing.
        ColorModeAdapter headAdapter = new ColorModeAdapter(mActivity, new LinearLayoutHelper(), null, this) {
            @Override
            public void onViewRecycled(RoomDeviceViewHolder holder) {
                if ((holder.itemView instanceof TextView)) {
                }

            }

            @Override
            public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // view type 1 is the header row
                if (viewType == 1) {
                    return new RoomDeviceViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_head, parent, false));
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {

            }

            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {

            }
        };

        adapters.add(headAdapter);
        // Three columns with 10 dp gaps and 20 dp side padding. With auto-expand off, a short last
        // row keeps normal-width cells.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setHGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setVGap(ConvertUtils.dp2px(10));

        gridLayoutHelper.setPadding(ConvertUtils.dp2px(20), 0, ConvertUtils.dp2px(20), 0);
        gridLayoutHelper.setAutoExpand(false);
        // The grid adapter gets the list held in mDatas at this point; modes later added to that
        // same list appear after notifyDataSetChanged.
        mAdapter = new ColorModeAdapter(mActivity, gridLayoutHelper, mDatas, this);
        adapters.add(mAdapter);

        delegateAdapter.setAdapters(adapters);
    }

    ColorModeBean mSelectedColorMode;

    @Override
    public void onClick(DelegateAdapter.Adapter adapter, int position) {

        // The position given is used directly as an index into mDatas.
        ColorModeBean colorModeBean = (ColorModeBean) mDatas.get(position);

        // At most one mode is selected: the previous one is cleared before the new one is marked.
        // Clicking the selected mode again leaves it selected.
        if (mSelectedColorMode == null) {
            colorModeBean.setSelected(true);
            mSelectedColorMode = colorModeBean;
        } else {
            mSelectedColorMode.setSelected(false);
            colorModeBean.setSelected(true);
            mSelectedColorMode = colorModeBean;
        }
        mAdapter.notifyDataSetChanged();
    }

    private ColorModeBean mColorModeBean_change;

    @Override
    public void onLongClick(DelegateAdapter.Adapter adapter, int position) {
        // The bean is remembered so onFragmentResult can update or remove this exact instance.
        mColorModeBean_change = mDatas.get(position);
        startForResult(ColorModeAddFragment.newInstance(mColorModeBean_change, mColorModeBean_change.getColorMeshAddress(), mDeviceMesh), MODE_EDIT);
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // The result is the lowest free slot, or 0 when all 16 are used, which shows the cannotAdd
        // toast.
        int colorAddress = getColorAddress();
        if (colorAddress > 0) {
            startForResult(ColorModeAddFragment.newInstance(null, colorAddress, mDeviceMesh), MODE_ADD);
        } else {
            ToastUtils.showShort(R.string.cannotAdd);
        }

    }


    @Override
    public boolean onBackPressedSupport() {
        // Stopping the thread, dropping both listeners and clearing queued messages means late
        // replies can no longer touch the adapter after leaving.
        setStopSend(true);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        mHandler.removeCallbacksAndMessages(null);
        if (mSelectedColorMode != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_MSG, mSelectedColorMode);
            // RESULT_OK is the same success code this fragment checks in onFragmentResult. Without a
            // selection, no result is set.
            setFragmentResult(RESULT_OK, bundle);
        }
        return super.onBackPressedSupport();
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }


    /**
     * Collects used addresses, then removes them from the candidates 1 to 16. For example, with
     * stored addresses 1, 2 and 4, the list starts at 3 and 3 is returned.
     */
    private int getColorAddress() {
        List<Integer> allAddresses = new ArrayList<>();
        for (ColorModeBean colorModeBean : mDatas) {
            allAddresses.add(colorModeBean.getColorMeshAddress());
        }
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i < 17; i++) {
            list.add(i);
        }
        // removeAll compares the Integer values with equals, so every candidate equal to a used
        // address is removed.
        list.removeAll(allAddresses);

        if (list.size() > 0) {
            return list.get(0);
        } else {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        setStopSend(true);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN", this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        //添加fragment返回
        if (requestCode == MODE_ADD) {
            if (resultCode == RESULT_OK) {
                ColorModeBean colorModeBean = (ColorModeBean) data.getSerializable(ARG_MSG);
                // The new bean returned by the add screen is appended and shown.
                mDatas.add(colorModeBean);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == MODE_EDIT) {
            //编辑fragment返回
            if (resultCode == RESULT_OK) {
                ColorModeBean colorModeBean = (ColorModeBean) data.getSerializable(ARG_MSG);
                // Fields are copied into the existing bean rather than replacing it, so both
                // mDatas and mSelectedColorMode keep pointing at the same instance.
                mColorModeBean_change.setName(colorModeBean.getName());
                mColorModeBean_change.setColor1(colorModeBean.getColor1());
                mColorModeBean_change.setColor2(colorModeBean.getColor2());
                mColorModeBean_change.setColor3(colorModeBean.getColor3());
                mColorModeBean_change.setColor4(colorModeBean.getColor4());
                mColorModeBean_change.setColor5(colorModeBean.getColor5());
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == 100) {
                // mode was deleted
                mDatas.remove(mColorModeBean_change);
                // The selection is cleared so that back does not return a mode that was just
                // deleted.
                if (mSelectedColorMode == mColorModeBean_change) {
                    mSelectedColorMode = null;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void performed(Event<String> event) {

        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN") {
            RunEvent runEvent = (RunEvent) event;
            byte[] args = runEvent.getArgs();
            // The device address is little-endian, with args[3] as the low byte and args[4] as the
            // high byte; args[3]=0x05 and args[4]=0x00 give 5.
            int shortAddress = (((args[4] & 0xFF) << 8) | (args[3] & 0xFF)) & 0xFFFF;
            if (shortAddress != mDeviceMesh) {
                return;
            }

            int high = args[15] & 0xFF;
            int low = args[16] & 0xFF;
            // one bit per stored mode, bit i stands for mode address i + 1
            int reception = (high << 8 | low) & 0xFFFF;
            for (int i = 0; i < 16; i++) {
                int value = (reception >> i) & 0x01;
                if (value == 1) {
                    int realAddr = i + 1;
                    ColorModeBean colorModeBean;
                    // Each set bit is checked against the database for this network and device.
                    ColorModeBean colorModeBeanInDb = mColorModeDao.queryUnique(realAddr, mMyApplication.getNetwork().getName(), mDeviceMesh);
                    if (colorModeBeanInDb != null || mMeshColorModeMapInDb.containsKey(realAddr + "")) {
                        System.out.println("color查到");
                        // A placeholder added in the else branch goes into both mDatas and this
                        // map, so a repeated reply reuses it instead of adding a second bean.
                        colorModeBean = mMeshColorModeMapInDb.get(realAddr + "");
                        colorModeBean.setActive(true);
                    } else {
                        System.out.println("color查不不到");
                        colorModeBean = new ColorModeBean();
                        colorModeBean.setColorMeshAddress(realAddr);
                        colorModeBean.setName(getString(R.string.mycolors) + " " + realAddr);
                        colorModeBean.setNetName(mMyApplication.getNetwork().getName());
                        colorModeBean.setMeshAddress(mDeviceMesh);
                        colorModeBean.setActive(true);
                        mDatas.add(colorModeBean);
                        mMeshColorModeMapInDb.put(realAddr + "", colorModeBean);
                    }
                    // The mode passed in by the caller becomes selected once its slot is reported.
                    if (realAddr == colorMesh) {
                        colorModeBean.setSelected(true);
                        mSelectedColorMode = colorModeBean;
                    }
                }
            }
            // The delayed message refreshes the grid and starts getAllColors one second after the
            // slot reply.
            mHandler.sendEmptyMessageDelayed(msg_getModes, 1000);
        } else if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR") {
            RunEvent runEvent = (RunEvent) event;
            byte[] args = runEvent.getArgs();
            int shortAddress = (((args[4] & 0xFF) << 8) | (args[3] & 0xFF)) & 0xFFFF;
            System.out.println(" ==== " + args[14] + " color当前light的address = = " + shortAddress);
            System.out.println(" ==== " + args[14] + "      " + Arrays.bytesToHexString(args, ","));
            if (shortAddress != mDeviceMesh) {
                return;
            }

            // The signed byte args[14] becomes a decimal string, which matches the map keys for
            // addresses 1 to 16.
            ColorModeBean colorModeBean = mMeshColorModeMap.get(args[14] + "");
            if (colorModeBean == null) {
                PrintUtils.print("colorModeBean is null ...." + mMeshColorModeMap.size());
                return;
            }
            // Bytes are signed here, so a zero, a negative value, or any value above 127 in either
            // index byte drops the reply.
            if (args[15] <= 0 || args[16] <= 0) {
                return;
            }

            // args[16] is a 1-based color index: 1 to 5 fill color1 to color5, and any other value
            // matches no case. For example, 3 sets color3.
            int position = args[16] - 1;
            // Masking with 0xff turns each signed byte into a channel value from 0 to 255 before
            // building the RGB color.
            int color = Color.rgb(args[17] & 0xff, args[18] & 0xff, args[19] & 0xff);

            switch (position) {
                case 0:
                    colorModeBean.setColor1(color);
                    break;

                case 1:
                    colorModeBean.setColor2(color);
                    break;
                case 2:
                    colorModeBean.setColor3(color);
                    break;
                case 3:
                    colorModeBean.setColor4(color);
                    break;
                case 4:
                    colorModeBean.setColor5(color);
                    break;

            }
            // The grid is refreshed after every single color that is stored.
            mHandler.sendEmptyMessage(msg_getModeColor);
        }
    }
}
