package com.prirovik.zenutilis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Toasts asked for from any thread are shown on the main thread, one at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

    @Test
    public void toastsAreQueuedToTheMainThreadAndReplaceEachOther() throws Exception {
        Thread worker = new Thread(() -> ToastUtils.showText("Saved"));
        worker.start();
        worker.join();
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Toast first = ShadowToast.getLatestToast();

        // An id that is no string resource is shown as its number.
        ToastUtils.showResourceOrNumber(42);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(first).isCancelled());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
