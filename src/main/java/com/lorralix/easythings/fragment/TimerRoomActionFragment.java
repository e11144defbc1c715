/*
 * Lets the user choose a timer's on or off action, where 0 is the on row and 1 is the off row. The
 * starting action from newInstance is read in onCreate, and initView marks the matching row. Each
 * row tap rewrites mAction and swaps the two check icons. On back, doClickLeft returns the current
 * mAction as a fragment result under "action". mScene is cleared on every choice.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.DeviceBean;
import com.lorralix.easythings.bean.SceneBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TimerRoomActionFragment extends BaseBackFragment {
    private static final String ARG_MSG_ACTION = "action";
    private static final String ARG_MSG_DEVICE = "device";
    private static final String ARG_MSG_SCENE = "scene";
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_actionOn)
    RelativeLayout rl_on;
    @BindView(R.id.rl_actionOff)
    RelativeLayout rl_off;
    @BindView(R.id.iv_actionOnSelect)
    ImageView mRl_onselect;
    @BindView(R.id.iv_actionOffSelect)
    ImageView mRl_offselect;
    List<SceneBean> mDatas;
    private int mAction;
    private SceneBean mScene;
    private DeviceBean mDeviceBean;
    private List<SceneBean> mScenes;

    private static final int UPDATE = 0;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE:
                    break;
            }

        }
    };

    public static TimerRoomActionFragment newInstance(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MSG_ACTION, action);
        TimerRoomActionFragment fragment = new TimerRoomActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when the key is absent, which selects the on row.
        mAction = getArguments().getInt(ARG_MSG_ACTION);

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_timer_room_action;
    }

    @Override
    public void initView() {
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.action);

        rl_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons are set explicitly, so exactly one check shows after a tap whatever
                // the starting state was.
                mAction = 0;
                mScene = null;
                mRl_onselect.setVisibility(View.VISIBLE);
                mRl_offselect.setVisibility(View.GONE);
            }
        });
        rl_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAction = 1;
                mScene = null;
                mRl_onselect.setVisibility(View.GONE);
                mRl_offselect.setVisibility(View.VISIBLE);

            }
        });
        // Only the icon for the starting action is made visible. A value other than 0 or 1 changes
        // neither icon, though a later tap still sets 0 or 1.
        switch (mAction) {
            case 0:
                mRl_onselect.setVisibility(View.VISIBLE);
                mScene = null;
                break;
            case 1:
                mRl_offselect.setVisibility(View.VISIBLE);
                mScene = null;
                break;
        }

    }

    @Override
    public void initData() {
    }

    /**
     * If there has been no tap since opening, this returns the same action that came in through
     * newInstance.
     */
    public void doClickLeft() {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MSG_ACTION, mAction);
        setFragmentResult(RESULT_OK, bundle);
    }

    @Override
    public boolean onBackPressedSupport() {
        doClickLeft();
        return super.onBackPressedSupport();
    }
    @Subscribe
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
