/*
 * Shows a three-column grid of two themes, Dark and Light, and switches the app skin when one is
 * tapped. initData builds the list and reads the saved name under "theme_name", defaulting to
 * "Light". initView needs both values, since it passes them to the adapter. A tap on a different
 * theme stores its name, tells the adapter which entry to mark, and then either loads a skin file
 * or restores the default theme, setting the status bar text colour to match. Going back returns
 * RESULT_OK with no data.
 */
package com.lorralix.bluetooth_new.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.ThemeAdapter;
import com.lorralix.bluetooth_new.utils.FullScreenUtils;
import com.lorralix.bluetooth_new.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

public class ThemeFragment extends BaseBackFragment {

    public static ThemeFragment newInstance() {
        Bundle args = new Bundle();
        ThemeFragment fragment = new ThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rcv)
    RecyclerView mRcv;
    /**
     * Order matters here: the click handler sends index 1 to the skin file and any other index to
     * the default theme, so "Light" must stay at index 1.
     */
    List<String> mDatas;
    ThemeAdapter mAdapter;
    /**
     * Name of the theme now in use; each tap is compared against it, so tapping the current theme
     * again does nothing.
     */
    private String mThemename;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        mDatas.add("Dark");
        mDatas.add("Light");
        mThemename = PreferenceUtils.getString(mActivity, "theme_name", "Light");
    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.themes);
        initToolbarNav(mToolbar);
        mRcv.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // These pixel sizes are computed once and captured by the decoration below.
        final int left = ConvertUtils.dp2px(20); // 左边间隔
        final int top = ConvertUtils.dp2px(16); // 上面间隔
        final int deliver = ConvertUtils.dp2px(10); // 左右间隔
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets depend on the column (position mod 3) and the row. The first row gets
                // 16dp on top and later rows 10dp; column 0 gets 20dp on the left, column 1 gets
                // 10dp and column 2 none. For example, position 4: 4 % 3 is 1, so it falls to the
                // (position - 1) % 3 branch and gets 10dp left and 10dp top.
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (position == 0) {
                    outRect.set(left, top, 0, 0);
                } else if (position == 1) {
                    outRect.set(deliver, top, 0, 0);
                } else if (position == 2) {
                    outRect.set(0, top, 0, 0);
                } else if (position % 3 == 0) {
                    outRect.set(left, deliver, 0, 0);
                } else if ((position - 1) % 3 == 0) {
                    outRect.set(deliver, deliver, 0, 0);
                } else if ((position - 2) % 3 == 0) {
                    outRect.set(0, deliver, 0, 0);
                }
            }
        });

        mAdapter = new ThemeAdapter(mActivity, R.layout.item_theme, mDatas);
        mRcv.setAdapter(mAdapter);
        mAdapter.setThemeName(mThemename);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                String themename = mDatas.get(position);
                // Returning early on the same name avoids reloading the skin and rewriting the
                // preference.
                if (mThemename.equals(themename)) {
                    return;
                }
                mAdapter.setThemeName(themename);
                mThemename = themename;
                PreferenceUtils.putString(mActivity, "theme_name", themename);
                // Index 1 is "Light", which loads "white.skin" and passes true for the status bar
                // text; index 0, "Dark", restores the built-in default theme and passes false.
                if (position == 1) {
                    SkinCompatManager.getInstance().loadSkin("white.skin", 0);
                    FullScreenUtils.setStatusTextColor(true, mMainActivity);
                } else {
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                    FullScreenUtils.setStatusTextColor(false, mMainActivity);
                }

            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        setFragmentResult(RESULT_OK, null);
        return super.onBackPressedSupport();
    }

    @Override
    public int initLayout() {
        // Reuses the devices layout, which must contain the rcv, toolbar and toolbar_title ids
        // bound above.
        return R.layout.fragment_devices;
    }
}
