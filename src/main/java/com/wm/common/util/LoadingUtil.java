package com.wm.common.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time: showing a new one closes the old one.
 */
public final class LoadingUtil {
    private static ProgressDialog loadingDialog;

    private LoadingUtil() {
    }

    public static void showLoading(Activity activity, String msg) {
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window is already gone with its activity
                }
            }
            loadingDialog = null;
        }
    }
}
