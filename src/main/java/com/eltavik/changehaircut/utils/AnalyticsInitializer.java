package com.eltavik.changehaircut.utils;

import android.app.Application;

/**
 * Starts the app's analytics. Events reach the log only after the privacy policy is agreed.
 */
public class AnalyticsInitializer {
    private static Application application;
    private static boolean enabled;

    public static void init(Application app) {
        application = app;
    }

    static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return application != null && enabled;
    }
}
