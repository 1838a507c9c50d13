/*
 * Tests the saved-video preview screen with real MP4 files that ffmpeg writes into the app's media
 * folder. open builds the screen from a MyVideo extra marked as coming from the video list. Tests
 * then drive the player through its TextureView, go through the delete confirmation, or return a
 * song from the music picker, which makes the screen merge it into a new video and open another
 * preview. A VideoEvents subscriber on the app's bus records events, and outputs are checked with
 * ffprobe, the database and the shadow content resolver.
 */
package com.prirovik.musicvideo.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;

import com.prirovik.music.beans.Music;
import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.db.DbManager;
import com.prirovik.musicvideo.events.Bus;
import com.prirovik.musicvideo.music.MusicActivity;
import com.prirovik.musicvideo.player.BasePlayer;
import com.prirovik.musicvideo.media.event.VideoEvent;
import com.zentertain.videoflip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The preview of a saved video: playback, delete, and a replaced soundtrack merged into a new video.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted before any file is written under StorageHelper's
        // folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Runs ffmpeg with only errors logged and -y to overwrite existing files. inheritIO sends its
     * output to the test's console, and a non-zero exit code fails the test.
     */
    private static void ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-v");
        command.add("error");
        command.add("-y");
        for (String arg : args) {
            command.add(arg);
        }
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    private File silentVideo() throws Exception {
        File file = new File(StorageHelper.getMediaRootDir(), "clip.mp4");
        // A 2 s, 160x120, 15 fps test pattern in H.264 with yuv420p pixels; it has no audio track.
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=15:duration=2", "-c:v", "libx264", "-pix_fmt", "yuv420p", file.getPath());
        return file;
    }

    private PreviewActivity open(MyVideo video) {
        // FROM marks where the preview was opened from; the merge test expects a new preview
        // marked FROM_MERGE.
        Intent intent = new Intent(context, PreviewActivity.class).putExtra("MY_VIDEO", video).putExtra("FROM", "FROM_MY_VIDEO");
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A bus subscriber that records every VideoEvent delivered to it, in arrival order.
     */
    public static class VideoEvents {
        final List<VideoEvent> heard = new ArrayList<>();

        public void onEvent(VideoEvent event) {
            heard.add(event);
        }
    }

    @Test
    public void tapOnTheVideoPausesAndResumes() throws Exception {
        File file = silentVideo();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MyVideo video = new MyVideo(file.getPath(), null);
        video.setDuration(2000);
        PreviewActivity activity = open(video);
        TextureView view = (TextureView) activity.findViewById(R.id.player_view);

        // The device hands the view its surface; the player then loads the file and, once it is
        // prepared, plays it.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 320);
        // Runs one queued main-thread task; after it the player must already be playing.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The player's MediaPlayer is a private field of BasePlayer, so it is read through
        // reflection.
        Field field = BasePlayer.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer mediaPlayer = (MediaPlayer) field.get(activity.player);
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(2000, activity.videoDuration);

        // Each tap toggles playback, and the play button shows only while paused.
        view.performClick();
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());

        view.performClick();
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(View.GONE, activity.playButton.getVisibility());
    }

    @Test
    public void deleteRemovesTheFileAndTellsTheLists() throws Exception {
        File file = silentVideo();
        MyVideo video = new MyVideo(file.getPath(), null);
        video.setDuration(2000);
        VideoEvents lists = new VideoEvents();
        // Registered before the screen opens, so the event sent on delete is caught.
        Bus.registerSafely(lists);
        PreviewActivity activity = open(video);

        activity.findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_layout).getVisibility());
        // Deletion happens only after the confirmation layout's yes button is tapped.
        activity.findViewById(R.id.yes).performClick();

        assertFalse(file.exists());
        assertEquals(1, lists.heard.size());
        // The one event carries the deleted video, identified by its file path.
        assertEquals(file.getPath(), lists.heard.get(0).getVideo().getVideoFilePath());
        assertTrue(activity.isFinishing());
        Bus.unregisterSafely(lists);
    }

    @Test
    public void pickedSongIsMergedIntoANewPreview() throws Exception {
        MyVideo video = new MyVideo(silentVideo().getPath(), null);
        video.setDuration(2000);
        Music music = new Music();
        music.setName("Sine");
        music.setMedia("wav");
        music.setDuration(5);
        // ffmpeg writes a 5 s, 440 Hz sine at the path getMusicFile gives for this Music, picking
        // the format from the file's extension.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=5", StorageHelper.getMusicFile(music).getPath());
        PreviewActivity activity = open(video);

        activity.findViewById(R.id.music).performClick();
        // The request intent is kept so the song can be handed back through receiveResult.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MusicActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("MUSIC", music));

        Intent next = null;
        // The merge runs in real time, so the wait uses a 60 s wall-clock deadline; each round
        // sleeps 50 ms and then runs the looper's due tasks.
        long end = System.currentTimeMillis() + 60000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("FROM_MERGE", next.getStringExtra("FROM"));
        MyVideo merged = (MyVideo) next.getSerializableExtra("MY_VIDEO");
        assertEquals("Sine", merged.getAudio().getTitle());
        // csv=p=0 prints bare values one per line, such as video, audio and then the duration.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration",
                "-of", "csv=p=0", merged.getVideoFilePath()).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(probe.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        // The probe output is used as the failure message, so a missing audio stream shows what
        // ffprobe reported.
        assertTrue(out.toString(), out.toString().contains("audio"));
        // The new video is saved in the database and the media store.
        assertNotNull(DbManager.getInstance().getVideoDao().queryForId(merged.getVideoFilePath()));
        // Exactly one insert reaches the content resolver while the test runs.
        assertEquals(1, shadowOf(context.getContentResolver()).getInsertStatements().size());
        assertTrue(activity.isFinishing());
    }
}
