/*
 * Posts one of three prompt notifications (clean, battery, process), each with a collapsed and an
 * expanded custom layout. Each show variant passes fixed ids to show, which stores context and
 * notificationId in the shared instance, builds both RemoteViews, then posts. Tapping the layout
 * button sends a broadcast to NotificationReceiver, while tapping the notification body opens
 * WelcomeAnimationActivity directly; both carry the same type extra.
 */
package com.torteren.appclean.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.torteren.appclean.R;
import com.torteren.appclean.activity.WelcomeAnimationActivity;

public class NotificationHelper {
    /**
     * Created lazily by getInstance with a plain null check and shared by every caller.
     */
    private static NotificationHelper instance;
    /**
     * Set on each show call and read by buildRemoteViews and postNotification, so both rely on
     * show having stored it first; the latest call's values win.
     */
    private Context context;
    private int notificationId;
    private final String channelId = "default_channel_id";
    private final String channelName = "default_channel";
    private final String channelDescription = "接收重要消息，建议开启";

    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * notBigContentViewReqId also serves as the request code of the content intent; each layout's
     * request code and viewId go to buildRemoteViews, which wires that view to NotificationReceiver.
     */
    public void show(Context context,
                     int notificationId,
                     int notBigContentView,
                     String type,
                     int notBigContentViewReqId,
                     int viewId,
                     int bigContentView,
                     int bigContentViewReqId) {
        // These assignments must come first: buildRemoteViews reads both fields, so the click
        // intent gets this notificationId rather than the previous call's.
        this.context = context;
        this.notificationId = notificationId;
        RemoteViews normalRemoteViews = buildRemoteViews(notBigContentView, type, notBigContentViewReqId, viewId);
        RemoteViews bigRemoteViews = buildRemoteViews(bigContentView, type, bigContentViewReqId, viewId);
        postNotification(
                notBigContentViewReqId,
                type,
                normalRemoteViews,
                bigRemoteViews);
    }

    public void showClean(Context context) {
        // Ids for this kind are notification 10002 with requests 200 and 201; battery and process
        // use 10001/100/101 and 10003/300/301, so no two kinds overlap.
        show(context,
                10002,
                R.layout.notification_clean_normal_layout,
                "instagramClean",
                200,
                R.id.btn_go,
                R.layout.notification_clean_big_layout,
                201);
    }

    public void showBattery(Context context) {
        show(context,
                10001,
                R.layout.notification_battery_normal_layout,
                "battery",
                100,
                R.id.btn_go,
                R.layout.notification_battery_big_layout,
                101);
    }

    public void showProcess(Context context) {
        show(context,
                10003,
                R.layout.notification_process_normal_layout,
                "appProcess",
                300,
                R.id.btn_go,
                R.layout.notification_process_big_layout,
                301);
    }

    /**
     * Inflates the layout; a click on viewId sends NotificationReceiver a broadcast, with request
     * code reqId, carrying type and the notificationId that show() set.
     */
    private RemoteViews buildRemoteViews(int layoutId, String type, int reqId, int viewId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with this request code
        // already exists; FLAG_IMMUTABLE supplies the mutability flag Android 12 expects.
        remoteViews.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, reqId,
                new Intent(context, NotificationReceiver.class).putExtra("type", type).putExtra("notificationId", notificationId),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return remoteViews;
    }

    private void postNotification(int reqId, String type, RemoteViews normalRemoteViews, RemoteViews bigRemoteViews) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating a channel whose id already exists adds no
        // new one, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            notificationManager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, WelcomeAnimationActivity.class);
        intent.putExtra("type", type);


        // Reuses the normal view's request code without clashing, because activity and broadcast
        // PendingIntents are matched separately.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reqId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // 添加PendingIntent
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.logo4)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setCustomBigContentView(bigRemoteViews)
                .setCustomContentView(normalRemoteViews)
                .setGroupSummary(false)
                .setGroup(type)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // PRIORITY_HIGH plays the role of channel importance before Android 8.0; grouping by type
        // keeps each kind apart, and auto-cancel clears the notification when its body is tapped.
        Notification notification = builder.build();
        // Posting again with the same notificationId replaces the earlier notification of that
        // kind rather than adding another.
        notificationManager.notify(notificationId, notification);
    }
}
