/*
 * Shows HTML asset pages as dialog activities through ZenHTMLActivity.showHTMLDialog and answers
 * them by passing a JSON message to callAndroid. An answer with isRecordOnlyOnce set records its
 * page, and that page is then refused until clearHTMLDialogStorage, which each test calls first. A
 * missing asset is refused too. The last test shows two dialogs from a worker thread and checks
 * that each answer reaches only its own listener.
 */
package com.velsavan.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velsavan.core.ZenApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZenHTMLActivityTest {
    private final List<String> results = new ArrayList<>();

    /**
     * Shows the asset page and answers from it through the page's "app" bridge, as its button does.
     */
    private boolean showAndAnswer(Activity host, String page, String message) {
        // showHTMLDialog returns false when it refuses the page, and only in that case does this
        // helper skip building the activity.
        boolean shown = ZenHTMLActivity.showHTMLDialog(host, true, page, (result, activity) -> results.add(result));
        if (!shown) {
            return false;
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("file:///android_asset/" + page, intent.getStringExtra("url"));
        ZenHTMLActivity dialog = Robolectric.buildActivity(ZenHTMLActivity.class, intent).setup().get();
        dialog.callAndroid(message);
        return true;
    }

    @Test
    public void onlyOncePageIsNotShownAgainAfterItsAnswerUntilStorageIsCleared() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String once = "dialog/html_dialog_onlyonce.html";
        ZenHTMLActivity.clearHTMLDialogStorage(host);

        // The once flag both delivers "accept" to the listener and records the page as shown, so
        // the next showHTMLDialog for it returns false.
        assertTrue(showAndAnswer(host, once, "{\"key\":\"accept\",\"isRecordOnlyOnce\":true}"));
        assertEquals("accept", results.get(0));
        assertTrue(ZenApp.getInstance().isHTMLDialogShownInOnlyOnceMode(host, "file:///android_asset/" + once));
        assertFalse(ZenHTMLActivity.showHTMLDialog(host, true, once, null));

        ZenHTMLActivity.clearHTMLDialogStorage(host);
        assertTrue(ZenHTMLActivity.showHTMLDialog(host, true, once, null));
    }

    @Test
    public void pageAnsweredWithoutTheOnceFlagShowsAgainAndMissingPageNever() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "dialog/html_dialog.html";
        ZenHTMLActivity.clearHTMLDialogStorage(host);

        assertTrue(showAndAnswer(host, page, "{\"key\":\"exit\",\"isRecordOnlyOnce\":false}"));
        assertEquals("exit", results.get(0));
        // Without the flag, the same page is accepted for showing again.
        assertTrue(ZenHTMLActivity.showHTMLDialog(host, true, page, null));

        assertFalse(ZenHTMLActivity.showHTMLDialog(host, true, "dialog/missing.html", null));
    }

    @Test
    public void twoDialogsShownFromAWorkerThreadEachAnswerTheirOwnListener() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "dialog/html_dialog.html";
        ZenHTMLActivity.clearHTMLDialogStorage(host);
        List<String> secondResults = new ArrayList<>();

        Thread worker = new Thread(() -> {
            // Both shows run off the main thread; the idle after join runs whatever they posted,
            // so both activity starts are recorded.
            ZenHTMLActivity.showHTMLDialog(host, true, page, (result, activity) -> results.add(result));
            ZenHTMLActivity.showHTMLDialog(host, true, page, (result, activity) -> secondResults.add(result));
        });
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        // each page answers once: one answer reaches each listener
        for (int i = 0; i < 2; i++) {
            // The two starts are taken in order, and each answer must go to the listener of its
            // own show rather than both to one.
            Intent intent = shadowOf(host).getNextStartedActivity();
            Robolectric.buildActivity(ZenHTMLActivity.class, intent).setup().get().callAndroid("{\"key\":\"exit\"}");
        }
        // One entry per list means each answer reached its own listener exactly once.
        assertEquals(1, results.size());
        assertEquals(1, secondResults.size());
    }
}
