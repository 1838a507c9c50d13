/*
 * Plays two built-in transitions between a red photo and a blue one and samples single pixels of a
 * 400 by 400 frame. play() builds the frame, a recorder that draws into it, a ClipTimeline and the
 * transition's effect, and returns the in-phase and total durations. pixelAt() clears the frame,
 * seeks the timeline and reads one pixel. Both share the frame and timeline fields, so play() must
 * run before pixelAt().
 */
package com.quatatro.common.transition;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.graphics.effect.Effect;
import app.graphics.source.AssetBitmapSource;
import bitmap.recorder.ClipTimeline;

import com.prirovik.videorecorder.bitmaprecorder.mock.TimedBitmapRecorder;
import com.quatatro.common.transition.effect.BaseTransition;
import com.quatatro.common.transition.effect.TransitionFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A transition between two photo files, built as the custom transition screen builds it and
 * played on a ClipTimeline, draws the expected pixels at points of its range.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionDrawingTest {
    /**
     * The frame is square, SIZE by SIZE pixels.
     */
    private static final int SIZE = 400;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by play() and read by pixelAt().
     */
    private Bitmap frame;
    private ClipTimeline timeline;

    private int[] play(int typeId, int variant) throws Exception {
        frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        TimedBitmapRecorder recorder = new TimedBitmapRecorder(frame, 30, SIZE * SIZE * 12);
        timeline = new ClipTimeline();
        timeline.setRecorder(recorder);
        // The type and variant numbers select the transition the way the custom transition screen
        // does.
        BaseTransition transition = TransitionFactory.createTransition(typeId, variant);
        // The photos differ in size and shape from each other and from the square frame, so
        // scaling to the frame is part of what is drawn.
        Effect effect = transition.build(new AssetBitmapSource(photo("from.png", Color.RED, 120, 90)),
                new AssetBitmapSource(photo("to.png", Color.BLUE, 90, 160)));
        timeline.addClip(effect);
        // Index 0 is the length of the in phase, index 1 the full duration.
        return new int[]{transition.getInDuration(), transition.getDuration()};
    }

    private String photo(String name, int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private int pixelAt(int time, int x, int y) {
        // Cleared to black first, so a pixel left over from an earlier seek cannot satisfy a later
        // assertion.
        frame.eraseColor(Color.BLACK);
        timeline.seek(time, 30);
        return frame.getPixel(x, y);
    }

    @Test
    public void fenceOpensItsBarsTowardsTheBottom() throws Exception {
        int[] durations = play(4, 0);
        int in = durations[0];

        assertEquals(Color.RED, pixelAt(0, 200, 150));
        // Halfway through the in phase each of the six bars (66 px) shows the lower half of the
        // old photo: in the bar from 133 to 200, y 150 already shows the new one, y 185 not yet.
        assertEquals(Color.BLUE, pixelAt(in / 2, 200, 150));
        assertEquals(Color.RED, pixelAt(in / 2, 200, 185));
        // Halfway through the time after the in phase, y 185 has turned to the new photo too.
        assertEquals(Color.BLUE, pixelAt(in + (durations[1] - in) / 2, 200, 185));
    }

    @Test
    public void dynamicWipesTheOldPhotoTowardsTheLeft() throws Exception {
        // In the middle of the in phase, the left side still shows red and the right side blue;
        // just after the in phase, the left side is blue as well.
        int[] durations = play(3, 3);
        int in = durations[0];

        assertEquals(Color.RED, pixelAt(0, 300, 200));
        assertEquals(Color.RED, pixelAt(in / 2, 100, 200));
        assertEquals(Color.BLUE, pixelAt(in / 2, 300, 200));
        assertEquals(Color.BLUE, pixelAt(in + 1, 100, 200));
    }
}
