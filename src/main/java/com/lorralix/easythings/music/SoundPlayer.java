/*
 * Plays one audio file by pulling compressed samples with MediaExtractor and decoding them with
 * MediaCodec on a worker thread. The decoded 16-bit PCM goes to a streaming AudioTrack with an
 * Equalizer on its session. The constructor picks the audio track and starts the codec and the
 * track. startPlay runs the decode loop in run() plus a Timer task that sends three FFT values to
 * the VolumeListener every 100 ms. pausePlay stops the loop and the task, and releasePlay also
 * ends the timer, waits for the worker and frees everything once.
 */
package com.lorralix.easythings.music;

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
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Timer;
import java.util.TimerTask;

import org.jtransforms.fft.DoubleFFT_1D;

public class SoundPlayer implements Runnable {
    private static final float FUDGE = 0.6f; // Offset added to the dB result
    private static final float MAX_16_BIT = 32768f;
    private File mInputFile = null;
    MediaFormat mFormat = null;
    private String mFileType;
    private int mFileSize;
    private int mAvgBitRate;  // Average bit rate in kbps.
    private int mSampleRate;
    private int mChannels;
    private double mPower;
    VolumeListener mCallback;
    MediaExtractor mExtractor;
    MediaCodec mCodec;
    AudioTrack mAudioTrack;
    volatile boolean mIsrunning = false, mRelease = false;
    private Thread mThread;
    private boolean mInputDone = false;
    private ProgressListener mProgressListener = null;
    int mCount = 0, mMax = 12;
    private int mValue1, mValue2, mValue3;
    int color = Color.WHITE;
    private Equalizer mEqualizer;
    /**
     * Sample time, in microseconds, of the last compressed sample queued to the codec. It is
     * static, so all instances share it, and getCurrent reads it.
     */
    static long presentation_time;
    private short[] mClone_samples;
    TimerTask task;
    private Timer mT;
    /**
     * mCurrentPos holds the whole second of the last queued sample, and mLastPos is the next
     * second boundary to wait for.
     */
    private static float mLastPos = 0, mCurrentPos = 0;
    /**
     * mFrenCount counts samples queued since the last second boundary. At each boundary it moves
     * into mFrenResult and restarts at 0, so 36 is copied only at the first boundary.
     */
    private static int mFrenCount = 36, mFrenResult = 0;
    static long mPlayDuratrion;

    public static String[] getSupportedExtensions() {
        String[] extensions = {"mp3", "wav", "3gpp", "3gp", "amr", "aac", "m4a", "ogg"};
        return extensions;
    }

    /**
     * Case-sensitive suffix test on a dot plus the extension: "song.mp3" matches, but "song.MP3"
     * does not.
     */
    public static boolean isFilenameSupported(String filename) {
        String[] extensions = getSupportedExtensions();
        for (int i = 0; i < extensions.length; i++) {
            if (filename.endsWith("." + extensions[i])) {
                return true;
            }
        }

        return false;
    }

    public class InvalidInputException extends Exception {
        private static final long serialVersionUID = -2505698991597837165L;

        public InvalidInputException(String message) {
            super(message);
        }
    }

