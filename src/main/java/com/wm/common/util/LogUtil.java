/*
 * Logs errors; String.valueOf turns a null message into "null".
 */
package com.wm.common.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
