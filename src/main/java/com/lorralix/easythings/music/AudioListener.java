/*
 * AudioPlayer calls this with each measured microphone level, cast to a byte.
 */
package com.lorralix.easythings.music;

public interface AudioListener {
    void onAudioChanged(byte value);
}
