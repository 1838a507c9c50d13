/*
 * Drives the crop flow from start to finish inside Robolectric with native graphics, so real
 * pixels can be checked. The shared PhotoStore list is reset to one photo. The test then starts
 * the single-photo editor for it, clicks crop, builds the CropPhotoActivity from the intent the
 * editor started, picks the square mode and clicks done. It then waits until the activity finishes
 * and decodes the saved file. Finally it feeds the result back to the editor. A second test loads
 * a wide image straight into a CropImageView and checks that the crop rectangle is given in the
 * file's own pixels.
 */
package com.quatatro.common.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PhotoStore;
import com.prirovik.zenutilis.crop.CropImageView;
import com.quatatro.common.IdRes;
import com.zentertain.videoflip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

/**
 * The single-photo editor's crop screen, opened for a position of the photo list: picking the square
 * size and done crops that photo to the largest centred square, saves it and returns result code 1,
 * and the single-photo editor then shows the cropped photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPhotoActivityTest {

    /**
     * The photo is 400 by 200: red on the left half, blue on the right. The largest centred square
     * runs from x 100 to 300, so in the crop x 50 comes from source x 150 (red) and x 150 comes
     * from source x 250 (blue).
     */
    private static String writePhoto() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 200, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 200, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colours read back later are exactly red and blue.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void cropsToASquareAndTheEditorShowsIt() throws Exception {
        List<Photo> photos = PhotoStore.getInstance().getPhotos();
        // PhotoStore is a singleton, so the list is cleared to keep photos from earlier tests out.
        photos.clear();
        photos.add(new Photo().setPath(writePhoto()));
        Activity slideshow = Robolectric.buildActivity(Activity.class).setup().get();
        EditMainPhotoActivity.startEdit(slideshow, 0, 1, -1);
        // The editor is started for a result, so the intent is taken from the for-result queue.
        Intent edit = shadowOf(slideshow).getNextStartedActivityForResult().intent;
        // visible() attaches the views to a window, so they get laid out and the image view has a
        // size.
        EditMainPhotoActivity editor = Robolectric.buildActivity(EditMainPhotoActivity.class, edit).setup().visible().get();
        editor.findViewById(IdRes.crop_layout).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ActivityController<CropPhotoActivity> controller = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().visible();
        CropPhotoActivity activity = controller.get();
        // Runs the work already posted to the main looper before the size button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.size_square_layout).performClick();
        assertEquals(CropImageView.ViewMode.SQUARE, activity.cropImageView.getCropMode());
        activity.findViewById(IdRes.iv_done).performClick();
        // Waits at most 100 rounds. Each round sleeps 20 ms of real time, so work on other threads
        // can move on, then advances the looper 100 ms to run what they posted.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        // Result code 1 is the value the editor is given back below.
        assertEquals(1, shadowOf(activity).getResultCode());
        // The photo list's own entry was cropped in place.
        Photo cropped = photos.get(0);
        assertEquals(CropImageView.ViewMode.SQUARE, cropped.getViewMode());
        Bitmap saved;
        // resolvePath(true) gives the file the crop was saved to.
        try (InputStream in = new FileInputStream(cropped.resolvePath(true))) {
            saved = BitmapFactory.decodeStream(new BufferedInputStream(in));
        }
        // The height of 200 limits the square to 200 by 200.
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(50, 100));
        assertEquals(Color.BLUE, saved.getPixel(150, 100));

        // Hands the crop's result intent to the editor with code 1, as the system would on return.
        shadowOf(editor).receiveResult(intent, 1, shadowOf(activity).getResultIntent());
        ImageView shown = editor.findViewById(IdRes.record_iv);
        Bitmap drawn = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The editor now draws the cropped, square photo.
        assertEquals(drawn.getWidth(), drawn.getHeight());
    }

    @Test
    public void aLargePhotosCropFrameIsInFilePixels() throws Exception {
        // 4096 px wide: decoded at half size, the frame still covers the whole file.
        Bitmap bitmap = Bitmap.createBitmap(4096, 16, Bitmap.Config.ARGB_8888);
        // The picture is blank; only its size matters here.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        // The view is laid out at 400 by 400 without a measure pass, which is enough for the load.
        view.layout(0, 0, 400, 400);
        view.load(Uri.fromFile(file)).execute(null);
        // The frame covers the full 4096 by 16 of the file, not a half-size decoded bitmap.
        assertEquals(new RectF(0, 0, 4096, 16), view.getActualCropRect());
    }
}
