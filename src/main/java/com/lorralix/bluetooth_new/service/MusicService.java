/*
 * Plays the device's songs one at a time and turns the audio level into a colour for the rest of
 * the app. onCreate loads the song list and registers SoundBroadcastReceiver, whose play, replay,
 * pause and seek actions drive a single SoundPlayer through playMusic and startPower. Each start
 * launches a thread running run(), which broadcasts the play position once a second. The listener
 * callbacks onAudioChanged and onPlayState throttle levels into RGB and pick the next song by
 * MusicFragment.mLoopState. The song list, index and flags are static, so other classes can read
 * them.
 */
package com.lorralix.bluetooth_new.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lorralix.bluetooth_new.bean.MusicInfo;
import com.lorralix.bluetooth_new.events.MusicEvent;
import com.lorralix.bluetooth_new.fragment.MusicFragment;
import com.lorralix.bluetooth_new.music.AudioListener;
import com.lorralix.bluetooth_new.music.SoundPlayer;
import com.lorralix.bluetooth_new.music.VolumeListener;
import com.lorralix.bluetooth_new.utils.MusicUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class MusicService extends Service implements Runnable, VolumeListener, AudioListener {

    /**
     * Loop flag for the progress thread; stopThread clears it and the thread exits after its
     * current one-second sleep.
     */
    public static Boolean mIsRun=true;
    public static List<MusicInfo> allSongs;
    public static Map<String, MusicInfo> songmap;
    public static List<MusicInfo> songs;
    /**
     * Index into songs of the current song; next, previous, auto-advance and startPower's duration
     * lookup all read it, so it must stay below songs.size().
     */
    public static int _id = 0;
    public static int playing_id = 0;
    public static MusicInfo currentSong;
    /**
     * When false, run() skips one progress broadcast and turns it back on, so the old position is
     * not sent right after a seek.
     */
    public boolean mBroadProgress = true;
    private SoundBroadcastReceiver receiver;
    /**
     * lastTime is when the last colour was sent in ms, lastArg is the last computed level, and
     * sensitive is the threshold set by the sensitive broadcast.
     */
    private long lastTime;
    private double lastArg;
    private int sensitive;
    /**
     * Only the thread stored here keeps looping in run(); replacing it makes any older progress
     * thread leave its loop.
     */
    private volatile Thread progressThread;


    SoundPlayer sound;
    public static Boolean mPlaying=false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The list is loaded before initSongMap, which reads allSongs; songs starts as the same
        // list.
        allSongs = MusicUtils.getMusicData(getApplicationContext());
        MusicService.initSongMap();
        songs = allSongs;

        // 动态添加音乐广播
        receiver = new SoundBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorralix.easydim.volumn");
        filter.addAction("com.lorralix.easydim.play");
        filter.addAction("com.lorralix.easydim.pause");
        filter.addAction("com.lorralix.easydim.invate");
        filter.addAction("com.lorralix.easydim.replay");
        filter.addAction("com.lorralix.easydim.seek");
        filter.addAction("com.lorralix.easydim.auto");
        filter.addAction("com.lorralix.easydim.audio.pause");
        filter.addAction("com.lorralix.easydim.audio.start");
        filter.addAction("com.lorralix.easydim.audio.sensitive");

        // From API 33 the receiver is registered as not exported. Actions in the filter that have
        // no branch in onReceive are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        super.onCreate();

    }


    /**
     * Keys each song by its URL; with duplicate URLs the later song wins. Requires allSongs to be
     * set, as onCreate does first.
     */
    public static void initSongMap() {
        songmap = new HashMap<String, MusicInfo>();
        for (MusicInfo info : allSongs
        ) {
            songmap.put(info.getUrl(), info);
        }
    }

    class SoundBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.lorralix.easydim.seek".equals(action)) { // 拖动SeekBar到指定位置，播放
                if (sound == null) {
                    return;
                }
                int seekBarPosition = intent.getIntExtra("seekBarPosition", 0);
                // Position is a percentage clamped to 1..99, so a seek never lands exactly at the
                // start or end; with a duration of 200000, 50 gives 100000.
                if (seekBarPosition == 100) {
                    seekBarPosition = 99;
                }
                if (seekBarPosition == 0) {
                    seekBarPosition = 1;
                }
                long setToTime = (seekBarPosition * sound.getPlayDuration()) / 100;
                sound.extraSeetto(setToTime);
                mBroadProgress = false;
            } else if ("com.lorralix.easydim.play".equals(action)) {
                int type = intent.getIntExtra("type", -1);
                // Type 0 moves to the next song and 1 to the previous, wrapping at both ends; any
                // other type replays currentSong. The update broadcast goes out before playback
                // starts.
                if (type == 0) { // 播放下一曲
                    _id++;
                    if (_id >= songs.size()) {
                        _id = 0;
                    }
                    currentSong = songs.get(_id);
                    sendBroadcast(new Intent("com.lorralix.easydim.update"));
                } else if (type == 1) { // 播放上一曲
                    _id--;
                    if (_id < 0) {
                        _id = songs.size() - 1;
                    }
                    currentSong = songs.get(_id);
                    sendBroadcast(new Intent("com.lorralix.easydim.update"));
                }
                playMusic(currentSong);
            } else if ("com.lorralix.easydim.replay".equals(action)) {

                // An existing player is resumed; the music extra is only used when no player
                // exists.
                MusicInfo music = (MusicInfo) intent.getSerializableExtra("music");
                if (sound != null) {
                    sound.startPlay();
                } else {
                    playMusic(music);
                }
                mPlaying = true;
            } else if ("com.lorralix.easydim.pause".equals(action)) {
                if (sound != null) {
                    sound.pausePlay();
                }
                mPlaying = false;
            } else if ("com.lorralix.easydim.audio.sensitive".equals(action)) {
                // A missing extra gives 0, which makes onAudioChanged send a colour on any level
                // change.
                sensitive = intent.getIntExtra("sensitive", 0);
            }

        }

    }

    /**
     * Each start creates a new thread; the previous one no longer equals progressThread and leaves
     * its loop after its sleep.
     */
    private void startThread() {
        mIsRun=true;
        progressThread = new Thread(this);
        progressThread.start();
    }

    private void stopThread() {
        mIsRun=false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 短暂性服务，在内存紧张时会被回收
        return Service.START_NOT_STICKY;
    }

    /**
     * Releases any previous player before creating a new one. The duration comes from
     * songs.get(_id), not from pathOrUrl, so _id must already point at the song being started.
     */
    private void startPower(String pathOrUrl) {
        if (sound != null) {
            sound.releasePlay();
            sound = null;
        }


        sound = new SoundPlayer(pathOrUrl, this);
        sound.setPlayDuration(songs.get(_id).getTime());
        sound.startPlay();
        // 播放开始时启动新的线程监听音乐进度

        startThread();
        mPlaying = true;
    }

    /**
     * Plays songs.get(_id), so callers set _id before calling, as onPlayState does.
     */
    private void playMusic(int song_id) {
        currentSong = songs.get(_id);
        startPower(currentSong.getUrl());
    }

    // 每秒广播一次当前播放进度
    @Override
    public void run() {
        // Position is read and broadcast only while a player exists.
        while (mIsRun && Thread.currentThread() == progressThread) {


            if (null != sound) {
                long songCurrentPlayTime = sound.getCurrent();
                if (mBroadProgress) {
                    Intent intent = new Intent("com.lorralix.easydim.invate");
                    intent.putExtra("position", songCurrentPlayTime);
                    sendBroadcast(intent);
                } else {
                    mBroadProgress = true;
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void playMusic(MusicInfo music) {

        // Null music, such as a replay without the extra, does nothing.
        if (null != music) {
            startPower(music.getUrl());
        }
    }

    @Override
    public void onValue(int r, int g, int b) {
        EventBus.getDefault().post(new MusicEvent("com.lorralix.bluetooth.music.send", r, g, b));
    }

    @Override
    public void onVolumeChanged(byte arg0) {
    }

    @Override
    public void onAudioChanged(byte arg0) {

        new DecimalFormat("#.00");
        // Level becomes b = 8·10^(0.024·arg0): 0 gives 8, and -50 gives about 0.5, which maps to a
        // hue of about 182.
        double db = arg0 * 0.012;
        double pow = Math.pow(10, db);
        double b = pow * pow * 8;
        long cutTime = System.currentTimeMillis();
        // Levels are sampled at most once per 50 ms. A colour is sent only when b moved more than
        // sensitive/50, which is integer division, so 100 gives 2 and anything under 50 gives 0.
        // lastTime advances only when a colour is sent.
        if (cutTime - lastTime > 50) {
            Log.i("---------", (b - lastArg) + "=====" + (Math.abs(b - lastArg) > (sensitive / 50)));
            if (Math.abs(b - lastArg) > (sensitive / 50)) {//灵敏度

                // Saturation 0.7 and value 1 are fixed; only the red, green and blue parts are
                // passed on.
                int color = Color.HSVToColor(1, new float[]{(float) (360 * b), 0.7f, 1});
                onValue(Color.red(color), Color.green(color), Color.blue(color));
                lastTime = cutTime;
            }
            lastArg = b;

        }


    }


    private void sendColor(byte arg0) {
        System.out.println("volume -" + arg0);

        DecimalFormat df = new DecimalFormat("#.00");
        double db = arg0 * 0.012;
        df.format(db);
        double db2;
        try {
            db2 = Double.valueOf(String.valueOf(db));
        } catch (NumberFormatException e) {
            System.out.println("cuo le ");
            db2 = 0;
            e.printStackTrace();
        }

        double b = (double) Math.pow(10, db2);
        long cutTime = System.currentTimeMillis();
        b = b - 0.3;
        if (b < 0) {
            b = b + 1;
        }
        if (cutTime - lastTime > 50) {
            Color.HSVToColor(1, new float[]{(float) (360 * b), (float) (0.2 + 1.5 * b), 1});
            lastTime = cutTime;
        }

    }

    @Override
    public void onPlayState(int arg0) {
        // Loop state 0 advances and wraps, and 1 picks a random index, where songs must be
        // non-empty because nextInt(0) throws. Any other value keeps _id and replays the same
        // song.
        switch (MusicFragment.mLoopState) {
            case 0: // 列表循环

                _id++;
                if (_id >= songs.size()) {
                    _id = 0;
                }
                break;
            case 1: // 随机播放
                _id = new Random().nextInt(songs.size());
                break;
        }

        // The auto broadcast carries the new index before playback; the update broadcast follows
        // playMusic.
        Intent intent = new Intent("com.lorralix.easydim.auto");
        intent.putExtra("index", _id);
        sendBroadcast(intent);
        playMusic(_id);
        sendBroadcast(new Intent("com.lorralix.easydim.update"));
    }

    @Override
    public void onColorChanged(int arg0) {

    }

    @Override
    public void onDestroy() {

        // Clears the loop flag, releases the player and unregisters the receiver registered in
        // onCreate.
        stopThread();
        if (sound != null) {
            sound.releasePlay();
        }
        mPlaying = false;
        unregisterReceiver(receiver);

    }

}
