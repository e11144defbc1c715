/*
 * Drives music playback without holding the player itself. Button taps become broadcasts to
 * MusicService, and its progress and song-change broadcasts come back through mReceiver to refresh
 * the time, seek bar, title and covers. The current song, song list and index live in
 * MusicService's static fields, which play fills in when nothing has been picked yet; playState
 * and mLoopState are also static, so they outlive this view. EventBus MusicEvents either redraw
 * the view or carry three values that sendToLights turns into a Bluetooth command for the mesh and
 * target type held by MusicTargetFragment. The EventBus registration lasts from onCreate to
 * onDestroy, while the receiver lasts from initView to onDestroyView.
 */
package com.lorralix.easythings.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorralix.easyhome.ble.R;
import com.lorralix.easythings.bean.MusicInfo;
import com.lorralix.easythings.events.MusicEvent;
import com.lorralix.easythings.service.BluetoothService;
import com.lorralix.easythings.service.MusicService;
import com.lorralix.easythings.utils.BroadcastUtil;
import com.lorralix.easythings.utils.MediaUtil;
import com.lorralix.easythings.utils.PhotosUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Music player: plays the phone's songs through MusicService and sends the music's values to the
 * target lights picked in MusicTargetFragment.
 */
public class MusicFragment extends BaseBackFragment {

