/*
 * Tests the single-photo editor against the shared PhotoStore list. The editor is started from a
 * plain host activity and opened with a selected position. Rotate, copy and remove clicks then
 * change the list in place, and remove closes the screen with a result intent that carries the
 * list. Because the list is a singleton, it is cleared and refilled first so that entries from
 * earlier tests do not shift the expected sizes.
 */
package com.quatatro.common.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prirovik.zenutilis.Photo;
import com.prirovik.zenutilis.PhotoStore;
import com.quatatro.common.IdRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The single-photo editor started from the slideshow editor edits the shared photo list: rotate
 * and copy change the selected photo, delete removes it and closes the screen with the list.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMainPhotoActivityTest {

    @Test
    public void rotatesCopiesAndDeletesTheSelectedPhoto() {
        List<Photo> photos = PhotoStore.getInstance().getPhotos();
        photos.clear();
        // The paths name no real files; the test checks only list entries, rotation and paths.
        photos.add(new Photo().setPath("/photos/a.jpg"));
        photos.add(new Photo().setPath("/photos/b.jpg"));
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // The photo at index 1, b.jpg, is the one the clicks act on, as the rotation check shows.
        EditMainPhotoActivity.startEdit(editor, 1, 1, -1);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditMainPhotoActivity activity = Robolectric.buildActivity(EditMainPhotoActivity.class, intent).setup().get();

        activity.findViewById(IdRes.rotate_layout).performClick();
        // One rotate click adds 90 degrees to the selected photo.
        assertEquals(90, photos.get(1).getRotation());

        activity.findViewById(IdRes.copy_layout).performClick();
        // The copy is appended at the end, index 2, and becomes the selection.
        assertEquals(3, photos.size());
        assertEquals("/photos/b.jpg", photos.get(2).getPath());
        assertEquals(2, activity.adapter.getSelectedPosition());

        activity.findViewById(IdRes.remove_layout).performClick();
        // Advances 200 ms so that the delayed close can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The result carries the list after the removal, with 2 entries, together with the remove
        // flag and position 1.
        assertEquals(2, ((List<?>) result.getSerializableExtra("PHOTO")).size());
        assertTrue(result.getBooleanExtra("remove", false));
        assertEquals(1, result.getIntExtra("position", -1));
    }
}
