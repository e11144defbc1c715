/*
 * Base class for top-level pages without swipe-back. It follows the same setup order as
 * BaseBackFragment: cache the activity and application in onCreate, inflate initLayout and bind in
 * onCreateView, run initData then initView in onActivityCreated, and unbind in onDestroy. It also
 * handles back presses by requiring a second press within two seconds before it calls
 * mMainActivity.close().
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorralix.easythings.MyApplication;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.activity.MainActivity;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseSuportFragment extends SupportFragment {

    private Unbinder mUnbinder;
    public FragmentActivity mActivity;
    public MainActivity mMainActivity;
    public MyApplication mMyApplication;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The cast throws ClassCastException if any activity other than MainActivity hosts the
        // fragment.
        mMainActivity= (MainActivity) mActivity;
        mMyApplication= (MyApplication) mActivity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container,false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initData();
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * 加载布局Id
     * @return
     */
    public abstract int initLayout();

    /**
     * 初始化View和ViewListener
     */
    public void initView(){}

    /**
     * 初始化数据
     */
    public void initData(){}

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        initDelayView();
    }

    private void initDelayView() {

    }
    /**
     * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
     * always shows the prompt.
     */
    private long TOUCH_TIME = 0;
    private static final long WAIT_TIME = 2000L;
    @Override
    public boolean onBackPressedSupport() {
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            mMainActivity.close();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
        }
        return true;
    }


}
