/*
 * Wraps Context.sendBroadcast so a caller can send an implicit broadcast Intent with a given
 * action and either no extra, one int extra or one Serializable extra under the given key.
 * Receivers must read the extra with the matching getter and key.
 */
package com.lorralix.easythings.utils;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 发送广播
 */

public class BroadcastUtil {

    public static void sendBroadcast(Context cxt, String action, String name, int value) {
        Intent it = new Intent(action);
        it.putExtra(name, value);
        cxt.sendBroadcast(it);
    }

    public static void sendBroadcast(Context cxt, String action) {
        Intent it = new Intent(action);
        cxt.sendBroadcast(it);
    }

    public static void sendBroadcast(Context cxt, String action, String name, Serializable value) {
        Intent it = new Intent(action);
        it.putExtra(name, value);
        cxt.sendBroadcast(it);
    }


}
