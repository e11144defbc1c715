/*
 * Plays audio files from the device's music list and reports progress and playback state through
 * broadcasts. onCreate loads every song, indexes them by URL and registers a receiver for play,
 * pause, replay, seek and sensitivity actions. Those actions move the static index _id through
 * songs and start a SoundPlayer. While playback runs, a background thread broadcasts the position
 * once a second. When the player reports a play state, the next index is picked from
 * MusicFragment.mLoopState. Audio levels are turned into a hue and posted over EventBus as RGB
 * values.
 */
package com.lorralix.easythings.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lorralix.easythings.bean.MusicInfo;
import com.lorralix.easythings.events.MusicEvent;
import com.lorralix.easythings.fragment.MusicFragment;
import com.lorralix.easythings.music.AudioListener;
import com.lorralix.easythings.music.SoundPlayer;
import com.lorralix.easythings.music.VolumeListener;
import com.lorralix.easythings.utils.MusicUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives player callbacks through VolumeListener and AudioListener, and is the Runnable run by
 * the progress thread.
 */
public class MusicService extends Service implements Runnable,VolumeListener,AudioListener
{
    SoundPlayer sound;
    public static List<MusicInfo> allSongs;
    /**
     * The list that _id indexes into; it starts as the same list as allSongs.
     */
    public static List<MusicInfo> songs;
    public static MusicInfo currentSong;
    /**
     * Current position in songs; next and previous wrap around at both ends.
     */
    public static int _id;
    /**
     * Loop flag for the progress thread; the thread exits once this is false.
     */
    public static Boolean mIsRun=true;
    public static int playing_id = 0;
    public static Boolean mPlaying = false;
    private SoundBroadcastReceiver receiver;
    //是否广播播放进度
    public boolean mBroadProgress =true;
    /**
     * Only updated when a color is actually sent, so colors go out at most once every 50 ms.
     */
    private long lastTime;                   //记录上一次颜色变化的时间
    private double lastArg;           // 记录上一次变色对应的角度值
    /**
     * Stays 0 until a sensitivity broadcast arrives; the threshold sensitive/50 uses integer
     * division, for example 120 gives 2 and any value below 50 gives 0.
     */
    private int sensitive;
    public static Map<String,MusicInfo> songmap;
    @Override
    public void onCreate() {
        // Loads the song list before anything else, because initSongMap and songs both depend on
        // it.
        allSongs =MusicUtils.getMusicData(this.getApplicationContext());
        initSongMap();
        songs=allSongs;
        // 广播接收者Class 接收播放，拖动进度，播放停止
        receiver = new SoundBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        //音量变化
        filter.addAction("com.lorralix.easydim.volumn");
        //播放
        filter.addAction("com.lorralix.easydim.play");
        //暂停
        filter.addAction("com.lorralix.easydim.pause");
        //进度条变化
        filter.addAction("com.lorralix.easydim.invate");
        //重新播放
        filter.addAction("com.lorralix.easydim.replay");
        //拖动配置
        filter.addAction("com.lorralix.easydim.seek");
        //自动播放切换
        filter.addAction("com.lorralix.easydim.auto");
        //音频暂停/开启
        filter.addAction("com.lorralix.easydim.audio.pause");
        filter.addAction("com.lorralix.easydim.audio.start");
        //灵敏度调节
        filter.addAction("com.lorralix.easydim.audio.sensitive");
        // On API 33 and above the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        super.onCreate();



    }


    /**
     * If two songs share a URL, the later one replaces the earlier one in the map.
     */
    public static void initSongMap() {
        songmap =new HashMap<String,MusicInfo>();
        //以url为key
        for (MusicInfo song :allSongs) {
            songmap.put(song.getUrl(),song);
        }
    }

    /**
     * 开始更新进度条线程
     */

    private Thread progressThread;

    /**
     * Only starts a thread when none is alive, so repeated plays never run two progress loops;
     * resetting the flag also keeps a thread that is about to stop alive.
     */
    private void startThread(){
        mIsRun=true;
        if(progressThread==null || !progressThread.isAlive()){
            progressThread=new Thread(this);
            progressThread.start();
        }
    }



    /**
     * Only clears the flag; the thread ends after its current sleep, up to one second later.
     */
    private void stopThread(){
        mIsRun=false;
    }

