/*
 * Lets the user create or edit a color mode of up to five colors for the light at mDeviceMesh,
 * saving it through ColorModeDao and writing it to the light with Bluetooth custom commands. A
 * non-null bean in the arguments means edit mode; otherwise a new bean starts with red and blue.
 * In edit mode initData registers for CUSTOM_RUN_COLOR events and sends a read request, and
 * performed fills the slots from the replies. Tapping the toolbar icon runs the device writes on a
 * single background thread, then posts message 0 so mHandler saves to the database on the main
 * thread and closes the screen. Black marks an empty slot throughout.
 */
package com.lorralix.bluetooth_new.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.bluetooth_new.Dao.ColorModeDao;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.bean.ColorModeBean;
import com.lorralix.bluetooth_new.events.DeleteColorModeEvent;
import com.lorralix.bluetooth_new.interfaces.OnDialogClickListener;
import com.lorralix.bluetooth_new.service.BluetoothService;
import com.lorralix.bluetooth_new.view.ProgressbarDialog;
import com.telink.bluetooth.event.RunEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import butterknife.OnClick;

/**
 * Implements EventListener<String> so the application object can deliver CUSTOM_RUN_COLOR events
 * to performed.
 */
public class ColorModeAddFragment extends BaseBackFragment implements EventListener<String> {

    Toolbar mToolbar;
    ImageView mToolbarIv;
    TextView mToolbarTitle;
    RelativeLayout mRlColor1;
    RoundedImageView mIvColor1;
    ImageView mIvColor1Border;
    RelativeLayout mRlColor2;
    RoundedImageView mIvColor2;
    ImageView mIvColor2Border;
    RelativeLayout mRlColor3;
    RoundedImageView mIvColor3;
    ImageView mIvColor3Border;
    RelativeLayout mRlColor4;
    RoundedImageView mIvColor4;
    ImageView mIvColor4Border;
    RelativeLayout mRlColor5;
    RoundedImageView mIvColor5;
    ImageView mIvColor5Border;
    EditText mEtModeName;
    AppCompatButton mBtnDeleteMode;

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same key.
     */
    private static String ARG_MSG = "color_mode";
    private static String ARG_MSG_DEVICEMESH = "deviceMesh";
    private static String ARG_MSG_COLORMESH = "colorMesh";
    /**
     * Holds the mode being edited; the UI thread changes it, and the pool thread reads it in
     * addColor.
     */
    ColorModeBean mColorModeBean;
    int mColorMesh;
    /**
     * Request codes for the five color slots; their values 1 to 5 equal the item numbers that
     * addColor sends and that performed reads back for each slot.
     */
    private static final int COLOR1=1;
    private static final int COLOR2=2;
    private static final int COLOR3=3;
    private static final int COLOR4=4;
    private static final int COLOR5=5;
    int mDeviceMesh;
    /**
     * True when a bean was passed in; it selects edit or add behavior in almost every method.
     */
    boolean isEdit;

