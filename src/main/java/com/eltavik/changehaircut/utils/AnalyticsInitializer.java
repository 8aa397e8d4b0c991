package com.eltavik.changehaircut.utils;

import android.app.Application;
import android.content.Context;

/**
 * Starts the app's analytics. Events reach the log only after the privacy policy is agreed.
 */
public class AnalyticsInitializer {
    private static Application application;
    /**
     * The application whose user agreed; a new process starts without one.
     */
    private static Context agreedContext;

    public static void init(Application app) {
        application = app;
    }

    static void setAgreed(Context context) {
        agreedContext = context;
    }

    public static boolean isEnabled() {
        return application != null && application == agreedContext;
    }
}
