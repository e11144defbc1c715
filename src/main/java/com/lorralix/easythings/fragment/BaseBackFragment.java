/*
 * Base class for swipe-back pages. onCreate caches the host activity, its MyApplication and the
 * same activity cast to MainActivity. onCreateView inflates the layout from initLayout and binds
 * its views. onActivityCreated then calls initData followed by initView, so subclasses can build
 * views from data that is already loaded. The bindings are released in onDestroy, and a progress
 * dialog is available once initProgressBar has been called.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorralix.easythings.MyApplication;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.activity.MainActivity;
import com.lorralix.easythings.view.ProgressbarDialog;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * SwipeBackFragment基类
 */
public abstract class BaseBackFragment extends SwipeBackFragment {
    private static final String TAG = "Fragmentation";

    private Unbinder mUnbinder;
    public FragmentActivity mActivity;
    public MainActivity mMainActivity;
    public MyApplication mMyApplication;
    public ProgressbarDialog progressbarDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mMyApplication= (MyApplication) mActivity.getApplication();
        // The cast throws ClassCastException if any activity other than MainActivity hosts the
        // fragment.
        mMainActivity= (MainActivity) mActivity;
    }
    /**
     * Requires initProgressBar to have run first, since progressbarDialog is null until then. A
     * dialog that is already showing is left as it is, so repeated calls show only one dialog.
     */
    public void showProgress(){
        if(!progressbarDialog.isShowing()){
            progressbarDialog.show();
        }
    }
    public void dismissProgress(){
        if(progressbarDialog.isShowing()){
            progressbarDialog.dismiss();
        }
    }
    public void initProgressBar(){
        progressbarDialog =  new ProgressbarDialog(mActivity);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container,false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder is set only in onCreateView. Unbinding clears the bound view fields and
        // listeners.
        mUnbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Data is loaded first so that initView can rely on it. Both run before super, after
        // onCreateView has already created the views.
        initData();
        initView();
        super.onActivityCreated(savedInstanceState);
        setParallaxOffset(0.5f);
    }

    /**
     * The navigation icon triggers the activity's back handling, which pops this fragment.
     */
    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.nav_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移除掉Fragment.
                _mActivity.onBackPressed();
            }
        });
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
}
