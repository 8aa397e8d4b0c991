/*
 * Sends the app's messages to the Android log under one fixed tag, info at info level and errors
 * at error level, optionally with a stack trace.
 */
package log;

import android.util.Log;

/** The app's logger. A message with arguments is a String.format pattern. */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    private static String format(String message, Object... args) {
        // With no arguments the message is logged as it is, so a literal % needs no escaping; with
        // arguments, a pattern that does not match them makes String.format throw.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
