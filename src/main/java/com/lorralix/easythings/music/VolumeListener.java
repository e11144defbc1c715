/*
 * Playback callbacks: SoundPlayer sends onValue spectrum triples and onPlayState(0) at stream end.
 */
package com.lorralix.easythings.music;

public interface VolumeListener {
    void onValue(int value1,int value2,int value3);
    void onVolumeChanged(byte value);
    void onColorChanged(int color);
    void onPlayState(int state);
}
