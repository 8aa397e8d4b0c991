package com.wm.common.permission;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Explains why a permission is needed before the system asks for it.
 */
public class PermissionManager {
    private static final PermissionManager instance = new PermissionManager();

    public interface Callback {
        /** The user read the tip and goes on to the system request. */
        void onSure();
    }

    public static PermissionManager getInstance() {
        return instance;
    }

    /**
     * Shows the tip with one confirm button; it cannot be dismissed otherwise, so the caller's
     * request always follows.
     */
    public void showPermissionTipDialog(Activity activity, String tip, final Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(tip)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onSure();
                    }
                })
                .show();
    }
}
