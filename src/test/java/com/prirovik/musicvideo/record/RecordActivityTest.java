/*
 * Drives RecordActivity under Robolectric from launch to the preview screen, and checks the files
 * it makes with the external ffmpeg and ffprobe tools, which must be on the path. Each test opens
 * the activity through open, which sets it up and drains the main looper. Recording tests then use
 * recordAndWaitForPreview: it clicks record and stop, registers a 1500 ms duration for each moved
 * take, and polls until a PreviewActivity intent appears. Songs are either local files made by
 * ffmpeg or remote ones from a loopback HttpServer, whose address serve writes into the app
 * preferences. setUp gives camera ids 0 and 1 their facing, and the camera-switch test relies on
 * that.
 */
package com.prirovik.musicvideo.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovik.musicvideo.StorageHelper;
import com.prirovik.musicvideo.api.beans.Audio;
import com.prirovik.musicvideo.api.beans.LocalAudio;
import com.prirovik.musicvideo.api.beans.MyVideo;
import com.prirovik.musicvideo.api.beans.TypedData;
import com.prirovik.musicvideo.db.DbManager;
import com.prirovik.musicvideo.preference.MusicVideoPreferences;
import com.prirovik.musicvideo.preview.PreviewActivity;
import com.zentertain.videoflip.R;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Camera recording through RecordActivity with the camera shadow and the recorder stand-in:
 * recording, the song (downloaded when remote, its adoption logged, back cancels the download), the
 * filters and the camera switch.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    private Context context;

    @Before
    public void setUp() {
        // The Robolectric application is shared by the activity, the preferences and the
        // data-source lookups in every test.
        context = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted before any activity is created, since takes and
        // songs are written under StorageHelper's folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Camera id 0 faces back with orientation 90 and id 1 faces front with orientation 270;
        // cameraSwitchTogglesAndIsRemembered expects id 1 first and id 0 after one switch.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(1, front);
    }

    /**
     * Runs only the tasks already queued on the paused main looper, so work posted later by
     * background threads needs further calls; that is why the wait loops call it every round.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume with the given intent, and the
     * idle that follows runs any startup work it posted before the test inspects fields.
     */
    private RecordActivity open(Intent intent) {
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** Records about a second and a half, stops, and waits for the preview; returns its video. */
    private MyVideo recordAndWaitForPreview(RecordActivity activity) throws Exception {
        View record = activity.findViewById(R.id.record_button);
        // A visible record button is the sign that the activity is ready, so the click is not made
        // too early.
        assertEquals(View.VISIBLE, record.getVisibility());
        record.performClick();
        idle();
        // A real sleep, not a looper advance, so the recorder threads capture about 1.5 s of
        // frames before stop.
        Thread.sleep(1500);
        activity.findViewById(R.id.record_stop).performClick();

        // Each take writes record/<timestamp>/<timestamp>.record.mp4 and is moved to
        // <media root>/<timestamp>.mp4, whose duration the media store insert reads.
        File[] takes = StorageHelper.getRecordDir(null).listFiles();
        // Durations must be registered with the retriever shadow under the moved file's URI before
        // the move, because the shadow only answers for sources added in advance; a take folder
        // named T maps to T.mp4 in the media root.
        for (File take : takes) {
            File moved = new File(StorageHelper.getMediaRootDir(), take.getName() + ".mp4");
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, Uri.fromFile(moved)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        }
        // Polls for up to 60 s and drains the main looper each round, so that callbacks posted by
        // the pipeline run; the first started activity must be the preview, opened with
        // FROM_RECORD, while the record screen finishes.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("FROM_RECORD", next.getStringExtra("FROM"));
                assertTrue(activity.isFinishing());
                return (MyVideo) next.getSerializableExtra("MY_VIDEO");
            }
            Thread.sleep(50);
        }
        // Reached only when no activity started within the 60 s.
        throw new AssertionError("The preview did not open.");
    }

    /**
     * Runs ffprobe with -v error plus the caller's arguments and returns stdout and stderr merged,
     * one output line per line; the exit code is not read, so an absent stream just shows as
     * absent text.
     */
    private static String probe(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "ffprobe";
        command[1] = "-v";
        command[2] = "error";
        // The caller's arguments follow the three fixed ones, which is why the array is three
        // longer.
        System.arraycopy(args, 0, command, 3, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        // The whole output is read before waitFor, so the child cannot stall on a full pipe.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        }
        process.waitFor();
        return out.toString();
    }

    /**
     * Without a song, the take must land directly in the media root as a single H.264 video stream
     * with no audio.
     */
    @Test
    public void recordingEndsInThePreviewWithASavedVideo() throws Exception {
        RecordActivity activity = open(new Intent(context, RecordActivity.class));

        MyVideo video = recordAndWaitForPreview(activity);

        File file = new File(video.getVideoFilePath());
        assertTrue(file.exists());
        assertEquals(StorageHelper.getMediaRootDir(), file.getParentFile());
        // With csv=p=0 each stream prints as "codec_name,codec_type", for example "h264,video".
        String streams = probe("-show_entries", "stream=codec_type,codec_name", "-of", "csv=p=0", file.getPath());
        assertTrue(streams, streams.contains("h264,video"));
        assertFalse(streams, streams.contains("audio"));
        // Saved in the database and the media store.
        assertNotNull(DbManager.getInstance().getVideoDao().queryForId(file.getPath()));
        // One take must produce exactly one media-store insert.
        assertEquals(1, shadowOf(context.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void recordingWithASongMergesItsSound() throws Exception {
        // ffmpeg's lavfi source generates a five-second 440 Hz sine WAV; a nonzero exit fails the
        // test before the activity opens.
        File song = new File(context.getExternalCacheDir(), "song.wav");
        Process make = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=5",
                song.getPath()).inheritIO().start();
        assertEquals(0, make.waitFor());
        // The player shadow reports 5000 ms with no preparation delay, and that value is expected
        // to become recordDuration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        LocalAudio audio = new LocalAudio(song.getPath(), "Sine", 5000, null, "Test");

        RecordActivity activity = open(new Intent(context, RecordActivity.class).putExtra("AUDIO", audio));
        assertEquals(5000, activity.recordDuration);

        MyVideo video = recordAndWaitForPreview(activity);

        // The merged file must contain both a video and an audio stream, and the MyVideo keeps the
        // song's title.
        String streams = probe("-show_entries", "stream=codec_type", "-of", "csv=p=0", video.getVideoFilePath());
        assertTrue(streams, streams.contains("video"));
        assertTrue(streams, streams.contains("audio"));
        assertEquals("Sine", video.getAudio().getTitle());
    }

    /** A loopback server, set as the app's server address. */
    private HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system choose a free port; the preference then gets that port with a
        // trailing slash, so relative API paths such as vm/v1/logs resolve against it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.start();
        new MusicVideoPreferences(context).getServerAddress().put("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    private static Audio remoteSong(String url, String title) {
        Audio audio = new Audio();
        // Only a URL of the given type is set, with no local path, so the song has to be fetched
        // from the server.
        audio.setAudioFile(new TypedData("vnd.mideo.audio/itunes", url));
        audio.setTitle(title);
        return audio;
    }

    @Test
    public void remoteSongIsDownloadedAndItsAdoptionLogged() throws Exception {
        File source = new File(context.getCacheDir(), "remote.wav");
        Process make = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=330:duration=4",
                source.getPath()).inheritIO().start();
        assertEquals(0, make.waitFor());
        final byte[] song = Files.readAllBytes(source.toPath());
        final Map<String, String> received = new ConcurrentHashMap<>();
        // Each request is stored as "METHOD path" with its body; /song is answered with the
        // generated WAV bytes and every other path with an empty JSON object.
        HttpServer server = serve(exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            received.put(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), new String(body, "UTF-8"));
            byte[] answer = exchange.getRequestURI().getPath().equals("/song") ? song : "{}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", exchange.getRequestURI().getPath().equals("/song") ? "audio/wav" : "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Audio audio = remoteSong(base + "/song", "Remote");
            audio.setId("42");

            RecordActivity activity = open(new Intent(context, RecordActivity.class).putExtra("AUDIO", audio));

            long end = System.currentTimeMillis() + 30000;
            // Waits up to 30 s until the download has set recordDuration and the log request has
            // also arrived.
            while ((activity.recordDuration == 0 || !received.containsKey("POST /vm/v1/logs")) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                idle();
            }
            // The log body must carry the audio id 42 as a JSON string.
            assertTrue(received.get("POST /vm/v1/logs"), received.get("POST /vm/v1/logs").contains("\"audioId\":\"42\""));
            assertTrue(received.containsKey("GET /song"));
            // The song is saved in the audio folder and its length sets the recording's length.
            File saved = new File(StorageHelper.getAudioDirPath(), StorageHelper.toSafeName(base + "/song") + ".aac");
            // The saved file must be the same size as the bytes served, and 4000 ms matches the
            // four-second sine.
            assertEquals(song.length, saved.length());
            assertEquals(4000, activity.recordDuration);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backDuringTheSongDownloadCancelsItAndCloses() throws Exception {
        // asked opens once the server is holding the /slow request; release lets that handler
        // return, and it is opened in finally so stop(0) is not left waiting on it.
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        HttpServer server = serve(exchange -> {
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                asked.countDown();
                try {
                    release.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            // Every request, slow or not, ends with status 500 and no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            Audio audio = remoteSong("http://127.0.0.1:" + server.getAddress().getPort() + "/slow", "Slow");
            RecordActivity activity = open(new Intent(context, RecordActivity.class).putExtra("AUDIO", audio));
            // Back is pressed only while the download is still in flight.
            assertTrue(asked.await(30, TimeUnit.SECONDS));

            activity.onBackPressed();

            assertTrue(activity.isFinishing());
            // Back must drop both the downloader and the chosen audio, as well as finish the
            // screen.
            assertNull(activity.audioDownloader);
            assertNull(activity.audio);
        } finally {
            release.countDown();
            server.stop(0);
        }
    }

    @Test
    public void unreadableSongStopsTheChainWithAnErrorAndKeepsTheScreen() throws Exception {
        // The file holds text under an .mp3 name, but the player shadow reports 3000 ms, so
        // opening succeeds and only the later audio conversion fails.
        File song = new File(context.getExternalCacheDir(), "broken.mp3");
        Files.write(song.toPath(), "not audio".getBytes("US-ASCII"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecordActivity activity = open(new Intent(context, RecordActivity.class)
                .putExtra("AUDIO", new LocalAudio(song.getPath(), "Broken", 3000, null, "Test")));

        // The row count is taken before recording, so a later save would show up as a change.
        long saved = DbManager.getInstance().getVideoDao().countOf();
        activity.findViewById(R.id.record_button).performClick();
        idle();
        Thread.sleep(1500);
        activity.findViewById(R.id.record_stop).performClick();

        // The audio conversion fails, so nothing is merged, moved or saved, and no preview opens.
        long end = System.currentTimeMillis() + 30000;
        // Waits up to 30 s for any toast, the only outward sign that the pipeline gave up.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle();
        }
        assertNull(activity.recordPipeline);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.mock_error), ShadowToast.getTextOfLatestToast());
        assertEquals(saved, DbManager.getInstance().getVideoDao().countOf());
    }

    @Test
    public void chosenFilterColoursTheRecording() throws Exception {
        RecordActivity activity = open(new Intent(context, RecordActivity.class));
        activity.findViewById(R.id.filter_switch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_select).getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.filter_container);
        // Measuring at 4000 px wide and laying out makes the RecyclerView bind its children, so
        // index 8 exists to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 4000, list.getMeasuredHeight());
        // Winter, the ninth filter, turns the grey picture blue.
        list.getChildAt(8).performClick();
        assertEquals(FilterAdapter.filters[8], activity.filterType);
        activity.findViewById(R.id.filter_select).performClick();

        MyVideo video = recordAndWaitForPreview(activity);

        // ffmpeg scales the first frame down to one pixel, so its three rgb24 bytes on stdout give
        // the average colour.
        Process mean = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getVideoFilePath(), "-vf", "scale=1:1",
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = new byte[3];
        try (InputStream in = mean.getInputStream()) {
            assertEquals(3, in.read(rgb));
        }
        // Masking turns signed bytes into 0 to 255; the blue channel must exceed red by more than
        // 30.
        int red = rgb[0] & 0xff;
        int blue = rgb[2] & 0xff;
        assertTrue("red " + red + " blue " + blue, blue > red + 30);
    }

    @Test
    public void cameraSwitchTogglesAndIsRemembered() {
        MusicVideoPreferences preferences = new MusicVideoPreferences(context);
        RecordActivity activity = open(new Intent(context, RecordActivity.class));
        // The front camera is the default.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        activity.findViewById(R.id.camera_switch).performClick();

        // One switch from the front default stores false, and the next activity opens camera 0.
        assertFalse(preferences.getIsFaceFront().get());
        activity.finish();
        open(new Intent(context, RecordActivity.class));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }
}
