// Stand-in for Android-skin-support's SkinCompatManager (skin.support, not served): the app's own
// resources stay the skin; the chosen skin name is recorded and restored on the next start.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;

    private static final String PREFS = "skin_support";
    private static SkinCompatManager sInstance;

    private final SharedPreferences mPrefs;
    private String mCurSkinName = "";

    private SkinCompatManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SkinCompatManager withoutActivity(Application application) {
        sInstance = new SkinCompatManager(application);
        return sInstance;
    }

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /** The app's own views are inflated as they are; the inflaters are only accepted. */
    public SkinCompatManager addInflater(Object inflater) {
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    /** Restores the skin chosen last time (none: the default skin). */
    public void loadSkin() {
        loadSkin(mPrefs.getString("skin_name", ""), mPrefs.getInt("skin_strategy", -1));
    }

    public void loadSkin(String skinName, int strategy) {
        mCurSkinName = skinName == null ? "" : skinName;
        mPrefs.edit().putString("skin_name", mCurSkinName).putInt("skin_strategy", strategy).apply();
    }

    public void restoreDefaultTheme() {
        loadSkin("", -1);
    }
}
