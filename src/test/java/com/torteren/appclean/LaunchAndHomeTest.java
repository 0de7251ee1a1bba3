/*
 * Tests the launch flow and the home screen. The manifest's launcher activity loads an app-open
 * ad, counts to 100, shows the ad and opens MainActivity once; with notifications off it first
 * asks for POST_NOTIFICATIONS and goes home on return. The home screen sends the user to
 * usage-access settings when that access is ignored, and shows memory use and one native ad. Its
 * centre circle asks for all-files access before it opens the clean-up job. The tests read
 * AppOpenManager's shared singleton to follow the ad.
 */
package com.torteren.appclean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.torteren.appclean.activity.CleanUpProgressActivity;
import com.torteren.appclean.manager.AppOpenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The launch, home and storage-permission jobs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The singleton's ad field is cleared before each test so an ad from one test is not taken
        // as loaded by the next.
        AppOpenManager.getInstance().currentAppOpenAd = null;
    }

    /** The manifest's LAUNCHER activity, started as the system does; its ad load is delivered. */
    private ActivityController<? extends Activity> splash() throws Exception {
        // Resolves the launcher activity from the manifest, so the test follows whatever activity
        // is declared there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Delivers the ad-load callback posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void splashCountsShowsTheAppOpenAdAndOpensHome() throws Exception {
        Activity splash = splash().get();
        assertTrue(splash instanceof SplashActivity);
        AppOpenAd ad = AppOpenManager.getInstance().currentAppOpenAd;
        // The ad must be loaded by the end of onCreate.
        assertNotNull("onCreate loads the app-open ad", ad);

        Intent next = Flows.awaitNext(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The progress bar reaches 100 before home opens.
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        // A full-screen callback is set only once the ad is shown, and the manager then drops its
        // reference.
        assertNotNull("the ad was shown", ad.getFullScreenContentCallback());
        assertNull("the ad was consumed", AppOpenManager.getInstance().currentAppOpenAd);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensHomeOnceWhenTheAdCloses() throws Exception {
        ActivityController<? extends Activity> controller = splash();
        AppOpenAd ad = AppOpenManager.getInstance().currentAppOpenAd;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        // Runs the main looper one task at a time and stops as soon as the ad is shown, so no
        // later task runs before the test simulates the ad closing.
        while (ad.getFullScreenContentCallback() == null) {
            assertTrue("the ad is shown", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // The ad's own screen covers the splash; when it closes the splash resumes and the ad
        // reports itself dismissed.
        controller.pause().resume();
        looper.idle();
        ShadowActivity splash = shadowOf(controller.get());
        // The dismissal must open MainActivity, and the second poll being null shows it is not
        // opened again.
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
        assertNull("home opens once", splash.getNextStartedActivity());
    }

    @Test
    public void notificationsOffAsksForThemAndGoesHomeOnReturn() throws Exception {
        // With notifications disabled, the splash must ask for the permission before going home.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ActivityController<? extends Activity> controller = splash();
        ShadowActivity splash = shadowOf(controller.get());

        Intent ask = Flows.awaitNext(controller.get());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"},
                ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Nothing else is started while the permission dialog is up.
        assertNull(splash.getNextStartedActivity());

        // Back from the dialog, onResume goes home (the answer reaches onRequestPermissionsResult,
        // not onActivityResult).
        controller.pause().resume();
        // Pausing and resuming stands in for returning from the dialog, and MainActivity must open
        // then.
        assertEquals(MainActivity.class.getName(), splash.getNextStartedActivity().getComponent().getClassName());
    }

    private Activity home() throws Exception {
        return Flows.open(new Intent(app, MainActivity.class));
    }

    @Test
    public void homeSendsUsageAccessToItsSettingsPage() throws Exception {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // With usage-stats access ignored, opening home must start the usage-access settings page;
        // with it allowed, home starts nothing.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home()).getNextStartedActivity().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertNull(shadowOf(home()).getNextStartedActivity());
    }

    @Test
    public void homeShowsMemoryFiguresAndOneNativeAd() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        long gb = 1L << 30;
        memory.totalMem = 8 * gb;
        // Total 8 GB with 2.5 GB available gives 5.5 GB used; 5.5 / 8 = 68.75%, and the bar shows
        // 68.
        memory.availMem = 5 * gb / 2;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        Activity home = home();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Used storage\t5.5GB/8.0GB", ((TextView) home.findViewById(R.id.tvMemory)).getText().toString());
        assertEquals(68, ((ProgressBar) home.findViewById(R.id.progressBar)).getProgress());
        // Exactly one view, a NativeAdView, must sit in the ad placeholder.
        FrameLayout ads = home.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void centerCircleAsksForAllFilesAccessFirst() throws Exception {
        ShadowEnvironment.addExternalDir("/tmp");
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // With all-files access ignored, tapping the circle must open that permission page for
        // this package and no tool screen.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Activity home = home();
        ShadowActivity shadow = shadowOf(home);
        // Clears anything onCreate started, such as the usage-access page, so only the tap's
        // intents are checked.
        shadow.clearNextStartedActivities();

        home.findViewById(R.id.center_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.getAction());
        assertEquals("package:" + app.getPackageName(), page.getDataString());
        assertNull("no tool screen", shadow.getNextStartedActivity());

        // Once access is allowed, the same tap must open CleanUpProgressActivity with type
        // "cleanUp", with no looper run needed.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        home.findViewById(R.id.center_circle).performClick();
        Intent tool = shadow.getNextStartedActivity();
        assertEquals(CleanUpProgressActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("cleanUp", tool.getStringExtra("type"));
    }
}
