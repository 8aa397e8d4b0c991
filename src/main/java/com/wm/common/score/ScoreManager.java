package com.wm.common.score;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.wm.common.R;

/**
 * Asks the user to rate the app and opens its page in the app store.
 */
public class ScoreManager {
    private static final ScoreManager instance = new ScoreManager();

    public static ScoreManager getInstance() {
        return instance;
    }

    /** The rate dialog: rating opens the store page, the other button just closes it. */
    public void showScoreDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.score_dialog_message)
                .setPositiveButton(R.string.score_dialog_rate, (dialog, which) -> toScore(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Opens the app's page in a store app, or in the browser when no store app is there. */
    public void toScore(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }
}
