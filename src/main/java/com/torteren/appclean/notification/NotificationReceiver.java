/*
 * Handles a notification button tap: dismisses the notification named by the notificationId extra,
 * then opens WelcomeAnimationActivity with the type extra passed along.
 */
package com.torteren.appclean.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.torteren.appclean.activity.WelcomeAnimationActivity;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra("notificationId", -1);
        String type = intent.getStringExtra("type");
        // -1 marks an intent without the extra; then nothing is cancelled but the activity still
        // opens.
        if (notificationId != -1) {
            NotificationManagerCompat.from(context).cancel(notificationId);
        }
        Intent intentNew = new Intent(context, WelcomeAnimationActivity.class);
        intentNew.putExtra("type", type);
        // Needed because a receiver's Context is not an Activity, so starting an activity from it
        // requires a new task.
        intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentNew);
    }
}
