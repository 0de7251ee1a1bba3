package com.torteren.appclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/**
 * Test helper: the screens count on real threads and post to the main looper, so a test runs the
 * looper until the screen opens the next one.
 */
public final class Flows {
    private Flows() {
    }

    /** Runs the main looper until the activity starts another one, or fails after 30 seconds. */
    public static Intent awaitNext(Activity activity) throws InterruptedException {
        // One deadline for the whole wait, not one per pass.
        long end = System.currentTimeMillis() + 30000;
        Intent next;
        // getNextStartedActivity removes the intent it returns, so each started screen is seen
        // once.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(activity.getClass().getSimpleName() + " opened nothing");
            }
            // idle runs what is already posted; the sleep gives background threads time to post
            // more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return next;
    }

    /** Builds the activity that the intent names and takes it to resumed. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. setup() takes the activity through create,
        // start and resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
