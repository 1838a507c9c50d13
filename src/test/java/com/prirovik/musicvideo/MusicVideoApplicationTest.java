/*
 * Takes the application that Robolectric built from the manifest and checks the static state each
 * initialization step left behind for the rest of the app. Private static fields are read by
 * reflection. The background-thread check blocks on a latch for at most five seconds, while the
 * main-thread check runs the paused main looper by hand.
 */
package com.prirovik.musicvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.util.BackgroundThreadHelper;
import com.prirovik.zenutilis.AppConfig;
import com.prirovik.zenutilis.BaseApplication;
import com.prirovik.zenutilis.log.ErrorLogger;
import com.quatatro.common.Analytics;
import com.quatatro.common.sticker.ControlledSticker;
import com.zentertain.videoflip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The manifest's Application starts under Robolectric and each step of initialize() leaves what the
 * rest of the app reads.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicVideoApplicationTest {

    @Test
    public void startSetsUpEveryStep() throws Exception {
        // Robolectric creates the manifest's Application before the test body runs, so its
        // start-up work is already done here.
        MusicVideoApplication app = (MusicVideoApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MusicVideoApplication.getInstance());
        assertSame(app, BaseApplication.context);
        assertNotNull(BaseApplication.appContext);
        assertEquals("com.zentertain.videoflip", AppConfig.getPackageName());
        assertEquals(false, ControlledSticker.isHomepage);

        // ErrorLogger reports to the app's ExceptionLogger, which reaches Crashlytics through Fabric.
        Field handler = ErrorLogger.class.getDeclaredField("handler");
        handler.setAccessible(true);
        // handler is a private static field, so it is read by reflection.
        assertTrue(handler.get(null) instanceof ExceptionLogger);
        assertNotNull(Crashlytics.getInstance());
        // Sends one report through the whole chain; the test only needs it not to throw.
        ErrorLogger.report(new RuntimeException("reported"));

        // The bus is EventBus's default instance.
        assertSame(Bus.getInstance(), EventBus.getDefault());

        // Background posts run on the helper's own thread, main posts on the main looper.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> threadName = new AtomicReference<>();
        BackgroundThreadHelper.postBackground(() -> {
            threadName.set(Thread.currentThread().getName());
            done.countDown();
        });
        // await returns false on timeout, which fails the test rather than hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The helper's worker thread is named "BackgroundThreadHelper".
        assertEquals("BackgroundThreadHelper", threadName.get());
        AtomicReference<Boolean> onMain = new AtomicReference<>(false);
        BackgroundThreadHelper.postMain(() -> onMain.set(BackgroundThreadHelper.isMainThread()));
        // Main-looper posts wait until the paused looper is idled, so onMain is set only once this
        // line has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onMain.get());

        assertTrue(FacebookSdk.isInitialized());

        // Analytics has both of its loggers.
        for (String logger : new String[]{"firebaseAnalytics", "facebookLogger"}) {
            Field field = Analytics.class.getDeclaredField(logger);
            field.setAccessible(true);
            // The logger's name is the assertion message, so a failure says which field was null.
            assertNotNull(logger, field.get(null));
        }

        // Calligraphy's default font is the shipped Lato asset, overridable through fontPath.
        assertEquals("fonts/Lato-Regular.ttf", CalligraphyConfig.get().getFontPath());
        assertEquals(R.attr.fontPath, CalligraphyConfig.get().getAttrId());
        // Opening the configured path shows the font ships as an asset; reading one byte shows the
        // file is not empty.
        try (InputStream font = app.getAssets().open(CalligraphyConfig.get().getFontPath())) {
            assertTrue(font.read() >= 0);
        }
    }
}