    /**
     * Play order read by MusicService when a song ends: 0 list loop, 1 shuffle, 2 repeat one.
     */
    public static int mLoopState = 0;
    /**
     * True while a song plays; the play list sets it when a song is picked there.
     */
    public static boolean playState = false;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_iv)
    ImageView mToolbarIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.music_iv)
    ImageView mMusicIv;
    @BindView(R.id.music_current)
    TextView mMusicCurrent;
    @BindView(R.id.music_progress)
    SeekBar mMusicProgress;
    @BindView(R.id.music_duration)
    TextView mMusicDuration;
    @BindView(R.id.music_mode)
    ImageView mMusicMode;
    @BindView(R.id.music_pre)
    ImageView mMusicPre;
    @BindView(R.id.music_play)
    ImageView mMusicPlay;
    @BindView(R.id.music_next)
    ImageView mMusicNext;
    @BindView(R.id.music_list)
    ImageView mMusicList;
    @BindView(R.id.iv_blur)
    ImageView mIvBlur;
    @BindView(R.id.music_fragment)
    RelativeLayout mMusicFragment;

    /**
     * Progress ("invate", position in ms) and song changes ("update") broadcast by MusicService.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For "invate", the position in ms becomes a seek-bar percent: 90000 ms of a 180000 ms
            // song gives 90000*100/180000 = 50. The product is a long, so it cannot overflow int,
            // and the time > 0 check skips the step when no song is set or its length is zero.
            if ("com.lorralix.easydim.invate".equals(intent.getAction())) {
                long position = intent.getLongExtra("position", 0);
                mMusicCurrent.setText(MediaUtil.formatTime(position));
                MusicInfo song = MusicService.currentSong;
                if (song != null && song.getTime() > 0) {
                    mMusicProgress.setProgress((int) (position * 100 / song.getTime()));
                }
            } else {
                // The filter lets only "update" reach this branch, so it redraws title, duration
                // and covers.
                updateSong();
            }
        }
    };

    public static MusicFragment newInstance() {
        Bundle args = new Bundle();
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is started on every creation. The EventBus registration made here is undone
        // only in onDestroy, not onDestroyView, so events can arrive while no view is bound.
        mActivity.startService(new Intent(mActivity, MusicService.class));
        EventBus.getDefault().register(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_music;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbarNav(mToolbar);
        mToolbarTitle.setText(R.string.music);
        // The 0–100 range matches both the percent the receiver computes and the percent sent for
        // a seek.
        mMusicProgress.setMax(100);
        mMusicProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // MusicService seeks by percent of the song, and only once a song has been played.
                if (MusicService.mPlaying) {
                    // The value sent is the 0–100 bar position, not milliseconds.
                    BroadcastUtil.sendBroadcast(mActivity, "com.lorralix.easydim.seek", "seekBarPosition", seekBar.getProgress());
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorralix.easydim.invate");
        filter.addAction("com.lorralix.easydim.update");
        // The overload that takes flags exists from API 33. RECEIVER_NOT_EXPORTED lets in only
        // broadcasts from this app, and older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, filter);
        }
        // Draws whatever song MusicService already holds, so a reopened page shows the song in
        // progress and the current play mode.
        updateSong();
        updateMode();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so that a view created later registers only
        // once.
        mActivity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.toolbar_iv, R.id.music_mode, R.id.music_pre, R.id.music_play, R.id.music_next, R.id.music_list, R.id.music_fragment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv:
                start(MusicTargetFragment.newInstance());
                break;
            case R.id.music_mode:
                // Cycles 0 → 1 → 2 → 0, that is loop, shuffle, repeat one, and redraws the icon.
                mLoopState = (mLoopState + 1) % 3;
                updateMode();
                break;
            case R.id.music_pre:
                play(1);
                break;
            case R.id.music_next:
                play(0);
                break;
            case R.id.music_play:
                // There are three cases. If a song is playing, it is paused. If nothing has been
                // picked yet, play starts the first song. Otherwise the current song is sent again
                // in a replay broadcast.
                if (playState) {
                    BroadcastUtil.sendBroadcast(mActivity, "com.lorralix.easydim.pause");
                    playState = false;
                    // playState changes before updateSong so the play button's icon flips to
                    // match.
                    updateSong();
                } else if (MusicService.currentSong == null) {
                    play(-1);
                } else {
                    BroadcastUtil.sendBroadcast(mActivity, "com.lorralix.easydim.replay", "music", MusicService.currentSong);
                    playState = true;
                    updateSong();
                }
                break;
            case R.id.music_list:
                start(MusicPlayListFragment.newInstance());
                break;
            default:
                // The root only keeps taps from reaching the page beneath.
                break;
        }
    }

    /**
     * Type 1 plays the previous song, 0 the next and any other the current one, the first song
     * when none has been picked.
     */
    private void play(int type) {
        // With no songs loaded, only a toast is shown and playState is left unchanged.
        if (MusicService.songs == null || MusicService.songs.isEmpty()) {
            ToastUtils.showShort(R.string.no_songs);
            return;
        }
        // When nothing is picked, the service's index and song are set to the first entry, so the
        // broadcast that follows acts on a known song.
        if (MusicService.currentSong == null) {
            MusicService._id = 0;
            MusicService.currentSong = MusicService.songs.get(0);
        }
        BroadcastUtil.sendBroadcast(mActivity, "com.lorralix.easydim.play", "type", type);
        // playState is set as soon as the broadcast is sent, without waiting for any reply from
        // the service.
        playState = true;
        updateSong();
    }

    private void updateSong() {
        // The icon is set before the null check, so it follows playState even when no song is
        // picked.
        mMusicPlay.setImageResource(playState ? R.mipmap.music_pause : R.mipmap.music_play);
        MusicInfo song = MusicService.currentSong;
        if (song == null) {
            return;
        }
        mToolbarTitle.setText(song.getTitle());
        mMusicDuration.setText(MediaUtil.formatTime(song.getTime()));
        // The same song's picture fills both the small cover and the blurred background.
        PhotosUtils.getSigleTon(mActivity).display(mMusicIv, song);
        PhotosUtils.getSigleTon(mActivity).display(mIvBlur, song);
    }

    private void updateMode() {
        // Any value other than 0 or 1 shows the repeat-one icon.
        switch (mLoopState) {
            case 0:
                mMusicMode.setImageResource(R.mipmap.music_loop);
                break;
            case 1:
                mMusicMode.setImageResource(R.mipmap.music_shuffle);
                break;
            default:
                mMusicMode.setImageResource(R.mipmap.music_single);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicEvent(MusicEvent event) {
        if ("com.lorralix.bluetooth.music.update".equals(event.getEventMessage())) {
            // mMusicPlay is null once the view bindings are cleared, and the event subscription
            // outlives them, so the redraw is skipped then.
            if (mMusicPlay != null) {
                updateSong();
            }
        } else if ("com.lorralix.bluetooth.music.send".equals(event.getEventMessage())) {
            sendToLights(event.getValue1(), event.getValue2(), event.getValue3());
        }
    }

    /**
     * RGB targets take the three values as a colour; colour-temperature and dim targets take the
     * first value as a percent.
     */
    private void sendToLights(int v1, int v2, int v3) {
        BluetoothService service = BluetoothService.Instance();
        int mesh = MusicTargetFragment.currentMesh;
        // v1 is capped at 255 and scaled to 0–100: v1 = 128 gives 128*100/255 = 50, and v1 = 255
        // gives 100.
        int percent = Math.min(v1, 255) * 100 / 255;
        switch (MusicTargetFragment.currentType) {
            case MusicTargetFragment.SENDCCT:
                // Colour-temperature payload is sub-byte 0x05 followed by the percent.
                service.sendCommandNoResponse((byte) 0xe2, mesh, new byte[]{0x05, (byte) percent});
                break;
            case MusicTargetFragment.SENDDIM:
                // Dim targets use a different opcode and send the percent alone.
                service.sendCommandNoResponse((byte) 0xd2, mesh, new byte[]{(byte) percent});
                break;
            default:
                // Colour payload is sub-byte 0x04 followed by three values, each capped at 255
                // before the byte cast, so 300 sends 255 instead of wrapping to 44.
                service.sendCommandNoResponse((byte) 0xe2, mesh, new byte[]{0x04,
                        (byte) Math.min(v1, 255), (byte) Math.min(v2, 255), (byte) Math.min(v3, 255)});
                break;
        }
    }
}
