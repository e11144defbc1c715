/*
 * Debug output helpers. print writes to standard output, and logE and logD write to Logcat with
 * fixed tags. All three do nothing when isDebug is false.
 */
package com.lorralix.bluetooth_new.utils;

import android.util.Log;

public class PrintUtils {
	static boolean isDebug;
	
	static {
		isDebug = true;
	}
	
	public static void print(String data) {
        if(isDebug) {
            System.out.println(data);
        }
    }
	
	public static void logE(String data) {
        if(isDebug) {
            Log.e("error --> EasyHoneBLE", data);
        }
    }

    public static void logD(String data) {
        if(isDebug) {
            Log.d("debug --> EasyHoneBLE", data);
        }
    }
}
