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
import android.os.Looper;

import com.prirovik.zenutilis.Photo;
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

/**
 * The single-photo editor's crop screen: picking the square size and done crops the photo to the
 * largest centred square and saves it, handing the edited photo back with result code 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPhotoActivityTest {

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
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void cropsToASquareAndSaves() throws Exception {
        Photo photo = new Photo().setPath(writePhoto());
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        CropPhotoActivity.startForPhoto(editor, photo);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        ActivityController<CropPhotoActivity> controller = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().visible();
        CropPhotoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.size_square_layout).performClick();
        assertEquals(CropImageView.ViewMode.SQUARE, activity.cropImageView.getCropMode());
        activity.findViewById(IdRes.iv_done2).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());
        Photo cropped = shadowOf(activity).getResultIntent().getParcelableExtra("photo");
        assertEquals(CropImageView.ViewMode.SQUARE, cropped.getViewMode());
        Bitmap saved;
        try (InputStream in = new FileInputStream(cropped.resolvePath(true))) {
            saved = BitmapFactory.decodeStream(new BufferedInputStream(in));
        }
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(50, 100));
        assertEquals(Color.BLUE, saved.getPixel(150, 100));
    }
}
