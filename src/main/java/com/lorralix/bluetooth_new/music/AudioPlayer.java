/*
 * Measures microphone loudness on a background thread and passes it to an AudioListener about
 * every 60 ms as a decibel figure cast to a byte. The recorder is built when the object is
 * created, with 8 kHz 16-bit PCM and the minimum buffer size. startRecorder sets the running flag
 * and starts a thread on run, which reads a buffer, computes its power and calls the listener.
 * stopRecorder clears that flag, then stops and releases the recorder.
 */
package com.lorralix.bluetooth_new.music;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioPlayer implements Runnable {
    static float MAX_AMPLITUDE = 4000f;
    private static final float FUDGE = 0.6f;
    private static final float MAX_16_BIT = 32768f;
    public static int SAMPLE_RATE = 8000;
    public static int CHANNEL = AudioFormat.CHANNEL_IN_DEFAULT;
    public static int ENCODING_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    public static int SOURCE_MIC = MediaRecorder.AudioSource.MIC;
    /**
     * getMinBufferSize returns bytes; run allocates this many shorts and asks read for this many.
     */
    int bufferSize = AudioRecord.getMinBufferSize(AudioPlayer.SAMPLE_RATE, AudioPlayer.CHANNEL, AudioPlayer.ENCODING_FORMAT);
    AudioRecord  audioRecoder =new  AudioRecord (AudioPlayer.SOURCE_MIC, AudioPlayer.SAMPLE_RATE,  AudioPlayer.CHANNEL, AudioPlayer.ENCODING_FORMAT, bufferSize);

    boolean mIsrunning;
    AudioListener mCallback;

    public AudioPlayer(AudioListener callback){
        mCallback=callback;
    }

    public void startRecorder() {
        // stopRecorder releases the recorder, which leaves it uninitialized, so a later start
        // rebuilds it here.
        if (audioRecoder.getState() == AudioRecord.STATE_UNINITIALIZED) {
            audioRecoder = new AudioRecord(AudioPlayer.SOURCE_MIC, AudioPlayer.SAMPLE_RATE, AudioPlayer.CHANNEL, AudioPlayer.ENCODING_FORMAT, bufferSize);
        }
        mIsrunning=true;
        new Thread(this).start();
    }

    public void stopRecorder(){
        mIsrunning=false;
        audioRecoder.stop();
        audioRecoder.release();
    }

    public static final double calculatePowerDb(short[] sdata, int off, int samples) {
        double sum = 0;
        double sqsum = 0;
        for (int i = 0; i < samples; i++) {
            final long v = sdata[off + i];
            sum += v;
            sqsum += v * v;
        }
        // Variance: mean of squares minus square of mean. For {1000, -1000}: sum 0, sqsum
        // 2,000,000, power 1,000,000, scaled by 32768² gives about 0.000931, so log10 gives
        // -3.031, ×10 gives -30.31, and +0.6 gives -29.71.
        double power = (sqsum - sum * sum / samples) / samples;

        power /= MAX_16_BIT * MAX_16_BIT;

        return Math.log10(power) * 10 + FUDGE;
    }

    @Override
    public void run() {
        audioRecoder.startRecording();
        while(mIsrunning) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            short[] buffer = new short[bufferSize];
            int audioStatus = audioRecoder.read(buffer, 0, bufferSize);
            double power = calculatePowerDb(buffer, 0, audioStatus);
            // The byte cast truncates toward zero, so -29.71 is sent as -29.
            mCallback.onAudioChanged((byte) power);
        }
    }
}
