/*
 * Tests the sticker layer with native graphics. A StickerLayout is measured and laid out to 400 by
 * 400 by hand. A sticker added from a PNG file is then checked for selection and its starting
 * centred position, moved with synthetic touch events, and removed by a tap on its delete corner.
 * Two more tests check toBitmap snapshots: from a FileSticker whose file is missing, and from a
 * TextSticker after its style changes. Every test clears the StickerManager singleton first, since
 * its state outlives a test.
 */
package com.quatatro.common.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The slideshow editor's sticker layer: a photo sticker added to the layout is selected, moves
 * with a drag of its body, and goes away through its delete corner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerLayoutTest {

    /**
     * Builds a single-pointer event with equal down and event times and no meta state, sends it
     * through the view's normal touch dispatch, then recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void addedStickerMovesWithADragAndIsDeletedFromItsCorner() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sticker image is 100 by 60, which sets the sizes used in the position checks below.
        Bitmap image = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        File file = new File(activity.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerManager.getInstance().clear();
        StickerLayout layout = new StickerLayout(activity);
        // Measured and laid out by hand, because the layout is never attached to a window.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);
        List<BaseSticker> removed = new ArrayList<>();
        // Only removal is recorded; the other callbacks are no-ops.
        layout.setOnStickerListener(new StickerLayout.OnStickerListener() {
            @Override
            public void onStickerRemoved(BaseSticker sticker) {
                removed.add(sticker);
            }

            @Override
            public void onStickerAdded(BaseSticker sticker) {
            }

            @Override
            public void onStickerSelected(BaseSticker sticker) {
            }

            @Override
            public void onSelectionCleared() {
            }
        });

        FileSticker sticker = new FileSticker(activity, file.getAbsolutePath());
        layout.addSticker(sticker);
        assertTrue(sticker.isSelected());
        // Centred horizontally: (400 - 100) / 2 = 150. Centred vertically, the top is (400 - 60) /
        // 2 = 170.
        assertEquals(150f, sticker.getTranslateX(), 0.01f);

        // The sticker covers x 150 to 250 and y 170 to 230, so (200, 200) lands on its body. The
        // move of (30, 20) then gives 150 + 30 = 180 and 170 + 20 = 190.
        touch(layout, MotionEvent.ACTION_DOWN, 200, 200);
        touch(layout, MotionEvent.ACTION_MOVE, 230, 220);
        touch(layout, MotionEvent.ACTION_UP, 230, 220);
        assertEquals(180f, sticker.getTranslateX(), 0.01f);
        assertEquals(190f, sticker.getTranslateY(), 0.01f);

        RectF delete = sticker.getDeleteBounds();
        // A tap at the centre of the delete corner removes the sticker; the listener receives it
        // exactly once.
        touch(layout, MotionEvent.ACTION_DOWN, delete.centerX(), delete.centerY());
        touch(layout, MotionEvent.ACTION_UP, delete.centerX(), delete.centerY());
        assertEquals(List.of(sticker), removed);
        assertTrue(layout.getStickersList().isEmpty());
    }

    @Test
    public void photoStickerWhoseFileIsGoneStillGivesASnapshot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerManager.getInstance().clear();
        // Without a layout, the manager's width and height set the snapshot size.
        StickerManager.getInstance().setWidth(400);
        StickerManager.getInstance().setHeight(400);
        // The file is never written, so the sticker has no image to load.
        FileSticker sticker = new FileSticker(activity, new File(activity.getCacheDir(), "gone.png").getAbsolutePath());

        // A canvas-sized 400 px bitmap still comes back, without a decoded image.
        assertEquals(400, sticker.toBitmap().getWidth());
    }

    @Test
    public void textSnapshotTakesTheNewColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerManager.getInstance().clear();
        StickerManager.getInstance().setWidth(400);
        StickerManager.getInstance().setHeight(400);
        // A null base gives a new style; the style at 644 starts as a copy of red and then changes
        // colour.
        TextStyle red = new TextStyle(null);
        red.setText("Colour");
        red.setColor(Color.RED);
        TextSticker sticker = new TextSticker(activity, red);
        // A first snapshot is taken before the update, so the later one must be redrawn rather
        // than reused.
        sticker.toBitmap();

        TextStyle blue = new TextStyle(red);
        blue.setColor(Color.BLUE);
        sticker.updateStyle(blue);
        Bitmap snapshot = sticker.toBitmap();
        int[] pixels = new int[snapshot.getWidth() * snapshot.getHeight()];
        snapshot.getPixels(pixels, 0, snapshot.getWidth(), 0, 0, snapshot.getWidth(), snapshot.getHeight());
        boolean blueText = false;
        // Looks for at least one pixel of exactly pure blue; the solid parts of the glyphs supply
        // it even if the edges are blended.
        for (int pixel : pixels) {
            blueText |= pixel == Color.BLUE;
        }
        assertTrue(blueText);
    }
}
