/*
 * Tests for the loading screen shown before an ad, driven by the main looper's virtual clock.
 * LoadingAdActivity.start puts the duration into the intent it starts. A listener registered on
 * the AdManager singleton counts hand-overs, and idleFor advances time in steps to check the
 * listener before and after the duration ends. Each test removes its listener in a finally block,
 * because the singleton lives on after the test, and a listener left behind would add to another
 * test's count.
 */
package com.prirovik.zenutilis.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The loading screen before an ad stays for its duration, ignores back, then closes and hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingAdActivityTest {

    @Test
    public void closesAfterItsDurationAndHandsOver() {
        // A plain host activity is used only to capture the intent that start() launches.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingAdActivity.start(host, 2000);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The duration is read back as a long extra, so start() must store it as a long, not an
        // int.
        assertEquals(2000, intent.getLongExtra("duration", 0));

        AtomicInteger finished = new AtomicInteger();
        // The method reference counts every hand-over, so the count also catches a second,
        // duplicate one.
        AdManager.LoadingListener listener = finished::incrementAndGet;
        AdManager.getInstance().addLoadingListener(listener);
        try {
            LoadingAdActivity activity = Robolectric.buildActivity(LoadingAdActivity.class, intent).setup().get();
            // Back is pressed at once; the screen must still be open at 1500 ms, which shows that
            // back was ignored.
            activity.onBackPressed();
            // idleFor moves the looper's clock forward and runs the messages that fall due in that
            // window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertFalse(activity.isFinishing());
            assertEquals(0, finished.get());

            // The clock now stands at 1500 + 600 = 2100 ms, past the 2000 ms duration, so the
            // closing message has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(activity.isFinishing());
            assertEquals(1, finished.get());
        } finally {
            AdManager.getInstance().removeLoadingListener(listener);
        }
    }

    /**
     * Recreating the activity during its duration must not lead to two hand-overs.
     */
    @Test
    public void aRotatedScreenHandsOverOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingAdActivity.class)
                .putExtra("duration", 1000L);
        AtomicInteger finished = new AtomicInteger();
        AdManager.LoadingListener listener = finished::incrementAndGet;
        AdManager.getInstance().addLoadingListener(listener);
        try {
            ActivityController<LoadingAdActivity> controller =
                    Robolectric.buildActivity(LoadingAdActivity.class, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // At 500 ms the activity is torn down and rebuilt, as on rotation; 2000 more ms takes
            // the clock to 2500 ms, well past the duration for both instances, and the count must
            // still be 1.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(1, finished.get());
        } finally {
            AdManager.getInstance().removeLoadingListener(listener);
        }
    }
}
