/*
 * Posts the daily reminder notification when the alarm broadcast arrives. On each broadcast it
 * makes sure the notification channel exists, builds a tap action that starts SplashScreen, and
 * posts the notification under a fixed id.
 */
package com.valnovik.util;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valnovik.R;
import com.valnovik.activity.SplashScreen;

/**
 * Receives Main's daily 15:00 alarm and posts a reminder that opens the launcher screen.
 */
public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Set by Main when it registers the alarm.
     */
    public static AlarmManager alarmManager;

    /**
     * The builder below posts under this same id, so the notification lands in the channel created
     * in onReceive.
     */
    public static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The channel is created before notify, because on Android 8.0 and later a notification in
        // a missing channel is not shown.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels only exist from API 26. Re-creating one with the same id on later
        // broadcasts does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashScreen.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1001 means each day's reminder replaces one still showing. Auto-cancel
        // removes it once tapped.
        manager.notify(1001, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
