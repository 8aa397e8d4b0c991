package com.eltavik.changehaircut.utils;

import android.content.Context;
import android.util.Log;

import com.eltavik.changehaircut.application.UniversalApplication;

/**
 * The app's one event logger: every screen's event goes through here.
 */
public class AnalyticsHelper {
    public static final String TAG = "Analytics";
    private static final AnalyticsHelper instance = new AnalyticsHelper();

    public static AnalyticsHelper getInstance() {
        return instance;
    }

    /**
     * Logs the event with one parameter; a null key logs the event alone. The app's own log does
     * not wait for the privacy agreement, which holds back only the third-party SDKs.
     */
    public void onEvent(Context context, String event, String key, String value) {
        Log.i(TAG, key == null ? event : event + " " + key + "=" + value);
    }

    /** Logs an event that carries no parameter. */
    public void log(String event) {
        onEvent(null, event, null, null);
    }

    /** Logs the event with several parameters, given as key, value, key, value and so on. */
    public void onEvent(Context context, String event, String... keysAndValues) {
        StringBuilder line = new StringBuilder(event);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            line.append(' ').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        Log.i(TAG, line.toString());
    }

    /** The paywall's events: key, value pairs as for onEvent, without a context at hand. */
    public static void logEvent(String event, String... keysAndValues) {
        getInstance().onEvent(UniversalApplication.getInstance(), event, keysAndValues);
    }
}
