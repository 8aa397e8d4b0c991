/*
 * Ignores any broadcast whose action is not VIDEO_TIMER. For that action it makes sure the channel
 * exists on Android 8 and later, builds a notification titled with the app name, and posts it. The
 * notification opens the app's launch screen when tapped.
 */
package com.eltavik.changehaircut.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.eltavik.changehaircut.R;

/**
 * Receives the daily 20:00 alarm and posts the notification that invites the user back to try new
 * hairstyles; tapping it opens the app.
 */
public class AutoReceiver extends BroadcastReceiver {
    public static final String ACTION_VIDEO_TIMER = "VIDEO_TIMER";
    static final String CHANNEL_ID = "recommend";
    /**
     * Because the id is fixed, each new alarm replaces a notification that is still showing
     * instead of adding a second one.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_VIDEO_TIMER.equals(intent.getAction())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings for it, so
            // doing this on every broadcast resets nothing.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.daily_recommend))
                .setAutoCancel(true);
        if (launch != null) {
            // Without a launch intent the notification has no tap action. Android 12 and later
            // require FLAG_IMMUTABLE or FLAG_MUTABLE on pending intents.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
