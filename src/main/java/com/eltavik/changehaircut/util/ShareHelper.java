/*
 * Sends a plain-text share, always through a chooser with a title. The text is the share_app_text
 * string filled in with the app name and the package name.
 */
package com.eltavik.changehaircut.util;

import android.app.Activity;
import android.content.Intent;

import com.eltavik.changehaircut.R;

/**
 * Recommends the app to others through the system share sheet.
 */
public class ShareHelper {

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                activity.getString(R.string.app_name), activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_title)));
    }
}
