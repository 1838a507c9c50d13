/*
 * Exports slideshows from the editor for real and checks the output files with the ffprobe
 * command-line tool. It also covers the ad hooks around the export. Each test builds the editor
 * over two generated photos and an eight-second soundtrack and taps the title bar's done text.
 * waitForVideo then idles the main looper and sleeps in real time until the editor starts the
 * preview, returning the saved path for probe to parse into key/value pairs. The ad tests start
 * AdManager as a home screen would, and setUp resets both AdManager and RepeatGuard's static
 * timestamp because both outlive a test.
 */
package com.prirovik.musicvideo.photo.video.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.LruCache;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.AdManagerTest;
import com.velsavan.ad.global.compact.CompactAdManagerCustomizer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.prirovik.music.beans.Music;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.asset.bitmap.AppBitmapCache;
import com.prirovik.musicvideo.make.VideoMakeSession;
import com.prirovik.musicvideo.photo.FakeMediaStore;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.RepeatGuard;
import com.zentertain.videoflip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * "Done" in the editor: two photos become an MP4 with the default soundtrack, which opens in the
 * preview (ffprobe checks the file); on large screens the chosen quality sets the frame width; a
 * song chosen in the music picker replaces the default soundtrack; a rewarded video removes the
 * watermark from the export.
 */
@RunWith(RobolectricTestRunner.class)