    @Override
    public void onVolumeChanged(byte volume) {
    }

    @Override
    public void onColorChanged(int color) {
    }

    /**
     * Releases any previous player first, so at most one SoundPlayer exists. The duration comes
     * from songs at index _id, so _id must already point at the song for this URL.
     */
    private void startPower(String url){
        if(sound!=null){
            sound.releasePlay();
            sound=null ;
        }
        try {
            sound=new SoundPlayer(url,this);
        } catch (RuntimeException e) {
            e.printStackTrace();
            mPlaying=false;
            return;
        }
        // Skipped if the constructor threw, in which case mPlaying stays false and no progress
        // thread starts.
        sound.setPlayDuration(songs.get(_id).getTime());
        sound.startPlay();
        startThread();
        mPlaying=true;
    }
    /**
     * Plays songs at index _id and updates currentSong; the index always comes from the static
     * _id.
     */
    private void playMusic(int position) {
        currentSong=songs.get(_id);
        String url = currentSong.getUrl();
        startPower( url);
    }

    @Override
    public void run() {
        while (mIsRun){
            if(sound!=null){
                long position =sound.getCurrent();
                // After a seek, the flag is false for one tick: that tick's broadcast is skipped
                // and the flag is set back to true.
                if(mBroadProgress==true){
                    Intent intent =new Intent("com.lorralix.easydim.invate");
                    intent.putExtra("position", position);
                    sendBroadcast(intent);
                }
                else{
                    mBroadProgress=true;
                }

            }
            try {
                // Sets the one-second interval between progress broadcasts.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * A null song does nothing; _id and currentSong are left unchanged.
     */
    private void playMusic(MusicInfo info) {
        // 播放指定歌曲
        if (info != null) {
            String url = info.getUrl();
            startPower( url);

        }
    }

    @Override
    public void onAudioChanged(byte volume) {

        DecimalFormat    df   = new DecimalFormat("#.00");
        // Level maps exponentially; for example, volume 50 gives ratio 0.6, 10^0.6 ≈ 3.98, squared
        // ≈ 15.85, times 8 ≈ 126.8, and volume 0 gives 8.
        double ratio =volume*0.012;
        double pown =Math.pow(10.0,ratio);
        double pows=pown*pown*8;
        long now = System.currentTimeMillis();
        // Inside the 50 ms window the sample is dropped entirely, and lastArg is not updated
        // either.
        if((now - lastTime)>50){
            Log.i("---------", (pows-lastArg)+"=====" +(Math.abs(pows-lastArg)>sensitive/50));
            // A color is sent only when the level moved by more than sensitive/50 since the last
            // accepted sample.
            if(Math.abs(pows-lastArg)>sensitive/50){

                int color = Color.HSVToColor(1, new float[] { (float)(360.0f * pows), (float)0.7f,  (float)1f});
                onValue(Color.red(color), Color.green(color), Color.blue(color));

                lastTime = now;
            }

            // Updated even when no color was sent, so slow drifts are compared step by step rather
            // than against the last sent color.
            lastArg = pows;
        }
    }
    private void sendColor(byte step){
        System.out.println("volume -"+step);
        DecimalFormat    df   = new DecimalFormat("#.00");
        double ratio =step*0.012;
        String s =df.format(ratio);
        s=String.valueOf(ratio);
        double arg = 0;
        try {
            arg = Double.valueOf(s).doubleValue();
        }catch (NumberFormatException e) {
            System.out.println("cuo le ");
            e.printStackTrace();
        }
        double pown =Math.pow(10.0,arg);
        long now = System.currentTimeMillis();
        // Example: step 0 gives ratio 0, 10^0 = 1 and gc = 0.7.
        double gc = (pown - 0.3); // 计算出色轮中对应的角度
        // Only a single wrap is applied, which covers pown down to -0.7.
        if (gc < 0.0) {
            gc = gc + 1.0;
        }
        if((now - lastTime)>50){
            int color = Color.HSVToColor(1, new float[] { (float)(360.0f * gc), (float)(0.2 + 1.5 * gc),  (float)1f});

            lastTime = now;
        }
    }

    /**
     *播放状态回调
     */
    @Override
    public void onPlayState(int state) {
        // The state argument is not read. Mode 0 advances with wrap (5 songs, _id 4 becomes 0),
        // mode 1 picks a random index, and any other mode keeps _id so the same song replays.
        int mLoopState=MusicFragment.mLoopState;
        switch (mLoopState){
            //列表循环
            case  0:
                _id++;
                if (_id >= songs.size()) {
                    _id = 0;
                }
                break;
            /**
             * 随机循环
             */
            case  1:
                _id = new Random().nextInt(songs.size());
                break;

        }
        // This service's receiver also listens for this action but does nothing with it.
        Intent intent=new Intent("com.lorralix.easydim.auto");
        intent.putExtra("index",_id);
        sendBroadcast(intent);
        playMusic(_id);
        // Sent after playMusic so that listeners reading currentSong see the new song.
        sendBroadcast(new Intent("com.lorralix.easydim.update"));

    }

    /**
     *绑定服务回调
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no binder; the service is controlled only through broadcasts.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       // START_NOT_STICKY means the system will not re-create the service after killing it.
       return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops the progress loop and releases the player before the receiver is removed.
        stopThread();
        if(sound!=null){
            sound.releasePlay();
        }
        mPlaying = false;
        unregisterReceiver(receiver);
    }

    class SoundBroadcastReceiver extends BroadcastReceiver
    {
        /**
         *收到播放通知、执行拖动
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.lorralix.easydim.seek".equals(action)){
                // A percentage from 0 to 100 is clamped to 1–99 and scaled by duration; for
                // example, 50 with a 200000 duration seeks to 100000. A player must already exist.
                int _bufferingUpdate= intent.getIntExtra("seekBarPosition", 0);
                if(_bufferingUpdate==100){
                    _bufferingUpdate--;
                }else if(_bufferingUpdate==0){
                    _bufferingUpdate++;
                }
                sound.extraSeetto(_bufferingUpdate*sound.getPlayDuration()/100);//扩展拖动
                // Suppresses the next progress broadcast so the stale position does not overwrite
                // the dragged seek bar.
                mBroadProgress=false;
            }
            /**
             *播放
             */
            else if ("com.lorralix.easydim.play".equals(action)){
                // Type 1 steps back, type 0 steps forward, and any other value, -1 by default,
                // replays currentSong.
                int type= intent.getIntExtra("type",-1);

                if(type==1){
                    _id--;
                    if (_id < 0) {
                        _id = songs.size() - 1;
                    }
                    currentSong = songs.get(_id);
                    sendBroadcast(new Intent("com.lorralix.easydim.update"));///update ui title
                }else if (type==0){
                        _id++;
                        if (_id >= songs.size()) {
                            _id = 0;
                        }
                        currentSong = songs.get(_id);
                        sendBroadcast(new Intent("com.lorralix.easydim.update"));///update ui title
                }
                playMusic(currentSong);
            }
            /**
             *重新播放
             */
            else if ("com.lorralix.easydim.replay".equals(action)){
                // Resumes the existing player if there is one; the song in the extra is only used
                // when no player exists.
                MusicInfo musicInfo= (MusicInfo) intent.getSerializableExtra("music");
                if(sound!=null){
                    sound.startPlay();
                }else {
                    playMusic(musicInfo);
                }
                mPlaying = true;
            }
            /**
             *暂停
             */
            else if ("com.lorralix.easydim.pause".equals(action)){
                if(sound!=null){
                    sound.pausePlay();
                }

                mPlaying = false;
            }
            /**
             * 自动播放
             */
            else if ("com.lorralix.easydim.auto".equals(action)){

            }
            /**
             * AUDIO暂停
             */
            else if ("com.lorralix.easydim.audio.pause".equals(action)){
            }
            /**
             * AUDIO开启
             */
            else if ("com.lorralix.easydim.audio.start".equals(action)){

            }
            else if ("com.lorralix.easydim.audio.sensitive".equals(action)){
                // A missing extra resets sensitivity to 0, the most sensitive threshold.
                sensitive = intent.getIntExtra("sensitive",0);
            }
        }
    }

    @Override
    public void onValue(int value1, int value2, int value3) {
        // Every color from onAudioChanged reaches subscribers through this EventBus post.
        EventBus.getDefault().post(new MusicEvent("com.lorralix.bluetooth.music.send", value1, value2, value3));
    }
}
