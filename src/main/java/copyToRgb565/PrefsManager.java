/*
 * Reads and writes booleans and reads longs in the private app_prefs file, through the application
 * instance. Writes use apply, so they are visible in memory at once and reach the disk later.
 */
package copyToRgb565;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltavik.changehaircut.application.UniversalApplication;

/**
 * The app's flags and times in its shared preferences.
 */
public class PrefsManager {
    private static final String PREFS_NAME = "app_prefs";
    private static final PrefsManager instance = new PrefsManager();

    public static PrefsManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // The file is looked up on each call, so UniversalApplication's instance must exist before
        // any read or write.
        return UniversalApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }
}