    private TwoSelectDialog mTwoSelectDialog;
    private ColorModeDao mColorModeDao;
    private ProgressbarDialog progressbarDialog;
    /**
     * Passing null for colorModeBean opens the screen in add mode; colorMesh and deviceMesh are
     * used either way.
     */
    public static ColorModeAddFragment newInstance(ColorModeBean colorModeBean,int colorMesh,int deviceMesh) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG,colorModeBean);
        args.putInt(ARG_MSG_COLORMESH,colorMesh);
        args.putInt(ARG_MSG_DEVICEMESH,deviceMesh);
        ColorModeAddFragment fragment = new ColorModeAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance, since getArguments() is read without a
        // null check.
        mColorMesh = getArguments().getInt(ARG_MSG_COLORMESH);
        mDeviceMesh = getArguments().getInt(ARG_MSG_DEVICEMESH);
        mColorModeBean = (ColorModeBean) getArguments().getSerializable(ARG_MSG);
        if(mColorModeBean!=null){
            isEdit=true;
        }else {
            isEdit=false;
            // A new mode starts with color1 red and color2 blue, so hasColor is already true and
            // only a name is needed to enable the save icon.
            mColorModeBean = new ColorModeBean();
            mColorModeBean.setColorMeshAddress(mColorMesh);
            mColorModeBean.setMeshAddress(mDeviceMesh);
            mColorModeBean.setNetName(mMyApplication.getNetwork().getName());
            mColorModeBean.setColor1(Color.RED);
            mColorModeBean.setColor2(Color.BLUE);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_add_mode;
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog and DAO are created here because mHandler and the click handlers use them
        // later.
        progressbarDialog = new ProgressbarDialog(mActivity);
        mColorModeDao = new ColorModeDao(mActivity);
        if(isEdit){
            // The listener is added only in edit mode, and getColor must be sent after it so that
            // replies from the light are not missed.
            mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
            getColor();
            String name = mColorModeBean.getName();
            mEtModeName.setText(name);
        }
    }

    /**
     * 读取灯条当前新模式的设置
     */
    private void getColor() {

        // Sends {1,1,0,address}; addColor sends third byte 1 and deleteColor sends third byte 2,
        // each with the same color mesh address cut to its low 8 bits by the byte cast.
        BluetoothService.Instance().sendCustomCommand(mDeviceMesh,new byte[]{1,1,0, (byte) mColorModeBean.getColorMeshAddress()});
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarIv.setImageResource(R.drawable.ok_selector);
        mToolbarIv.setVisibility(View.VISIBLE);
        // The selected state of the toolbar icon works as the save-enabled flag that mHandler
        // checks; add mode starts unselected, and delete is hidden because there is nothing stored
        // yet.
        if (isEdit)
        {
            mToolbarTitle.setText(R.string.edit_mode);
            mToolbarIv.setSelected(true);
        }else {
            mToolbarTitle.setText(R.string.add_mode);
            mToolbarIv.setSelected(false);
            mBtnDeleteMode.setVisibility(View.GONE);
        }
        initToolbarNav(mToolbar);
        /**
         * 初始化颜色
         */
        if(mColorModeBean.getColor1()!=Color.BLACK)
        {
            // Each slot that is not black shows its color and hides the border; black slots keep
            // the border as the empty marker.
            mIvColor1.setImageDrawable(new ColorDrawable(mColorModeBean.getColor1()));
            mIvColor1Border.setVisibility(View.GONE);
        }
        if(mColorModeBean.getColor2()!=Color.BLACK )
        {
            mIvColor2.setImageDrawable(new ColorDrawable(mColorModeBean.getColor2()));
            mIvColor2Border.setVisibility(View.GONE);
        }
        if(mColorModeBean.getColor3()!=Color.BLACK )
        {
            mIvColor3.setImageDrawable(new ColorDrawable(mColorModeBean.getColor3()));
            mIvColor3Border.setVisibility(View.GONE);
        }
        if(mColorModeBean.getColor4()!=Color.BLACK )
        {
            mIvColor4.setImageDrawable(new ColorDrawable(mColorModeBean.getColor4()));
            mIvColor4Border.setVisibility(View.GONE);
        }
        if(mColorModeBean.getColor5()!=Color.BLACK )
        {
            mIvColor5.setImageDrawable(new ColorDrawable(mColorModeBean.getColor5()));
            mIvColor5Border.setVisibility(View.GONE);
        }
        mEtModeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // On the Done key, hides the keyboard and returns true to consume the action;
                // other actions return false and fall through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean active = imm.isActive();
                    if(active) {
                        imm.hideSoftInputFromWindow(mEtModeName.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        mEtModeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables saving only when the name is not empty and at least one slot is not
                // black; onFragmentResult uses the same rule.
                if(TextUtils.isEmpty(mEtModeName.getText().toString())||(!hasColor())){
                    mToolbarIv.setSelected(false);
                }else {
                    mToolbarIv.setSelected(true);

                }
            }
        });
    }

    /**
     * Created with the default constructor, so it runs on the thread that built the fragment and
     * lets the pool thread hand UI work back; message 1 shows the progress dialog, and message 0
     * saves and leaves.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    progressbarDialog.show();
                    if(isEdit){
                        // If the icon is not selected, nothing is saved, but the dialog is still
                        // dismissed and the screen still closes.
                        if(mToolbarIv.isSelected())
                        {
                            mColorModeBean.setName(mEtModeName.getText().toString());
                            try {
                                // If update throws, the bean is inserted instead, and the new row
                                // id is cast to int and stored so later updates can find it.
                                mColorModeDao.update(mColorModeBean);
                            }catch (Exception e)
                            {
                                long insert = mColorModeDao.insert(mColorModeBean);
                                mColorModeBean.setId((int) insert);
                            }
                            // The saved bean goes back to the caller under "colorMode" with
                            // RESULT_OK.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("colorMode",mColorModeBean);
                            setFragmentResult(Activity.RESULT_OK, bundle);
                        }
                    }else {
                    if(mToolbarIv.isSelected())
                    {

                        mColorModeBean.setName(mEtModeName.getText().toString());
                        // insert returns a long row id; it is cast to int for the bean's id field.
                        long insert = mColorModeDao.insert(mColorModeBean);
                        System.out.println("inser colormode = " + insert);
                        mColorModeBean.setId((int) insert);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("colorMode",mColorModeBean);
                        setFragmentResult(Activity.RESULT_OK, bundle);
                    }
                }
                    progressbarDialog.dismiss();
                    // Runs after the save, so the result is set before the fragment is popped.
                    _mActivity.onBackPressed();

                    break;
                case 1:
                    progressbarDialog.show();
                    break;
            }
        }
    };
    /**
     * A single thread runs the Bluetooth writes in order, so two quick taps queue their commands
     * instead of mixing them; it is shut down in onDestroy.
     */
    Executor pool = Executors.newSingleThreadExecutor();

    @OnClick({R.id.rl_color1, R.id.rl_color2, R.id.rl_color3, R.id.rl_color4, R.id.rl_color5, R.id.toolbar_iv
    ,R.id.btn_deleteMode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_color1:
                // Each slot opens the color editor with its current color, and the request code
                // tells onFragmentResult which slot to update.
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor1()),COLOR1);
                break;
            case R.id.rl_color2:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor2()),COLOR2);
                break;
            case R.id.rl_color3:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor3()),COLOR3);
                break;
            case R.id.rl_color4:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor4()),COLOR4);
                break;
            case R.id.rl_color5:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor5()),COLOR5);
                break;
            case R.id.toolbar_iv:
                // Shows the progress dialog first through the handler, so it is visible while the
                // background writes and sleeps run.
                mHandler.sendEmptyMessage(1);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // In edit mode the stored mode is first deleted on the light, then after a
                        // one second pause written again; the sleeps block only the pool thread.
                        if(isEdit)
                        {
                            deleteColor();
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            addColor();
                        }else {
                            addColor();
                        }
                        // Sent only after every command has gone out, so the database save and
                        // closing happen after the device writes.
                        mHandler.sendEmptyMessage(0);
                    }
                });
                break;
            case R.id.btn_deleteMode:
                mTwoSelectDialog = new TwoSelectDialog(getString(R.string.sure_delete)+"?");
                mTwoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
                        // Removes the mode from the light, then from the database, then tells
                        // listeners by its color mesh address; the caller gets result code 100
                        // with no data.
                        deleteColor();
                        mColorModeDao.deleteById(mColorModeBean);
                        EventBus.getDefault().post(new DeleteColorModeEvent(mColorModeBean.getColorMeshAddress()));
                        setFragmentResult(100, null);
                        _mActivity.onBackPressed();
                    }

                    @Override
                    public void onNoClick() {

                    }
                });
                mTwoSelectDialog.show(getFragmentManager(),"");
                break;
        }
    }

    /**
     * Sends one 8 byte command per non-black slot: {1,1,1,colorAddress,item,r,g,b}. For example,
     * pure red in slot 3 gives item 3, r 255 (stored as byte -1, same bits), g 0 and b 0.
     */
    private void addColor() {
        byte colorAddress = (byte)mColorModeBean.getColorMeshAddress();
        List<Integer> colors = new ArrayList<>();
        colors.add(mColorModeBean.getColor1());
        colors.add(mColorModeBean.getColor2());
        colors.add(mColorModeBean.getColor3());
        colors.add(mColorModeBean.getColor4());
        colors.add(mColorModeBean.getColor5());
        // Black slots are skipped with no pause, so five filled slots take about five seconds,
        // plus one more second in edit mode.
        for (int i=0;i<5;i++) {
            int currentColor = colors.get(i);
            if (currentColor != Color.BLACK) {
                // The item number is the 1-based slot index, matching COLOR1 to COLOR5 and the
                // item byte that performed reads.
                byte itemAddress = (byte) (i + 1);

                BluetoothService.Instance().sendCustomCommand(mDeviceMesh,new byte[]{1,1,1, colorAddress,itemAddress,
                        (byte)Color.red(currentColor),(byte)Color.green(currentColor),(byte)Color.blue(currentColor)});
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void deleteColor() {
        // Sends {1,1,2,address}, addressed by the same color mesh byte as addColor and getColor.
        BluetoothService.Instance().sendCustomCommand(mDeviceMesh,new byte[]{1,1,2, (byte) mColorModeBean.getColorMeshAddress()});
    }

    /**
     * 检查是否有option颜色
     */
    private boolean hasColor() {
        // Returns true when any of the five colors is not black; all black counts as no color.
        List<Integer> colors = new ArrayList<>();
        colors.add(mColorModeBean.getColor1());
        colors.add(mColorModeBean.getColor2());
        colors.add(mColorModeBean.getColor3());
        colors.add(mColorModeBean.getColor4());
        colors.add(mColorModeBean.getColor5());
        int count=0;
        for (Integer it :colors) {
            if(it!=Color.BLACK)
                count++;
        }
        if(count>=1)return true;
        return false;
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        switch ( requestCode ) {
            case COLOR1:
                if(resultCode== Activity.RESULT_OK) {
                    // On RESULT_OK the editor is expected to return a Bundle with the int "color";
                    // data is read without a null check.
                    int colorInt = data.getInt("color");
                    mColorModeBean.setColor1(colorInt);
                    mIvColor1.setImageDrawable(new ColorDrawable(colorInt));
                    // Picking black empties the slot again, so the border comes back as the empty
                    // marker.
                    if(colorInt!=Color.BLACK) {
                        mIvColor1Border.setVisibility(View.GONE);
                    }else {
                        mIvColor1Border.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case COLOR2:
                if (resultCode==Activity.RESULT_OK){
                    int colorInt = data.getInt("color");
                    mIvColor2.setImageDrawable(new ColorDrawable(colorInt));
                    mColorModeBean.setColor2(colorInt);
                    if(colorInt!=Color.BLACK) {
                        mIvColor2Border.setVisibility(View.GONE);
                    }else {
                        mIvColor2Border.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case COLOR3:
                if (resultCode==Activity.RESULT_OK){
                    int colorInt = data.getInt("color");
                    mColorModeBean.setColor3(colorInt);
                    mIvColor3.setImageDrawable(new ColorDrawable(colorInt));
                    if(colorInt!=Color.BLACK){
                        mIvColor3Border.setVisibility(View.GONE);
                    }
                    else {
                        mIvColor3Border.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case COLOR4:
                if (resultCode==Activity.RESULT_OK){
                    int colorInt = data.getInt("color");
                    mColorModeBean.setColor4(colorInt);
                    mIvColor4.setImageDrawable(new ColorDrawable(colorInt));
                    if(colorInt!=Color.BLACK) {
                        mIvColor4Border.setVisibility(View.GONE);

                    }else {
                        mIvColor4Border.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case COLOR5:
                if (resultCode==Activity.RESULT_OK){
                    int colorInt = data.getInt("color");
                    mColorModeBean.setColor5(colorInt);
                    mIvColor5.setImageDrawable(new ColorDrawable(colorInt));
                    if(colorInt!=Color.BLACK){
                        mIvColor5Border.setVisibility(View.GONE);
                    }else {
                        mIvColor5Border.setVisibility(View.VISIBLE);
                    }

                }
                break;
        }
        // Runs after every result, even a cancel, so the save flag always follows the current name
        // and colors.
        if(TextUtils.isEmpty(mEtModeName.getText().toString())||(!hasColor())){
            mToolbarIv.setSelected(false);
        }else {
            mToolbarIv.setSelected(true);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called in both modes; in add mode the listener was never added.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        ((ExecutorService) pool).shutdown();
    }

    @Override
    public void performed(Event<String> event) {
        // Add mode has no stored colors to load, so replies are ignored.
        if(!isEdit)return;
        if(event.getType()=="com.telink.bluetooth.light.CUSTOM_RUN_COLOR")
        {
            byte[] data = ((RunEvent) event).getArgs();
            // Reads a 16-bit little-endian address from data[3] (low) and data[4] (high); for
            // example, 0x05 and 0x01 give 0x0105 = 261.
            int meshAddress = (((0xff&data[4])<<8)|(0xff&data[3]))&0xffff;
            System.out.println(mDeviceMesh +" ====?  "+data[14]+ "+ color当前light的address = = "+meshAddress+"    mColorMesh="+mColorMesh);
            // Accepts only replies from this light and this color mode, with a positive byte at 15
            // and an item byte at 16 above zero.
            if(meshAddress==mDeviceMesh&&data[14]==mColorMesh
                    &&data[15]>0&&data[16]>0
                    ){
                byte item = data[16];
                // The three bytes after the item are masked to 0 to 255 and packed as an opaque
                // RGB color.
                int color = Color.rgb(0xff & data[17], 0xff & data[18], 0xff & data[19]);
                // Items 1 to 5 fill slots 1 to 5; any other item value matches no case and is
                // ignored.
                switch (item-1){
                    case 0:
                        mColorModeBean.setColor1(color);
                        mIvColor1.setImageDrawable(new ColorDrawable(color));
                        mIvColor1Border.setVisibility(View.GONE);
                        break;
                    case 1:
                        mColorModeBean.setColor2(color);
                        mIvColor2.setImageDrawable(new ColorDrawable(color));
                        mIvColor2Border.setVisibility(View.GONE);
                        break;
                    case 2:
                        mColorModeBean.setColor3(color);
                        mIvColor3.setImageDrawable(new ColorDrawable(color));
                        mIvColor3Border.setVisibility(View.GONE);
                        break;
                    case 3:
                        mColorModeBean.setColor4(color);
                        mIvColor4.setImageDrawable(new ColorDrawable(color));
                        mIvColor4Border.setVisibility(View.GONE);
                        break;
                    case 4:
                        mColorModeBean.setColor5(color);
                        mIvColor5.setImageDrawable(new ColorDrawable(color));
                        mIvColor5Border.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
