package com.eltavik.changehaircut.utils;

import android.app.Application;
import android.content.Context;

/**
 * Starts the app's analytics on every start. isEnabled tells whether the privacy policy was also
 * agreed in this process, so that the third-party parts may run; the app's own event log
 * (AnalyticsHelper) does not wait for it.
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
