/*
 * Shows the songs held by MusicService in a list and starts playing the one the user taps.
 * initData creates an empty list, and initView attaches the adapter to it and marks the current
 * song. After the enter animation, onEnterAnimationEnd swaps in MusicService.songs. A tap sets
 * MusicService's current song and index and MusicFragment's play flag, then sends a broadcast and
 * posts a MusicEvent so other components update.
 */
package com.lorralix.bluetooth_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorralix.bluetooth_new.R;
import com.lorralix.bluetooth_new.adapter.MusicPlayListAdapter;
import com.lorralix.bluetooth_new.bean.MusicInfo;
import com.lorralix.bluetooth_new.events.MusicEvent;
import com.lorralix.bluetooth_new.service.MusicService;
import com.lorralix.bluetooth_new.utils.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicPlayListFragment extends BaseBackFragment {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    private List<MusicInfo> mSongs;
    private MusicPlayListAdapter mAdapter;

    public static MusicPlayListFragment newInstance() {
        Bundle args = new Bundle();
        MusicPlayListFragment fragment = new MusicPlayListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // An empty placeholder, so initView can give the adapter a non-null list before the real
        // songs are loaded.
        mSongs = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.playlist);

        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        //设置Adapter
        mAdapter = new MusicPlayListAdapter(mActivity, R.layout.item_music, mSongs);
        mRcv.setAdapter(mAdapter);
        // Marks the song that is already playing, matched by URL. This is skipped when no song has
        // been set yet.
        if(MusicService.currentSong != null)
        mAdapter.setMusicUrl(MusicService.currentSong.getUrl());
        //设置item子控件点击监听事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped song comes from mSongs. After onEnterAnimationEnd that is the same
                // list object as MusicService.songs, so the same position also indexes the service
                // list in doItemClick.
                MusicInfo info = mSongs.get(position);
                mAdapter.setMusicUrl(info.getUrl());
                doItemClick(position);
            }
        });
    }

    /**
     * The shared static playback state is written before the broadcast and the EventBus post, so
     * anything reacting to them reads the new song and index.
     */
    private void doItemClick(int position) {
        MusicService.currentSong = MusicService.songs.get(position);
        MusicService._id = position;
        MusicFragment.playState = true;
        BroadcastUtil.sendBroadcast(mActivity, "com.lorralix.easydim.play");
        EventBus.getDefault().post(new MusicEvent("com.lorralix.bluetooth.music.update"));
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The songs are loaded only once the enter animation ends. mSongs is replaced by the
        // service's own list object rather than filled with copies.
        mSongs = MusicService.songs;
        mAdapter.setNewData(mSongs);
        // This view is shown when the song list is empty. Its two texts tell the user there are no
        // songs.
        View view = View.inflate(mActivity, R.layout.item_empty, null);
        TextView tvNo = (TextView)view.findViewById(R.id.tv_no);
        TextView tvNoTip = (TextView)view.findViewById(R.id.tv_no_tip);
        tvNo.setText(R.string.no_songs);
        tvNoTip.setText(R.string.no_songs_tip);
        mAdapter.setEmptyView(view);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int initLayout() {
        // Reuses the fragment_devices layout, so that layout must contain every id bound above.
        return R.layout.fragment_devices;
    }

}
