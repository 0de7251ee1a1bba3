/*
 * Sets up the memory figures first, so that any screen reading RAM during launch sees real
 * numbers. It then follows the launch intent from the splash activity to the home activity using
 * the Flows helpers. Robolectric does not run started services by itself, so the service the home
 * activity asked for is started by hand before the views are read.
 */
package com.torteren.appclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torteren.appclean.notification.ForegroundService;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the app's host. Gives the device this machine's memory figures, launches
 * the manifest's LAUNCHER activity, runs the main looper until the splash hands on to MainActivity,
 * starts the ForegroundService that MainActivity asked for, and prints what the home screen shows.
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            // Each meminfo value is in kB after its name, so stripping every non-digit leaves the
            // count, e.g. "MemTotal: 16384 kB" gives 16384 * 1024 bytes.
            long bytes = Long.parseLong(line.replaceAll("\\D", "")) * 1024;
            if (line.startsWith("MemTotal:")) memory.totalMem = bytes;
            if (line.startsWith("MemAvailable:")) memory.availMem = bytes;
        }
        // The shadow ActivityManager hands this MemoryInfo to every getMemoryInfo call that
        // follows.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Flows.open(launch);
        System.out.println("Started " + splash.getClass().getSimpleName());
        Activity home = Flows.open(Flows.awaitNext(splash));
        // This is null when the home activity started no service; startCommand then passes flags 0
        // and start id 1.
        Intent service = shadowOf(home).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1);
        }
        // Runs the tasks still queued on the main looper, so that work posted by the activity and
        // the service is done before the views are printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Home screen (" + home.getClass().getSimpleName() + "):");
        System.out.println("  " + ((TextView) home.findViewById(R.id.tvMemory)).getText());
        System.out.println("  progress bar: " + ((ProgressBar) home.findViewById(R.id.progressBar)).getProgress() + "%");
        System.out.println("  native ads shown: " + ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildCount());
        for (StatusBarNotification posted : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            System.out.println("  notification " + posted.getId() + " on channel " + posted.getNotification().getChannelId());
        }
    }
}
