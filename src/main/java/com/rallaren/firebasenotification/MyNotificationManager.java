/*
 * Builds and posts a notification from a title, a message and an intent, wrapping the intent so a
 * tap on the notification starts it.
 */
package com.rallaren.firebasenotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a push message as a notification that opens the given intent when tapped.
 */
public class MyNotificationManager {

    private static final String CHANNEL_ID = "fittrage";
    /**
     * Used both as the PendingIntent request code and as the notification id, so each new message
     * replaces the one shown, and FLAG_UPDATE_CURRENT gives the existing PendingIntent the new
     * intent's extras.
     */
    private static final int NOTIFICATION_ID = 1;

    private Context mCtx;

    public MyNotificationManager(Context mCtx) {
        this.mCtx = mCtx;
    }

    public void showSmallNotification(String title, String message, Intent intent) {
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mCtx, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel; creating one with an id that already exists
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "FitTrage", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
