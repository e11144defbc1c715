/*
 * Holds shared string constants used as action names and keys, plus three int codes for play
 * order. The codes LOOP, SHUFFLE and SINGLE are 0, 1 and 2, so any code that stores or compares a
 * play order must use these exact values. All members are static and final, so the class is only
 * read from, never instantiated for state.
 */
package com.lorralix.bluetooth_new.bean;

public class Contents {

    public static final String ACTION_CONNECT_CHANGE = "com.lorralix.easydim.connect_change";

    public static final String ACTION_AUDIO_PAUSE = "com.lorralix.easydim.audio.pause";

    public static final String ACTION_AUDIO_START = "com.lorralix.easydim.audio.start";

    public static final String ACTION_AUDIO_SENSITIVE = "com.lorralix.easydim.audio.sensitive";

    public static final String ACTION_VOLUMN = "com.lorralix.easydim.volumn";

    public static final String ACTION_PLAY = "com.lorralix.easydim.play";

    public static final String ACTION_AUTO = "com.lorralix.easydim.auto";

    public static final String ACTION_PAUSE = "com.lorralix.easydim.pause";

    public static final String ACTION_REPLAY = "com.lorralix.easydim.replay";

    public static final String ACTION_SEEK = "com.lorralix.easydim.seek";

    public static final String ACTION_UPDATE = "com.lorralix.easydim.update";

    public static final String ACTION_INVATE = "com.lorralix.easydim.invate";

    public static final int LOOP = 0;

    public static final int SHUFFLE = 1;

    public static final int SINGLE = 2;

    public static final String PLAYING_MUSIC_URL = "playing_music_url";

    public static final String PLAYLIST_ID = "playlist_id";
}
