/*
 * Plays a two-clip timeline, 300 ms red then 200 ms green, into one shared 40 by 30 bitmap and
 * steps Robolectric's paused main-looper clock forward by hand. Reading the centre pixel after
 * each step shows which clip the recorder drew, and the Events listener records the callbacks in
 * order. Progress times are then checked to rise strictly and to reach the 500 ms total.
 */
package bitmap.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.graphics.effect.single.PaintEffect;

import com.prirovik.videorecorder.bitmaprecorder.mock.TimedBitmapRecorder;
import com.prirovik.videorecorder.gl.RecordListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The preview's timed recorder plays a ClipTimeline by the clock: it reports the start, the
 * progress of each frame and the end to its RecordListener, and draws each clip in its turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimedPlaybackTest {

    /**
     * Records each callback as a string in call order and keeps progress times in their own list,
     * so the test can check that they rise.
     */
    static class Events implements RecordListener {
        final List<String> calls = new ArrayList<>();
        final List<Integer> times = new ArrayList<>();

        @Override
        public void onRecordStarted() {
            calls.add("started");
        }

        @Override
        public void onRecordProgress(int currentTime, int duration) {
            calls.add("progress " + duration);
            times.add(currentTime);
        }

        @Override
        public void onRecordFinished(boolean success) {
            calls.add("finished " + success);
        }
    }

    /**
     * Returns a BitmapSource that makes a fresh ARGB bitmap of the requested size filled with one
     * colour.
     */
    private static BitmapSource solid(int color) {
        return (width, height) -> {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            return bitmap;
        };
    }

    @Test
    public void playsTheClipsInTurnAndReportsStartProgressAndEnd() {
        // Frame the recorder draws into; pixel (20, 15) is its centre.
        Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        TimedBitmapRecorder recorder = new TimedBitmapRecorder(frame, 30, 40 * 30 * 12);
        ClipTimeline timeline = new ClipTimeline();
        timeline.setRecorder(recorder);
        PaintEffect first = new PaintEffect(solid(Color.RED));
        first.setDuration(300);
        PaintEffect second = new PaintEffect(solid(Color.GREEN));
        second.setDuration(200);
        timeline.addClip(first);
        timeline.addClip(second);
        recorder.setTimeline(timeline);
        Events events = new Events();
        recorder.setRenderer(events);

        // start reports onRecordStarted and draws the first clip at once, before the looper has
        // run.
        recorder.start();
        assertEquals("started", events.calls.get(0));
        assertEquals(Color.RED, frame.getPixel(20, 15));

        // At 400 ms the clock is past the first clip's 300 ms and inside the second's 200 ms, so
        // the frame is green and playback still runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(recorder.isRunning());
        assertEquals(Color.GREEN, frame.getPixel(20, 15));

        // Another 200 ms brings the clock to 600, past the 500 ms total, so playback has ended
        // with success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(recorder.isRunning());
        assertEquals("finished true", events.calls.get(events.calls.size() - 1));
        // Duration given to progress is the sum of the clip durations, 300 + 200 = 500.
        assertEquals("progress 500", events.calls.get(1));
        for (int i = 1; i < events.times.size(); i++) {
            assertTrue(events.times.get(i) > events.times.get(i - 1));
        }
        // The last progress time reaches the full 500 ms.
        assertTrue(events.times.get(events.times.size() - 1) >= 500);
    }
}
