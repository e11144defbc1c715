package com.lorralix.easythings.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar helpers for the activities, called before super.onCreate.
 */
public class FullScreenUtils {

    /**
     * @param useThemeStatusBarColor true keeps the theme's status bar colour, false makes it
     *                               transparent
     * @param fullScreen             true lays the content out under the status bar
     */
    public static void setStatusBar(Activity activity, boolean useThemeStatusBarColor, boolean fullScreen) {
        Window window = activity.getWindow();
        if (fullScreen) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (!useThemeStatusBarColor) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * @param dark true for dark status bar text and icons (light themes), false for light ones
     */
    public static void setStatusTextColor(boolean dark, Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
