/*
 * Shows a short toast on the main thread. show drops empty messages and returns when no context is
 * set. Called off the main thread, it posts itself to MAIN and runs its checks again there.
 */
package com.wm.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.wm.common.CommonConfig;

/**
 * Short toasts through the application context CommonConfig holds; safe from any thread.
 */
public final class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg) || CommonConfig.getInstance().getContext() == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CommonConfig.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> show(msg));
        }
    }
}
