/*
 * Plays the first audio track of a file: MediaExtractor feeds a MediaCodec decoder, and the 16-bit
 * PCM output goes to a streaming AudioTrack with an Equalizer on its session. The constructor
 * prepares and starts the extractor, decoder, track and equalizer. startPlay starts a decode
 * thread on run if none is running and reschedules a 100 ms timer task; that task runs an FFT over
 * the latest decoded chunk in mClone_samples and sends three values to the VolumeListener.
 * pausePlay clears mIsrunning so run breaks out of its loop. releasePlay also sets mRelease, so
 * resources are freed either after a join or by run itself when it is called on the decode thread.
 */
package com.lorralix.bluetooth_new.music;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.audiofx.Equalizer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Timer;
import java.util.TimerTask;

import org.jtransforms.fft.DoubleFFT_1D;

public class SoundPlayer implements Runnable {

    private File mInputFile;
    MediaExtractor mExtractor;
    MediaFormat mFormat;
    private String mFileType;
    private int mFileSize;
    private int mSampleRate;
    private int mChannels;
    private int mAvgBitRate; // Average bit rate in kbps.
    /**
     * Read at the top of every loop in run on the decode thread; clearing it from another thread
     * ends that loop.
     */
    volatile boolean mIsrunning = false;
    /**
     * Tells run to free the codec, extractor and track after its loop ends.
     */
    boolean mRelease=false;
    private Thread mThread;
    private boolean mInputDone;
    private ProgressListener mProgressListener = null;
    AudioTrack mAudioTrack;
    MediaCodec mCodec;
    int mCount=0;
    private static int mFrenResult;
    /**
     * These position fields are static, so every instance shares and updates one set.
     */
    private static float mCurrentPos;
    private static float mLastPos;
    private static int mFrenCount=36;
    public static interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }


    VolumeListener mCallback;
    private Timer mT;
    private double mPower;
    private static final float FUDGE = 0.6f;
    private static final float MAX_16_BIT = 32768f;
    TimerTask task;
    /**
     * Latest decoded chunk: written by the decode thread, read by the timer task.
     */
    private short[] mClone_samples;
    int mMax=12;
    private Equalizer mEqualizer;

    /**
     * IOExceptions here stop construction with an unchecked exception.
     */
    public SoundPlayer(String inputFile, VolumeListener ListenerCallback) {
        Log.e("newsound","sound");
        mInputFile = new File(inputFile);
        mInputFile.exists();
        mCallback=ListenerCallback;
        mT=new Timer();

        mExtractor = new MediaExtractor();

        // The file type is the text after the last '.' in the path.
        String[] components = mInputFile.getPath().split("\\.");
        // With no '.' in the path, split returns one element, so the whole path becomes the type.
        mFileType = components[components.length - 1];
        // File.length is a long; sizes above Integer.MAX_VALUE wrap when cast to int.
        mFileSize = (int) mInputFile.length();

        try {
            mExtractor.setDataSource(mInputFile.getPath());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        int numTracks = mExtractor.getTrackCount();
        // Select the first audio track.
        mFormat = null;
        int t = 0;
        // When a match is found, the break leaves t below numTracks; with no match, or with zero
        // tracks, t ends equal to numTracks.
        for (; t < numTracks; t++) {
            mFormat = mExtractor.getTrackFormat(t);

            if (mFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                mExtractor.selectTrack(t);
                break;
            }
        }
        // No audio track matched; construction stops with the exception.
        if (t == numTracks)
            try {
                throw new InvalidInputException("No audio track found in " + mInputFile);
            } catch (InvalidInputException e) {
                throw new IllegalArgumentException(e);
            }

        mChannels = mFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mSampleRate = mFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);


        try {
            mCodec = MediaCodec.createDecoderByType(mFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mCodec.configure(mFormat, null, null, 0);
        mCodec.start();

        //创建AudioTrack,注意sampleRate、channels、audioformat必须与解码器的输出一致
        int channel;
        // Any channel count other than 1, including 6, is played as stereo.
        if (mChannels == 1) {
            channel = AudioFormat.CHANNEL_OUT_MONO;
        } else {
            channel = AudioFormat.CHANNEL_OUT_STEREO;
        }
        int audioformat = AudioFormat.ENCODING_PCM_16BIT;
        int minBufferSize = AudioTrack.getMinBufferSize(mSampleRate, channel, audioformat);
        // The size in bytes is halved to a count of shorts and then doubled back, e.g. 3528 bytes
        // gives 1764 shorts and 3528 again; an odd byte count loses one.
        short[] buffer=new short[minBufferSize/2];
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, channel, audioformat,
                buffer.length*2, AudioTrack.MODE_STREAM);
        // Create an Equalizer on the track's audio session
        mEqualizer = new Equalizer(0, mAudioTrack.getAudioSessionId());
        mEqualizer.setEnabled(true);
        // In stream mode the track starts playing before any data arrives; run supplies the data
        // later through write.
        mAudioTrack.flush();
        mAudioTrack.play();

    }

    public class InvalidInputException extends Exception{

        private static final long serialVersionUID = -2505698991597837165L;

        public InvalidInputException(String string) {
            super(string);
        }
        
    }
    
    public static String[] getSupportedExtensions() {
        return new String[] { "mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg" };
    }
    /**
     * The match is case-sensitive and needs the dot: "a.mp3" passes, while "a.MP3" and "mp3" fail.
     */
    public static boolean isFilenameSupported(String filename) {
        String[] extensions = getSupportedExtensions();

        for (int i = 0; i < extensions.length; i++) {
            if (filename.endsWith("." + extensions[i]))
                return true;
        }

        return false;
    }

    public String getFiletype() {
        return mFileType;
    }

    public int getFileSizeBytes() {
        return mFileSize;
    }

    public int getAvgBitrateKbps() {
        return mAvgBitRate;
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannels() {
        return mChannels;
    }

    /**
     * A fixed 1024, not read from the decoded format.
     */
    public int getSamplesPerFrame() {
        return 1024;
    }

    private void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }
    /**
     * Set from getSampleTime, in microseconds, and shared by all instances.
     */
    static long presentation_time,mPlayDuratrion;
    public long getCurrent(){
        return presentation_time;
    }
    public void setPlayDuration(long duration){
        // Stores the argument times 1000, e.g. 5000 becomes 5,000,000.
        mPlayDuratrion=duration*1000L;
    }

    public long getPlayDuration(){
        return mPlayDuratrion;
    }
    public void extraSeetto(long time){
        // Moves the extractor to the sync sample at or before time; the decoder keeps whatever
        // input it has already queued.
        mExtractor.seekTo(time,MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }


    public void releasePlay(){
        Log.e("releasePlay","releasePlay");
        if(task!=null)
        task.cancel();
        task=null;
        if(mT!=null){
            mT.cancel();
            mT=null;
        }
        mIsrunning = false;
        mRelease=true;
        // On the decode thread itself a join would wait forever, so the method returns and run
        // frees resources after its loop because mRelease is set. If the join is interrupted,
        // nothing is freed here.
        if (mThread != Thread.currentThread()) {
            if (!joinDecodeThread()) {
                return;
            }
            releaseResources();
        }
    }

    /** Waits for the decode thread to end; false when interrupted while waiting. */
    private boolean joinDecodeThread() {
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status that the caught exception cleared, so callers can
                // still see it.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    private void releaseResources() {
        // A null codec means the resources are already freed, so a second call, from run or from
        // releasePlay, does nothing.
        if (mCodec == null)
            return;
        mExtractor.release();
        mExtractor = null;
        mCodec.stop();
        mCodec.release();
        mCodec = null;
        mAudioTrack.stop();
        mAudioTrack.release();
        mEqualizer.release();
        mAudioTrack = null;
    }

    public void startPlay(){
        Log.e("startPlay","startPlay");
        if(!mIsrunning){
            // Waits for a paused thread to leave run before a new one uses the same codec and
            // extractor; mInputDone is not reset.
            if (!joinDecodeThread()) {
                return;
            }
            mIsrunning=true;
            mThread = new Thread(this);
            mThread.start();
        }

        if(task!=null)
            task.cancel();
        task=null;


        task=new TimerTask() {
            @Override
            public void run() {
                // Null until the decode thread delivers its first chunk, and then no callback is
                // sent.
                if (mClone_samples==null){
                    return;
                }
                int N=mClone_samples.length;
                // Chunks shorter than 6 samples skip the FFT, and the callback resends the
                // previous values, which start at 0.
                if(N>=6) {
                    DoubleFFT_1D fft=new DoubleFFT_1D(N);
                    double[] x=new double[N];
                    for (int index = 0 ; index < N; index++)
                        x[index] = mClone_samples[index]/32768.0;

                    // realForward transforms in place in JTransforms' packed layout: x[0] is the
                    // DC term (the sum of the samples) and x[2] is the real part of bin 1.
                    fft.realForward(x);
                    // Example: 4 samples of 8192 scale to 0.25 each, so x[0] = 1.0 and mValue1 =
                    // 255. Values are truncated and not limited to 255.
                    int mValue1=(int) (Math.abs(x[0])*255);
                    int mValue2=(int) (Math.abs(x[1])*255);
                    int mValue3=(int) (Math.abs(x[2])*255);
                    color=Color.rgb(mValue1,mValue2,mValue3);
                    // The locals shadow the fields, so they are copied out for ticks that skip the
                    // FFT.
                    SoundPlayer.this.mValue1=mValue1;
                    SoundPlayer.this.mValue2=mValue2;
                    SoundPlayer.this.mValue3=mValue3;
                }

                mCallback.onValue(mValue1,mValue2,mValue3);
            }
        };

        if(mT!=null){
            mT.cancel();
            mT=null;
        }
        // A cancelled Timer cannot schedule again, so a new one is made and runs the task at once
        // and then every 100 ms.
        mT=new Timer();
        mT.schedule(task, 0, 100);


    }
    public void pausePlay(){
        Log.e("sss","cancel");
        if(task!=null)
        task.cancel();
        task=null;
        // The decode thread is not joined here; it stops at its next check, keeps the codec, and
        // sends no end-of-stream state.
        mIsrunning = false;
    }

    @Override
    public void run() {
        ByteBuffer[] codecInputBuffers  = mCodec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = mCodec.getOutputBuffers();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean isFirstFrame = true;//是否第一帧
        int maxBufferSize = 0;
        do {
            if (!mIsrunning) break;
            if(mIsrunning){
                    // After end of input no more input buffers are requested; the timeouts here
                    // and below are 100 microseconds.
                    int inputIndex = mInputDone ? -1 : mCodec.dequeueInputBuffer(100);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = codecInputBuffers[inputIndex];
                        //填充inputBuffer
                        int size = mExtractor.readSampleData(inputBuffer, 0);
                        if (isFirstFrame && mFormat.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_AUDIO_AAC)
                                &&size==2) {//跳过AAC的头
                            mExtractor.advance();
                        }else if (size < 0) {
                            mCodec.queueInputBuffer(inputIndex, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            mInputDone = true;
                        } else {
                            {
                                presentation_time = mExtractor.getSampleTime();
                                // Long division truncates to whole seconds before the float
                                // assignment, e.g. 2,500,000 µs gives 2.
                                mCurrentPos=presentation_time/1000000;

                                // mLastPos moves up by one second each time a sample reaches it;
                                // mFrenResult keeps the count of samples seen since the previous
                                // step. After a jump of several seconds it gains only one second
                                // per sample.
                                if(mCurrentPos>=mLastPos){

                                    mLastPos=mLastPos+1;

                                    mFrenResult=mFrenCount;
                                    mFrenCount=0;
                                }else{
                                    mFrenCount++;
                                }
                                mCodec.queueInputBuffer(inputIndex, 0, size, presentation_time, 0);
                            }
                            mExtractor.advance();
                        }
                        isFirstFrame = false;

                    }
                // info is reused between calls, so the loop condition checks the flags of the last
                // buffer the decoder filled.
                int outputIndex = mCodec.dequeueOutputBuffer(info, 100);
                if(outputIndex >= 0 && info.size > 0){
                    //获取容纳解码数据的buffer
                    if(maxBufferSize < info.size){
                        maxBufferSize = info.size;
                        byte[] byteArrayBuffer = new byte[maxBufferSize];
                    }
                    ByteBuffer outputBuffer = codecOutputBuffers[outputIndex];
                    ShortBuffer  aaa=outputBuffer.asShortBuffer();

                    // Bytes to 16-bit samples, e.g. 4096 bytes give 2048 shorts.
                    short[] samples = new short[info.size/2];

                    aaa.get(samples, 0, info.size/2);

                    // The short[] overload of write blocks in stream mode until the data is
                    // queued, so playback speed paces this loop.
                    mAudioTrack.write(samples, 0, info.size/2);	//写入解码数据
                    // The timer task gets a new array reference for each chunk, never one the
                    // decoder is still filling.
                    mClone_samples=samples.clone();

                    outputBuffer.clear();
                    mCodec.releaseOutputBuffer(outputIndex, false);
                }else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {

                    // Output buffers from before this change cannot be used, so the array is
                    // fetched again.
                    codecOutputBuffers = mCodec.getOutputBuffers();
                }
            }

        } while ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0);
        // Only a finished stream reports state 0; a break from pause or release does not.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
            mCallback.onPlayState(0);
        // releasePlay, when called from another thread, may also reach releaseResources; the
        // null-codec guard makes the second call do nothing.
        if(mRelease){
            releaseResources();
        }
    }



    /**
     * Returns the signal power in decibels relative to 16-bit full scale.
     */
    public static final double calculatePowerDb(short[] sdata, int off, int samples) {
        double sum = 0;
        double sqsum = 0;
        for (int i = 0; i < samples; i++) {
            final long v = sdata[off + i];
            sum += v;
            sqsum += v * v;
        }
        // A constant buffer has zero variance, so log10 returns negative infinity; with samples =
        // 0 the division gives NaN.
        double power = (sqsum - sum * sum / samples) / samples;

        power /= MAX_16_BIT * MAX_16_BIT;

        return Math.log10(power) * 10 + FUDGE;
    }
    /**
     * Written by the timer task and resent on every tick that skips the FFT.
     */
    private int mValue1;
    private int mValue2;
    private int mValue3;
    private int color=Color.WHITE;

}