public class PhotoVideoExportTest {
    /**
     * Application context for generating the photos and the soundtrack path.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Saved videos go to the shared storage's DCIM folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoMakeSession.getInstance().reset();
        VideoMakeSession.getInstance().getPhotos().add(
                new Photo().setPath(FakeMediaStore.addPhoto(context, "Camera", "red.jpg", Color.RED)));
        VideoMakeSession.getInstance().getPhotos().add(
                new Photo().setPath(FakeMediaStore.addPhoto(context, "Camera", "blue.jpg", Color.BLUE)));
        String soundtrack = new File(context.getExternalCacheDir(), "Custom.mp4").getAbsolutePath();
        // The soundtrack is registered as 8000 ms long with no preparation delay, so the editor's
        // player prepares it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(soundtrack),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
        // RepeatGuard's last tap outlives the test (the clock does not): forget it.
        Field lastCall = RepeatGuard.class.getDeclaredField("lastCallTime");
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0L);
        // another test of this class may have left AdManager started with an activity and a cached
        // interstitial of its own: it starts unstarted, as at app start before the home screen inits it
        AdManagerTest.resetAdManager();
        // Puts two seconds between the zeroed tap timestamp and the first tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    /**
     * ffprobe's flat output prints lines such as streams.stream.0.width=360 and
     * streams.stream.0.codec_type="video". Each line is split at its first '=' and quotes are
     * dropped, giving width → 360 and codec_type → video.
     */
    private static Map<String, String> probe(String path) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "format=duration:stream=codec_type,width,height,sample_rate,channels", "-of", "flat", path)
                .redirectErrorStream(true).start();
        Map<String, String> values = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                // eq > 0 skips lines with no '=' and lines that start with one.
                if (eq > 0) {
                    values.put(line.substring(0, eq), line.substring(eq + 1).replace("\"", ""));
                }
            }
        }
        // Called only after the output has been drained, so ffprobe cannot block on a full pipe.
        process.waitFor();
        return values;
    }

    /** Runs the looper until the export opens the preview; returns the saved video's path. */
    private static String waitForVideo(PhotoVideoActivity activity) throws Exception {
        Intent preview = null;
        // The deadline is wall-clock time because the export takes real time. Each round advances
        // the looper 100 ms and sleeps 50 ms.
        long end = System.currentTimeMillis() + 240_000;
        while (preview == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // getNextStartedActivity removes the intent it returns, so the first non-null one is
            // the request checked below.
            preview = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the preview opens", preview);
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the saved video as a serialized MyVideo under MY_VIDEO; its file
        // must exist on disk.
        MyVideo video = (MyVideo) preview.getSerializableExtra("MY_VIDEO");
        assertTrue(new File(video.getVideoFilePath()).exists());
        return video.getVideoFilePath();
    }

    @Test
    public void doneExportsTwoPhotosWithTheSoundtrackAndOpensThePreview() throws Exception {
        PhotoVideoActivity activity = Robolectric.buildActivity(PhotoVideoActivity.class).setup().get();
        // idle() runs every task due now without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
        int[] bounds = new int[2];
        // bounds[1] holds the slideshow length in ms and becomes the expected duration of the
        // exported file.
        activity.presenter.getFrameBounds(bounds);

        activity.findViewById(R.id.title_bar).findViewById(R.id.text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On this default small screen, done shows the progress dialog at once, with no quality
        // dialog first.
        assertTrue(activity.getProgressDialog().isShowing());

        Map<String, String> info = probe(waitForVideo(activity));
        // No stream order is assumed: the video stream is whichever of the first two reports
        // codec_type video, and the other is taken as audio.
        String videoStream = "video".equals(info.get("streams.stream.0.codec_type"))
                ? "streams.stream.0." : "streams.stream.1.";
        String audioStream = videoStream.equals("streams.stream.0.")
                ? "streams.stream.1." : "streams.stream.0.";
        // Screens under 720 px export 360 px wide; the default size is square.
        assertEquals("video", info.get(videoStream + "codec_type"));
        assertEquals("360", info.get(videoStream + "width"));
        assertEquals("360", info.get(videoStream + "height"));
        assertEquals("audio", info.get(audioStream + "codec_type"));
        double seconds = Double.parseDouble(info.get("format.duration"));
        // bounds[1] is in ms. For 6000 ms the file must last between 5.4 and 6.6 seconds.
        assertEquals(bounds[1] / 1000.0, seconds, 0.6);
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void largeScreensChooseTheQuality() throws Exception {
        PhotoVideoActivity activity = Robolectric.buildActivity(PhotoVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.title_bar).findViewById(R.id.text).performClick();
        Dialog quality = ShadowDialog.getLatestDialog();
        assertTrue(quality.isShowing());
        // The medium option sets the exported frame width to 720, as asserted below.
        quality.findViewById(R.id.medium_layout).performClick();
        // 300 ms of looper time lets the dialog close and the export start before the progress
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.getProgressDialog().isShowing());

        Map<String, String> info = probe(waitForVideo(activity));
        String videoStream = "video".equals(info.get("streams.stream.0.codec_type"))
                ? "streams.stream.0." : "streams.stream.1.";
        assertEquals("720", info.get(videoStream + "width"));
    }

    @Test
    public void theSongChosenInThePickerIsTheSoundtrack() throws Exception {
        // A stereo 44.1 kHz song (the default soundtrack is mono 22.05 kHz).
        File song = new File(context.getCacheDir(), "song.m4a");
        // ffmpeg's lavfi sine source makes a 6 s, 880 Hz, 44.1 kHz tone, encoded as two-channel
        // AAC. Exit code 0 is required before the file is used.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "sine=frequency=880:duration=6:sample_rate=44100", "-ac", "2", "-c:a", "aac",
                song.getAbsolutePath()).redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        // The player's fake duration is 6000 ms, while Music.setDuration below takes seconds (6).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(6000, 0));
        PhotoVideoActivity activity = Robolectric.buildActivity(PhotoVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.music_tab).performClick();
        // The music tab starts the picker; its intent is kept so the song can be returned through
        // receiveResult.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Music music = new Music();
        music.setName("Song");
        music.setDownloadUrl(song.getAbsolutePath());
        music.setDuration(6);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("MUSIC", music));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.title_bar).findViewById(R.id.text).performClick();
        Map<String, String> info = probe(waitForVideo(activity));
        String audioStream = "audio".equals(info.get("streams.stream.0.codec_type"))
                ? "streams.stream.0." : "streams.stream.1.";
        // Sample rate and channel count identify the song; the default soundtrack would give 22050
        // and 1.
        assertEquals("44100", info.get(audioStream + "sample_rate"));
        assertEquals("2", info.get(audioStream + "channels"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRewardedVideoRemovesTheWatermarkFromTheExport() throws Exception {
        // Ads start as the home screen starts them; the editor opens once the rewarded video is cached.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager ads = AdManager.getInstance();
        // A bare activity stands in for the home screen that normally starts ads.
        ads.init(home, true, null, new CompactAdManagerCustomizer());
        ads.setAdTypeEnabled("rewardedVideo", true);
        ads.setRewardedVideoEnabled("default", true);
        // Polls up to 12 times, advancing the looper 5 s each time, so a rewarded video has up to
        // 60 s of looper time to be cached.
        for (int i = 0; i < 12 && !ads.hasRewardedVideo("default"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(ads.hasRewardedVideo("default"));
        PhotoVideoActivity activity = Robolectric.buildActivity(PhotoVideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.water_mark_remove).performClick();
        // The watermark button opens a dialog; its reload view starts the rewarded video.
        ShadowDialog.getLatestDialog().findViewById(R.id.reload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad screen's intent is read from the application's shadow, not the editor's.
        Intent adIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the rewarded video opens", adIntent);
        ActivityController<? extends Activity> ad = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(adIntent.getComponent().getClassName()), adIntent).setup();
        // AdManagerTest.findButton finds a button in the ad's view tree; the click and then the
        // destroy end the ad.
        AdManagerTest.findButton(ad.get().getWindow().getDecorView()).performClick();
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.water_mark).getVisibility());
        // There is no done tap in this test: after the reward the editor starts the export itself,
        // and this waits for its preview.
        waitForVideo(activity);
        // The presenter's cache holds the watermark's bitmap only when an export draws it (the
        // frames themselves are blank under Robolectric's default graphics).
        assertTrue(cachedKeys(activity).stream().noneMatch(key -> key.startsWith("watermark-1.png")));
    }

    @Test
    public void closedEditorNoLongerListensForRewardedVideos() throws Exception {
        AdManager ads = AdManager.getInstance();
        ads.init(Robolectric.buildActivity(Activity.class).setup().get(), true, null, new CompactAdManagerCustomizer());
        // Rewarded-video listeners registered with the manager; the editor is expected to add
        // exactly one and remove it on destroy.
        List<AdListener> listeners = AdManagerTest.listeners(ads.getRewardedVideoManager());
        ActivityController<PhotoVideoActivity> editor = Robolectric.buildActivity(PhotoVideoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listeners.size());

        editor.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The same list object is checked after the editor has been destroyed and the looper
        // idled.
        assertTrue(listeners.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> cachedKeys(PhotoVideoActivity activity) throws Exception {
        // The chain goes from the presenter's private bitmapCache field to
        // AppBitmapCache.getCache(), then to that object's private cache field, an LruCache.
        Field bitmapCache = activity.presenter.getClass().getDeclaredField("bitmapCache");
        bitmapCache.setAccessible(true);
        Object cache = ((AppBitmapCache) bitmapCache.get(activity.presenter)).getCache();
        Field lru = cache.getClass().getDeclaredField("cache");
        lru.setAccessible(true);
        // LruCache.snapshot returns a copy of the entries, so reading its keys cannot disturb the
        // cache.
        return ((LruCache<String, ?>) lru.get(cache)).snapshot().keySet();
    }
}
