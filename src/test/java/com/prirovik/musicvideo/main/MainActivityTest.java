/*
 * Robolectric tests of the home screen. Each test builds MainActivity, presses views found by
 * their visible label or by id, and then reads what the shadows recorded: intents started through
 * the application or for a result, requested permissions, the latest dialog, and the listeners
 * held by the interstitial manager. The static MainActivity.adShown flag is shared by all tests
 * and is set before every activity is built. Started intents are taken from the application's
 * queue one at a time, so a test clears that queue when only the starts after a given step should
 * count.
 */
package com.prirovik.musicvideo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovik.music.beans.Music;
import com.prirovik.musicvideo.SettingActivity;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.photo.pickphoto.PhotoActivity;
import com.prirovik.musicvideo.record.RecordActivity;
import com.prirovik.musicvideo.videos.VideosActivity;
import com.quatatro.common.IdRes;
import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.AdManagerTest;
import com.zentertain.videoflip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The test application. Its shadow queues the activities started through it, and the storage
     * permission is granted on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the home activity once it is fully set up, with the app-start ad turned off.
     */
    private MainActivity start() {
        // The app_start ad is left out here (an ad cached by another test would open first).
        MainActivity.adShown = true;
        // setup() runs create, start, post-create, resume and visible, so the layout is attached
        // and its views can take clicks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the home button labelled with the string, as the layout wires its onClick. */
    private static void click(Activity activity, int labelRes) {
        // The search starts at the decor view, so a label anywhere in the window matches and not
        // only one in the content view.
        View view = find(activity.getWindow().getDecorView(), activity.getString(labelRes));
        // The label text is the failure message, so a missing button is named when the assertion
        // fails.
        assertNotNull(activity.getString(labelRes), view);
        // performClick returns true only when a click listener ran, so this also checks that the
        // button is wired.
        assertTrue(view.performClick());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string, or null if
     * none does. contentEquals also accepts styled CharSequence text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so when two views share a label the one earlier
            // in layout order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Takes the oldest queued start from the application and returns its target class name. If
     * nothing was started, the result is null and this throws a NullPointerException.
     */
    private String nextStarted() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity activity = start();

        click(activity, R.string.home_music_video);
        // The music picker is read from the activity's for-result record, which also keeps the
        // request code.
        ShadowActivity.IntentForResult music = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicActivity.class.getName(), music.intent.getComponent().getClassName());
        // pickedMusicStartsTheRecordingWithIt hands the result back through this same intent, so
        // the request code stays paired with it.
        assertEquals(1, music.requestCode);

        click(activity, R.string.home_shoot);
        assertEquals(RecordActivity.class.getName(), nextStarted());

        click(activity, R.string.home_videos);
        assertEquals(VideosActivity.class.getName(), nextStarted());

        // The settings button has no label to search for, so it is pressed by id.
        activity.findViewById(R.id.nml_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
    }

    @Test
    public void photoVideoAsksForStorageFirst() {
        MainActivity activity = start();
        // On a first visit, before Photo Video has been used, the hot mark shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hot).getVisibility());

        // Not granted yet: the system is asked, a denial shows the settings dialog.
        click(activity, R.string.home_photo_video);
        // The request array is kept and fed back unchanged with the denial, as the system would
        // return it.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The queue is emptied so that the check below sees only starts caused by the denial.
        shadowOf(app).clearNextStartedActivities();
        activity.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertNotNull(settings);
        assertTrue(settings.isShowing());
        // A denial opens the settings dialog but starts no screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // Granted: the photo picker opens, and the hot mark is gone on the next visit.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the same click skips the request and opens the photo
        // picker.
        click(activity, R.string.home_photo_video);
        assertEquals(PhotoActivity.class.getName(), nextStarted());
        // A new MainActivity is built here, so the hidden mark shows that the state outlives the
        // first instance.
        assertEquals(View.GONE, start().findViewById(R.id.hot).getVisibility());
    }

    @Test
    public void photoVideoRationaleAsksAgainFromItsDialog() {
        MainActivity activity = start();
        // The rationale is reported as due, so the click shows the activity's own explanation
        // dialog instead of asking the system.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        click(activity, R.string.home_photo_video);
        // Nothing is requested until the dialog is answered.
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        Dialog access = ShadowDialog.getLatestDialog();
        assertTrue(access.isShowing());
        // The dialog's positive button is found by its IdRes id.
        access.findViewById(IdRes.positive_btn).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void partnerButtonOpensTheStorePageUnlessInstalled() {
        MainActivity activity = start();
        click(activity, R.string.home_partner_app);
        // The partner is not installed yet, so the click opens a view intent whose link contains
        // the partner package.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().contains("com.prirovik.videoeditor.funimate"));

        // Installs the partner package so that it counts as present on the second click.
        android.content.pm.PackageInfo partner = new android.content.pm.PackageInfo();
        partner.packageName = "com.prirovik.videoeditor.funimate";
        partner.applicationInfo = new android.content.pm.ApplicationInfo();
        partner.applicationInfo.packageName = partner.packageName;
        shadowOf(app.getPackageManager()).installPackage(partner);
        // A launcher intent limited to the partner package, registered with a resolve entry so
        // that a lookup for the package's launch activity finds "Launcher".
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(partner.packageName);
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = partner.packageName;
        info.activityInfo.name = "Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);

        click(activity, R.string.home_partner_app);
        Intent launched = shadowOf(app).getNextStartedActivity();
        // The started intent now targets the partner package rather than a store page.
        assertEquals(partner.packageName, launched.getComponent().getPackageName());
    }

    @Test
    public void pickedMusicStartsTheRecordingWithIt() {
        MainActivity activity = start();
        Music music = new Music();
        music.setName("Song");
        music.setAuthor("Band");
        // The duration is given as 12, and the check below expects 12000 in the Audio, so a value
        // of 12 turns into 12000.
        music.setDuration(12);
        music.setDownloadUrl("/sdcard/song.mp3");

        click(activity, R.string.home_music_video);
        // The picker's intent is needed so receiveResult can match the result to its request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This clears the picker start from the application queue, so the next start read is the
        // recording screen.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("MUSIC", music));

        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        // The song reaches RecordActivity as a Serializable Audio under "AUDIO". Its title comes
        // from the Music name and its download path from the download URL.
        Audio audio = (Audio) record.getSerializableExtra("AUDIO");
        assertEquals("Song", audio.getTitle());
        assertEquals("/sdcard/song.mp3", audio.getDownloadPath());
        assertEquals(12000, audio.getDuration());
    }

    @Test
    public void closedHomeScreenNoLongerListensForAds() throws Exception {
        // The flag is set directly because the test keeps the controller to run the later
        // lifecycle steps.
        MainActivity.adShown = true;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The listener list of the shared interstitial manager, read through AdManagerTest.
        List<AdListener> listeners = AdManagerTest.listeners(AdManager.getInstance().getInterstitialManager());
        assertTrue(listeners.contains(home.get().interstitialListener));

        // By the time destroy returns, the home screen's listener must be gone from the manager.
        home.pause().stop().destroy();
        assertFalse(listeners.contains(home.get().interstitialListener));
    }

    @Test
    public void appStartAdIsShownOnceItIsCached() {
        // As on a device, the process lifecycle is up before the first activity; the ad cache runs on it.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        // With the flag false, the activity goes looking for the app-start ad.
        MainActivity.adShown = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Simulated time advances one second per step on the main looper, for at most 20 steps,
        // and stops as soon as the flag turns true.
        for (int second = 0; second < 20 && !MainActivity.adShown; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Only the poll's show (or the ad's opening) sets the flag while the screen stays in front.
        assertTrue(MainActivity.adShown);
        assertTrue(activity.adCheckCount <= 20);

        // Asked once: the polling stops.
        int polls = activity.adCheckCount;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        // Over 25 more simulated seconds, at most one more poll may run; one can already be queued
        // when the flag turns true.
        assertTrue(activity.adCheckCount <= polls + 1);
    }
}
