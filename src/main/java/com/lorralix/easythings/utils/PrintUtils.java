/*
 * Debug output helpers, all gated by the static isDebug flag: print writes to standard output, and
 * logE and logD write to the Android log under fixed tags.
 */
package com.lorralix.easythings.utils;

import android.util.Log;

public class PrintUtils {
	static boolean isDebug = true;
	
	public static void print(String text) {
		
		if (isDebug) {
			System.out.println(text);
		}
	}
	
	public static void logE(String opt) {
		
		if (isDebug) {
			Log.e("error --> EasyHoneBLE", opt);
		}
	}
	
	public static void logD(String opt) {
		
		if (isDebug) {
			Log.d("debug --> EasyHoneBLE", opt);
		}
	}
}
