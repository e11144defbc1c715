/*
 * Lets the user choose between the Dark and Light themes in a grid and applies the choice at once.
 * initData builds the two names and reads the saved name from preferences, with Light as the
 * default; initView hands that name to the adapter so the current theme is marked. A tap on a
 * different theme saves it, then either loads the white skin from assets for Light or restores the
 * default theme for Dark, and sets the status bar text color to match. Every back press sets
 * RESULT_OK with no data.
 */
package com.lorralix.easythings.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.ThemeAdapter;
import com.lorralix.easythings.utils.FullScreenUtils;
import com.lorralix.easythings.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

public class ThemeFragment extends BaseBackFragment {
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    List<String> mDatas;
    ThemeAdapter mAdapter;

    /**
     * Current theme name; it is compared with the tapped name, so a tap on the current theme does
     * nothing.
     */
    private String mThemename;


    public static ThemeFragment newInstance() {
        Bundle args = new Bundle();
        ThemeFragment fragment = new ThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        mDatas = new ArrayList<>();
        // Order matters: the click handler picks the skin by position, so index 1 must stay Light.
        mDatas.add("Dark");
        mDatas.add("Light");

        // If no theme has been saved, Light is assumed.
        mThemename = PreferenceUtils.getString(mActivity, "theme_name", "Light");

    }

    @Override
    public void initView() {
        super.initView();
        mToolbarTitle.setText(R.string.themes);
        initToolbarNav(mToolbar);

        mRcv.setLayoutManager(new GridLayoutManager(mActivity, 3));

        // Same three-column spacing as in SwitchFragment: 20dp left on column 0, 10dp on column 1
        // and none on column 2, with 16dp top on the first row and 10dp on later rows.
        final int left = ConvertUtils.dp2px(20);
        final int top = ConvertUtils.dp2px(16);
        final int deliver = ConvertUtils.dp2px(10);

        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                if (pos == 0) {
                    outRect.set(left, top, 0, 0);
                } else if (pos == 1) {
                    outRect.set(deliver, top, 0, 0);
                } else if (pos == 2) {
                    outRect.set(0, top, 0, 0);
                } else if (pos % 3 == 0) {
                    outRect.set(left, deliver, 0, 0);
                } else if ((pos - 1) % 3 == 0) {
                    outRect.set(deliver, deliver, 0, 0);
                } else if ((pos - 2) % 3 == 0) {
                    outRect.set(0, deliver, 0, 0);
                }

            }
        });

        mAdapter = new ThemeAdapter(mActivity, R.layout.item_theme, mDatas);
        mRcv.setAdapter(mAdapter);
        mAdapter.setThemeName(mThemename);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                String themeName = mDatas.get(position);

                if (mThemename.equals(themeName)) return;

                mAdapter.setThemeName(themeName);
                mThemename = themeName;

                // The name is saved before the skin changes, so initData reads this choice the
                // next time the screen opens.
                PreferenceUtils.putString(mActivity, "theme_name", themeName);

                // Position 1 is Light: it loads white.skin through the asset loader and passes
                // true for the status text color. Dark restores the default theme and passes
                // false.
                if (position == 1) {
                    SkinCompatManager.getInstance().loadSkin("white.skin", SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS);
                    FullScreenUtils.setStatusTextColor(true, mMainActivity);
                } else {
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                    FullScreenUtils.setStatusTextColor(false, mMainActivity);
                }

            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_devices;
    }

    /**
     * Sets RESULT_OK with a null bundle on every back press, so the fragment that opened this one
     * always gets a result, then lets the base class handle the back press.
     */
    @Override
    public boolean onBackPressedSupport() {
        setFragmentResult(RESULT_OK, null);
        return super.onBackPressedSupport();
    }

}