    public SoundPlayer(String fileName, VolumeListener callback) {
        Log.e("newsound", "sound");
        mInputFile = new File(fileName);
        mInputFile.exists();
        mCallback = callback;

        mT = new Timer();
        mExtractor = new MediaExtractor();

        // The text after the last dot in the path becomes the file type, so "/x/a.b/song.m4a"
        // gives "m4a".
        String[] components = mInputFile.getPath().split("\\.");
        mFileType = components[components.length - 1];
        mFileSize = (int) mInputFile.length();

        try {
            mExtractor.setDataSource(mInputFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalArgumentException(e);
        }
        int numTracks = mExtractor.getTrackCount();
        int i;
        // Selects the first track whose MIME type starts with "audio/". When no track does, i ends
        // equal to numTracks.
        for (i = 0; i < numTracks; ++i) {
            mFormat = mExtractor.getTrackFormat(i);

            if (mFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                mExtractor.selectTrack(i);
                break;
            }
        }
        if (i == numTracks) {
            // There were no audio/* tracks.
            try {
                // Thrown and caught at once, logged, then rethrown unchecked so construction
                // stops.
                throw new InvalidInputException(
                        "No audio track found in " + mInputFile);
            } catch (InvalidInputException e) {
                e.printStackTrace();
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }
        mChannels = mFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        mSampleRate = mFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        try {
            mCodec = MediaCodec.createDecoderByType(
                    mFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        mCodec.configure(mFormat, null, null, 0);
        mCodec.start();
        int minSize = AudioTrack.getMinBufferSize(mSampleRate,
                mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns bytes, and halving it gives a count of 16-bit samples. The
        // track is then given that count times two bytes, so 3528 bytes become 1764 samples and
        // then 3528 bytes again.
        int desiredBufferSize = minSize / 2;
        // AudioTrack is used to play the samples.
        final short[] audioData = new short[desiredBufferSize];
        mAudioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                mSampleRate,
                mChannels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                desiredBufferSize * 2,
                AudioTrack.MODE_STREAM);

        mEqualizer = new Equalizer(0, mAudioTrack.getAudioSessionId());
        mEqualizer.setEnabled(true);
        mAudioTrack.flush();
        // The track enters play state here, but it outputs sound only once run() writes decoded
        // samples into it.
        mAudioTrack.play();

    }

    public int getFileSizeBytes() {
        return mFileSize;
    }

    public String getFiletype() {
        return mFileType;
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

    public int getSamplesPerFrame() {
        return 1024;
    }

    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private void setProgressListener(ProgressListener progressListener) {
        mProgressListener = progressListener;
    }

    /**
     * Microseconds from the static field, so with several players it reflects whichever one queued
     * a sample last.
     */
    public long getCurrent() {
        return presentation_time;
    }

    public void setPlayDuration(long msDur) {
        // Converts milliseconds to microseconds: 2500 becomes 2500000.
        mPlayDuratrion = msDur * 1000;
    }

    public long getPlayDuration() {
        return mPlayDuratrion;
    }

    public void extraSeetto(long ms) {
        // MediaExtractor.seekTo takes a time in microseconds and lands on the nearest sync sample
        // at or before it.
        mExtractor.seekTo(ms, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    public void releasePlay() {
        Log.e("releasePlay", "releasePlay");
        if (null != task)
            task.cancel();
        task = null;
        if (mT != null) {
            mT.cancel();
            mT = null;
        }
        mIsrunning = false;
        // mRelease makes run() free the codec, extractor, track and equalizer once its loop ends;
        // when no decode thread is left to do so, this method frees them itself.
        mRelease = true;
        // Waits for the decode thread to leave its loop, which happens at its next mIsrunning
        // check.
        joinDecodeThread();
        releaseResources();
    }

    private void joinDecodeThread() {
        Thread t = mThread;
        // Joining from the decode thread itself would never return, for example when this runs
        // inside the onPlayState callback, so that case is skipped.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the thrown exception cleared, then goes on
                // without waiting.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * It is synchronized and returns early once mExtractor is null. Whichever of run() and
     * releasePlay gets here first frees everything, and the other returns at once.
     */
    private synchronized void releaseResources() {
        if (mExtractor == null)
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

    public void startPlay() {
        Log.e("startPlay", "startPlay");
        // A new decode thread starts only when none is running, after waiting for a paused one to
        // end, so two threads never drive the codec. mInputDone and the codec state carry over, so
        // decoding resumes where it stopped.
        if (mIsrunning == false) {
            joinDecodeThread();
            mIsrunning = true;
            mThread = new Thread(this);
            mThread.start();
        }
        if (null != task)
            task.cancel();
        task = null;
        // Runs on the Timer's thread and turns the most recent decoded block into three values. It
        // reports nothing until the first block has been decoded.
        task = new TimerTask() {
            @Override
            public void run() {
                if (null == mClone_samples)
                    return;
                int n = mClone_samples.length;
                // Blocks of fewer than 6 samples skip the FFT, and onValue then repeats the
                // previous values.
                if (n >= 6) {
                    DoubleFFT_1D fft = new DoubleFFT_1D(n);
                    double[] d = new double[n];
                    for (int i = 0; i < d.length; i++) {
                        // Scales each sample to about -1..1. Stereo blocks hold interleaved left
                        // and right samples, so both channels enter one transform.
                        d[i] = mClone_samples[i] / 32768.0;
                    }
                    // Works in place. For an even-length real input, JTransforms leaves the DC sum
                    // in d[0], the Nyquist term in d[1] and the real part of the first bin in
                    // d[2].
                    fft.realForward(d);
                    int v1, v2, v3;
                    // For example, a block whose scaled samples sum to 0.5 gives v1 = 127.
                    v1 = (int) (Math.abs(d[0]) * 255);
                    v2 = (int) (Math.abs(d[1]) * 255);
                    v3 = (int) (Math.abs(d[2]) * 255);
                    color = Color.rgb(v1, v2, v3);
                    mValue1 = v1;
                    mValue2 = v2;
                    mValue3 = v3;
                }
                mCallback.onValue(mValue1, mValue2, mValue3);
            }
        };
        if (mT != null) {
            mT.cancel();
            mT = null;
        }
        // Each call makes a new Timer, because a cancelled one rejects new tasks. The task fires
        // at once and then every 100 ms.
        mT = new Timer();

        mT.schedule(task, 0, 100);


    }

    public void pausePlay() {
        Log.e("sss", "cancel");
        if (null != task)
            task.cancel();
        task = null;
        // The decode loop sees this on its next pass and exits without calling onPlayState. The
        // Timer stays alive until startPlay replaces it or releasePlay cancels it.
        mIsrunning = false;
    }

    static double saved_variance;

    @Override
    public void run() {
        ByteBuffer[] codecInputBuffers = mCodec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = mCodec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int size;
        long presentationTimeUs;
        int index, outputBufIndex;
        // This is local, so it is true again at the start of every thread, including a resume
        // after pausePlay.
        Boolean firstSample = true;
        int count = 0;
        do {
            if (!mIsrunning) {
                break;
            }
            // Timeout is set to 100 microseconds.
            index = mInputDone ? -1 : mCodec.dequeueInputBuffer(100);
            if (index >= 0) {
                size = mExtractor.readSampleData(codecInputBuffers[index], 0);
                // A 2-byte first sample of an AAC track is skipped instead of being decoded.
                if (firstSample && mFormat.getString(MediaFormat.KEY_MIME).equals(MediaFormat.MIMETYPE_AUDIO_AAC)
                        && size == 2) {
                    mExtractor.advance();
                } else {
                    // Pull the raw data from the source file. If the file has come
                    // to an end, signal end of stream and stop.
                    if (size < 0) {
                        // At end of input the loop goes on draining the remaining output; the
                        // listener gets state 0 once the last output has been played.
                        mCodec.queueInputBuffer(index, 0, 0, -1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        mInputDone = true;
                        // continue jumps to the while test, which reads the flags of the last
                        // output buffer, so the loop keeps draining output.
                        continue;
                    }
                    presentationTimeUs = mExtractor.getSampleTime();
                    presentation_time = presentationTimeUs;
                    // Integer division gives whole seconds, so 1750000 µs becomes 1.
                    mCurrentPos = presentation_time / 1000000;
                    // At 1.0 s, mCurrentPos 1 is at least mLastPos 1, so mLastPos becomes 2 and
                    // mFrenResult takes the count of samples queued during second 0. Between
                    // boundaries, only mFrenCount rises.
                    if (mCurrentPos >= mLastPos) {
                        mLastPos++;
                        mFrenResult = mFrenCount;
                        mFrenCount = 0;
                    } else
                        mFrenCount++;
                    mCodec.queueInputBuffer(index, 0, size, presentationTimeUs, 0 /* flags */);
                    mExtractor.advance();
                }
                firstSample = false;
            }
            // Take a decoded buffer, if one is ready, and write its samples to
            // the AudioTrack that plays them.
            outputBufIndex = mCodec.dequeueOutputBuffer(info, 100);
            if (outputBufIndex >= 0 && info.size > 0) {
                if (count < info.size) {
                    count = info.size;
                    byte[] data = new byte[count];
                }
                ShortBuffer buf = codecOutputBuffers[outputBufIndex].asShortBuffer();

                // info.size is in bytes and each 16-bit sample takes two, so 4096 bytes become
                // 2048 shorts.
                short[] samples = new short[info.size / 2];
                buf.get(samples, 0, info.size / 2);
                // In stream mode this write blocks until the track accepts the samples, which
                // paces decoding to playback speed.
                mAudioTrack.write(samples, 0, info.size / 2);
                // Each block gets a new copy, so the timer task reads an array that this thread no
                // longer changes.
                mClone_samples = samples.clone();

                ((Buffer) codecOutputBuffers[outputBufIndex]).clear();
                mCodec.releaseOutputBuffer(outputBufIndex, false);
            } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                codecOutputBuffers = mCodec.getOutputBuffers();
            }
        } while ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0);
        // onPlayState(0) fires only when the decoder's end-of-stream flag ended the loop, not
        // after a pause.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
            mCallback.onPlayState(0);
        // releasePlay sets this flag. Freeing here covers a loop that ended while releasePlay
        // waited on the join.
        if (mRelease) {
            releaseResources();
        }
    }

    /**
     * Same decibel formula as AudioPlayer's. A silent block gives -Infinity, and a sample count of
     * 0 gives NaN, because sum*sum/0 is 0/0.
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

        double power = (sqsum - sum * sum / samples) / samples;


        amp = 10 * Math.log10(power / MAX_16_BIT / MAX_16_BIT) + FUDGE;
        return amp;
    }
}
