/*
 * Tests the rate-the-app prompt on MainActivity. Each promptOnStart call builds a full activity
 * and returns the latest dialog, so successive calls act as successive app launches. The open
 * count and the shown flag carry over between calls in MusicVideoPreferences. The prompt also
 * depends on the SwitchState singleton being enabled, which each test sets first.
 */
package com.prirovik.musicvideo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.prirovik.musicvideo.SwitchState;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preferences over the same application, so reads here see what the activity wrote.
     */
    private final MusicVideoPreferences preferences = new MusicVideoPreferences(app);

    private AlertDialog promptOnStart() {
        // The app-start ad is turned off so the only dialog a launch can show is the prompt.
        MainActivity.adShown = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        // getLatestDialog gives null when no dialog has been shown, which the tests check for with
        // assertNull.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void promptShownOnceFromTheSecondLaunchWhenSwitchedOn() {
        SwitchState.getInstance().setEnabled(true);
        // On the first launch the count reaches 1 and no prompt is shown.
        assertNull(promptOnStart());
        assertEquals(1L, (long) preferences.getOpenAppCount().get());

        AlertDialog prompt = promptOnStart();
        assertTrue(prompt.isShowing());
        assertTrue(preferences.getIsRatingShowed().get());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click, which is the dismissal and the store launch.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains(app.getPackageName()));

        // The latest dialog is cleared, so a null on the third launch means no new prompt rather
        // than the old one still being recorded.
        ShadowDialog.reset();
        assertNull(promptOnStart());
    }

    @Test
    public void noPromptWhileTheSwitchIsOff() {
        SwitchState.getInstance().setEnabled(false);
        // A count of 5 is well past the second launch, so only the switch holds the prompt back.
        preferences.getOpenAppCount().put(5L);
        assertNull(promptOnStart());
        assertFalse(preferences.getIsRatingShowed().get());
    }
}
