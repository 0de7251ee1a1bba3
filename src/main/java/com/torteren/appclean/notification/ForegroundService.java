/*
 * Runs as a started service that keeps a foreground notification with four buttons, each opening
 * WelcomeAnimationActivity with a different type extra. The notification is built and posted once,
 * in onCreate, and removed in onDestroy. Before Android 8.0 createForegroundNotification does
 * nothing, so the service then runs without a foreground notification.
 */
package com.torteren.appclean.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.torteren.appclean.R;
import com.torteren.appclean.activity.WelcomeAnimationActivity;

public class ForegroundService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createForegroundNotification();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the notification that startForeground posted.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Leaves the restart policy to the Service default; neither the intent nor its extras are
        // read.
        return super.onStartCommand(intent, flags, startId);
    }

    private void createForegroundNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Kept below Android 12; from Android 12 on it is replaced, not combined, by
        // FLAG_IMMUTABLE, one of the mutability flags that version expects on a PendingIntent.
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "foreground_channel_01";
            String name = "foreground_channel";
            //Android8.0需要调用此方法才会在通知栏显示
            NotificationChannel channel = new NotificationChannel(
                    id,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("foreground_channel_description");
            notificationManager.createNotificationChannel(channel);

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.foreground_notification_layout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
            }
            // Each button gets its own request code, 1 to 4. The four intents differ only in
            // extras, which do not count when Android matches PendingIntents, so a shared code
            // would make the buttons reuse one PendingIntent and one set of extras.
            remoteViews.setOnClickPendingIntent(R.id.btn_clean,
                    PendingIntent.getActivity(this, 1,
                            new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "instagramClean"),
                            pendingIntentFlag));
            remoteViews.setOnClickPendingIntent(R.id.btn_process,
                    PendingIntent.getActivity(this, 2,
                            new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "appProcess"),
                            pendingIntentFlag));
            remoteViews.setOnClickPendingIntent(R.id.btn_device,
                    PendingIntent.getActivity(this, 3,
                            new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "deviceScan"),
                            pendingIntentFlag));
            remoteViews.setOnClickPendingIntent(R.id.btn_battery,
                    PendingIntent.getActivity(this, 4,
                            new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "battery"),
                            pendingIntentFlag));


            // The same RemoteViews serves as both the collapsed and the expanded view, so the
            // buttons appear in either state.
            Notification.Builder builder = new Notification.
                    Builder(this, id)
                    .setContentTitle("")
                    .setSmallIcon(R.mipmap.logo4)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setCustomBigContentView(remoteViews)
                    .setCustomContentView(remoteViews)
                    .setGroupSummary(false)
                    .setGroup("Foreground");

            Notification notification = builder.build(); // 获取构建好的Notification
            // Id 2 names this notification for as long as the service stays in the foreground.
            startForeground(2, notification);
        }
    }

}
