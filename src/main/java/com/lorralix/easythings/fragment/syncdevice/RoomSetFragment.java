/*
 * Shows a settings screen with a toolbar titled from R.string.menu_settings and one row that, when
 * tapped, opens a new SyncHostFragment through start().
 */
package com.lorralix.easythings.fragment.syncdevice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.fragment.BaseBackFragment;

public class RoomSetFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.rl_sync_host)
    RelativeLayout syncHost;

    /**
     * Builds the fragment with an empty argument bundle; it reads no arguments.
     */
    public static RoomSetFragment newInstance() {
        Bundle args = new Bundle();
        RoomSetFragment fragment = new RoomSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_room_set;
    }


    @Override
    public void initView() {
        // The @BindView fields are used right after this call, so they must already be bound when
        // initView runs.
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.menu_settings);

        syncHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh SyncHostFragment instance.
                start(SyncHostFragment.newInstance());
            }
        });
    }

}
