/*
 * Callback that receives one byte-sized volume reading per measurement.
 */
package com.lorralix.bluetooth_new.music;

public interface AudioListener {
   void onAudioChanged(byte volume);
}
