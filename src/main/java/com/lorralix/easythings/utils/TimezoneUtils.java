package com.lorralix.easythings.utils;

import java.util.Locale;
import java.util.TimeZone;

public class TimezoneUtils {

    /**
     * The phone's current UTC offset as sign, hours and minutes, e.g. "+08:00" or "-05:30".
     */
    public static String getCurrentTimeZone() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }
}
