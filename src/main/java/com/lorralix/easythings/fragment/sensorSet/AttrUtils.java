/*
 * Turns a raw attribute value into display text, the attribute code choosing both the unit and the
 * accepted range. Values outside that range show the no_response string. Codes 0 and 13 print the
 * number as is, and an unknown code yields an empty string.
 */
package com.lorralix.easythings.fragment.sensorSet;

import android.content.Context;

import com.lorralix.easyhome.ble.R;

class AttrUtils {

    /**
     * An unset value of -1 shows no_response for the range-checked codes but prints as -1 for
     * codes 0 and 13, and as -0.1K for code 14.
     */
    public static String getValueString(Context context, int attr, int value) {
        String valueString = "";
        switch (attr) {
            case 0:
                valueString += (value + "");
                break;
            case 13:
                valueString += (value + "");
                break;
            case 3:
            case 5:
                if (value >= 0 && value <= 1000) {
                    valueString += (value + context.getString(R.string.lux));
                } else {
                    valueString = context.getString(R.string.no_response);
                }
                break;
            case 4:
            case 7:
                if (value >= 0 && value <= 65535) {
                    // Seconds are split into hours, minutes and seconds: 3725 gives 1h 2min 5s,
                    // 125 gives 2min 5s and 45 gives 45s, leading zero units being left out.
                    int hour = value / 60 / 60;
                    int minutes = value % 3600 / 60;
                    int seconds = value % 3600 % 60;
                    if (hour == 0) {
                        if (minutes == 0) {
                            valueString += seconds + "s";
                        } else {
                            valueString += minutes + "min " + seconds + "s";
                        }
                    } else {
                        valueString += hour + "h " + minutes + "min " + seconds + "s";
                    }
                } else {
                    valueString = context.getString(R.string.no_response);
                }
                break;
            case 1:
            case 2:
            case 12:
                if (value == 0) {
                    valueString = context.getString(R.string.off);
                } else if (value == 1) {
                    valueString = context.getString(R.string.on);
                } else {
                    valueString = context.getString(R.string.no_response);
                }
                break;
            case 6:
            case 8:
            case 9:
                if (value >= 0 && value <= 100) {
                    valueString += (value + "%");
                } else {
                    valueString = context.getString(R.string.no_response);
                }
                break;
            case 10:
                if (value == 0) {
                    valueString = context.getString(R.string.automatic);
                } else if (value == 1) {
                    valueString = context.getString(R.string.independent);
                } else {
                    valueString = context.getString(R.string.no_response);
                }
                break;
            case 11:
                // Anything below 100 counts as no response here, not only negative values.
                if (value >= 100 && value <= 65535) {
                    valueString += value + "ms";

                } else {
                    valueString = context.getString(R.string.no_response);
                }
                break;
            case 14:
                // Stored in tenths with no range check, so 35 becomes 3.5K.
                valueString += (value / 10.0F + "K");
                break;

            default:
                break;
        }
        return valueString;
    }
}
