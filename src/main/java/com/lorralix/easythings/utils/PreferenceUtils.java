/*
 * Typed static get and put wrappers over one private SharedPreferences file, "SmartHomeBLE", which
 * is opened on first use and then reused for the rest of the process.
 */
package com.lorralix.easythings.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static SharedPreferences mPreferences;
 
    private static SharedPreferences getPreferences(Context context) {
        if(mPreferences == null) {
            // Only the first caller's context opens the file; contexts passed later are ignored.
            mPreferences = context.getSharedPreferences("SmartHomeBLE", Context.MODE_PRIVATE);
        }
        return mPreferences;
    }
 
    public static boolean getBoolean(Context context, String key) {
        // An absent key reads as false. getString defaults to null and getInt to -1.
        return getBoolean(context, key, false);
    }
 
    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }
 
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        // commit writes to disk synchronously on the calling thread, and its success result is
        // discarded.
        editor.commit();
    }
 
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }
 
    public static String getString(Context context, String key,
                                   String defValue) {
        return getPreferences(context).getString(key, defValue);
    }
 
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }
 
    public static int getInt(Context context, String key,
    		int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }
 
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
