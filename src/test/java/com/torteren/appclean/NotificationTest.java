/*
 * Runs two Robolectric checks on the app's notifications: the reminder that MainActivity posts
 * after a timer, and the shortcut buttons in ForegroundService's notification. setUp sends
 * RxJava's computation and io schedulers to one TestScheduler, so each test moves the clock by
 * hand, and runs main-thread work inline; tearDown undoes both. Each check inflates a
 * notification's content view and clicks a button through click(), then assertOpens checks that
 * the started intent targets WelcomeAnimationActivity with the expected type extra.
 */
package com.torteren.appclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;

import com.torteren.appclean.activity.WelcomeAnimationActivity;
import com.torteren.appclean.notification.ForegroundService;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification job: the home screen's reminders and the foreground service's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Shared by the computation and io handlers, so one advanceTimeBy moves delays on both
     * schedulers together.
     */
    private final TestScheduler scheduler = new TestScheduler();
    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        RxJavaPlugins.setIoSchedulerHandler(s -> scheduler);
        // Trampoline runs main-thread work at once on the calling thread, so a reminder is posted
        // within advanceTimeBy.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
    }

    @After
    public void tearDown() {
        // Resets the handlers so the TestScheduler does not carry over into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Clicks the view with the given id in the notification's content view; returns the started intent. */
    private Intent click(Notification notification, int id) {
        // Inflates the RemoteViews into real views, so its buttons can be found by id and clicked
        // like ordinary views.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        content.findViewById(id).performClick();
        // Idles the main looper so that work posted by the click, such as starting the activity,
        // runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when nothing was started; assertOpens then fails with a message that names the
        // type.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(String type, Intent intent) {
        assertNotNull("nothing opened for " + type, intent);
        assertEquals(WelcomeAnimationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
    }

    @Test
    public void timerPostsReminderWhoseGoButtonCancelsItAndOpensItsJob() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // At 59 seconds nothing may be posted yet; the next second reaches the 60-second mark.
        scheduler.advanceTimeBy(59, TimeUnit.SECONDS);
        assertEquals(0, manager.getActiveNotifications().length);

        scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
        StatusBarNotification[] posted = manager.getActiveNotifications();
        assertEquals(1, posted.length);
        int id = posted[0].getId();
        // There is one reminder id per job type, from 10001 to 10003.
        assertTrue("reminder id " + id, id >= 10001 && id <= 10003);

        Intent opened = click(posted[0].getNotification(), R.id.btn_go);
        // The Go button must also cancel the reminder, so its id is no longer held by the manager.
        assertNull(shadowOf(manager).getNotification(id));
        // Maps the id to a type by its offset from 10001; for example, 10002 gives index 1, which
        // is instagramClean.
        assertOpens(new String[]{"battery", "instagramClean", "appProcess"}[id - 10001], opened);
    }

    @Test
    public void foregroundNotificationShortcutsOpenTheirJobs() {
        ForegroundService service = Robolectric.buildService(ForegroundService.class).create().get();
        // Creating the service must promote it to the foreground with notification id 2.
        assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(manager).getNotification(2);
        assertNotNull(notification);

        // buttons and types are parallel arrays: the i-th button must open the i-th type.
        int[] buttons = {R.id.btn_clean, R.id.btn_process, R.id.btn_device, R.id.btn_battery};
        String[] types = {"instagramClean", "appProcess", "deviceScan", "battery"};
        for (int i = 0; i < buttons.length; i++) {
            assertOpens(types[i], click(notification, buttons[i]));
        }
    }
}
