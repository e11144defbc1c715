/*
 * Shows the color modes stored for one device (addressed by mDeviceMesh) in a grid. The user can
 * pick one mode, add a new one or edit an existing one, and the picked mode is handed back to the
 * caller on back press. initData loads the database rows and sends a custom Bluetooth query asking
 * which of the device's 16 mode slots are in use. CUSTOM_RUN replies fill mDatas and the slot map,
 * after which the handler requests each slot's colors, and CUSTOM_RUN_COLOR replies set up to five
 * colors per mode. Event callbacks never call the adapter themselves; they post messages to
 * mHandler, which refreshes the grid.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ConvertUtils;
import com.lorralix.bluetooth_new.Dao.ColorModeDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.ColorModeAdapter;
import com.lorralix.bluetooth_new.adapter.OnDelegateItemClickListener;
import com.lorralix.bluetooth_new.bean.ColorModeBean;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.utils.PrintUtils;
import com.telink.bluetooth.event.RunEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class DeviceColorModeFragment extends BaseBackFragment implements OnDelegateItemClickListener, EventListener<String> {
    @BindView (R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView (R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView (R.id.toolbar)
    Toolbar   mToolbar;
    @BindView (R.id.rcv)
    RecyclerView mRcv;

    /**
     * Bundle keys: ARG_MSG carries a ColorModeBean both in the arguments and in every result
     * bundle, and ARG_MSG_DEVICEMESH carries the device address.
     */
    private static final String ARG_MSG = "colorMode";
    private static final String ARG_MSG_DEVICEMESH = "device_mesh";
    ColorModeBean mColorModeBean;
    int mDeviceMesh;
    /**
     * Slot number of the mode passed in the arguments; a CUSTOM_RUN reply marks the matching slot
     * as selected. It stays 0 when no mode was passed, and slots run from 1 to 16, so then nothing
     * is preselected.
     */
    int colorMesh;
    ColorModeDao     mColorModeDao;
    /**
     * Modes shown in the grid; click positions from the grid adapter are used as indexes into this
     * list.
     */
    List<ColorModeBean> mDatas;
    private ColorModeAdapter mAdapter;
    /**
     * The single selected mode, or null; onClick keeps at most one bean flagged selected by
     * clearing the previous one.
     */
    ColorModeBean mSelectedColorMode;
    /**
     * 0  add  / 1 edit
     */
    private final static int MODE_ADD = 0;
    private final static int MODE_EDIT = 1;
    /**
     * Mode opened by the last long click; an edit result is copied into this same object, and a
     * delete result removes it from mDatas.
     */
    private ColorModeBean mColorModeBean_change;
    /**
     * Message ids for mHandler: 0 refreshes the grid and then requests colors, 1 only refreshes.
     */
    int msg_getModes =0;
    int msg_getModeColor =1;
    /**
     * Slot number as a decimal string mapped to its mode, filled from the database in initData and
     * extended with placeholders by CUSTOM_RUN replies.
     */
    private Map<String,ColorModeBean> mMeshColorModeMapInDb;
    /**
     * Same key form, rebuilt by getAllColors and read by CUSTOM_RUN_COLOR replies to find which
     * mode a color belongs to.
     */
    private Map<String,ColorModeBean> mMeshColorModeMap;
    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    @OnClick(R.id.toolbar_iv)
    public void onViewClicked() {
        // Lowest unused slot, or 0 when all 16 are taken, so a new mode is only ever given a free
        // slot.
        int colorAddress = getColorAddress();
        if(colorAddress>0){
            ColorModeAddFragment colorModeAddFragment = ColorModeAddFragment.newInstance(null, colorAddress,mDeviceMesh);
            startForResult(colorModeAddFragment,MODE_ADD);
        }else {
            Toast.makeText(mActivity.getApplicationContext(),"Can not add any more",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.modes);
        initToolbarNav(mToolbar);
        mToolbarIv.setImageResource(R.mipmap.nav_add);
        mToolbarIv.setVisibility(View.VISIBLE);

        VirtualLayoutManager mVirtualLayoutManager = new VirtualLayoutManager(mActivity);
        mRcv.setLayoutManager(mVirtualLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRcv.setRecycledViewPool(recycledViewPool);
        // View type 0 may keep up to 10 recycled holders in the shared pool.
        recycledViewPool.setMaxRecycledViews(0,10);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(mVirtualLayoutManager,true);
        mRcv.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        // single header row above the grid of color modes
        ColorModeAdapter titleAdapter = new ColorModeAdapter(mActivity,new LinearLayoutHelper(),null,this){
            @Override
            public void onViewRecycled(RoomDeviceViewHolder holder) {
                if(holder.itemView instanceof TextView){
                }
            }

            @Override
            protected void onBindViewHolderWithOffset(RoomDeviceViewHolder holder, int position, int offsetTotal) {

            }

            @Override
            public int getItemCount() {
                // One header row, always of view type 1.
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            public RoomDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // getItemViewType only returns 1, so the header layout is always inflated here;
                // binding does nothing, so the header shows no data.
                if(viewType==1){
                    View tv2 = LayoutInflater.from(DeviceColorModeFragment.this.mActivity).inflate(R.layout.item_head, parent, false);
                    return new ColorModeAdapter.RoomDeviceViewHolder(tv2);
                }
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RoomDeviceViewHolder holder, int position) {
            }
        };
        adapters.add(titleAdapter);

        // Three columns with 10dp gaps both ways and 20dp side padding; auto-expand is off, so a
        // short last row keeps normal cell widths.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setHGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setVGap(ConvertUtils.dp2px(10));
        gridLayoutHelper.setPadding(ConvertUtils.dp2px(20),0,ConvertUtils.dp2px(20),0);
        gridLayoutHelper.setAutoExpand(false);
        // Grid of the modes in mDatas; its click positions are passed to onClick and onLongClick.
        mAdapter = new ColorModeAdapter(mActivity, gridLayoutHelper, mDatas, this);
        adapters.add(mAdapter);

        delegateAdapter.setAdapters(adapters);

    }

    @Override
    public void initData() {
        super.initData();
        mColorModeDao = new ColorModeDao(mActivity);
        // Rows stored for the current network name and this device.
        mDatas = mColorModeDao.queryByDeviceMeshNetname(mMyApplication.getNetwork().getName(), mDeviceMesh);
        mMeshColorModeMapInDb = new HashMap<>();
        for (ColorModeBean colorModeBean :
                mDatas) {
            // The key is the slot number as text, the same form performed builds with mesh+"".
            mMeshColorModeMapInDb.put(colorModeBean.getColorMeshAddress()+"",colorModeBean);
            // Asks the device for this slot's colors straight away.
            getColor(colorModeBean);
            PrintUtils.print("color mode de mesh in db = "+colorModeBean.getColorMeshAddress());
        }
        System.out.println("cun存储的colormodes = " + mDatas.size());
        // Registered before getRun sends its query, so the listener is in place first.
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN",this);
        getRun();
    }

    private void getRun() {
        PrintUtils.print("查询mode"+colorMesh);
        int deviceMesh = mDeviceMesh;
        // Same bytes as getColor's query except the last one, which is 0 here and a slot number
        // there.
        byte[] data = {0x01, 0x01, 0x00, 0x00};
        BluetoothService.Instance().sendCustomCommand(deviceMesh,data);
    }
    private void getAllColors() {
        PrintUtils.print("查询颜色");
        // Registered only once the slot list is known from the CUSTOM_RUN reply.
        mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR",this);
        // A fresh map on each call, so it mirrors mDatas as it stands at that moment, placeholders
        // included.
        mMeshColorModeMap = new HashMap<>();
        for (ColorModeBean colorModeBean :
                mDatas) {
            mMeshColorModeMap.put(colorModeBean.getColorMeshAddress()+"",colorModeBean);
            getColor(colorModeBean);
            PrintUtils.print("color mode de mesh  = "+colorModeBean.getColorMeshAddress());
        }
    }

    private void getColor(ColorModeBean colorModeBean) {
        int deviceMesh = mDeviceMesh;
        // The last byte is the slot number, 1 to 16, cast to a byte.
        byte[] data_getColor = {0x01, 0x01, 0x00, (byte) colorModeBean.getColorMeshAddress()};
        BluetoothService.Instance().sendCustomCommand(deviceMesh,data_getColor);
    }

    /**
     * colorModeBean may be null; when it is given, its slot becomes the preselected one.
     */
    public static DeviceColorModeFragment newInstance(ColorModeBean colorModeBean, int deviceMesh) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG,colorModeBean);
        args.putInt(ARG_MSG_DEVICEMESH,deviceMesh);
        DeviceColorModeFragment fragment = new DeviceColorModeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mColorModeBean = (ColorModeBean) getArguments().getSerializable(ARG_MSG);
        mDeviceMesh = getArguments().getInt(ARG_MSG_DEVICEMESH);
        if(mColorModeBean!=null){
            colorMesh = mColorModeBean.getColorMeshAddress();
        }
    }

    @Override
    public void onClick(DelegateAdapter.Adapter parent, int position) {
        // The position is relative to mAdapter and indexes mDatas directly.
        ColorModeBean colorModeBean = mDatas.get(position);
        if(mSelectedColorMode==null){
            colorModeBean.setSelected(true);
            mSelectedColorMode = colorModeBean;
        }else {
            // The old flag is cleared first so only one bean stays flagged; picking the same mode
            // again just flags it again.
            mSelectedColorMode.setSelected(false);
            colorModeBean.setSelected(true);
            mSelectedColorMode = colorModeBean;
        }
        // Redraws the whole grid so both the old and the new cell update.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLongClick(DelegateAdapter.Adapter parent, int position) {
        mColorModeBean_change = mDatas.get(position);
        // Edit passes the mode's own slot, while add passes a free slot from getColorAddress.
        ColorModeAddFragment colorModeAddFragment = ColorModeAddFragment.newInstance(mColorModeBean_change, mColorModeBean_change.getColorMeshAddress(), mDeviceMesh);
        startForResult(colorModeAddFragment,MODE_EDIT);

    }
    /**
     * 1-16方案可以使用，0不用
     */
    private int getColorAddress() {
        List<Integer> colorMesh = new ArrayList<>();
        for (ColorModeBean colorMode :
                mDatas) {
                colorMesh.add(colorMode.getColorMeshAddress());
        }
        List<Integer> temp = new ArrayList<>();

        // Candidates are 1 to 16, and removeAll leaves the free ones in ascending order. For
        // example, with used slots {1, 2, 4} the first free slot is 3 and is returned; with all 16
        // used the list is empty and 0 is returned.
        for (int i = 1; i < 17; i++) {
            temp.add(i);
        }
        temp.removeAll(colorMesh);
        if(temp.size()>0){
            return temp.get(0);
        }
        return 0;
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if(requestCode == MODE_ADD){
            if(resultCode==RESULT_OK){
                // An add result carries the new bean, which is appended at the end of the grid.
                ColorModeBean colorMode = (ColorModeBean) data.getSerializable(ARG_MSG);
                mDatas.add(colorMode);
                mAdapter.notifyDataSetChanged();
            }
        }else if(requestCode==MODE_EDIT){
            if(resultCode==RESULT_OK){
                ColorModeBean colorMode = (ColorModeBean) data.getSerializable(ARG_MSG);
                // Copies the name and five colors into the existing object, so mSelectedColorMode
                // and map entries that point at it see the change.
                mColorModeBean_change.setName(colorMode.getName());
                mColorModeBean_change.setColor1(colorMode.getColor1());
                mColorModeBean_change.setColor2(colorMode.getColor2());
                mColorModeBean_change.setColor3(colorMode.getColor3());
                mColorModeBean_change.setColor4(colorMode.getColor4());
                mColorModeBean_change.setColor5(colorMode.getColor5());
                mAdapter.notifyDataSetChanged();
            }else if(resultCode==100){
                mDatas.remove(mColorModeBean_change);
                if(mSelectedColorMode==mColorModeBean_change){
                    mSelectedColorMode = null;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void performed(Event<String> event) {
        // Reply to getRun's query.
        if(event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN"){
            RunEvent runEvent= (RunEvent) event;
            byte[] args = runEvent.getArgs();
            // Bytes 3 and 4 form a little-endian 16-bit device address, and replies for other
            // devices are ignored. For example, args[3]=0x05 and args[4]=0x00 give 5.
            int meshAddress =  (((args[3] & 0xFF) | (args[4] & 0xFF)<<8) & 0xFFFF);
            System.out.println("run当前light的address = = "+meshAddress);
            if(meshAddress == mDeviceMesh){
                // Bytes 16 and 17 form a 16-bit mask in which a set bit i means slot i+1 is in
                // use. For example, runLow=0x0005 has bits 0 and 2 set, so slots 1 and 3 are in
                // use.
                int runLow =  (((args[16] & 0xFF) | (args[17] & 0xFF)<<8) & 0xFFFF);
                System.out.println("run当前light的runs = = "+runLow);
                ColorModeBean colorModeBean = null;
                for (int i = 0; i < 16; i++) {
                    int runmeshAddress = (runLow >> i) & 0x01;
                    System.out.println("runmeshAddress = "+runmeshAddress);
                    if(runmeshAddress == 1){
                        int mesh = i+1;
                        // A slot found in the database reuses the object already in mDatas. An
                        // unknown slot gets a placeholder named after its number, added to mDatas
                        // and the map, so a repeated reply reuses it.
                        if (mColorModeDao.queryUnique(mesh,mMyApplication.getNetwork().getName(),mDeviceMesh)!=null||mMeshColorModeMapInDb.containsKey(mesh+"")){
                            System.out.println("color查到");
                            colorModeBean = mMeshColorModeMapInDb.get(mesh+"");
                        }else {
                            System.out.println("color查不不到");
                            colorModeBean = new ColorModeBean();
                            colorModeBean.setColorMeshAddress(mesh);
                            colorModeBean.setName(getString(R.string.mycolors)+" "+mesh);
                            colorModeBean.setNetName(mMyApplication.getNetwork().getName());
                            colorModeBean.setMeshAddress(mDeviceMesh);
                            mDatas.add(colorModeBean);
                            mMeshColorModeMapInDb.put(mesh+"",colorModeBean);
                        }
                        // The mode passed in by the caller becomes the selected one once its slot
                        // is reported.
                        if(mesh == colorMesh){
                            colorModeBean.setSelected(true);
                            mSelectedColorMode = colorModeBean;
                        }
                    }
                }
                // The grid refresh happens in mHandler, which then also requests the colors.
                mHandler.sendEmptyMessage(msg_getModes);
            }
        }else if(event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR"){
            RunEvent runEvent= (RunEvent) event;
            byte[] args = runEvent.getArgs();
            int meshAddress =  (((args[3] & 0xFF) | (args[4] & 0xFF)<<8) & 0xFFFF);
            System.out.println(" ====?  "+args[14]+ "+ color当前light的address = = "+meshAddress);
            if(meshAddress == mDeviceMesh){
                // Byte 14 holds the slot; as a signed byte it still prints as 1 to 16 for valid
                // slots, matching the map keys.
                ColorModeBean colorModeBean = mMeshColorModeMap.get(""+args[14]);
                if(colorModeBean!=null){
                    // Bytes 15 and 16 must both be positive. Byte 16 picks which of the five
                    // colors (1 to 5) is set, and bytes 17 to 19 are red, green and blue. For
                    // example, args[16]=2 with 255, 0, 0 sets color2 to pure red. A value above 5
                    // matches no case and changes nothing, but the grid is still refreshed.
                    if(args[15]>0&&args[16]>0){
                        int color = Color.rgb(args[17]& 0xFF,args[18]& 0xFF,args[19]& 0xFF);
                        switch (args[16]-1){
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
                        mHandler.sendEmptyMessage(msg_getModeColor);
                    }

                }else  {
                    PrintUtils.print("colorModeBean is null ...."+mMeshColorModeMap.size());
                }
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // A result is set only when a mode is selected; with none, the caller gets no result from
        // here.
        if(mSelectedColorMode!=null){
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_MSG,mSelectedColorMode);
            setFragmentResult(RESULT_OK,bundle);
        }

        return super.onBackPressedSupport();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment. Event callbacks hand grid refreshes to it through the message ids.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == msg_getModes){
                mAdapter.notifyDataSetChanged();
                // getAllColors runs here, after the slot list from CUSTOM_RUN is complete.
                getAllColors();
            }else if(msg.what == msg_getModeColor){
                mAdapter.notifyDataSetChanged();
            }

        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both event types are unregistered and queued messages are dropped, so no refresh reaches
        // the destroyed view.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN",this);
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR",this);
        mHandler.removeMessages(msg_getModes);
        mHandler.removeMessages(msg_getModeColor);
    }
}
