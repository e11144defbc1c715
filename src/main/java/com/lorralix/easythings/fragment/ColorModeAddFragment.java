/*
 * Lets the user build or edit a colour mode for a Bluetooth mesh device, then writes the mode both
 * to the device and to the local ColorModeDao table. A mode has up to five colour slots.
 * newInstance packs the bean and two mesh addresses into arguments, and onCreate picks edit or add
 * mode by whether a bean was passed. In edit mode, initData asks the device for its stored
 * colours, which come back through performed; picking a slot opens ColorModeEditFragment for a
 * result, which onFragmentResult stores. The toolbar icon's selected state gates saving: device
 * commands run on a single worker thread, then a Handler message persists the bean and closes the
 * screen.
 */
package com.lorralix.easythings.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.Dao.ColorModeDao;
import com.lorralix.easythings.bean.ColorModeBean;
import com.lorralix.easythings.events.DeleteColorModeEvent;
import com.lorralix.easythings.interfaces.OnDialogClickListener;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.view.ProgressbarDialog;
import com.telink.bluetooth.event.RunEvent;
import com.telink.util.Event;
import com.telink.util.EventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class ColorModeAddFragment extends BaseBackFragment implements EventListener<String> {


    /**
     * Each slot has a rounded swatch showing its colour and a border image that stays visible only
     * while the slot holds Color.BLACK, which this class treats as an empty slot.
     */
    @BindView(R.id.iv_color1)
    RoundedImageView mIvColor1;
    @BindView(R.id.iv_color1_border)
    ImageView mIvColor1Border;
    @BindView(R.id.iv_color2)
    RoundedImageView mIvColor2;
    @BindView(R.id.iv_color2_border)
    ImageView mIvColor2Border;
    @BindView(R.id.iv_color3)
    RoundedImageView mIvColor3;
    @BindView(R.id.iv_color3_border)
    ImageView mIvColor3Border;
    @BindView(R.id.iv_color4)
    RoundedImageView mIvColor4;
    @BindView(R.id.iv_color4_border)
    ImageView mIvColor4Border;
    @BindView(R.id.iv_color5)
    RoundedImageView mIvColor5;
    @BindView(R.id.iv_color5_border)
    ImageView mIvColor5Border;
    /**
     * Tapping one of these row layouts opens the colour picker for the matching slot; see
     * onViewClicked.
     */
    @BindView(R.id.rl_color1)
    RelativeLayout mRlColor1;
    @BindView(R.id.rl_color2)
    RelativeLayout mRlColor2;
    @BindView(R.id.rl_color3)
    RelativeLayout mRlColor3;
    @BindView(R.id.rl_color4)
    RelativeLayout mRlColor4;
    @BindView(R.id.rl_color5)
    RelativeLayout mRlColor5;
    @BindView(R.id.et_modeName)
    EditText mEtModeName;
    @BindView(R.id.btn_deleteMode)
    AppCompatButton mBtnDeleteMode;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Argument keys written by newInstance and read back in onCreate; both places must use the
     * same keys.
     */
    private static String ARG_MSG = "color_mode";
    private static String ARG_MSG_COLORMESH = "colorMesh";
    private static String ARG_MSG_DEVICEMESH = "deviceMesh";
    /**
     * Confirmation dialog for deleting the mode; a fresh one is built on each tap of the delete
     * button.
     */
    private TwoSelectDialog mTwoSelectDialog;
    /**
     * Color mesh address of the mode; performed compares it with byte 14 of each device reply to
     * pick out replies that belong to this mode.
     */
    int mColorMesh;
    /**
     * Mesh address of the device that every command is sent to and that replies must come from.
     */
    int mDeviceMesh;
    /**
     * Bean edited in place by every slot change and saved through mColorModeDao; it is not null
     * once onCreate has run.
     */
    ColorModeBean mColorModeBean;

    private ColorModeDao mColorModeDao;


    /**
     * True when an existing bean was passed in; it switches the title, the delete button, the
     * device read-back and the save path between update and insert.
     */
    boolean isEdit;
    private ProgressbarDialog progressbarDialog;


    /**
     * Request codes for startForResult, one per slot, so onFragmentResult knows which slot the
     * picked colour belongs to.
     */
    private static final int COLOR1 = 1;
    private static final int COLOR2 = 2;
    private static final int COLOR3 = 3;
    private static final int COLOR4 = 4;
    private static final int COLOR5 = 5;


    /**
     * Passing null for colorModeBean opens the screen in add mode; the two mesh addresses are used
     * in both modes.
     */
    public static ColorModeAddFragment newInstance(ColorModeBean colorModeBean, int colorMesh, int deviceMesh) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_MSG, colorModeBean);
        args.putInt(ARG_MSG_COLORMESH, colorMesh);
        args.putInt(ARG_MSG_DEVICEMESH, deviceMesh);


        ColorModeAddFragment fragment = new ColorModeAddFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mColorMesh = getArguments().getInt(ARG_MSG_COLORMESH);
        mDeviceMesh = getArguments().getInt(ARG_MSG_DEVICEMESH);
        mColorModeBean = (ColorModeBean) getArguments().getSerializable(ARG_MSG);
        // A new bean starts with red and blue in slots 1 and 2, so hasColor is already true and
        // only a name is needed before saving.
        if (mColorModeBean != null) {
            isEdit = true;

        } else {
            isEdit = false;
            mColorModeBean = new ColorModeBean();
            mColorModeBean.setColorMeshAddress(mColorMesh);
            mColorModeBean.setMeshAddress(mDeviceMesh);
            mColorModeBean.setNetName(mMyApplication.getNetwork().getName());
            mColorModeBean.setColor1(Color.RED);
            mColorModeBean.setColor2(Color.BLUE);
        }


    }

    @Override
    public void initData() {
        super.initData();

        // Progress dialog for sending; Handler message 1 shows it, and message 0 shows it and then
        // dismisses it.
        progressbarDialog = new ProgressbarDialog(mActivity);

        mColorModeDao = new ColorModeDao(mActivity);
        if (isEdit) {

            // Only edit mode listens for device replies, since only then does getColor ask the
            // device for the mode's stored colours.
            mMyApplication.addEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
            getColor();//初始化颜色数据
            String name = mColorModeBean.getName();
            mEtModeName.setText(name);
        }

    }


    /**
     * Sends the four-byte read command {type, opcode, 0, id} to mDeviceMesh and returns nothing;
     * each stored colour arrives later as a CUSTOM_RUN_COLOR event handled by performed.
     */
    private void getColor() {
        int meshAddress = mDeviceMesh;
        byte opcode = (byte) 0x01;
        byte type = (byte) 0x01;
        byte index = (byte) 0x00;//0:get;1:add;2:delete
        byte id = (byte) mColorModeBean.getColorMeshAddress();

        byte[] colorCmd = new byte[]{type, opcode, index, id};
        BluetoothService.Instance().sendCustomCommand(meshAddress, colorCmd);
    }

    @Override
    public void initView() {
        super.initView();

        mToolbarIv.setImageResource(R.mipmap.nav_ok);
        mToolbarIv.setVisibility(View.VISIBLE);
        // Edit mode starts with the save gate on and add mode starts with it off until a name is
        // typed; only edit mode keeps the delete button.
        if (isEdit) {
            mToolbarTitle.setText(R.string.edit_mode);
            mToolbarIv.setSelected(true);
        } else {
            mToolbarTitle.setText(R.string.add_mode);
            mToolbarIv.setSelected(false);
            mBtnDeleteMode.setVisibility(View.GONE);
        }

        initToolbarNav(mToolbar);

        // Only non-black slots get a swatch; black ones keep the default image and their border,
        // so they read as empty.
        if (mColorModeBean.getColor1() != Color.BLACK) {
            mIvColor1.setImageDrawable(new ColorDrawable(mColorModeBean.getColor1()));
            mIvColor1Border.setVisibility(View.GONE);
        }
        if (mColorModeBean.getColor2() != Color.BLACK) {
            mIvColor2.setImageDrawable(new ColorDrawable(mColorModeBean.getColor2()));
            mIvColor2Border.setVisibility(View.GONE);
        }
        if (mColorModeBean.getColor3() != Color.BLACK) {
            mIvColor3.setImageDrawable(new ColorDrawable(mColorModeBean.getColor3()));
            mIvColor3Border.setVisibility(View.GONE);
        }
        if (mColorModeBean.getColor4() != Color.BLACK) {
            mIvColor4.setImageDrawable(new ColorDrawable(mColorModeBean.getColor4()));
            mIvColor4Border.setVisibility(View.GONE);
        }
        if (mColorModeBean.getColor5() != Color.BLACK) {
            mIvColor5.setImageDrawable(new ColorDrawable(mColorModeBean.getColor5()));
            mIvColor5Border.setVisibility(View.GONE);
        }


        // Done on the soft keyboard hides it and consumes the action; other actions return false
        // so the default handling runs.
        mEtModeName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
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
                // Re-evaluates the save gate after every edit: it is on only with a non-empty name
                // and at least one non-black slot, the same test onFragmentResult applies.
                String name = mEtModeName.getText().toString();
                if (!TextUtils.isEmpty(name) && hasColor()) {
                    mToolbarIv.setSelected(true);
                } else {
                    mToolbarIv.setSelected(false);
                }
            }
        });
    }


    @Override
    public int initLayout() {
        return R.layout.fragment_add_mode;
    }


    /**
     * Slot rows open ColorModeEditFragment seeded with the slot's current colour and tagged with
     * the slot's request code; the toolbar icon saves the mode and the delete button removes it.
     */
    @OnClick({R.id.toolbar_iv, R.id.btn_deleteMode,
            R.id.rl_color1, R.id.rl_color2,
            R.id.rl_color3, R.id.rl_color4,
            R.id.rl_color5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_color1:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor1()), COLOR1);
                break;

            case R.id.rl_color2:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor2()), COLOR2);
                break;
            case R.id.rl_color3:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor3()), COLOR3);
                break;
            case R.id.rl_color4:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor4()), COLOR4);
                break;
            case R.id.rl_color5:
                startForResult(ColorModeEditFragment.newInstance(mColorModeBean.getColor5()), COLOR5);
                break;

            case R.id.toolbar_iv:

                // A disabled icon only prompts for a name, even when the gate is off because every
                // slot is black.
                if (!mToolbarIv.isSelected()) {
                    ToastUtils.showShort(R.string.enter_name);
                } else {

                    // Message 1 shows the progress dialog on the handler's thread before the
                    // blocking work starts on the worker.
                    mHandler.sendEmptyMessage(1);
                    pool.execute(new Runnable() {
                        @Override
                        public void run() {

                            // Edit mode deletes the old colour list on the device first and waits
                            // one second before writing the new one; addColor then sleeps another
                            // second per non-black slot, so an edit with three colours takes about
                            // four seconds.
                            if (isEdit) {
                                deleteColor();
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                addColor();
                            } else {
                                addColor();
                            }
                        }
                    });

                }

                break;

            case R.id.btn_deleteMode:

                // Confirming sends the device delete command, removes the local row, posts the
                // mode's color mesh address on EventBus and returns result code 100 before
                // closing; cancelling does nothing.
                mTwoSelectDialog = new TwoSelectDialog(getString(R.string.sure_delete) + "?");
                mTwoSelectDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onYesClick() {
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
                mTwoSelectDialog.show(getFragmentManager(), "");
                break;
        }
    }

    /**
     * A single worker thread, so two quick save taps run their command sequences one after the
     * other rather than interleaved; it is shut down in onDestroy.
     */
    Executor pool = Executors.newSingleThreadExecutor();

    /**
     * Writes each non-black slot to the device as the eight-byte command {type, opcode, 1, id,
     * position, red, green, blue}, then posts message 0. It runs on the pool thread because of its
     * one-second sleeps.
     */
    private void addColor() {
        int meshAddress = mDeviceMesh;

        byte type = (byte) 0x01;//固定
        byte opcode = (byte) 0x01;//固定
        byte index = (byte) 0x01;//0:get;1:add;2:delete
        byte id = (byte) mColorModeBean.getColorMeshAddress();//根据mColorMesh中的 值动态设置
        byte seq = (byte) 0x01;//固定
        byte re = 0;
        byte gr = 0;
        byte bl = 0;

        List<Integer> colors = new ArrayList<>();
        colors.add(mColorModeBean.getColor1());
        colors.add(mColorModeBean.getColor2());
        colors.add(mColorModeBean.getColor3());
        colors.add(mColorModeBean.getColor4());
        colors.add(mColorModeBean.getColor5());

        // Positions are one-based and keep their slot number when earlier slots are skipped; with
        // only slots 1 and 3 set, commands go out for positions 1 and 3. Slot 3 holding rgb(255,
        // 128, 0) is sent as pos 3, red -1, green -128, blue 0, because the byte casts wrap values
        // above 127.
        for (int i = 0; i < 5; i++) {
            Integer color = colors.get(i);
            if (color != Color.BLACK) {
                re = (byte) Color.red(color);
                gr = (byte) Color.green(color);
                bl = (byte) Color.blue(color);
                byte pos = (byte) (i + 1);

                byte[] colorCmd = new byte[]{type, opcode, index, id, pos, re, gr, bl};
                BluetoothService.Instance().sendCustomCommand(meshAddress, colorCmd);
                // The one-second pause spaces the commands out; without it all slots would go out
                // back to back.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }


        // Posted after the loop, so saving starts only once every command has been sent.
        mHandler.sendEmptyMessage(0);

    }

    /**
     * Sends the four-byte command {type, opcode, 2, id} to mDeviceMesh; no reply is awaited.
     */
    private void deleteColor() {
        int meshAddress = mDeviceMesh;
        byte type = (byte) 0x01;//固定
        byte opcode = (byte) 0x01;//固定
        byte index = (byte) 0x02;//0:get;1:add;2:delete
        byte id = (byte) mColorModeBean.getColorMeshAddress();//根据mColorMesh中的 值动态设置

        byte[] colorCmd = new byte[]{type, opcode, index, id};
        BluetoothService.Instance().sendCustomCommand(meshAddress, colorCmd);
    }

    /**
     * A no-argument Handler is bound to the looper of the thread that builds the fragment, so
     * messages posted from the pool thread are processed there, where the views and DAO are used.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Message 0 comes from addColor once the device writes are done; it stores the
                // typed name, saves the bean, hands it back under the "colorMode" key and closes
                // the screen.
                case 0:
                    progressbarDialog.show();

                    if (isEdit) {
                        // The gate is checked again here; when it is off, nothing is saved or
                        // returned, but the screen still closes.
                        if (mToolbarIv.isSelected()) {
                            mColorModeBean.setName(mEtModeName.getText().toString());
                            try {
                                // Edit mode tries an update first; when the update reports 0 or
                                // throws, the bean is inserted instead and takes the new row id,
                                // so a mode missing from the table is still saved.
                                long result = mColorModeDao.update(mColorModeBean);
                                if (result == 0) {
                                    long l = mColorModeDao.insert(mColorModeBean);
                                    mColorModeBean.setId((int) l);
                                }
                            } catch (Exception e) {
                                long l = mColorModeDao.insert(mColorModeBean);
                                mColorModeBean.setId((int) l);
                            }

                            Bundle args = new Bundle();
                            args.putSerializable("colorMode", mColorModeBean);
                            setFragmentResult(RESULT_OK, args);
                        }
                    } else {
                        // Add mode always inserts and copies the returned row id into the bean
                        // before handing it back, so the caller receives a bean that matches its
                        // row.
                        if (mToolbarIv.isSelected()) {
                            mColorModeBean.setName(mEtModeName.getText().toString());
                            long l = mColorModeDao.insert(mColorModeBean);
                            System.out.println("inser colormode = " + l);
                            mColorModeBean.setId((int) l);
                            Bundle args = new Bundle();
                            args.putSerializable("colorMode", mColorModeBean);
                            setFragmentResult(RESULT_OK, args);
                        }
                    }

                    progressbarDialog.dismiss();
                    _mActivity.onBackPressed();

                    break;


                case 1:
                    progressbarDialog.show();
                    break;
            }


        }
    };

    /**
     * Returns true when at least one of the five slots differs from Color.BLACK; with every slot
     * black it returns false and the save gate stays off.
     */
    private boolean hasColor() {

        List<Integer> colors = new ArrayList<>();
        colors.add(mColorModeBean.getColor1());
        colors.add(mColorModeBean.getColor2());
        colors.add(mColorModeBean.getColor3());
        colors.add(mColorModeBean.getColor4());
        colors.add(mColorModeBean.getColor5());

        int i = 0;
        for (Integer color : colors) {
            if (color != Color.BLACK) {
                i++;
            }
        }

        if (i >= 1) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        switch (requestCode) {
            case COLOR1:
                if (resultCode == RESULT_OK) {
                    int color1 = data.getInt("color");
                    mColorModeBean.setColor1(color1);
                    mIvColor1.setImageDrawable(new ColorDrawable(color1));

                    if (color1 != Color.BLACK) {
                        mIvColor1Border.setVisibility(View.GONE);
                    } else {
                        mIvColor1Border.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case COLOR2:
                if (resultCode == RESULT_OK) {
                    int color2 = data.getInt("color");
                    mIvColor2.setImageDrawable(new ColorDrawable(color2));
                    mColorModeBean.setColor2(color2);

                    if (color2 != Color.BLACK) {
                        mIvColor2Border.setVisibility(View.GONE);
                    } else {
                        mIvColor2Border.setVisibility(View.VISIBLE);
                    }

                }

                break;
            case COLOR3:
                if (resultCode == RESULT_OK) {
                    int color3 = data.getInt("color");
                    mColorModeBean.setColor3(color3);
                    mIvColor3.setImageDrawable(new ColorDrawable(color3));

                    if (color3 != Color.BLACK) {
                        mIvColor3Border.setVisibility(View.GONE);
                    } else {
                        mIvColor3Border.setVisibility(View.VISIBLE);
                    }
                }

                break;


            case COLOR4:
                if (resultCode == RESULT_OK) {
                    int color4 = data.getInt("color");
                    mColorModeBean.setColor4(color4);
                    mIvColor4.setImageDrawable(new ColorDrawable(color4));
                    if (color4 != Color.BLACK) {
                        mIvColor4Border.setVisibility(View.GONE);
                    } else {
                        mIvColor4Border.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case COLOR5:
                if (resultCode == RESULT_OK) {
                    int color5 = data.getInt("color");
                    mColorModeBean.setColor5(color5);

                    mIvColor5.setImageDrawable(new ColorDrawable(color5));

                    if (color5 != Color.BLACK) {
                        mIvColor5Border.setVisibility(View.GONE);
                    } else {
                        mIvColor5Border.setVisibility(View.VISIBLE);
                    }
                }

                break;

        }


        // Runs after every result, cancelled ones included, so the save gate always reflects the
        // current name and slots.
        String name = mEtModeName.getText().toString();
        if (!TextUtils.isEmpty(name) && hasColor()) {
            mToolbarIv.setSelected(true);
        } else {
            mToolbarIv.setSelected(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the reply listener and shuts down the worker; a save already running still
        // finishes its commands, since shutdown does not interrupt running tasks.
        mMyApplication.removeEventListener("com.telink.bluetooth.light.CUSTOM_RUN_COLOR", this);
        ((ExecutorService) pool).shutdown();
    }

    @Override
    public void performed(Event<String> event) {
        if (!isEdit) return;

        if (event.getType() == "com.telink.bluetooth.light.CUSTOM_RUN_COLOR") {
            byte[] ret = ((RunEvent) event).getArgs();
            // bytes 3-4: mesh address of the reporting device, low byte first
            int meshAddr = ret[3] & 0xff | ((ret[4] & 0xff) << 8);
            // Bytes 0x34 and 0x12 give the address 0x1234, which then has to equal mDeviceMesh.
            meshAddr = meshAddr & 0xFFFF;
            System.out.println(mDeviceMesh + " ====?  " + ret[14] + "+ color当前light的address = = " + meshAddr + "    mColorMesh=" + mColorMesh);
            if (meshAddr == mDeviceMesh && ret[14] == mColorMesh) {

                if (ret[15] > 0 && ret[16] > 0) {
                    // Byte 16 is the one-based slot position: a value of 3 gives index 2 and sets
                    // slot 3. Positions above 5 match no case and are ignored.
                    int index = ret[16] - 1;
                    // Masking with 0xff undoes sign extension, so a byte of -1 becomes 255 and the
                    // bytes -1, 0, 0 give red; this reverses the byte casts in addColor.
                    int r = ret[17] & 0xff;
                    int g = ret[18] & 0xff;
                    int b = ret[19] & 0xff;
                    int rgb = Color.rgb(r, g, b);
                    // Each case updates both the bean and the swatch, so a later save writes back
                    // the colours the device reported.
                    switch (index) {
                        case 0:
                            mColorModeBean.setColor1(rgb);
                            mIvColor1.setImageDrawable(new ColorDrawable(rgb));
                            mIvColor1Border.setVisibility(View.GONE);

                            break;
                        case 1:
                            mColorModeBean.setColor2(rgb);
                            mIvColor2.setImageDrawable(new ColorDrawable(rgb));
                            mIvColor2Border.setVisibility(View.GONE);
                            break;
                        case 2:
                            mColorModeBean.setColor3(rgb);
                            mIvColor3.setImageDrawable(new ColorDrawable(rgb));
                            mIvColor3Border.setVisibility(View.GONE);
                            break;
                        case 3:
                            mColorModeBean.setColor4(rgb);
                            mIvColor4.setImageDrawable(new ColorDrawable(rgb));
                            mIvColor4Border.setVisibility(View.GONE);
                            break;

                        case 4:
                            mColorModeBean.setColor5(rgb);
                            mIvColor5.setImageDrawable(new ColorDrawable(rgb));
                            mIvColor5Border.setVisibility(View.GONE);
                            break;


                    }

                }
            }
        }
    }
}
