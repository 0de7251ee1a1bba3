/*
 * Robolectric tests that drive the battery, device-scan and app-process screens the way the home
 * tiles do: `openTool` starts WelcomeAnimationActivity with a "type" extra and opens whatever
 * activity it starts next. Before a screen opens, the helpers seed what it reads: `battery` sends
 * a sticky battery broadcast, `batteryManager` sets BatteryManager properties, `memory` sets the
 * ActivityManager memory figures, ShadowStatFs sets storage, and `install` adds packages. Each
 * test then reads the shown text, sends a later broadcast where it checks that the screen follows
 * it, and taps a button to check which activity and "type" extra come next.
 */
package com.torteren.appclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torteren.appclean.activity.BatteryActivity;
import com.torteren.appclean.activity.WelcomeAnimationActivity;
import com.torteren.appclean.utils.PhoneBatteryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceToolsTest {
    /**
     * 2^30 bytes, so 1 GB is 1073741824 bytes here.
     */
    private static final long GB = 1L << 30;
    /**
     * Every helper gets its system services from this application, so the shadows they configure
     * are the ones the screens read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts WelcomeAnimationActivity as MainActivity does and opens the screen it hands on to. */
    private Activity openTool(String type) throws Exception {
        // setup() takes the welcome activity to resumed; Flows.awaitNext then runs the main looper
        // until it starts the next screen, which Flows.open builds in turn.
        Activity welcome = Robolectric.buildActivity(WelcomeAnimationActivity.class,
                new Intent(app, WelcomeAnimationActivity.class).putExtra("type", type)).setup().get();
        return Flows.open(Flows.awaitNext(welcome));
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void battery(int status, int temperature) {
        // Level 150 of scale 200 is 75%; voltage 3850 mV should show as 3.85V; temperature is in
        // tenths of a degree, so 352 is 35.2 and 401 is 40.1℃. The broadcast is sticky, so a
        // receiver registered later still gets this last intent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 150).putExtra(BatteryManager.EXTRA_SCALE, 200)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_VOLTAGE, 3850)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        // Delivers the broadcast to receivers that run on the main looper before the test reads
        // any text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowBatteryManager batteryManager() {
        return shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE));
    }

    private void memory(double usedGb, double totalGb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // For 4 GB this is 4294967296 bytes; used 2.5 GB leaves availMem at 1.5 GB, so the screens
        // derive used memory as total minus available.
        info.totalMem = (long) (totalGb * GB);
        info.availMem = (long) ((totalGb - usedGb) * GB);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @Test
    public void batteryShowsDeviceFiguresAndFollowsBroadcasts() throws Exception {
        // Charging at 35.2 degrees; the percentage comes from the fixed 150/200 level in
        // `battery`.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 352);
        // 3000000µAh at 75% is a 4000mAh battery holding 3000mAh.
        batteryManager().setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 3000000);
        // 75 matches the 150/200 level in the broadcast.
        batteryManager().setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 75);
        Activity screen = openTool("battery");
        assertEquals("75%", text(screen, R.id.electricity));
        assertEquals("Charging", text(screen, R.id.tvBatteryStatus));
        assertEquals("3.85V", text(screen, R.id.tvVoltage));
        assertEquals("3000mAh", text(screen, R.id.tvPower));
        assertEquals("4000mAh", text(screen, R.id.tvPowerCount));

        // At 5% the same battery holds 200mAh.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 200));
        // 200000 µAh is 200 mAh; the broadcast above sets 10/200, which is 5%.
        batteryManager().setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 200000);
        batteryManager().setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 5);
        // A second BatteryActivity is built straight from an intent, without the welcome step, so
        // its tvPower shows the figures set just above.
        assertEquals("200mAh", text(Flows.open(new Intent(app, BatteryActivity.class)), R.id.tvPower));

        // The first screen is still resumed, so this broadcast alone must update its temperature
        // to 40.1℃.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 401);
        assertEquals("40.1℃", text(screen, R.id.tvTemperature));

        // The button must start ResultActivity and pass "battery" as the type, which
        // ResultActivity uses to pick its list.
        screen.findViewById(R.id.batterToResult).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.torteren.appclean.activity.ResultActivity", next.getComponent().getClassName());
        assertEquals("battery", next.getStringExtra("type"));
    }

    @Test
    public void batteryStatusWordsAndTimeLeft() {
        // Parallel arrays: the status at index i must be shown as the word at the same index.
        int[] statuses = {BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_DISCHARGING,
                BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_STATUS_NOT_CHARGING,
                BatteryManager.BATTERY_STATUS_UNKNOWN};
        String[] words = {"Charging", "Discharging", "Full", "Not charging", "Unknown"};
        for (int i = 0; i < statuses.length; i++) {
            battery(statuses[i], 300);
            assertEquals(words[i], PhoneBatteryUtils.getBatteryStatus(app));
        }

        // Charging: the platform's time to full; discharging: charge left over the current drawn.
        battery(BatteryManager.BATTERY_STATUS_CHARGING, 300);
        // 90 minutes is 5400000 ms, shown as "1h 30min".
        batteryManager().setChargeTimeRemaining(90 * 60000L);
        assertEquals("1h 30min", PhoneBatteryUtils.getRemainingTime(app));
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 300);
        // 2500000 µAh is 2500 mAh; with no current set yet, the time left is "Unknown".
        batteryManager().setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2500000);
        assertEquals("Unknown", PhoneBatteryUtils.getRemainingTime(app));
        // -1000000 µA is 1000 mA drawn; 2500 mAh / 1000 mA = 2.5 h, shown as "2h 30min".
        batteryManager().setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -1000000);
        assertEquals("2h 30min", PhoneBatteryUtils.getRemainingTime(app));
    }

    @Test
    public void deviceScanShowsDeviceFigures() throws Exception {
        // Brand and model must appear joined by a tab in tv_phone_type.
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Phone 7");
        memory(2.5, 4);
        // Block count per GB, so the stats below are given in whole gigabytes whatever the
        // shadow's block size.
        int blocksPerGb = (int) (GB / ShadowStatFs.BLOCK_SIZE);
        // 64 GB total with 16 GB free and available gives 48 GB used, shown as "48GB/64GB".
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 64 * blocksPerGb,
                16 * blocksPerGb, 16 * blocksPerGb);
        Activity screen = openTool("deviceScan");
        assertEquals("Acme\tPhone 7", text(screen, R.id.tv_phone_type));
        assertEquals("2.5GB/4.0GB", text(screen, R.id.memory));
        assertEquals("48GB/64GB", text(screen, R.id.cpu_storage));

        // The clean button must lead to ResultActivity with type "deviceScan".
        screen.findViewById(R.id.cleanDeviceScan).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.torteren.appclean.activity.ResultActivity", result.getComponent().getClassName());
        assertEquals("deviceScan", result.getStringExtra("type"));
    }

    @Test
    public void appProcessListsRunningThirdPartyApps() throws Exception {
        // 2.5 GB used of 4 GB is 62.5%, which the screen shows as "63" in currentRam.
        memory(2.5, 4);
        // Three installed packages; only the one with no system or stopped flag is expected in the
        // list.
        install("com.example.notes", "Notes", 0);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        Activity screen = openTool("appProcess");
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        // The list is filled after the screen opens, so the looper is run in steps for up to 10
        // seconds until a row appears.
        long end = System.currentTimeMillis() + 10000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getChildCount());
        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("1app(s) are running in the background", text(screen, R.id.tvCountContent));
        assertEquals("63", text(screen, R.id.currentRam));

        // Opening the screen itself must not start any activity, so the next intent can only come
        // from the tap below.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Tapping a row's close button opens the system details page for that package, with a
        // "package:" data URI.
        list.getChildAt(0).findViewById(R.id.close).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
    }

    /**
     * Registers a package whose nonLocalizedLabel is the name the list shows and whose flags
     * decide whether the screen lists it.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
