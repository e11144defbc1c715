/*
 * Callbacks: three FFT-derived values per tick and an end-of-playback state.
 */
package com.lorralix.bluetooth_new.music;

public interface VolumeListener {
   void onVolumeChanged(byte volume);

   void onValue(int v1, int v2, int v3);

   void onColorChanged(int color);

   void onPlayState(int param);
}
