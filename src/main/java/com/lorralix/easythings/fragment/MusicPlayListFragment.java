/*
 * Shows the music service's shared song list in a RecyclerView and starts playback of a tapped
 * song. initData creates an empty list so the adapter can be built in initView; the real list,
 * MusicService.songs, is swapped in only in onEnterAnimationEnd, together with an empty-state
 * view. A tap updates the adapter's highlighted url, then writes the chosen song and index into
 * MusicService's static fields, sends a play broadcast and posts an update event for other
 * screens.
 */
package com.lorralix.easythings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.adapter.MusicPlayListAdapter;
import com.lorralix.easythings.bean.MusicInfo;
import com.lorralix.easythings.events.MusicEvent;
import com.lorralix.easythings.service.MusicService;
import com.lorralix.easythings.utils.BroadcastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放列表fragment
 */
public class MusicPlayListFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_tv)
    TextView mToolbarTv;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    private MusicPlayListAdapter mAdapter;
    private List<MusicInfo> mSongs;

    public static MusicPlayListFragment newInstance() {
        Bundle args = new Bundle();
        MusicPlayListFragment fragment = new MusicPlayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initLayout() {
        // Uses the devices layout, which must contain the toolbar, toolbar_title, toolbar_tv,
        // toolbar_iv and rcv ids bound above.
        return R.layout.fragment_devices;
    }

    @Override
    public void initData() {
        super.initData();
        // Placeholder so the adapter built in initView has a non-null list before the entry
        // animation ends.
        mSongs = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.playlist);

        mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MusicPlayListAdapter(mActivity, R.layout.item_music, mSongs);
        mRcv.setAdapter(mAdapter);

        // Highlights the song already playing; with no current song nothing is marked.
        if (MusicService.currentSong != null) {
            mAdapter.setMusicUrl(MusicService.currentSong.getUrl());
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After onEnterAnimationEnd mSongs is the same list object as MusicService.songs,
                // so position picks the same song in both.
                MusicInfo musicInfo = mSongs.get(position);
                mAdapter.setMusicUrl(musicInfo.getUrl());

                doItemClick(position);
            }
        });

    }

    /**
     * 播放所选音乐
     * @param position
     */
    private void doItemClick(int position) {
        // currentSong, _id and playState are all set before the broadcast and event go out, so
        // they are already in place when those are sent.
        MusicService.currentSong = MusicService.songs.get(position);
        MusicService._id=position;
        // Sets the music screen's shared flag to playing at once, without waiting on the service.
        MusicFragment.playState = true;//切换为正在播放

        BroadcastUtil.sendBroadcast(mActivity, "com.lorralix.easydim.play");//发送播放广播
        //通知界面更新
        EventBus.getDefault().post(new MusicEvent("com.lorralix.bluetooth.music.update"));

    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading here rather than in initData defers binding the real list until the entry
        // animation has ended.
        mSongs = MusicService.songs;
        mAdapter.setNewData(mSongs);

        //自定制emptyView
        View view = View.inflate(mActivity, R.layout.item_empty, null);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_no_tip = view.findViewById(R.id.tv_no_tip);
        tv_no.setText(R.string.no_songs);
        tv_no_tip.setText(R.string.no_songs_tip);
        // The adapter shows this view in place of rows while the song list is empty.
        mAdapter.setEmptyView(view);
        mAdapter.notifyDataSetChanged();
    }



}
