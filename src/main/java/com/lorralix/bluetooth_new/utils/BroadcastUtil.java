/*
 * Sends an implicit broadcast with the given action through the passed Context, optionally
 * carrying one int or Serializable extra under the given key.
 */
package com.lorralix.bluetooth_new.utils;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class BroadcastUtil {

    public static void sendBroadcast(Context context,String action,String key,int value){
        Intent intent =  new Intent(action);
        intent.putExtra(key,value);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context,String action){
        Intent intent =  new Intent(action);
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context,String action,String key,Serializable serializable){
        Intent intent =  new Intent(action);
        intent.putExtra(key,serializable);
        context.sendBroadcast(intent);
    }
}
