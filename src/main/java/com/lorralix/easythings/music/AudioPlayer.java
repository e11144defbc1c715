/*
 * Measures microphone loudness on a background thread and hands each reading to an AudioListener
 * about every 60 ms. startRecorder sets the running flag and starts a thread on run().
 * stopRecorder clears the flag, then stops and releases the recorder. Each pass reads one buffer,
 * converts it to decibels with calculatePowerDb and passes on the truncated value.
 */
package com.lorralix.easythings.music;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioPlayer implements Runnable {

	public static int SAMPLE_RATE = 8000;
    public static int CHANNEL = 1;
    public static int ENCODING_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    
	public static int SOURCE_MIC = MediaRecorder.AudioSource.MIC;
	
	int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING_FORMAT);
	AudioRecord audioRecoder = new AudioRecord(SOURCE_MIC, SAMPLE_RATE, CHANNEL, ENCODING_FORMAT, bufferSize);

	boolean mIsrunning;
	static float MAX_AMPLITUDE = 4000;
	AudioListener mCallback;
	public AudioPlayer(AudioListener callback) {
		mCallback=callback;
	}

	public void startRecorder() {
		// A recorder freed by stopRecorder reports STATE_UNINITIALIZED, so starting again after a
		// stop builds a fresh recorder with the same settings.
		if (audioRecoder.getState() == AudioRecord.STATE_UNINITIALIZED) {
			audioRecoder = new AudioRecord(SOURCE_MIC, SAMPLE_RATE, CHANNEL, ENCODING_FORMAT, bufferSize);
		}
		mIsrunning = true;
		new Thread(this).start();
	}

	public void stopRecorder() {
		mIsrunning = false;
		audioRecoder.stop();
		audioRecoder.release();
	}

	@Override
	public void run() {
		audioRecoder.startRecording();
		while (mIsrunning) {
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			 short[] buffer = new short[bufferSize];
			 final int bufferReadResult = audioRecoder.read(buffer, 0, bufferSize);
			 double amplitude = calculatePowerDb(buffer, 0, bufferReadResult);
			 // The casts truncate toward zero, so -5.42 dB becomes -5. A silent buffer gives
			 // -Infinity, which casts to Integer.MIN_VALUE, and the low byte of that is 0.
			 mCallback.onAudioChanged((byte) (int) amplitude);
		}	
	}
    private final static float FUDGE = 0.6f; // Offset added to the dB result
    private final static float MAX_16_BIT = 32768f;
	/**
	 * Returns the samples' power in decibels relative to 16-bit full scale, plus the 0.6 offset.
	 */
	public static final double calculatePowerDb(short[] sdata, int off, int samples) {
        double sum = 0;
        double sqsum = 0;
        double amp = 0;

        
        for (int i = 0; i < samples; i++) {
        	final long v = sdata[off + i];
        	sum += v;
        	sqsum += v * v;
        }
     
        // This is the variance, with the mean removed, so a constant offset adds nothing. For
        // example, samples alternating +16384 and -16384 give power 16384², a ratio of 0.25,
        // 10·log10 of -6.02, and -5.42 once 0.6 is added.
        double power = (sqsum - sum * sum / samples) / samples;
        
        
        amp=10 * Math.log10(power / MAX_16_BIT / MAX_16_BIT) + FUDGE;
        return amp;
	}
}
